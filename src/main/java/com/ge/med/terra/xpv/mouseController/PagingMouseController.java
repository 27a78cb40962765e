/*
 * Steps through the frames of the enclosing FramePositioningCapable by one frame for every drag
 * event, going forward or back depending on whether the vertical offset from the press point grew
 * or shrank since the last step. setTarget must find that component before drags have any effect,
 * and each press resets the reference point.
 */
package com.ge.med.terra.xpv.mouseController;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * <p>Mousecontroller that provides page capability.</p>
 *
 */
public class PagingMouseController extends Xp2DViewerMouseController {
  /**
   * Nearest FramePositioningCapable ancestor of the target; it stays null, and drags do nothing,
   * until one is found.
   */
  private FramePositioningCapable vp;
  /**
   * Press location; drag offsets are measured from it.
   */
  private Point startPoint = null;
  private Point prevPoint = null;
  private boolean mPressed = false;
  /**
   * Offset used by the last step; it is reset to 0 on each press so the first drag compares
   * against the press point.
   */
  private double dyPrev = 0;

  /**
   * A target with no such ancestor ends the walk at null and returns, leaving vp as it was.
   */
  public void setTarget(JComponent comp) {
    java.awt.Container c = comp;
    while (!(c instanceof FramePositioningCapable)) {
      if (c==null) return;
      c = c.getParent();
    }
    vp = (FramePositioningCapable) c;
  }

  /**
   * Press at y=100, drag to 105: dy=5, and 5-0 is not negative, so it steps forward; then to 103:
   * dy=3, and 3-5<0, so it steps back. An unchanged dy steps forward, and moving back from index 0
   * with size 10 gives (0-1+10)%10 = 9.
   */
  private void page(double dy) {
    int size = vp.getNumFrames();
    if (size == 0) return;
    if (dy - dyPrev < 0) {
      vp.setFrameIndex((vp.getFrameIndex() - 1+size) % size);
    } else {
      vp.setFrameIndex((vp.getFrameIndex() + 1) % size);
    }
    dyPrev = dy;


  }

  //---------------- Mouse Adapters ----------------------------------

  public void mousePressed(MouseEvent me) {
    mPressed = true;
    prevPoint = startPoint = me.getPoint();
    dyPrev = 0;
  }

  public void mouseDragged(MouseEvent me) {
    if (mPressed && startPoint != null && vp != null) {
      // Dragging does not page while a CineCapable viewer is playing cine.
      if (vp instanceof CineCapable && ((CineCapable) vp).getCine()) return;
      Point p = me.getPoint();
      double dy = p.getY() - startPoint.getY();
      page(dy);
      prevPoint = p;
    }
  }

}
