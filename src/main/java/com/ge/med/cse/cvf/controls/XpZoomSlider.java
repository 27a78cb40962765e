/*
 * A slider that shows and sets, as a percentage, the zoom of the pan/zoom port found through
 * AutoControlPanelSeek. Moving the slider runs StateChangeListener, which writes value/100 to the
 * port. When vplistner is true, screen "zoom" and "data_changed" events and selection changes read
 * the port's zoom back into the slider through updateZoomSetting. Both constructors run init, so
 * panelSeek exists before any lookup.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;
import com.ge.med.terra.xpv.autoControls.AutoControlResources;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Zoom Percent Control..
 */
public class XpZoomSlider extends JSlider implements CapableListener
{
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

    /**
     * Kept so removePropertyChangeListener can detach the same listener that setScreen added.
     */
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    StateChangeListener listener = null;
    /**
     * When false, the slider ignores screen events and selection changes and only pushes its own
     * value to the port.
     */
    private boolean vplistner = true;

    Logger logger = Logger.getLogger( this.getClass().getName() );

    public XpZoomSlider()
    {
        super();
        // Only the no-argument constructor sets this preferred size.
        this.setPreferredSize( new Dimension( 300, 50 ) );

        init();
    }

    public XpZoomSlider( boolean vpListenr )
    {
        super();

        vplistner = vpListenr;

        init();
    }

    private void init()
    {
        panelSeek = new AutoControlPanelSeek( this );
        // panelSeek is registered as an ancestor listener; every capable lookup in this class goes
        // through it.
        this.addAncestorListener( panelSeek );

        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            // Failures are only printed, so construction continues and the slider may lack its
            // tooltip and change listener.
            e.printStackTrace();
        }

        this.setBackground( null );
    }

    public void setData( DMObject[] objs )
    {

    }

    /**
     * Remove our listener.
     */
    public void removeChangeListener()
    {
        // Removes the listener made in jbInit, so later slider moves no longer change the port's
        // zoom.
        this.removeChangeListener( listener );
    }

    private void jbInit() throws Exception
    {
        this.setToolTipText( res.getString( "Zoom_Slider_" ) );
        listener = new StateChangeListener();
        this.addChangeListener( listener );
    }

    /**
     * return zoom value on the viewport.
     *
     * @return the zoom, or null when no pan/zoom capable port is found
     */
    public Double getZoom()
    {
        // The port is looked up by interface name; without one, callers get null rather than a
        // zoom.
        PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable( PanZoomCapable.class.getName() );
        if( pz == null )
        {
            return null;
        }

        else
        {
            return new Double( pz.getZoom() );
        }
    }
    public void selectionChanged( JComponent oldPort, JComponent newPort )
    {
        if( vplistner )
        {
            // This lookup only decides whether to update; updateZoomSetting then looks up the port
            // again through getPZPort.
            PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable( PanZoomCapable.class.getName() );

            if( pz == null )
            {
            }

            else
            {
                updateZoomSetting();
            }
        }
    }
    public void setScreen( XPscreen screen )
    {
        this.screen = screen;
        if( vplistner )
        {
            // The listener is added only in viewport-listening mode; otherwise the screen's zoom
            // changes never reach the slider.
            screen.addPropertyChangeListener( viewPortListener );
        }
    }

    public void removePropertyChangeListener()
    {
        if( screen != null )
        {
            screen.removePropertyChangeListener( viewPortListener );
        }
    }
    private PropertyChangeListener viewPortListener = new PropertyChangeListener()
  {
        public void propertyChange( PropertyChangeEvent evt )
        {
            // Both property names lead to the same refresh of the slider from the port.
            if( ( evt ).getPropertyName() == "zoom" )
            {
                updateZoomSetting();
            }

            else if( ( evt ).getPropertyName() == "data_changed" )
            {
                updateZoomSetting();
            }
        }
  };

    private void updateZoomSetting()
    {
        PanZoomCapable pz = panelSeek.getPZPort();
        if( pz != null )
        {
            // The cast truncates: a zoom of 1.5 gives 150, and 1.239 gives 123.
            int zoomVal = (int)( pz.getZoom() * 100 );

            // Setting the value fires StateChangeListener, which writes value/100 back to the port.
            // Skipping an unchanged value avoids that write. When the value does change, a zoom of
            // 1.234 is written back as 1.23.
            if( zoomVal != this.getValue() )
            {
                // The maximum is raised to the zoom so larger zooms are not clamped; with a
                // maximum of 100 and a zoom of 2.5, the maximum becomes 250.
                this.getModel().setRangeProperties( zoomVal, this.getExtent(), this.getMinimum(),
                                                    Math.max( this.getMaximum(), zoomVal ), this.getValueIsAdjusting() );
            }
        }
    }

    public void setControlArea( XPcontrolArea ca )
    {

    }
    public void setProperties( Properties properties )
    {
    }

    /**
     * Pushes each slider value to the current pan/zoom port.
     */
    class StateChangeListener implements ChangeListener
    {

        public void stateChanged( ChangeEvent event )
        {
            PanZoomCapable pz = (PanZoomCapable)panelSeek.getCapable( PanZoomCapable.class.getName() );

            if( pz == null )
            {
                // With no port found, the change is only logged and the slider keeps its value.
                logger.log( Level.INFO , "not PanZoomCapable");
            }

            else
            {
              logger.log( Level.FINE, "{0} begin" );
                int val = getValue();
                // The slider holds percent, so a value of 150 sets a zoom of 1.5.
                double zoom = (double)val / (double)100;

                pz.setZoom( zoom );
                logger.log( Level.FINE, "{0} end" );
            }
        }
    }
}
