/*
 * Action for the ShowGraphics command; its handler is empty and has no effect.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class ShowGraphicsAction extends GeneralAction
{
  public ShowGraphicsAction() { super("ShowGraphics"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
// TODO for showgraphics
  }
}
