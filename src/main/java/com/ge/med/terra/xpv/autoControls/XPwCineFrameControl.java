/*
 * Builds a row of four icon buttons that move a cine capable to its start or end offset, or step
 * it back or forward by its cine skip. The constructor creates an AutoControlPanelSeek on this
 * panel and registers it as an ancestor listener. Each click asks that seek object for the
 * "com.ge.med.idc.CineCapable" and does nothing when it finds none. setScreen subscribes to the
 * screen's "Cine" property, so the buttons are disabled while isCine reports playback and enabled
 * otherwise.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class XPwCineFrameControl extends JPanel
  implements CapableListener, Serializable, ActionListener {
  static ResourceBundle res =
      AutoControlResources.STRING_RESOURCES;

  transient XPscreen screen = null;
  transient AutoControlPanelSeek panelSeek = null;

  Icon beginIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/begining_latest.png"));
  Icon endIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/end_latest.png"));
  Icon nextIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-forward_latest.png"));
  Icon previousIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-back_latest.png"));

  /**
   * Field initializers, including the buttons declared further down, run before this body, so
   * jbInit finds all four buttons already built.
   */
  public XPwCineFrameControl() {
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

  JButton beginButton = new JButton();
  JButton endButton = new JButton();
  JButton previousButton = new JButton();
  JButton nextButton = new JButton();
  private void jbInit() throws Exception {
    setOpaque(false);
		// The grid has one row and as many columns as there are components, so the four buttons
		// share equal widths in the order begin, previous, next, end.
		JPanel p = new JPanel(new GridLayout(1,0));
		p.setOpaque(false);
		p.add(beginButton);
		p.add(previousButton);
		p.add(nextButton);
		p.add(endButton);
		add(p);

    beginButton.setIcon(beginIcon);
    previousButton.setIcon(previousIcon);
    nextButton.setIcon(nextIcon);
    endButton.setIcon(endIcon);
    beginButton.setBorder( PtkBorderFactory.createButtonBorder(true,true,true,false));
    previousButton.setBorder( PtkBorderFactory.createButtonBorder(true,false,true,false));
    nextButton.setBorder( PtkBorderFactory.createButtonBorder(true,false,true,false));
    endButton.setBorder( PtkBorderFactory.createButtonBorder(true,false,true,true));
    beginButton.addActionListener(this);
    endButton.addActionListener(this);
    previousButton.addActionListener(this);
    nextButton.addActionListener(this);
    // The buttons are unfocusable, so a click leaves keyboard focus where it was.
    beginButton.setFocusable(false);
    endButton.setFocusable(false);
    previousButton.setFocusable(false);
    nextButton.setFocusable(false);
  }

  public void actionPerformed(ActionEvent e)
  {
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + com.ge.med.terra.tap.util.log.Tid.newTid() );
    // The capable is looked up on every click, so each step acts on whichever capable the seek
    // object resolves to at that moment.
    CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable");
    if(cinePort != null)
      {
        Object src = e.getSource();
        // Only the four buttons are registered with this listener, so the final else stands for
        // nextButton. For example, offset 5 with skip 2 gives 3 for previous and 7 for next; the
        // result is passed on as is.
        if( src== beginButton)
          cinePort.setOffset( cinePort.getStartOffset());
        else if(src == endButton)
          cinePort.setOffset(cinePort.getEndOffset());
        else if(src == previousButton)
          cinePort.setOffset( cinePort.getOffset() - cinePort.getCineSkip());
        else
          cinePort.setOffset(cinePort.getOffset()+cinePort.getCineSkip());
      }

    XPutil.getLogger().log(Level.FINEST, "End <XPwCine>" );
    // This runs on both paths, including when no capable was found, and pairs with the Tid started
    // in the opening log line.
    Tid.popTID();
  }
  /**
   * The argument is the cine state: true disables all four buttons, so stepping is off during
   * playback.
   */
  void setButtonProp( boolean cine )
  {
    beginButton.setEnabled( !cine);
    endButton.setEnabled( !cine);
    previousButton.setEnabled(!cine);
    nextButton.setEnabled(!cine);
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
        setButtonProp ( isCine() );
      }
    });
    }
  }

  public void setControlArea(XPcontrolArea ca) {
  }

	/**
	 * Returns false when no capable is found or when it has zero frames, so an empty series leaves
	 * the step buttons enabled; otherwise it returns the capable's own cine flag.
	 */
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
}
