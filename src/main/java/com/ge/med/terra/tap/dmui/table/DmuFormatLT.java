package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.Comparator;

/**
* <p>This class formats long text for displaying in the table</p>
*/
public class DmuFormatLT extends DmuFormatterAdapter
{
	/**
	* <p>The tag that this formatter will display</p>
	*/
	protected String tagStr = "";
	/**
	* <p>The Comparator for this formatter</p>
	*/
	protected Comparator<DMObject> ltcomp = new Comparator<DMObject>()
	{
		/**
		* <p>This will compare two DMObjects and determine relatively their size or value</p>
		*
		* @param dmo1 The first DMObject
		* @param dmo2 The second DMObject
		*/
		@Override
		public int compare(DMObject dmo1, DMObject dmo2)
		{
			// Null objects and missing values sort last.
			if( null == dmo1 ) return 1;
			if( null == dmo2 ) return -1;
			
			// The value is cast to String, so a value of any other type throws ClassCastException.
			String s1 = (String)dmo1.getValue(tagStr);
			String s2 = (String)dmo2.getValue(tagStr);
			
			if( null == s1 ) return (null == s2) ? 0 : 1;
			if( null == s2 ) return -1;
		
			// The order is case-sensitive, by String.compareTo.
			return s1.compareTo(s2);
		}
	};
	/**
	* <p>Constructor for the class</p>
	*/
	public DmuFormatLT(String tag)
	{
		tagStr = tag;
	}
	/**
	* <p>Returns how wide the table is allow to show this tag</p>
	*/
	@Override public int getPreferredWidth() {return 160;}
	/**
	* <p>The Comparator for this formatter</p>
	*/
	@Override public Comparator getComparator() {return ltcomp;}
	/**
	* <p>Determines which tag is necessary to display the data for this formatter</p>
	*/
	@Override public DMTag[] getNeededTags()
	{
		// Only even-indexed pieces of the split tag string are parsed as tags.
		String[] tagStrs = Util.breakupString(tagStr);
		java.util.List<DMTag> tags = new java.util.ArrayList<DMTag>(tagStrs.length);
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
	* <p>Gets the value of the tag for a DMObject</p>
	*/
	@Override public Object getValue(DMTagValueInterface tagValIF)
	{
		Object obj = Util.getValue(tagValIF, tagStr);
		// A missing value becomes ""; anything else is shown as its toString text.
		if(obj == null) return "";
		String str = obj.toString();
		return str;
	}
}
