package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpTextPageExamAction;
import com.ge.med.cse.cvf.action.XpTextPageROIAction;
import com.ge.med.cse.cvf.action.XpTextPageSeriesAction;
import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The text pages of the selected port: exam, series and ROI, each shown by its action (a series
 * too large for a text page leaves its button disabled).
 */
public class XpTextPagePanel extends XPcaAutoControlPanel {

	private BaseAction[] actions = { new XpTextPageExamAction(), new XpTextPageSeriesAction(),
			new XpTextPageROIAction() };

	public XpTextPagePanel() {
		setTitle(CvUtils.getResourceBundle().getString("XP_TEXTPAGE_TITLE"));
		setName("textPagePanel");
		setLayout(new BorderLayout());
		JPanel buttons = new JPanel(new GridLayout(actions.length, 1, 0, 5));
		for (int i = 0; i < actions.length; i++)
			buttons.add(new JButton(actions[i]));
		add(buttons, BorderLayout.NORTH);
	}

	/**
	 * The actions work on the screen given.
	 */
	public void setScreen(XPscreen screen) {
		super.setScreen(screen);
		for (int i = 0; screen != null && i < actions.length; i++)
			actions[i].setCapable(screen);
	}
}
