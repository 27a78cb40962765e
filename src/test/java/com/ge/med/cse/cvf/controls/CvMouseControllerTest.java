package com.ge.med.cse.cvf.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.action.XpColorMapAction;

import com.ge.med.cse.cvf.action.XpTickMarkAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpTickMarkRuler;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mouse controller the CVF screen puts on each image, configured by the MouseMenu keys of
 * cvf.properties: its modes and the actions of its right-button menu.
 */
public class CvMouseControllerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theMenuIsBuiltOnceAndItsActionsWorkOnTheScreen() throws Exception {
        BaseScreen screen = new BaseScreen();
        XpMultiImageViewport port = new XpMultiImageViewport();
        port.setImages(XpMedicalDmImage.wrapDMImages(
                Phantoms.series(Phantoms.write(tmp.newFolder(), 2, null)).getImages(null)));
        screen.addPort(port, 0);
        XpFrameVisualizer fv = port.getPort(0);
        CvMouseController mc = (CvMouseController) fv.getMouseController();
        // paging, pan, zoom, windowing and the drag to film
        assertArrayEquals(new int[] { 1, 2, 3, 4, 6 }, mc.getSupportedModes());
        assertEquals(4, mc.getLeftMouseButtonMode());
        int items = mc.menuItemList.size();
        assertTrue(items > 0);
        // a new target (as when the modality is read on a press) builds the menu again
        mc.setTarget(fv);
        assertEquals(items, mc.menuItemList.size());

        Action ticks = null;
        for (int i = 0; i < mc.actonList.size(); i++)
            if (mc.actonList.get(i) instanceof XpTickMarkAction)
                ticks = mc.actonList.get(i);
        ticks.actionPerformed(new ActionEvent(fv, ActionEvent.ACTION_PERFORMED, null));
        int rulers = 0;
        Component[] c = fv.getMedicalImageVc().getImageVc().getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i] instanceof XpTickMarkRuler)
                rulers++;
        assertEquals(2, rulers);
    }

    /**
     * A controller count above the numbered entries there (the last one missing) installs those
     * there instead of hanging the thread that builds the menu.
     */
    @Test(timeout = 30000)
    public void aCountAboveTheEntriesInstallsTheControllersThere() throws Exception {
        Properties p = new Properties();
        p.putAll(CvPropertiesManager.getProperties());
        p.setProperty("MouseMenu.Controller.count", "6");
        CvMouseController mc = new CvMouseController(p);
        mc.setTarget(null);
        assertArrayEquals(new int[] { 1, 2, 3, 4, 6 }, mc.getSupportedModes());
    }

    /**
     * A colour map of the menu works each time it is chosen, not only the first (the action drops
     * its parameters once run). Needs a display (the menu is shown).
     */
    @Test
    public void aColourMapOfTheMenuWorksAgain() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final BaseScreen screen = new BaseScreen();
        final XpMultiImageViewport port = new XpMultiImageViewport();
        port.setImages(XpMedicalDmImage.wrapDMImages(
                Phantoms.series(Phantoms.write(tmp.newFolder(), 1, null)).getImages(null)));
        final JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                screen.addPort(port, 0);
                frame.getContentPane().add(screen);
                frame.setSize(400, 400);
                frame.setVisible(true);
            }
        });
        try {
            CvMouseController mc = (CvMouseController) port.getPort(0).getMouseController();
            final JMenuItem hot = item(mc, "hot"), gray = item(mc, "gray");
            for (int i = 0; i < 2; i++) {
                choose(frame, hot);
                assertNotNull(port.getColorMap());
                choose(frame, gray);
                assertNull(port.getColorMap());
            }
        } finally {
            frame.dispose();
        }
    }

    /** The item of the colour map in the menu of the image (the popup of the menu's items). */
    private static JMenuItem item(CvMouseController mc, String map) {
        return item(mc.menuItemList.get(0).getParent(), map);
    }

    private static JMenuItem item(Container menu, String map) {
        Component[] c = (menu instanceof JMenu) ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
        for (int i = 0; i < c.length; i++) {
            if (c[i] instanceof JMenu) {
                JMenuItem found = item((JMenu) c[i], map);
                if (found != null)
                    return found;
            } else if (c[i] instanceof JMenuItem && ((JMenuItem) c[i]).getAction() instanceof XpColorMapAction
                    && map.equals(((XpColorMapAction) ((JMenuItem) c[i]).getAction()).getParams()[0])) {
                return (JMenuItem) c[i];
            }
        }
        return null;
    }

    /** Shows the menu holding the item, as the user opens it, and chooses the item. */
    private static void choose(final JFrame frame, final JMenuItem item) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JPopupMenu) item.getParent()).show(frame.getContentPane(), 10, 10);
                item.doClick(0);
                ((JPopupMenu) item.getParent()).setVisible(false);
            }
        });
    }
}
