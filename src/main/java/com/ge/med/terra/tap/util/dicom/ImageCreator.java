package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.io.IOException;

/**
 * Makes CT images of a test phantom (a sphere of 1000 HU in air, 128 x 128 pixels of
 * 0.7 mm, slices 2.5 mm apart along the feet-head axis) and installs them into a session: given
 * numbers of patients, studies per patient, series per study and images per series. Start:
 * ImageCreator folder [patients studies series images] fills a file session in the folder.
 */
public class ImageCreator
{
    static final int SIZE = 128;
    static final double SPACING = 0.7, THICKNESS = 2.5;

    public void install(int patients, int studies, int series, int images, DMSession session)
        throws IOException
    {
        for (int p = 1; p <= patients; p++)
            for (int st = 1; st <= studies; st++)
            {
                String studyUID = UidGenerator.newInstanceUID();
                for (int se = 1; se <= series; se++)
                {
                    String seriesUID = UidGenerator.newInstanceUID();
                    for (int im = 1; im <= images; im++)
                        session.install(makeImage(p, st, studyUID, se, seriesUID, im, images)
                            .getInputStream(true, "1.2.840.10008.1.2"));
                }
            }
    }

    /** One slice: image im of n, its sphere section drawn from the slice position. */
    public DicomComposite makeImage(int p, int st, String studyUID, int se, String seriesUID, int im, int n)
    {
        DicomComposite d = new DicomComposite();
        d.setValue(0x08, 0x08, "ORIGINAL\\PRIMARY\\AXIAL");
        d.setValue(0x08, 0x16, "1.2.840.10008.5.1.4.1.1.2");
        d.setValue(0x08, 0x18, UidGenerator.newInstanceUID());
        d.setValue(0x08, 0x20, "20240101");
        d.setValue(0x08, 0x30, "120000");
        d.setValue(0x08, 0x60, "CT");
        d.setValue(0x08, 0x1030, "Phantom study " + st);
        d.setValue(0x08, 0x103e, "Phantom series " + se);
        d.setValue(0x10, 0x10, "PHANTOM^PATIENT" + p);
        d.setValue(0x10, 0x20, "PID" + p);
        d.setValue(0x10, 0x30, "1970010" + ((p - 1) % 9 + 1));
        d.setValue(0x10, 0x40, (p % 2 == 1) ? "F" : "M");
        d.setValue(0x18, 0x50, "" + THICKNESS);
        d.setValue(0x20, 0x0d, studyUID);
        d.setValue(0x20, 0x0e, seriesUID);
        d.setValue(0x20, 0x10, "" + st);
        d.setValue(0x20, 0x11, "" + se);
        d.setValue(0x20, 0x13, "" + im);
        double z = (im - 1) * THICKNESS;
        d.setValue(0x20, 0x32, (-SIZE * SPACING / 2) + "\\" + (-SIZE * SPACING / 2) + "\\" + z);
        d.setValue(0x20, 0x37, "1\\0\\0\\0\\1\\0");
        d.setValue(0x20, 0x1041, "" + z);
        d.setValue(0x28, 0x02, Integer.valueOf(1));
        d.setValue(0x28, 0x04, "MONOCHROME2");
        d.setValue(0x28, 0x10, Integer.valueOf(SIZE));
        d.setValue(0x28, 0x11, Integer.valueOf(SIZE));
        d.setValue(0x28, 0x30, SPACING + "\\" + SPACING);
        d.setValue(0x28, 0x100, Integer.valueOf(16));
        d.setValue(0x28, 0x101, Integer.valueOf(12));
        d.setValue(0x28, 0x102, Integer.valueOf(11));
        d.setValue(0x28, 0x103, Integer.valueOf(0));
        d.setValue(0x28, 0x1050, "40");
        d.setValue(0x28, 0x1051, "400");
        d.setValue(0x28, 0x1052, "-1024");
        d.setValue(0x28, 0x1053, "1");
        // a sphere centred in the middle slice, its radius a third of the image
        double r = SIZE * SPACING / 3, dz = z - (n - 1) * THICKNESS / 2;
        short[] pix = new short[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++)
            {
                double dx = (x - SIZE / 2) * SPACING, dy = (y - SIZE / 2) * SPACING;
                pix[y * SIZE + x] = (short) ((dx * dx + dy * dy + dz * dz < r * r) ? 2024 : 24);
            }
        d.setValue(0x7fe0, 0x10, pix);
        return d;
    }

    public static void main(String[] args) throws IOException
    {
        if (args.length == 0)
        {
            System.out.println("usage: ImageCreator folder [patients studies series images]");
            return;
        }
        new File(args[0]).mkdirs();
        int[] n = { 2, 1, 1, 5 };
        for (int i = 1; i < args.length && i <= 4; i++)
            n[i - 1] = Integer.parseInt(args[i]);
        DMSession s = new DMSession("file", args[0], null);
        new ImageCreator().install(n[0], n[1], n[2], n[3], s);
        System.out.println("installed " + s.getComposites().length + " images in " + args[0]);
        s.getPeer().close();
    }
}
