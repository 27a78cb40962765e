package com.ge.med.cse.cvf.util;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.ImageCreator;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Test data: series of ImageCreator CT phantom slices (patient 1, one study), written as files
 * with values changed per slice, and read back through a file session opened on the files (not on
 * a folder, so it does not tell other processes).
 */
public class Phantoms
{
    /** Changes slice im (from 1) of a series before it is written. */
    public interface Edit
    {
        void edit(DicomComposite slice, int im);
    }

    private static final String STUDY = UidGenerator.newInstanceUID();
    private static int seriesNumber = 0;

    /** Writes a new series of n slices into dir; returns its files in slice order. */
    public static File[] write(File dir, int n, Edit edit) throws IOException
    {
        dir.mkdirs();
        int se = ++seriesNumber;
        String series = UidGenerator.newInstanceUID();
        ImageCreator creator = new ImageCreator();
        File[] files = new File[n];
        for (int im = 1; im <= n; im++)
        {
            DicomComposite d = creator.makeImage(1, 1, STUDY, se, series, im, n);
            if (edit != null)
                edit.edit(d, im);
            files[im - 1] = new File(dir, "se" + se + "im" + im + ".dcm");
            OutputStream os = new FileOutputStream(files[im - 1]);
            d.getInputStream(true, "1.2.840.10008.1.2.1").transferTo(os);
            os.close();
        }
        return files;
    }

    /** A file session on the files. */
    public static DMSession open(File[] files)
    {
        String[] rest = new String[files.length - 1];
        for (int i = 1; i < files.length; i++)
            rest[i - 1] = files[i].getPath();
        return new DMSession("file", files[0].getPath(), rest);
    }

    /** The one series of the files. */
    public static DMObject series(File[] files)
    {
        return open(files).getRelated("series")[0];
    }
}
