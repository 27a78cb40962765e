package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpWindowPresetAction;
import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The user's display preferences: the window presets of the modality shown, which can be edited
 * (XpPresetEditorPanel, then XpPresetSaveConfirmPanel) and saved as the defaults of the next runs.
 * The three panels take turns in this one.
 */
public class XpDisplayPrefPanel extends XPcaAutoControlPanel implements XpIPrefsCallBack {

	private static final String MAIN = "main";
	private static final String EDITOR = "editor";
	private static final String CONFIRM = "confirm";

	/** The presets edited, those of the modality of the selected port when the panel was shown. */
	WWWLModel wwwlmodel = WWWLModel.getModel("CT");
	private String modality = "CT";

	private CardLayout cards = new CardLayout();
	private DefaultListModel presetNames = new DefaultListModel();
	private JList presetList = new JList(presetNames);
	private JLabel modalityLabel = new JLabel();
	private XpPresetEditorPanel editorPanel;
	private XpPresetSaveConfirmPanel confirmPanel;

	public XpDisplayPrefPanel() {
		setTitle(CvUtils.getResourceBundle().getString("XP_DISPLAY_PREFS_TITLE"));
		setName("displayPrefPanel");
		setLayout(cards);
		editorPanel = new XpPresetEditorPanel(this);
		confirmPanel = new XpPresetSaveConfirmPanel(editorPanel);

		JPanel mainPanel = new JPanel(new BorderLayout());
		presetList.setName("presetList");
		presetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JButton edit = new JButton(CvUtils.getResourceBundle().getString("XP_PRESET_EDIT"));
		edit.setName("presetEditBtn");
		edit.setFocusable(false);
		edit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (presetList.getSelectedIndex() >= 0) {
					editorPanel.setPresets(presetList.getSelectedIndex());
					showEditorPanel();
				}
			}
		});
		JButton save = new JButton(new XpSavePrefsAction(this));
		save.setName("SAVE_DEFAULT");
		save.setFocusable(false);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(edit);
		buttons.add(save);
		mainPanel.add(modalityLabel, BorderLayout.NORTH);
		mainPanel.add(new JScrollPane(presetList), BorderLayout.CENTER);
		mainPanel.add(buttons, BorderLayout.SOUTH);

		add(mainPanel, MAIN);
		add(editorPanel, EDITOR);
		add(confirmPanel, CONFIRM);
	}

	/**
	 * Shows the presets of the modality of the selected port.
	 */
	public void panelStart() {
		String shown = (getScreen() == null) ? null : CvUtils.getCurrentModality(getScreen());
		if (shown != null) {
			modality = shown;
			wwwlmodel = WWWLModel.getModel(modality);
		}
		updatePresets();
		showMainPanel(0);
	}

	/**
	 * Lists the presets again, as "label (width/level)".
	 */
	void updatePresets() {
		String[] presets = wwwlmodel.getPresets();
		presetNames.clear();
		for (int i = 0; i < presets.length; i++) {
			double[] wwwl = wwwlmodel.getWWWL(presets[i]);
			presetNames.addElement(wwwlmodel.getTitle(presets[i]) + " (" + wwwl[0] + "/" + wwwl[1] + ")");
		}
		modalityLabel.setText(CvUtils.getResourceBundle().getString("XP_PRESETS_LABEL") + " " + modality);
	}

	/**
	 * Windows the selected port with the preset selected in the list.
	 */
	void updateSelectedPreset() {
		int index = editorPanel.presetCombox.getSelectedIndex();
		if (getScreen() == null || index < 0)
			return;
		XpWindowPresetAction action = new XpWindowPresetAction();
		action.setCapable(getScreen());
		action.setPreset(wwwlmodel.getPresets()[index]);
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "preset"));
	}

	void showMainPanel(int index) {
		if (index >= 0 && index < presetNames.size())
			presetList.setSelectedIndex(index);
		cards.show(this, MAIN);
	}

	void showEditorPanel() {
		cards.show(this, EDITOR);
	}

	void showConfirmPanel(String preset) {
		confirmPanel.setCurrentPreset(preset);
		cards.show(this, CONFIRM);
	}

	/**
	 * Writes the presets as they are now to the preferences file.
	 */
	public void sync() {
		XPDisplayPrefsUtils.savePreferences();
	}
}
