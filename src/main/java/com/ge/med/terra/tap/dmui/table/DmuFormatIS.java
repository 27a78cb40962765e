package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.Comparator;

/**
* <p>Formats integer string (IS) VR values for table and ordering.</p>
*/
public class DmuFormatIS extends DmuFormatterAdapter
{
	/**
	* <p>The tag that this formatter shows</p>
	*/
	protected String tagStr = "(0x0020,0x0011)";
	/**
	* <p>A Comparator used to sort this tag</p> 
	*/
	protected Comparator<DMObject> iscomp = new Comparator<DMObject>()
	{
		/**
		* <p>This method will compare the two DMObjects based on the tag of this formatter. It will then determine if the first DMObject is greater than,
		* equal to, or less than, the second DMObject</p> 
		*
		* @param dmo1 The first DMO that we are going to compare.
		* @param dmo2 The second DMO that we are going to compare.
		*/
		@Override
		public int compare(DMObject dmo1, DMObject dmo2)
		{
			// Null objects, and then missing values, sort last.
			if( null == dmo1 ) return 1;
			if( null == dmo2 ) return -1;
			
			Object value1 = dmo1.getValue(tagStr);
			Object value2 = dmo2.getValue(tagStr);
			
			if( null == value1 ) return (null == value2) ? 0 : 1;
			if( null == value2 ) return -1;
		
			String s1 = value1.toString();
			String s2 = value2.toString();
			
			// Numeric texts sort in numeric order, ahead of texts that do not parse. Texts that do
			// not parse sort among themselves by their text.
			try {
				int num1 = parse(s1);
				try {
					int num2 = parse(s2);
					return num1-num2;
				} catch(NumberFormatException nfex) {
					return -1;
				}
			} catch(NumberFormatException nfex) {
			}
			try {
				parse(s2);
				return 1;
			} catch(NumberFormatException nfex) {
			}
			return s1.compareTo(s2);
		}
	};
	/**
	* <p>Empty constructor for the class</p>
	*/
	public DmuFormatIS() {}
	/**
	* <p>Constructor for the class</p>
	*/
	public DmuFormatIS(String tag)
	{
		tagStr = tag;
	}
	/**
	* <p>Returns the preferred width of the column for this tag</p>
	*/
	@Override public int getPreferredWidth()
	{
		return 100;
	}
	/**
	* <p>Returns the Comparator for this formatter</p> 
	*/
	@Override public Comparator getComparator() 
	{
		 return iscomp;
	}
	/**
	* <p>Gets the tags needed to run this formatter</p> 
	*/
	@Override public DMTag[] getNeededTags()
	{
		// Only even-indexed pieces are tags, as in the other formatters.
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
	* <p>Returns the value of the tag that we are formatting</p> 
	*
	* @param tagValIF
	*/
	@Override public Object getValue(DMTagValueInterface tagValIF)
	{
		Object value = Util.getValue(tagValIF, tagStr);
		if( null == value ) { return ""; }
		String str = value.toString();
		// A parsable value is returned as an Integer. Any other value is returned as its raw text.
		try {
			int num = parse(str);
			return num;
		} catch(NumberFormatException ex) {}
		return str;
	}
	
	/**
	* <p>Parses an IS value, ignoring surrounding blanks and a leading plus sign.</p>
	*/
	public static int parse(String text)
		throws NumberFormatException
	{
		// For example, " +12 " gives 12. Blank text, or a lone "+", reaches parseInt as "" and
		// throws NumberFormatException.
		String val = text.trim();
		// Only one leading plus is removed, so "++5" still fails.
		val = val.substring( !val.isEmpty() && val.charAt(0) == '+' ? 1 : 0 );
		int num = Integer.parseInt(val);
		return num;
	}
}
