package com.ge.med.terra.jami;

/**
 * Anything that answers DICOM element values: images, volume slices, presentation states.
 */
public interface XpDicomObject
{
    /**
     * Looks up one element.
     *
     * @param value names the element by group and element; its value is set to what is found,
     * or null.
     * @return 0 if a value was found, nonzero otherwise.
     */
    public int getValue(XpDicomElement value);

    /**
     * Looks up several elements, as getValue does for each.
     *
     * @return 0 if all were found, nonzero otherwise (implementations differ in the detail).
     */
    public int getValues(XpDicomElement[] values);
}
