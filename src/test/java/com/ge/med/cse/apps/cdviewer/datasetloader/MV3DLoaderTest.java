/*
 * Runs MV3DLoader on phantom series written to a temporary folder and inspects the J3DViewport
 * ports it puts into a BaseScreen. Each test calls load, which, on the event dispatch thread,
 * registers a fresh MVDataContext, builds the screen and an MVApplicationContext, and starts the
 * loader. The overridden taskDone releases the done latch; ports waits on that latch before
 * reading, sizing and rendering the ports. The After method shuts down the 3D component of each
 * J3DViewport left in the screen. The checks cover view types and directions, cursor linking,
 * fusion blending through the alpha slider, and refusal of a PT from another patient.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import static org.junit.Assert.*;

import com.ge.med.cse.apps.cdviewer.MVApplicationContext;
import com.ge.med.cse.apps.cdviewer.MVDataContext;
import com.ge.med.cse.apps.cdviewer.MVFusionJ3DPort;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.screenbuilder.ScreenLoader;
import com.ge.med.cse.cvf.util.CvFusionPixelCombiner;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MediaViewer's 3D loads: a CT series into the 3D screen (axial, sagittal, coronal, VR) with its
 * linked cursor, a CT with a PT of its frame of reference into the fusion screen (hot map, alpha
 * slider), and a PT of another patient refused.
 */
public class MV3DLoaderTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by load on the event dispatch thread and read by ports and shutdown. It stays null when
     * a test fails before loading, which the After loop allows for.
     */
    private BaseScreen screen;
    private MV3DLoader loader;
    /**
     * Counted down once by the loader's taskDone. JUnit builds a new test object for each test
     * method, so every test gets an unused latch.
     */
    private CountDownLatch done = new CountDownLatch(1);
    /**
     * Numbers the folders s1, s2 and so on, so that each series of a test is written to its own
     * folder.
     */
    private int folders = 0;

    /** A phantom series of 32 slices of the modality, patient and frame of reference 1.2.3.9. */
    private DMObject series(final String modality, final String patient) throws Exception
    {
        // Each of the 32 slices is edited before it is written: the modality, the patient and the
        // shared frame-of-reference value go into three elements. PT slices also get 1000 and 3000
        // in two more elements.
        return Phantoms.series(Phantoms.write(new File(tmp.getRoot(), "s" + (++folders)), 32, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x08, 0x60, modality);
                slice.setValue(0x10, 0x20, patient);
                slice.setValue(0x20, 0x52, "1.2.3.9");
                if (modality.equals("PT"))
                {
                    slice.setValue(0x28, 0x1050, "1000");
                    slice.setValue(0x28, 0x1051, "3000");
                }
            }
        }));
    }

    /**
     * The screen is sized 800 by 800 and the loader is created and called on the event dispatch
     * thread. load must return true even for the refused PET, because the refusal test also goes
     * through this method.
     */
    private void load(final DMObject... series) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                MVDataContext context = new MVDataContext();
                ContextProvider.putDataContext(DatasetLoaderUtils.APP_ID, context);
                screen = new BaseScreen();
                screen.setSize(800, 800);
                MVApplicationContext app = new MVApplicationContext();
                app.setScreenloader(new ScreenLoader(new MVPortLoader(), screen));
                loader = new MV3DLoader(app, context)
                {
                    public void taskDone(String taskName)
                    {
                        done.countDown();
                    }
                };
                assertTrue(loader.load(series));
            }
        });
    }

    /** The ports of the screen once the load is done and the set-up it queued has run, laid out and rendered. */
    private J3DViewport[] ports(int n) throws Exception
    {
        assertTrue(done.await(60, TimeUnit.SECONDS));
        final J3DViewport[] ports = new J3DViewport[n];
        // Makes two passes through the event queue: the first runs behind whatever the load queued
        // there, and the second sizes and lays out the ports again once that has run.
        for (int i = 0; i < 2; i++)
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    for (int i = 0; i < ports.length; i++)
                    {
                        ports[i] = (J3DViewport) screen.getPort(i);
                        ports[i].setSize(200, 200);
                        ports[i].doLayout();
                    }
                }
            });
        }
        for (int i = 0; i < n; i++)
            ports[i].getT3DComponent().forceRenderContents();
        return ports;
    }

    @After
    public void shutdown()
    {
        // The screen != null test in the loop condition covers a test that failed before load
        // assigned the screen.
        for (int i = 0; screen != null && i < screen.getNumPorts(); i++)
        {
            if (screen.getPort(i) instanceof J3DViewport)
                ((J3DViewport) screen.getPort(i)).getT3DComponent().shutdown();
        }
    }

    /** The unit view direction of a port. */
    private static double[] view(J3DViewport p)
    {
        // The direction is the look point minus the eye point, scaled to length one. For example,
        // eye (0, 0, 10) and look (0, 0, 0) give (0, 0, -1). If the eye equals the look point, the
        // length is zero and the result is NaN.
        double[] l = p.getLookPoint(null), e = p.getEyePoint(null);
        double[] v = { l[0] - e[0], l[1] - e[1], l[2] - e[2] };
        double len = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        return new double[] { v[0] / len, v[1] / len, v[2] / len };
    }

    private static Cursor3DVc cursor(J3DViewport p)
    {
        // The cursor is a child component of the port's 3D component. Returns null when there is
        // none, which the first test rejects with assertNotNull.
        for (Component c : p.getT3DComponent().getComponents())
        {
            if (c instanceof Cursor3DVc)
                return (Cursor3DVc) c;
        }
        return null;
    }

    @Test
    public void aCtSeriesFillsTheFourViewsOfThe3DScreen() throws Exception
    {
        load(series("CT", "PID1"));
        J3DViewport[] p = ports(4);
        String[] types = { "AXIAL", "SAGITTAL", "CORONAL", "VR" };
        // For each view, axis gives the coordinate it must look along: z for axial, x for
        // sagittal, and y for coronal and VR. Math.abs accepts either sign.
        int[] axis = { 2, 0, 1, 1 };
        for (int i = 0; i < 4; i++)
        {
            assertEquals(types[i], p[i].getViewType());
            assertEquals(1.0, Math.abs(view(p[i])[axis[i]]), 1e-6);
            assertNotNull(cursor(p[i]));
        }
        // The volume is 128 wide in its first dimension, and the axial port has 33 frames, one
        // more than the 32 slices.
        assertEquals(128, p[0].getVolume().getVolumeDimensions(null)[0]);
        assertEquals(32, p[0].getNumFrames() - 1);
        assertEquals("MAJOR_AXIS_MIP", p[0].getRenderStyle());
        assertEquals("VOLUME", p[3].getRenderStyle());
    }

    @Test
    public void theCursorMovedInOneViewMovesThePlanesOfTheOthers() throws Exception
    {
        load(series("CT", "PID1"));
        J3DViewport[] p = ports(4);
        double[] vrLook = p[3].getLookPoint(null);
        CPoint c = cursor(p[0]).getCursorModel().getPoint(null);
        // Moves the axial cursor by +20 in x and -10 in y. The sagittal look point must take the
        // new x and the coronal look point the new y, while the VR look point stays where it was.
        cursor(p[0]).getCursorModel().setPoint(new CPoint(new double[] { c.x + 20, c.y - 10, c.z }, (byte) 2));
        assertEquals(c.x + 20, p[1].getLookPoint(null)[0], 1e-6);
        assertEquals(c.y - 10, p[2].getLookPoint(null)[1], 1e-6);
        assertArrayEquals(vrLook, p[3].getLookPoint(null), 1e-6);
        // The sagittal view's own cursor reports the new x, so the move reaches the other cursors
        // as well as the planes.
        assertEquals(c.x + 20, cursor(p[1]).getCursorModel().getPoint(null).x, 1e-6);
    }

    /**
     * Depth-first search for the JSlider named MVAlphaSlider; each component is checked before its
     * children. Returns null if there is none.
     */
    private static JSlider slider(Container c)
    {
        for (Component k : c.getComponents())
        {
            if (k instanceof JSlider && "MVAlphaSlider".equals(k.getName()))
                return (JSlider) k;
            JSlider s = (k instanceof Container) ? slider((Container) k) : null;
            if (s != null)
                return s;
        }
        return null;
    }

    /** The colour shown beside the centre of the port after the slider is set, and at its left edge. */
    private static int[] blend(final MVFusionJ3DPort port, final int value) throws Exception
    {
        // The slider is set on the event dispatch thread, then the port is rendered and painted
        // into an RGB image of its own size. Each pixel is masked to 24 bits to drop the top byte.
        // For a 200 by 200 port, the samples are taken at (120, 100) and (2, 100).
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                slider(port).setValue(value);
            }
        });
        port.getT3DComponent().forceRenderContents();
        BufferedImage shown = new BufferedImage(port.getWidth(), port.getHeight(), BufferedImage.TYPE_INT_RGB);
        port.paint(shown.getGraphics());
        // beside the cursor at the centre
        return new int[] { shown.getRGB(port.getWidth() / 2 + 20, port.getHeight() / 2) & 0xffffff,
            shown.getRGB(2, port.getHeight() / 2) & 0xffffff };
    }

    @Test
    public void aCtAndAPtOfItsFrameFuseWithTheHotMapAndTheAlphaSlider() throws Exception
    {
        load(series("CT", "PID1"), series("PT", "PID1"));
        J3DViewport[] p = ports(4);
        assertEquals("CT", p[0].getVolume().getValue(0x08, 0x60));
        assertEquals("PT", p[1].getVolume().getValue(0x08, 0x60));
        MVFusionJ3DPort fused = (MVFusionJ3DPort) p[2];
        assertEquals(2, fused.getNumVolumeLayers());
        assertEquals("REFORMAT", fused.getRenderStyle());
        assertTrue(fused.getPixelCombiner() instanceof CvFusionPixelCombiner);
        assertEquals(50, slider(fused).getValue());
        int ct = blend(fused, 0)[0], pet = blend(fused, 100)[0];
        int[] half = blend(fused, 50);
        // PET alone is hot (red over blue), the CT grey, half of each in between; air stays black
        assertTrue((pet >> 16) > (pet & 0xff) + 100);
        assertEquals(ct >> 16, ct & 0xff);
        // The green of the half blend, doubled, must match the sum of the two ends within 4. For
        // example, CT green 100 and PET green 60 give 160, so half green 78 to 82 passes.
        assertEquals(((ct >> 8) & 0xff) + ((pet >> 8) & 0xff), 2 * ((half[0] >> 8) & 0xff), 4);
        assertEquals(0, half[1]);
        // The PT port's window spans the 3000 written into the PT slices.
        assertEquals(3000, p[1].getWinMax() - p[1].getWinMin(), 1e-6);
    }

    @Test
    public void aPtOfAnotherPatientIsRefused() throws Exception
    {
        // The handler keeps only records at UserMessageLevel.USER_MSG, so other logging from the
        // loader does not count toward the one expected message.
        final Vector<LogRecord> messages = new Vector<LogRecord>();
        Handler h = new Handler()
        {
            public void publish(LogRecord r)
            {
                if (r.getLevel() == UserMessageLevel.USER_MSG)
                    messages.add(r);
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        // The handler is attached to the MV3DLoader logger only for the duration of load and is
        // removed in finally.
        Logger.getLogger(MV3DLoader.class.getName()).addHandler(h);
        try
        {
            load(series("CT", "PID1"), series("PT", "PID2"));
        }
        finally
        {
            Logger.getLogger(MV3DLoader.class.getName()).removeHandler(h);
        }
        // The refused pair leaves no J3DViewport in the screen. ports is never called, so this
        // test does not wait on the latch.
        for (int i = 0; i < screen.getNumPorts(); i++)
            assertFalse(screen.getPort(i) instanceof J3DViewport);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).getMessage().startsWith("The PET series cannot be fused"));
    }
}
