package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;

/**
 * A component standing for selectable things (the ROI it paints, the annotation it shows); the
 * selection manager selects those when the component is pressed.
 */
public interface XpSelectableOwner
{
    /**
     * @return the selectables, or null when there are none.
     */
    public Selectable[] getSelectable();
}
