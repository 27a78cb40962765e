package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.table.DmuFormatPregnancy;

/**
 * Editor of the pregnancy status: a choice of the localized values and a blank one, given back
 * as the DICOM code (an Integer 1 to 4, or null for the blank).
 */
public class PregnancyEditor extends ChoiceEditor
{
  public PregnancyEditor()
  {
    super(DmuFormatPregnancy.getDisplayValues());
  }

  protected String getDisplay(Object value)
  {
    return DmuFormatPregnancy.getDisplayValueFromDicom(value);
  }

  protected Object getCode(String display)
  {
    return DmuFormatPregnancy.getDicomValueFromDisplay(display);
  }
}
