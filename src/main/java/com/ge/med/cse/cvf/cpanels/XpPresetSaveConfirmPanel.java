/*
 * Asks the user to confirm saving an edited window width/level preset and, on Save, writes the
 * edits into the model held by the editor's parent. setCurrentPreset fills in the question, Save
 * renames the preset, stores new width and level when they differ from the stored pair, refreshes
 * the preset lists and returns to the main panel, while Cancel returns to the editor. The editor's
 * combo box and fields are read only when Save is pressed, so they must still hold the edited
 * values then.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * This panels prompts the user if he is good to go with the changes made to the
 * edited preset
 */
public class XpPresetSaveConfirmPanel extends XPcaAutoControlPanel {

	/**
	 * reference to the editor panel
	 */
	XpPresetEditorPanel parent;

	Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

	/**
	 * sole constructor
	 *
	 */
	public XpPresetSaveConfirmPanel(XpPresetEditorPanel parent) {
		super();
		TransactionLogName tln = new TransactionLogName("TID=CreatePresetSavePanel");
		logger.log(Level.FINE,"{0} begin,Creating PresetSavePanel",tln);
		this.parent = parent;
		initUI();
		// A null background makes the panel take its container's background.
		setBackground(null);
		logger.log(Level.FINE,"{0} end,Creating PresetSavePanel",tln);
	}

	private void initUI() {
		setLayout(new BorderLayout());
		this.setTitle(CvUtils.getResourceBundle().getString("XP_WINDOWING_CF_PA_TITLE"));
		txtArea = new JTextArea();
		txtArea.setEditable(false);
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
		yes = new JButton();
		yes.setText(CvUtils.getResourceBundle().getString("XP_PRESET_CF_SAVE"));
		yes.setFocusable(false);
		yes.setName("confirmPanelYesBtn");
		yes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				yesButton_actionPerformed();
			}
		});
		cancel = new JButton();
		cancel.setText(CvUtils.getResourceBundle().getString("XP_PRESET_CANCEL"));
		cancel.setFocusable(false);
		cancel.setName("confirmPanelCancelBtn");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel goes back to the editor and leaves the model unchanged.
				parent.parent.showEditorPanel();
			}
		});
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.add(yes, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 20), 0, 0));
		buttonPanel.add(cancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		add(buttonPanel, BorderLayout.CENTER);
		add(txtArea, BorderLayout.NORTH);
	}

	/**
	 * sets the preset
	 * @param preset
	 */
	public void setCurrentPreset(final String preset) {
		// Posting to the event thread lets any thread call this; for preset "Brain" the text is
		// the bundle message, a space, "Brain" and " ?".
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				txtArea.setText(CvUtils.getResourceBundle().getString("XP_WINDOWING_CF_MESSAGE") + " " + preset + " ?");
			}
		});
	}

	/**
	 * Calls the modelname's setTitle() to change the name of the Wwwl preset
	 * if yes is clicked
	 */
	private void yesButton_actionPerformed() {
		String[] labels = parent.parent.wwwlmodel.getPresets();
		// The text before the first "(" is kept, so "Brain (80/40)" gives "Brain"; it is used only
		// when the selected index falls outside the model's preset array.
		String selected = this.parent.presetCombox.getSelectedItem().toString().split("\\(")[0].trim();
		String itemName = this.parent.txtfield.getText();
		int index =this.parent.presetCombox.getSelectedIndex();
		// The loop amounts to selected = labels[index] when index is in range.
		for (int i = 0; i < labels.length; i++) {
			if (i == index)
				selected = labels[i];
		}

		// selected stays the key for the width/level lookup and store below after the title is set
		// from the name field.
		this.parent.parent.wwwlmodel.setTitle(selected, itemName);

		double[] wwwl = this.parent.parent.wwwlmodel.getWWWL(selected);
		double[] newWWWL = new double[2];

		// If a field cannot be read as a number, the stored width and level are kept.
		// With no stored pair both stay 0.
		try {
			newWWWL[0] = ((Number) this.parent.txtwidth.getValue()).doubleValue();
			newWWWL[1] = ((Number) this.parent.txtlevel.getValue()).doubleValue();
		} catch (RuntimeException e) {
			if (wwwl != null && wwwl.length >= 2) {
				newWWWL[0] = wwwl[0];
				newWWWL[1] = wwwl[1];
			}
		}
		
			// Nothing is stored unless a stored pair exists and a value differs; width is then
			// clamped to 0..65535 and level to -32767..32767, so a width of 70000 is saved as
			// 65535.
			if ((wwwl != null && wwwl.length >= 2) && ((newWWWL[0] != wwwl[0])
					|| (newWWWL[1] != wwwl[1]))) {
				if (newWWWL[0] > 65535)
					newWWWL[0] = 65535;
				else if (newWWWL[0] < 0)
					newWWWL[0] = 0;
				if (newWWWL[1] > 32767)
					newWWWL[1] = 32767;
				else if (newWWWL[1] < -32767)
					newWWWL[1] = -32767;
				this.parent.parent.wwwlmodel.setWWWL(selected, newWWWL);
			}
		
		// The lists are refreshed after the model change, then the main panel opens on the edited
		// preset's index.
		this.parent.parent.updateSelectedPreset();
		this.parent.parent.updatePresets();
		this.parent.parent.showMainPanel(index);
	}

	JTextArea txtArea;
	JButton yes;
	JButton cancel;
	JPanel buttonPanel;
}
