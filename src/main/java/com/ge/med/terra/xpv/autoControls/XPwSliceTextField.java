/*
 * Shows the selected viewport's current frame as a 1-based number and moves that viewport to a
 * frame the user types. An AutoControlPanelSeek, registered as this field's ancestor listener,
 * supplies the capable objects, and updateThis copies FramePositioningCapable's 0-based index plus
 * one into the text. setScreen attaches a property listener that refreshes the text on
 * "data_changed", "RowColumnProperty" and "FrameIndex" events, skipping the refresh when the text
 * already names the frame. Pressing Enter runs this_actionPerformed, which turns the text back
 * into a 0-based index, except while cine is running.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**  This control displays the current frame.  A user may also enter a value to seek to a different frame.
 *
 */
public class XPwSliceTextField extends JTextField implements CapableListener {

  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  public XPwSliceTextField() {
    // Every capability lookup in this class goes through this seek helper, so it is created before
    // jbInit and before any listener can fire.
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void setData(DMObject []objs) {}
  public void setProperties(Properties properties) {}

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
    updateThis();
  }

  public void setScreen(XPscreen screen) {
    this.screen = screen;
    // The listener is added before the first refresh, so frame changes made after this call reach
    // the field.
    screen.addPropertyChangeListener(viewPortListener);
    updateThis();
  }

  /**
   * Index 4 shows "5". When no FramePositioningCapable is found, the text is left as it was.
   */
  private void updateThis() {
    FramePositioningCapable fp = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if (fp==null) {
      return;
    } else {
      this.setText(Integer.toString(fp.getFrameIndex()+1));
    }
    this.repaint();
  }

  /**
   * Compares the text, read as 1-based, with fp's 0-based index: text "5" matches index 4. Text
   * that is not a number gives false, so the caller refreshes it.
   */
  private boolean showsFrame(FramePositioningCapable fp) {
    try {
      return fp.getFrameIndex()==Integer.parseInt(getText())-1;
    } catch(NumberFormatException ex) {
      return false;
    }
  }

  private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      // Skips the refresh when the displayed number already matches the frame. This branch parses
      // the text only when fp is present.
      if(evt.getPropertyName()=="data_changed") {
        FramePositioningCapable fp = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
        if(fp!=null && showsFrame(fp)) return;
        XPwSliceTextField.this.updateThis();
      } else if(evt.getPropertyName()=="RowColumnProperty") {
    	  XPwSliceTextField.this.updateThis();
      } else if(evt.getPropertyName()=="FrameIndex") {
        FramePositioningCapable fp = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
        // A FrameIndex event with no FramePositioningCapable is dropped, since there is no index
        // to show.
        if (fp!=null) {
          if(showsFrame(fp))return;
          XPwSliceTextField.this.updateThis();
        }
      }
    }
  };

  public void setControlArea(XPcontrolArea ca) {}

  private void jbInit() throws Exception {
    this.setMinimumSize(new Dimension(30, 21));
    this.setPreferredSize(new Dimension(30, 21));
    // The text starts at the first frame until a viewport supplies a real index.
    this.setText("1");
    this.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        this_actionPerformed(e);
      }
    });
  }

  void this_actionPerformed(ActionEvent e) {
		    XPutil.getLogger().log(Level.FINEST, "Start <XPwSliceTextField> " + Tid.newTid());
    CineCapable cine = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if(cine!=null&&cine.getCine()) {
      // Entered values are ignored while cine is running.
		    XPutil.getLogger().log(Level.FINEST, "End <XPwSliceTextField> ");
		    // popTID pairs with the newTid in the start log, so each exit path pops before it
		    // returns.
		    Tid.popTID();
      return;
    }
    FramePositioningCapable framePos = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if (framePos!=null) {
      try{
          // Text "7" seeks to index 6. A non-numeric entry is only logged, and neither the frame
          // nor the text changes.
          framePos.setFrameIndex(Integer.parseInt(getText())-1);// value is 1 based for user
      } catch(NumberFormatException ex){
			XPutil.getLogger().log(Level.WARNING, "" ,ex);
      } 
    }
		     XPutil.getLogger().log(Level.FINEST, "End <XPwSliceTextField> ");
		     Tid.popTID();
  }
  
	 /**
	  * Returns current frame number in the selected viewport.
	  * @return current frame number as an Integer.
	  */
	 public Integer getCurrentFrameNo() {
	    FramePositioningCapable framePos = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
	    // Returns the 0-based index, one less than the displayed number, or null when no viewport
	    // offers frame positioning.
	    if(framePos==null) return null;
	    return new Integer(framePos.getFrameIndex());
	  }

	 
	 /**
	  * Returns max frame number in the selected viewport.
	  * @return max frame number as an Integer.
	  */
	 public Integer getMaxFrameNum() {
	    FramePositioningCapable framePos = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
	    if(framePos==null) return null;
	    // Null under the same condition as getCurrentFrameNo.
	    return new Integer(framePos.getNumFrames());
	  }
}
