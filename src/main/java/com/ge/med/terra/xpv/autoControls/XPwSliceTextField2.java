/*
 * Shows the selected viewport's frame as "N of M" and seeks to a frame number the user types
 * before "of". updateThis formats the text from FramePositioningCapable. getFrameNumber parses it
 * back, checks the number against the frame count, and rewrites the text when it cannot be parsed.
 * The screen's property listener refreshes the text on data, row/column and frame-index events,
 * but skips the refresh when the parsed number already matches the frame. A mouse listener and the
 * Enter handler share the notFirstTime flag. The flag makes the first click after Enter select the
 * whole text.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**  This control displays the current frame and the total frames.  (Example:  "3 of 20").  A user may also enter a value to seek to a different frame.
 *
 */
public class XPwSliceTextField2 extends JTextField implements CapableListener {
	XPscreen screen = null;
	AutoControlPanelSeek panelSeek = null;

	public XPwSliceTextField2() {
		// All capability lookups below go through this seek helper, so it exists before jbInit
		// adds any listener.
		panelSeek = new AutoControlPanelSeek(this);
		this.addAncestorListener(panelSeek);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setProperties(Properties properties) {
	}

	public void selectionChanged(JComponent oldPort, JComponent newPort) {
		updateThis();
	}

	public void setScreen(XPscreen screen) {
		this.screen = screen;
		// The listener is attached before the first refresh, so later frame changes update the
		// text.
		screen.addPropertyChangeListener(viewPortListener);
		updateThis();
	}

	/**
	 * Frame index 2 of 20 frames gives "3 of 20". With no FramePositioningCapable, the text is
	 * left unchanged.
	 */
	private void updateThis() {
		FramePositioningCapable fp = (FramePositioningCapable) panelSeek
				.getCapable("com.ge.med.idc.FramePositioningCapable");
		if (fp == null) {
			return;
		} else {
			this.setText(Integer.toString(fp.getFrameIndex() + 1) + " of "
					+ fp.getNumFrames());
		}
		this.repaint();
	}

	private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName() == "data_changed") {
				FramePositioningCapable fp = (FramePositioningCapable) panelSeek
						.getCapable("com.ge.med.idc.FramePositioningCapable");
				// getFrameNumber can rewrite unparsable text to the current frame. In that case
				// this check passes and returns with the display already repaired.
				if (fp != null && fp.getFrameIndex() == getFrameNumber() - 1)
					return;
				XPwSliceTextField2.this.updateThis();
			} else if (evt.getPropertyName() == "RowColumnProperty") {
				XPwSliceTextField2.this.updateThis();
			} else if (evt.getPropertyName() == "FrameIndex") {
				FramePositioningCapable fp = (FramePositioningCapable) panelSeek
						.getCapable("com.ge.med.idc.FramePositioningCapable");
				if (fp != null) {
					if (fp.getFrameIndex() == getFrameNumber() - 1)
						return;
					XPwSliceTextField2.this.updateThis();
				}
			}
		}
	};

	public void setControlArea(XPcontrolArea ca) {
	}

	private void jbInit() throws Exception {
		this.setMinimumSize(new Dimension(75, 21));
		this.setPreferredSize(new Dimension(75, 21));
		this.setHorizontalAlignment(SwingConstants.CENTER);
		// The starting text uses the same "N of M" form that getFrameNumber parses.
		this.setText("1 of 1");
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				this_actionPerformed(e);
			}
		});

		this.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e){
				// notFirstTime starts false, so the first click after construction or after Enter
				// selects the whole text and a new number can be typed over it. Later clicks place
				// the caret normally.
				if(!notFirstTime)selectAll();
				notFirstTime = true;
			}
		});
	}
	boolean notFirstTime;
	void this_actionPerformed(ActionEvent e) {
		// Reset here so the next click selects all again.
		notFirstTime = false;
		XPutil.getLogger().log(Level.FINEST, "Start <XPwSliceTextField> " + Tid.newTid());
		CineCapable cine = (CineCapable) panelSeek
				.getCapable("com.ge.med.idc.CineCapable");
		if (cine != null && cine.getCine()) {
			// Entered values are ignored while cine is running.
			XPutil.getLogger().log(Level.FINEST, "End <XPwSliceTextField> ");
			Tid.popTID();
			return;
		}
		FramePositioningCapable framePos = (FramePositioningCapable) panelSeek
				.getCapable("com.ge.med.idc.FramePositioningCapable");
		if (framePos != null) {
			try {
				// With 20 frames, "7 of 20" seeks to index 6, and the following line rewrites the
				// text as "7 of 20". An entry of "25" seeks to the current frame instead, because
				// getFrameNumber rejects numbers above the count.
				framePos.setFrameIndex(getFrameNumber() - 1);// value
													// is 1
													// based
													// for
													// user
				this.setText(""+getFrameNumber()+" of "+framePos.getNumFrames());
			} catch (NumberFormatException ex) {
				XPutil.getLogger().log(Level.WARNING, "" ,ex);
			}
		}
		XPutil.getLogger().log(Level.FINEST, "End <XPwSliceTextField> ");
		Tid.popTID();
	}

	private int getFrameNumber(){
		// Text without "of" is parsed whole, so a bare "7" is also accepted.
		int index = getText().indexOf("of");
		String numText = (index>=0?getText().substring(0,index).trim():getText().trim());
		int num = 0;
		try{
			num = Integer.parseInt(numText);
			FramePositioningCapable framePos = (FramePositioningCapable) panelSeek
			.getCapable("com.ge.med.idc.FramePositioningCapable");
			// With a FramePositioningCapable present, only 1 to getNumFrames is returned as typed.
			// For example, "0 of 20" or "25 of 20" yields the current index plus one. Without one,
			// any positive number is returned unchanged.
			if(num > 0 && (framePos == null || num <= framePos.getNumFrames()))
				return num;
			return framePos.getFrameIndex()+1;
		}catch(NumberFormatException e){
			// Non-numeric text is replaced by the current frame's "N of M", or by "1 of 1" when no
			// viewport offers frame positioning.
			FramePositioningCapable framePos = (FramePositioningCapable) panelSeek
			.getCapable("com.ge.med.idc.FramePositioningCapable");
			if(framePos != null){
				this.setText(""+(framePos.getFrameIndex()+1)+" of "+framePos.getNumFrames());
				return framePos.getFrameIndex()+1;
			}
			this.setText("1 of 1");
			return 1;
		}
	}
	/**
	 * Returns current frame number in the selected viewport.
	 * 
	 * @return current frame number as an Integer.
	 */
	public Integer getCurrentFrameNo() {
		FramePositioningCapable framePos = (FramePositioningCapable) panelSeek
				.getCapable("com.ge.med.idc.FramePositioningCapable");
		if (framePos == null)
			return null;
		// 0-based, one less than the number displayed. Null when there is no
		// FramePositioningCapable.
		return new Integer(framePos.getFrameIndex());
	}
	/**
	 * Returns max frame number in the selected viewport.
	 * 
	 * @return max frame number as an Integer.
	 */
	public Integer getMaxFrameNum() {
		FramePositioningCapable framePos = (FramePositioningCapable) panelSeek
				.getCapable("com.ge.med.idc.FramePositioningCapable");
		if (framePos == null)
			return null;
		// Null under the same condition as getCurrentFrameNo.
		return new Integer(framePos.getNumFrames());
	}
}
