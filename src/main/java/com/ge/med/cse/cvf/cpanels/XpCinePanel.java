/*
 * Stacks XPV cine widgets at the top of a border layout, so they keep their preferred heights
 * while the panel grows. The constructor does all of the work. The helper row pairs a localized
 * label with one control, and the play and range rows each hold more than one widget.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwCineFrameControl;
import com.ge.med.terra.xpv.autoControls.XPwCineFrameRangeControl;
import com.ge.med.terra.xpv.autoControls.XPwCineModeControl;
import com.ge.med.terra.xpv.autoControls.XPwCinePlayPause;
import com.ge.med.terra.xpv.autoControls.XPwCineRateSlider;
import com.ge.med.terra.xpv.autoControls.XPwCineSkipControl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Cine of the selected port: play and stop, loop or back and forth, the rate, the frames skipped,
 * the range played and the frame shown (the XPV cine controls).
 */
public class XpCinePanel extends XPcaAutoControlPanel {

	public XpCinePanel() {
		setTitle(CvUtils.getResourceBundle().getString("XP_CINE_TITLE"));
		setName("cinePanel");
		setLayout(new BorderLayout());
		// The five rows match the five rows.add calls below. A sixth add would not create a new
		// row: GridLayout would split the rows into two columns instead.
		JPanel rows = new JPanel(new GridLayout(5, 1, 0, 5));
		add(rows, BorderLayout.NORTH);
		JPanel play = new JPanel(new FlowLayout(FlowLayout.LEFT));
		XPwCinePlayPause playPause = new XPwCinePlayPause();
		playPause.setName("cinePlayPause");
		play.add(playPause);
		// The same mode control class is used twice here, built with true and then with false,
		// side by side in the play row.
		play.add(new XPwCineModeControl(true));
		play.add(new XPwCineModeControl(false));
		rows.add(play);
		rows.add(row("XP_CINE_RATE", new XPwCineRateSlider()));
		rows.add(row("XP_CINE_SKIP", new XPwCineSkipControl()));
		// The range row holds both frame range controls: the one built with true follows the
		// label, and the one built with false is appended after it.
		JPanel range = row("XP_CINE_RANGE", new XPwCineFrameRangeControl(true));
		range.add(new XPwCineFrameRangeControl(false));
		rows.add(range);
		rows.add(new XPwCineFrameControl());
	}

	/**
	 * label is a resource bundle key, not the text that is shown.
	 */
	private static JPanel row(String label, JComponent control) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		row.add(new JLabel(CvUtils.getResourceBundle().getString(label)));
		row.add(control);
		return row;
	}
}
