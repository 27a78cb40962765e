package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * CVAAZoom implements AA self-contained
 * zoom control for CVFramework.
 * can be added to an composite port -
 * if this composite port and his
 * renderer implements the capable
 * PanZoomCapable
 *
 */
public class CVAAZoom implements ActiveAnnotationControl
{
	protected static final Logger 			logger 	= Logger.getLogger(ActiveAnnotationControl.class.getName());
	private static final TransactionLogName tln		= new TransactionLogName("TID=CV_AA_ZOOM");

	/**
	 * Rounds to one fraction digit, e.g. 1.37 becomes "1.4". Both this format and the parser in
	 * stateChanged use the default locale, so the decimal separator survives the round trip.
	 */
	private DecimalFormat 	df 		= new DecimalFormat("###0.0"); //$NON-NLS-1$
	private JPopupMenu 		popup 	= new JPopupMenu();
	private SliderMenuItem 	_smi 	= null;
	/** capability of zooming */
	protected PanZoomCapable zoomCap = null;
	/**
	 * min zoom (in fact zoom border)
	 */
	private double MIN_ZOOM = CvUtils.getMinZoom();
	/**
	 * max zoom (in fact zoom border)
	 */
	private double MAX_ZOOM = CvUtils.getMaxZoom();

	/**
	 * Constructor CVAAZoom. Create a zoom slider
	 * in a customizable range and in a 100 ticked steps
	 */
	public CVAAZoom()
	{
		// The slider works in hundredths of a zoom factor. For example, a min of 0.5 and a max of
		// 8.0 give the range 50..800, and 100 means 1.0x. The cast truncates any finer fraction.
		_smi = new SliderMenuItem(JSlider.VERTICAL, (int)(MIN_ZOOM * 100), (int)(MAX_ZOOM * 100), 100);
		_smi.setFocusable(false);
		// An empty input map stops the slider from reacting to keys.
		_smi.setInputMap(JComponent.WHEN_FOCUSED, new InputMap());
		popup.add(_smi);
		popup.setName("Magnification"); //$NON-NLS-1$
	}

	/**
	 * getShortDescription. 
	 * @return tooltip text (from resource bundle)
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#getShortDescription()
	 */
	public String getShortDescription()
	{
		return CvUtils.getResourceBundle().getString("AA_ZOOM_TOOLTIP"); //$NON-NLS-1$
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
	 * mousePressed. 
	 * @param e
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		// Some platforms raise the popup trigger on press and others on release, so both events
		// are checked.
		maybeShowPopup(e);
	}

	/**
	 * mouseReleased. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		maybeShowPopup(e);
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
	 * Method maybeShowPopup. Shows the popup if the event is a popup trigger
	 * @param e
	 */
	private void maybeShowPopup(MouseEvent e)
	{
		// This replaces any zoomCap stored by setCapable with the clicked component's
		// PanZoomCapable ancestor, which may be null.
		zoomCap = (PanZoomCapable)SwingUtilities.getAncestorOfClass(PanZoomCapable.class, e.getComponent());
		if (e.isPopupTrigger() && (zoomCap != null))
		{
			// The slider only shows the current zoom here; its listener is detached so that the
			// zoom itself is not changed to the slider's rounded or clamped value.
			_smi.removeChangeListener(_smi);
			_smi.setValue((int)(zoomCap.getZoom() * 100));
			_smi.addChangeListener(_smi);
			if (!popup.isShowing())
				popup.show(e.getComponent(), e.getX(), e.getY() + 15);
		}
	}

	/**
	 * mouseDragged. 
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e)
	{
		// We don't respond to drag.
	}

	/**
	 * mouseMoved. 
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e)
	{
		// Nope, we don't need to listen to this if we don't respond to drag.
	}

	/**
	 * mouseEntered. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
		// Nope, we don't need to listen to this if we don't respond to drag.
	}

	/**
	 * mouseExited. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
		// Nope, we don't need to listen to this if we don't respond to drag.
	}

	/**
	 * mouseClicked. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		//nothing todo
	}

	// ===============================================
	// inner class creates the slider
	// ---------------------------------------
	class SliderMenuItem extends JSlider implements ChangeListener
	{
		public SliderMenuItem(int orientation, int min, int max, int initval)
		{
			super(orientation, min, max, initval);
			addChangeListener(this);
			NumberFormat numberFormatter = NumberFormat.getNumberInstance();
			numberFormatter.setMinimumFractionDigits(1);
			Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>(); //labeling the magnification vals
			// Keys are in slider units, so a max of 8.0 puts labels at 200, 400, 600 and 800.
			// Hashtable.put replaces a label whose key matches an earlier one, e.g. key 100 when
			// MAX_ZOOM/4 is 1.0.
			labelTable.put(new Integer((int)(MIN_ZOOM * 100)),	new JLabel(""+numberFormatter.format(MIN_ZOOM))); //$NON-NLS-1$
			labelTable.put(new Integer(100),	new JLabel(""+numberFormatter.format(1.0)));
			// quarter, half and three quarters of the max zoom are marked
			labelTable.put(new Integer((int)((MAX_ZOOM * 100)*(1/4d))),	new JLabel(""+numberFormatter.format(MAX_ZOOM/4))); //$NON-NLS-1$
			labelTable.put(new Integer((int)((MAX_ZOOM * 100)/2)),		new JLabel(""+numberFormatter.format(MAX_ZOOM/2))); //$NON-NLS-1$
			labelTable.put(new Integer((int)((MAX_ZOOM * 100)*(3/4d))),	new JLabel(""+numberFormatter.format(MAX_ZOOM*3/4))); //$NON-NLS-1$
			labelTable.put(new Integer((int)(MAX_ZOOM * 100)),	new JLabel(numberFormatter.format(MAX_ZOOM)));
			setLabelTable(labelTable);
			// One minor tick per 100 units marks each whole zoom factor.
			setMinorTickSpacing(100);
			setPaintTicks(true);
			setPaintLabels(true);
		}

		public void stateChanged(ChangeEvent e)
		{
			// Any exception, such as a parse failure, is swallowed. setZoom is then skipped and
			// the zoom keeps its old value.
			try
			{
				int val = this.getValue();
				double zoom = val / 100.0;
				// round the zoom to one digit after the point by reformatting it
				String zo = df.format(zoom);
				NumberFormat numberFormatter = NumberFormat.getNumberInstance();
				Number number = numberFormatter.parse(zo);
				zoom = number.doubleValue();

				setZoom(zoom); 
				// tln fills the {0} placeholder of the message.
				logger.log(Level.FINEST,"{0} Set zoom factor to " + zoom,tln); //$NON-NLS-1$
			}
			catch(Exception exp)
			{
				// ignored
			}
		}
	}
}
