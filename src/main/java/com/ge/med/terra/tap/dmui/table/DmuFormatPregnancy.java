package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;

/**
 * DicomFormat class for the pregnancy status, a US value: getValue converts the DICOM code
 * (1 not pregnant, 2 possibly pregnant, 3 definitely pregnant, 4 unknown) to a localized
 * display string.
 *
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 */
public class DmuFormatPregnancy extends DmuFormatDefault
{
  /**
   * Constructor using the default tag, Pregnancy Status.
   */
  public DmuFormatPregnancy()
  {
    super("(0x0010,0x21C0)");
  }

  public DmuFormatPregnancy(String tag)
  {
    super(tag);
  }

  @Override
  public String getName()
  {
    return "Pregnancy Formatter";
  }

  /**
   * Display strings of the codes 1 to 4, in that order.
   */
  public static String[] getDisplayValues()
  {
    return new String[]
    {
      DmuResourceManager.getString("PREGNANCY_NOT_PREGNANT"),
      DmuResourceManager.getString("PREGNANCY_POSSIBLE"),
      DmuResourceManager.getString("PREGNANCY_DEFINITE"),
      DmuResourceManager.getString("PREGNANCY_UNKNOWN")
    };
  }

  /**
   * The display string of a DICOM value (a Number, or its text): "" for a missing or blank
   * value, null for anything but the codes 1 to 4.
   */
  public static String getDisplayValueFromDicom(Object value)
  {
    int code;
    if (value instanceof Number)
    {
      code = ((Number) value).intValue();
    }
    else
    {
      String str = (null == value) ? "" : value.toString().trim();
      if (0 == str.length())
      {
        return "";
      }
      try
      {
        code = Integer.parseInt(str);
      }
      catch (NumberFormatException ex)
      {
        return null;
      }
    }
    if (code < 1 || code > 4)
    {
      return null;
    }
    return getDisplayValues()[code - 1];
  }

  /**
   * The DICOM code of a display string; null for "" and for a string that is not one of the
   * display values.
   */
  public static Integer getDicomValueFromDisplay(String display)
  {
    String[] displayValues = getDisplayValues();
    for (int ii = 0; ii < displayValues.length; ii++)
    {
      if (displayValues[ii].equals(display))
      {
        return new Integer(ii + 1);
      }
    }
    return null;
  }

  /**
   * The localized pregnancy status; a value that is not a code is returned as read.
   */
  @Override
  public Object getValue(DMTagValueInterface tag)
  {
    Object value = Util.getValue(tag, tagStr);
    String display = getDisplayValueFromDicom(value);
    return (null != display) ? display : value.toString();
  }
}
