package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.table.DmuFormatTM;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Editor of a TM value: the time is shown and typed in the localized medium time format (hours,
 * minutes, seconds) and given back as HHmmss; left unchanged, the stored value keeps its
 * fraction of a second.
 */
public class TMEditor extends TextFieldEditor
{
  public TMEditor()
  {
    super(12);
  }

  /**
   * A value that DmuFormatTM can not parse is shown as stored.
   */
  protected String format(Object value)
  {
    Date time = DmuFormatTM.parse(value.toString());
    return (null == time) ? value.toString() : DateFormat.getTimeInstance(DateFormat.MEDIUM).format(time);
  }

  protected Format getParser()
  {
    DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    df.setLenient(false);
    return df;
  }

  protected Object toStored(Object parsed)
  {
    return new SimpleDateFormat("HHmmss").format((Date) parsed);
  }
}
