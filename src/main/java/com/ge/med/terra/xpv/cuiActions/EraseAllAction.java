package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public class EraseAllAction extends GeneralAction
{
  /**
   * Passes "EraseAll" to GeneralAction as this action's command name.
   */
  public EraseAllAction() { super("EraseAll"); } //$NON-NLS-1$
  public void actionPerformed(ActionEvent e)
  {
// TODO for erase all
  }
}
