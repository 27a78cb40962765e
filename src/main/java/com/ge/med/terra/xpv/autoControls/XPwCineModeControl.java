/*
 * A toggle button that puts a cine capable into loop mode (0) or ping-pong mode (1); the
 * constructor flag loop_ fixes which. Clicks change the mode only while cine is not playing.
 * setScreen moves a shared listener from the old screen to the new one and sets the enabled and
 * selected state from the screen's capable. After that, the listener tracks "Cine" to disable the
 * button during playback and "CineMode" to keep the selection in step with the capable.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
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
import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class XPwCineModeControl extends JToggleButton
  implements CapableListener, Serializable {
 static ResourceBundle res =
	  AutoControlResources.STRING_RESOURCES;
   transient XPscreen screen = null;
   transient AutoControlPanelSeek panelSeek = null;
  private boolean loop_ ;
    /**
     * The icons are static, so every instance shares them; the constructor picks one by loop_.
     */
    static Icon loopIcon = new ImageIcon(XPwCineModeControl.class.getResource("/com/ge/med/terra/xpv/cuiIcons/loop_latest.png"));
    static Icon  yoyoIcon = new ImageIcon(XPwCineModeControl.class.getResource("/com/ge/med/terra/xpv/cuiIcons/ping-pong_latest.png"));
  public XPwCineModeControl(boolean loop) {
    loop_ = loop;
    setIcon( loop ? loopIcon : yoyoIcon );
    panelSeek = new AutoControlPanelSeek( this);
    addAncestorListener( panelSeek );
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
   public void setData(DMObject [] objs){}
  private void jbInit() throws Exception {
    setMaximumSize( new Dimension(600,600));
	setToolTipText( loop_ ? res.getString("loop") : res.getString("pingpong") );
	addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		  this_actionPerformed(e);
		}});
  }
  void this_actionPerformed(ActionEvent e)
  {
    XPutil.getLogger().log(Level.FINEST, "Start <XPwCine>  " + com.ge.med.terra.tap.util.log.Tid.newTid() );
	CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable" );
	if (cinePort != null)
	{
		// A click during playback is ignored, which matches the button being disabled then.
		if( !cinePort.getCine())
			cinePort.setCineMode( loop_ ? 0 : 1 );
	}
    XPutil.getLogger().log(Level.FINEST, "End <XPwCine>" );
    Tid.popTID();
  }

   public void setProperties(Properties properties) {}
   public void selectionChanged(JComponent oldPort, JComponent newPort) {}
   public void setScreen(XPscreen screen)
   {
	 // Removing the listener from the previous screen first means a repeated or changed screen
	 // cannot deliver each event to this listener more than once.
	 if (this.screen != null)
		this.screen.removePropertyChangeListener( modeChangeListener );

     this.screen = screen;
	if( screen!= null )
	{
     // The listener is registered without a property name, so it receives every property change
     // and filters by name itself.
     screen.addPropertyChangeListener(modeChangeListener );
	 CineCapable cc = (CineCapable) screen.getCapable("com.ge.med.idc.CineCapable");
   	 // For example, a capable in mode 0 selects the loop button and deselects the ping-pong one.
   	 setEnabled( !cc.getCine() );
	 if( loop_ )
	 	setSelected(cc.getCineMode()==0);
	 else
		setSelected(cc.getCineMode()==1);
	}
	else
	{
      System.err.println("screen is null");
    }
   }
   PropertyChangeListener modeChangeListener = new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
		  // Both branches cast the event source to CineCapable, so this listener expects events
		  // whose source is a capable.
		  if("Cine".equals(evt.getPropertyName()))
			setEnabled( !((CineCapable)evt.getSource()).getCine() );
	  	else if("CineMode".equals( evt.getPropertyName()))
		{
			if( loop_  )
				setSelected(((CineCapable)evt.getSource()).getCineMode()==0);
			else
				setSelected(((CineCapable)evt.getSource()).getCineMode()!=0);
		}
          }
        };
   public void setControlArea(XPcontrolArea ca) {}

   /**
    * Returns false when no capable is found or when it has no frames; otherwise it returns the
    * capable's cine flag.
    */
   public boolean isCine()
   {
	 CineCapable cinePort = (CineCapable)panelSeek.getCapable("com.ge.med.idc.CineCapable" );
     if (cinePort == null)
       return false;

     if (cinePort.getMaxFrame() == 0)
       {
         return false;
       }
     return cinePort.getCine();
   }
 }
