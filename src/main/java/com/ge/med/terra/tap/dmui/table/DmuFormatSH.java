package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.Comparator;

/**
* <p>Formats short string (SH) VR values for table and ordering.</p>
*/
public class DmuFormatSH extends DmuFormatterAdapter
{
	/**
	* <p>The string that we are looking for to display and compare</p>
	*/
	protected String tagStr = "(0x0020,0x0010)";
	/**
	* <p>The Compator to look at each short string and return if it is greater then, less then, or equal too</p>
	*/
	protected Comparator<DMObject> shcomp = new Comparator<DMObject>()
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
			// Null objects and missing values sort last.
			if( null == dmo1 ) return 1;
			if( null == dmo2 ) return -1;

			Object value1 = dmo1.getValue(tagStr);
			Object value2 = dmo2.getValue(tagStr);

			if(null==value1) {return (null==value2) ? 0 : 1;}
			if(null==value2) {return -1;}

			String s1 = value1.toString();
			String s2 = value2.toString();

			Integer num1 = null;
			Integer num2 = null;

			// Both values must parse as ints for a numeric order. Unlike DmuFormatIS.parse, no
			// trimming is done, so " 12" counts as text.
			try
			{
				num1 = new Integer( Integer.parseInt(s1) );
			}
			catch(NumberFormatException ex) {}
			try
			{
				num2 = new Integer( Integer.parseInt(s2) );
			}
			catch(NumberFormatException ex) {}
			// If neither value parses, the pair is ordered as text.
			if(num1==null && num2==null) { return s1.compareTo(s2); }
			if(num1==null) { return 1; }
			// This is reached when only the second value is non-numeric; the numeric first
			// value then sorts before it.
			if(num2==null) { return -1; }
			return Integer.compare(num1.intValue(), num2.intValue());
		}
	};
	/**
	* <p>Empty constructor for the class</p>
	*/
	public DmuFormatSH() {}
	/**
	* <p>Constructor for the class</p>
	*
	* @param tag The tag to display in the table.
	*/
	public DmuFormatSH(String tag)
	{
		tagStr = tag;
	}
	/**
	* <p>Returns the preffered width of the column in the table</p>
	*/
	@Override public int getPreferredWidth() {return 50;}
	/**
	* <p>Returns the Comparator used to compare the to DMObjects</p>
	*/
	@Override public java.util.Comparator<DMObject> getComparator() {return shcomp;}
	/**
	* <p>Returns the needed tags for this formatter</p>
	*/
	@Override public DMTag[] getNeededTags()
	{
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
	* <p>Returns the value of the tag </p>
	*
	* @param tagValIF The class that is used to retreaved the value of the tag
	*/
	@Override public Object getValue(DMTagValueInterface tagValIF)
	{
		// A missing value is shown as "".
		String shStr = "";
		Object obj = Util.getValue(tagValIF, tagStr);
		if(null != obj)
		{
			shStr = obj.toString();
		}
		return shStr;
	}
}
