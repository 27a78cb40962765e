/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import java.util.Hashtable;

/**
 * The UIDs known to the toolkit. Callers name them by constant: SOP classes
 * from 4097 (e.g. 4097 Verification, 4132/4135 Patient/Study Root
 * Query/Retrieve FIND, 4141 Modality Worklist FIND, 4142 Modality Performed
 * Procedure Step), transfer syntaxes from 8193 (8193 Implicit VR Little
 * Endian, 8194 Explicit VR Little Endian, 8195 Explicit VR Big Endian, 8196
 * JPEG Baseline, 8197 JPEG Lossless first-order prediction, 8198 RLE
 * Lossless; 8227 a private implicit VR little endian syntax with big endian
 * pixel data).
 */
public final class UID {

    private static final Object[][] UIDS = {
        { new Integer(4097), "1.2.840.10008.1.1", "Verification SOP Class" },
        { new Integer(4098), "1.2.840.10008.1.3.10", "Media Storage Directory Storage" },
        { new Integer(4099), "1.2.840.10008.5.1.4.1.1.1", "Computed Radiography Image Storage" },
        { new Integer(4100), "1.2.840.10008.5.1.4.1.1.1.1", "Digital X-Ray Image Storage - For Presentation" },
        { new Integer(4101), "1.2.840.10008.5.1.4.1.1.1.1.1", "Digital X-Ray Image Storage - For Processing" },
        { new Integer(4102), "1.2.840.10008.5.1.4.1.1.1.2", "Digital Mammography X-Ray Image Storage - For Presentation" },
        { new Integer(4103), "1.2.840.10008.5.1.4.1.1.2", "CT Image Storage" },
        { new Integer(4104), "1.2.840.10008.5.1.4.1.1.2.1", "Enhanced CT Image Storage" },
        { new Integer(4105), "1.2.840.10008.5.1.4.1.1.3.1", "Ultrasound Multi-frame Image Storage" },
        { new Integer(4106), "1.2.840.10008.5.1.4.1.1.4", "MR Image Storage" },
        { new Integer(4107), "1.2.840.10008.5.1.4.1.1.4.1", "Enhanced MR Image Storage" },
        { new Integer(4108), "1.2.840.10008.5.1.4.1.1.6.1", "Ultrasound Image Storage" },
        { new Integer(4109), "1.2.840.10008.5.1.4.1.1.7", "Secondary Capture Image Storage" },
        { new Integer(4110), "1.2.840.10008.5.1.4.1.1.7.4", "Multi-frame True Color Secondary Capture Image Storage" },
        { new Integer(4111), "1.2.840.10008.5.1.4.1.1.11.1", "Grayscale Softcopy Presentation State Storage" },
        { new Integer(4112), "1.2.840.10008.5.1.4.1.1.12.1", "X-Ray Angiographic Image Storage" },
        { new Integer(4113), "1.2.840.10008.5.1.4.1.1.12.2", "X-Ray Radiofluoroscopic Image Storage" },
        { new Integer(4114), "1.2.840.10008.5.1.4.1.1.20", "Nuclear Medicine Image Storage" },
        { new Integer(4115), "1.2.840.10008.5.1.4.1.1.88.11", "Basic Text SR Storage" },
        { new Integer(4116), "1.2.840.10008.5.1.4.1.1.88.22", "Enhanced SR Storage" },
        { new Integer(4117), "1.2.840.10008.5.1.4.1.1.88.33", "Comprehensive SR Storage" },
        { new Integer(4118), "1.2.840.10008.5.1.4.1.1.104.1", "Encapsulated PDF Storage" },
        { new Integer(4119), "1.2.840.10008.5.1.4.1.1.128", "Positron Emission Tomography Image Storage" },
        { new Integer(4120), "1.2.840.10008.5.1.4.1.1.481.1", "RT Image Storage" },
        { new Integer(4121), "1.2.840.10008.1.20.1", "Storage Commitment Push Model SOP Class" },
        { new Integer(4132), "1.2.840.10008.5.1.4.1.2.1.1", "Patient Root Query/Retrieve Information Model - FIND" },
        { new Integer(4133), "1.2.840.10008.5.1.4.1.2.1.2", "Patient Root Query/Retrieve Information Model - MOVE" },
        { new Integer(4134), "1.2.840.10008.5.1.4.1.2.1.3", "Patient Root Query/Retrieve Information Model - GET" },
        { new Integer(4135), "1.2.840.10008.5.1.4.1.2.2.1", "Study Root Query/Retrieve Information Model - FIND" },
        { new Integer(4136), "1.2.840.10008.5.1.4.1.2.2.2", "Study Root Query/Retrieve Information Model - MOVE" },
        { new Integer(4137), "1.2.840.10008.5.1.4.1.2.2.3", "Study Root Query/Retrieve Information Model - GET" },
        { new Integer(4138), "1.2.840.10008.5.1.4.1.2.3.1", "Patient/Study Only Query/Retrieve Information Model - FIND" },
        { new Integer(4139), "1.2.840.10008.5.1.4.1.2.3.2", "Patient/Study Only Query/Retrieve Information Model - MOVE" },
        { new Integer(4140), "1.2.840.10008.5.1.4.1.2.3.3", "Patient/Study Only Query/Retrieve Information Model - GET" },
        { new Integer(4141), "1.2.840.10008.5.1.4.31", "Modality Worklist Information Model - FIND" },
        { new Integer(4142), "1.2.840.10008.3.1.2.3.3", "Modality Performed Procedure Step SOP Class" },
        { new Integer(4143), "1.2.840.10008.5.1.1.9", "Basic Grayscale Print Management Meta SOP Class" },
        { new Integer(4144), "1.2.840.10008.5.1.1.18", "Basic Color Print Management Meta SOP Class" },
        { new Integer(4145), "1.2.840.10008.5.1.1.1", "Basic Film Session SOP Class" },
        { new Integer(4146), "1.2.840.10008.5.1.1.2", "Basic Film Box SOP Class" },
        { new Integer(4147), "1.2.840.10008.5.1.1.4", "Basic Grayscale Image Box SOP Class" },
        { new Integer(4148), "1.2.840.10008.5.1.1.4.1", "Basic Color Image Box SOP Class" },
        { new Integer(4149), "1.2.840.10008.5.1.1.16", "Printer SOP Class" },
        { new Integer(8193), "1.2.840.10008.1.2", "Implicit VR Little Endian" },
        { new Integer(8194), "1.2.840.10008.1.2.1", "Explicit VR Little Endian" },
        { new Integer(8195), "1.2.840.10008.1.2.2", "Explicit VR Big Endian" },
        { new Integer(8196), "1.2.840.10008.1.2.4.50", "JPEG Baseline (Process 1)" },
        { new Integer(8197), "1.2.840.10008.1.2.4.70", "JPEG Lossless, Non-Hierarchical, First-Order Prediction" },
        { new Integer(8198), "1.2.840.10008.1.2.5", "RLE Lossless" },
        { new Integer(8199), "1.2.840.10008.1.2.4.51", "JPEG Extended (Process 2 & 4)" },
        { new Integer(8212), "1.2.840.10008.1.2.4.57", "JPEG Lossless, Non-Hierarchical (Process 14)" },
        { new Integer(8213), "1.2.840.10008.1.2.4.80", "JPEG-LS Lossless Image Compression" },
        { new Integer(8214), "1.2.840.10008.1.2.4.81", "JPEG-LS Lossy (Near-Lossless) Image Compression" },
        { new Integer(8215), "1.2.840.10008.1.2.4.90", "JPEG 2000 Image Compression (Lossless Only)" },
        { new Integer(8216), "1.2.840.10008.1.2.4.91", "JPEG 2000 Image Compression" },
        { new Integer(8227), "1.2.840.113619.5.2", "Implicit VR Little Endian, Big Endian Pixel Data (private)" } };

    private static Hashtable<Integer, UIDEntry> byConstant = new Hashtable<Integer, UIDEntry>();
    private static Hashtable<String, UIDEntry> byValue = new Hashtable<String, UIDEntry>();

    static {
        for (int i = 0; i < UIDS.length; i++) {
            UIDEntry entry = new UIDEntry(((Integer) UIDS[i][0]).intValue(), (String) UIDS[i][1], (String) UIDS[i][2]);
            byConstant.put(new Integer(entry.getConstant()), entry);
            byValue.put(entry.getValue(), entry);
        }
    }

    private UID() { }

    /**
     * Returns the entry of a UID constant.
     *
     * @exception IllegalValueException  When the constant names no UID.
     */
    public static UIDEntry getUIDEntry(int constant) throws IllegalValueException {
        UIDEntry entry = byConstant.get(new Integer(constant));
        if (entry == null)
            throw new IllegalValueException("no UID with constant " + constant);
        return entry;
    }

    /**
     * Returns the entry of a UID value, e.g. "1.2.840.10008.1.2".
     *
     * @exception UnknownUIDException  When the UID is not known.
     */
    public static UIDEntry getUIDEntry(String value) throws UnknownUIDException {
        UIDEntry entry = value == null ? null : byValue.get(value.trim());
        if (entry == null)
            throw new UnknownUIDException("unknown UID " + value);
        return entry;
    }
}
