package com.ge.med.terra.jami;

import com.ge.med.terra.jami.image.XpFileMedicalImage;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides medical images loaded from a list of files.
 */
public class XpFileImageProvider implements XpMedicalImageProvider
{
    private XpMedicalImage[] imgs = null;

    private Set _listeners = new HashSet();

    /**
     * One image per file name, in the same order. A null array throws NullPointerException.
     */
    public XpFileImageProvider(String[] fileNames)
    {
        int len = fileNames.length;
        imgs = new XpMedicalImage[len];
        
        for (int i=0; i<len; i++) {
            imgs[i] = new XpFileMedicalImage(fileNames[i]);
        }
    }

    /**
     * Returns the internal array itself, so caller changes show up in later calls.
     */
    public XpMedicalImage[] getImages()
    {
        return imgs;
    }

    public void addMedicalImageListListener(XpMedicalImageListListener listener)
    {
        // we just keep the list but probably never use it
        _listeners.add(listener);
    }

    public void removeMedicalImageListListener(XpMedicalImageListListener listener)
    {
        // we just manage the list. we don't notify any one.
        _listeners.remove(listener);
    }
}
