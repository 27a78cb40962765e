package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Editor of long text (LT): a text area of several lines, the value kept as typed.
 */
public class MultiLineEditor implements DmuFormEditorInterface
{
  private JTextArea area = new JTextArea(8, 40);
  private JScrollPane pane = new JScrollPane(area);

  public MultiLineEditor()
  {
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
  }

  public Component getComponent()
  {
    return pane;
  }

  public void setValue(Object value)
  {
    area.setText(null == value ? "" : value.toString());
    area.setCaretPosition(0);
  }

  public Object getValue()
  {
    return area.getText();
  }
}
