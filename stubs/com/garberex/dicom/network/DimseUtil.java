/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;

/**
 * Builds DIMSE command sets.
 */
public final class DimseUtil {

    private DimseUtil() { }

    /**
     * Returns a C-FIND-RQ of medium priority.
     *
     * @param messageID    Message ID.
     * @param sopClass     UID constant of the affected SOP class (the query model).
     * @param dataSetType  0 when an identifier follows, 257 when none does.
     */
    public static DicomObject createFindRequest(Integer messageID, Integer sopClass, Integer dataSetType)
            throws DicomException {
        return request(0x20, messageID, sopClass, dataSetType);
    }

    /**
     * Returns a C-MOVE-RQ of medium priority; an identifier follows it.
     *
     * @param messageID    Message ID.
     * @param sopClass     UID constant of the affected SOP class (the retrieve model).
     * @param destination  AE title the instances are stored to.
     */
    public static DicomObject createMoveRequest(Integer messageID, Integer sopClass, String destination)
            throws DicomException {
        DicomObject cmd = request(0x21, messageID, sopClass, new Integer(0));
        cmd.set(6, destination);
        return cmd;
    }

    private static DicomObject request(int commandField, Integer messageID, Integer sopClass, Integer dataSetType)
            throws DicomException {
        DicomObject cmd = new DicomObject();
        cmd.set(0, new Long(0));
        cmd.set(1, UID.getUIDEntry(sopClass.intValue()).getValue());
        cmd.set(3, new Integer(commandField));
        cmd.set(4, messageID);
        cmd.set(7, new Integer(0));
        cmd.set(8, dataSetType);
        return cmd;
    }
}
