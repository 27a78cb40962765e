/*
 * Writes a presentation state from one viewport (zoom 2, one elliptical ROI) to a file. It then
 * loads that file into the gsps demo frame through its Load button and file chooser, and checks
 * that Clear removes the graphics but keeps the zoom. The images come from ImageCreator in a
 * temporary folder and are read back through a file DMSession. A one-shot Swing timer approves the
 * preselected file half a second after Load is clicked, while the chooser is open.
 */
package com.ge.med.terra.jami.apps.gsps;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs a display (the demo is a frame): skipped when headless.
 */
public class gspsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadAppliesAPresentationStateAndClearTakesItsGraphicsOff() throws Exception {
        // The frame has to be shown on screen, so without a display the test is skipped rather
        // than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        String dir = tmp.newFolder().getPath();
        new ImageCreator().install(1, 1, 1, 3, new DMSession("file", dir, null));
        XpMedicalImage[] images = XpMedicalDmImage.wrapDMImages(new DMSession("file", dir, null).getRelated("series")[0].getImages(null));
        // a presentation state written by another viewport
        XpImageViewport vp = new XpImageViewport();
        vp.setImages(images);
        vp.setSize(512, 512);
        vp.setZoom(2.0);
        vp.add(new XpRectangularRoi.Ellipse(new Ellipse2D.Double(44, 40, 40, 30)));
        File f = tmp.newFile("ps.dcm");
        FileOutputStream fo = new FileOutputStream(f);
        // Written from the source viewport after its zoom and ROI are set, so the file carries
        // both.
        vp.getGSPS().transferTo(fo);
        fo.close();

        final gsps frame = new gsps(images);
        try {
            frame.setVisible(true);
            // the chooser opened by Load takes the file
            frame.chooser.setSelectedFile(f);
            // Started before the click, because the Load click runs inside invokeAndWait while the
            // chooser is open; the timer's action then runs on the event thread during that time,
            // and setRepeats(false) limits it to one approval.
            Timer t = new Timer(500, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    frame.chooser.approveSelection();
                }
            });
            t.setRepeats(false);
            t.start();
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.loadButton.doClick();
                }
            });
            // Zoom 2 and a single ROI show the loaded state took effect in the demo's own
            // viewport.
            assertEquals(2.0, frame.viewport.getZoom(), 0.01);
            assertEquals(1, frame.viewport.getRois().size());
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    frame.clearButton.doClick();
                }
            });
            // Clear takes the ROI off but leaves the zoom at 2, so only the graphics are removed.
            assertEquals(0, frame.viewport.getRois().size());
            assertEquals(2.0, frame.viewport.getZoom(), 0.01);
        } finally {
            // Disposed in finally so a failed assertion does not leave the frame open.
            frame.dispose();
        }
    }
}
