package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.DmuResourceManager;

import java.text.NumberFormat;
import java.util.Comparator;

/**
 * DicomFormat class for the patient's weight, a DS value in kilograms: getValue shows the
 * number in the default locale followed by the unit.
 *
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 */
public class DmuFormatWeight extends DmuFormatDefault
{
  /**
   * Comparator used for weight column sorting: by number, missing and unreadable weights last.
   */
  protected Comparator<DMObject> weightcomp = new Comparator<DMObject>()
  {
    @Override
    public int compare(DMObject dmo1, DMObject dmo2)
    {
      if (dmo1 == null)
      {
        return 1;
      }
      if (dmo2 == null)
      {
        return -1;
      }
      Double kg1 = parse(dmo1.getValue(tagStr));
      Double kg2 = parse(dmo2.getValue(tagStr));
      if (null == kg1)
      {
        return (null == kg2) ? 0 : 1;
      }
      if (null == kg2)
      {
        return -1;
      }
      return kg1.compareTo(kg2);
    }
  };

  /**
   * Constructor using the default tag, Patient's Weight.
   */
  public DmuFormatWeight()
  {
    super("(0x0010,0x1030)");
  }

  public DmuFormatWeight(String tag)
  {
    super(tag);
  }

  @Override
  public String getName()
  {
    return "Weight Formatter";
  }

  @Override
  public Comparator<DMObject> getComparator()
  {
    return weightcomp;
  }

  /**
   * The weight of a DS value, surrounding blanks ignored; null for a missing or unreadable
   * value.
   */
  public static Double parse(Object value)
  {
    if (null == value)
    {
      return null;
    }
    try
    {
      return Double.valueOf(value.toString().trim());
    }
    catch (NumberFormatException ex)
    {
      return null;
    }
  }

  /**
   * For example "70.5" gives "70.5 kg" (in the default locale's digits). A missing value gives
   * "", one that is not a number is returned as read.
   */
  @Override
  public Object getValue(DMTagValueInterface tag)
  {
    Object value = Util.getValue(tag, tagStr);
    if (null == value)
    {
      return "";
    }
    Double kg = parse(value);
    if (null == kg)
    {
      return value.toString();
    }
    return NumberFormat.getNumberInstance().format(kg) + " " + DmuResourceManager.getString("WEIGHT_UNIT");
  }
}
