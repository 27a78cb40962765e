/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a DICOM stream into a DicomObject through ElementReader: a file with
 * preamble, file meta information and the data set in its transfer syntax,
 * or a data set alone, whose encoding (implicit VR little endian, explicit VR
 * little or big endian) is told from its first element.
 */
class DicomReader {

    void read(DicomObject dcm, InputStream is) throws IOException, DicomException {
        read(dcm, is, 0);
    }

    /**
     * Reads a stream; a transfer syntax other than 0 names the encoding of a
     * data set without file meta information, which is then not told from
     * its first element.
     */
    void read(DicomObject dcm, InputStream is, int transferSyntax) throws IOException, DicomException {
        byte[] data = is.readAllBytes();
        DicomValueInput in = new DicomValueInput(data);
        DicomObject meta = null;
        if (data.length >= 132 && data[128] == 'D' && data[129] == 'I' && data[130] == 'C' && data[131] == 'M') {
            in.skipAhead(132);
            meta = readFileMeta(in);
        } else if (data.length >= 8 && data[0] == 2 && data[1] == 0) {
            meta = readFileMeta(in);
        }
        int syntax = 8194;
        Object uid = meta == null ? null : meta.get_ge(2, 0x10);
        if (uid != null) {
            try {
                syntax = UID.getUIDEntry(uid.toString()).getConstant();
            } catch (UnknownUIDException e) {
                //other transfer syntaxes encode in explicit VR little endian
            }
        } else {
            syntax = transferSyntax != 0 ? transferSyntax : guessSyntax(in);
        }
        in.setSyntax(syntax);
        //the data set is read as an item whose length is what is left of the stream
        byte[] len = new byte[4];
        ByteBuffer.wrap(len).order(syntax == 8195 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN).putInt(in.available());
        in.unread(len);
        DicomObject read = new ElementReader(dcm).readDataset(null, this, in);
        dcm.adopt(read, meta);
    }

    /**
     * Reads the elements of group 0002 (explicit VR little endian).
     */
    private DicomObject readFileMeta(DicomValueInput in) throws IOException, DicomException {
        DicomObject meta = new DicomObject();
        in.setSyntax(8194);
        while (in.available() >= 8) {
            in.mark(2);
            int group = in.readUInt16();
            in.reset();
            if (group != 2)
                break;
            ElementReader e = new ElementReader(meta);
            e.readElement(meta, this, in, true);
            meta.push(e);
        }
        return meta;
    }

    /**
     * Tells the encoding of a data set from its first element: explicit VR
     * when a VR follows the tag, big endian when the group's high byte comes
     * first.
     */
    private int guessSyntax(DicomValueInput in) {
        byte[] b = new byte[6];
        in.mark(6);
        int n = in.read(b);
        in.reset();
        if (n < 6 || b[4] < 'A' || b[4] > 'Z' || b[5] < 'A' || b[5] > 'Z')
            return 8193;
        try {
            DDict.getTypeCode(new String(b, 4, 2, "US-ASCII"));
        } catch (Exception e) {
            return 8193;
        }
        return (b[0] == 0 && b[1] != 0) ? 8195 : 8194;
    }

    /**
     * Called after the header of an element was read: sets the character
     * set its strings are read in. No element is skipped, so no event is
     * returned.
     */
    TagReadEvent fireAfterReadHeader(ElementReader element, DicomValueInput in, long tagOffset) {
        DicomCharset cs = element.dcm.dicomCharsets()[0];
        in.charset = cs == null ? DicomCharset.DEFAULT : cs;
        return null;
    }

    TagReadEvent fireAfterReadData(TagReadEvent event) {
        return event;
    }

    void fireAfterReadSequenceItem(ElementReader element, DicomObject item, DicomValueInput in) {
    }
}
