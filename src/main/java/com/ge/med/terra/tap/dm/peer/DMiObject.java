/*
 * Declares what a session asks of one node in its patient, study, series and image tree: tag
 * values, composites, related objects, frames and pixels, locking and deletion.
 */
package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;

/** A patient, study, series or image of a session. */
public interface DMiObject
{
    public String getType();
    public String getID();
    public Object getValue(DMTag tag);
    public void getValues(DMElement[] elements);
    public void setValues(DMElement[] elements);
    public DMTag[] getTags();

    /**
     * Shown callers pass a null query to get every composite below the object.
     */
    public DMiComposite[] getComposites(DMQuery q);
    public int getNumberOfComposites(DMQuery q);
    public DMiObject[] getRelated(String ieType, DMQuery q);
    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver cb);
    public int getNumberOfRelated(String ieType, DMQuery q);

    public DMiImage[] getImages(DMTag[] tags);
    public BufferedImage[] getPixelData(DMTag[] tags);

    public void setLock(int lockType);
    public int getLock();
    public void delete();
    /** Counts the DMObject wrappers of this peer. */
    public void attach();
    /**
     * Undoes one attach.
     */
    public void detach();
}
