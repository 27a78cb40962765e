package com.ge.med.terra.jami;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A DICOM element by group and element, with the value an XpDicomObject answered for it.
 */
public class XpDicomElement implements Serializable
{
    public int group;
    public int element;
    public Object value;

    public XpDicomElement(int group, int element)
    {
        this.group = group;
        this.element = element;
    }

    public XpDicomElement(int group, int element, Object value)
    {
        this(group, element);
        this.value = value;
    }

    /**
     * @return the value as a string, or null when there is none.
     */
    public String getStringValue()
    {
        return (value == null) ? null : value.toString();
    }

    /**
     * @return the value as an integer: a number's value, or the first backslash-separated part of
     * a string; 0 when there is none or it does not parse.
     */
    public int getIntValue()
    {
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            StringTokenizer st = new StringTokenizer((String) value, "\\");
            if (st.hasMoreTokens()) {
                try {
                    return (int) Double.parseDouble(st.nextToken().trim());
                } catch (NumberFormatException e) {
                }
            }
        }
        return 0;
    }

    public String toString()
    {
        return "(" + Integer.toHexString(0x10000 | group).substring(1) + ","
            + Integer.toHexString(0x10000 | element).substring(1) + ") " + value;
    }
}
