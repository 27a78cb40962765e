package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatPregnancy;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Editor of the pregnancy status: a choice of the localized values and a blank one, given back
 * as the DICOM code (an Integer 1 to 4, or null for the blank).
 */
public class PregnancyEditor implements DmuFormEditorInterface
{
  private JComboBox combo = new JComboBox();

  public PregnancyEditor()
  {
    combo.addItem("");
    String[] values = DmuFormatPregnancy.getDisplayValues();
    for (int ii = 0; ii < values.length; ii++)
    {
      combo.addItem(values[ii]);
    }
  }

  public Component getComponent()
  {
    return combo;
  }

  /**
   * A value that is not a code is added to the choice as read.
   */
  public void setValue(Object value)
  {
    String display = DmuFormatPregnancy.getDisplayValueFromDicom(value);
    if (null == display)
    {
      display = value.toString();
      combo.addItem(display);
    }
    combo.setSelectedItem(display);
  }

  /**
   * A chosen item that is not a display value is given back as read.
   */
  public Object getValue()
  {
    String display = (String) combo.getSelectedItem();
    if (0 == display.length())
    {
      return null;
    }
    Integer code = DmuFormatPregnancy.getDicomValueFromDisplay(display);
    return (null != code) ? (Object) code : display;
  }
}
