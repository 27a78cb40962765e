package com.ge.med.terra.xpv.cuiActions;

import java.awt.event.ActionEvent;

public abstract class LazyBuildAction extends GeneralAction
{
  /**
   * This is set only after build() returns, so a build that throws is tried again on the next
   * action.
   */
  private boolean isBuilt_ = false;

  public LazyBuildAction(String command) { super(command); }

  // builds once on the first action, then activates every time
  public final void actionPerformed(ActionEvent e)
  {
    if(!isBuilt_) {
      build();
      isBuilt_ = true;
    }
    activate(e);
  }

  protected abstract void build();

  protected abstract void activate(ActionEvent e);


}
