package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpSaveStateAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.NumericDocument;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * An autocontrol panel for saving the screen images.
 * 
 */
public class XpSaveStatePanel extends XPcaAutoControlPanel implements PropertyChangeListener 
{

    /** The button that initiates saveState action.
     */
    private JButton saveStateButton = null;

    /** The label for series description field. 
     */
    private JLabel seriesDescLabel = null;

    /** The text field for entering the series description of the saved images.
     */
    private JTextField seriesDescTxt = null;

    /** The radio button that when selected saves all images in the 
     * current-loaded datasets in the screen. This is enabled by default.
     */
    private JRadioButton allImageRadioButton = null;

    /** The radio button that when selected saves only a sub-set of images
     * in the current-loaded datasets in the screen. This sub-set is defined
     * by the image number range that is specified in the "Range" fields.
     */
    private JRadioButton rangeImageRadioButton = null;

    /** The radio button that when selected saves only the selected image.
     */
    private JRadioButton selectedImageRadioButton = null;

    /** The label for the "from" field of the image numberrange . 
     */
    private JLabel fromImageLabel = null;

    /** The text field for the from value in the image number range specification.
     */
    private JTextField fromImageTxtFld = null;

    /** The label for the "to" field of the image numberrange . 
     */
    private JLabel toImageLabel = null;

    /** The text field for the "to" value of the image number range specification.
     */
    private JTextField toImageTxtFld = null;


    private JPanel mainPanel = null; // The main panel that consists the above.

    private JPanel userInputPanel = null;

    private JPanel radioButtonPanel = null;

    private JPanel imageRangePanel = null;

    private ButtonGroup buttonGroup = new ButtonGroup();

    private GridBagLayout gridBagLayout = new GridBagLayout();

    private XpSaveStateAction saveStateAction = new XpSaveStateAction();

    /** Indicates that all images need to be saved.
     */
    private final int ALL_IMAGE_MODE = 0;
    /** Indicates that only the currently-selected image, which is rendered
     * after the SaveAction is initiated, needs to be saved.
     */
    private final int ONLY_SEL_IMAGE_MODE = 1;
    /** Indicates that the currently selected dataset images need to be saved.
     */
    private final int SEL_IMAGES_MODE = 2;
    /** Indicates that only the images in the user-defined range are saved.
     */
    private final int IMAGE_RANGE_MODE = 3;

    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels"); 

    /**
     * Constructor. Creates the panel UI.
     */
    public XpSaveStatePanel() 
    {
        TransactionLogName tln = new TransactionLogName("TID=CreateSaveStatePanel");
        logger.log(Level.FINE,"{0} begin,Creating SaveStatePanel", tln);

        initUI();

        logger.log(Level.FINE, "{0} end,Creating SaveStatePanel", tln);
    }

    
    /**
     * This function creates the panel UI.
     */
    private void initUI() 
    {
        // The panel uses BorderLayout, and everything below is placed in its NORTH region, so the
        // controls keep their preferred height at the top.
        setLayout(new BorderLayout());

        String seriesDescLabelString = CvUtils.getResourceBundle().getString("XP_SAVE_STATE_SERIES_DESC"); 

        GridBagConstraints bagConstraints = new GridBagConstraints();
        setTitle(CvUtils.getResourceBundle().getString("XP_SAVE_STATE_TITLE"));

        setIcon(CvUtils.getIcon("XP_SAVE_STATE_ICON"));

        mainPanel = new JPanel();
        mainPanel.setLayout(gridBagLayout);
        seriesDescLabel = new JLabel();
        seriesDescLabel.setText(seriesDescLabelString);
        seriesDescLabel.setBackground(new Color(35));
        seriesDescLabel.setSize(new Dimension(seriesDescLabelString.length(), 50));
        bagConstraints.weightx = 0.0D;
        bagConstraints.gridy = 0;
        seriesDescTxt = new JTextField();
        seriesDescTxt.setName("seriesDescTxt");
        seriesDescTxt.setPreferredSize(new Dimension(150, 35));
        seriesDescTxt.addMouseListener(new java.awt.event.MouseListener() { 

            public void mouseClicked(java.awt.event.MouseEvent e)
            {
            }

            public void mouseEntered(java.awt.event.MouseEvent e)
            {
            }

            public void mouseExited(java.awt.event.MouseEvent e)
            {
                // The description is captured when the pointer leaves the field. The save button
                // listener reads it again, so typing without moving the mouse is still picked up.
                saveStateAction.setSeriesDescription(seriesDescTxt.getText().toUpperCase().trim());
            }

            public void mousePressed(java.awt.event.MouseEvent e)
            {
            }

            public void mouseReleased(java.awt.event.MouseEvent e)
            {
            }

        });



        userInputPanel = new JPanel();
        userInputPanel.add(seriesDescLabel, null);
        userInputPanel.add(seriesDescTxt, null);
        mainPanel.add(userInputPanel, bagConstraints);

        String allRadioString = CvUtils.getResourceBundle().getString("XP_SAVE_STATE_ALL_IMG"); 
        String selImageString = CvUtils.getResourceBundle().getString("XP_SAVE_STATE_ONLY_ONE_IMG"); 
        String rangeImageString = CvUtils.getResourceBundle().getString("XP_SAVE_STATE_IMG_RANGE"); 

        allImageRadioButton = new JRadioButton();
        allImageRadioButton.setName("allImageRadioButton");
        selectedImageRadioButton = new JRadioButton();
        selectedImageRadioButton.setName("selectedImageRadioButton");
        rangeImageRadioButton = new JRadioButton();
        rangeImageRadioButton.setName("rangeImageRadioButton");

        allImageRadioButton.setText(allRadioString);
        allImageRadioButton.setFocusable(false);
        // "All images" is the initial choice. This matches the range fields starting disabled
        // further down.
        allImageRadioButton.setSelected(true);

        selectedImageRadioButton.setText(selImageString);
        selectedImageRadioButton.setFocusable(false);

        rangeImageRadioButton.setText(rangeImageString);
        rangeImageRadioButton.setFocusable(false);

        allImageRadioButton.addActionListener(new java.awt.event.ActionListener() 
        { 
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {

                // Every mode click first refills the range fields with 1 and the screen's frame
                // count. Any range typed earlier is overwritten, even when the range option is
                // clicked again.
                resetSelection();
                allImageAction();
            }
        }
        );

        selectedImageRadioButton.addActionListener(new java.awt.event.ActionListener() 
        { 
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {

                resetSelection();
                onlySelImageAction();



            }
        }
        );

        rangeImageRadioButton.addActionListener(new java.awt.event.ActionListener() 
        { 
            public void actionPerformed(java.awt.event.ActionEvent e) 
            {

                resetSelection();
                rangeImageAction();

            }
        }
        );

        // Grouping makes the three options mutually exclusive. Selecting one deselects the others.
        buttonGroup.add(allImageRadioButton);
        buttonGroup.add(selectedImageRadioButton);
        buttonGroup.add(rangeImageRadioButton);
        radioButtonPanel = new JPanel();
        radioButtonPanel.setLayout(new GridLayout(3, 1));
        radioButtonPanel.add(allImageRadioButton);
        radioButtonPanel.add(selectedImageRadioButton);
        radioButtonPanel.add(rangeImageRadioButton);
        bagConstraints.gridy = 1;
        mainPanel.add(radioButtonPanel, bagConstraints);

        String fromImageStr = CvUtils.getResourceBundle().getString("XP_SAVE_STATE_FRM_IMG"); 
        String toImageStr = CvUtils.getResourceBundle().getString("XP_SAVE_STATE_TO_IMG"); 
        fromImageLabel = new JLabel();
        toImageLabel = new JLabel();
        fromImageTxtFld = new JTextField();
        fromImageTxtFld.setName("fromImageTxtFld");
        fromImageLabel.setText(fromImageStr);
        toImageLabel.setText(toImageStr);
        imageRangePanel = new JPanel();
        imageRangePanel.add(fromImageLabel, null);
        fromImageTxtFld.setPreferredSize(new Dimension(50, 35));
        // Both range fields use NumericDocument as their text model. The save listener parses
        // their text with Integer.parseInt.
        fromImageTxtFld.setDocument(new NumericDocument());
        imageRangePanel.add(fromImageTxtFld, null);
        imageRangePanel.add(toImageLabel, null);
        toImageTxtFld = new JTextField();
        toImageTxtFld.setName("toImageTxtFld");
        toImageTxtFld.setPreferredSize(new Dimension(50, 35));
        toImageTxtFld.setDocument(new NumericDocument());

        imageRangePanel.add(toImageTxtFld, null);
        bagConstraints.gridy = 2;
        // The range fields are enabled only while the range option is selected; see
        // setRangeFieldEnable.
        toImageTxtFld.setEnabled(false);
        fromImageTxtFld.setEnabled(false);
        mainPanel.add(imageRangePanel, bagConstraints);
        bagConstraints.weightx = 0.0D;
        bagConstraints.gridy = 3;
        // The button sits at the bottom of its cell, 10 pixels below the range row.
        bagConstraints.anchor = GridBagConstraints.PAGE_END;
        bagConstraints.insets = new Insets(10, 0, 0, 0);
        saveStateButton = new JButton();

        saveStateButton.setName("saveStateButton");

        saveStateButton.setIcon(CvUtils.getIcon("XP_SAVE_STATE_ICON"));
        saveStateButton.setFocusable(false);

        // The button invokes the save state action.
        saveStateButton.setAction(saveStateAction);
        // Passes the series description and the image range to the action.
        saveStateButton.addActionListener(new java.awt.event.ActionListener() 
        { 

            public void actionPerformed(java.awt.event.ActionEvent e)  
            {
                saveStateAction.setSeriesDescription(seriesDescTxt.getText().toUpperCase().trim());


                      // The range is passed only in range mode. In the other modes the action
                      // keeps whatever range it last received.
                      if (rangeImageRadioButton.isSelected()) 
                {
                    String from = fromImageTxtFld.getText();
                    String to = toImageTxtFld.getText();
                    // An empty field counts as 0. For example, "" and "12" give setImageRange(0,
                    // 12). Text that does not parse as an int throws NumberFormatException, and no
                    // range is set.
                    int range0 = Integer.parseInt(from.equalsIgnoreCase("") ? "0" : from);
                    int range1 = Integer.parseInt(to.equalsIgnoreCase("") ? "0" : to);
                    saveStateAction.setImageRange(range0, range1);
                }
            }

        }
        );

        mainPanel.add(saveStateButton, bagConstraints);
        add(mainPanel, BorderLayout.NORTH);
    }

    /**
     * This function is invoked when all images option is selected.
     */
    private void allImageAction() 
    {
        // Each mode helper pairs the action's mode with the enabled state of the range fields.
        // Keep the two in step when adding a mode.
        saveStateAction.setMode(ALL_IMAGE_MODE);
        setRangeFieldEnable(false);
    }

    /**
     * This function is invoked when image range option is selected.
     */
    private void rangeImageAction() 
    {
        saveStateAction.setMode(IMAGE_RANGE_MODE);
        setRangeFieldEnable(true);
    }

    /**
     * This function is invoked when images option is selected.
     */
    private void selImagesAction() 
    {
        saveStateAction.setMode(SEL_IMAGES_MODE);
        setRangeFieldEnable(false);
    }

    /**
     * This function is invoked when only selected image option is selected.
     */
    private void onlySelImageAction() 
    {
        saveStateAction.setMode(ONLY_SEL_IMAGE_MODE);
        setRangeFieldEnable(false);
    }

    /**
     * The method for associating the current screen with 
     * the panel. The screen determines the current-state of
     * the loaded datasets and the images.
     */
    public void setScreen(XPscreen screen) 
    {
        if (getScreen() != null)
            getScreen().removePropertyChangeListener(this);
        super.setScreen(screen);
        // Listen for content changes of the screen.
        screen.addPropertyChangeListener(this);
        try 
        {
            Action act = saveStateButton.getAction();

            // The screen is handed only to actions that are PlasmaControl. Failures are printed
            // rather than thrown, so the panel stays attached to the screen even if this step
            // fails.
            if (( act != null) && (act instanceof PlasmaControl)) 
            {
                ((PlasmaControl) act).setCapable(screen);
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }  
    }

    /** This method returns the panel name.
     * 
     */
    public String getName() 
    {      
        // This overrides Component.getName. It returns the localized panel name regardless of any
        // setName call.
        return CvUtils.getResourceBundle().getString("XP_SAVE_STATE_NAME"); 
    }

    /** 
     * Resets the image range when the content of the screen changes.
     */
    public void propertyChange(java.beans.PropertyChangeEvent evt) 
    {
        // The event name is matched case-insensitively. Any content change resets the range to the
        // full frame span.
        if (evt.getPropertyName().equalsIgnoreCase("CONTENT_CHANGED")) 
        {
            resetSelection();
        }
    }

    /**
     * Resets the image range for the SaveState operation to run from
     * the first frame to the number of frames of the screen.
     *
     */
    private void resetSelection() {
        // This needs a screen that supplies FramePositioningCapable. With 40 frames, the fields
        // become "1" and "40".
        FramePositioningCapable fpc = (FramePositioningCapable) screen_
                .getCapable(FramePositioningCapable.class.getName());
        fromImageTxtFld.setText("1");

        toImageTxtFld.setText(fpc.getNumFrames() + "");
    }

    /**
     * Enables/Disables the ImageRange fields.
     * 
     * @param flag The enable flag.
     */
    private void setRangeFieldEnable(boolean flag) {
        fromImageTxtFld.setEnabled(flag);
        toImageTxtFld.setEnabled(flag);
    }
}
