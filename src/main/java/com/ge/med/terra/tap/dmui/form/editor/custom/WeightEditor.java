package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.DmuResourceManager;
import com.ge.med.terra.tap.dmui.table.DmuFormatWeight;

import java.awt.Component;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Editor of the patient's weight: the number of kilograms typed in the default locale, given
 * back as a DS string ("70.5").
 */
public class WeightEditor extends TextFieldEditor
{
  private JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

  public WeightEditor()
  {
    super(6);
    panel.add(field);
    panel.add(new JLabel(DmuResourceManager.getString("WEIGHT_UNIT")));
  }

  public Component getComponent()
  {
    return panel;
  }

  /**
   * A value that is not a number is shown as stored.
   */
  protected String format(Object value)
  {
    Double kg = DmuFormatWeight.parse(value);
    return (null == kg) ? value.toString() : NumberFormat.getNumberInstance().format(kg);
  }

  protected Format getParser()
  {
    return NumberFormat.getNumberInstance();
  }

  protected Object toStored(Object parsed)
  {
    return BigDecimal.valueOf(((Number) parsed).doubleValue()).stripTrailingZeros().toPlainString();
  }
}
