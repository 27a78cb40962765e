/*
 * Action for the TraceROI command whose handler has an empty body.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class TraceROIAction extends GeneralAction
{
  public TraceROIAction() { super("TraceROI"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
// TODO  for traceROI
  }
}
