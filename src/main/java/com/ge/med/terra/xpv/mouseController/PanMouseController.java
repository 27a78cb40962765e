package com.ge.med.terra.xpv.mouseController;

import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * <p>Pans the image of the target's PanZoomCapable while the mouse is dragged: the image point
 * under the mouse stays under it.</p>
 */
public class PanMouseController extends Xp2DViewerMouseController {
  private Point last_ = new Point();
  private Point2D p0_ = new Point2D.Double();
  private Point2D p1_ = new Point2D.Double();

  public void mousePressed(MouseEvent e){
    last_.setLocation(e.getPoint());
  }

  /**
   * The distance moved is measured in image pixels by the image component the events come
   * from; events from any other component are ignored.
   */
  public void mouseDragged(MouseEvent e){
    if (!(target_ instanceof Capable)) return;
    PanZoomCapable pz = (PanZoomCapable) ((Capable) target_).getCapable(PanZoomCapable.class.getName());
    Component src = e.getComponent();
    if (pz!=null && src instanceof XpVisualComponent){
      XpVisualComponent vc = (XpVisualComponent) src;
      vc.transformDisplayToImage(last_,p0_);
      vc.transformDisplayToImage(e.getPoint(),p1_);
      pz.setPan(pz.getPanX()+p1_.getX()-p0_.getX(),pz.getPanY()+p1_.getY()-p0_.getY());
      target_.repaint();
    }
    last_.setLocation(e.getPoint());
  }
}
