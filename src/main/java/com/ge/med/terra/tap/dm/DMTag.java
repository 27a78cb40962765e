package com.ge.med.terra.tap.dm;

import java.io.Serializable;

/**
 * A DICOM tag: group and element, with the value representation where known and the private
 * creator id for private tags. Equality and hash use group and element only.
 */
public class DMTag implements Serializable
{
    private int group;
    private int element;
    private String vr;
    private String privateCID;

    public DMTag(int group, int element)
    { set(group, element); }

    public DMTag(int group, int element, String vr)
    { this(group, element); this.vr = vr; }

    public DMTag(String privateCID, int group, int element)
    { this(group, element); this.privateCID = privateCID; }

    public void set(int group, int element)
    {
        this.group = group;
        this.element = element;
    }

    public int getGroup()
    { return group; }

    public int getElement()
    { return element; }

    public String getVR()
    { return vr; }

    public String getPrivateCID()
    { return privateCID; }

    /**
     * Parses "g,e", with or without parentheses and spaces; each number goes through
     * Integer.decode, so "0x10,0x10" and "16,16" are the same tag.
     */
    public static DMTag parseTagString(String str)
    {
        String[] parts = str.replaceAll("[()\\s]", "").split(",");
        return new DMTag(Integer.decode(parts[0]).intValue(), Integer.decode(parts[1]).intValue());
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof DMTag))
            return false;
        DMTag t = (DMTag) o;
        return t.group == group && t.element == element;
    }

    public int hashCode()
    { return (group << 16) | element; }

    /** For example "(0x0010,0x0010)". */
    public String toString()
    { return "(0x" + hex(group) + ",0x" + hex(element) + ")"; }

    private static String hex(int v)
    {
        String s = Integer.toHexString(v);
        return "0000".substring(Math.min(4, s.length())) + s;
    }
}
