package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.table.DmuFormatDA;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.util.Date;

/**
 * Editor of a DA value: the date is shown and typed in the localized long date format (as the
 * table shows it) and given back as yyyyMMdd.
 */
public class DAEditor extends TextFieldEditor
{
  public DAEditor()
  {
    super(20);
  }

  /**
   * A value that is not a date is shown as stored.
   */
  protected String format(Object value)
  {
    try
    {
      return DateFormat.getDateInstance(DateFormat.LONG).format(DmuFormatDA.DA_FORMAT_PARSE.parse(value.toString().trim()));
    }
    catch (ParseException ex)
    {
      return value.toString();
    }
  }

  protected Format getParser()
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
    df.setLenient(false);
    return df;
  }

  protected Object toStored(Object parsed)
  {
    return DmuFormatDA.DA_FORMAT_PARSE.format((Date) parsed);
  }
}
