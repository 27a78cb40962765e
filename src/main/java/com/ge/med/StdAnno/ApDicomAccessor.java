package com.ge.med.StdAnno;

/**
 * Reads the DICOM elements of the image being annotated for a style.
 */
public interface ApDicomAccessor {

    /**
     * @param group  the element's group.
     * @param element  the element's number in the group.
     * @param index  the value to take of a multi-valued element, from 0.
     * @param type  0 for apdInteger, 1 for apdFloat, 2 for apdString.
     * @return  the element; never null, isValued false when it has no value.
     */
    public ApDicomElement getValue(int group, int element, int index, int type);
}
