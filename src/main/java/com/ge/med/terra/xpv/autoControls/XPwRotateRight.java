/*
 * Toolbar button that turns the image in the selected viewport by 90 degrees per step, and keeps
 * turning while the mouse is held. AutoControlPanelSeek is attached as an ancestor listener and
 * locates the pan/zoom and cine capabilities for the button. selectionChanged enables the button
 * only when a pan/zoom port is found. A press runs rotateRightA, which rotates once and then
 * starts a Swing timer that rotates again every 500 ms until the release stops it. Each step is
 * skipped while cine playback is on.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.Timer;

public class XPwRotateRight extends JButton implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

	// Auto class for working with auto controls
	AutoControlPanelSeek panelSeek = null;

	public XPwRotateRight()
	{
		// Build auto class and register ourself with it.
		panelSeek = new AutoControlPanelSeek(this);
		// panelSeek is built around this button and follows its placement in the component
		// hierarchy through ancestor events.
		this.addAncestorListener(panelSeek);

		// Create the button
		this.setIcon(new ImageIcon(XPwFlipVertical.class.getResource("/com/ge/med/terra/xpv/icons/icorotaright1.gif"))); //$NON-NLS-1$

		try
		{
			// Setup failures are printed and swallowed, so the button still exists but may have no
			// tooltip or mouse handling.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setData(DMObject[] objs)
	{
	}

	public void setControlArea(XPcontrolArea ca)
	{

	}

	public void selectionChanged(JComponent oldPort, JComponent newPort)
	{ 
		// panelSeek sets us this event so we can decide what to do here.
		PanZoomCapable PZPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable"); //$NON-NLS-1$
		if (PZPort != null) {
			this.setEnabled(true);
		} else {
			this.setEnabled(false);
		}

	}	

	public void setScreen(XPscreen screen)
	{

	}

	private void jbInit() throws Exception
	{
		this.setToolTipText(res.getString("Rotate_Right_by_30_Degrees_")); //$NON-NLS-1$
		this.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
			public void mouseReleased(MouseEvent e) {
				this_mouseReleased(e);
			}
		});
	}
	
	/**
	 * Returns the current angle of the selected pan/zoom port as a boxed value, or null when no
	 * port is found.
	 */
	public Double getRotate() {
		PanZoomCapable PZPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable"); //$NON-NLS-1$
		if (PZPort != null) {
			return new Double(PZPort.getRotate());
		}
        return null;
	}

	void rotateRight() {
		// Tid.newTid() runs even when FINEST is off, because the message is built before the call.
		// Every exit below pops it with Tid.popTID(), so each push has one pop.
		XPutil.getLogger().log(Level.FINEST, "Start <XPwRotateRight> " + Tid.newTid()); //$NON-NLS-1$
		
		CineCapable cine = (CineCapable) panelSeek.getCapable("com.ge.med.idc.CineCapable"); //$NON-NLS-1$
		if (cine!= null) {
			// While cine playback is on, the step is dropped, but the Tid is still popped before
			// returning.
			if(cine.getCine()) {
				XPutil.getLogger().log(Level.FINEST, "End <XPwRotateRight> "); //$NON-NLS-1$
				Tid.popTID();
				return;
			}
		}
		PanZoomCapable PZPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable"); //$NON-NLS-1$
		if (PZPort != null) {
			
			// Adds 90 to the current angle on each step, so three steps from 0 give 270. The sum
			// is passed on as is, with no wrap to 0..360 here.
			PZPort.setRotate(PZPort.getRotate()+90);
		}	
		XPutil.getLogger().log(Level.FINEST, "End <XPwRotateRight> "); //$NON-NLS-1$
		Tid.popTID();
	}
	
	public void setProperties(Properties properties) {
		
	}
	/**
	 * Repeat timer for the current press; null when no repeat is running.
	 */
	Timer tm = null;
	void this_mousePressed(MouseEvent e) {
		rotateRightA();
	}
	// Rotates once, then keeps rotating every 500 ms while the button is held.
	void rotateRightA() {
		rotateRight();
		// Any earlier timer is stopped first, so at most one repeat timer runs at a time.
		stopTimer();
		// javax.swing.Timer fires on the event thread, first after 500 ms and then every 500 ms.
		// Holding for 1.2 s gives the press step plus two timer steps, 270 degrees in all.
		tm = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rotateRight();
			}
		});
		tm.start();
	}

	void this_mouseReleased(MouseEvent e) {
		stopTimer();
	}
	/**
	 * Does nothing when no timer exists. It clears the field, so a later release finds nothing to
	 * stop.
	 */
	void stopTimer() {
		if(tm == null) return;
		if(tm.isRunning()) tm.stop();
		tm = null;
	}

}
