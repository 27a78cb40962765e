package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;

/**
 * DicomFormat class for protocol names, LO values that may hold several values: getValue shows
 * them separated by ", " instead of the DICOM '\'.
 *
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 */
public class DmuFormatProtocol extends DmuFormatLO
{
  /**
   * Constructor using the default tag, Protocol Name.
   */
  public DmuFormatProtocol()
  {
    super("(0x0018,0x1030)");
  }

  public DmuFormatProtocol(String tag)
  {
    super(tag);
  }

  @Override
  public String getName()
  {
    return "Protocol Formatter";
  }

  /**
   * For example "HEAD\NECK" gives "HEAD, NECK"; a missing value gives "".
   */
  @Override
  public Object getValue(DMTagValueInterface tag)
  {
    Object value = Util.getValue(tag, tagStr);
    if (null == value)
    {
      return "";
    }
    return value.toString().replace("\\", ", ");
  }
}
