package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatDA;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import javax.swing.JTextField;

/**
 * Editor of a DA value: the date is shown and typed in the localized long date format (as the
 * table shows it) and given back as yyyyMMdd.
 */
public class DAEditor implements DmuFormEditorInterface
{
  private JTextField field = new JTextField(20);
  private Object stored;
  private String shown = "";

  public Component getComponent()
  {
    return field;
  }

  /**
   * A value that is not a date (old dotted dates are read) is shown as stored.
   */
  public void setValue(Object value)
  {
    stored = value;
    shown = "";
    if (null != value)
    {
      String da = value.toString().trim().replaceAll("\\.", "");
      try
      {
        shown = DateFormat.getDateInstance(DateFormat.LONG).format(DmuFormatDA.DA_FORMAT_PARSE.parse(da));
      }
      catch (ParseException ex)
      {
        shown = value.toString();
      }
    }
    field.setText(shown);
  }

  /**
   * The shown text unchanged gives the stored value back; a blank field gives "".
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
    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
    df.setLenient(false);
    ParsePosition pos = new ParsePosition(0);
    Date date = df.parse(text, pos);
    if (null == date || pos.getIndex() != text.length())
    {
      return text;
    }
    return DmuFormatDA.DA_FORMAT_PARSE.format(date);
  }
}
