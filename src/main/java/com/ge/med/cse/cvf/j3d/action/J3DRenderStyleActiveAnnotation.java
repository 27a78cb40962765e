/*
 * Shows a popup of render-style names when the mouse is pressed on the annotation, and passes the
 * chosen name to a J3DRenderStyleAction. The target capability comes from setCapable or listenTo,
 * or, on the first press, from walking up from the event source to the enclosing T3DViewport; it
 * is then kept in t3dcap_ and reused. The menu is rebuilt on every press so its entries match the
 * current view type. Presses are ignored while cine is playing.
 */
package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class J3DRenderStyleActiveAnnotation implements ActiveAnnotationControl, ActionListener {

	private static final Logger logger = Logger.getLogger(J3DDfovActiveAnnotation.class.getName());
	private JPopupMenu popup = new JPopupMenu("Render Styles");
	/**
	 * Null until a capability is found; once set it stays, so later presses skip the parent walk.
	 */
	private T3DRenderStyleCapable t3dcap_ = null;
	/**
	 * One action object is reused for every selection and is given the current capability before
	 * each use.
	 */
	private J3DRenderStyleAction rsa = new J3DRenderStyleAction();

	public J3DRenderStyleActiveAnnotation() {
		popup.setFocusable(false);
		popup.setName("J3DRenderStyleActiveAnnotationPopupMenu"); //$NON-NLS-1$
	}

	public String getShortDescription() {
		return "Select Render Mode";
	}

	public void listenTo(Component c) {
		if (c instanceof Capable) {
			setCapable((Capable) c);
		}
	}

	/** Get the custom capability if provided */
	public void setCapable(Capable capable) {
		t3dcap_ = (T3DRenderStyleCapable) capable.getCapable(T3DRenderStyleCapable.class.getName());
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// If the enclosing viewport is not T3DRenderStyleCapable, the press does nothing and the
		// search is tried again on the next press.
		if (t3dcap_ == null) {
			JComponent o = (JComponent) e.getSource();
			while (o != null && !(o instanceof T3DViewport)) {
				o = (JComponent) o.getParent();
			}
			if (o != null && o instanceof T3DRenderStyleCapable) {
				t3dcap_ = (T3DRenderStyleCapable) o;
			} else
				return;
		}
		if (t3dcap_ == null)
			return;
		if (CvUtils.isCinePlaying(t3dcap_))
			return;
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	private void addMenuItem(String name) {
		JMenuItem menuItem = new JMenuItem(name);
		// The action command equals the label, so the style name reaches rsa through the
		// ActionEvent.
		menuItem.setActionCommand(name);
		menuItem.addActionListener(this);
		popup.add(menuItem);
	}

	private void buildMenu() {
		// only add Render Modes applicable for particular viewport types
		popup.removeAll();
		// A 3D view type gets 3DMIP and 3DMINIP; any other type, or no ViewTypeCapable at all,
		// gets AVERAGE, MIP and MINIP.
		ViewTypeCapable vtcap = (ViewTypeCapable) t3dcap_.getCapable(ViewTypeCapable.class.getName());
		if (vtcap != null && vtcap.getViewType(vtcap.getViewType()).is3DViewType()) {
			addMenuItem("3DMIP"); //$NON-NLS-1$
			addMenuItem("3DMINIP"); //$NON-NLS-1$
		} else {
			addMenuItem("AVERAGE"); //$NON-NLS-1$
			addMenuItem("MIP"); //$NON-NLS-1$
			addMenuItem("MINIP"); //$NON-NLS-1$
		}
	}

	private void showPopup(MouseEvent e) {
		buildMenu();
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		rsa.setCapable(t3dcap_);
		rsa.actionPerformed(e);
		// Repaints the viewport so the new style shows at once.
		t3dcap_.repaint();
	}

}
