/*
 * Lets the user choose how image changes propagate on the attached screen: only the selected
 * image, all images in the series, or forward from the current image. Three radio buttons in one
 * group hold the choice; their start state comes from user preferences, and sync writes it back as
 * the preferences callback handed to the save action. The choice is pushed to the screen as a
 * propagation mode string when Apply is pressed and on each component selection event, and mode
 * change events from the screen move the radio selection, so setScreen must be called before
 * either path acts.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * This is the panel used to set the propagation state
 * 
 * Supported states :- <br/><li>Selected Image > selected only.
 * <li/>All Images in Series >  to all the images in the open series.
 * <li/>Current Image > forward from the current image
 */
public class XpPropagationPanel extends XPcaAutoControlPanel implements
		XpIPrefsCallBack {

	public XpPropagationPanel() {
		super();
		TransactionLogName tln = new TransactionLogName("TID=CreatePropagationPanel");
		logger.log(Level.FINE,"{0} begin,Creating PropagationPanel",tln);
		try {
			jbInit();
		} catch (Exception ex) {
			// A failure while building the UI is only printed, so the panel may be left partly
			// built.
			ex.printStackTrace();
		}
		setBackground(null);
		logger.log(Level.FINE,"{0} end,Creating PropagationPanel",tln);
	}

	private void jbInit() throws Exception {
		title = 
			new JLabel(CvUtils.getResourceBundle().getString("XP_PROP_IMG_STATE_TITLE"));
		// Style 1 is Font.BOLD.
		Font font = new java.awt.Font("Arial", 1, 14);
		title.setFont(font);
		title.setBounds(7, 0, 500, 25);
		msgArea = new JTextArea(CvUtils.getResourceBundle().getString("XP_PROP_IMG_STATE_LABEL"));
		msgArea.setLineWrap(true);
		msgArea.setOpaque(true);
		msgArea.setEditable(false);
		msgArea.setFocusable(false);
		msgArea.setWrapStyleWord(true);
		msgArea.setBounds(20, 25, 275, 55);
		selct = 
			new JRadioButton(CvUtils.getResourceBundle().getString("XP_SELECTED_IMG"));
		allImages = 
			new JRadioButton(CvUtils.getResourceBundle().getString("XP_ALL_IMGS_SERIES"));
		currentImage = 
			new JRadioButton(CvUtils.getResourceBundle().getString("XP_CURRENT_IMG"));
		selct.setFocusable(false);
		allImages.setFocusable(false);
		currentImage.setFocusable(false);
		selct.setName("SEL_IMAGE");
		allImages.setName("ALL_IMAGE");
		currentImage.setName("CUR_IMAGE");
		bg.add(selct);
		bg.add(allImages);
		bg.add(currentImage);
		// The save action is given this panel as its preferences callback.
		saveAsDefault = new JButton(new XpSavePrefsAction(this));
		apply = 
			new JButton(CvUtils.getResourceBundle().getString("XP_APPLY_BUTTON"));
		saveAsDefault.setFocusable(false);
		saveAsDefault.setName("SAVE_DEFAULT");
		apply.setFocusable(false);
		propOptPanel = new JPanel();
		propOptPanel.setName("imgStatePropPanel");
		propOptPanel.setLayout(new GridBagLayout());

		propOptPanel.add(title, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 10, 60), 0, 0));
		propOptPanel.add(msgArea, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 20, 0), 0, 0));
		propOptPanel.add(selct, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 5, 30), 0, 0));
		propOptPanel.add(allImages, new GridBagConstraints(0, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 5, 30), 0, 0));
		propOptPanel.add(currentImage, new GridBagConstraints(0, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 30, 0), 0, 0));

		buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());

		buttonPanel.add(saveAsDefault, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 30), 0, 0));
		buttonPanel.add(apply, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.add(propOptPanel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 20), 0, 0));
		mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0,
						0, 0, 72), 0, 0));
		this.add(mainPanel, BorderLayout.CENTER);
		// Each preference is a separate boolean, and selecting a button in the group clears the
		// others, so if more than one key is true the last one set wins: currentImage over
		// allImages over selct.
		this.selct.setSelected(CvPropertiesManager.getUserPreferences()
				.getBoolean(SELECTED_IMAGE, false));
		this.allImages.setSelected(CvPropertiesManager.getUserPreferences()
				.getBoolean(ALL_IMAGE, false));
		this.currentImage.setSelected(CvPropertiesManager.getUserPreferences()
				.getBoolean(CURRENT_IMAGE, false));
		// With no stored choice "all images" becomes the default, and the screen is told so only
		// if a propagation capable screen is already attached when the UI is built.
		if (!this.selct.isSelected() && !this.allImages.isSelected()
				&& !this.currentImage.isSelected()) {
			this.allImages.setSelected(true);

			if (this.screen_ instanceof XpPropagationCapable) {
				XpPropagationCapable cap = (XpPropagationCapable) this.screen_;
				
					cap.setPropagationMode("PROPAGATION_MODE_ALL");
			}

		}
		// Selected image maps to PROPAGATION_MODE_NONE, current image to PROPAGATION_MODE_FORWARD,
		// and anything else, including all images, to PROPAGATION_MODE_ALL; screens that are not
		// XpPropagationCapable are left alone.
		apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (screen_ instanceof XpPropagationCapable) {
					XpPropagationCapable cap = (XpPropagationCapable) screen_;

					if (selct.isSelected())
						cap
								.setPropagationMode("PROPAGATION_MODE_NONE");
					else if (currentImage.isSelected())

						cap
								.setPropagationMode("PROPAGATION_MODE_FORWARD");
					else
						cap
								.setPropagationMode("PROPAGATION_MODE_ALL");

				}
			}
		});

	}

	@Override
	public void setScreen(XPscreen screen) {
		// Removing the listener from the previous screen first keeps a replaced screen from still
		// driving this panel, and keeps a repeated call with the same screen from adding it twice.
		if (this.screen_ != null)
			this.screen_.removePropertyChangeListener(vpListener);
		super.setScreen(screen);
		this.screen_ = screen;
		// screen must not be null. The listener moves from the previous screen to this one, and
		// the field is what Apply and the listener act on.
		this.screen_.addPropertyChangeListener(vpListener);

	}

	/**
	 * Created as a field initializer, before the constructor body runs, so it exists by the first
	 * setScreen.
	 */
	PropertyChangeListener vpListener = new PropertyChangeListener() {

		public void propertyChange(PropertyChangeEvent evt) {
			// Each selection change on the screen reapplies the panel's current choice with the
			// same mapping as Apply, so a newly selected component gets the mode shown here.
			if ("ComponentSelection".equals(evt.getPropertyName())) {
				if (screen_ instanceof XpPropagationCapable) {
					XpPropagationCapable cap = (XpPropagationCapable) screen_;

					if (selct.isSelected())
						cap
								.setPropagationMode("PROPAGATION_MODE_NONE");
					else if (currentImage.isSelected())

						cap
								.setPropagationMode("PROPAGATION_MODE_FORWARD");
					else
						cap
								.setPropagationMode("PROPAGATION_MODE_ALL");

				}
			}
			// If viewport propagation mode is changed then update the panel.
			if ("ira_propagtion_mode".equals(evt.getPropertyName())) {
				// Only the three known strings change the selection; any other value leaves it as
				// is. Selecting a button here does not press Apply, so the screen is not told
				// again.
				if ("PROPAGATION_MODE_ALL".equals(evt
						.getNewValue())) {// all images
					allImages.setSelected(true);
				} else if ("PROPAGATION_MODE_NONE"
						.equals(evt.getNewValue())) {// selected images
					selct.setSelected(true);
				} else if ("PROPAGATION_MODE_FORWARD"
						.equals(evt.getNewValue())) {// current image
					currentImage.setSelected(true);
				}
			}
		}
	};

	JPanel mainPanel;
	JPanel propOptPanel;
	JPanel buttonPanel;
	JRadioButton selct;
	JRadioButton allImages;
	JRadioButton currentImage;
	JLabel title;
	/**
	 * Keeps at most one of the three buttons selected; it is created with the fields, so jbInit
	 * can add to it.
	 */
	ButtonGroup bg = new ButtonGroup();
	JButton saveAsDefault;
	JButton apply;
	JTextArea msgArea;

	/**
	 * Preference keys, one boolean per button, read in jbInit and written by sync.
	 */
	public static final String SELECTED_IMAGE = "Selected_image_only";
	public static final String ALL_IMAGE = "All_images";
	public static final String CURRENT_IMAGE = "Current_Image";

	/**
	 * Writes the state of all three buttons, so once a button is selected exactly one key is
	 * stored as true.
	 */
	public void sync() {

		CvPropertiesManager.getUserPreferences().putBoolean(SELECTED_IMAGE,
				this.selct.isSelected());
		CvPropertiesManager.getUserPreferences().putBoolean(ALL_IMAGE,
				this.allImages.isSelected());
		CvPropertiesManager.getUserPreferences().putBoolean(CURRENT_IMAGE,
				this.currentImage.isSelected());
	}

	@Override
	public String getTitle() {
		return CvUtils.getResourceBundle().getString("XP_PROPAGATION_SETTINGS_TITLE");
	}
	
	/**
	 * As an instance field initializer it is set before the constructor body logs, even though it
	 * is declared last.
	 */
	Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
}
