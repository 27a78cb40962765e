/*
 * Builds the application with init and checks what init wires up: key bindings in the screen's
 * window-wide input map, the control area's selector and width, and the default control item read
 * from the properties.
 */
package com.ge.med.cse.cvf.base;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.action.XpF1FilmAction;
import com.ge.med.cse.cvf.action.XpF4FilmAction;
import com.ge.med.cse.cvf.action.XpWindowPresetAction;
import com.ge.med.cse.cvf.cpanels.XpCinePanel;
import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.ui.CVFSelector;
import com.ge.med.cse.cvf.util.CvPropertiesManager;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Test;

/**
 * The CoreViewer as MediaViewer's configuration builds it: the control area's selector, and the
 * keys of the screen.
 */
public class XPVAppTest {

    private XPVApp app = new XPVApp();

    @After
    public void tearDown() {
        // Disposes the shared image loader so that its state does not carry into the next test.
        CvImageLoader.getInstance().dispose();
    }

    /**
     * Follows a key through the window-wide input map to the action map, returning null when the
     * key has no binding.
     */
    private Object actionOf(String key) {
        Object name = app.getScreen().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key));
        return (name == null) ? null : app.getScreen().getActionMap().get(name);
    }

    @Test
    public void f1ToF4FilmAndTheWindowPresetsHaveKeysOfTheirOwn() {
        app.init();
        assertTrue(actionOf("F1") instanceof XpF1FilmAction);
        assertTrue(actionOf("F4") instanceof XpF4FilmAction);
        // Window presets 1 to 12 each get the key that WWWLModel gives for their number.
        for (int i = 1; i <= 12; i++)
            assertTrue(actionOf(WWWLModel.getShortCutKey(String.valueOf(i))) instanceof XpWindowPresetAction);
    }

    @Test
    public void theControlAreaChoosesItsPanelsInTabsAndLeavesTheScreenItsWidth() {
        app.init();
        assertTrue(app.getControlArea().getSelector() instanceof CVFSelector);
        assertTrue(app.getControlArea().getPreferredSize().width < 450);
    }

    @Test
    public void theApplicationOpensOnTheItemConfiguredAsItsDefault() {
        // The property is set before init and removed in finally. The selection checked afterwards
        // was therefore made during init, and later tests see no default.
        CvPropertiesManager.setProperty("2DReview.default", XpCinePanel.class.getName());
        try {
            app.init();
        } finally {
            CvPropertiesManager.getProperties().remove("2DReview.default");
        }
        assertEquals(XpCinePanel.class.getName(), ((CVFSelector) app.getControlArea().getSelector()).getSelectedItem());
    }
}
