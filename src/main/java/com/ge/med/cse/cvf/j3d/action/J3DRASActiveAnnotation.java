package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.j3d.controls.J3DPanMouseController;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * 3D View Pan <br/>
 * This class pans the image of a 3D viewport when the mouse is dragged
 * over the annotation, showing a pan cursor while inside it
 */
public class J3DRASActiveAnnotation implements ActiveAnnotationControl {
  private T3DCapable t3dcap_ = null;

  /**
   * The viewport's cursor from before the pan cursor was shown, put back on exit or release.
   */
  private java.awt.Cursor currentPortCursor = null;
  
  private J3DPanMouseController pan = new J3DPanMouseController();
  /**
   * True from mouseEntered until a mouseExited that happens without the left button held.
   * mouseReleased restores the cursor only while this is true.
   */
  private Boolean insideRAS = false;

  /**
   * Built on first entry and then reused by this instance.
   */
  private java.awt.Cursor PAN_CURSOR = null;

  public J3DRASActiveAnnotation() {
    super();
  }

  public void setCapable(Capable cmponent) {
    t3dcap_ = (T3DCapable)cmponent.getCapable("com.ge.med.idc.T3DCapable");
  }

  /**
   * Binds this annotation to the given component if it is Capable.
   * 
   * @param c component to listen to
   */
  public void listenTo(Component c) {
    if(c instanceof Capable) {
      setCapable((Capable)c);
    }
    // Else do nothing
  }

  public String getShortDescription() {
    return "PAN Image";
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
    // Set first, even when the viewport lookup below finds nothing.
    insideRAS = true;
    if (t3dcap_ == null) {
      /*
       * Get Viewport from source of event
       */
      JComponent o = (JComponent)e.getSource();

      while ((o != null) && !(o instanceof T3DViewport)) {
        o = (JComponent)o.getParent();
      }
      if ((o == null) || !(o instanceof T3DCapable)) {
        return;
      }

      t3dcap_ = (T3DCapable)o;
    }

    if (t3dcap_ == null || CvUtils.isCinePlaying(t3dcap_)) {
      return;
    }

    if(PAN_CURSOR == null) {
      String panToolTip = CvUtils.getResourceBundle().getString(
          "MouseMenu.Controller.Pan.tooltip");
      ImageIcon icon = (ImageIcon)CvUtils
          .getIcon("MouseMenu.Controller.Pan.icon");
      // The cursor hot spot is the icon's center; for example, a 32x32 icon gives (16, 16).
      PAN_CURSOR = Toolkit.getDefaultToolkit()
          .createCustomCursor(icon.getImage(),
              new Point(icon.getIconWidth() / 2, icon.getIconHeight() / 2),
              panToolTip);

    }

    // Save the current cursor before replacing it so exit or release can put it back,
    // unless the pan cursor is still showing from a drag that left and came back.
    Cursor portCursor = ((T3DViewport) t3dcap_).getCursor();
    if (portCursor != PAN_CURSOR) {
      currentPortCursor = portCursor;
    }
    ((T3DViewport) t3dcap_).setCursor(PAN_CURSOR);

  }

  public void mouseExited(MouseEvent e) {
    // While the left button is held, the pan cursor and insideRAS are kept, and the release
    // restores the cursor instead.
    if((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      // keep the pan cursor while the left button is held down
      return;
    }
    if (t3dcap_ == null) {
      /*
       * Get Viewport from source of event
       */
      JComponent o = (JComponent)e.getSource();

      while ((o != null) && !(o instanceof T3DViewport)) {
        o = (JComponent)o.getParent();
      }
      if ((o == null) || !(o instanceof T3DCapable)) {
        return;
      }

      t3dcap_ = (T3DCapable)o;

    }

    if (t3dcap_ == null) {
      return;
    }
    if(currentPortCursor != null) {
      ((T3DViewport)t3dcap_).setCursor(currentPortCursor);
    }
    insideRAS = false;
  }

  /**
   * The press always goes to the pan controller. Its target is set only on drag, once the viewport
   * is known.
   */
  public void mousePressed(MouseEvent e) {
    pan.mousePressed(e);
  }

  public void mouseDragged(MouseEvent e) {
    if (t3dcap_ == null) {
      /*
       * Get Viewport from source of event
       */
      JComponent o = (JComponent)e.getSource();

      while ((o != null) && !(o instanceof T3DViewport)) {
        o = (JComponent)o.getParent();
      }
      if ((o == null) || !(o instanceof T3DCapable)) {
        return;
      }

      t3dcap_ = (T3DCapable)o;

    }

    if (t3dcap_ == null || CvUtils.isCinePlaying(t3dcap_)) {
      return;
    }
    // The target is reassigned on every drag event.
    pan.setTarget((JComponent)t3dcap_);
    pan.mouseDragged(e);

  }

  public void mouseReleased(MouseEvent e) {
    if(insideRAS){
      if (t3dcap_ == null) {
        /*
         * Get Viewport from source of event
         */
        JComponent o = (JComponent)e.getSource();
        
        while ((o != null) && !(o instanceof T3DViewport)) {
          o = (JComponent)o.getParent();
        }
        if ((o == null) || !(o instanceof T3DCapable)) {
          return;
        }
        
        t3dcap_ = (T3DCapable)o;
        
      }
      
      if (t3dcap_ == null || CvUtils.isCinePlaying(t3dcap_)) {
        return;
      }

    	// Restores the saved cursor after a press that ended inside, or one that left with the
    	// button held. insideRAS is left unchanged here.
    	if(currentPortCursor != null){
    		((T3DViewport)t3dcap_).setCursor(currentPortCursor);
    	}
    }
  }

  public void mouseMoved(MouseEvent e) {

  }

}
