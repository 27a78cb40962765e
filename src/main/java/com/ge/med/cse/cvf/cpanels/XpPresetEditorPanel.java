/*
 * Shows a preset's title, width and level whenever one is picked in the combo box, reading
 * everything from the parent's wwwlmodel. The combo box's index is the only link to a preset key,
 * so it must follow the order of getPresets. Save passes the typed name to the parent's confirm
 * panel. Cancel returns to the parent's list at the index chosen here.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.NumberFormatter;

/**
 * Edits a window preset of the display preferences: its name, width and level. Save asks for
 * confirmation (XpPresetSaveConfirmPanel), which writes the preset into the model.
 */
public class XpPresetEditorPanel extends XPcaAutoControlPanel {

	/** The display preferences panel this editor belongs to. */
	XpDisplayPrefPanel parent;

	/**
	 * Its items are display strings only; index i stands for preset i of the parent's model.
	 */
	JComboBox presetCombox = new JComboBox();
	JTextField txtfield = new JTextField(12);
	JFormattedTextField txtwidth = numberField();
	JFormattedTextField txtlevel = numberField();

	public XpPresetEditorPanel(XpDisplayPrefPanel parent) {
		this.parent = parent;
		setLayout(new BorderLayout());
		setTitle(CvUtils.getResourceBundle().getString("XP_PRESET_EDITOR_TITLE"));
		presetCombox.setName("presetCombox");
		txtfield.setName("presetName");
		txtwidth.setName("presetWidth");
		txtlevel.setName("presetLevel");
		// This also fires while setPresets refills the box: removeAllItems leaves no selection,
		// which is why showPreset checks for -1.
		presetCombox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPreset();
			}
		});
		JPanel fields = new JPanel(new GridLayout(4, 2, 5, 5));
		fields.add(new JLabel(CvUtils.getResourceBundle().getString("XP_PRESET_LABEL")));
		fields.add(presetCombox);
		fields.add(new JLabel(CvUtils.getResourceBundle().getString("XP_PRESET_NAME")));
		fields.add(txtfield);
		fields.add(new JLabel(CvUtils.getResourceBundle().getString("XP_PRESET_WIDTH")));
		fields.add(txtwidth);
		fields.add(new JLabel(CvUtils.getResourceBundle().getString("XP_PRESET_LEVEL")));
		fields.add(txtlevel);

		JButton save = new JButton(CvUtils.getResourceBundle().getString("XP_PRESET_SAVE"));
		save.setName("editorPanelSaveBtn");
		save.setFocusable(false);
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the name is passed on. The width and level stay in these fields for the
				// confirm panel, which was built with this editor.
				XpPresetEditorPanel.this.parent.showConfirmPanel(txtfield.getText());
			}
		});
		JButton cancel = new JButton(CvUtils.getResourceBundle().getString("XP_PRESET_CANCEL"));
		cancel.setName("editorPanelCancelBtn");
		cancel.setFocusable(false);
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The parent list reselects the same preset. showMainPanel ignores an index
				// outside its list, such as -1.
				XpPresetEditorPanel.this.parent.showMainPanel(presetCombox.getSelectedIndex());
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(save);
		buttons.add(cancel);
		add(fields, BorderLayout.NORTH);
		add(buttons, BorderLayout.CENTER);
	}

	/**
	 * Fills the choice with the presets of the model and shows the one at index.
	 */
	void setPresets(int index) {
		// The model is read on every call, so the box follows the modality chosen in panelStart.
		String[] presets = parent.wwwlmodel.getPresets();
		// Clearing first keeps repeated calls from adding duplicate items.
		presetCombox.removeAllItems();
		for (int i = 0; i < presets.length; i++) {
			double[] wwwl = parent.wwwlmodel.getWWWL(presets[i]);
			// For example, title Brain with width/level {80.0, 40.0} gives "Brain (80.0/40.0)",
			// the same format and order as the parent list.
			presetCombox.addItem(parent.wwwlmodel.getTitle(presets[i]) + " (" + wwwl[0] + "/" + wwwl[1] + ")");
		}
		// JComboBox rejects an index past the end. The parent passes only a selected index of its
		// own list, which is built from the same model.
		presetCombox.setSelectedIndex(index);
	}

	private void showPreset() {
		int index = presetCombox.getSelectedIndex();
		if (index < 0)
			return;
		String preset = parent.wwwlmodel.getPresets()[index];
		double[] wwwl = parent.wwwlmodel.getWWWL(preset);
		txtfield.setText(parent.wwwlmodel.getTitle(preset));
		// Double matches the formatter's value class. For example, 400 shows as "400.0" and 35.5
		// as "35.5".
		txtwidth.setValue(new Double(wwwl[0]));
		txtlevel.setValue(new Double(wwwl[1]));
	}

	/** A field whose value is a Double. */
	private static JFormattedTextField numberField() {
		// One or more integer digits, and one or two decimals.
		NumberFormatter formatter = new NumberFormatter(new DecimalFormat("#0.0#"));
		// Without this, a parsed value could come back as a Long rather than a Double.
		formatter.setValueClass(Double.class);
		JFormattedTextField field = new JFormattedTextField(formatter);
		field.setColumns(8);
		return field;
	}
}
