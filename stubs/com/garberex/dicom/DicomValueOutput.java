/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Writes the values of data elements, encoding them by type code as
 * DicomValueInput decodes them; values are padded to an even length.
 */
class DicomValueOutput extends DicomOutput {

    /** Character set of the strings written, set by the writer. */
    DicomCharset charset = DicomCharset.DEFAULT;

    DicomValueOutput(OutputStream out) {
        super(out);
    }

    /**
     * Writes the values (a Vector) of an element of the given type.
     */
    void writeValues(Object values, int type) throws IOException, DicomException {
        Vector<?> v = (Vector<?>) values;
        byte[] b;
        if (v.size() == 1 && v.elementAt(0) instanceof byte[]) {
            b = (byte[]) v.elementAt(0);
            int unit = (type == 22 || type == 24 || type == 28) ? 2 : type == 27 ? 4 : 1;
            if (isBigEndian() && unit > 1) {
                b = b.clone();
                swap(b, unit);
            }
            write(b);
            if ((b.length & 1) == 1)
                write(0);
            return;
        }
        if (type == 10)
            throw new DicomException("a sequence is not written as a value");
        if (DicomValueInput.isNumeric(type)) {
            b = encodeNumbers(v, type);
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < v.size(); i++) {
                if (i > 0)
                    sb.append('\\');
                sb.append(text(v.elementAt(i)));
            }
            b = DicomValueInput.isText(type) ? charset.encode(sb.toString())
                : sb.toString().getBytes(StandardCharsets.ISO_8859_1);
        }
        write(b);
        if ((b.length & 1) == 1)
            write(type == 9 ? 0 : ' ');
    }

    private byte[] encodeNumbers(Vector<?> v, int type) throws DicomException {
        int size = (type == 2 || type == 4 || type == 26) ? 2 : type == 6 ? 8 : 4;
        ByteBuffer bb = ByteBuffer.allocate(size * v.size());
        bb.order(isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt(i);
            Number n;
            if (o instanceof Number)
                n = (Number) o;
            else if (o instanceof String && ((String) o).trim().length() > 0)
                n = Double.valueOf(((String) o).trim());
            else
                throw new DicomException("not a number: " + o);
            if (type == 5)
                bb.putFloat(n.floatValue());
            else if (type == 6)
                bb.putDouble(n.doubleValue());
            else if (type == 7) {
                bb.putShort((short) (n.intValue() >> 16));
                bb.putShort((short) n.intValue());
            } else if (size == 2)
                bb.putShort((short) n.intValue());
            else
                bb.putInt((int) n.longValue());
        }
        return bb.array();
    }

    /**
     * Returns the DICOM text form of a value.
     */
    static String text(Object value) {
        if (value instanceof Person)
            return ((Person) value).toDICOMString();
        if (value instanceof DDate)
            return ((DDate) value).toDICOMString();
        return String.valueOf(value);
    }

    /**
     * Returns the value a string stands for in an element of the given
     * type: a Person for PN, a DDate for DA, else the string.
     */
    static Object toValue(int type, String s) {
        if (type == 20)
            return new Person(s);
        if (type == 11)
            return new DDate(s);
        return s;
    }

    /**
     * Reverses the byte order of each unit of the given size.
     */
    static void swap(byte[] b, int unit) {
        for (int i = 0; i + unit <= b.length; i += unit) {
            for (int j = 0; j < unit / 2; j++) {
                byte t = b[i + j];
                b[i + j] = b[i + unit - 1 - j];
                b[i + unit - 1 - j] = t;
            }
        }
    }
}
