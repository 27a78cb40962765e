package com.ge.med.terra.tap.util.dicom;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * One element of a DICOM data set: the tag, its VR (see vr), the value length in the file and
 * the value, with the byte order of the data set and the offset in the file where the element's
 * tag starts (-1 when it has none). The value is a String for text VRs (multiple values joined
 * by '\'), an Integer (US, SS, SL, AT), Long (UL), Float (FL) or Double (FD) for one number and
 * an int[], long[], float[] or double[] for several, a byte[] (OB, UN), short[] (OW), float[] (OF)
 * or int[] (OL), and for a sequence an Object[] of items, each an Object[] of tagValue. Before a
 * parser fills it, fillValue false asks for the offset and length only. Ordered by group, then
 * element.
 */
public class tagValue implements Comparable, Serializable
{
    public int group;
    public int element;
    public int vrep;
    public int len;
    public Object value;
    public long fileOffset = -1;
    private boolean littleEndian = true;
    private boolean fillValue = true;

    public tagValue() {}

    public tagValue(int group, int element)
    {
        this.group = group;
        this.element = element;
    }

    /** A copy of t's tag and filled data. */
    public tagValue(tagValue t)
    {
        this(t.group, t.element);
        fillValue = t.fillValue;
        copyFillData(t, this);
    }

    /** Copies what a parser fills (VR, length, value, offset, byte order) from one to another. */
    public static void copyFillData(tagValue from, tagValue to)
    {
        to.vrep = from.vrep;
        to.len = from.len;
        to.value = from.value;
        to.fileOffset = from.fileOffset;
        to.littleEndian = from.littleEndian;
    }

    public boolean is(int group, int element)
    { return this.group == group && this.element == element; }

    public long getOffset()
    { return fileOffset; }

    public void setOffset(long offset)
    { fileOffset = offset; }

    public boolean isLittleEndian()
    { return littleEndian; }

    public void setLittleEndian(boolean littleEndian)
    { this.littleEndian = littleEndian; }

    public boolean isFillValue()
    { return fillValue; }

    public void setFillValue(boolean fillValue)
    { this.fillValue = fillValue; }

    public String vrString()
    { return vr.toString(vrep); }

    /** Drops the value, and the values of the items of a sequence. */
    public void clearData()
    {
        if (value instanceof Object[])
        {
            Object[] items = (Object[]) value;
            for (int i = 0; i < items.length; i++)
                if (items[i] instanceof Object[])
                {
                    Object[] tags = (Object[]) items[i];
                    for (int j = 0; j < tags.length; j++)
                        if (tags[j] instanceof tagValue)
                            ((tagValue) tags[j]).clearData();
                }
        }
        value = null;
    }

    /** Groups and elements compare unsigned, so (7FE0,0010) sorts after (0028,0010). */
    public int compareTo(Object o)
    {
        tagValue t = (tagValue) o;
        if (group != t.group)
            return Integer.compare(group & 0xffff, t.group & 0xffff);
        return Integer.compare(element & 0xffff, t.element & 0xffff);
    }

    /** For example "(0010,0010) PN [8] Doe^Jane"; arrays show their length. */
    public String toString()
    {
        String v;
        if (value != null && value.getClass().isArray())
            v = value.getClass().getComponentType().getName() + "[" + Array.getLength(value) + "]";
        else
            v = String.valueOf(value);
        return "(" + hex(group) + "," + hex(element) + ") " + vrString() + " [" + len + "] " + v;
    }

    static String hex(int v)
    {
        String s = Integer.toHexString(v & 0xffff).toUpperCase();
        return "0000".substring(s.length()) + s;
    }
}
