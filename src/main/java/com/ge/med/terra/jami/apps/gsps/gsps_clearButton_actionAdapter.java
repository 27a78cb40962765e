/*
 * Routes each clear-button action event to clearButton_actionPerformed on the gsps instance given
 * at construction, passing the event unchanged.
 */
package com.ge.med.terra.jami.apps.gsps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class gsps_clearButton_actionAdapter implements ActionListener
{
  private gsps adaptee;
  gsps_clearButton_actionAdapter(gsps adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.clearButton_actionPerformed(e);
  }
}
