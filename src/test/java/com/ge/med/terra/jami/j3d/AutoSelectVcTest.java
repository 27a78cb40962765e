/*
 * Builds a volume from an ImageCreator series and shows it in a REFORMAT T3DViewport with an
 * AutoSelectVc on top. It then sends a press at the centre and waits for the segmentation to reach
 * the view before checking colours. Pixels are read by forcing a render and painting the 3D
 * component into a 128-by-128 buffer. Clearing and hiding the segmentation through VrCapable must
 * bring back an uncoloured centre.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.*;

import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The AutoSelect demo's press: the region under the mouse grows green; Restore clears it. */
public class AutoSelectVcTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Renders again before every read, so each colour reflects the latest segmentation state
     * rather than an earlier frame.
     */
    private static int rgb(T3DViewport vp, int x, int y)
    {
        vp.getT3DComponent().forceRenderContents();
        BufferedImage bi = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        vp.getT3DComponent().paint(bi.getGraphics());
        return bi.getRGB(x, y);
    }

    private static boolean green(int rgb)
    {
        // Compares green with red only: 0x30A030 has green 160 against red 48 and counts as green,
        // while grey 0x808080 does not.
        return ((rgb >> 8) & 0xff) > ((rgb >> 16) & 0xff) + 40;
    }

    @Test
    public void pressGrowsTheRegionAndRestoreClearsIt() throws Exception
    {
        ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "32" });
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { s.getRelated("series")[0] });
        T3DViewport vp = new T3DViewport();
        vp.setRenderStyle("REFORMAT");
        AutoSelectVc asv = new AutoSelectVc();
        vp.getT3DComponent().add(asv);
        vp.setSize(128, 128);
        vp.doLayout();
        vp.getT3DComponent().doLayout();
        vp.setVolume(vol);
        assertFalse(green(rgb(vp, 64, 64)));

        // press on the sphere in the middle; the timer hands the grown region to the view
        asv.mousePressed(new MouseEvent(asv, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 64, 64, 1, false, 1));
        // Polls for up to ten seconds until the selector has run once and no new segmentation is
        // pending, then waits 300 ms more before the release. If the deadline passes, the loop
        // just ends and the colour checks decide.
        long end = System.currentTimeMillis() + 10000;
        while (!(asv.notFirstTime && !asv.pas.hasNewSegmentation()) && System.currentTimeMillis() < end)
            Thread.sleep(50);
        Thread.sleep(300);
        asv.mouseReleased(new MouseEvent(asv, MouseEvent.MOUSE_RELEASED, 0, 0, 64, 64, 1, false, 1));
        assertTrue(green(rgb(vp, 64, 64)));
        // Row 30 in the centre column is green too, so the region grew beyond the pressed pixel,
        // while the corner at (3, 3) stays uncoloured.
        assertTrue(green(rgb(vp, 64, 30)));
        assertFalse(green(rgb(vp, 3, 3)));

        VrCapable vrc = (VrCapable) vp.getCapable("com.ge.med.terra.jami.capable.VrCapable");
        vrc.clearSegmentation();
        vrc.setSegmentationVisible(false);
        assertFalse(green(rgb(vp, 64, 64)));
        vp.getT3DComponent().shutdown();
    }
}
