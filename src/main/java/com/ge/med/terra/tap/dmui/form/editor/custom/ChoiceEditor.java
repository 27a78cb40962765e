package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * An editor choosing one of the display values of a coded tag, or a blank. A stored value that
 * has no display value is added to the choice as read, and given back as read when chosen.
 */
abstract class ChoiceEditor implements DmuFormEditorInterface
{
  private JComboBox combo = new JComboBox();

  private final int baseCount;

  protected ChoiceEditor(String[] displayValues)
  {
    combo.addItem("");
    for (int ii = 0; ii < displayValues.length; ii++)
    {
      combo.addItem(displayValues[ii]);
    }
    baseCount = combo.getItemCount();
  }

  /**
   * The display value of a stored value; null where it has none.
   */
  protected abstract String getDisplay(Object value);

  /**
   * The stored value of a display value or of the blank; null where it has none.
   */
  protected abstract Object getCode(String display);

  public Component getComponent()
  {
    return combo;
  }

  public void setValue(Object value)
  {
    while (combo.getItemCount() > baseCount)
    {
      combo.removeItemAt(baseCount);
    }
    String display = getDisplay(value);
    if (null == display)
    {
      display = value.toString();
      combo.addItem(display);
    }
    combo.setSelectedItem(display);
  }

  public Object getValue()
  {
    String display = (String) combo.getSelectedItem();
    Object code = getCode(display);
    return (null != code || 0 == display.length()) ? code : display;
  }
}
