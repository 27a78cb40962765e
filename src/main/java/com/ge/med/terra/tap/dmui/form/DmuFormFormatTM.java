package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.TMEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatTM;

import java.util.Date;

/**
 * Customization of the DmuFormatTM class to include the TMEditor.
 *
 */
public class DmuFormFormatTM extends DmuFormatTM implements DmuFormFormatter
{

  public DmuFormFormatTM(String tagStr)
  {
    super(tagStr);
  }

  public DmuFormValueRenderer getValueRenderer(int columnWidth)
  {
    DmuFormValueRenderer renderer = new DmuFormValueRenderer(columnWidth);
    return renderer;
  }

  public DmuFormEditorInterface getValueEditor()
  {
      TMEditor editor = new TMEditor();
    return editor;
  }

  public String getTag()
  {
    return this.tagStr;
  }

  public Object getValueUnformatted(DMTagValueInterface tagInter)
  {
    // Unlike the other form formatters, this reads through getTMValue rather than Util.getValue.
    return getTMValue(tagInter, this.tagStr);
  }

  public boolean isValid(Object value)
  {
    boolean ret = true;
    // No exception is caught here, so a non-String value makes the cast throw ClassCastException
    // to the caller; the result is false only when parse returns null.
    Date date = parse((String) value);
    if (null == date)
    {
      ret = false;
    }

    return ret;
  }
}
