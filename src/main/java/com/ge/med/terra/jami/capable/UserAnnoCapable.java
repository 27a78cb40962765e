package com.ge.med.terra.jami.capable;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.terra.jami.XpUserAnnotationModel;

import java.util.List;

/**
 * A viewer part holding user annotations (text with a pointer) on its current frame.
 */
public interface UserAnnoCapable extends ComponentCapable
{
    public void add(XpUserAnnotationModel uam);

    /**
     * @return true if the annotation was found and removed.
     */
    public boolean remove(XpUserAnnotationModel uam);

    /**
     * @return the XpUserAnnotationModel list of the current frame, or null.
     */
    public List getUserAnnos();
}
