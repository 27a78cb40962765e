package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.WeightEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatWeight;

/**
 * DicomFormat class that enforces the weight value to be a non-negative number.
 *
 */
public class DmuFormFormatWeight extends DmuFormatWeight
  implements DmuFormFormatter
{
  public DmuFormFormatWeight()
  {
    super();
  }

  public DmuFormFormatWeight( String tag )
  {
    super( tag );
  }

  /**
   * Get the component that will be used for rendering values in the given column
   * of lists,menus,tables,trees, etc.
   *
   * @param columnWidth - the width of the column (in characters) where values
   *                      will be displayed
   * @return Component - the renderer component
   */
  @Override
  public DmuFormValueRenderer getValueRenderer(int columnWidth)
  {
    return new DmuFormValueRenderer(columnWidth);
  }

  /**
   * Returns a reference to the dialog editor of this Format.
   *
   * @return Component
   */
  public DmuFormEditorInterface getValueEditor()
  {
      WeightEditor weightEditor = new WeightEditor();
    return weightEditor;
  }

  /**
   * Returns the defining tag.
   *
   * @return String - the 4-digit hex group value followed by the 4-digit hex element
   *             value
   */
  @Override
  public String getTag()
  {
    return tagStr;
  }

  @Override
  public Object getValueUnformatted(DMTagValueInterface tag)
  {
    return Util.getValue(tag, tagStr);
  }

  /**
   * The value must be a string holding a non-negative number.
   * @param value
   * @return boolean
   */
  public boolean isValid(Object value)
  {
    boolean ret = true;
    try
    {
      // Double.valueOf ignores surrounding spaces and accepts forms such as "1e2". A null or
      // non-String value throws and is caught, so it is invalid.
      Double kg = Double.valueOf((String) value);
      // Zero is allowed; only values below zero fail, e.g. "-0.5".
      if(kg < 0.0d)
      {
          ret = false;
      }
            }
    catch (Exception ex)
    {
      ret = false;
    }

    return ret;
  }
}
