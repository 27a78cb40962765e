/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Computes encoded lengths by encoding into a stream that only counts the
 * bytes, so that lengths always agree with what is written.
 */
final class LengthCalculator {

    private LengthCalculator() { }

    private static class Counter extends OutputStream {
        long count;

        public void write(int b) {
            count++;
        }

        public void write(byte[] b, int off, int len) {
            count += len;
        }
    }

    /**
     * Returns the length of a sequence item with its item tag and length
     * (8 bytes), without an item delimitation.
     */
    static int itemLength(DicomObject item, int transferSyntax, int seqLengthOpt, int encodingOpt)
            throws IOException, DicomException {
        Counter c = new Counter();
        DicomValueOutput out = output(c, item, transferSyntax);
        Enumeration<ElementReader> e = item.enumerateVRs(transferSyntax, seqLengthOpt, encodingOpt);
        while (e.hasMoreElements()) {
            ElementReader element = e.nextElement();
            element.writeHeader(out, seqLengthOpt);
            element.writeValue(out, seqLengthOpt, encodingOpt);
        }
        return (int) c.count + 8;
    }

    /**
     * Returns the number of bytes of an element's value as written; for
     * values of undefined length this includes items and delimiters.
     */
    static int valueLength(ElementReader element, int transferSyntax, int seqLengthOpt, int encodingOpt)
            throws IOException, DicomException {
        Counter c = new Counter();
        DicomValueOutput out = output(c, element.dcm, transferSyntax);
        switch (element.dcm_type) {
        case 8:
        case 10:
        case 22:
        case 24:
            element.writeValue(out, seqLengthOpt, encodingOpt);
            break;
        default:
            if (element.size() > 0)
                out.writeValues(element.val, element.dcm_type);
        }
        return (int) c.count;
    }

    /**
     * Returns the length of an element's header as written.
     */
    static int headerLength(ElementReader element, int transferSyntax, int seqLengthOpt)
            throws IOException, DicomException {
        Counter c = new Counter();
        element.writeHeader(output(c, element.dcm, transferSyntax), seqLengthOpt);
        return (int) c.count;
    }

    private static DicomValueOutput output(Counter c, DicomObject dcm, int transferSyntax) {
        DicomValueOutput out = new DicomValueOutput(c);
        out.setTransferSyntax(transferSyntax);
        out.charset = dcm.charset();
        return out;
    }
}
