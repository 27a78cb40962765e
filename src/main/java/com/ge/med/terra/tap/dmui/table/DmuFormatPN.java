package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.util.dicom.PersonName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
* <p>Formats patients names for tables.</p>
*/
public class DmuFormatPN extends DmuFormatterAdapter
{
	/**
	* <p>The tag used to retrieve the string</p>
	*/
	protected String tagStr = "(0x0010,0x0010)";
	/**
	* <p>The Comparator for this formatter</p>
	*/
	protected Comparator<DMObject> pncomp = new Comparator<DMObject>()
	{
		/**
		* <p>This method will compare the two DMObjects based on the tag of this formatter. It will then determine if the first DMObject is greater than,
		* equal to, or less than, the second DMObject</p> 
		*
		* @param dmo1 The first DMO that we are going to compare.
		* @param dmo2 The second DMO that we are going to compare.
		*/
		@Override public int compare(DMObject dmo1, DMObject dmo2)
		{
			// Null objects sort last, but a missing name is not checked here and goes straight to
			// PersonName.
			if( null == dmo1 ) return 1;
			if( null == dmo2 ) return -1;
			
			// The stored value is cast to String, so a value of any other type throws
			// ClassCastException.
			PersonName pn1 = new PersonName( (String)dmo1.getValue(tagStr) );
			PersonName pn2 = new PersonName( (String)dmo2.getValue(tagStr) );
			
			String s1 = pn1.toFormattedString();
			String s2 = pn2.toFormattedString();
			
			// Names are ordered by their formatted form, ignoring case, not by the stored string.
			return s1.compareToIgnoreCase(s2);
		}
	};
	/**
	* <p>Empty constructor for the class</p>
	*/
	public DmuFormatPN() {}
	/**
	* <p>Constructor for the class</p>
	*
	* @param tag The DMTag for the patients name
	*/
	public DmuFormatPN(String tag)
	{
		tagStr = tag;
	}
	/**
	* <p>Returns the name of the formatter</p>
	*/
	@Override public String getName() { return "PN Formatter"; }
	/**
	* <p>Returns the number of columns to show the patients name</p>
	*/
	@Override public int getPreferredWidth() {return 160;}
	/**
	* <p>This Comparator that is used to compare two strings</p>
	*/
	@Override public java.util.Comparator<DMObject> getComparator() {return pncomp;}
	/**
	* <p>Returns all of the Tags needed for the formatter</p>
	*/
	@Override public DMTag[] getNeededTags()
	{
		// Only even-indexed pieces of the split tag string are parsed as tags.
		String[] tagStrs = Util.breakupString(tagStr);
		List<DMTag> tags = new ArrayList<DMTag>(tagStrs.length);
		for (int i=0; i<tagStrs.length; i++)
		{
			if( (i&1) == 0 )
			{ // even, so a valid tag
				tags.add( DMTag.parseTagString(tagStrs[i]) );
			}
		}
		return tags.toArray(new DMTag[tags.size()]);
	}
	/**
	* <p>Runs the methods in PersonName to retreave the tag and return it as a string</p>
	*
	* @param tagValIF 
	*/
	@Override public Object getValue(DMTagValueInterface tagValIF)
	{
		// The cell shows the formatted name, while the tooltip below shows the stored string
		// unchanged.
		String str = (String)Util.getValue(tagValIF, tagStr);
		String pnStr = PersonName.toFormattedString(str);
		return pnStr;
	}
	/**
	* <p>Returns a the patients name for a tooltip</p>
	*
	* @param tagValIF 
	*/
	@Override public String getToolTip(DMTagValueInterface tagValIF)
	{
		// The tooltip is null when no interface is given or the tag has no value.
		String exchangeFormat = null;
		if( null != tagValIF )
		{
			exchangeFormat = (String)Util.getValue(tagValIF, tagStr);
		}
		return exchangeFormat;
	}
}
