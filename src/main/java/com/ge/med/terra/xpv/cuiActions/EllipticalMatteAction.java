/*
 * Action for the EllipticalMatte command; its handler is empty and has no effect.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class EllipticalMatteAction extends GeneralAction
{
  public EllipticalMatteAction() { super("EllipticalMatte"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
// TODO for mat
  }
}
