/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Writes a DicomObject as a DICOM file or as a data set alone. Sequences
 * keep the defined length they were read with; all others get undefined
 * length with delimiters.
 */
public class DicomWriter {

    /** Sequence length option: as read, else undefined. */
    static final int SEQ_LENGTH_AS_READ = 8208;

    /** Encoding option: group length elements present are recalculated. */
    static final int GROUP_LENGTH = 8210;

    /** Encoding option: group length elements are left out. */
    static final int NO_GROUP_LENGTH = 8211;

    /** Implementation Class UID of files written here. */
    public static final String IMPLEMENTATION_CLASS_UID = "2.25.173903304565852121404295580107379090705";

    /**
     * Writes an object.
     *
     * @param fileFormat  true for a DICOM file: preamble, "DICM", the file meta
     *                    information (group lengths recalculated, missing
     *                    elements completed from the data set) and the data set
     *                    in the transfer syntax named there (explicit VR little
     *                    endian by default) without group lengths; false for the
     *                    data set alone in implicit VR little endian, group
     *                    lengths present recalculated.
     */
    public void write(DicomObject dcm, OutputStream os, boolean fileFormat) throws IOException, DicomException {
        BufferedOutputStream bos = new BufferedOutputStream(os, 65536);
        DicomValueOutput out = new DicomValueOutput(bos);
        out.charset = dcm.charset();
        if (fileFormat) {
            DicomObject meta = fileMeta(dcm);
            int syntax = 8194;
            try {
                syntax = UID.getUIDEntry(meta.getS(31)).getConstant();
            } catch (UnknownUIDException e) {
                //other transfer syntaxes encode in explicit VR little endian
            }
            out.write(new byte[128]);
            out.writeString("DICM");
            writeElements(out, meta, 8194, GROUP_LENGTH);
            writeElements(out, dcm, syntax, NO_GROUP_LENGTH);
        } else {
            writeElements(out, dcm, 8193, GROUP_LENGTH);
        }
        bos.flush();
    }

    /**
     * Writes the data set alone (no file meta information) in a transfer
     * syntax, group lengths present recalculated.
     */
    public void write(DicomObject dcm, OutputStream os, int transferSyntax) throws IOException, DicomException {
        BufferedOutputStream bos = new BufferedOutputStream(os, 65536);
        DicomValueOutput out = new DicomValueOutput(bos);
        out.charset = dcm.charset();
        writeElements(out, dcm, transferSyntax, GROUP_LENGTH);
        bos.flush();
    }

    private static void writeElements(DicomValueOutput out, DicomObject dcm, int syntax, int encodingOpt)
            throws IOException, DicomException {
        out.setTransferSyntax(syntax);
        Enumeration<ElementReader> e = dcm.enumerateVRs(syntax, SEQ_LENGTH_AS_READ, encodingOpt);
        while (e.hasMoreElements()) {
            ElementReader element = e.nextElement();
            element.writeHeader(out, SEQ_LENGTH_AS_READ);
            element.writeValue(out, SEQ_LENGTH_AS_READ, encodingOpt);
        }
    }

    /**
     * Returns the file meta information of an object, with the elements a
     * file needs added where they are missing.
     */
    private static DicomObject fileMeta(DicomObject dcm) throws DicomException {
        DicomObject meta = dcm.getFileMetaInformation();
        if (meta == null)
            meta = new DicomObject();
        if (meta.get_ge(2, 0) == null)
            meta.set(27, new Long(0));
        if (meta.get(28) == null)
            meta.set(28, new byte[] { 0, 1 });
        if (meta.get(29) == null && dcm.get_ge(8, 0x16) != null)
            meta.set(29, dcm.get_ge(8, 0x16));
        if (meta.get(30) == null && dcm.get(63) != null)
            meta.set(30, dcm.get(63));
        if (meta.get(31) == null)
            meta.set(31, "1.2.840.10008.1.2.1");
        if (meta.get(32) == null)
            meta.set(32, IMPLEMENTATION_CLASS_UID);
        if (meta.get(33) == null)
            meta.set(33, "JDT_" + Jdt.getVersion());
        return meta;
    }
}
