package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider value v maps to zoom 2^(v/20), so every 20 steps doubles or halves the zoom. Value 0 is
 * zoom 1, 20 is zoom 2 and -40 is zoom 0.25.
 */
public class XPwZoomSlider extends JSlider implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
	XPscreen screen = null;
	AutoControlPanelSeek panelSeek = null;
	StateChangeListener listener = null;
	private boolean   vplistner = true;
	private boolean   updatingFromPort = false;
	public XPwZoomSlider()
	{
		init();
	}
	////////////////////////////////////////////////////////////////////////////
	// Constructor
	// Zoom slider can be controlled by viewport change or viewport,control area change separately.
	// When viewport
	// change is enabled, all changes to viewport are immeditatly shown in zoom
	// slider. When only control area is enabled, all changes to viewport are NOT
	// shown in slider until the selection of control area is changed.
	// vpListenr:  true: listen to viewport change, false: don't listen to viewport change
	/////////////////////////////////////////////////////////////////////////////
	public XPwZoomSlider(boolean vpListenr)
	{
		vplistner = vpListenr;
		init();
	}
      
	////////////////////////////////////////////////////////////////////////
	// 1. Initialize the panel seek object 
	// 2. Put the panel seek as a ancestor listener 
	// 3. Set the properties of the zoom slider
	///////////////////////////////////////////////////////////////////////
	private void init()
	{
		panelSeek = new AutoControlPanelSeek(this);
		addAncestorListener(panelSeek);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		setBackground(null);
		setValue(1);
		// The range of -60 to 60 limits the slider to zoom 2^-3 to 2^3, that is 0.125 to 8.
		setMaximum(60);
		setMinimum(-60);
		// A tick spacing of 20 puts one tick at each doubling of the zoom.
		setMinorTickSpacing(20);
		setPaintTicks(false);
	
	}
	
	////////////////////////////////////////////////////////////////////////
	// This method is not used by the zoom slider
	///////////////////////////////////////////////////////////////////////
		public void setData(DMObject [] objs) { }
		
	////////////////////////////////////////////////////////////////////////
	// With this method, you can remove the change listener. It is useful when
	// you want to change the value of zoom slider manually without taking into
	// the side effects.
	////////////////////////////////////////////////////////////////////////
	public void removeChangeListener()
	{
		// This removes only the listener made in jbInit. Later setValue calls then move the slider
		// without changing the port zoom.
		removeChangeListener(listener);
	}
	
	/////////////////////////////////////////////////////////////////////////
	// This method initializes the text describing the slider and creates
	// the StateChangeListener. 
	////////////////////////////////////////////////////////////////////////
	private void jbInit() throws Exception
	{
		setToolTipText(res.getString("Zoom_Slider_"));
		listener = new StateChangeListener();
		addChangeListener(listener);
	}
	
	/**
	* Return current zoom.
	* @return zoom
	**/
	public Double getZoom()
	{
		// Returns null when the current port offers no PanZoomCapable.
		PanZoomCapable pz = (PanZoomCapable)(panelSeek.getCapable("com.ge.med.idc.PanZoomCapable"));
		if(pz==null)	
			return null;
		return new Double(pz.getZoom());
	}
	///////////////////////////////////////////////////////////////////////////
	// This method is called whenever the selection is changed.
	// if "vplistner" is enabled, the zoom value of current control area
	// is shown in the slider
	// if "vplistner" is disabled, show the last zoom setting
	////////////////////////////////////////////////////////////////////////////
	public void selectionChanged(JComponent oldPort, JComponent newPort)
	{
		// When vplistner is false, a selection change leaves the slider where it is.
		if(vplistner)
		{
			PanZoomCapable pz = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
			if(pz!=null)
				updateZoomSetting();
 		}
	}
	
	public void setControlArea(XPcontrolArea ca) { }
	////////////////////////////////////////////////////////////////////////
	// This method listens to the viewport and show viewport changes in zoom 
	// slider display
	///////////////////////////////////////////////////////////////////////
	public void setScreen(XPscreen screen)
	{
		this.screen = screen;
		// The screen must not be null when vplistner is true. When vplistner is false, nothing is
		// registered, so removePropertyChangeListener has nothing to remove.
		if(vplistner)
			screen.addPropertyChangeListener(viewPortListener);
	}
	
	///////////////////////////////////////////////////////////////////////
	// Call this method to remove the property change listener (viewPortListener)
	// it is useful when you want to take control of the slider and worry less
	// about the side effects.
	////////////////////////////////////////////////////////////////////////
	public void removePropertyChangeListener()
	{
		if(screen!=null)
			screen.removePropertyChangeListener(viewPortListener);
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Listener to the viewport. Shows changes in viewport in zoom slider display
	/////////////////////////////////////////////////////////////////////////////
	private PropertyChangeListener viewPortListener = new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (evt.getPropertyName() == "zoom")
			{
				updateZoomSetting();
			}
			else if (evt.getPropertyName()=="data_changed")
			{
				updateZoomSetting();				
			}
		}
	};
	 
	//////////////////////////////////////////////////////////////////////////
	// This methods updates zoom change in viewport to the zoom slider
	/////////////////////////////////////////////////////////////////////////
	private void updateZoomSetting() 
	{
		PanZoomCapable pz = panelSeek.getPZPort();
			if (pz != null) 
			{
				// The slider position is turned back into a zoom so it can be compared with the
				// port zoom in the same units.
				if(XPutil.compareCallBack(Math.pow(2,((double)(getValue())/20)),pz.getZoom())) 
				{
					// Converts with log2(zoom)*20, and the int cast truncates toward zero. Zoom
					// 1.5 gives 11.7, which becomes 11. Zooms beyond 0.125 to 8 are clamped to -60
					// or 60 by the slider. StateChangeListener ignores this change, so the port
					// keeps its own zoom.
					updatingFromPort = true;
					try {
						setValue((int) (Math.log(pz.getZoom())/Math.log(2)*20));
					}
					finally {
						updatingFromPort = false;
					}
				}
			}
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Helper class. Implements State changed interface. Called when zoom slider 
	// changes and PanZoomCapable change the zoom aacordingly
	/////////////////////////////////////////////////////////////////////////////
	class StateChangeListener implements ChangeListener 
	{
		public void stateChanged(ChangeEvent event) 
		{
			if(updatingFromPort)
				return;
		    XPutil.getLogger().log(Level.FINEST,"Start <XPwZoomSlider> " + Tid.newTid());
			PanZoomCapable pz = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
			if(pz!=null) 
			{
				// Uses the same mapping as updateZoomSetting, so value -20 sets zoom 0.5.
				pz.setZoom(Math.pow(2,((double)(getValue())/20)));
				System.out.println("XPwZoomSlider.this_stateChanged() "+Math.pow(2,((double)(getValue())/20)));
			}
		    XPutil.getLogger().log(Level.FINEST,"Stop <XPwZoomSlider> ");
			// Balances the Tid.newTid() call made for the start log line, so the two must stay
			// paired.
			Tid.popTID();
		} 
	} 
	////////////////////////////////////////////////////////////////////////////
	// This method is not used by zoom slider because the associated control area
	// does not have any properties associated with it.
	///////////////////////////////////////////////////////////////////////////
	public void setProperties(java.util.Properties properties) { }
}
