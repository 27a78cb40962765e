/*
 * A single-selection list whose selected row picks a window/level preset for the selected port. On
 * each selection it reads the element held in elem from the first image of the screen's selected
 * port into modality_. It then asks FactoryPreferenceCapble for that modality's preset at the
 * 1-based row number, clamps width and level, and sets the window bounds on the WindowLevelCapable
 * port. setScreen must be called before any row is selected, because valueChanged dereferences
 * screen.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelResources;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XPwPresetGroupControl extends JList implements CapableListener,
        ListSelectionListener {
    static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    /**
     * Reusable element buffer, refilled by getValue on each selection.
     */
    XpDicomElement elem = new XpDicomElement(0x0008, 0x0060);
    /**
     * Keeps "mr" or the last value read when the selected port is neither composite nor singular.
     */
    String modality_ = "mr"; //$NON-NLS-1$

    public XPwPresetGroupControl() {
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);
        // An empty input map replaces the list's focused key bindings, so keys don't move the
        // selection.
        this.setInputMap(JComponent.WHEN_FOCUSED, new InputMap());
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.addListSelectionListener(this);
    }

    public void setProperties(Properties properties) {
    }

    public void selectionChanged(JComponent oldPort, JComponent newPort) {}

    public void setScreen(XPscreen screen) {
        this.screen = screen;
    }

    public void setControlArea(XPcontrolArea ca) {
    }

    public void valueChanged(ListSelectionEvent arg0) {
        int selPreset = getSelectedIndex();
        // getSelectedIndex returns -1 when the selection is cleared, and then nothing is applied.
        if (selPreset < 0) {
            return;
        }

        if (screen.getSelectedPort() instanceof XpCompositePort) {
            XpCompositePort disp = (XpCompositePort) screen.getSelectedPort();
            // For a composite port, only the first image of sub-port 0 is read.
            XpFrameVisualizer vis = disp.getPort(0);
            vis.getImages()[0].getValue(elem);
            modality_ = elem.getStringValue();
        } else if (screen.getSelectedPort() instanceof XpSingularPort) {
            XpSingularPort disp = (XpSingularPort) screen.getSelectedPort();
            disp.getImages()[0].getValue(elem);
            modality_ = elem.getStringValue();
        }
        double[] wwwl;
        try {
            // Row index 0 asks for preset 1, row 1 for preset 2, and so on.
            wwwl = FactoryPreferenceCapble.getInstance().getWLPreset(modality_,
                    selPreset + 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        if (wwwl != null) {
            WindowLevelCapable wlc = (WindowLevelCapable) panelSeek
                    .getCapable("com.ge.med.idc.WindowLevelCapable");
            double ww = wwwl[0];
            double wl = wwwl[1];
            // Width is clamped to [0, 65535] and level to [-32767, 32767].
            if (ww > 65535) {
                ww = 65535;
            } else if (ww < 0) {
                ww = 0;
            }

            if (wl > 32767) {
                wl = 32767;
            } else if (wl < -32767) {
                wl = -32767;
            }
            if (wlc != null) {
                // The window is centred on the level: ww 400 and wl 40 give min -160 and max 240.
                wlc.setWinMinMax(wl - ww * .5, wl + ww * .5);
            }
        }
    }
}
