package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.cpanels.XpDisplayPrefPanel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * The <code>XpUserPrefsAction</code> represents the action for 'user preferences' button. The result is to
 * select the display preferences panel in the control area.
 * 
 * 
 */
public class XpUserPrefsAction extends BaseAction implements CapableListener {

    /**
     * This is set through setControlArea. Until then, pressing the button does nothing.
     */
    private XPcontrolArea controlArea;

    @Override
    protected String getName() {
        return "XP_USER_PREFS";
    }

    public void actionPerformed(ActionEvent e) {
        if (controlArea != null) {
            // Each press sets the screen annotation level to custom before the panel is selected.
            XPDisplayPrefsUtils.updateScreenAnnotationLevel("custom");
            // The panel is looked up under the "UserPrefs" property, with the display preferences
            // panel class name passed as the default.
            controlArea.getSelector().setSelectedItem(
                                                      CvPropertiesManager.getProperty("UserPrefs",
                                                                                      XpDisplayPrefPanel.class
                                                                                          .getName()));
        }
    }

    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        // this action doesn't change as a result of selection change
    }

    public void setControlArea(XPcontrolArea xa) {
        this.controlArea = xa;
    }

    public void setProperties(Properties properties) {
        // noop.
    }

    public void setScreen(XPscreen xpScreen) {
        // noop.
    }

}
