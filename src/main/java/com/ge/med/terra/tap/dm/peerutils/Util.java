package com.ge.med.terra.tap.dm.peerutils;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMSeqItem;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Util
	{
	private Util()
		{}
	/**
	 * Splits on '[' and '(' and removes one trailing ']' or ')' from each piece. For example,
	 * "(0x51,0x1001)[0](0x8,0x50)" gives "0x51,0x1001", "0", "0x8,0x50". Null gives an empty
	 * array. StringTokenizer returns no empty tokens, so every s has at least one character.
	 */
	public static String[] breakupString(String str)
		{
		if(null == str)
			return new String[0];
		// The capacity is only an estimate of the piece count.
		ArrayList al = new ArrayList(str.length()/3);
		StringTokenizer st = new StringTokenizer(str, "[(");
		while (st.hasMoreTokens())
			{
			String s = st.nextToken();
			int rightParen = s.charAt(s.length()-1);
			int endIndex;
			if (']' != rightParen && ')' != rightParen)
				endIndex = s.length();
			else
				endIndex = s.length()-1;
			al.add(s.substring(0, endIndex));
			}
		return (String[]) al.toArray(new String[al.size()]);
		}
	/**
	 * @param tag the string representing all of the tags, with sequence item
	 * indices in square brackets, eg. "(0x51,0x1001)[0](0x8,0x50)".
	 */
	public static Object getValue(DMTagValueInterface tagValueIF, String tag)
		{
		// A null or empty path splits into nothing, so the method returns null.
		String[] split = breakupString(tag);
		DMTagValueInterface tv = tagValueIF;
		Object value = null;
		for (int i=0; i<split.length; i++)
			{
			// Even entries are tags and odd entries are item indices. An index is used only when
			// the current value is a sequence; otherwise it is ignored and the next tag is read
			// from the same tv.
			if (0==(i&1))
				{
				// A null sequence item ends the walk with null.
				if (tv == null)
					return null;
				value = tv.getValue(DMTag.parseTagString(split[i]));
				}
			else if (value instanceof DMSequence)
				{
				DMSeqItem si = ((DMSequence)value).getItem(Integer.parseInt(split[i]));
				value = (tv = si);
				}
			else if (value instanceof DMiSequence)
				{
				DMiSeqItem si = ((DMiSequence)value).getItem(Integer.parseInt(split[i]));
				value = (tv = si);
				}
			}
		return value;
		}
	/**
	Get a value from a tagValue object.  This is a shortcut for just 1 tag.
	@param brick the tagValue object array returned by parsing a dicom image composite.
	@param g the tag's group number
	@param e the tag's element number
	@return the Object value for the tag */
	public static Object get(tagValue[] brick, int g, int e)
		{
		// Returns the first entry matching both group and element, or null if there is none. brick
		// must not be null.
		for(int i=0; i<brick.length; i++)
			{
			if(brick[i].group==g)
				{
				if(brick[i].element==e)
					return brick[i].value;
				}
			}
		return null;
		}
	public static void main(String[] arg)
{
DMSession dms = new DMSession("file", "D:\\dev\\dicom\\ves\\i105209.CTDC.10",null);
DMComposite[] dmc = dms.getComposites();
Object o = getValue(dmc[0], "(0x51,0x1001)[0](0x8,0x50)");
System.out.println("0="+o);
o = getValue(dmc[0], "(0x51,0x1001)[0](0x8,0x1032)[0](0x8,0x100)");
System.out.println("0="+o);
o = getValue(dmc[0], "");
System.out.println("0="+o);
o = getValue(dmc[0], null);
System.out.println("0="+o);

}
	}
