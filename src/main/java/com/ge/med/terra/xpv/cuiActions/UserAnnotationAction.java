/*
 * Action for the UserAnnotation command; firing it runs an empty handler.
 */
package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class UserAnnotationAction extends GeneralAction
{
  public UserAnnotationAction() { super("UserAnnotation"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
// TODO for UserAnnotation
  }
}
