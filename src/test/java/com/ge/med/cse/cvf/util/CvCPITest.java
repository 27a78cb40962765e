/*
 * Writes a four-slice phantom CT series and saves a viewport's presentation state, zoom 2 with one
 * ellipse, as its own file. It then reopens all five files in one file session and picks the PR
 * object. CvCPI.applyGSPS is applied to that object in an empty viewport, and the test checks that
 * the referenced series is loaded with the saved zoom and an ellipse of the saved size.
 */
package com.ge.med.cse.cvf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.geom.Ellipse2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A presentation state chosen in the tree: the series it refers to shown in a viewport as it
 * presents it, with the CoreViewer's graphics.
 */
public class CvCPITest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPresentationStateShowsItsSeriesZoomedWithItsEllipse() throws Exception {
        File dir = tmp.newFolder();
        File[] ct = Phantoms.write(dir, 4, null);
        XpImageViewport state = new XpImageViewport();
        state.setImages(XpMedicalDmImage.wrapDMImages(Phantoms.series(ct).getImages(null)));
        state.setSize(512, 512);
        state.setZoom(2);
        state.add(new XpRectangularRoi.Ellipse(new Ellipse2D.Double(40, 40, 30, 20)));
        File ps = new File(dir, "ps.dcm");
        OutputStream os = new FileOutputStream(ps);
        // The presentation state is taken from the viewport only after its images, size, zoom and
        // ellipse are set.
        state.getGSPS().transferTo(os);
        os.close();

        // The state file is appended after the slices so that the session sees it next to the
        // series it refers to.
        File[] all = Arrays.copyOf(ct, ct.length + 1);
        all[ct.length] = ps;
        DMSession db = Phantoms.open(all);
        DMObject pr = null;
        for (DMObject s : db.getRelated("series")) {
            if ("PR".equals(DicomUtils.getModality(s)))
                pr = s.getRelated("image")[0];
        }
        XpMultiImageViewport port = new XpMultiImageViewport();
        assertTrue(CvCPI.applyGSPS(port, pr));
        // All four slices of the referenced series are loaded, one scene each.
        assertEquals(4, port.getNumScenes());
        assertEquals(2.0, port.getScene(0).getImageRenderAttributes().getZoom(), 0.01);
        assertEquals(1, port.getScene(0).getRois().size());
        CvRectangularRoi.Ellipse e = (CvRectangularRoi.Ellipse) port.getScene(0).getRois().get(0);
        // Width times height of the bounds must be 30 * 20 = 600, so the ellipse keeps its area in
        // image units whatever the zoom.
        assertEquals(30 * 20, e.getBounds2D().getWidth() * e.getBounds2D().getHeight(), 1e-6);
    }
}
