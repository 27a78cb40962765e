/*
 * Action for the HideGraphics command; firing it runs an empty handler.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class HideGraphicsAction extends GeneralAction
{
  public HideGraphicsAction() { super("HideGraphics"); } //$NON-NLS-1$

  public void actionPerformed(ActionEvent e)
  {
  // TODO for hide graphics
  }
}
