package com.ge.med.cse.cvf.j3d.cpanels;

import com.ge.med.cse.cvf.j3d.J3DDefaultSlabLocationRangeModel;
import com.ge.med.cse.cvf.j3d.ui.J3DThickScrollBar;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollBar;

/**
 * On-port control of a 3D view: a vertical scroll bar that pages the slab through the volume and
 * shows its thickness (see {@link J3DThickScrollBar}).
 */
public class J3DThkPagingPopPanel extends XPopPanel {

	private J3DThickScrollBar scrollBar = new J3DThickScrollBar();

	public J3DThkPagingPopPanel() {
		setName("J3D_THK_POP_PANEL");
		setLayout(new BorderLayout());
		setOpaque(false);
		scrollBar.setOrientation(JScrollBar.VERTICAL);
		scrollBar.setModel(new J3DDefaultSlabLocationRangeModel());
		add(scrollBar, BorderLayout.CENTER);
		setPreferredSize(new Dimension(20, 300));
		setMinimumSize(new Dimension(20, 150));
		setStayOnMouseEnter(true);
	}

	public void setCapable(Capable capable) {
		scrollBar.setCapable(capable);
	}

	/**
	 * Only views that page frames and have a 3D camera get the control.
	 */
	public boolean isSupported(Capable capable) {
		return capable.getCapable(FramePositioningCapable.class.getName()) != null
				&& capable.getCapable(T3DCapable.class.getName()) != null;
	}

	public void setThicknessControlEnabled(boolean enabled) {
		scrollBar.setThicknessControlEnabled(enabled);
	}
}
