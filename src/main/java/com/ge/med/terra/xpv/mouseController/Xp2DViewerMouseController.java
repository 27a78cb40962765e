package com.ge.med.terra.xpv.mouseController;

import com.ge.med.terra.jami.XpMouseController;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * <p>Base of the mouse controllers of 2D viewers: every mouse method does nothing, and
 * setTarget keeps the component acted on. Subclasses override the gestures they handle.</p>
 */
public class Xp2DViewerMouseController extends MouseInputAdapter implements XpMouseController {

  protected JComponent target_;

  public void setTarget(JComponent jc){
    target_=jc;
  }
}
