package com.ge.med.terra.xpv.mouseController;

import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;

import java.awt.event.MouseEvent;

/**
 * <p>Zooms the image of the target's PanZoomCapable while the mouse is dragged: up enlarges,
 * every 100 pixels doubling the zoom, down shrinks.</p>
 */
public class ZoomMouseController extends Xp2DViewerMouseController {
  private int lastY_;

  public void mousePressed(MouseEvent e){
    lastY_=e.getY();
  }

  public void mouseDragged(MouseEvent e){
    if (!(target_ instanceof Capable)) return;
    PanZoomCapable pz = (PanZoomCapable) ((Capable) target_).getCapable(PanZoomCapable.class.getName());
    if (pz!=null){
      pz.setZoom(pz.getZoom()*Math.pow(2.0,-(e.getY()-lastY_)/100.0));
      target_.repaint();
    }
    lastY_=e.getY();
  }
}
