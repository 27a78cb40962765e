/*
 * Tests XPscreen with real viewports showing phantom series, written once for the whole class into
 * a temporary folder. Helpers build a display area whose screen shows two ports side by side, lay
 * out a whole component tree at 800 by 400, and click a port the way the mouse would. The tests
 * check that controls in a control area act on the selected port only, that setZoom reaches both
 * ports while getters and the cine mode use the selected one, and that only the selected port's
 * events are passed on. They also check how the selection follows adding, switching and relayout,
 * and that on-port controls appear when the mouse moves over a port.
 */
package com.ge.med.terra.xpv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwCinePlayPause;
import com.ge.med.terra.xpv.autoControls.XPwFlipHorizontal;
import com.ge.med.terra.xpv.autoControls.XPwPresetGroupControl;
import com.ge.med.terra.xpv.autoControls.XPwRowCol1x1;
import com.ge.med.terra.xpv.autoControls.XPwScreenLayoutList;
import com.ge.med.terra.xpv.autoControls.XPwWindowLevelSpinner;
import com.ge.med.terra.xpv.autoControls.XPwZoomSlider;
import com.ge.med.terra.xpv.onport.XPopPanel;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XPscreenTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled once by phantoms and shared by every test; port(n) shows series n.
     */
    static DMObject[] series;

    @BeforeClass
    public static void phantoms() throws Exception {
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        // The series it writes are read back once here, so the tests that follow need at least
        // series[0] and series[1].
        new ImageCreator().install(1, 1, 2, 4, s);
        series = s.getRelated("series");
    }

    static XpMultiImageViewport port(int n) {
        XpMultiImageViewport p = new XpMultiImageViewport();
        p.setImages(XpMedicalDmImage.wrapDMImages(series[n].getImages(null)));
        return p;
    }

    /** A display area of two ports, laid out at 800 x 400. */
    static XPdisplayArea twoPorts() {
        XPdisplayArea da = new XPdisplayArea();
        XPscreen s = da.getScreen();
        // 1,2 puts the two ports side by side in one row.
        s.setLayout(new XPscreenLayout("1,2"));
        s.addPort(port(0), 0);
        s.addPort(port(1), 1);
        layOut(da);
        return da;
    }

    static void layOut(Component c) {
        // Fixed 800 by 400, so the tests can size and click ports without showing a window.
        c.setSize(800, 400);
        layOutTree(c);
    }

    /**
     * Calls doLayout top down on every container, because doLayout lays out only the container's
     * own children; each child is sized by its parent before it lays out its own.
     */
    static void layOutTree(Component c) {
        if (c instanceof java.awt.Container) {
            ((java.awt.Container) c).doLayout();
            for (Component k : ((java.awt.Container) c).getComponents())
                layOutTree(k);
        }
    }

    /** Presses, releases and clicks the middle of the port's first tile, as the mouse does. */
    static void click(JComponent port) {
        // Events go to the deepest component at a quarter of the width and height, with the point
        // converted into its coordinates, since that is where a real click would land.
        Component at = SwingUtilities.getDeepestComponentAt(port, port.getWidth() / 4, port.getHeight() / 4);
        java.awt.Point p = SwingUtilities.convertPoint(port, port.getWidth() / 4, port.getHeight() / 4, at);
        // Press, release and click, in that order, each with button 1 held.
        for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
            at.dispatchEvent(new MouseEvent(at, id, 0, MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void eachControlChangesTheSelectedPort() {
        XPdisplayArea da = twoPorts();
        XPscreen s = da.getScreen();
        XpMultiImageViewport p0 = (XpMultiImageViewport) s.getPort(0);
        XpMultiImageViewport p1 = (XpMultiImageViewport) s.getPort(1);
        Properties props = new Properties();
        // Two named layouts, l1 as 1,1 and l2 as 1,2, are listed for the layout list control.
        props.setProperty("layouts", "l1,l2");
        props.setProperty("l1", "1,1");
        props.setProperty("l2", "1,2");
        XPcontrolArea ca = new XPcontrolArea();
        ca.setProperties(props);
        XPcaAutoControlPanel panel = new XPcaAutoControlPanel();
        XPwRowCol1x1 rowCol = new XPwRowCol1x1();
        XPwFlipHorizontal flip = new XPwFlipHorizontal();
        XPwZoomSlider zoom = new XPwZoomSlider();
        XPwWindowLevelSpinner level = new XPwWindowLevelSpinner();
        // Starts at 40 and moves in steps of 10 between -32767 and 32767.
        level.setModel(new SpinnerNumberModel(40.0, -32767.0, 32767.0, 10.0));
        XPwPresetGroupControl presets = new XPwPresetGroupControl();
        // The second entry, Lung, is picked below by index 1.
        presets.setListData(new Object[] { "Abdomen", "Lung" });
        XPwCinePlayPause cine = new XPwCinePlayPause();
        XPwScreenLayoutList layouts = new XPwScreenLayoutList();
        for (JComponent c : new JComponent[] { rowCol, flip, zoom, level, presets, cine, layouts })
            panel.add(c);
        ca.addPanel("2D", panel, null, "2D");
        ca.setScreen(s);

        // the port added last is selected; a click selects the other
        assertEquals(1, s.getSelectedPortNumber());
        // The click lands on p0, so the selection moves from port 1 to port 0.
        click(p0);
        assertEquals(0, s.getSelectedPortNumber());
        // The selected port wears selectedBorder and the other unselectedBorder.
        assertSame(XPscreen.selectedBorder, p0.getBorder());
        assertSame(XPscreen.unselectedBorder, p1.getBorder());

        // p1's rows are noted first so the test can show the 1x1 control leaves p1 alone.
        int rows = p1.getRows();
        rowCol.doClick();
        assertEquals(1, p0.getRows());
        assertEquals(1, p0.getCols());
        assertEquals(rows, p1.getRows());

        // p1's orientation state is noted first so the test can show the flip reaches p0 only.
        int state = p1.getImageRenderAttributes().getImageOrientation().getState();
        flip.doClick();
        assertFalse(state == p0.getImageRenderAttributes().getImageOrientation().getState());
        assertEquals(state, p1.getImageRenderAttributes().getImageOrientation().getState());

        // A slider value of 20 gives zoom 2.0 on the selected p0, while p1 keeps 1.0.
        zoom.setValue(20);
        assertEquals(2.0, p0.getZoom(), 1e-9);
        assertEquals(1.0, p1.getZoom(), 1e-9);

        // the phantom's window is 400 wide at level 40
        level.setValue(200.0);
        // Level 200 with width 400 gives 200 - 200 = 0 and 200 + 200 = 400 on p0, while p1 keeps
        // 40 - 200 = -160.
        assertEquals(0.0, p0.getWinMin(), 1e-6);
        assertEquals(400.0, p0.getWinMax(), 1e-6);
        assertEquals(-160.0, p1.getWinMin(), 1e-6);

        // CT preset 2 of prefs.properties: width 1500 at level -600
        presets.setSelectedIndex(1);
        // Width 1500 at level -600 gives -600 - 750 = -1350 and -600 + 750 = 150 on p0; p1 still
        // starts at -160.
        assertEquals(-1350.0, p0.getWinMin(), 1e-6);
        assertEquals(150.0, p0.getWinMax(), 1e-6);
        assertEquals(-160.0, p1.getWinMin(), 1e-6);

        // Each click toggles cine on the selected port: on, then off, with p1 untouched.
        cine.doClick();
        assertTrue(p0.getCine());
        assertFalse(p1.getCine());
        cine.doClick();
        assertFalse(p0.getCine());

        // Index 0 is l1, so the screen takes the 1,1 layout.
        layouts.setSelectedIndex(0);
        assertEquals(new XPscreenLayout("1,1"), s.getScreenLayout());
        // Laid out again, the 1,1 grid shows the first port and hides the second.
        layOut(da);
        assertTrue(s.getComponent(0).isVisible());
        assertFalse(s.getComponent(1).isVisible());
    }

    @Test
    public void gettersReadTheSelectedPortAndSettersReachEveryPort() {
        XPscreen s = twoPorts().getScreen();
        XpMultiImageViewport p0 = (XpMultiImageViewport) s.getPort(0);
        XpMultiImageViewport p1 = (XpMultiImageViewport) s.getPort(1);
        // The screen's setZoom reaches both ports.
        s.setZoom(3);
        assertEquals(3.0, p0.getZoom(), 1e-9);
        assertEquals(3.0, p1.getZoom(), 1e-9);
        // p0 now has its own zoom, so the screen's getter shows which port it reads.
        p0.setZoom(1.5);
        s.setSelectedPortNumber(0);
        assertEquals(1.5, s.getZoom(), 1e-9);
        s.setSelectedPortNumber(1);
        assertEquals(3.0, s.getZoom(), 1e-9);
        // the cine mode goes to the selected port alone
        s.setCineMode(1);
        assertEquals(1, p1.getCineMode());
        assertEquals(0, p0.getCineMode());
        // a screen hands itself out for the capabilities it forwards
        assertSame(s, s.getCapable("com.ge.med.idc.WindowLevelCapable"));
        assertNull(s.getCapable("com.ge.med.idc.T3DCapable"));
        // with no port to ask, getters give their defaults
        s.setSelectedPortNumber(5);
        assertNull(s.getSelectedPort());
        // The range's upper end is index 1 of the returned array.
        assertEquals(100.0, s.getRange()[1], 0);
        assertEquals(100.0, s.getWinMax(), 0);
        // but the zoom falls back to the first port
        assertEquals(1.5, s.getZoom(), 1e-9);
    }

    @Test
    public void theScreenPassesOnTheEventsOfTheSelectedPortOnly() {
        XPscreen s = twoPorts().getScreen();
        XpMultiImageViewport p0 = (XpMultiImageViewport) s.getPort(0);
        XpMultiImageViewport p1 = (XpMultiImageViewport) s.getPort(1);
        final List<String> heard = new ArrayList<String>();
        // Logs each event as its property name and new value.
        PropertyChangeListener l = e -> heard.add(e.getPropertyName() + " " + e.getNewValue());
        s.addPropertyChangeListener(l);
        s.setSelectedPortNumber(0);
        // Drops what selecting port 0 sent, so only the cine events below are judged.
        heard.clear();
        p1.setCine(true);
        p1.setCine(false);
        // p1 is not selected, so none of its cine events may come through; the message shows what
        // was heard.
        assertFalse(heard.toString(), heard.toString().contains("Cine"));
        p0.setCine(true);
        p0.setCine(false);
        // Cine true is p0 switching cine on.
        assertTrue(heard.toString(), heard.contains("Cine true"));
        heard.clear();
        s.setSelectedPortNumber(1);
        // A selection change sends exactly two events, parent_port_changed and then
        // ComponentSelection, each with the new number 1.
        assertEquals("[parent_port_changed 1, ComponentSelection 1]", heard.toString());
        heard.clear();
        // Selecting the port that is already selected must send neither of those events.
        s.setSelectedPortNumber(1);
        // (a late frame event of the port's stopped cine may still come through)
        assertFalse(heard.toString(), heard.toString().contains("port_changed") || heard.toString().contains("ComponentSelection"));
    }

    @Test
    public void aPortReplacedWhileSelectedIsNoLongerHeard() {
        XPscreen s = twoPorts().getScreen();
        // Port 1 is the selected one, being the port added last.
        XpMultiImageViewport old = (XpMultiImageViewport) s.getPort(1);
        // The new viewport takes slot 1, so the old one's cine events must no longer reach the
        // screen's listeners.
        s.addPort(port(0), 1);
        final List<String> heard = new ArrayList<String>();
        s.addPropertyChangeListener(e -> heard.add(e.getPropertyName()));
        old.setCine(true);
        old.setCine(false);
        assertFalse(heard.toString(), heard.toString().contains("Cine"));
    }

    @Test
    public void selectionFollowsAddSwitchAndLayoutChanges() {
        XPscreen s = new XPscreen();
        JPanel a = new JPanel(), b = new JPanel(), c = new JPanel();
        s.addPort(a, 0);
        s.addPort(b, 1);
        // The port added last becomes the selected one.
        assertEquals(1, s.getSelectedPortNumber());
        // a port added beyond the end makes room with empty ports
        s.addPort(c, 5);
        // Adding at 5 fills slots 2 to 4 with EmptyPort, so the screen has 6 ports, and port 5
        // becomes selected.
        assertEquals(6, s.getNumPorts());
        assertTrue(s.getPort(4) instanceof XPscreen.EmptyPort);
        assertEquals(5, s.getSelectedPortNumber());
        // a press on a port selects it
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        assertEquals(1, s.getSelectedPortNumber());
        // switching moves the selection with the selected port
        s.switchPort(1, 5);
        // The switch swaps the two ports, and the selection goes with b from 1 to 5.
        assertSame(b, s.getPort(5));
        assertSame(c, s.getPort(1));
        assertEquals(5, s.getSelectedPortNumber());
        // The ports and the screen's children still match index for index after the switch.
        for (int i = 0; i < s.getNumPorts(); i++)
            assertSame(s.getPort(i), s.getComponent(i));
        // a layout without the selected port falls back to the first
        s.setLayout(new XPscreenLayout("1,2"));
        // 1,2 holds only ports 0 and 1, so the selected port 5 falls outside it.
        assertEquals(0, s.getSelectedPortNumber());
    }

    /**
     * An on-port control that keeps the capable it is handed, so the test can see which port it
     * serves.
     */
    public static class Pop extends XPopPanel {
        Capable port;
        public void setCapable(Capable c) { port = c; }
    }

    public static class Refused extends XPopPanel {
        /**
         * Turns down every capable, so it never joins a port's controls.
         */
        public boolean isSupported(Capable c) { return false; }
    }

    /**
     * Needs a display (skipped when headless): under Xvfb run
     * {@code mvn test -Dtest=XPscreenTest -Dawt.headless=false}.
     */
    @Test
    public void onPortControlsComeUpWhenTheMouseMovesOverThePort() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        XPscreen s = new XPscreen();
        Properties p = new Properties();
        // Each entry is a class name followed by @ and a place: Pop on the west, Refused on the
        // east.
        p.setProperty("PortControls", Pop.class.getName() + "@west," + Refused.class.getName() + "@east");
        s.setProperties(p);
        s.setLayout(new XPscreenLayout("1,1"));
        XpMultiImageViewport port = port(0);
        s.addPort(port, 0);
        // Adding a port wraps it in a FadeAwayOverLay, kept as the port's client property and put
        // in the screen in the port's place.
        FadeAwayOverLay f = (FadeAwayOverLay) port.getClientProperty("FadeAwayOverLay");
        assertSame(f, s.getComponent(0));
        Component[] ctl = f.getOnPortComponents();
        // Only Pop is there, since Refused turned the port down, and Pop was handed the port
        // itself.
        assertEquals(1, ctl.length);
        assertSame(port, ((Pop) ctl[0]).port);
        // Hidden until the mouse comes over the port.
        assertFalse(ctl[0].isVisible());

        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> { frame.setContentPane(s); frame.setBounds(0, 0, 400, 400); frame.setVisible(true); });
        try {
            Robot r = new Robot();
            r.waitForIdle();
            Point at = port.getLocationOnScreen();
            // Moves the pointer into the port and then within it.
            r.mouseMove(at.x + 200, at.y + 200);
            r.mouseMove(at.x + 210, at.y + 205);
            r.waitForIdle();
            // Gives the control time to come up before it is checked.
            Thread.sleep(300);
            assertTrue(ctl[0].isVisible());
            // Placed on the west, it sits at x 0 and runs the full height of the port.
            assertEquals(0, ctl[0].getX());
            assertEquals(port.getHeight(), ctl[0].getHeight());
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }
}
