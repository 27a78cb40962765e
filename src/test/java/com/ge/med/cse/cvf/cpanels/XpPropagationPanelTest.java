/*
 * Saves a propagation choice through XpSavePrefsAction and checks that a newly built
 * XpPropagationPanel starts with it, using the user preferences held by CvPropertiesManager.
 */
package com.ge.med.cse.cvf.cpanels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Test;

/**
 * A propagation choice saved as the user's default is the choice of the panel made on the next
 * start.
 */
public class XpPropagationPanelTest {

    /**
     * The three keys are removed and flushed after each test, so a saved choice does not carry
     * into later runs or into other tests that build the panel.
     */
    @After
    public void tearDown() throws Exception {
        CvPropertiesManager.getUserPreferences().remove(XpPropagationPanel.SELECTED_IMAGE);
        CvPropertiesManager.getUserPreferences().remove(XpPropagationPanel.ALL_IMAGE);
        CvPropertiesManager.getUserPreferences().remove(XpPropagationPanel.CURRENT_IMAGE);
        CvPropertiesManager.getUserPreferences().flush();
    }

    @Test
    public void aSavedChoiceIsReadBack() {
        XpPropagationPanel panel = new XpPropagationPanel();
        // With nothing saved, all images is the choice a new panel starts with.
        assertTrue(panel.allImages.isSelected());
        panel.currentImage.setSelected(true);
        new XpSavePrefsAction(panel).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));

        // A second panel reads the preferences as it is built, so it shows the choice just saved.
        XpPropagationPanel next = new XpPropagationPanel();
        assertTrue(next.currentImage.isSelected());
        assertFalse(next.allImages.isSelected());
    }
}
