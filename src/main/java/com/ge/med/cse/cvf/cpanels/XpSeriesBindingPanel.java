/*
 * Lets the user switch series binding on or off and keeps two radio buttons in step with the
 * Display Defaults preferences read and written through XPDisplayPrefsUtils. The radio buttons
 * start from the stored status. A click pushes the new state through updateSeriesBindingStatus,
 * and sync stores it through saveSeriesBindingStatus. The panel passes itself to the save button's
 * XpSavePrefsAction as its callback. A listener on the current screen selects a button when a
 * Series_binding event arrives and reloads the stored status on content or data changes.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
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

public class XpSeriesBindingPanel extends XPcaAutoControlPanel  implements XpIPrefsCallBack,ActionListener
{
private JLabel sbLabel = null;
private JTextArea sbDescLabel = null;
private JPanel buttonPanel = null;

private JTextArea ontext = null;
private JTextArea offtext = null;

private ButtonGroup group = null;
private JRadioButton onRadioBtn = null;
private JRadioButton offRadioBtn = null;
private JButton saveBtn = null;
Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels"); 
public XpSeriesBindingPanel()
{
      //create a TransactionLogName for this instance
        TransactionLogName tln = new TransactionLogName("TID=CreateSeriesBindingPanel");
        logger.log(Level.FINE,"{0} begin,Creating SeriesBindingPanel", tln);
        try
        {
            // Exceptions thrown while building the UI are printed and not rethrown, so
            // construction still finishes.
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // A null background makes the panel show its parent's background.
        setBackground(null);
        logger.log(Level.FINE,"{0} end,Creating SeriesBindingPanel", tln);

}

private void jbInit() throws Exception
{
   // initUI has to run first, because it creates the group, the buttons, the text areas and
   // buttonPanel that the steps below use.
   initUI();
   setLayout(new BorderLayout());
   group.add(onRadioBtn);
   group.add(offRadioBtn);
   
   JPanel mainPanel = new JPanel(new GridBagLayout());
   JPanel panel = new JPanel(new GridBagLayout());
   mainPanel.add(sbLabel,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(15,20,10,0),0,0));
   mainPanel.add(sbDescLabel,new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(0,30,0,0),0,0));
   
   panel.add(onRadioBtn,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(20,0,20,0),0,0));
   // The texts sit in column 5. Grid-bag layout gives the empty columns 1 to 4 no width, so each
   // text appears right beside its radio button.
   panel.add(ontext,new GridBagConstraints(5,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(20,0,20,0),0,0));
   panel.add(offRadioBtn,new GridBagConstraints(0,1,1,1,0.5,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(0,0,30,0),0,0));
   panel.add(offtext,new GridBagConstraints(5,1,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(0,0,30,0),0,0));
  
   JPanel panel1 = new JPanel();
   panel1.setLayout(new GridBagLayout());
   panel1.add(mainPanel,new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),0,0));
   panel1.add(panel,new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL, new Insets(0,30,0,0),0,0));
   // buttonPanel keeps JPanel's default FlowLayout, which centers the save button on its row.
   buttonPanel.add(saveBtn,BorderLayout.CENTER);
   // panel1 at NORTH gets its preferred height, and buttonPanel at CENTER fills the space left
   // below it.
   add(panel1,BorderLayout.NORTH);
   add(buttonPanel,BorderLayout.CENTER);
}

private void initUI()
{
	setTitle(CvUtils.getResourceBundle().getString("XP_SERIES_BINDING_TITLE"));
	sbLabel = new JLabel(CvUtils.getResourceBundle().getString("XP_SERIES_BINDING_LABEL"));
	sbDescLabel = new JTextArea(CvUtils.getResourceBundle().getString("XP_SB_DESC_TEXT"));
	buttonPanel = new JPanel();

	ontext = new JTextArea(CvUtils.getResourceBundle().getString("XP_SB_ON_TEXT"));
	offtext = new JTextArea(CvUtils.getResourceBundle().getString("XP_SB_OFF_TEXT"));

	group = new ButtonGroup();
	onRadioBtn = new JRadioButton();
	offRadioBtn = new JRadioButton();

	// The save button takes its action from XpSavePrefsAction, which receives this panel as its
	// XpIPrefsCallBack.
	saveBtn = new JButton(new XpSavePrefsAction(this));
	
	onRadioBtn.setName("SB_ON");
	offRadioBtn.setName("SB_OFF");
    onRadioBtn.setFocusable(false);
    offRadioBtn.setFocusable(false);
    // Both radio buttons share this panel's actionPerformed, which reads the selection state
    // rather than the event source.
    onRadioBtn.addActionListener(this);
    offRadioBtn.addActionListener(this);
    
    saveBtn.setFocusable(false);
    saveBtn.setName("SAVE_DEF");
    
    // The three text areas serve as read-only, word-wrapped labels that take no focus.
    ontext.setEditable(false);
    ontext.setLineWrap(true);
	ontext.setWrapStyleWord(true);
	ontext.setFocusable(false);
	
    offtext.setEditable(false);
    offtext.setLineWrap(true);
    offtext.setWrapStyleWord(true);
    offtext.setFocusable(false);
    
    sbDescLabel.setEditable(false);
    sbDescLabel.setLineWrap(true);
    sbDescLabel.setWrapStyleWord(true);
    sbDescLabel.setFocusable(false);
    	
// init the initial settings of this panel from the Display Defaults preferences
    updateSBSettings();
}

/**
 * The method for associating the current screen with 
 * the panel. The screen determines the current-state of
 * the loaded datasets and the images.
 */
public void setScreen(XPscreen screen) 
{
        if(screen_ != null)
        {
                screen_.removePropertyChangeListener(vpListener);
        }
        super.setScreen(screen);
        // With a null screen, the old listener is already removed and no new one is added.
        if(screen == null)
        {
                return;
        }
        screen_ = screen;
        // The listener, taken off the previous screen above, is added to this one.
        screen_.addPropertyChangeListener(vpListener);
        
}

PropertyChangeListener vpListener = new PropertyChangeListener() 
{
	public void propertyChange(PropertyChangeEvent evt) 
	{
		
		// Only this property name is compared ignoring case; CONTENT_CHANGED and data_changed must
		// match exactly.
		if(evt.getPropertyName().equalsIgnoreCase("Series_binding"))
		{
		     // The new value is unboxed from a Boolean. Selecting a button from code fires no
		     // action event, so actionPerformed does not write this change back to the
		     // preferences.
		     boolean sbStatus = (Boolean)evt.getNewValue();
		     if(sbStatus)
		     {
		    	 onRadioBtn.setSelected(true);
		     }
		     else
		     {
		    	 offRadioBtn.setSelected(true);
		     }
		
		}
		else if ((evt.getPropertyName().equals("CONTENT_CHANGED")) || (evt.getPropertyName().equals("data_changed")))
		{
			// refresh the radio buttons from the stored preferences
			updateSBSettings();
		}

	};
};

/**
 * Stores true only when the on button is selected; if off or neither is selected, it stores false.
 */
public void sync() {
	/*
	 * Save the selected series binding settings to the Display Defaults Preferences.
	 */
	XPDisplayPrefsUtils.saveSeriesBindingStatus(onRadioBtn.isSelected());
	
}

/**
 * If neither button is selected, no update is made.
 */
public void actionPerformed(ActionEvent e) {

	if(onRadioBtn.isSelected())
	{
		XPDisplayPrefsUtils.updateSeriesBindingStatus(true);
	}
	else if(offRadioBtn.isSelected())
	{
		XPDisplayPrefsUtils.updateSeriesBindingStatus(false);
	}
	
}
/**
 * Updates the displayed values with those currently stored in preferences file
 */
private void updateSBSettings() {

	// Both buttons are set explicitly because the first call comes from initUI, before jbInit adds
	// them to the group that would otherwise clear the other button.
	boolean sb = XPDisplayPrefsUtils.getSeriesBindingStatus();
	onRadioBtn.setSelected(sb);
	offRadioBtn.setSelected(!sb);

}



}
