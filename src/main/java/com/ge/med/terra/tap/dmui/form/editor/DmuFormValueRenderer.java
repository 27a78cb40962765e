package com.ge.med.terra.tap.dmui.form.editor;

import java.awt.Component;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Shows a formatted value in a form: a read-only text field of the given width, or for long
 * text a wrapping text area.
 */
public class DmuFormValueRenderer
{
  private JTextComponent text;

  public DmuFormValueRenderer(int columnWidth)
  {
    this(columnWidth, false);
  }

  /**
   * @param columnWidth - the width in characters
   * @param multiLine - true for a text area that wraps its lines at words
   */
  public DmuFormValueRenderer(int columnWidth, boolean multiLine)
  {
    if (multiLine)
    {
      JTextArea area = new JTextArea(1, columnWidth);
      area.setLineWrap(true);
      area.setWrapStyleWord(true);
      text = area;
    }
    else
    {
      text = new JTextField(columnWidth);
    }
    text.setEditable(false);
  }

  public Component getComponent()
  {
    return text;
  }

  /**
   * Shows the value's text; null shows nothing.
   */
  public void setValue(Object value)
  {
    text.setText(null == value ? "" : value.toString());
    text.setCaretPosition(0);
  }
}
