/*
 * Spinner that sets the window width of the selected viewport's WindowLevelCapable around the
 * window's current centre. Every change of value reaches stateChanged, which calls setWindowWidth.
 * The no-argument add and remove methods route through the overridden one-argument versions, which
 * only delegate to JSpinner. Screen and selection callbacks store or ignore their arguments.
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

public class XPwWindowWidthSpinner extends JSpinner
        implements CapableListener, ChangeListener {
    transient XPscreen screen = null;
    transient AutoControlPanelSeek panelSeek = null;

    public XPwWindowWidthSpinner() {
        this.addChangeListener(this);

        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);


    }

    public void removeChangeListener() {
        removeChangeListener(this);
    }

    @Override
	public void addChangeListener(ChangeListener listener) {
        super.addChangeListener(listener);
    }

    @Override
	public void removeChangeListener(ChangeListener listener) {
        super.removeChangeListener(listener);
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
        setWindowWidth();
    }

    /**
     * Keeps the centre and replaces the width. Example: a window of 800..1200 has centre 1000, so
     * a spinner value of 100 gives 950..1050. Nothing happens when no capable is found.
     */
    private void setWindowWidth() {
        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable(
                WindowLevelCapable.class.getName());
        if (wlc == null) {
            return;
        }

        double ww = ( (Double) getValue()).doubleValue();

        // Short.MAX_VALUE*2+1 is 65535 in int arithmetic, and negative widths become 0. Writing
        // the clamped value back fires stateChanged once more with an in-range value.
        if (ww > Short.MAX_VALUE*2+1) {
            ww = Short.MAX_VALUE*2+1;
            setValue(new Double(ww));
        } else
            if (ww < 0) {
                ww = 0;
                setValue(new Double(ww));
            }

        double max = wlc.getWinMax();
        double min = wlc.getWinMin();
        double wl = (max + min) / 2;

        wlc.setWinMinMax(wl - ww * .5f, wl + ww * .5f);
        XPutil.getLogger().log(Level.FINEST, "{0} Set WWWL"); //$NON-NLS-1$
        Tid.popTID();

    }

}
