/*
 * Routes each load-button action event to loadButton_actionPerformed on the gsps instance held
 * since construction.
 */
package com.ge.med.terra.jami.apps.gsps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class gsps_loadButton_actionAdapter implements ActionListener
{
  private gsps adaptee;
  gsps_loadButton_actionAdapter(gsps adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.loadButton_actionPerformed(e);
  }
}
