package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.SexEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatSex;

/**
 * Customization of DmuFormatSex.
 * 
 */
public class DmuFormFormatSex extends DmuFormatSex implements DmuFormFormatter
{
  public DmuFormFormatSex()
  {
    super();
  }

  public DmuFormFormatSex( String tag)
  {
    super(tag);
  }

  /**
   * Get the component that will be used for rendering values in the given column
   * of lists,menus,tables,trees, etc.
   * @param columnWidth - the width of the column (in characters) where values
   * will be displayed
   * @return Component - the renderer component (only instantiated once per column)
   */
  public DmuFormValueRenderer getValueRenderer(int columnWidth)
  {
      // A new renderer is created on every call; nothing here caches it per column.
      return new DmuFormValueRenderer(columnWidth);
  }

  /**
   * Returns a reference to the dialog editor of this Format.
   * @return DmuFormEditorInterface
   */
  public DmuFormEditorInterface getValueEditor()
  {
      // Each call returns a new SexEditor, so editor state is not shared between callers.
      SexEditor sexEditor = new SexEditor();
    return sexEditor;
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
   * The value is valid if it has a display value, i.e. it is one of the
   * accepted values.
   * 
   * @param value
   * @return boolean
   */
  public boolean isValid(Object value)
  {
    // Accepted values are exactly those the superclass maps to a non-null display value.
    return (getDisplayValueFromDicom(value) != null);
  }
}
