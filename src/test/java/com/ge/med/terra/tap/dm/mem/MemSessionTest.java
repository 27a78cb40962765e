package com.ge.med.terra.tap.dm.mem;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.image.Raster;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The "mem" session, filled with CT phantoms made by ImageCreator. */
public class MemSessionTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imagesBrowseBackAsInstalledWithPixels() throws Exception
    {
        // 2 patients x 2 studies x 2 series x 2 images, half by installFiles, half by install
        DMSession files = new DMSession("file", tmp.getRoot().getPath(), null);
        new ImageCreator().install(2, 2, 2, 2, files);
        files.getPeer().close();
        File[] f = new File(tmp.getRoot(), "newFiles").listFiles();
        Arrays.sort(f);
        DMSession s = new DMSession("mem", "mem", null);
        s.installFiles(Arrays.copyOf(f, 8), false);
        for (int i = 8; i < f.length; i++)
        {
            InputStream is = new FileInputStream(f[i]);
            s.install(is);
            is.close();
        }
        DMObject[] pats = s.getChildren();
        assertEquals(2, pats.length);
        for (int i = 0; i < 2; i++)
        {
            DMObject[] studies = pats[i].getRelated("study");
            assertEquals(2, studies.length);
            assertEquals(2, studies[0].getRelated("series").length);
            assertEquals(4, studies[1].getRelated("image").length);
            assertEquals(8, pats[i].getRelated("image").length);
        }
        assertEquals(8, s.getRelated("series").length);
        DMObject[] images = s.getRelated("image");
        assertEquals(16, images.length);
        assertEquals(images[3], images[3].getRelated("image")[0]);
        // pixels: the sphere fills the centre, the corner is air
        Raster r = images[3].getImages(null)[0].getPixelData().getRaster();
        assertEquals(2024, r.getSample(64, 64, 0));
        assertEquals(24, r.getSample(0, 0, 0));
    }

    /** Every level holds each composite below it, not only the first one. */
    @Test
    public void eachLevelHoldsAllItsComposites() throws Exception
    {
        DMSession s = new DMSession("mem", "mem", null);
        new ImageCreator().install(1, 1, 1, 3, s);
        assertEquals(3, s.getChildren()[0].getComposites().length);
        assertEquals(3, s.getRelated("study")[0].getComposites().length);
        assertEquals(3, s.getRelated("series")[0].getComposites().length);
    }

    /** A deleted study leaves its patient and the session with the other study alone. */
    @Test
    public void aDeletedStudyLeavesTheTree() throws Exception
    {
        DMSession s = new DMSession("mem", "mem", null);
        new ImageCreator().install(1, 2, 1, 2, s);
        DMObject pat = s.getChildren()[0];
        pat.getRelated("study")[0].delete();
        assertEquals(1, pat.getRelated("study").length);
        assertEquals(2, pat.getComposites().length);
    }

    /** Deleting the only series of a study takes the emptied study with it. */
    @Test
    public void deletingAnOnlySeriesTakesItsStudy() throws Exception
    {
        DMSession s = new DMSession("mem", "mem", null);
        new ImageCreator().install(1, 2, 1, 1, s);
        s.getRelated("series")[0].delete();
        assertEquals(1, s.getRelated("study").length);
    }

    /** A deleted patient is gone from the session, and so are its images. */
    @Test
    public void aDeletedPatientLeavesTheSession() throws Exception
    {
        DMSession s = new DMSession("mem", "mem", null);
        new ImageCreator().install(2, 1, 1, 1, s);
        s.getChildren()[0].delete();
        assertEquals(1, s.getChildren().length);
        assertEquals(1, s.getRelated("study").length);
    }

    /** The images of a deleted series are no longer composites of the session. */
    @Test
    public void aDeletedSeriesTakesItsComposites() throws Exception
    {
        DMSession s = new DMSession("mem", "mem", null);
        new ImageCreator().install(1, 1, 2, 1, s);
        s.getRelated("series")[0].delete();
        assertEquals(1, s.getComposites().length);
    }
}
