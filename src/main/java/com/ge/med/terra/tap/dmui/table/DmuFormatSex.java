package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;

/**
 * DicomFormat class for the patient's sex: getValue converts the DICOM code (M, F or O) to a
 * localized display string.
 *
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 */
public class DmuFormatSex extends DmuFormatDefault
{
  /**
   * DICOM codes, in the order of getDisplayValues.
   */
  private static final String[] DICOM_VALUES = new String[]{"M", "F", "O"};

  /**
   * Constructor using the default tag, Patient's Sex.
   */
  public DmuFormatSex()
  {
    super("(0x0010,0x0040)");
  }

  public DmuFormatSex(String tag)
  {
    super(tag);
  }

  @Override
  public String getName()
  {
    return "Sex Formatter";
  }

  public static String[] getDisplayValues()
  {
    return new String[]
    {
      DmuResourceManager.getString("SEX_MALE"),
      DmuResourceManager.getString("SEX_FEMALE"),
      DmuResourceManager.getString("SEX_OTHER")
    };
  }

  /**
   * The display string of a DICOM value: "" for a missing or blank value, null for a value that
   * is not one of the DICOM codes (which are upper case; padding blanks are ignored).
   */
  public static String getDisplayValueFromDicom(Object value)
  {
    String code = (null == value) ? "" : value.toString().trim();
    if (0 == code.length())
    {
      return "";
    }
    for (int ii = 0; ii < DICOM_VALUES.length; ii++)
    {
      if (DICOM_VALUES[ii].equals(code))
      {
        return getDisplayValues()[ii];
      }
    }
    return null;
  }

  /**
   * The DICOM code of a display string; "" for "" and null for a string that is not one of the
   * display values.
   */
  public static String getDicomValueFromDisplay(String display)
  {
    if (null == display || 0 == display.length())
    {
      return "";
    }
    String[] displayValues = getDisplayValues();
    for (int ii = 0; ii < displayValues.length; ii++)
    {
      if (displayValues[ii].equals(display))
      {
        return DICOM_VALUES[ii];
      }
    }
    return null;
  }

  /**
   * The localized sex; a value that is not a DICOM code is returned as read.
   */
  @Override
  public Object getValue(DMTagValueInterface tag)
  {
    Object value = Util.getValue(tag, tagStr);
    String display = getDisplayValueFromDicom(value);
    return (null != display) ? display : value.toString();
  }
}
