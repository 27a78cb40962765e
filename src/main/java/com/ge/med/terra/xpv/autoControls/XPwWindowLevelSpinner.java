/*
 * Spinner that moves the window level (the centre) of the selected viewport's WindowLevelCapable
 * while keeping its width. Every change of the spinner's value reaches stateChanged, which
 * recentres the window. The no-argument add and remove methods let callers detach and reattach
 * that handling. The screen and selection callbacks only store or ignore their arguments.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.XPutil;

import java.util.Properties;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwWindowLevelSpinner extends JSpinner
        implements CapableListener, ChangeListener {
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;

    public XPwWindowLevelSpinner() {
        this.addChangeListener(this);

        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
    }

    public void removeChangeListener() {
        removeChangeListener(this);
    }

    public void addChangeListener() {
        addChangeListener(this);
    }

    public void setScreen(XPscreen screen) {
        this.screen = screen;
    }

    public void setProperties(Properties properties) {}

    public void selectionChanged(JComponent oldPort, JComponent newPort) {}

    public void setControlArea(XPcontrolArea ca) {}

    public void stateChanged(ChangeEvent ce) {
        setWindowLevel();
    }

    /**
     * Example: a capable window of 0..400 and a spinner value of 1000 keep the width of 400 and
     * give a new window of 800..1200. Nothing happens when panelSeek finds no capable.
     */
    private void setWindowLevel() {
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable(
                WindowLevelCapable.class.getName());
        if (wlc == null) {
            return;
        }

        double wl = ( (Double) getValue()).doubleValue();

        // Clamps the level to -32767..32767. Writing the clamped value back makes JSpinner fire
        // stateChanged again, so this method re-enters once with an in-range value.
        if (wl > Short.MAX_VALUE) {
            wl = Short.MAX_VALUE;
            setValue(new Double(wl));
        } else
            if (wl < -Short.MAX_VALUE) {
                wl = -Short.MAX_VALUE;
                setValue(new Double(wl));
            }

        double max = wlc.getWinMax();
        double min = wlc.getWinMin();
        double ww = max - min;

        // The float literal .5f is exactly 0.5, so each bound lies half the width from the level.
        wlc.setWinMinMax(wl - ww * .5f, wl + ww * .5f);
        XPutil.getLogger().log(Level.FINEST, "{0} Set WWWL"); //$NON-NLS-1$
    }

}
