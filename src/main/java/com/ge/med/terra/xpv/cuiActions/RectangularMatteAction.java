/*
 * Action for the RectangularMatte command; its handler is empty and changes nothing.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class RectangularMatteAction extends GeneralAction
{
  public RectangularMatteAction() { super("RectangularMatte"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
// TODO for RectangularMatte
  }
}
