package com.ge.med.cse.cvf.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;
import com.ge.med.terra.jami.j3d.Cursor3DModel;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.DefaultCursor3DModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * Class to manage the linked 3D cursors.
 */
public class J3DLinkedCursorDirector
		implements XpViewportDirector, PropertyChangeListener {

	/** The list of viewports to link. */
	private ArrayList<T3DViewport> portList = new ArrayList<T3DViewport>();

	/** The list of 3D cursors, one slot per linked viewport. */
	private ArrayList<Cursor3DVc> cursorList = new ArrayList<Cursor3DVc>();

	/** The cursor model used for the main seed cursor. */
	private DefaultCursor3DModel model = new DefaultCursor3DModel();

	/** The cursor listener. */
	private Cursor3DListener cursorListener = new Cursor3DListener();

	/** The visible and attached flags. */
	boolean isVisble = false, attached = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.terra.jami.XpViewportDirector#connectViewport(com.ge.med.
	 * terra.jami.XpViewport)
	 */
	public void connectViewport(XpViewport viewport) {

		if (viewport == null || !(viewport instanceof T3DViewport))
			return;

		if (portList.contains(viewport))
			return;

		T3DViewport t3dvp = (T3DViewport) viewport;

		// portList and cursorList stay index-aligned. initPort fills the null slot once the port
		// has a volume model.
		portList.add(t3dvp);
		cursorList.add(null);
		initPort(t3dvp);

		// If initPort returned early for lack of a volume model, the VOLUME_PROPERTY event retries
		// it and then unregisters.
		t3dvp.addPropertyChangeListener("VOLUME_PROPERTY", this);
		t3dvp.addPropertyChangeListener("lookPoint",
				cursorListener);
		t3dvp.addPropertyChangeListener("eyePoint",
				cursorListener);
		// Cine is watched only on the first connected port. attached keeps it from being added
		// twice.
		if (portList.size() > 0 && !attached) {
			attached = true;
			portList.get(0).addPropertyChangeListener("Cine", this);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.terra.jami.XpViewportDirector#disconnectAllViewports()
	 */
	public void disconnectAllViewports() {

		for (int index = 0; index < portList.size(); index++) {
			if ((index >= 0 && index < cursorList.size())
					&& (cursorList.get(index) != null)) {
				// remove from JComponent and remove mouse listener
				portList.get(index).getT3DComponent()
						.remove(cursorList.get(index));
				cursorList.get(index).removeMouseListener(cursorListener);
			}
			portList.get(index).removePropertyChangeListener("Cine", this);
			portList.get(index).removePropertyChangeListener(
					"lookPoint", cursorListener);
			portList.get(index).removePropertyChangeListener(
					"eyePoint", cursorListener);
			portList.get(index).removePropertyChangeListener(
					"VOLUME_PROPERTY", this);
			attached = false;
		}

		model.removeChangeListener(cursorListener);
		cursorList.clear();
		portList.clear();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ge.med.terra.jami.XpViewportDirector#disconnectViewport(com.ge.
	 * med.terra.jami.XpViewport)
	 */
	public void disconnectViewport(XpViewport viewport) {

		if (viewport == null)
			return;

		if (!portList.contains(viewport))
			return;

		int index = portList.indexOf(viewport);

		if ((index >= 0 && index < cursorList.size())) {
			if (cursorList.get(index) != null) { // remove from JComponent
				portList.get(index).getT3DComponent()
						.remove(cursorList.get(index));
				cursorList.get(index).removeMouseListener(cursorListener);
			}

			// Both lists drop the same index so they stay aligned.
			cursorList.remove(index);
		}
		portList.remove(index);
		viewport.removePropertyChangeListener("Cine", this);

		viewport.removePropertyChangeListener("lookPoint",
				cursorListener);
		viewport.removePropertyChangeListener("eyePoint",
				cursorListener);
		viewport.removePropertyChangeListener("VOLUME_PROPERTY", this);

		// With no ports left, the shared model stops notifying the listener. The next initPort
		// adds it again.
		if (portList.size() == 0) {
			model.removeChangeListener(cursorListener);
			attached = false;
		}

	}

	private void initPort(T3DViewport port) {

		// No volume model yet, so the slot stays null until the VOLUME_PROPERTY event.
		if (port.getVolumeModel() == null)
			return;

		model.setBoundsCheckEnabled(true);

		// One model serves every port, so there is a single cursor point. Its T3D becomes the most
		// recently initialized port.
		model.setT3D(port);

		// place cursor at the seed view point
		model.removeChangeListener(cursorListener);
		// The seed comes from the first port's look point. The listener is detached so this
		// setPoint does not move the other ports.
		double[] lookpt = portList.get(0).getLookPoint(null);
		model.setPoint(new CPoint(lookpt, (byte) 2));

		// listen to model changes
		model.addChangeListener(cursorListener);

		int index = portList.indexOf(port);
		if (index >= 0 && index < cursorList.size()
				&& cursorList.get(index) == null) {
			Cursor3DVc cursor = new Cursor3DVc(model, port);
			cursor.setCheckingWorldBounds(true);
			cursor.setContinuousUpdateEnabled(true);
			cursor.setAutoPage(false);
			cursor.setCursorShape(Cursor3DVc.X_SHAPE);
			cursor.setCursorColor(Color.RED);
			// listens for user triggered mouse events
			cursor.addMouseListener(cursorListener);
			port.getT3DComponent().add(cursor);
			cursorList.set(index, cursor);
			port.updateUI();

		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent
	 * )
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		if (evt.getPropertyName()
				.equals("VOLUME_PROPERTY")
				&& evt.getSource() instanceof T3DViewport) {
			int idx = portList.indexOf((T3DViewport) evt.getSource());
			if (idx >= 0 && idx < cursorList.size()
					&& cursorList.get(idx) == null) {
				// Only ports still without a cursor are initialized. Once the port has its cursor
				// the listener is removed, so this happens once per port; an event without a
				// volume (a port cleared before its volume is set) leaves it waiting.
				initPort((T3DViewport) evt.getSource());
				if (cursorList.get(idx) != null)
					((T3DViewport) evt.getSource())
							.removePropertyChangeListener("VOLUME_PROPERTY",
									this);
			}

		} else if (evt.getPropertyName().equals("Cine")) {
			int size = cursorList.size();
			if (size == 0) {
				return;
			}

		}

	}

	/**
	 * This inner class implements MouseListener, PropertyChangeListener and
	 * {@link XjChangeListener}.
	 */
	private class Cursor3DListener extends MouseAdapter
			implements PropertyChangeListener, XjChangeListener {

		/** fields saved for overhead savings. */
		double[] eyePoint = new double[3], lookPoint = new double[3],
				upVector = new double[3];

		/**
		 * Scratch buffers shared by syncPorts and propertyChange so that no event allocates new
		 * ones.
		 */
		JnVector3d lookVector = new JnVector3d(), cursorVector = new JnVector3d();

		double dot;

		JTextArea text = new JTextArea();
		JPopupMenu popup = new JPopupMenu();
		private final DecimalFormat df = new DecimalFormat("##0.0");

		private boolean isValueAdjusting = false;

		/**
		 * Instantiates a new cursor3D listener.
		 */
		public Cursor3DListener() {
		}

		private synchronized void syncPorts(CPoint cursor) {

			// While this is set, propertyChange ignores the lookPoint and eyePoint events that
			// setCamera fires below, so moving the ports does not move the cursor back.
			isValueAdjusting = true;
			int numPorts = portList.size();
			for (int i = 0; i < numPorts; i++) {
				T3DViewport port = portList.get(i);
				String rstyle = port.getRenderStyle();

				// Don't move volume renderers.
				if ("VOLUME".equals(rstyle)
						|| "FULLBODY_MIP".equals(rstyle)
						|| "FULLBODY_MINIP".equals(rstyle)
						|| "FULLBODY_AVERAGE".equals(rstyle))
					continue;
				// Don't move the port whose cursor is driving.
				if (i < cursorList.size() && cursorList.get(i) != null
						&& cursorList.get(i).isDriving())
					continue;

				port.getEyePoint(eyePoint);
				port.getLookPoint(lookPoint);

				// Eye and look shift together along the view direction by the cursor's offset
				// along it, so the look plane passes through the cursor. E.g. eye (0,0,10), look
				// (0,0,0), cursor (5,3,4): the unit vector is (0,0,1) and dot is 4, so eye becomes
				// (0,0,14) and look (0,0,4).
				lookVector.set(eyePoint[0] - lookPoint[0],
						eyePoint[1] - lookPoint[1], eyePoint[2] - lookPoint[2]);
				cursorVector.set(cursor.x - lookPoint[0],
						cursor.y - lookPoint[1], cursor.z - lookPoint[2]);

				lookVector.normalize();
				dot = cursorVector.dot(lookVector);
				lookVector.scale(dot);

				eyePoint[0] += lookVector.x;
				eyePoint[1] += lookVector.y;
				eyePoint[2] += lookVector.z;

				lookPoint[0] += lookVector.x;
				lookPoint[1] += lookVector.y;
				lookPoint[2] += lookVector.z;

				port.setCamera(eyePoint, lookPoint, port.getUp(upVector));
				port.refreshContents();
			}
			isValueAdjusting = false;
		}

		private CPoint vect = new CPoint((byte) 2);

		/**
		 * {@inheritDoc}.
		 * 
		 * @param evt
		 *            the evt
		 */
		public void propertyChange(PropertyChangeEvent evt) {

			if (isValueAdjusting)
				return;
			if ("lookPoint".equals(evt.getPropertyName())
					|| "eyePoint"
							.equals(evt.getPropertyName())) {
				T3DCapable port = (T3DCapable) evt.getSource();
				port.getEyePoint(eyePoint);
				port.getLookPoint(lookPoint);

				// The cursor moves along this port's view direction onto the new look plane. E.g.
				// eye (0,0,14), look (0,0,4), cursor (5,3,0): dot is -4, so the cursor becomes
				// (5,3,4).
				vect.set(model.getPoint(null));

				// Find a point on the vector that is closest to the new
				// eye/lookpoint
				lookVector.set(eyePoint[0] - lookPoint[0],
						eyePoint[1] - lookPoint[1], eyePoint[2] - lookPoint[2]);
				cursorVector.set(vect.x - lookPoint[0], vect.y - lookPoint[1],
						vect.z - lookPoint[2]);
				lookVector.normalize();
				dot = cursorVector.dot(lookVector);

				// A cursor already on the plane is left alone, so no change event goes out and the
				// update loop ends.
				if (Math.abs(dot) > 0.0001) {
					lookVector.scale(dot);
					vect.sub(lookVector);
					// dispatch to viewports via model
					model.setPoint(vect);
				}
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent e) {
		}

		/**
		 * {@inheritDoc}.
		 * 
		 * @param e
		 *            the event
		 */
		public synchronized void stateChanged(EventObject e) {

			// This local model shadows the field and is the event's source.
			Cursor3DModel model = (Cursor3DModel) e.getSource();
			syncPorts(model.getPoint(null));
		}
	}
}
