/*
 * A spinner that edits either the first or the last frame of a cine capable's play range; the
 * constructor flag isfrom_ chooses which. The spinner shows values from 1 to the frame count, and
 * on every change it writes the value minus one back as the start or end offset. setScreen loads
 * the current offset and the bounds from the screen's capable. setModeChangeAllowed switches
 * between applying the spinner value and resetting the range to the whole clip, and it also
 * decides whether the "Cine" property may enable or disable the spinner.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwCineFrameRangeControl extends JSpinner
  implements CapableListener, Serializable, ChangeListener{
  static ResourceBundle res =
      AutoControlResources.STRING_RESOURCES;

  transient XPscreen screen = null;
  transient AutoControlPanelSeek panelSeek = null;

  Icon beginIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/begining_latest.png"));
  Icon endIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/end_latest.png"));
  Icon nextIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-forward_latest.png"));
  Icon previousIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-back_latest.png"));
   private boolean isfrom_;

	/**
	 * When this is false, the "Cine" listener leaves the spinner's enabled state alone.
	 */
	private boolean modeChangeAllowed = true;

	public void setModeChangeAllowed(boolean b)
	{
		modeChangeAllowed = b;

		CineCapable cc = null;

		if (screen != null)
		cc = (CineCapable) screen.getCapable("com.ge.med.idc.CineCapable");
		if (cc != null)
		{
			if (b)
			{
				// spinner values are 1-based, cine offsets are 0-based
				if (isfrom_) cc.setStartOffset(nm.getNumber().intValue()-1);
				else cc.setEndOffset(nm.getNumber().intValue()-1);
			}
			else
			{
				// This resets the range to the whole clip: with 30 frames the start becomes 0 and
				// the end 29.
				cc.setStartOffset( 0 );
				cc.setEndOffset( cc.getMaxFrame()-1 );
			}
		}
	}

  public XPwCineFrameRangeControl( boolean isfrom ) {
    isfrom_ = isfrom;
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener( panelSeek );
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void setData(DMObject [] objs){}

  /**
   * The model starts with value, minimum and maximum all 0 until setScreen loads real bounds. It
   * is built before the constructor body runs, so jbInit can install it.
   */
  SpinnerNumberModel nm = new SpinnerNumberModel(0,0,0,1);
  private void jbInit() throws Exception {
    setOpaque(false);
    // The listener is added before the model, so later model changes reach stateChanged through
    // the spinner.
    addChangeListener(this);

    setModel( nm);
  }

  public void setProperties(Properties properties) {
  }

  public void selectionChanged(JComponent oldPort, JComponent newPort) {
  }

  public void setScreen(XPscreen screen) {
this.screen = screen;
    if (screen != null) {
      screen.addPropertyChangeListener("Cine", new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
		if (modeChangeAllowed)
        setEnabled( !isCine() );
      }
    });
	CineCapable cc = (CineCapable) screen.getCapable("com.ge.med.idc.CineCapable");
	if (isfrom_)
	{
    // The value is set before the bounds; SpinnerNumberModel.setValue does not check them, so the
    // initial 0..0 range does not reject it. For example, start offset 4 shows 5, and 30 frames
    // give a maximum of 30. The change also fires stateChanged, which writes the same offset back.
    nm.setValue( new Integer(cc.getStartOffset() + 1));
	}
	else
	{
    nm.setValue( new Integer(cc.getEndOffset() + 1));
	}
    nm.setMinimum( new Integer(1));
    nm.setMaximum( new Integer(cc.getMaxFrame()));
    }
  }

  public void setControlArea(XPcontrolArea ca) {
  }

  public boolean isCine()
  {
    CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if (cinePort == null)
      return false;

    if (cinePort.getMaxFrame() == 0)
      {
        return false;
      }
    return cinePort.getCine();
  }

  public void stateChanged(ChangeEvent e) {
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + com.ge.med.terra.tap.util.log.Tid.newTid() );
    CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if( cinePort != null )
    {
    if( isfrom_ )
	{
		// For example, spinner value 5 sets start offset 4 on the capable found through panelSeek.
		cinePort.setStartOffset( nm.getNumber().intValue()-1);
	}
    else
	{
		cinePort.setEndOffset( nm.getNumber().intValue()-1);
	}
    }
    XPutil.getLogger().log(Level.FINEST, "End <XPwCine>" );
    Tid.popTID();
  }
}
