package com.ge.med.cse.cvf.j3d.ui;

import com.ge.med.cse.cvf.j3d.J3DSlabLocationRangeModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar look of a slab: the thumb marks the slab's location, and a band across it as long,
 * along the bar, as the slab is thick against the thickest slab shows its thickness while the
 * thickness control is enabled. The marker indices are drawn as ticks on the track.
 */
public class J3DThickScrollBarUI extends BasicScrollBarUI {

	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		super.paintTrack(g, c, trackBounds);
		BoundedRangeModel model = scrollbar.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel))
			return;
		double[] markers = ((J3DSlabLocationRangeModel) model).getMarkerIndices();
		int range = model.getMaximum() - model.getMinimum();
		if (markers == null || range <= 0)
			return;
		g.setColor(Color.YELLOW);
		for (int i = 0; i < markers.length; i++) {
			double f = (markers[i] - model.getMinimum()) / range;
			if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
				int y = trackBounds.y + (int) (f * trackBounds.height);
				g.drawLine(trackBounds.x, y, trackBounds.x + trackBounds.width - 1, y);
			} else {
				int x = trackBounds.x + (int) (f * trackBounds.width);
				g.drawLine(x, trackBounds.y, x, trackBounds.y + trackBounds.height - 1);
			}
		}
	}

	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		super.paintThumb(g, c, thumbBounds);
		BoundedRangeModel model = scrollbar.getModel();
		if (!(model instanceof J3DSlabLocationRangeModel) || thumbBounds.isEmpty())
			return;
		J3DSlabLocationRangeModel slab = (J3DSlabLocationRangeModel) model;
		if (!slab.isThicknessControlEnabled() || slab.getMaxThickness() <= 0)
			return;
		Rectangle track = getTrackBounds();
		double f = Math.min(1, slab.getThickness() / slab.getMaxThickness());
		g.setColor(Color.CYAN);
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			int h = Math.max(2, (int) (f * track.height));
			int y = thumbBounds.y + thumbBounds.height / 2 - h / 2;
			g.fillRect(thumbBounds.x + thumbBounds.width / 4, y, thumbBounds.width / 2, h);
		} else {
			int w = Math.max(2, (int) (f * track.width));
			int x = thumbBounds.x + thumbBounds.width / 2 - w / 2;
			g.fillRect(x, thumbBounds.y + thumbBounds.height / 4, w, thumbBounds.height / 2);
		}
	}
}
