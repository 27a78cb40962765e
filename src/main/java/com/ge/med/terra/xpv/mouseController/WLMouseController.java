package com.ge.med.terra.xpv.mouseController;

import com.ge.med.idc.Capable;
import com.ge.med.idc.WindowLevelCapable;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * <p>Changes the window of the target's WindowLevelCapable while the mouse is dragged: to the
 * right widens the window, down raises the level, one unit a pixel. The width stays at least
 * 1.</p>
 */
public class WLMouseController extends Xp2DViewerMouseController {
  private Point last_ = new Point();

  public void mousePressed(MouseEvent e){
    last_.setLocation(e.getPoint());
  }

  public void mouseDragged(MouseEvent e){
    if (!(target_ instanceof Capable)) return;
    WindowLevelCapable wl = (WindowLevelCapable) ((Capable) target_).getCapable(WindowLevelCapable.class.getName());
    if (wl!=null){
      double min = wl.getWinMin();
      double max = wl.getWinMax();
      double width = Math.max(1.0,max-min+e.getX()-last_.x);
      double level = (max+min)/2.0+e.getY()-last_.y;
      wl.setWinMinMax(level-width/2.0,level+width/2.0);
      target_.repaint();
    }
    last_.setLocation(e.getPoint());
  }
}
