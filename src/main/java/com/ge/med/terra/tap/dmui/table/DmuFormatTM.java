package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
* <p>Formats time (TM) VR values for table and ordering.</p>
*/
public class DmuFormatTM extends DmuFormatterAdapter
{
	/**
	* <p>Format used to parse TM values once they are normalized to HHmmss.SSS.</p>
	* 
	* @see SimpleDateFormat
	*/
	public static final SimpleDateFormat TM_FORMAT_PARSE = new SimpleDateFormat("HHmmss.SSS");
	/**
	* <p>The tag that this formatter will display</p>
	*/
	protected String tagStr = "(0x0010,0x0040)";
	/**
	* <p>The compator for this formatter. This class will compare the time values between two differnt DMObjects</p>
	*/
	protected Comparator<DMObject> timecomp = new Comparator<DMObject>()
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
			// A null object sorts after any non-null one.
			if(dmo1 == null) return 1;
			if(dmo2 == null) return -1;
			
			// Colons are already stripped here, and the result is null when the tag has no value.
			String s1 = DmuFormatTM.getTMValue(dmo1, tagStr);
			String s2 = DmuFormatTM.getTMValue(dmo2, tagStr);
			
			Date time1 = null;
			Date time2 = null;
			
			if( null != s1 ) { time1 = DmuFormatTM.parse(s1); }
			if( null != s2 ) { time2 = DmuFormatTM.parse(s2); }
			
			// Missing or unparsable times sort after parsed ones. Two such values count as equal.
			if( null == time1 )
			{
				if( null == time2 )
				{
					return 0;
				}
				else
				{
					return 1;
				}
			}
			else
			{
				if( null == time2 )
				{
					return -1;
				}
				else
				{
					return time1.compareTo(time2);
				}
			}
		}
	};
	/**
	* <p>Empty constructor for the class</p>
	*/
	public DmuFormatTM() {}
	/**
	* <p>Constructor for the calss</p>
	*
	* @param tag The tag that we be displaying in the table.
	*/
	public DmuFormatTM(String tag)
	{
		tagStr = tag;
	}
	/**
	* <p>Returns the name of the formatter</p>
	*/
	@Override public String getName() { return "TM Formatter"; }
	/**
	* <p>Returns the number of columns that this formatter is suppose to display</p>
	*/
	@Override public int getPreferredWidth() {return 50;}
	/**
	* <p>Returns the Comparator for this formatter</p>
	*/
	@Override public java.util.Comparator<DMObject> getComparator() {return timecomp;}
	/**
	* <p>returns the tags necessary for this formatter</p>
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
	* <p>Get the tag for DMObject</p>
	*
	* @param tagValIF The DMObject that we want the tag from
	* @param tagStr The tag that we want from the DMObject
	*/
	public static String getTMValue(DMTagValueInterface tagValIF, String tagStr)
	{
		// The stored value is cast to String. Colons are removed, so "12:30:45" becomes "123045".
		String time = (String)Util.getValue(tagValIF, tagStr);
		if(null != time)
		{
			time = time.replaceAll("\\:","");
		}
		return time;
	}
	/**
	* <p>Returns the value of the tag for the DMObject</p>
	*
	* @param tagValIF The DMObject that we want the tag from
	*/
	@Override public Object getValue(DMTagValueInterface tagValIF)
	{
		String tmStr = "";
		String str = getTMValue(tagValIF, tagStr);
		if(null != str)
		{
			// A parsed time is shown in the default locale's short time format. Otherwise the
			// colon-free raw text is shown.
			Date time = parse(str);
			if( null == time )
			{
				tmStr = str;
			}
			else
			{
				tmStr = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(time);
			}
		}
		return tmStr;
	}
	/**
	* <p>Returns the value of the DMObject for a tool tip</p>
	*
	* @param tagValIF The DMObject that we want the tag from
	*/
	@Override public String getToolTip(DMTagValueInterface tagValIF)
	{
		// The tooltip shows the stored value with its colons intact, or null when there is none.
		String exchangeFormat = null;
		if( null != tagValIF )
		{
			exchangeFormat = (String)Util.getValue(tagValIF, tagStr);
		}
		return exchangeFormat;
	}
	
	/**
	* <p>Parses a TM string (HH, HHMM, HHMMSS or HHMMSS.FFFFFF, colons allowed) into a time.
	* Returns null if the string is null or cannot be parsed.</p>
	*/
	public static Date parse(String text)
	{
		Date time = null;
		if(null == text) { return time; }

		int len = text.length();
		int st = 0;
		// Trailing characters at or below a space, such as blanks and control characters, are
		// dropped.
		while( (st < len) && (text.charAt(len - 1) <= ' ') )
		{
			len--;
		}

		// A new substring is made only when something was trimmed.
		String timeStr = (st > 0) || (len < text.length()) ? text.substring(st, len) : text;

		// remove the :
		timeStr = timeStr.replaceAll("\\:","");

		// The dot is looked up after colon removal. For example, "12:30:45.5" becomes "123045.5",
		// with the dot at 6.
		int dotIndex = timeStr.indexOf('.');

		// If the time is valid, do the work to format the string to be used by the parser

		// Check the length of the time String and the position of the fraction
		if( (timeStr.length() < 2) || (timeStr.length() > 13) || ((-1 != dotIndex) && (6 != dotIndex)) )
		{
			// Accepted lengths run from 2 to 13 characters, where 13 is six digits, a dot and six
			// fraction digits. A fraction must start right after six digits.
			return time;
		}

		// Reject a value with leading blanks
		if( timeStr.charAt(0) == ' ' )
		{
			return time;
		}

		// Prepare the time for parsing
		if( timeStr.length() == 2 )
		{
			// For example, "14" becomes "140000.0".
			timeStr += "0000" + ".0";
		}
		else if( timeStr.length() == 4 )
		{
			// For example, "1430" becomes "143000.0".
			timeStr += "00" + ".0";
		}
		else
		{
			// Prepare a HHMMSS without time fraction
			if( (-1 == dotIndex) && (timeStr.length() == 6) )
			{
				// For example, "143045" becomes "143045.0". Lengths 3 and 5 get no padding and go
				// to the parser as they are.
				timeStr += ".0";
			}
		}

		// The dot index was taken before padding, so only a fraction from the input is resized.
		// For example, "143045.5" becomes "143045.500".
		if(0 < dotIndex)
		{
			String frac = fracInMS(timeStr.substring(dotIndex + 1));
			timeStr = timeStr.substring(0, dotIndex) + "." + frac;
		}

		try
		{
			// A ParseException leaves the result null.
			time = TM_FORMAT_PARSE.parse(timeStr);
		}
		catch(ParseException ex) {}


		return time;
	}

	/**
	* <p>We only have millisecond accuracy - use only 3 positions.</p>
	*/
	protected static String fracInMS(String frac)
	{
		// The fraction is padded on the right, because ".5" s is 500 ms. For example, "5" gives
		// "500", "12" gives "120", "" gives "000" and "123456" gives "123".
		String padded;
		if(frac.length() > 3)
		{
			padded = frac.substring(0, 3);
		}
		else if(frac.length() == 0)
		{
			padded = "000";
		}
		else
		{
			padded = (frac + "00").substring(0, 3);
		}
		return padded;
	}
}
