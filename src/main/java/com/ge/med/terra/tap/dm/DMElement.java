/*
 * Converts DICOM tag values between the XjTagValue form and this tagValue subclass, and serializes
 * DMElement by hand. The static helpers map whole arrays in either direction.
 * getXjTagValue(DMElement[], XjTagValue[]) also reports how many elements carry a positive offset,
 * which DMImage.getValues returns.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DMElement extends tagValue implements Externalizable
{
	public DMElement () { super();}
	/**
	 * Copies every field, with the fill flag set to the inverse of noValue.
	 */
	public DMElement (XjTagValue value)
	{
		super(value.group, value.element);
		vrep = value.vr;
		setLittleEndian(value.littleEndian);
		setFillValue(!value.noValue);
		setOffset(value.offset);
		this.value = value.value;
	}
	public DMElement(int group, int element) { super(group, element); }
    /**
     * Writes group, element, VR, length and value in that order, which readExternal reads back,
     * while endianness, the fill flag and the offset are not written.
     */
    public void writeExternal(ObjectOutput out)throws IOException
    {
        out.writeObject(new Integer(group));
        out.writeObject(new Integer(element));
        out.writeObject(new Integer(vrep));
        out.writeObject(new Integer(len));
        out.writeObject(value);
    }
    
    public void readExternal(ObjectInput in )throws IOException, ClassNotFoundException
    {
        group = ((Integer)in.readObject()).intValue();
        element = ((Integer)in.readObject()).intValue();
        vrep = ((Integer)in.readObject()).intValue();
        len = ((Integer)in.readObject()).intValue();
        value = in.readObject();
    }

    
	public static DMElement[] genDMelements(XjTagValue[] xjtagvalue)
	{
		DMElement ret[] = new DMElement[xjtagvalue.length];
		for (int i=0;i<xjtagvalue.length;i++) ret[i]=new DMElement(xjtagvalue[i]);
		return ret;
	}
	public static XjTagValue[] genXjTagValue(DMElement[] dmelements)
	{
		XjTagValue[] ret = new XjTagValue[dmelements.length];
		for (int i=0;i<dmelements.length;i++)
			ret[i]=dmelements[i].getXjTagValue(null);
		return ret;
	}
	/**
	 * Fills xjtagvalue in place, reusing its entries and creating any that are null, so it must be
	 * at least as long as dmelements. Offsets 0, 12 and 40 give a count of 2.
	 */
	public static int getXjTagValue(DMElement[] dmelements, XjTagValue[] xjtagvalue)
	{
		int count = 0;
		for (int i=0;i<dmelements.length;i++)
		{
			if (dmelements[i].getOffset()>0) ++count;
			xjtagvalue[i]=dmelements[i].getXjTagValue(xjtagvalue[i]);
		}
		return count;
	}
	
	/**
	 * Writes into fill, or into a new object when fill is null, and returns it, so callers can
	 * reuse one instance.
	 */
	public XjTagValue getXjTagValue(XjTagValue fill)
	{
		if (fill==null) fill = new XjTagValue();
		fill.vr = vrep;
		fill.element = element;
		fill.group = group;
		fill.littleEndian = isLittleEndian();
		fill.noValue = !isFillValue();
		fill.value = value;
		fill.offset = this.getOffset();
		return fill;
	}
}
