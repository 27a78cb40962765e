/*
 * Checks that an Icon3DViewport renders a volume built from a generated DICOM series, and that
 * masking half of its bin grid cuts the lit area. lit sizes the viewport's T3DComponent, forces a
 * render, paints it into an offscreen image, counts the pixels that are not black and then shuts
 * the component down, so each viewport is measured once. Both viewports load a clone of the same
 * initialized model, so the whole and the masked counts can be compared.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.*;

import com.ge.med.idc.XjVolume;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The icon viewer's job: a volume-rendered view of a phantom, whole and masked to a half. */
public class Icon3DViewportTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The pixels of the view that are not black. */
    private static int lit(Icon3DViewport ic)
    {
        // The component is sized to the 128 x 128 image before the forced render, so the rendered
        // frame and the painted image match pixel for pixel.
        T3DComponent tc = ic.getT3DComponent();
        tc.setSize(128, 128);
        tc.forceRenderContents();
        // painted as the screen would be
        BufferedImage bi = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        tc.paint(bi.getGraphics());
        int n = 0;
        for (int y = 0; y < bi.getHeight(); y++)
            for (int x = 0; x < bi.getWidth(); x++)
                if ((bi.getRGB(x, y) & 0xffffff) != 0)
                    n++;
        // The component is shut down after counting, so this viewport is not measured again.
        tc.shutdown();
        return n;
    }

    @Test
    public void rendersTheSphereAndItsMaskedHalf() throws Exception
    {
        ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "32" });
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { s.getRelated("series")[0] });
        J3DVolumeModel vm = new J3DVolumeModel(vol);
        // init runs before the clones are loaded, and the bin grid length read below comes from
        // this model's vr_context.
        vm.init();

        Icon3DViewport whole = new Icon3DViewport();
        whole.loadVolumeModelClone(vm);
        assertEquals("VOLUME", whole.getRenderStyle());
        int all = lit(whole);
        assertTrue(all > 1000);

        Icon3DViewport half = new Icon3DViewport();
        half.loadVolumeModelClone(vm);
        byte[] upper = new byte[vm.vr_context.getBingrid().length];
        // Bytes from the middle to the end get every bit set and the first half stays zero, so
        // only the voxels of the second half of the grid stay visible.
        java.util.Arrays.fill(upper, upper.length / 2, upper.length, (byte) 0xff);
        half.setViewRegion(upper);
        int some = lit(half);
        // The masked view must still draw something yet lose at least a quarter of the whole: with
        // all = 4000, some must lie between 101 and 2999.
        assertTrue(some > 100 && some < all * 3 / 4);
    }
}
