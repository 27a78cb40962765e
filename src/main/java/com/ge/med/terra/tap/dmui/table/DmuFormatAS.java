package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * DicomFormat class that auto-generates the getNeededTags method from a incoming
 * string of bracketed tags.
 *
 * Always has the getValue convert the dicom age string to a localized
 * display string.
 *
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 *
 */
public class DmuFormatAS extends DmuFormatterAdapter
{
  /**
   * Unit codes in ascending order of length. The index is both the sort rank and the position in
   * getDisplayValues.
   */
  private static final String[] DICOM_VALUES = new String[]{"D", "W", "M", "Y"};

  /**
   * <b> Instance Variables </b>
   *
   */
  protected String tagStr = "(0x0010, 0x1010)";

  /**
   * Comparator used for age column sorting.
   *
   */
  protected Comparator<DMObject> agecomp;

  /**
   * Constructor using the default tag.
   *
   */
  public DmuFormatAS()
  {
    super();
    agecomp = new Comparator<DMObject>()
    {
      /**
       *
       * @param dmo1 DMObject
       * @param dmo2 DMObject
       * @return int
       */
      @Override
      public int compare(DMObject dmo1, DMObject dmo2)
      {
        // Null objects sort after every non-null object.
        if (dmo1 == null)
        {
          return 1;
        }
        if (dmo2 == null)
        {
          return -1;
        }

        String ageStr1 = (String) dmo1.getValue(tagStr);
        String ageStr2 = (String) dmo2.getValue(tagStr);

        int age1 = -1;
        int age2 = -1;
        String type1 = null;
        String type2 = null;

        if (null != ageStr1)
        {
          // The last character is the unit and the rest is the number, e.g. "045Y" gives 45 and
          // "Y".
          try
          {
            age1 = Integer.parseInt(ageStr1.substring(0, ageStr1.length() - 1));
            type1 = ageStr1.substring(ageStr1.length() - 1);
          }
          catch (Exception e)
          {
            // An unreadable age is treated as no age.
            age1 = -1;
          }
        }

        if (null != ageStr2)
        {
          try
          {
            age2 = Integer.parseInt(ageStr2.substring(0, ageStr2.length() - 1));
            type2 = ageStr2.substring(ageStr2.length() - 1);
          }
          catch (Exception e)
          {
            // An unreadable age is treated as no age.
            age2 = -1;
          }
        }

        // An object with no age sorts after one with an age; two without ages compare equal.
        if (null == type1 || -1 == age1)
        {
          if (null == type2 || -1 == age2)
          {
            return 0;
          }
          return 1;
        }

        if (null == type2 || -1 == age2)
        {
          return -1;
        }

        // With the same unit, ages are ordered by number. This unit match is case-sensitive.
        if (type1.equals(type2))
        {
          if (age1 < age2)
          {
            return -1;
          }
          else if (age1 > age2)
          {
            return 1;
          }
          else
          {
            return 0;
          }
        }

        // With different units, only the unit decides, so any day age sorts before any week age,
        // e.g. "400D" before "002W".
        int idx1 = getTypeIndex(type1);
        int idx2 = getTypeIndex(type2);

        if (idx1 < idx2)
        {
          return -1;
        }
        else if (idx1 > idx2)
        {
          return 1;
        }
        else
        {
          return 0;
        }
      }
    };
  }

  public DmuFormatAS(String tag)
  {
    this();
    // Assigned after this() built the comparator. The comparator reads tagStr each time it runs,
    // so it uses this tag.
    this.tagStr = tag;
  }

  public static int getTypeIndex(String type)
  {
    for (int ii = 0; ii < DICOM_VALUES.length; ii++)
    {
      if (DICOM_VALUES[ii].equalsIgnoreCase(type))
      {
        return ii;
      }
    }
    return -1;
  }
  /**
   *
   * @return String
   */
  @Override
  public String getName()
  {
    return "AS Formatter";
  }

  /**
   *
   * @return int
   */
  @Override
  public int getPreferredWidth()
  {
    return 50;
  }

  /**
   * Returns the Comparator to be used for sorting.
   *
   * @return Comparator
   */
  public Comparator<DMObject> getComparator()
  {
    return this.agecomp;
  }

  /**
   * Returns the array of DMTags needed to render the value string.
   *
   * @return DMTag[]
   */
  @Override
  public DMTag[] getNeededTags()
  {
    String[] tagStrs = Util.breakupString(tagStr);
    List<DMTag> tags = new ArrayList<DMTag>(tagStrs.length);
    for (int ii = 0; ii < tagStrs.length; ii++)
    {
      // Only even-indexed pieces become tags and odd-indexed pieces are skipped, e.g. of five
      // pieces, 0, 2 and 4 are parsed.
      if ((ii & 1) == 0)
      {
        tags.add(DMTag.parseTagString(tagStrs[ii]));
      }
    }
    return (tags.toArray(new DMTag[0]));
  }

  public static String[] getDisplayValues()
  {
    String[] displayValues =
      new String[]
    {
      DmuResourceManager.getString("AGE_DAYS"),
      DmuResourceManager.getString("AGE_WEEKS"),
      DmuResourceManager.getString("AGE_MONTHS"),
      DmuResourceManager.getString("AGE_YEARS")
    };

    return displayValues;
  }

  /**
   * The DmuResourceManager needs to have been initialized prior to referencing
   * the getValue method since it uses getString.
   *
   * The string returned from the getValue method will be the age number
   * followed by its translated unit.  Values that cannot be converted are
   * returned unchanged.
   *
   * @param tag DMTagValueInterface
   * @return Object
   */
  public Object getValue(DMTagValueInterface tag)
  {
    String ageStr = (String) Util.getValue(tag, tagStr);

    try
    {
      // Only the fixed four-character form is converted; any other length is returned as read.
      if((null != ageStr) && (4 == ageStr.length()))
      {
        int age = Integer.parseInt(ageStr.substring(0, ageStr.length() - 1));
        String type = ageStr.substring(ageStr.length() - 1);
        int idx = getTypeIndex(type);

        // For example, "045Y" gives "45 " plus the AGE_YEARS text. An unknown unit makes idx -1,
        // the array access throws, and the raw string is kept.
        ageStr = age + " " + getDisplayValues()[idx];
      }      
    }
    catch(Exception e)
    {
      // Leave string unchanged on *any* exception.
    }

    return ageStr;
  }

  /**
   *
   * @param tag
   * @return String
   */
  @Override
  public String getToolTip(DMTagValueInterface tag)
  {
    String exchangeFormat = null;
    if (null != tag)
    {
      exchangeFormat = (String) Util.getValue(tag, tagStr);
    }
    return exchangeFormat;
  }

}
