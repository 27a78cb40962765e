package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;

import java.awt.Component;
import java.text.Format;
import java.text.ParsePosition;

import javax.swing.JTextField;

/**
 * An editor showing a stored value as text in a field and reading typed text back with a
 * Format. The shown text left unchanged gives the stored value back, a blank field gives "",
 * and text the Format does not read whole is given back as typed.
 */
abstract class TextFieldEditor implements DmuFormEditorInterface
{
  protected JTextField field;
  private Object stored;
  private String shown = "";

  protected TextFieldEditor(int columns)
  {
    field = new JTextField(columns);
  }

  /**
   * The text shown for a stored value that is not null.
   */
  protected abstract String format(Object value);

  /**
   * The Format reading typed text.
   */
  protected abstract Format getParser();

  /**
   * The stored form of what the parser read.
   */
  protected abstract Object toStored(Object parsed);

  public Component getComponent()
  {
    return field;
  }

  public void setValue(Object value)
  {
    stored = value;
    shown = (null == value) ? "" : format(value);
    field.setText(shown);
  }

  public Object getValue()
  {
    String text = field.getText().trim();
    if (text.equals(shown.trim()))
    {
      return stored;
    }
    if (0 == text.length())
    {
      return "";
    }
    ParsePosition pos = new ParsePosition(0);
    Object parsed = getParser().parseObject(text, pos);
    if (null == parsed || pos.getIndex() != text.length())
    {
      return text;
    }
    return toStored(parsed);
  }
}
