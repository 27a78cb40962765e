package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * CVAAZoomOnClick implements AA self-contained
 * zoom control for CVFramework.
 * zoom factor taken from the property cvf.zoomfactor
 * can be added to an composite port -
 * if this composite port and his
 * renderer implements the capable
 * PanZoomCapable
 */
public class CVAAZoomOnClick implements ActiveAnnotationControl
{
	/**
	 * Read once per instance, with a default of 2. A non-integer property value makes parseInt
	 * throw while the instance is being created.
	 */
	private int ZOOM = Integer.parseInt(CvPropertiesManager.getProperty("cvf.zoomfactor", "2"));

	/** capability of zooming */
	protected PanZoomCapable zoomCap = null;

	/**
	 * getShortDescription. 
	 * @return description
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#getShortDescription()
	 */
	public String getShortDescription()
	{
		return "Adjust Magnification"; //$NON-NLS-1$
	}

	/**
	 * listenTo. 
	 * @param c
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#listenTo(java.awt.Component)
	 */
	public void listenTo(Component c)
	{
		if(c instanceof Capable)
			setCapable((Capable)c);
	}

	/**
	 * setCapable. 
	 * @param capable
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#setCapable(com.ge.med.idc.Capable)
	 */
	public void setCapable(Capable capable)
	{
		zoomCap = (PanZoomCapable)capable.getCapable(PanZoomCapable.class.getName());
	}

	/**
	 * Method setZoom.
	 * Central zoom method ;-)
	 * @param zoom new zoom factor
	 */
	protected void setZoom(double zoom)
	{
		if(zoomCap != null)
		{
			zoomCap.setZoom(zoom);
			zoomCap.repaint();
		}
	}

	/**
	 * mouseClicked. Left button zooms in, right button zooms out.
	 * @param e
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		// The ancestor found on the first click is kept for all later clicks.
		if (zoomCap == null)
		{
			zoomCap = (PanZoomCapable)SwingUtilities.getAncestorOfClass(PanZoomCapable.class, e.getComponent());
		}
		if (zoomCap == null)
			return;
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			// The zoom is multiplied by the factor and capped at the maximum. For example, 3.0
			// with factor 2 gives 6.0, unless the maximum is lower.
			setZoom( Math.min(zoomCap.getZoom() * ZOOM, CvUtils.getMaxZoom()) );
		}
		else if (e.getButton() == MouseEvent.BUTTON3)
		{
			// The zoom is divided by the factor and floored at the minimum. For example, 0.75 / 2
			// = 0.375, unless the minimum is higher. Other buttons do nothing.
			setZoom( Math.max(zoomCap.getZoom() / ZOOM, CvUtils.getMinZoom()) );
		}
	}

	/**
	 * mousePressed. 
	 * @param e
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseReleased. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseEntered. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseExited. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseDragged. 
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseMoved. 
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e)
	{
		//nothing todo
	}
}
