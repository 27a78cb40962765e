/*
 * A slider from 1 to 60 frames per second that sets a cine capable's rate in milliseconds per
 * frame. Each value change looks up the capable through AutoControlPanelSeek and converts the
 * value, and getCineRate reads the stored rate back in milliseconds. The screen, control-area and
 * property hooks are empty, so the capable lookup is the slider's only link to the viewer.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwCineRateSlider extends JSlider
         implements CapableListener
 {

   static ResourceBundle res =
       AutoControlResources.STRING_RESOURCES;
   AutoControlPanelSeek panelSeek = null;
   public XPwCineRateSlider()
   {
      panelSeek = new AutoControlPanelSeek( this );
      addAncestorListener(panelSeek);
      try
      {
         jbInit();
      }
      catch( Exception e )
      {
         e.printStackTrace();
      }
   }
   public void setData(DMObject [] objs){}
   private void jbInit() throws Exception
   {
     // The range is set before the change listener is added, so building the slider pushes no rate
     // to any capable.
     setMaximum( 60 );
     setMinimum( 1 );
    setToolTipText( res.getString("Cine_Rate_Control_") );

     addChangeListener( new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            this_stateChanged(e);
          }});
   }

   public void setProperties(Properties properties)
   {
   }
   public void selectionChanged(JComponent oldPort, JComponent newPort)
   {
   }
   public void setScreen(XPscreen screen)
   {
   }
   public void setControlArea(XPcontrolArea ca)
   {
   }
   /**
    * For example, 10 gives 100 ms, and 60 gives 1000.0/60, truncated to 16. The minimum of 1 keeps
    * the divisor nonzero and caps the result at 1000 ms.
    */
   void this_stateChanged( ChangeEvent e )
   {
      XPutil.getLogger().log(Level.FINEST, "Start <XPwCineRateSlider>  " + com.ge.med.terra.tap.util.log.Tid.newTid() );
      CineCapable port = ( CineCapable )panelSeek.getCapable( "com.ge.med.idc.CineCapable");
      // With no capable, the handler still logs the end and pops the Tid, so both exits pair with
      // the opening newTid.
      if( port == null )
      {
        XPutil.getLogger().log(Level.FINEST, "End <XPwCineRateSlider>" );
        Tid.popTID();
        return;
      }
    // slider value is frames per second, cine rate is milliseconds per frame
    port.setCineRate( (int)(1000.0/getValue()) );
      XPutil.getLogger().log(Level.FINEST, "End <XPwCineRateSlider>" );
      Tid.popTID();
   }
   /**
    * Returns null when no capable is found; otherwise it returns the capable's current rate in
    * milliseconds per frame, not the slider's frames per second.
    */
   public Integer getCineRate()
   {
     CineCapable port = ( CineCapable )panelSeek.getCapable( "com.ge.med.idc.CineCapable");
     if( port == null )
       return null;
     else
       return new Integer( port.getCineRate());
   }


 }
