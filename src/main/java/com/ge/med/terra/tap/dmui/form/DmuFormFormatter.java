package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatter;

/**
 * A formatter of one tag in a form: besides the text shown (getValue) it gives the component
 * that shows it, the editor that changes it, the value as stored in the header, and whether a
 * value may be stored.
 */
public interface DmuFormFormatter extends DmuFormatter
{
  /**
   * The component showing the values of this tag in a column of the given width (characters).
   */
  public DmuFormValueRenderer getValueRenderer(int columnWidth);

  /**
   * The editor of a value of this tag, null where the value is typed as stored.
   */
  public DmuFormEditorInterface getValueEditor();

  /**
   * The tag, e.g. "(0x0010,0x0010)".
   */
  public String getTag();

  /**
   * The value as stored in the header, unformatted.
   */
  public Object getValueUnformatted(DMTagValueInterface tag);

  /**
   * Whether the value (in the stored form) may be written to the header.
   */
  public boolean isValid(Object value);
}
