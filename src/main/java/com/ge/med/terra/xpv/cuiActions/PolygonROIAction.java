/*
 * Action for the PolygonROI command; its handler does nothing.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class PolygonROIAction extends GeneralAction
{
  public PolygonROIAction() { super("PolygonROI"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
  }
}
