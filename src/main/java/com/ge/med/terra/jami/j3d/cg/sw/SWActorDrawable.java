/*
 * Paints actors through the software renderer, but only when the parent container is T3DCapable.
 * It wraps the Graphics2D in an SWGraphics3D built from the drawable's transform and brackets
 * paintActors with begin and end, so queued triangles are drawn at the end.
 */
package com.ge.med.terra.jami.j3d.cg.sw;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.j3d.cg.T3DActorDrawable;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class SWActorDrawable extends T3DActorDrawable
{
  public SWActorDrawable()
  {
  }

  @Override
  public void paintComponent(Graphics g)
  {
    Graphics2D g2d = (Graphics2D) g;
    Container c    = this.getParent();

    if (c instanceof T3DCapable)
    {
      T3DCapable t3d = (T3DCapable) c;
      int width      = c.getWidth();
      int height     = c.getHeight();
      // The matrix is read into a fresh JnMatrix4d for each paint, so every frame uses the current
      // transform.
      CTransform ct = this.getTransform((byte) 2, (byte) 1);
      JnMatrix4d ras2display = new JnMatrix4d();
      ct.getVals(ras2display);

      SWGraphics3D g3d = new SWGraphics3D(g2d, t3d, ras2display);
      g3d.begin();
      this.paintActors(g3d);
      g3d.end();
    }
  }
}
