/*
 * Checks how the image loader singleton puts series selected in the data system onto a screen: one
 * series fills it, and two are shown side by side. It also checks how a selection maps to dataset
 * names, plus two display-bound behaviours of a loaded screen. repository writes phantom series,
 * opens them as one session and registers a data context with two dataset models under the
 * application id. load then selects series in the data system and asks the loader to fill the
 * screen. The loader and the system selection are shared, so tearDown disposes the one and clears
 * the other after every test.
 */
package com.ge.med.cse.cvf.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.apps.cdviewer.MVDataContext;
import com.ge.med.cse.cvf.aac.CVAAZoom;
import com.ge.med.cse.cvf.action.XpPageDownAction;
import com.ge.med.cse.apps.cdviewer.datasetloader.MVMolalityDatasetValidator;
import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.basic.ImageDatasetModel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMObject;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Series selected in the system loaded onto the CVF screen as MediaViewer loads them (its data
 * context under APP_IDENTIFIER, its system, its dataset models).
 */
public class CvImageLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BaseScreen screen = new BaseScreen();

    @After
    public void tearDown() {
        CvImageLoader.getInstance().dispose();
        CvUtils.getDMSystem().setSelection(null);
    }

    /** Writes series of n phantom slices each and makes them the repository of the application. */
    private DMObject[] repository(int... n) throws Exception {
        // Files of every series are gathered into one array in order, so that a single session
        // holds them all.
        File[] all = new File[0];
        for (int i = 0; i < n.length; i++) {
            File[] files = Phantoms.write(tmp.newFolder(), n[i], null);
            // Grows the array by the new series' length and appends that series; the first pass
            // starts from an empty array.
            File[] more = Arrays.copyOf(all, all.length + files.length);
            System.arraycopy(files, 0, more, all.length, files.length);
            all = more;
        }
        MVDataContext context = new MVDataContext();
        context.setDMSession(Phantoms.open(all));
        // Two dataset models are put in, matching the at most two dataset names a selection can be
        // loaded as.
        context.putDatasetModel("DATASET_2D_1", new ImageDatasetModel(new Dataset(new MVMolalityDatasetValidator())));
        context.putDatasetModel("DATASET_2D_2", new ImageDatasetModel(new Dataset(new MVMolalityDatasetValidator())));
        ContextProvider.putDataContext(DatasetLoaderUtils.APP_ID, context);
        DMObject[] series = context.getDMSession().getRelated("series");
        // Series are sorted before they are returned, and the tests take series[0] as the left
        // port and series[1] as the right one.
        CvUtils.sortSeriesByBase(series);
        return series;
    }

    private void load(DMObject[] sel) {
        CvUtils.getDMSystem().setSelection(sel);
        CvImageLoader.getInstance().setScreen(screen);
        // The selection is already set in the system and the screen is handed to the loader before
        // loadData(true) runs.
        CvImageLoader.getInstance().loadData(true);
    }

    private static String seriesUID(XpCompositePort port, int frame) {
        // getValue fills the element in place, and its value is then read as a trimmed string; the
        // cast requires the frame to be a medical image.
        XpDicomElement uid = new XpDicomElement(0x0020, 0x000E);
        ((XpMedicalImage) port.getFrame(frame)).getValue(uid);
        return uid.getStringValue().trim();
    }

    @Test
    public void oneCTSeriesFillsTheScreenWithItsCornerTexts() throws Exception {
        DMObject[] series = repository(4);
        load(series);
        // A single series gives a 1x1 layout whose port holds all four slices, each carrying that
        // series' UID.
        assertEquals("1x1", screen.getScreenLayout().toString());
        XpCompositePort port = (XpCompositePort) screen.getPort(0);
        assertEquals(4, port.getNumFrames());
        for (int i = 0; i < 4; i++)
            assertEquals(series[0].getValue(0x0020, 0x000E).toString().trim(), seriesUID(port, i));
        // The port uses the APD annotation generator, and its segments include the window width
        // text.
        assertTrue(port.getAnnotationGenerator() instanceof XpApdAnnotationGenerator);
        assertTrue(Arrays.asList(port.getAnnotationSegments()).contains("AWindowWidth"));
    }

    @Test
    public void twoSeriesAreComparedSideBySide() throws Exception {
        DMObject[] series = repository(3, 2);
        // Series of three and two slices give a 1x2 layout with one series per port. The last
        // frame of each port is checked, so a port holding both series would fail.
        load(series);
        assertEquals("1x2", screen.getScreenLayout().toString());
        XpCompositePort left = (XpCompositePort) screen.getPort(0);
        XpCompositePort right = (XpCompositePort) screen.getPort(1);
        assertEquals(series[0].getNumberOfRelated("image"), left.getNumFrames());
        assertEquals(series[1].getNumberOfRelated("image"), right.getNumFrames());
        assertEquals(series[0].getValue(0x0020, 0x000E).toString().trim(), seriesUID(left, left.getNumFrames() - 1));
        assertEquals(series[1].getValue(0x0020, 0x000E).toString().trim(), seriesUID(right, right.getNumFrames() - 1));
    }

    @Test
    public void aSelectionIsLoadedAsOneDatasetOrTwoCompared() {
        // The arrays hold only nulls, so getDatasets is judged on length alone: none for null,
        // zero or three entries, one name for one entry, and two names for two.
        DMObject[] none = new DMObject[0];
        DMObject[] one = new DMObject[1];
        assertEquals(0, CvImageLoader.getDatasets(null).length);
        assertEquals(0, CvImageLoader.getDatasets(none).length);
        assertArrayEquals(new String[] { "DATASET_2D_1" }, CvImageLoader.getDatasets(one));
        assertArrayEquals(new String[] { "DATASET_2D_1", "DATASET_2D_2" }, CvImageLoader.getDatasets(new DMObject[2]));
        assertEquals(0, CvImageLoader.getDatasets(new DMObject[3]).length);
    }

    /**
     * PageDown on an image pages once, by the screen's keyboard action as XPVApp binds it. Needs a
     * display (the binding is the window's).
     */
    @Test
    public void pageDownOnAnImagePagesOnce() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        load(repository(4));
        final XpCompositePort port = (XpCompositePort) screen.getPort(0);
        XpPageDownAction pageDown = new XpPageDownAction();
        pageDown.setCapable(screen);
        // The key is bound in the window-wide input map, so it fires only once the screen is
        // inside a showing window.
        screen.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("PAGE_DOWN"), "pageDown");
        screen.getActionMap().put("pageDown", pageDown);
        final JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    show(frame);
                    Component image = port.getPort(0).getMedicalImageVc().getImageVc();
                    // The key is dispatched to the image component itself. After one press the
                    // port must be at frame 1, so a key handled twice would move past it.
                    image.dispatchEvent(new KeyEvent(image, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                            KeyEvent.VK_PAGE_DOWN, KeyEvent.CHAR_UNDEFINED));
                }
            });
            assertEquals(1, port.getFrameIndex());
        } finally {
            frame.dispose();
        }
    }

    /** Opening the zoom annotation's popup shows the zoom and leaves it as it is. Needs a display. */
    @Test
    public void theZoomPopupLeavesTheZoomAsItIs() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        load(repository(2));
        final XpCompositePort port = (XpCompositePort) screen.getPort(0);
        final Component image = port.getPort(0).getMedicalImageVc().getImageVc();
        // The zoom is set and read through the nearest PanZoomCapable ancestor of the image
        // component.
        final PanZoomCapable zoom = (PanZoomCapable) SwingUtilities.getAncestorOfClass(PanZoomCapable.class, image);
        final JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    show(frame);
                    zoom.setZoom(1.37);
                    // A right-button press at 10,10, flagged as a popup trigger, opens the zoom
                    // annotation's popup on the image.
                    new CVAAZoom().mousePressed(new MouseEvent(image, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                            10, 10, 1, true, MouseEvent.BUTTON3));
                }
            });
            // The check runs after invokeAndWait returns, once the event thread has handled the
            // press, and the zoom must still be 1.37.
            assertEquals(1.37, zoom.getZoom(), 1e-9);
        } finally {
            frame.dispose();
        }
    }

    /** Shows the screen in the frame, 400 x 400; on the event thread. */
    private void show(JFrame frame) {
        // Must run on the event thread; it adds the test's one screen, so it is called once per
        // test.
        frame.getContentPane().add(screen);
        frame.setSize(400, 400);
        frame.setVisible(true);
    }
}
