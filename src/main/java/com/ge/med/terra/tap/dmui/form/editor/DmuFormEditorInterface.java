package com.ge.med.terra.tap.dmui.form.editor;

import java.awt.Component;

/**
 * An editor of one tag value: it shows the value as stored in the header in the form a user
 * reads, and gives back what the user made of it in the stored form.
 */
public interface DmuFormEditorInterface
{
  /**
   * The component to place in a form or dialog.
   */
  public Component getComponent();

  /**
   * Shows the stored value; null or "" shows an empty editor.
   */
  public void setValue(Object value);

  /**
   * The value in the stored form. Text the editor can not convert is given back as typed, for
   * the formatter's isValid to refuse.
   */
  public Object getValue();
}
