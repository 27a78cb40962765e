package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.action.XpWindowPresetAction;
import com.ge.med.cse.cvf.controls.CvMouseController;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.idc.XpCineCapable;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.idc.XpRowColCapable;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.model.XpIRAPropagator;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.terra.jami.XpCineMotor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpTickMarkRuler;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpViewportManager;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.capable.Visible;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Container;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The CVF screen: an XPscreen that also answers for the image of its selected port (FrameCapable),
 * pauses cine, maximizes the selected image of its port, propagates image state between the
 * images of the selected port, shows tick marks and shows or hides the graphics of the selected
 * port (XpCPICapable). The window presets 1 to 12 are applied to the
 * selected port by their keys (WWWLModel.getShortCutKey: ctrl F1 to ctrl F12).
 */
public class BaseScreen extends XPscreen implements FrameCapable, FrameOwner, XpCineCapable, XpRowColCapable,
		XpPropagationCapable, XpTickMarkCapable, XpCPICapable, XpImageRenderAttributesOwner, XpViewportManager {

	/** The cine motor of each composite port, kept to pause and resume it. */
	private Hashtable motors = new Hashtable();

	/** Rows and columns of the selected port before it was maximized, null when it is not. */
	private int[] savedRowCol = null;

	/** The port that was maximized, null when none is. */
	private XpCompositePort maximizedPort = null;

	private XpIRAPropagator propagator = null;

	/** Whether the vertical (0) and horizontal (1) tick marks are shown, and their rulers. */
	private boolean[] ticks = new boolean[2];
	private Vector[] rulers = { new Vector(), new Vector() };

	public BaseScreen() {
		super();
		for (int i = 1; i <= 12; i++) {
			XpWindowPresetAction preset = new XpWindowPresetAction();
			preset.setPreset(String.valueOf(i));
			preset.setCapable(this);
			getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(WWWLModel.getShortCutKey(String.valueOf(i))),
					"XP_WINDOW_PRESET_F" + i);
			getActionMap().put("XP_WINDOW_PRESET_F" + i, preset);
		}
	}

	public Capable getCapable(String capableIFName) {
		if (capableIFName.equals(FrameCapable.class.getName()) || capableIFName.equals(FrameOwner.class.getName())
				|| capableIFName.equals(XpPropagationCapable.class.getName())
				|| capableIFName.equals(XpTickMarkCapable.class.getName())
				|| capableIFName.equals(SelectionCapable.class.getName())
				|| capableIFName.equals(XpCPICapable.class.getName())) {
			return this;
		}
		// the camera and render style are those of the selected (3D) port, the user annotations
		// those of the selected port
		if ((capableIFName.equals(T3DCapable.class.getName()) || capableIFName.equals(T3DRenderStyleCapable.class.getName())
				|| capableIFName.equals(UserAnnoCapable.class.getName())) && getSelectedPort() instanceof Capable)
			return ((Capable) getSelectedPort()).getCapable(capableIFName);
		return super.getCapable(capableIFName);
	}

	/**
	 * A composite port added gets a cine motor of this screen, which can pause it, and this screen
	 * as its viewport manager, which puts the tick marks shown and the mouse controller on its
	 * images; listeners are told "port_change_property".
	 */
	public void addPort(JComponent comp, int index) {
		if (comp instanceof XpCompositePort && motors.get(comp) == null) {
			XpCompositePort port = (XpCompositePort) comp;
			XpCineMotor motor = new XpCineMotor(port, port.getCineRate());
			port.setProjector(motor);
			motors.put(port, motor);
			port.setViewportManager(this);
			for (int i = 0; i < port.getNumPorts(); i++)
				createViewportCB(port.getPort(i));
		}
		super.addPort(comp, index);
		firePropertyChange("port_change_property", null, comp);
	}

	/*
	 * FrameCapable, FrameOwner: the image of the selected port
	 */
	public XpImage getFrame() {
		JComponent c = getSelectedPort();
		return (c instanceof FrameCapable) ? ((FrameCapable) c).getFrame() : null;
	}

	public XpImage getFrame(int index) {
		JComponent c = getSelectedPort();
		return (c instanceof FrameCapable) ? ((FrameCapable) c).getFrame(index) : null;
	}

	/*
	 * XpCineCapable
	 */
	public void setCine(boolean on) {
		resumeCine();
		super.setCine(on);
	}

	public boolean isPaused() {
		XpCineMotor motor = (XpCineMotor) motors.get(getSelectedPort());
		return motor != null && motor.isPause();
	}

	/**
	 * Stops the frames of every port where they are; cine stays on.
	 */
	public void pauseCine() {
		for (int i = 0; i < getNumPorts(); i++) {
			XpCineMotor motor = (XpCineMotor) motors.get(getPort(i));
			if (motor != null && ((CineCapable) getPort(i)).getCine())
				motor.pause();
		}
	}

	public void resumeCine() {
		for (int i = 0; i < getNumPorts(); i++) {
			XpCineMotor motor = (XpCineMotor) motors.get(getPort(i));
			if (motor != null)
				motor.resume();
		}
	}

	/*
	 * XpRowColCapable: the image selected in the selected port fills the port, and back
	 */
	public boolean isMaximized() {
		return savedRowCol != null;
	}

	public void maximize() {
		JComponent c = getSelectedPort();
		if (savedRowCol != null || !(c instanceof XpCompositePort))
			return;
		XpCompositePort port = (XpCompositePort) c;
		int frame = port.getPrimarySelectedIndex();
		if (frame < 0)
			frame = port.getFrameIndex();
		savedRowCol = new int[] { port.getRows(), port.getCols() };
		maximizedPort = port;
		port.setRowCol(1, 1);
		port.setFrameIndex(frame);
		firePropertyChange("minmax_property", false, true);
	}

	public void minimize() {
		JComponent c = maximizedPort;
		if (savedRowCol == null)
			return;
		if (c instanceof XpCompositePort)
			((XpCompositePort) c).setRowCol(savedRowCol[0], savedRowCol[1]);
		savedRowCol = null;
		maximizedPort = null;
		firePropertyChange("minmax_property", true, false);
	}

	/*
	 * XpPropagationCapable
	 */
	public void setPropagationMode(String mode) {
		String iraMode = "PROPAGATION_MODE_NONE".equals(mode) ? XpIRAPropagator.SELECTED_IMAGE_ONLY
				: "PROPAGATION_MODE_FORWARD".equals(mode) ? XpIRAPropagator.CURRENT_IMAGE_FORWARD
				: XpIRAPropagator.ALL_IMAGE_IN_SERIES;
		if (propagator == null)
			propagator = new XpIRAPropagator(this, iraMode);
		else
			propagator.setMode(iraMode);
		firePropertyChange("ira_propagtion_mode", null, mode);
	}

	/*
	 * XpImageRenderAttributesOwner: those of the selected port, which the propagator hands on
	 */
	public XpImageRenderAttributes getImageRenderAttributes() {
		JComponent c = getSelectedPort();
		return (c instanceof XpImageRenderAttributesOwner) ? ((XpImageRenderAttributesOwner) c).getImageRenderAttributes()
				: null;
	}

	public void setImageRenderAttributes(XpImageRenderAttributes attr) {
		JComponent c = getSelectedPort();
		if (c instanceof XpImageRenderAttributesOwner)
			((XpImageRenderAttributesOwner) c).setImageRenderAttributes(attr);
	}

	/*
	 * XpTickMarkCapable: rulers on every image of every port
	 */
	public void addTickMark(int type) {
		ticks[type] = true;
		for (int i = 0; i < getNumPorts(); i++) {
			if (getPort(i) instanceof XpCompositePort)
				addTickMark((XpCompositePort) getPort(i), type);
		}
		repaint();
	}

	public void removeTickMark(int type) {
		ticks[type] = false;
		for (int i = 0; i < rulers[type].size(); i++) {
			XpTickMarkRuler ruler = (XpTickMarkRuler) rulers[type].get(i);
			Container parent = ruler.getParent();
			if (parent != null) {
				parent.remove(ruler);
				parent.repaint();
			}
		}
		rulers[type].clear();
	}

	private void addTickMark(XpCompositePort port, int type) {
		for (int i = 0; i < port.getNumPorts(); i++)
			addTickMark(port.getPort(i), type);
	}

	private void addTickMark(XpFrameVisualizer fv, int type) {
		Container imageVc = fv.getMedicalImageVc().getImageVc();
		for (int i = 0; i < rulers[type].size(); i++) {
			if (((XpTickMarkRuler) rulers[type].get(i)).getParent() == imageVc)
				return;
		}
		XpTickMarkRuler ruler = new XpTickMarkRuler(type, 5, 5, 10, 30);
		imageVc.add(ruler);
		imageVc.revalidate();
		imageVc.repaint();
		rulers[type].add(ruler);
	}

	/*
	 * XpCPICapable: the ROIs and user annotations of the selected port's image; listeners are told
	 * "showhide_property"
	 */
	public void showGraphics(boolean show) {
		JComponent c = getSelectedPort();
		List graphics = (c instanceof ROICapable) ? ((ROICapable) c).getRois() : null;
		for (int i = 0; graphics != null && i < graphics.size(); i++) {
			if (graphics.get(i) instanceof Visible)
				((Visible) graphics.get(i)).setVisible(show);
		}
		graphics = (c instanceof UserAnnoCapable) ? ((UserAnnoCapable) c).getUserAnnos() : null;
		for (int i = 0; graphics != null && i < graphics.size(); i++)
			((XpUserAnnotationModel) graphics.get(i)).setVisible(show);
		firePropertyChange("showhide_property", !show, show);
		repaint();
	}

	/*
	 * XpViewportManager: an image made in a port gets the tick marks shown and, when the mouse
	 * modes are configured (MouseMenu.Controller.count), a CvMouseController of its own
	 */
	public void createViewportCB(XpFrameVisualizer fv) {
		for (int type = 0; type < ticks.length; type++) {
			if (ticks[type])
				addTickMark(fv, type);
		}
		if (CvPropertiesManager.getProperty("MouseMenu.Controller.count") != null
				&& !(fv.getMouseController() instanceof CvMouseController))
			fv.setMouseController(new CvMouseController());
	}
}
