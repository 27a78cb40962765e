/*
 * Adapts the pregnancy table formatter for forms: each call to getValueRenderer or getValueEditor
 * builds a new plain renderer or PregnancyEditor, raw values are read from the header at tagStr,
 * and validity follows the inherited display mapping.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.PregnancyEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatPregnancy;

public class DmuFormFormatPregnancy extends DmuFormatPregnancy implements DmuFormFormatter
{
  public DmuFormFormatPregnancy()
  {
     
  }
 
  public DmuFormFormatPregnancy(String tag)
  {
    super(tag);
  }

  public DmuFormValueRenderer getValueRenderer(int columnWidth)
  {
    DmuFormValueRenderer renderer = new DmuFormValueRenderer(columnWidth);
    return renderer;
  }

  public DmuFormEditorInterface getValueEditor()
  {
      PregnancyEditor pregnancyEditor = new PregnancyEditor();
    return pregnancyEditor;
  }

  public String getTag()
  {
    return this.tagStr;
  }

  public Object getValueUnformatted(DMTagValueInterface tag)
  {
    return Util.getValue(tag, this.tagStr);
  }

  public boolean isValid(Object value)
  {
    // A value is accepted only when the inherited getDisplayValueFromDicom maps it to a display
    // string, so validation and display share one rule.
    return (getDisplayValueFromDicom(value) != null);
  }
  
}
