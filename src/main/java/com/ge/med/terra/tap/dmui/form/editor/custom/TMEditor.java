package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatTM;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

/**
 * Editor of a TM value: the time is shown and typed in the localized medium time format (hours,
 * minutes, seconds) and given back as HHmmss.
 */
public class TMEditor implements DmuFormEditorInterface
{
  private JTextField field = new JTextField(12);
  private Object stored;
  private String shown = "";

  public Component getComponent()
  {
    return field;
  }

  /**
   * A value that DmuFormatTM can not parse is shown as stored.
   */
  public void setValue(Object value)
  {
    stored = value;
    shown = "";
    if (null != value)
    {
      Date time = DmuFormatTM.parse(value.toString());
      shown = (null == time) ? value.toString() : DateFormat.getTimeInstance(DateFormat.MEDIUM).format(time);
    }
    field.setText(shown);
  }

  /**
   * The shown text unchanged gives the stored value back, fraction of a second included; a
   * blank field gives "".
   */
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
    DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    df.setLenient(false);
    ParsePosition pos = new ParsePosition(0);
    Date time = df.parse(text, pos);
    if (null == time || pos.getIndex() != text.length())
    {
      return text;
    }
    return new SimpleDateFormat("HHmmss").format(time);
  }
}
