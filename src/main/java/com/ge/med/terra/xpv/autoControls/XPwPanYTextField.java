/*
 * Shows and edits the vertical pan of the PanZoomCapable port that AutoControlPanelSeek finds for
 * this field. A selection change, or a "pan" or "data_changed" event from the screen, refreshes
 * the text. Pressing Enter parses the text and writes it to the port. currentPanY caches the last
 * value read or written, so updatePanSetting can give it to XPutil.compareCallBack along with the
 * port's live value before it redraws. Event-driven refresh only starts once setScreen has
 * registered the listener.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class XPwPanYTextField extends JTextField implements CapableListener {
    /**
     * Set by setScreen and null until then.
     */
    XPscreen screen = null;
    /**
     * Created in the constructor and registered as an ancestor listener. Every lookup of the
     * pan/zoom port goes through it, and any lookup may return null.
     */
    AutoControlPanelSeek panelSeek = null;
    /**
     * Last pan Y this field read from or wrote to the port; it starts at 0.0.
     */
    double currentPanY;

    public XPwPanYTextField() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProperties(Properties properties) {

    }

    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
        if (pzPort == null) {
            return;
        }

        // The text goes through panFormat, so a fractional pan is rounded to a whole number, for
        // example 12.6 shows as "13".
        setText(panFormat.format(pzPort.getPanY()));
        currentPanY = pzPort.getPanY();
    }

    public void setScreen(XPscreen screen) {
        this.screen = screen;
        // Registers viewPortListener on the given screen; a null screen throws here.
        screen.addPropertyChangeListener(viewPortListener);
    }

    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            // Both property names lead to the same refresh.
            if (evt.getPropertyName() == "pan") {
                updatePanSetting();
            } else if (evt.getPropertyName() == "data_changed") {
                updatePanSetting();
            }
        }
    };

    /**
     * Pattern "00" keeps at least two integer digits and drops the fraction: 5.0 shows as "05",
     * 123.4 as "123" and -3.0 as "-03".
     */
    DecimalFormat panFormat = new DecimalFormat("00");

    private void updatePanSetting() {
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
        if (pzPort == null) {
            return;
        }
        // The text changes only when compareCallBack returns true for the cached and live values;
        // currentPanY itself is not updated here.
        if (XPutil.compareCallBack(currentPanY, pzPort.getPanY())) {
            setText(panFormat.format(pzPort.getPanY()));
        }
    }

    public void setControlArea(XPcontrolArea ca) {
    }

    private void jbInit() throws Exception {
        this.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.setMinimumSize(new Dimension(30, 23));
        this.setPreferredSize(new Dimension(30, 30));
        this.setToolTipText(Messages.getString("XPwPanYTextField.ycoordValue")); //$NON-NLS-1$
        this.setMargin(new Insets(1, 1, 1, 1));
        // The field shows "0" until the first selection change or pan event.
        this.setText("0"); //$NON-NLS-1$
        // A JTextField fires its action when Enter is pressed, so that is when a typed value gets
        // applied.
        this.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                this_actionPerformed(e);
            }
        });
    }

    void this_actionPerformed(ActionEvent e) {
        // Tid.newTid opens a trace id, and each exit path closes it with Tid.popTID, including the
        // early return.
        XPutil.getLogger().log(Level.FINEST, "Start <XPwPanYTextField> " + Tid.newTid()); //$NON-NLS-1$
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
        if (pzPort == null) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwPanYTextField> "); //$NON-NLS-1$
            Tid.popTID();
            return;
        }

        try {
            // Any text Double.parseDouble accepts, such as "12.5" or "1e2", goes to the port.
            // currentPanY is then read back from the port, not taken from the parsed text.
            pzPort.setPanY(Double.parseDouble(getText()));
            currentPanY = pzPort.getPanY();
        } catch (NumberFormatException ex) {
            // Unparsable text such as "abc" is replaced by the port's current value, and the port
            // is left unchanged.
            setText(panFormat.format(pzPort.getPanY()));
            currentPanY = pzPort.getPanY();
        }
        XPutil.getLogger().log(Level.FINEST, "End <XPwPanYTextField> "); //$NON-NLS-1$
        Tid.popTID();
    }

    /**
     * Returns the port's pan Y boxed, or null when no pan/zoom port is found.
     */
    public Double getPanY() {
        PanZoomCapable pzPort = (PanZoomCapable) panelSeek.getCapable("com.ge.med.idc.PanZoomCapable");
        if (pzPort == null) {
            return null;
        }
        return new Double(pzPort.getPanY());
    }
}
