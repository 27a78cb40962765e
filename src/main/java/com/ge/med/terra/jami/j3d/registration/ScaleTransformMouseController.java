package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.XpMouseController;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
* Mouse controller that scales a linear transformable about the look point
* of its target while the mouse is dragged vertically.
*/
public class ScaleTransformMouseController extends MouseInputAdapter implements XpMouseController {
  protected int          prevY;
  protected T3DCapable       t3d;
  protected double[]         lookPoint = new double[3];
  protected double[]         transformArray = new double[16];
  protected JnMatrix4d       transform = new JnMatrix4d();
  protected JnMatrix4d       scaleTransform = new JnMatrix4d();
  protected LinearTransformable transformObject = null;

 /**
  * Sets the object whose linear transform is scaled.
  *@param lt
  */
  public void setLinearTransformable(LinearTransformable lt) { transformObject = lt;}

  //
  // MouseInputListner Implementation
  //
  public void mouseDragged(MouseEvent e) {
    // With no T3DCapable target there is no look point to scale about, so the drag is ignored.
    if (t3d == null)
      return;
    int y = e.getY();
    // Dragging down shrinks and dragging up grows. For example, with a height of 400, a 40-pixel
    // drag down gives 1 - 40/400 = 0.9 and a 40-pixel drag up gives 1.1.
    double scale = 1.0 - ((y - prevY) / (double) e.getComponent().getHeight());
    // Reuses the field buffers so that no arrays are allocated on each drag event.
    double[] lookPoint = this.lookPoint;
    t3d.getLookPoint(lookPoint);
    double[] tArray = transformArray;
    transformObject.getLinearTransform(tArray);
    JnMatrix4d transform = this.transform;
    transform.set(tArray);
    // scale the modelView transform: move the look point to the origin, scale, move it back
    transform.translate(-lookPoint[0], -lookPoint[1], -lookPoint[2]);
    scaleTransform.setScale(scale);
    transform.mul(scaleTransform, transform);
    transform.translate(lookPoint[0], lookPoint[1], lookPoint[2]);
    transform.get(tArray);
    transformObject.setLinearTransform(tArray);
    t3d.repaint();
    // Storing y makes the next event scale by its own step only, not by the whole drag.
    prevY = y;
  }

  public void mousePressed(MouseEvent e) {
    // Sets the reference so the first drag step is measured from the press point.
    prevY = e.getY();
  }

  public void setTarget(JComponent jc) {
    // A component that is not T3DCapable is ignored, and the previous target is kept.
    if(jc instanceof T3DCapable)
      t3d = (T3DCapable) jc;
  }
}
