/*
 * Action for the Erase command whose handler has an empty body.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class EraseAction extends GeneralAction
{
  public EraseAction() { super("Erase"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
// TODO for erase
  }
}
