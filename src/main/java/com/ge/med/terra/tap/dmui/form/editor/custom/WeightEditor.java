package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.DmuResourceManager;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatWeight;

import java.awt.Component;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor of the patient's weight: the number of kilograms typed in the default locale, given
 * back as a DS string ("70.5").
 */
public class WeightEditor implements DmuFormEditorInterface
{
  private JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
  private JTextField field = new JTextField(6);
  private Object stored;
  private String shown = "";

  public WeightEditor()
  {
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
  public void setValue(Object value)
  {
    stored = value;
    Double kg = DmuFormatWeight.parse(value);
    if (null != kg)
    {
      shown = NumberFormat.getNumberInstance().format(kg);
    }
    else
    {
      shown = (null == value) ? "" : value.toString();
    }
    field.setText(shown);
  }

  /**
   * The shown text unchanged gives the stored value back; a blank field gives "", text that is
   * not a number is given back as typed.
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
    ParsePosition pos = new ParsePosition(0);
    Number kg = NumberFormat.getNumberInstance().parse(text, pos);
    if (null == kg || pos.getIndex() != text.length())
    {
      return text;
    }
    return BigDecimal.valueOf(kg.doubleValue()).stripTrailingZeros().toPlainString();
  }
}
