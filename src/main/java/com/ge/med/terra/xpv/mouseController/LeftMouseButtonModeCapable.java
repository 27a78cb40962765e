package com.ge.med.terra.xpv.mouseController;

import javax.swing.event.ChangeListener;

/**
 * <p>A mouse controller whose left button works in one of several modes (0 select, 1 page,
 * 2 pan, 3 zoom, 4 window/level, 5 rotate ...); listeners hear each change of mode.</p>
 */
public interface LeftMouseButtonModeCapable {

  public int getLeftMouseButtonMode();

  public void setLeftMouseButtonMode(int mode);

  /**
   * @return the modes a controller is installed for, ascending.
   */
  public int[] getSupportedModes();

  public void addChangeListener(ChangeListener l);

  public void removeChangeListener(ChangeListener l);
}
