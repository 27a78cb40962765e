/*
 * Builds a phantom series in a temporary folder through ImageCreator and a file DMSession, then
 * shows one image in JImage2DVc and reads grey levels by painting the component offscreen. The
 * tests cover inversion, zoom, pan, rotation and flips traced to display points, blending of two
 * layers, and a look and feel update. phantom is also used by the other jami tests.
 */
package com.ge.med.terra.jami;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JImage2DVcTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The CT phantom of a file session: 128 x 128 pixels of 0.7 mm, -1000 HU outside a disc of 1000 HU. */
    static XpMedicalImage[] phantom(TemporaryFolder tmp) throws Exception {
        // Each call takes a fresh folder, so each call installs its own series.
        String dir = tmp.newFolder().getPath();
        new ImageCreator().install(1, 1, 1, 5, new DMSession("file", dir, null));
        // A second session on the same folder reads back what the first one wrote; the first
        // series' images are wrapped as XpMedicalImage.
        return XpMedicalDmImage.wrapDMImages(new DMSession("file", dir, null).getRelated("series")[0].getImages(null));
    }

    /** The image in a 256 x 256 component at window 400, level 40. */
    private static JImage2DVc view(XpMedicalImage img) {
        JImage2DVc vc = new JImage2DVc();
        vc.setSize(256, 256);
        vc.setImage(img);
        // The attributes are fetched, changed and then set back, so the change is applied through
        // setImageRenderAttributes.
        XpImageRenderAttributes ira = vc.getImageRenderAttributes();
        // Width 400 at level 40 spans -160 to 240, so air at -1000 is clamped to black and the
        // disc at 1000 to white.
        ira.setWindowing(400, 40);
        vc.setImageRenderAttributes(ira);
        return vc;
    }

    private static int grey(JImage2DVc vc, double x, double y) {
        // Paints afresh on every call into an RGB image of the component's size, so each reading
        // reflects the current attributes. The low byte is the blue channel, which for a grey
        // pixel is its grey level.
        BufferedImage out = new BufferedImage(vc.getWidth(), vc.getHeight(), BufferedImage.TYPE_INT_RGB);
        vc.paint(out.createGraphics());
        return out.getRGB((int) x, (int) y) & 0xff;
    }

    private static int greyAtImagePoint(JImage2DVc vc, double x, double y) {
        Point2D d = new Point2D.Double();
        // Maps an image point to display coordinates through the component's current transform, so
        // the check follows zoom, pan and orientation.
        vc.transformImageToDisplay(new Point2D.Double(x, y), d);
        return grey(vc, d.getX(), d.getY());
    }

    @Test
    public void phantomAtWindow400Level40HasADarkCornerAndABrightCentreUnlessInverted() throws Exception {
        // (5, 5) lies in the air of a corner, and (128, 128) is the display centre, on the disc.
        JImage2DVc vc = view(phantom(tmp)[2]);
        XpImageRenderAttributes ira = vc.getImageRenderAttributes();
        assertEquals(0, grey(vc, 5, 5));
        assertEquals(255, grey(vc, 128, 128));
        ira.setVideoInverted(true);
        vc.setImageRenderAttributes(ira);
        assertEquals(255, grey(vc, 5, 5));
        assertEquals(0, grey(vc, 128, 128));
    }

    @Test
    public void zoomPanTurnAndFlipPutTheImageWhereTheTransformSays() throws Exception {
        XpMedicalImage img = phantom(tmp)[2];
        // a bright mark in the dark upper right of the image, around (100, 24)
        WritableRaster r = ((BufferedImage) img.getPixelData()).getRaster();
        for (int y = 20; y < 28; y++)
            for (int x = 96; x < 104; x++)
                r.setSample(x, y, 0, 2024);
        JImage2DVc vc = view(img);
        XpImageRenderAttributes ira = vc.getImageRenderAttributes();
        // fitted: 2 display pixels per image pixel about the centres (64, 64) and (128, 128)
        assertEquals(255, grey(vc, 200, 48));
        assertEquals(255, greyAtImagePoint(vc, 100, 24));

        ira.setZoom(2);
        ira.setPan(-30, 20);
        vc.setImageRenderAttributes(ira);
        // Fitted 2 times zoom 2 gives 4; the centre shows (64+30, 64-20) = (94, 44), so (100, 24)
        // maps to 128 + 4*6 = 152 and 128 + 4*(-20) = 48.
        assertEquals(255, grey(vc, 152, 48));
        assertEquals(0, grey(vc, 200, 48));
        assertEquals(255, greyAtImagePoint(vc, 100, 24));

        // resetAffine is called before each step, so only the new orientation applies.
        ira.resetAffine();
        ira.getImageOrientation().rotate(Math.PI / 2);
        vc.setImageRenderAttributes(ira);
        // a quarter turn clockwise takes the upper right to the lower right
        assertEquals(255, grey(vc, 208, 200));
        assertEquals(0, grey(vc, 200, 48));
        assertEquals(255, greyAtImagePoint(vc, 100, 24));

        ira.resetAffine();
        ira.getImageOrientation().flipHorizontal();
        vc.setImageRenderAttributes(ira);
        // Flipped horizontally, the offset (72, -80) becomes (-72, -80), which gives (56, 48).
        assertEquals(255, grey(vc, 56, 48));
        assertEquals(0, grey(vc, 200, 48));

        ira.resetAffine();
        ira.getImageOrientation().flipVertical();
        vc.setImageRenderAttributes(ira);
        // Flipped vertically, the offset becomes (72, 80), which gives (200, 208).
        assertEquals(255, grey(vc, 200, 208));
        assertEquals(255, greyAtImagePoint(vc, 100, 24));
    }

    @Test
    public void twoLayersAreBlendedByThePixelCombiner() throws Exception {
        XpMedicalImage img = phantom(tmp)[2];
        JImage2DVc vc = view(img);
        // the same image inverted as a layer: half of each is mid grey everywhere
        XpImageLayer layer = new XpImageLayer(img);
        layer.setWindowing(400, 40);
        layer.setVideoInverted(true);
        java.util.List layers = new java.util.ArrayList();
        layers.add(layer);
        vc.setImageLayers(layers);
        vc.setPixelCombiner(new SimpleAlphaCombiner(null));
        assertEquals(2, vc.getNumImageLayers());
        assertEquals(127, grey(vc, 5, 5), 1);
        assertEquals(127, grey(vc, 128, 128), 1);
    }

    @Test
    public void aLookAndFeelUpdateKeepsTheImageShown() throws Exception {
        JImage2DVc vc = view(phantom(tmp)[2]);
        // updateComponentTreeUI replaces the component's UI; the grey checks show that the image
        // and its windowing survive the change.
        javax.swing.SwingUtilities.updateComponentTreeUI(vc);
        assertEquals(0, grey(vc, 5, 5));
        assertEquals(255, grey(vc, 128, 128));
    }
}
