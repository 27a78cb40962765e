/*
 * Wraps an XpDicomObject and answers element lookups from a local array of override elements
 * before falling back to the wrapped object.
 */
package com.ge.med.terra.jami;

public class XpDicomPeer implements XpDicomObject
{
	
	private XpDicomObject dobj=null;
	private XpDicomElement delem[]=null;
	public XpDicomPeer(XpDicomObject dobj, XpDicomElement overrides[])
	{
		this.dobj=dobj;
		this.delem=overrides;
	}
	
	public XpDicomPeer( XpDicomObject dobj,int ex,int se,int im,int rows,int columns )
	{
		this.dobj=dobj;
		// Builds five overrides that pair the given numbers with fixed group and element codes.
		delem=new XpDicomElement[5];
		delem[0]=new XpDicomElement(0x0020,0x0010,new Integer(ex));
		delem[1]=new XpDicomElement(0x0020,0x0011,new Integer(se));
		delem[2]=new XpDicomElement(0x0020,0x0013,new Integer(im));
		delem[3]=new XpDicomElement(0x0028,0x0010,new Integer(rows));
		delem[4]=new XpDicomElement(0x0028,0x0011,new Integer(columns));
	}

	public final int getValues(XpDicomElement[] values)
	{
		// Returns 1 if any lookup returned non-zero, otherwise 0; an empty array gives 0.
		int success=0;
		for (int i = 0; i < values.length; i++)
		{
			int ret=getValue(values[i]);
			if (ret!=0) success=1;
		}
		return success;
	}
	
	private boolean searchOverride(XpDicomElement de)
	{
		boolean result=false;
		if (delem!=null)
		{
			for (int i = 0; i < delem.length; i++) 
			{
				// The first element with a matching group and element wins, and its value is
				// copied into de.
				if ((de.group==delem[i].group) && (de.element==delem[i].element ))
				{
					de.value=delem[i].value;
					result=true;
					break;
				}
			}
		}
		return result;
	}
	
	public int getValue(XpDicomElement values)
	{		
		// These four codes of group 0x0008 always get an empty string and return 0, ahead of the
		// overrides and the wrapped object.
		if ((values.group==0x0008) && ((values.element==0x0020)||(values.element==0x0022)||(values.element==0x0030)||(values.element==0x0032)))
		{
			values.value="";
			return 0;
		}
		
		boolean over=searchOverride(values);
		if (over==true) return 0;
		return dobj.getValue(values);
	}

}
