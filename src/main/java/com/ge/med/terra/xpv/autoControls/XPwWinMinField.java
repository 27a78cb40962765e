/*
 * Numeric field that shows and edits the lower window bound (winMin) of the selected viewport's
 * WindowLevelCapable. An action event writes the field's value to the capable that panelSeek
 * finds. selectionChanged binds the field to the capable that screen returns for the new port and
 * enables or disables the field to match. propertyChange keeps the shown value in step with that
 * capable's "winMin" changes.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

public class XPwWinMinField extends JFormattedTextField
        implements CapableListener, ActionListener, PropertyChangeListener {
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;
    /**
     * Capable whose "winMin" events this field receives; null while the selected port has none.
     */
    WindowLevelCapable wlc_;

    public XPwWinMinField() {
        this.addActionListener(this);

        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
    }

    /**
     * Detaches the field's own action handling; addActionListener() restores it.
     */
    public void removeActionListener() {
        removeActionListener(this);
    }

    public void addActionListener() {
        addActionListener(this);
    }

    public void setScreen(XPscreen screen) {
        this.screen = screen;
    }

    public void setProperties(Properties properties) {}

    /**
     * Depends on setScreen having stored a screen, since screen is used unchecked. Detaching from
     * the previous capable first means only the newly selected port's winMin changes reach
     * propertyChange.
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        WindowLevelCapable wlc = (WindowLevelCapable) screen.getCapable(
                WindowLevelCapable.class.getName());
        if (wlc_ != null) {
            wlc_.removePropertyChangeListener(this);
        }
        wlc_ = wlc;

        if (wlc != null) {
            setValue(new Double(wlc.getWinMin()));
            setEnabled(true);
            this.invalidate();
            wlc.removePropertyChangeListener(this);
            wlc.addPropertyChangeListener("winMin", this);
        } else {
            setEnabled(false);
        }
    }

    public void setControlArea(XPcontrolArea ca) {}

    public void actionPerformed(ActionEvent ce) {
        setWindowLevel();
    }

    private void setWindowLevel() {
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable(
                WindowLevelCapable.class.getName());
        if (wlc == null) {
            return;
        }

        // Cast assumes a Double value, which is the type stored by selectionChanged and
        // propertyChange.
        double wmin = ( (Double) getValue()).doubleValue();
        wlc.setWinMin(wmin);
    }

    /**
     * Reads winMin from the bound capable instead of from the event, so the field always shows the
     * capable's current value.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (wlc_ != null) {
            setValue(new Double(wlc_.getWinMin()));
        }
    }

}
