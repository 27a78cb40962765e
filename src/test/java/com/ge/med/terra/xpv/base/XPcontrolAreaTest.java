/*
 * Exercises XPcontrolArea with two test panels named in its ControlAreas property. Recorder logs,
 * in order, each call a control gets from the area and its seek, and keeps the capable it is
 * handed; PanelA nests one Recorder in an inner panel and logs its start and stop calls. The first
 * test checks that setProperties builds the listed panels while skipping a name that is no class,
 * and that setScreen passes properties, area, screen and selection down to the nested control. The
 * second checks that the selector shows one panel at a time.
 */
package com.ge.med.terra.xpv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.autoControls.AutoControlPanelSeek;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.Test;

public class XPcontrolAreaTest {
    /** A control that notes what the control area and its seek tell it. */
    public static class Recorder extends JPanel implements CapableListener, PlasmaControl {
        List<String> calls = new ArrayList<String>();
        AutoControlPanelSeek seek = new AutoControlPanelSeek(this);
        Object capable;
        public Recorder() { addAncestorListener(seek); }
        public void setProperties(Properties p) { calls.add("properties " + p.getProperty("k")); }
        public void selectionChanged(JComponent o, JComponent n) { calls.add("selection " + n.getName()); }
        public void setScreen(XPscreen s) { calls.add("screen"); }
        public void setControlArea(XPcontrolArea ca) { calls.add("area"); }
        public void setCapable(Capable c) { capable = c; }
    }

    public static class PanelA extends XPcaPanel {
        /**
         * Static so a test can reach the Recorder that the area builds by class name; each new
         * PanelA overwrites it.
         */
        static Recorder rec;
        List<String> calls = new ArrayList<String>();
        /**
         * The recorder sits one level below the panel inside an inner JPanel, so the tests climb
         * two parents from it to reach the PanelA.
         */
        public PanelA() { setTitle("A"); JPanel inner = new JPanel(); inner.add(rec = new Recorder()); add(inner); }
        public void panelStart() { calls.add("start"); }
        public void panelStop() { calls.add("stop"); }
    }

    public static class PanelB extends XPcaPanel {
        public PanelB() { setTitle("B"); }
    }

    /**
     * Builds a screen of plain panels named port0, port1 and so on, each at its own index, and
     * selects port 0.
     */
    static XPscreen screen(int ports) {
        XPscreen s = new XPscreen();
        for (int i = 0; i < ports; i++) {
            JPanel p = new JPanel();
            p.setName("port" + i);
            s.addPort(p, i);
        }
        s.setSelectedPortNumber(0);
        return s;
    }

    @Test
    public void panelsAndControlsGetThePropertiesTheScreenAndTheSelection() {
        XPcontrolArea ca = new XPcontrolArea();
        Properties p = new Properties();
        // The middle entry names no class; reading it must not stop PanelA from being built, which
        // the asserts below depend on.
        p.setProperty("ControlAreas", PanelA.class.getName() + ", no.such.Panel," + PanelB.class.getName());
        p.setProperty("k", "v");
        ca.setProperties(p);
        XPscreen s = screen(2);
        ca.setScreen(s);

        Recorder rec = PanelA.rec;
        // The order is properties, then area, then screen, then the selection of port0, the port
        // the helper selected.
        assertEquals("[properties v, area, screen, selection port0]", rec.calls.toString());
        // The control's capable is the screen itself, not one of its ports.
        assertSame(s, rec.capable);
        PanelA a = (PanelA) rec.getParent().getParent();
        assertSame(s, a.getScreen());
        assertEquals("v", a.properties_.getProperty("k"));

        // a press on a port selects it, and the control hears of it through its seek
        JComponent port1 = s.getPort(1);
        // A bare press at (1, 1) with no modifiers is enough to move the selection to port 1.
        port1.dispatchEvent(new MouseEvent(port1, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        assertEquals(1, s.getSelectedPortNumber());
        // Only the last entry is checked, since the recorder's list still holds the calls from
        // setup.
        assertEquals("selection port1", rec.calls.get(rec.calls.size() - 1));
    }

    @Test
    public void theSelectorShowsOnePanelAtATime() {
        XPcontrolArea ca = new XPcontrolArea();
        Properties p = new Properties();
        p.setProperty("ControlAreas", PanelA.class.getName() + "," + PanelB.class.getName());
        ca.setProperties(p);
        XpSelector sel = ca.getSelector();
        Component[] buttons = sel.getComponents();
        // Two class names give two selector buttons, each titled by its panel's setTitle.
        assertEquals(2, buttons.length);
        assertEquals("A", ((AbstractButton) buttons[0]).getText());
        // PanelB has no handle of its own, so it is found among PanelA's siblings in their common
        // parent.
        PanelA a = (PanelA) PanelA.rec.getParent().getParent();
        JComponent b = null;
        for (Component c : a.getParent().getComponents())
            if (c instanceof PanelB) b = (JComponent) c;

        ((AbstractButton) buttons[0]).doClick();
        // Clicking A's button shows A and hides B.
        assertTrue(a.isVisible());
        assertFalse(b.isVisible());
        sel.setSelectedItem(PanelB.class.getName());
        assertFalse(a.isVisible());
        assertTrue(b.isVisible());
        // A was started when its button showed it and stopped when B was selected by class name,
        // once each.
        assertEquals("[start, stop]", a.calls.toString());
        // A null selection hides the shown panel B and leaves its button unselected.
        sel.setSelectedItem(null);
        assertFalse(b.isVisible());
        assertFalse(((AbstractButton) buttons[1]).isSelected());
    }
}
