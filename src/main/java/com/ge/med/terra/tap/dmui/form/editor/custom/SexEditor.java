package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatSex;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Editor of the patient's sex: a choice of the localized values and a blank one, given back as
 * the DICOM code (M, F, O, or "" for the blank).
 */
public class SexEditor implements DmuFormEditorInterface
{
  private JComboBox combo = new JComboBox();

  public SexEditor()
  {
    combo.addItem("");
    String[] values = DmuFormatSex.getDisplayValues();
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
   * A value that is not a DICOM code is added to the choice as read.
   */
  public void setValue(Object value)
  {
    String display = DmuFormatSex.getDisplayValueFromDicom(value);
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
    String code = DmuFormatSex.getDicomValueFromDisplay(display);
    return (null != code) ? code : display;
  }
}
