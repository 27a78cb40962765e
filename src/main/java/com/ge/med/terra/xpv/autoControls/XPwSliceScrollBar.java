package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/**  This control displays a scroll bar for selecting a frame.  When the mouse pointer is over the widget a tool-tip is displayed to indicate its purpose to users.
 *
 */
public class XPwSliceScrollBar extends JScrollBar implements CapableListener {

  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  public XPwSliceScrollBar() {
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);
    // A null background makes the bar take its background from its parent.
    super.setBackground(null);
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
    updateScrollBar();
  }

  public void setScreen(XPscreen screen) {
    this.screen = screen;
    this.screen.addPropertyChangeListener(viewPortListener);
    updateScrollBar();
  }

  /**
   * Syncs the bar with the selected viewport. The frame index is 0-based and the scroll value is
   * 1-based, so frame index 4 is shown as value 5. Nothing changes while no
   * FramePositioningCapable is found.
   */
  private void updateScrollBar() {
    FramePositioningCapable fp = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if (fp==null) {
      return;
    }
    RowColCapable rc = (RowColCapable) panelSeek.getCapable("com.ge.med.idc.RowColCapable");
    // Remembered so that FrameIndex events reporting this same index can be skipped by
    // viewPortListener.
    currentIndex = fp.getFrameIndex();
    
    // Taken before the bar changes, because every change of the bar writes its value back to fp.
    int thisFrameNum = fp.getFrameIndex()+1;
    if (this.getMaximum()!=fp.getFrameIndex()+1) {//make sure the current index is inside scroll bar
      if(rc==null) {
        this.setMaximum(fp.getNumFrames()+1);//0 based internally - make scroll max equal to num frames
      } else {
	      // The maximum includes one page of cells so the last frame stays reachable. With 20
	      // frames in a 2x2 grid, max = 24 and visible amount = 4, so the value runs from 1 to 20.
	      this.setMaximum(fp.getNumFrames()+(rc.getRows()*rc.getCols()));//0 based internally - make scroll max equal to num frames
      }
    }

    // The extent is set before the value, so an old extent does not clamp the value.
    if(rc!=null){
      int cellCount = rc.getRows()*rc.getCols();
      if (this.getVisibleAmount()!=cellCount) this.setVisibleAmount(cellCount);
    } else if (this.getVisibleAmount()!=1) {
      this.setVisibleAmount(1);
    }

    // Setting the value fires adjustmentValueChanged, which writes value-1 back to the capable,
    // i.e. the same frame.
    if (this.getValue()!=thisFrameNum) {
      this.setValue(thisFrameNum);//Scroll value is 1 based for user
    }

    this.repaint();
  }

  /**
   * data_changed and RowColumnProperty always refresh. FrameIndex refreshes only when the index
   * differs from the last one this bar saw or set.
   */
  private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      if(evt.getPropertyName()=="data_changed") {
    	  XPwSliceScrollBar.this.updateScrollBar();
      } else if(evt.getPropertyName()=="RowColumnProperty") {
    	  XPwSliceScrollBar.this.updateScrollBar();
      } else if(evt.getPropertyName()=="FrameIndex") {
        FramePositioningCapable fp = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
        if (fp!=null) {
          if(fp.getFrameIndex()==currentIndex)return;
          XPwSliceScrollBar.this.updateScrollBar();
        }
      }
    }
  };

  public void setControlArea(XPcontrolArea ca) {}

  private void jbInit() throws Exception {
    // Minimum 1 makes the value 1-based, matching what users see.
    this.setMinimum(1);
    this.setOrientation(JScrollBar.HORIZONTAL);
    this.setToolTipText(Messages.getString("XPwSliceScrollBar.SelectFrame")); //$NON-NLS-1$
    this.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        this_adjustmentValueChanged(e);
      }
    });
  }
  int currentIndex;

  void this_adjustmentValueChanged(AdjustmentEvent e) {
		    XPutil.getLogger().log(Level.FINEST, "Start <XPwSliceScrollBar> " + Tid.newTid());

    // While cine is playing, moving the bar does not change the frame.
    CineCapable cine = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if(cine!=null&&cine.getCine()) {
      // Scroll bar changes are ignored while cine is running.
		    XPutil.getLogger().log(Level.FINEST, "End <XPwSliceScrollBar> ");
		    Tid.popTID();
      return;
    }

    FramePositioningCapable framePos = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
    if (framePos!=null) {
      framePos.setFrameIndex(this.getValue()-1);// value is 1 based for user
      // Read back after setting rather than using value-1, so currentIndex holds whatever index
      // the capable actually reports.
      currentIndex = framePos.getFrameIndex();
      ((JComponent)framePos).repaint();
    }
		     XPutil.getLogger().log(Level.FINEST, "End <XPwSliceScrollBar> ");
		     Tid.popTID();
  }

  /**
   * Returns current frame number in the selected viewport.
   * @return current frame number as an Integer.
   */
  public Integer getCurrentFrameNo() {
	    // Returns the 0-based frame index, not the 1-based scroll value; null when no viewport
	    // offers FramePositioningCapable.
	    FramePositioningCapable framePos = (FramePositioningCapable) panelSeek.getCapable("com.ge.med.idc.FramePositioningCapable");
	    if(framePos==null) return null;
	    return new Integer(framePos.getFrameIndex());
	  }
}
