/*
 * Writes phantom series into a temporary folder and points the REPOSITORY_TYPE and REPOSITORY_PATH
 * system properties at it. open() then builds a selector in a frame, waits for its archive
 * session, calls loadData on the event thread and waits for the frame's "treebuild" event. Series
 * the selector fires while checkAutoLoad runs are collected in loaded. Tests read the tree through
 * the view's model or check loaded. The last test points the properties at a missing folder and
 * looks for the error dialog that opens.
 */
package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data selector on a folder of phantom series (needs a display: it lives in a frame): the
 * tree it builds, and the series it loads by itself once the tree is built.
 */
public class DataSelectorTest
{
    /**
     * Each test gets its own folder; newFolder then gives every repository within a test a
     * separate subfolder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What the data selector fired, one array of series a load. */
    private List<DMObject[]> loaded = new Vector<DMObject[]>();

    @Before
    public void display()
    {
        // Skips, rather than fails, when no display is present, since the selector is placed in a
        // JFrame.
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
    }

    /** A series of n slices of the modality in dir; image type and series description as given. */
    private static void series(File dir, int n, final String modality, final String imageType, final String desc, final String petType) throws Exception
    {
        // The edit runs once for each slice, with im as the slice index. With six PT slices the
        // tree test expects two phase children of three slices, the second starting at index 4.
        Phantoms.write(dir, n, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x08, 0x60, modality);
                slice.setValue(0x08, 0x103e, desc);
                if (imageType != null)
                    slice.setValue(0x08, 0x08, imageType);
                if (petType != null)
                {
                    // A type ending in "\IMAGE", a fixed 3 at (0054,0081) and the slice index at
                    // (0054,1330) are what the selector groups PT slices by; the tree test reads
                    // that index back.
                    slice.setValue(0x54, 0x1000, petType + "\\IMAGE");
                    slice.setValue(0x54, 0x81, Integer.valueOf(3));
                    slice.setValue(0x54, 0x1330, Integer.valueOf(im));
                }
                // Presentation slices get "LABEL" plus their index, which the tree test matches as
                // LABEL1 or LABEL2.
                if (modality.equals("PR"))
                    slice.setValue(0x70, 0x80, "LABEL" + im);
            }
        });
    }

    /**
     * Opens a data selector on the folder, in a frame as MediaViewer has it, and builds its tree.
     * When the tree is built, the frame's "treebuild" listener runs the auto-load check, as
     * MediaViewer's does once the licence is agreed.
     */
    private DataSelector open(File dir) throws Exception
    {
        // Set before the selector is created on the event thread below; the missing-path test
        // shows these properties choose the repository.
        System.setProperty("REPOSITORY_TYPE", "file");
        System.setProperty("REPOSITORY_PATH", dir.getPath());
        // A one-element array lets the anonymous Runnable hand the selector back, since a local
        // captured by it must be final.
        final DataSelector[] ds = new DataSelector[1];
        final CountDownLatch built = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                ds[0] = new DataSelector();
                JFrame frame = new JFrame();
                frame.getContentPane().add(ds[0]);
                // The event is heard on the frame, not on the selector. checkAutoLoad runs before
                // countDown, so whatever it fires during that call is already in loaded when open
                // returns.
                frame.addPropertyChangeListener("treebuild", new PropertyChangeListener()
                {
                    public void propertyChange(PropertyChangeEvent evt)
                    {
                        ds[0].checkAutoLoad();
                        built.countDown();
                    }
                });
                ds[0].addSelectionChangeListener(new ChangeListener()
                {
                    public void stateChanged(ChangeEvent e)
                    {
                        // The event source is the array of series that was loaded.
                        loaded.add((DMObject[]) e.getSource());
                    }
                });
            }
        });
        // Polls up to 300 times at 100 ms, about 30 seconds, for the archive session to exist
        // before loading.
        for (int i = 0; i < 300 && ds[0].getArchiveSess() == null; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                ds[0].loadData();
            }
        });
        // Waits up to 60 seconds; if no "treebuild" event arrives, the test fails with "tree
        // built".
        assertTrue("tree built", built.await(60, TimeUnit.SECONDS));
        return ds[0];
    }

    private static TreeNode root(DataSelector ds)
    {
        // Reads the view's tree directly through package access.
        return (TreeNode) ds.view.mvTree.getModel().getRoot();
    }

    private static String label(TreeNode node)
    {
        // A node's toString is the text the tree shows.
        return node.toString();
    }

    @Test
    public void treeHoldsPatientStudyAndSeriesWithPetPhasesAndPrAndSrObjects() throws Exception
    {
        File dir = tmp.newFolder();
        series(dir, 3, "CT", null, "Axial", null);
        series(dir, 6, "PT", null, "Gated", "GATED");
        series(dir, 2, "PR", null, "States", null);
        series(dir, 2, "SR", null, "Reports", null);
        DataSelector ds = open(dir);

        TreeNode root = root(ds);
        assertEquals(1, root.getChildCount());
        TreeNode patient = root.getChildAt(0);
        assertEquals(1, patient.getChildCount());
        TreeNode study = patient.getChildAt(0);
        DMObject studyObj = ((DataSelector.MvTreeNode) study).getDmObject();
        String date = (String) studyObj.getValue(0x08, 0x20);
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, so the month taken from the date string is reduced by one.
        cal.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6)));
        assertEquals(studyObj.getValue(0x20, 0x10) + " (" + DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.getTime()) + ", "
                + studyObj.getValue(0x08, 0x1030) + ") ", label(study));
        assertEquals(4, study.getChildCount());

        // Child order is not assumed; each branch is chosen by the series' modality.
        for (int i = 0; i < 4; i++)
        {
            DataSelector.MvTreeNode node = (DataSelector.MvTreeNode) study.getChildAt(i);
            DMObject ser = node.getDmObject();
            String mod = (String) ser.getValue(0x08, 0x60);
            if (mod.equals("CT"))
            {
                assertEquals(ser.getValue(0x20, 0x11) + " (3, CT, Axial) ", label(node));
                assertTrue(node.isLeaf());
            }
            else if (mod.equals("PT"))
            {
                // two phases of 3 slices: the series loads the first, each leaf its own
                assertEquals(2, node.getChildCount());
                // Although six slices were written, the series node relates only three images.
                assertEquals(3, ser.getRelated("image").length);
                DataSelector.MvTreeNode phase2 = (DataSelector.MvTreeNode) node.getChildAt(1);
                assertEquals("Gated Phase 2", label(phase2));
                DMObject[] images = phase2.getDmObject().getRelated("image");
                assertEquals(3, images.length);
                // The first image of the second phase carries index 4, following the three of the
                // first phase.
                assertEquals("4", images[0].getValue(0x54, 0x1330).toString().trim());
            }
            else if (mod.equals("PR"))
            {
                assertEquals("Se: " + ser.getValue(0x20, 0x11) + " (2, PR, States) ", label(node));
                assertEquals(2, node.getChildCount());
                // The label is passed as the message, so a mismatch shows the actual text.
                assertTrue(label(node.getChildAt(0)), label(node.getChildAt(0)).matches("1 \\(LABEL[12]\\) "));
            }
            else
            {
                assertEquals("SR", mod);
                assertEquals(2, node.getChildCount());
                assertEquals("2 (SR DOCUMENT 2) ", label(node.getChildAt(1)));
            }
        }
    }

    @Test
    public void autoLoadTakesOneSeriesOrANonScoutCtAndPtPairOfOnePatientsOneExam() throws Exception
    {
        // one series: loaded
        File one = tmp.newFolder();
        series(one, 3, "CT", null, "Axial", null);
        open(one);
        assertEquals(1, loaded.size());
        assertEquals(1, loaded.get(0).length);

        // CT and PT: loaded together
        loaded.clear();
        File pair = tmp.newFolder();
        series(pair, 3, "CT", null, "Axial", null);
        series(pair, 3, "PT", null, "Body", null);
        open(pair);
        assertEquals(1, loaded.size());
        assertEquals(2, loaded.get(0).length);

        // a scout and a PT: nothing
        loaded.clear();
        File scout = tmp.newFolder();
        series(scout, 1, "CT", "ORIGINAL\\PRIMARY\\LOCALIZER", "Scout", null);
        series(scout, 3, "PT", null, "Body", null);
        open(scout);
        // A localizer CT with a PT loads nothing.
        assertEquals(0, loaded.size());

        // a scout, a CT and a PT: the CT and the PT
        File three = tmp.newFolder();
        series(three, 1, "CT", "ORIGINAL\\PRIMARY\\LOCALIZER", "Scout", null);
        series(three, 3, "CT", null, "Axial", null);
        series(three, 3, "PT", null, "Body", null);
        open(three);
        assertEquals(1, loaded.size());
        assertEquals(2, loaded.get(0).length);
        // The CT comes first in the array and the PT second.
        assertEquals("Axial", loaded.get(0)[0].getValue(0x08, 0x103e).toString().trim());
        assertEquals("PT", loaded.get(0)[1].getValue(0x08, 0x60).toString().trim());

        // two patients: nothing
        loaded.clear();
        File two = tmp.newFolder();
        // Two patients of one study, one series and three images each.
        new ImageCreator().install(2, 1, 1, 3, new DMSession("file", two.getPath(), null));
        open(two);
        assertEquals(0, loaded.size());
    }

    @Test
    public void aPatientWithAnEmptyNameShowsThePlaceholder() throws Exception
    {
        File dir = tmp.newFolder();
        Phantoms.write(dir, 2, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                // A null name, so the tree must fall back to its placeholder label.
                slice.setValue(0x10, 0x10, null);
            }
        });
        TreeNode root = root(open(dir));
        assertEquals(1, root.getChildCount());
        assertEquals("NO_PATIENT_DESCRIPTION", label(root.getChildAt(0)));
    }

    @Test
    public void aRepositoryPathThatDoesNotExistShowsErrorFailedToLoad() throws Exception
    {
        // Both repository types must report the missing folder the same way.
        for (String type : new String[] { "file", "dicomdir" })
        {
            System.setProperty("REPOSITORY_TYPE", type);
            System.setProperty("REPOSITORY_PATH", new File(tmp.getRoot(), "missing").getPath());
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // The frame is never shown; creating the selector alone must bring up the
                    // error dialog.
                    new JFrame().getContentPane().add(new DataSelector());
                }
            });
            JDialog error = null;
            // Polls up to 100 times at 100 ms for any showing JDialog; when several are showing,
            // the last one found is kept.
            for (int i = 0; i < 100 && error == null; i++)
            {
                Thread.sleep(100);
                Window[] windows = Window.getWindows();
                for (int w = 0; w < windows.length; w++)
                    if (windows[w] instanceof JDialog && windows[w].isShowing())
                        error = (JDialog) windows[w];
            }
            assertNotNull(type, error);
            // Expects the dialog's first content component to be the JOptionPane that carries the
            // message.
            JOptionPane pane = (JOptionPane) error.getContentPane().getComponent(0);
            assertEquals(CvUtils.getResourceBundle().getString("ERROR_FAILED_TO_LOAD"), pane.getMessage());
            final JDialog shown = error;
            // Disposed on the event thread so the next type's search cannot find this dialog still
            // showing.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    shown.dispose();
                }
            });
        }
    }
}
