package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.table.DmuFormatSex;

/**
 * Editor of the patient's sex: a choice of the localized values and a blank one, given back as
 * the DICOM code (M, F, O, or "" for the blank).
 */
public class SexEditor extends ChoiceEditor
{
  public SexEditor()
  {
    super(DmuFormatSex.getDisplayValues());
  }

  protected String getDisplay(Object value)
  {
    return DmuFormatSex.getDisplayValueFromDicom(value);
  }

  protected Object getCode(String display)
  {
    return DmuFormatSex.getDicomValueFromDisplay(display);
  }
}
