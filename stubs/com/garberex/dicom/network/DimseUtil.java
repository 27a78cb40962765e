/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;

/**
 * Builds DIMSE command sets: C-FIND and C-MOVE requests, and the N-CREATE,
 * N-SET, N-ACTION and N-DELETE requests of the normalized services (print
 * management).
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

    /**
     * Returns an N-CREATE-RQ; the SOP instance UID is left to the
     * performer, which answers it in the N-CREATE-RSP.
     *
     * @param messageID    Message ID.
     * @param sopClass     UID constant of the affected SOP class.
     * @param dataSetType  0 when an attribute list follows, 257 when none does.
     */
    public static DicomObject createNCreateRequest(Integer messageID, Integer sopClass, Integer dataSetType)
            throws DicomException {
        DicomObject cmd = new DicomObject();
        cmd.set(0, new Long(0));
        cmd.set(1, UID.getUIDEntry(sopClass.intValue()).getValue());
        cmd.set(3, new Integer(0x0140));
        cmd.set(4, messageID);
        cmd.set(8, dataSetType);
        return cmd;
    }

    /**
     * Returns an N-SET-RQ; a modification list follows it.
     *
     * @param messageID    Message ID.
     * @param sopClass     UID constant of the requested SOP class.
     * @param sopInstance  Requested SOP instance UID.
     */
    public static DicomObject createNSetRequest(Integer messageID, Integer sopClass, String sopInstance)
            throws DicomException {
        return normalized(0x0120, messageID, sopClass, sopInstance, new Integer(0));
    }

    /**
     * Returns an N-ACTION-RQ without action information.
     *
     * @param messageID     Message ID.
     * @param sopClass      UID constant of the requested SOP class.
     * @param sopInstance   Requested SOP instance UID.
     * @param actionTypeID  The action, e.g. 1 to print a film session or film box.
     */
    public static DicomObject createNActionRequest(Integer messageID, Integer sopClass, String sopInstance,
            Integer actionTypeID) throws DicomException {
        DicomObject cmd = normalized(0x0130, messageID, sopClass, sopInstance, new Integer(257));
        cmd.set(17, actionTypeID);
        return cmd;
    }

    /**
     * Returns an N-DELETE-RQ.
     *
     * @param messageID    Message ID.
     * @param sopClass     UID constant of the requested SOP class.
     * @param sopInstance  Requested SOP instance UID.
     */
    public static DicomObject createNDeleteRequest(Integer messageID, Integer sopClass, String sopInstance)
            throws DicomException {
        return normalized(0x0150, messageID, sopClass, sopInstance, new Integer(257));
    }

    /**
     * A request on an existing SOP instance: Requested SOP Class and Instance
     * UID instead of the affected ones, no priority.
     */
    private static DicomObject normalized(int commandField, Integer messageID, Integer sopClass, String sopInstance,
            Integer dataSetType) throws DicomException {
        DicomObject cmd = new DicomObject();
        cmd.set(0, new Long(0));
        cmd.set(2, UID.getUIDEntry(sopClass.intValue()).getValue());
        cmd.set(3, new Integer(commandField));
        cmd.set(4, messageID);
        cmd.set(8, dataSetType);
        cmd.set(14, sopInstance);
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
