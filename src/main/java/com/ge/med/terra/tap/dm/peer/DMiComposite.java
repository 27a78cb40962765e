package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;
import java.io.InputStream;

/** One stored DICOM instance (a file, a database row, ...). */
public interface DMiComposite
{
    public String getType();
    /** The SOP instance UID. */
    public String getID();
    public Object getValue(DMTag tag);
    public void getValues(DMElement[] elements);
    public void setValues(DMElement[] elements);
    public DMTag[] getTags();

    public DMiImage[] getImages(DMTag[] tags);
    public BufferedImage[] getPixelData(DMTag[] tags);
    /** The whole instance as a DICOM stream. */
    public InputStream getInputStream();
    /** A file holding the instance; UnsupportedOperationException where there is none. */
    public String getFilePath();
    public void delete();
}
