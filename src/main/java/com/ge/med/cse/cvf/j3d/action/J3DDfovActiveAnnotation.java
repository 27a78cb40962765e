/*
 * Zooms a 3D view on mouse clicks: left click divides the view height by a scaling factor, right
 * click multiplies it, and the view is then repainted. The target view is set through listenTo or
 * setCapable, or else found on the first click by walking up the event source's parents to the
 * enclosing T3DViewport, and is kept after that. Clicks are ignored while cine is playing.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * This class control the amount of zooming in/out when left and right clicks
 * are performed on a T3DComponent
 * <p> User preference controlling scaling factor can be specified through key: <br/>
 * <i>J3DDfovActiveAnnotation.scalingFactor</i>
 */
public class J3DDfovActiveAnnotation implements ActiveAnnotationControl {
        
  /**
   * Read once at class load and shared by all instances; with the default 2, a height of 300
   * becomes 150 on left click or 600 on right click.
   */
  private static int scalingFactor = Integer.parseInt(CvPropertiesManager.getProperty("J3DDfovActiveAnnotation.scalingFactor", "2"));
  
  private T3DCapable t3dcap_ = null;
  
  public String getShortDescription() {
    return "Adjust DFOV";
  }

  public void listenTo(Component c) {
    if(c instanceof Capable) {
      setCapable((Capable)c);
    }
  }

  public void setCapable(Capable capable) {
    // If no T3DCapable is returned, the field stays null and the next click searches the parents
    // instead.
    t3dcap_ = (T3DCapable) capable.getCapable(T3DCapable.class.getName());
  }

  public void mouseClicked(MouseEvent e) {

      if (t3dcap_ == null) {
        /*
         * Get Viewport from source of event
         */
        JComponent o = (JComponent) e.getSource();
        
        while ((o != null) && !(o instanceof T3DViewport)) {
            o = (JComponent) o.getParent();
        }
        if ((o == null) || !(o instanceof T3DCapable)) {
            return;
        }

        t3dcap_ = (T3DCapable) o;
      }

      if (t3dcap_ != null && !CvUtils.isCinePlaying(t3dcap_)) {
        
        double dfov = t3dcap_.getViewHeight();
        // Buttons other than left and right leave the height unchanged, but it is still set and
        // repainted.
        if (e.getButton() == MouseEvent.BUTTON1) {
          // Left Click
          dfov = dfov / (double)scalingFactor;
        } else if (e.getButton() == MouseEvent.BUTTON3) {
          // Right Click
          dfov = dfov * (double)scalingFactor;
        }
        
        t3dcap_.setViewHeight(dfov);
        t3dcap_.repaint();
       
      }
  }

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

}
