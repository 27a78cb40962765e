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
 * are performed on a T3DComponent using a fixed step factor
 *
 * <p> User preference controlling step factor can be specified through key: <br/>
 * <i>J3DDfovStepActiveAnnotation.stepFactor</i>
 */
public class J3DDfovStepActiveAnnotation implements ActiveAnnotationControl {
        
  /**
   * The step is added to or subtracted from the view height directly. It is read once at class
   * load, and a non-numeric value fails class initialization.
   */
  private static int stepFactor = Integer.parseInt(CvPropertiesManager.getProperty("J3DDfovStepActiveAnnotation.stepFactor", "100"));
  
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
    t3dcap_ = (T3DCapable) capable.getCapable(T3DCapable.class.getName());
  }

  public void mouseClicked(MouseEvent e) {

      // When no capable was bound through listenTo, the nearest T3DViewport ancestor of the event
      // source is looked up and kept for later clicks.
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

      if (t3dcap_ == null || CvUtils.isCinePlaying(t3dcap_)) {
          return;
      }

      // Left click subtracts the step, unless the height would not stay above zero, and right
      // click adds it. With the default 100, a height of
      // 300 becomes 200 or 400. Other buttons leave the height unchanged but still set and repaint
      // it.
      double dfov = t3dcap_.getViewHeight();
      if (e.getButton() == MouseEvent.BUTTON1) {
          // Left Click
          if (dfov - (double)stepFactor > 0) {
              dfov -= (double)stepFactor;
          }
      } else if (e.getButton() == MouseEvent.BUTTON3) {
          // Right Click
          dfov += (double)stepFactor;
      }

      t3dcap_.setViewHeight(dfov);
      t3dcap_.repaint();
  }

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

}
