package com.ge.med.idc;

import java.io.Serializable;

/**
 * One tag to read from an image or volume: the caller sets group and element, the reader fills
 * the value, its representation (two ASCII characters as an int, e.g. 0x5553 for US), the byte
 * order and the offset of the element in its file. noValue asks for the offset only.
 */
public class XjTagValue implements Serializable
{
    public int group;
    public int element;
    public int vr;
    public Object value;
    public boolean littleEndian = true;
    public boolean noValue;
    public long offset;

    public XjTagValue() {}

    public XjTagValue(int group, int element)
    {
        this.group = group;
        this.element = element;
    }
}
