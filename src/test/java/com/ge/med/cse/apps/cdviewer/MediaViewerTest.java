/*
 * Drives MediaViewer.main end to end on a DICOMDIR written to a temporary folder. It finds Swing
 * components by name inside the frame named MediaViewer.APP_ID. It checks that Load does nothing
 * while the licence is shown. After Agree, the same tree selection must become the single DM
 * system selection, and its frames must reach the selected port of the image loader's screen. The
 * components and the loading appear asynchronously, so each lookup and state check polls for up to
 * about 30 seconds.
 */
package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MediaViewer as a user starts it (needs a display) on a DICOMDIR of two phantom patients: the
 * licence in front, nothing loaded behind it; Agree, a series chosen and Load make it the
 * selection the image loader loads into the screen.
 */
public class MediaViewerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search of the component tree: each child is checked, then its own descendants,
     * then the next child. Returns the first component with a matching name, or null if none
     * matches.
     */
    private static Component find(Container c, String name)
    {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (name.equals(children[i].getName()))
                return children[i];
            if (children[i] instanceof Container)
            {
                Component found = find((Container) children[i], name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Polls every frame named MediaViewer.APP_ID every 100 ms, up to 300 times (about 30 seconds),
     * and fails the test if the name never appears. fail throws, so the final return only
     * satisfies the return type.
     */
    private static Component waitFor(String name) throws Exception
    {
        for (int i = 0; i < 300; i++)
        {
            Frame[] frames = Frame.getFrames();
            for (int f = 0; f < frames.length; f++)
            {
                Component c = MediaViewer.APP_ID.equals(frames[f].getName()) ? find(frames[f], name) : null;
                if (c != null)
                    return c;
            }
            Thread.sleep(100);
        }
        fail("no " + name);
        return null;
    }

    private static void click(final AbstractButton b) throws Exception
    {
        // Clicks on the event dispatch thread and waits until the click's listeners have returned,
        // so the assertions after it see their effect.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                b.doClick();
            }
        });
    }

    @Test
    public void licenceThenTreeThenLoadOfTheChosenSeries() throws Exception
    {
        // Skips the test, rather than failing it, on a headless JVM.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        File cd = tmp.newFolder("cd");
        DMSession s = new DMSession("dicomdir", cd.getPath(), null);
        new ImageCreator().install(2, 1, 2, 3, s);
        s.send("endWrite");
        // These point the viewer at the DICOMDIR just written; they are set before main starts it.
        System.setProperty("REPOSITORY_TYPE", "dicomdir");
        System.setProperty("REPOSITORY_PATH", cd.getPath());

        MediaViewer.main(new String[0]);
        AbstractButton agree = (AbstractButton) waitFor(License.class.getName() + ".agree");
        final JTree tree = (JTree) waitFor("MV_DATA_SELECTOR_TREE");
        AbstractButton load = (AbstractButton) waitFor("MV_DATA_SELECTOR_LOAD_BUTTON");
        // The tree fills asynchronously, so the loop waits up to about 30 seconds for its two
        // patient rows before the count is asserted.
        for (int i = 0; i < 300 && tree.getRowCount() < 2; i++)
            Thread.sleep(100);
        assertEquals(2, tree.getRowCount());

        // patient 1, its study, its first series: chosen behind the licence, not loaded
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Row indexes shift as nodes expand, so row 0 must be expanded before row 1 can be
                // the study and row 2 its first series.
                tree.expandRow(0);
                tree.expandRow(1);
                tree.setSelectionRow(2);
            }
        });
        click(load);
        assertEquals(0, CvUtils.getDMSystem().getSelection().length);

        click(agree);
        // After Agree, the licence button is either removed from its parent or no longer showing.
        assertTrue(agree.getParent() == null || !agree.isShowing());
        click(load);
        assertEquals(1, CvUtils.getDMSystem().getSelection().length);
        // The loaded selection is the DM object behind the tree row chosen before Agree, so that
        // choice survived the licence.
        assertEquals(((DataSelector.MvTreeNode) tree.getPathForRow(2).getLastPathComponent()).getDmObject(),
                CvUtils.getDMSystem().getSelection()[0]);
        assertEquals("series", CvUtils.getDMSystem().getSelection()[0].getType().toLowerCase());
        // its three images in the screen's port (DATASET_2D_1 of the data context)
        XPscreen screen = CvImageLoader.getInstance().getScreen();
        // Loading into the port is asynchronous. The loop polls until the selected port is an
        // XpCompositePort with three frames, so a timeout fails on the frame-count assertion that
        // follows.
        for (int i = 0; i < 300 && !(screen.getSelectedPort() instanceof XpCompositePort
                && ((XpCompositePort) screen.getSelectedPort()).getNumFrames() == 3); i++)
            Thread.sleep(100);
        assertEquals(3, ((XpCompositePort) screen.getSelectedPort()).getNumFrames());
    }
}
