/*
 * Writes a viewport's display state as a presentation-state object and reads it into another
 * viewport over the same phantom images. The first test round-trips zoom, pan, orientation,
 * windowing, a region of interest and an annotation, and checks that the other frames keep their
 * own state. The second test parses the written object and checks its rotation, flip and
 * displayed-area corners. The third test checks that an ordinary image read as a presentation
 * state yields nothing and changes nothing.
 */
package com.ge.med.terra.jami.platform.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpDMgspsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Built on the first call to port and reused by later calls in the same test.
     */
    private XpMedicalImage[] images;

    private XpImageViewport port() throws Exception {
        if (images == null) {
            String dir = tmp.newFolder().getPath();
            // Installs the phantom series into a file session rooted in a new folder.
            new ImageCreator().install(1, 1, 1, 5, new DMSession("file", dir, null));
            // A second session over the same folder reads the series back, and its images are
            // wrapped.
            images = XpMedicalDmImage.wrapDMImages(new DMSession("file", dir, null).getRelated("series")[0].getImages(null));
        }
        // Each call returns a fresh 512 x 512 viewport over the shared images.
        XpImageViewport vp = new XpImageViewport();
        vp.setImages(images);
        vp.setSize(512, 512);
        return vp;
    }

    private static byte[] bytes(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads the whole stream so that the state can be applied more than once.
        is.transferTo(bos);
        return bos.toByteArray();
    }

    private static String points(RoiActor ra) {
        // Compares regions by graphic type and point list.
        return ra.gspsDescription().getGraphicType() + Arrays.toString(ra.gspsDescription().getPoints());
    }

    @Test
    public void anotherViewportTakesZoomPanOrientationWindowAndGraphics() throws Exception {
        XpImageViewport vp = port();
        vp.setZoom(2.0);
        vp.setPan(10, -6);
        vp.flipVertical();
        vp.setWindowing(300, 60);
        RoiActor roi = new XpRectangularRoi.Ellipse(new Ellipse2D.Double(44, 40, 40, 30));
        vp.add(roi);
        vp.add(new XpUserAnnotationModel("note", new CPoint(20, 30, 0, (byte) 0), new CPoint(60, 60, 0, (byte) 0)));
        // The state comes back as a stream, which is kept as bytes.
        byte[] gsps = bytes(vp.getGSPS());

        XpImageViewport vp2 = port();
        vp2.setGSPS(new ByteArrayInputStream(gsps));
        // the displayed area is kept in whole pixels: zoom and pan within a pixel of 128
        assertEquals(2.0, vp2.getZoom(), 0.01);
        assertEquals(10, vp2.getPanX(), 0.2);
        assertEquals(-6, vp2.getPanY(), 0.2);
        XpImageRenderAttributes ira = vp2.getImageRenderAttributes();
        assertEquals(vp.getImageRenderAttributes().getImageOrientation().getState(), ira.getImageOrientation().getState());
        // A window of width 300 at level 60 spans 60 - 150 = -90 to 60 + 150 = 210.
        assertEquals(-90, vp2.getWinMin(), 1e-9);
        assertEquals(210, vp2.getWinMax(), 1e-9);
        assertEquals(1, vp2.getRois().size());
        assertEquals(points(roi), points((RoiActor) vp2.getRois().get(0)));
        XpUserAnnotationModel uam = (XpUserAnnotationModel) vp2.getUserAnnos().get(0);
        assertEquals("note", uam.getText());
        // The annotation's target is the second point given, (60, 60).
        assertEquals(60, uam.getTarget().x, 1e-6);
        // the other frames keep their own state
        vp2.setFrameIndex(1);
        assertEquals(0, vp2.getRois().size());
        assertEquals(1.0, vp2.getZoom(), 0.01);
    }

    @Test
    public void theObjectSaysRotationFlipAndCornersAsDicomMeansThem() throws Exception {
        XpImageViewport vp = port();
        vp.setZoom(2.0);
        // a quarter turn clockwise, then a left-right flip on the screen
        XpImageRenderAttributes ira = vp.getImageRenderAttributes();
        // The rotation is applied before the flip.
        ira.getImageOrientation().rotate(Math.PI/2);
        ira.getImageOrientation().flipHorizontal();
        // Writes the changed attributes back into the viewport.
        vp.setImageRenderAttributes(ira);
        DicomComposite dc = new DicomComposite();
        // Parses the written object so that single values can be checked.
        dc.read(vp.getGSPS());
        // The class and modality values identify the object.
        assertEquals("1.2.840.10008.5.1.4.1.1.11.1", dc.getValue(8, 0x16));
        assertEquals("PR", dc.getValue(8, 0x60));
        assertEquals("PHANTOM^PATIENT1", dc.getValue(0x10, 0x10));
        // the object turns first and flips after: a quarter turn clockwise and a flip
        assertEquals(Integer.valueOf(90), dc.getValue(0x70, 0x42));
        assertEquals("Y", dc.getValue(0x70, 0x41));
        // turned and flipped, the pixel shown top left is again the area's top left (zoom 2: the
        // middle half, 1-based)
        Object[] area = (Object[]) ((Object[]) dc.getValue(0x70, 0x5a))[0];
        int[] tl = null;
        int[] br = null;
        // Scans the item's values for the top-left and bottom-right corners.
        for (int i = 0; i < area.length; i++) {
            com.ge.med.terra.tap.util.dicom.tagValue t = (com.ge.med.terra.tap.util.dicom.tagValue) area[i];
            if (t.is(0x70, 0x52))
                tl = (int[]) t.value;
            if (t.is(0x70, 0x53))
                br = (int[]) t.value;
        }
        // At zoom 2 in 512 pixels, the 128-pixel image shows 64 pixels from 0-based 32, which is
        // 1-based 33 to 96.
        assertEquals("[33, 33] [96, 96]", Arrays.toString(tl) + " " + Arrays.toString(br));

        XpImageViewport vp2 = port();
        vp2.setGSPS(new ByteArrayInputStream(bytes(vp.getGSPS())));
        // Reading the object back restores the same orientation state.
        assertEquals(ira.getImageOrientation().getState(), vp2.getImageRenderAttributes().getImageOrientation().getState());
    }

    @Test
    public void anImageIsNoPresentationStateAndChangesNothing() throws Exception {
        DicomComposite ct = new ImageCreator().makeImage(1, 1, "1.2", 1, "1.3", 1, 1);
        // A CT image and three stray bytes both yield null.
        assertNull(XpDMgsps.getCPI(ct.getInputStream(true, null)));
        assertNull(XpDMgsps.getCPI(new ByteArrayInputStream(new byte[] {1, 2, 3})));
        XpImageViewport vp = port();
        vp.setZoom(3.0);
        // Applying an image as a presentation state must leave zoom 3 in place.
        vp.setGSPS(ct.getInputStream(true, null));
        assertEquals(3.0, vp.getZoom(), 0.0);
    }
}
