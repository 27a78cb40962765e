package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatSH;

/**
 * DmuFormat class to represent String values, which are wrapped in ()'s.
 * 
 * @see com.ge.med.terra.tap.dm.peerutils.Util
 * 
 */
public class DmuFormFormatSH extends DmuFormatSH implements DmuFormFormatter
{
  /**
   * DICOM SH value representation limits the number of characters in an SH field.
   */
  public final static int MAX_LENGTH = 16;
  
  /**
   * 
   * @param tag - the tag that marks the location in the header of this formatter's
   * value
   */
  public DmuFormFormatSH( String tag )
  {
    super( tag );
  }

  public DmuFormValueRenderer getValueRenderer(int columnWidth)
  {
    DmuFormValueRenderer renderer = new DmuFormValueRenderer(columnWidth);
    return renderer;

  }

  public DmuFormEditorInterface getValueEditor()
  {
      return null;
  }

  /**
   * Returns the defining tag.
   * @return String - the 4-digit hex group value followed by the 4-digit hex element
   *             value
   */
  public String getTag()
  {
    return tagStr;
  }

  public Object getValueUnformatted(DMTagValueInterface tag)
  {
    return Util.getValue(tag, tagStr);
  }

  /**
   * If the object value is not null, then both of the following elements
   * must be true:
   * 1.) its length does not exceed MAX_LENGTH.
   * 2.) it does not contain the '\' character.
   *
   * Otherwise it is valid.
   * @param value
   * @return boolean
   */
  public boolean isValid(Object value)
  {
    // A null value is valid; an exception from toString makes it invalid.
    boolean ret = true;
    try
    {
      if (null != value)
      {
        String check = value.toString();
        // Both checks run without stopping early, and either one alone rejects the value, e.g. any
        // 17-character string.
        if(check.length() > MAX_LENGTH)
        {
            ret = false;
        }
        // A backslash would turn the field into several DICOM values, so an SH value may not
        // contain one.
        if(-1 != check.indexOf('\\'))
        {
            ret = false;
        }
      }
    }
    catch (Exception ex)
    {
      ret = false;
    }

    return ret;
  }  
}
