/*
 * Shows and edits, as text with three decimals, the zoom of the pan/zoom port that
 * AutoControlPanelSeek finds. The seek object is added as an ancestor listener so it can locate
 * that port. Selection changes and "zoom" or "data_changed" events from the screen copy the port's
 * zoom into the text. Pressing Enter parses the text and sets it as the port's zoom. Screen events
 * only arrive after setScreen has been called.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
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
import java.text.DecimalFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class XPwZoomText extends JTextField implements CapableListener
{
	static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
	XPscreen screen = null;
	AutoControlPanelSeek panelSeek = null;
	
	public XPwZoomText()
	{
		panelSeek = new AutoControlPanelSeek(this);
		this.addAncestorListener(panelSeek);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		this.setText("1.000");
	}
	public void setData(DMObject [] objs) {}
	public void setProperties(Properties properties){}
	public void selectionChanged(JComponent oldPort, JComponent newPort)
	{
		// The port is looked up here only to test that one exists; updateZoomSetting looks it up
		// again itself.
		PanZoomCapable pz = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
			if(pz!=null)
				updateZoomSetting();
	}
	public void setScreen(XPscreen screen)
	{
		this.screen = screen;
		// screen must be non-null, since it is dereferenced without a check.
		screen.addPropertyChangeListener(viewPortListener);
	}
	
	private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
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
	/**
	 * Pattern "#.000" always gives three decimals but allows no integer digit: 1.5 gives "1.500",
	 * 0.5 gives ".500".
	 */
	DecimalFormat zoomFormat = new DecimalFormat("#.000");

	private void updateZoomSetting()
	{
		PanZoomCapable pz = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
		if (pz != null)
		{
			// Text that parseDouble cannot read is replaced by the current zoom.
			boolean differs;
			try
			{
				differs = XPutil.compareCallBack(Double.parseDouble(this.getText()),pz.getZoom());
			}
			catch (NumberFormatException ex)
			{
				differs = true;
			}
			if(differs)
			{
				// The text is rewritten only when compareCallBack returns true or the text did not
				// parse, so a matching value is left as the user typed it.
				this.setText(zoomFormat.format(pz.getZoom()));
			}
		}
	}
	public void setControlArea(XPcontrolArea ca) { }

	private void jbInit() throws Exception
	{
		 // Minimum, maximum and preferred sizes are all 33x25, so layouts keep the field at a
		 // fixed size.
		 this.setMaximumSize(new Dimension(33, 25));
		 this.setMinimumSize(new Dimension(33, 25));
		 this.setOpaque(true);
		 this.setPreferredSize(new Dimension(33, 25));
		 this.setToolTipText(res.getString("Zoom_Indicatior_"));
		 this.setSelectionStart(5);
		 this.setText("1.000");
		 this.addActionListener(new java.awt.event.ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
			 {
			 	 this_actionPerformed(e);
			 }
		 });
	}
	
	/**
	 * Runs when Enter is pressed in the field. A Tid is opened at the start and popped at the end,
	 * on every path. Unparsable text is ignored: the port keeps its zoom and the text stays as
	 * typed.
	 */
	void this_actionPerformed(ActionEvent e)
	{
		 XPutil.getLogger().log(Level.FINEST,"Start <XPwZoomText> " + Tid.newTid());
		 PanZoomCapable pz = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
			if(pz!=null)
				{
					double zoom = 1.0;
					try
					{
						zoom = Double.parseDouble(this.getText());
						pz.setZoom(zoom);
					}
					 catch (NumberFormatException ex)
					{
				}
		}
		 XPutil.getLogger().log(Level.FINEST,"Stop <XPwZoomText> ");
		 Tid.popTID();
	}
	
	/**
	 * Returns null when no pan/zoom port is found; otherwise a fresh Double of the port's current
	 * zoom.
	 */
	public Double getZoom()
	{
		PanZoomCapable pz = (PanZoomCapable)(panelSeek.getCapable("com.ge.med.idc.PanZoomCapable"));
		if(pz==null)
			return null;
		return new Double(pz.getZoom());
	}
}
