/*
 * Two-thumb slider that sets the display window (winMin and winMax) of the selected viewport and
 * shows its colour map. Moving a thumb pushes both thumb values to the WindowLevelCapable unless
 * cine playback is on. selectionChanged pulls the capable's window into the slider, and wlListen
 * follows later window changes reported by the screen, resizing the slider range around them.
 * currentWinMin and currentWinMax hold the window last read from the capable and are shared by
 * both directions. viewPortListener redraws the colour map on COLOR_MAP events.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.DualSlider;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwWindowLevelControl extends DualSlider
        implements CapableListener {
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;

    public XPwWindowLevelControl() {
        panelSeek = new AutoControlPanelSeek(this);
        this.addAncestorListener(panelSeek);
        // Thumbs and range both start at 0..1200; selectionChanged and wlListen replace them with
        // the capable's window.
        setMinMaxAndRange(0, 1200, 0, 1200);

        setOpaque(false);
        setPreferredSize(new Dimension(40, 100));
        setToolTipText(Messages.getString(
                "XPwWindowLevelControl.contrastBrightnessSlider")); //$NON-NLS-1$
        setWminRange(0);
        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                windowLevelControl_stateChanged(e);
            }
        });

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(DMObject objs[]) {}

    /**
     * Each call opens a log transaction with Tid.newTid, and every return path pops it, so the
     * early cine exit needs its own popTID. While the CineCapable reports cine on, thumb moves are
     * ignored. Otherwise both thumbs go to the capable in one setWinMinMax call, and the window is
     * read back into currentWinMin and currentWinMax so wlListen can compare later events against
     * it.
     */
    private void windowLevelControl_stateChanged(ChangeEvent e) {
        XPutil.getLogger().log(Level.FINEST, "Start <XPwWindowLevelControl> " + Tid.newTid()); //$NON-NLS-1$

        CineCapable cine = (CineCapable)
                           panelSeek.getCapable(CineCapable.class.getName());

        if (cine != null && cine.getCine()) {
            XPutil.getLogger().log(Level.FINEST, "End <XPwWindowLevelControl> "); //$NON-NLS-1$
            Tid.popTID();
            return;
        }

        WindowLevelCapable wlc = (WindowLevelCapable)
                                 panelSeek.getCapable(WindowLevelCapable.class.
                getName());
        if (wlc != null) {
            wlc.setWinMinMax(getWmin(), getWmax());
            currentWinMax = wlc.getWinMax();
            currentWinMin = wlc.getWinMin();
        }

        XPutil.getLogger().log(Level.FINEST, "End <XPwWindowLevelControl> "); //$NON-NLS-1$
        Tid.popTID();
    }

    @Override
	public void setProperties(Properties properties) {
        super.setProperties(properties);
    }

    @Override
	public void selectionChanged(JComponent oldPort, JComponent newPort) {

        WindowLevelCapable wlc = (WindowLevelCapable) panelSeek.getCapable(
                WindowLevelCapable.class.getName());
        // With no capable, both the slider and the colour map are left as they were.
        if (wlc == null) {
            return;
        }

        // The int casts truncate fractional bounds, for example 40.7 becomes 40.
        setMinMax( (int) wlc.getWinMin(), (int) wlc.getWinMax());
        currentWinMax = wlc.getWinMax();
        currentWinMin = wlc.getWinMin();
        resetRange();
        repaint();

        // Without a ColorMapCapable the current map stays; a null map is replaced with a default
        // two-entry map.
        ColorMapCapable cmap = (ColorMapCapable)
                               panelSeek.getCapable(ColorMapCapable.class.
                getName());
        if (cmap == null) {
            return;
        }
        int map[] = cmap.getColorMap();
        if (map == null) {
            setColorMap(new int[] { 0, 0xffffff });
        } else {
            setColorMap(map);
        }

    }

    @Override
	public void setScreen(XPscreen screen) {
        this.screen = screen;
        // wlListen receives only the three named properties; viewPortListener receives every
        // property but acts only on COLOR_MAP.
        screen.addPropertyChangeListener("winMax", wlListen);
        screen.addPropertyChangeListener("winMin", wlListen);
        screen.addPropertyChangeListener("data_changed", wlListen);
        screen.addPropertyChangeListener(viewPortListener);
    }

    @Override
	public void setControlArea(XPcontrolArea ca) {}

    /**
     * Last window read from the capable, written by windowLevelControl_stateChanged and
     * selectionChanged and compared in wlListen.
     */
    double currentWinMin = 0;
    double currentWinMax = 0;

    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        @Override
		public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName() == "COLOR_MAP") {
                ColorMapCapable cmap = (ColorMapCapable)
                                       panelSeek.getCapable(
                                               ColorMapCapable.class.getName());
                if (cmap == null) {
                    return;
                }
                int map[] = cmap.getColorMap();

                if (map == null) {
                    setColorMap(new int[] { 0, 0xffffff });
                } else {
                    setColorMap(map);
                }
            }
        }
    };

    private PropertyChangeListener wlListen = new PropertyChangeListener() {

        @Override
		public void propertyChange(PropertyChangeEvent evt) {
            WindowLevelCapable wlc = (WindowLevelCapable)
                                     panelSeek.getCapable(
                                             WindowLevelCapable.class.getName());
            if (wlc == null) {
                return;
            }
            double min = wlc.getWinMin();
            double max = wlc.getWinMax();

            // Proceeds only when XPutil.compareCallBack accepts both the stored and new minimum
            // and the stored and new maximum.
            if (XPutil.compareCallBack(currentWinMin, min) &&
                XPutil.compareCallBack(currentWinMax, max)) {
                int cmax = getWmax();
                int cmin = getWmin();
                int crmax = getWmaxRange();
                int crmin = getWminRange();

                // The thumbs already show this window, so range and thumbs stay untouched.
                if (min == cmin && max == cmax) {
                    return;
                }

                // Widens the range to keep a margin of a tenth of the window width. Example: min
                // 100 and max 300 give a margin of 20, so the range may grow to 80 at the bottom
                // and 321 at the top.
                if (crmin > min) {
                    setWminRange( (int) (min - (max - min) / 10));
                }
                if (crmax < max) {
                    setWmaxRange( (int) (max +1+ (max - min) / 10));
                }

                // Thumb positions are truncated to int, as in selectionChanged.
                setWmin( (int) min);
                setWmax( (int) max);

                crmax = getWmaxRange();
                crmin = getWminRange();

                // Shrinks a range wider than that margin. Continuing the example, a range of
                // 0..1200 passes both widening tests unchanged and is then cut to 80..321. Casts
                // truncate toward zero: min 0 and max 15 give a range of -1..17.
                if (crmax > max + 1+(max - min) / 10) {
                    setWmaxRange( (int) (max + 1+(max - min) / 10));
                }
                if (crmin < min - (max - min) / 10) {
                    setWminRange( (int) (min - (max - min) / 10));
                }

            }

        }
    };

    /**
     * Returns null when no WindowLevelCapable is found; otherwise returns the capable's current
     * winMax boxed.
     */
    public Double getPortWinMax() {
        WindowLevelCapable wlc = (WindowLevelCapable)
                                 panelSeek.getCapable(WindowLevelCapable.class.
                getName());
        if (wlc == null) {
            return null;
        }
        return new Double( wlc.getWinMax());
    }

    /**
     * Same as getPortWinMax, but for winMin.
     */
    public Double getPortWinMin() {
        WindowLevelCapable wlc = (WindowLevelCapable)
                                 panelSeek.getCapable(WindowLevelCapable.class.
                getName());
        if (wlc == null) {
            return null;
        }
        return new Double( wlc.getWinMin());
    }

    private void jbInit() throws Exception {
        // jbInit runs after the constructor's own setToolTipText call, so this text replaces the
        // earlier one.
        setToolTipText(res.getString("Windowing_Control_")); //$NON-NLS-1$
    }

}
