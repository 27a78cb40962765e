/*
 * Paints phantom images through XpMedicalImage2DVc with each of two annotation generators onto
 * offscreen RGB buffers. It checks the annotation model (segment texts, hit-test keys, item
 * groups) and where pixels actually came out lit. The shared paint helper sizes and lays out the
 * view, attaches the generator and image, forces a 400/40 window through the render attributes,
 * then paints once. The lit helper scans a rectangle for any non-black pixel. A further test
 * places an ROI view under the image view and maps a pixel coordinate into RAS through the image's
 * plane.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.jami.annotation.XpSimpleAnnotation;
import com.ge.med.terra.jami.annotation.XpSimpleAnnotationGenerator;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XpMedicalImage2DVcTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sizes the view to the buffer and lays it out before attaching generator and image, then
     * reads, changes and writes back the render attributes so the annotations report window 400,
     * level 40. The generator arrives as Object and goes to the matching setter overload by
     * instanceof, so anything that is not an XpApdAnnotationGenerator must be an
     * XpSimpleAnnotationGenerator or the cast throws.
     */
    private static XpMedicalImage2DVc paint(XpMedicalImage img, Object generator, BufferedImage out) {
        XpMedicalImage2DVc mvc = new XpMedicalImage2DVc();
        mvc.setSize(out.getWidth(), out.getHeight());
        mvc.doLayout();
        if (generator instanceof XpApdAnnotationGenerator) {
            mvc.setAnnotationGenerator((XpApdAnnotationGenerator) generator);
        } else {
            mvc.setAnnotationGenerator((XpSimpleAnnotationGenerator) generator);
        }
        mvc.setMedicalImage(img, img);
        XpImageRenderAttributes ira = mvc.getImageRenderAttributes();
        ira.setWindowing(400, 40);
        mvc.setImageRenderAttributes(ira);
        mvc.paint(out.createGraphics());
        return mvc;
    }

    /**
     * Scans columns x0..x1-1 and rows y0..y1-1 (upper bounds exclusive) and masks off alpha so
     * only colour counts. It returns true at the first non-black pixel and false for an empty
     * range or an all-black one. The rectangle must lie inside the buffer or getRGB throws.
     */
    private static boolean lit(BufferedImage out, int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++)
                if ((out.getRGB(x, y) & 0xffffff) != 0) return true;
        return false;
    }

    @Test
    public void theCTStyleWritesItsCornerTextsFromTheHeaderAndTheWindow() throws Exception {
        XpMedicalImage img = JImage2DVcTest.phantom(tmp)[2];
        BufferedImage out = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        XpMedicalImage2DVc mvc = paint(img, new XpApdAnnotationGenerator(), out);
        XpAnnotationModel am = mvc.getAnnotationVc().getAnnotationModel();
        assertTrue(am instanceof XpApdAnnotation);
        ApStyle style = ((XpApdAnnotation) am).getApStyle();
        // north-east: the patient, north-west: exam and image numbers, south-west: the window
        assertEquals("PHANTOM, PATIENT1", style.getSegAt(1, 2, 0).result.toString());
        assertEquals("Ex: 1", style.getSegAt(3, 1, 0).result.toString().trim());
        assertEquals("Im: 3", style.getSegAt(3, 4, 0).result.toString().trim());
        // Width and level come from the 400/40 forced in paint, not from the image header, which
        // is what makes these texts predictable.
        assertEquals("W:400", style.getSegAt(5, 0, 0).result.toString().trim());
        assertEquals("L:40", style.getSegAt(5, 0, 1).result.toString().trim());
        // drawn where the quadrants are: the window text at the bottom left, the patient at the top right
        int wwKey = am.getAnnotationKey("AWindowWidth");
        // In a 512-square view, (8, 500) falls in the bottom-left corner where the window-width
        // text is laid out, so the hit test returns that annotation's key.
        assertEquals(wwKey, am.insideAnnotation(8, 500));
        assertEquals(am.getAnnotationKey("AShortPatientName"), am.insideAnnotation(505, 40));
        // The lit rectangles match the hit-tested spots: x 0..59, y 490..511 at the bottom left,
        // and x 400..511, y 30..44 at the top right.
        assertTrue(lit(out, 0, 490, 60, 512));
        assertTrue(lit(out, 400, 30, 512, 45));
        assertEquals("Windowing", am.getAnnotationItems("none")[0]);
        // After the group named none is switched on, its Windowing item reports as shown while
        // Patient_Name reports as not shown.
        mvc.setAnnotationGroup("none", true);
        assertTrue(mvc.queryAnnotationItem("Windowing"));
        assertTrue(!mvc.queryAnnotationItem("Patient_Name"));
    }

    @Test
    public void aRoiCentreGoesToRASThroughThePlaneOfItsImage() throws Exception {
        XpMedicalImage img = JImage2DVcTest.phantom(tmp)[4];
        BufferedImage out = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        XpMedicalImage2DVc mvc = paint(img, new XpSimpleAnnotationGenerator(), out);
        // Added under the image view that already holds the image, since the ROI view's transform
        // maps through that image's plane.
        XpImageRoiVc roiVc = new XpImageRoiVc();
        mvc.getImageVc().add(roiVc);
        // the centre of the ROI 2,2..12,12, as the ROI text page asks it: right, anterior, at z = 10 mm
        // (the image position, -44.8 mm, is the centre of pixel 0, which spans 0..1)
        CPoint p = roiVc.transform(new CPoint(7, 7, 0, (byte) 0), (byte) 2);
        assertEquals(40.25, p.x, 1e-9);
        assertEquals(40.25, p.y, 1e-9);
        assertEquals(10, p.z, 1e-9);
    }

    @Test
    public void theSimpleAnnotationWritesPatientAndWindow() throws Exception {
        XpMedicalImage img = JImage2DVcTest.phantom(tmp)[2];
        BufferedImage out = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        XpMedicalImage2DVc mvc = paint(img, new XpSimpleAnnotationGenerator(), out);
        XpAnnotationModel am = mvc.getAnnotationVc().getAnnotationModel();
        Graphics2D g = out.createGraphics();
        // Measured with the default font of a fresh Graphics2D on the buffer; the asserts expect
        // the name to start at x = 5, so column 5 + width - 1 is inside the hit box and 5 + width
        // + 2 is outside it.
        int nameWidth = (int) g.getFont().getStringBounds("PHANTOM^PATIENT1", g.getFontRenderContext()).getWidth();
        // the name on the first line at the top left, as wide as the patient's name of the header
        assertEquals(XpSimpleAnnotation.PATIENT, am.insideAnnotation(7, 15));
        assertEquals(XpSimpleAnnotation.PATIENT, am.insideAnnotation(5 + nameWidth - 1, 15));
        assertEquals(-1, am.insideAnnotation(5 + nameWidth + 2, 15));
        int wlWidth = (int) g.getFont().getStringBounds("W = 400.00  L = 40.00", g.getFontRenderContext()).getWidth();
        // The window text, with two decimals from the forced 400/40, is right-aligned to x = 509:
        // its first column is 509 - width + 1, and three pixels further left the hit test gives
        // -1, meaning no annotation.
        assertEquals(XpSimpleAnnotation.WWWL_KEY, am.insideAnnotation(509 - wlWidth + 1, 503));
        assertEquals(-1, am.insideAnnotation(509 - wlWidth - 3, 503));
        assertTrue(lit(out, 0, 5, 100, 20));
        assertTrue(lit(out, 400, 495, 512, 507));
    }
}
