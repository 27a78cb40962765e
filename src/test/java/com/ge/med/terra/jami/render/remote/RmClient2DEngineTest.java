package com.ge.med.terra.jami.render.remote;

import static org.junit.Assert.*;

import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.JImage2DVc;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.remote.session.LocalRenderSession;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A phantom CT image drawn by the remote 2D engine over an in-process render session, in the
 * component the viewports' remote constructors build, against the local component.
 */
public class RmClient2DEngineTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The image in a 200 x 160 component at window 400, level 40. */
    private static int[] paint(XpImage2DVc vc, XpMedicalImage img)
    {
        vc.setSize(200, 160);
        vc.setImage(img);
        XpImageRenderAttributes ira = vc.getImageRenderAttributes();
        ira.setWindowing(400, 40);
        vc.setImageRenderAttributes(ira);
        BufferedImage out = new BufferedImage(200, 160, BufferedImage.TYPE_INT_ARGB);
        vc.paint(out.createGraphics());
        return out.getRGB(0, 0, 200, 160, null, 0, 200);
    }

    @Test
    public void phantomAtWindow400Level40DrawsAsTheLocalComponentDrawsIt() throws Exception
    {
        String folder = tmp.getRoot().getPath();
        ImageCreator.main(new String[] { folder, "1", "1", "1", "3" });
        LocalRenderSession rs = new LocalRenderSession();
        XjImage[] images = (XjImage[]) rs.getRemoteData(new String[] { "images", folder });
        XpMedicalImage img = XjMedicalImage.createImage(images[1]);

        int[] local = paint(new JImage2DVc(), img);
        int[] remote = paint(new RmImage2DVc(rs, null), img);
        // -1000 HU air is black, the 1000 HU sphere white
        assertEquals(0xff000000, remote[5 * 200 + 25]);
        assertEquals(0xffffffff, remote[80 * 200 + 100]);
        assertArrayEquals(local, remote);
    }
}
