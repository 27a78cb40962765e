/*
 * A single button that starts or stops cine playback on the capable found through
 * AutoControlPanelSeek, and shows a play or pause icon with a matching tooltip. Each click flips
 * the capable's cine flag. The "Cine" listener installed by setScreen then redraws the button from
 * isCine, so the icon follows the capable's state rather than the click itself.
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
import javax.swing.JButton;
import javax.swing.JComponent;

public class XPwCinePlayPause extends JButton
  implements CapableListener, Serializable {
  static ResourceBundle res =
    AutoControlResources.STRING_RESOURCES;
  transient XPscreen screen = null;
  transient AutoControlPanelSeek panelSeek = null;
  Icon playIcon = new
    ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/play_latest.png"));
  Icon pauseIcon = new
    ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/icopause1.gif"));

  public XPwCinePlayPause() {
    panelSeek = new AutoControlPanelSeek( this );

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
    // The button shows the play icon until the first "Cine" event arrives.
    setIcon (playIcon );
    setMaximumSize( new Dimension(600,600));
	setToolTipText( res.getString("Play_Images_") );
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
			// No state is kept here: the new value comes from reading the capable, so repeated
			// clicks alternate whatever the icon shows.
			cinePort.setCine( !cinePort.getCine() );
		}

		XPutil.getLogger().log(Level.FINEST, "End <XPwCine>" );
    Tid.popTID();
  }

   /**
    * true shows the pause icon with the "Pause" tooltip; false shows the play icon with the
    * "Play_Images_" tooltip.
    */
   void setButtonProp( boolean cine )
   {
		setIcon( cine ? pauseIcon : playIcon );
		setToolTipText( cine ? res.getString("Pause") : res.getString("Play_Images_") );
   }
   public void setProperties(Properties properties) {}
   public void selectionChanged(JComponent oldPort, JComponent newPort) {}
   public void setScreen(XPscreen screen)
   {
	 // Detaching from the previous screen means that switching screens leaves only one
	 // registration.
	 if (this.screen != null)
		this.screen.removePropertyChangeListener( "Cine", cineStateListener );

     this.screen = screen;
     if (screen != null) {
       screen.addPropertyChangeListener("Cine",cineStateListener );
     }
   }
   /**
    * The listener is kept in a field so that setScreen can remove this same instance.
    */
   PropertyChangeListener cineStateListener = new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            setButtonProp ( isCine() );
          }
        };
   public void setControlArea(XPcontrolArea ca) {}

   /**
    * A capable with zero frames counts as not playing, so the play icon stays shown.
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
