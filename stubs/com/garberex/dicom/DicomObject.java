/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import com.garberex.dicom.charset.DicomCharset;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A DICOM data set or sequence item: data elements in tag order. Elements
 * are named by their data dictionary index (e.g. 147 for Patient's Name) or
 * by group and element (the _ge methods). A sequence holds its items as
 * DicomObjects whose parent is the object holding the sequence.
 */
public class DicomObject {

    /** Encoded length of this object as a sequence item, set while reading. */
    int length;

    /** Offset of this object's item tag in the stream it was read from. */
    long offset;

    private DicomObject parent;

    private Vector<ElementReader> elements = new Vector<ElementReader>();

    private DicomObject fileMeta;

    /** How the item was read: 2 with undefined length, 3 with defined length. */
    private int seqItemLenState;

    public DicomObject() {
    }

    /**
     * Creates an empty sequence item of the given data set.
     */
    public DicomObject(DicomObject parent) {
        this.parent = parent;
    }

    public DicomObject getParent() {
        return parent;
    }

    void setSeqItemLenState(int state) {
        seqItemLenState = state;
    }

    /**
     * Adds an element at its place in tag order, replacing an element of the
     * same tag.
     */
    void push(ElementReader e) {
        e.dcm = this;
        int i = search(e.group, e.element);
        if (i >= 0)
            elements.setElementAt(e, i);
        else
            elements.insertElementAt(e, -i - 1);
    }

    /**
     * Returns the position of a tag, or -(insertion point) - 1.
     */
    private int search(int group, int element) {
        long tag = ((long) group << 16) | element;
        int lo = 0;
        int hi = elements.size() - 1;
        if (hi >= 0 && tagOf(elements.elementAt(hi)) < tag)
            return -elements.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long t = tagOf(elements.elementAt(mid));
            if (t < tag)
                lo = mid + 1;
            else if (t > tag)
                hi = mid - 1;
            else
                return mid;
        }
        return -lo - 1;
    }

    private static long tagOf(ElementReader e) {
        return ((long) e.group << 16) | e.element;
    }

    private ElementReader find(int group, int element) {
        int i = search(group, element);
        return i >= 0 ? elements.elementAt(i) : null;
    }

    public int numberOfElements() {
        return elements.size();
    }

    /**
     * Enumerates the elements as TagValues.
     *
     * @param withFileMeta  Whether the file meta information elements come first.
     */
    public Enumeration<TagValue> enumerateVRs(boolean withFileMeta) {
        Vector<TagValue> v = new Vector<TagValue>();
        if (withFileMeta && fileMeta != null)
            v.addAll(fileMeta.elements);
        v.addAll(elements);
        return v.elements();
    }

    /**
     * Enumerates the elements to be written in a transfer syntax, their value
     * lengths computed. Group lengths are recalculated (encoding option 8210)
     * or left out (8211).
     */
    Enumeration<ElementReader> enumerateVRs(int transferSyntax, int seqLengthOpt, int encodingOpt)
            throws IOException, DicomException {
        Vector<ElementReader> v = new Vector<ElementReader>();
        for (int i = 0; i < elements.size(); i++) {
            ElementReader e = elements.elementAt(i);
            if (e.element == 0 && encodingOpt == DicomWriter.NO_GROUP_LENGTH)
                continue;
            if (e.element != 0)
                e.dataLen = LengthCalculator.valueLength(e, transferSyntax, seqLengthOpt, encodingOpt);
            v.addElement(e);
        }
        if (encodingOpt == DicomWriter.GROUP_LENGTH) {
            for (int i = 0; i < v.size(); i++) {
                ElementReader gl = v.elementAt(i);
                if (gl.element != 0)
                    continue;
                long sum = 0;
                for (int j = i + 1; j < v.size() && v.elementAt(j).group == gl.group; j++)
                    sum += LengthCalculator.headerLength(v.elementAt(j), transferSyntax, seqLengthOpt) + v.elementAt(j).dataLen;
                gl.dcm_type = 1;
                gl.val = new Vector<Object>();
                gl.val.addElement(new Long(sum));
                gl.dataLen = 4;
            }
        }
        return v.elements();
    }

    /**
     * Returns the first value of an element, or null when the element is
     * absent or empty. The value of a sequence is its first item.
     */
    public Object get(int index) {
        int tag = DDict.getTag(index);
        return get_ge(tag >>> 16, tag & 0xffff, 0);
    }

    public Object get_ge(int group, int element) {
        return get_ge(group, element, 0);
    }

    /**
     * Returns value n of an element (item n of a sequence), or null.
     */
    public Object get_ge(int group, int element, int n) {
        ElementReader e = find(group, element);
        if (e == null || n >= e.size())
            return null;
        return e.val.elementAt(n);
    }

    /**
     * Returns the number of values (items of a sequence) of an element.
     */
    public int getSize_ge(int group, int element) {
        ElementReader e = find(group, element);
        return e == null ? 0 : e.size();
    }

    /**
     * Returns the first value of an element in its DICOM text form, or null.
     */
    public String getS(int index) {
        Object v = get(index);
        return v == null || v instanceof DicomObject ? null : DicomValueOutput.text(v);
    }

    /**
     * Returns the first value of an element as a number.
     *
     * @exception DicomException  When the element has no numeric value.
     */
    public int getI(int index) throws DicomException {
        Object v = get(index);
        if (v instanceof Number)
            return ((Number) v).intValue();
        try {
            if (v instanceof String)
                return Integer.parseInt(((String) v).trim());
        } catch (NumberFormatException e) {
        }
        int tag = DDict.getTag(index);
        throw new DicomException("no integer value in " + DumpUtils.tagDescriptionString(tag >>> 16, tag & 0xffff));
    }

    /**
     * Returns value n of an element in its DICOM text form.
     *
     * @param nullIfAbsent  Whether a missing value gives null rather than an exception.
     * @exception DicomException  When the value is missing and nullIfAbsent is false.
     */
    public String getString(int index, int n, boolean nullIfAbsent) throws DicomException {
        int tag = DDict.getTag(index);
        Object v = get_ge(tag >>> 16, tag & 0xffff, n);
        if (v == null || v instanceof DicomObject) {
            if (nullIfAbsent)
                return null;
            throw new DicomException("no value " + n + " in " + DumpUtils.tagDescriptionString(tag >>> 16, tag & 0xffff));
        }
        return DicomValueOutput.text(v);
    }

    /**
     * Sets the value of an element: null for an empty element, a String (of
     * one or more values separated by '\'), a Number, a byte[] for binary
     * data, a DicomObject as the item of a sequence, or an Object[] of values.
     */
    public void set(int index, Object value) throws DicomException {
        int tag;
        try {
            tag = DDict.getTag(index);
        } catch (IllegalArgumentException e) {
            throw new IllegalValueException(e.getMessage());
        }
        put(tag >>> 16, tag & 0xffff, DDict.getTypeCode(index), value);
    }

    public void set_ge(int group, int element, Object value) throws DicomException {
        put(group, element, DDict.getTypeCode(group, element), value);
    }

    /**
     * Sets value n of an element, adding it after the last value when n is
     * the number of values.
     */
    public void setString(int index, String value, int n) throws DicomException {
        int tag = DDict.getTag(index);
        ElementReader e = find(tag >>> 16, tag & 0xffff);
        if (e == null) {
            put(tag >>> 16, tag & 0xffff, DDict.getTypeCode(index), null);
            e = find(tag >>> 16, tag & 0xffff);
        }
        if (n > e.size())
            throw new IllegalValueException("no value " + n + " in " + DumpUtils.tagDescriptionString(e.group, e.element));
        Object v = convert(e.dcm_type, value);
        if (n == e.size())
            e.val.addElement(v);
        else
            e.val.setElementAt(v, n);
    }

    private void put(int group, int element, int type, Object value) throws DicomException {
        ElementReader old = find(group, element);
        if (old != null)
            type = old.dcm_type;
        //binary data in fragments (encapsulated pixel data) is OB
        if (value instanceof Object[] && ((Object[]) value).length > 1 && (type == 22 || type == 24))
            type = 8;
        ElementReader e = new ElementReader(this, group, element, type);
        e.val = new Vector<Object>();
        if (value instanceof Object[]) {
            Object[] a = (Object[]) value;
            for (int i = 0; i < a.length; i++)
                e.val.addElement(convert(type, a[i]));
        } else if (value instanceof String && type != 19 && type != 23 && type != 29) {
            String[] parts = ((String) value).split("\\\\", -1);
            for (int i = 0; i < parts.length; i++)
                e.val.addElement(convert(type, parts[i]));
        } else if (value != null) {
            e.val.addElement(convert(type, value));
        }
        push(e);
    }

    /**
     * Converts a value to what an element of the given type holds.
     */
    private Object convert(int type, Object value) throws DicomException {
        switch (type) {
        case 10:
            if (!(value instanceof DicomObject))
                break;
            ((DicomObject) value).parent = this;
            return value;
        case 0:
        case 8:
        case 22:
        case 24:
        case 27:
        case 28:
            if (value instanceof byte[])
                return value;
            break;
        default:
            if (DicomValueInput.isNumeric(type)) {
                Number n = null;
                if (value instanceof Number)
                    n = (Number) value;
                else if (value instanceof String) {
                    try {
                        n = Double.valueOf(((String) value).trim());
                    } catch (NumberFormatException ex) {
                        break;
                    }
                }
                if (n == null)
                    break;
                if (type == 1)
                    return new Long(n.longValue() & 0xffffffffL);
                if (type == 5)
                    return new Float(n.floatValue());
                if (type == 6)
                    return new Double(n.doubleValue());
                return new Integer(n.intValue());
            }
            if (value instanceof Person && type == 20 || value instanceof DDate && type == 11)
                return value;
            if (value instanceof String || value instanceof Number)
                return DicomValueOutput.toValue(type, String.valueOf(value));
        }
        throw new IllegalValueException("a " + value.getClass().getName() + " is no value for VR " + DDict.getTypeName(type));
    }

    /**
     * Returns the character sets of Specific Character Set (0008,0005) of
     * this object or the data set it belongs to, one per value: DEFAULT for
     * an empty value or a missing element, null for a term not known.
     */
    public DicomCharset[] dicomCharsets() {
        ElementReader cs = null;
        for (DicomObject o = this; o != null && cs == null; o = o.parent)
            cs = o.find(8, 5);
        if (cs == null || cs.size() == 0)
            return new DicomCharset[] { DicomCharset.DEFAULT };
        DicomCharset[] s = new DicomCharset[cs.size()];
        for (int i = 0; i < s.length; i++)
            s[i] = DicomCharset.forTerm(String.valueOf(cs.val.elementAt(i)));
        return s;
    }

    /**
     * Returns the character set strings are written in: the first one of
     * the top-level data set, DEFAULT where that is not known.
     */
    DicomCharset charset() {
        DicomObject root = this;
        while (root.parent != null)
            root = root.parent;
        DicomCharset cs = root.dicomCharsets()[0];
        return cs == null ? DicomCharset.DEFAULT : cs;
    }

    /**
     * Sets the file meta information (group 0002) written before this data
     * set in a DICOM file.
     */
    public void setFileMetaInformation(DicomObject meta) {
        fileMeta = meta;
    }

    public DicomObject getFileMetaInformation() {
        return fileMeta;
    }

    /**
     * Takes over the elements of a data set that was read, and its file meta
     * information.
     */
    void adopt(DicomObject read, DicomObject meta) {
        elements = read.elements;
        fileMeta = meta;
        for (int i = 0; i < elements.size(); i++) {
            ElementReader e = elements.elementAt(i);
            e.dcm = this;
            for (int j = 0; e.dcm_type == 10 && j < e.size(); j++)
                ((DicomObject) e.val.elementAt(j)).parent = this;
        }
    }

    /**
     * Reads a DICOM file (with or without preamble) or a data set without
     * file meta information in implicit or explicit VR, replacing the
     * elements of this object.
     */
    public void read(InputStream in) throws IOException, DicomException {
        new DicomReader().read(this, in);
    }

    /**
     * Writes this object.
     *
     * @param fileFormat  true for a DICOM file: preamble, "DICM", the file
     *                    meta information (completed where needed) and the data
     *                    set in its transfer syntax; false for the data set alone
     *                    in implicit VR little endian.
     */
    public void write(OutputStream out, boolean fileFormat) throws IOException, DicomException {
        new DicomWriter().write(this, out, fileFormat);
    }

    /**
     * Reads a data set without file meta information encoded in the given
     * transfer syntax, replacing the elements of this object.
     */
    public void read(InputStream in, int transferSyntax) throws IOException, DicomException {
        new DicomReader().read(this, in, transferSyntax);
    }

    /**
     * Writes the data set alone in the given transfer syntax, group lengths
     * present recalculated.
     */
    public void write(OutputStream out, int transferSyntax) throws IOException, DicomException {
        new DicomWriter().write(this, out, transferSyntax);
    }

    /**
     * Writes the elements as text, one per line, items of sequences indented.
     */
    public void dumpVRs(OutputStream out) throws IOException {
        StringBuffer sb = new StringBuffer();
        if (fileMeta != null)
            fileMeta.dump(sb, "");
        dump(sb, "");
        out.write(sb.toString().getBytes());
        out.flush();
    }

    private void dump(StringBuffer sb, String indent) {
        for (int i = 0; i < elements.size(); i++) {
            ElementReader e = elements.elementAt(i);
            sb.append(indent).append(DumpUtils.tagDescriptionString(e.group, e.element));
            sb.append(' ').append(DDict.getTypeName(e.dcm_type)).append(' ');
            if (e.dcm_type == 10) {
                sb.append(e.size()).append(" item(s)\n");
                for (int j = 0; j < e.size(); j++) {
                    sb.append(indent).append("  > item ").append(j + 1).append('\n');
                    ((DicomObject) e.val.elementAt(j)).dump(sb, indent + "  ");
                }
                continue;
            }
            if (e.size() > 1 && e.val.elementAt(0) instanceof byte[]) {
                sb.append('<').append(e.size()).append(" fragments>\n");
                continue;
            }
            if (e.size() == 1 && e.val.elementAt(0) instanceof byte[]) {
                sb.append('<').append(((byte[]) e.val.elementAt(0)).length).append(" bytes>\n");
                continue;
            }
            sb.append('[');
            for (int j = 0; j < e.size(); j++) {
                if (j > 0)
                    sb.append('\\');
                sb.append(DicomValueOutput.text(e.val.elementAt(j)));
            }
            sb.append("]\n");
        }
    }
}
