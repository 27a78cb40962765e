package com.ge.med.terra.tap.util.dicom;

import java.util.Arrays;

/**
 * The tags and values of a list of elements, copied when made, so it can key a table: two lists
 * are equal when they hold the same tags with equal values (arrays compared by content).
 */
public class TagValueList
{
    private int[] tags;
    private Object[] values;

    public TagValueList(tagValue[] tv)
    {
        tags = new int[tv.length];
        values = new Object[tv.length];
        for (int i = 0; i < tv.length; i++)
        {
            tags[i] = (tv[i].group << 16) | (tv[i].element & 0xffff);
            values[i] = tv[i].value;
        }
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof TagValueList))
            return false;
        TagValueList l = (TagValueList) o;
        return Arrays.equals(tags, l.tags) && Arrays.deepEquals(values, l.values);
    }

    public int hashCode()
    { return Arrays.hashCode(tags) * 31 + Arrays.deepHashCode(values); }

    /** The values joined by "|", e.g. "Doe^Jane|12345|19700101". */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++)
            sb.append(i == 0 ? "" : "|").append(values[i]);
        return sb.toString();
    }
}
