package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.util.Comparator;

/**
* <p>This is the default formatter for the SimpleTableModel.</p>
*/
public class DmuFormatDefault extends DmuFormatterAdapter
{
	/**
	* <p>The tag that this formatter is going to show</p>
	*/
	protected String tagStr;
	/**
	* <p>The Comparator for this formatter</p>
	*/
	protected Comparator<DMObject> defcomp = new Comparator<DMObject>()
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
			// A null object sorts after any non-null one, so nulls collect at the end of an
			// ascending sort.
			if(dmo1 == null) return (dmo2 == null) ? 0 : 1;
			if(dmo2 == null) return -1;
			
			Object o1 = dmo1.getValue(tagStr);
			Object o2 = dmo2.getValue(tagStr);
			
			// A missing tag value also sorts last.
			if(o1 == null) return (o2 == null) ? 0 : 1;
			if(o2 == null) return -1;
			
			// When either value is a String, the other is compared by its toString text,
			// whatever its type.
			if(o1 instanceof String)
				return ((String)o1).compareTo(o2.toString());
			if(o2 instanceof String)
				return o1.toString().compareTo((String)o2);
			
			if( (o1 instanceof Integer) && (o2 instanceof Integer) )
				return ((Integer)o1).compareTo((Integer)o2);

			if( (o1.getClass() == o2.getClass()) && (o1 instanceof Comparable) )
				return ((Comparable<Object>)o1).compareTo(o2);

			int h1 = o1.hashCode();
			int h2 = o2.hashCode();
			return (h1 < h2) ? -1 : ((h1 == h2) ? 0 : 1);
		}
	};
	/**
	* <p>Constructor for the class</p>
	*/
	public DmuFormatDefault(String tag)
	{
		tagStr = tag;
	}
	/**
	* <p>Returns the tag that we are showing</p>
	*/
	@Override public String getName() {return tagStr;}
	/**
	* <p>Returns the preferred width of the tag that we are showing</p>
	*/
	@Override public int getPreferredWidth() {return 50;}
	/**
	* <p>Returns the comparator of this formatter</p>
	*/
	@Override
	public java.util.Comparator<DMObject> getComparator()
	{
		return defcomp;
	}
	/**
	* <p>This method will determine what tags are needed to display the tag of this formatter</p>
	*/
	@Override
	public DMTag[] getNeededTags()
	{
		// Only even-indexed pieces of the split tag string are parsed as tags. For example, five
		// pieces give tags from pieces 0, 2 and 4.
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
	* <p>Returns the value of the tag that we are showing</p>
	*
	* @param tagValIF The table model, or DMObject.
	*/
	@Override public Object getValue(DMTagValueInterface tagValIF)
	{
		Object obj = Util.getValue(tagValIF, tagStr);
		// A missing value is shown as an empty string, not null.
		if(obj == null) return "";
		return obj;
	}
}
