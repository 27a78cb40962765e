/*
 * Drives T3DRenderEngineDriver without a window. driver() allocates one luminance and one RGB
 * display buffer and an overlay, each w * h, wires them through setDisplayBuffers and setOutput,
 * and keeps the driver in a field so the @After method can shut it down. Each test then sets a
 * volume, picks a style through render() and reads the buffers the render wrote. The tests cover a
 * generated sphere series, an in-memory phantom in every style, a mask over half the volume, and
 * rendering with no volume.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.*;

import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.geom.ParametricCurve3D;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The 3D engine rendered through its headless driver, as its callers run it. */
public class T3DRenderEngineDriverTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The size and buffers are set by driver() and read by render(), the pixel checks and
     * countNot.
     */
    private int w, h;
    private short[][] lum;
    private int[][] rgb;
    private short[] overlay;
    private T3DRenderEngineDriver d;

    private T3DRenderEngineDriver driver(int w, int h)
    {
        this.w = w;
        this.h = h;
        lum = new short[1][w * h];
        rgb = new int[1][w * h];
        overlay = new short[w * h];
        d = new T3DRenderEngineDriver();
        d.setDisplayBuffers(lum, rgb);
        d.setOutput(new int[w * h], new short[w * h], overlay, w, h);
        return d;
    }

    @After
    public void shutdown()
    {
        if (d != null)
            d.shutdown();
    }

    private String render(String style)
    {
        d.setRenderStyle(style);
        d.render();
        return style;
    }

    /**
     * True also for arrays of length 0 or 1; each style must give at least two different values.
     */
    private static boolean constant(short[] a)
    {
        for (int i = 1; i < a.length; i++)
            if (a[i] != a[0])
                return false;
        return true;
    }

    @Test
    public void fileSessionSphereGivesItsValueDiscAndLookPoint() throws Exception
    {
        ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "32" });
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        XjVolumeInfo vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { s.getRelated("series")[0] });
        driver(128, 128).setVolume(vol);

        render("FULLBODY_MIP");
        short max = Short.MIN_VALUE;
        for (short v : lum[0])
            max = (short) Math.max(max, v);
        // The brightest pixel of the full-body MIP is the stored value of the sphere.
        assertEquals("the sphere's stored value", 2024, max);

        // the initial view is a coronal plane through the centre of the sphere
        render("REFORMAT");
        // Millimetres per pixel: the view height in mm over h pixels.
        double mmPerPixel = d.getViewHeight() / h;
        int inside = 0;
        for (int x = 0; x < w; x++)
            if (lum[0][(h / 2) * w + x] > 1024)
                inside++;
        // The expected diameter is 2 * 128 * 0.7 / 3, about 59.7 mm, with two pixels of tolerance.
        assertEquals("diameter (mm)", 2 * 128 * 0.7 / 3, inside * mmPerPixel, 2 * mmPerPixel);

        // The centre pixel must map back to the look point in RAS.
        double[] ras = ((J3DRenderEngine) d.getT3DRenderEngine()).getRASCoords(w / 2, h / 2, null);
        double[] look = d.getLookPoint(null);
        for (int i = 0; i < 3; i++)
            assertEquals(look[i], ras[i], 1e-6);
    }

    @Test
    public void phantomRendersInEveryStyle() throws Exception
    {
        driver(64, 64).setVolume(new MemVolume.DummyBodyVolume(48));
        J3DRenderEngine e = (J3DRenderEngine) d.getT3DRenderEngine();
        J3DVolumeModel vm = (J3DVolumeModel) d.getVolumeModel();
        d.setViewClip(new double[] { -4, 4 });
        String[] luminance = { "REFORMAT", "REFORMAT.NN", "REFORMAT.TC", "MIP", "MINIP", "AVERAGE",
            "MAJOR_AXIS_MIP", "MAJOR_AXIS_MINIP", "MAJOR_AXIS_AVERAGE", "FULLBODY_MIP", "FULLBODY_MINIP" };
        for (String style : luminance)
            assertFalse(render(style), constant(lum[0]));

        render("VOLUME");
        // The buffer is cloned before sorting so the rendered image stays as it was; after
        // sorting, differing first and last entries mean two or more colours.
        int[] colours = rgb[0].clone();
        Arrays.sort(colours);
        assertNotEquals("VOLUME", colours[0], colours[colours.length - 1]);

        // labels 1 in the lower half of the volume show in the overlay of the fused reformat
        JVolume.LinearVolume jv = vm.getJVolume();
        // The labels span the whole padded data array; the fill from PAD covers the first half of
        // the voxels in storage order.
        short[] labels = new short[((short[]) jv.getVolumeData()).length];
        Arrays.fill(labels, jv.PAD, jv.PAD + jv.dx * jv.dy * jv.dz / 2, (short) 1);
        d.applySegmentation(labels, 0);
        render("FUSED_REFORMAT");
        // Five rows from the bottom and from the top, in the centre column.
        assertEquals("FUSED_REFORMAT bottom", 1, overlay[(h - 5) * w + w / 2]);
        assertEquals("FUSED_REFORMAT top", 0, overlay[5 * w + w / 2]);

        e.setCurve(new ParametricCurve3D(new double[][] { { 24, 10, 4 }, { 24, 30, 24 }, { 24, 10, 44 } }));
        assertFalse(render("CURVED_REFORMAT"), constant(lum[0]));
        assertFalse(render("LUMEN_REFORMAT"), constant(lum[0]));

        // A 48^3 sphere volume of value 4000 is attached as the second volume; the combiner
        // returns the larger of the two values, so the centre pixel must read 4000.
        JVolume.LinearShort ball = new JVolume.LinearShort(MemVolume.createSphereVolume(48, 48, 48, 0.5, (short) 4000));
        vm.attachAuxiliaryVolumes(new JVolume.LinearVolume[] { ball });
        e.setVoxelCombiner(new VoxelCombiner() {
            public int combine(int thread_id, double[] values)
            {
                return (int) Math.max(values[0], values[1]);
            }
        });
        for (String style : new String[] { "MULTIVOLUME_REFORMAT", "MULTIVOLUME_MIP", "MULTIVOLUME_MINIP", "MULTIVOLUME_AVG" })
        {
            render(style);
            assertEquals(style, 4000, lum[0][(h / 2) * w + w / 2]);
            assertFalse(style, constant(lum[0]));
        }
    }

    @Test
    public void maskOverHalfTheVolumeBlanksThatHalfOfTheVolumeImage()
    {
        driver(64, 64).setVolume(new MemVolume.DummyBodyVolume(48));
        render("VOLUME");
        // The corner pixel is taken as the background colour.
        int background = rgb[0][0];
        // Rows from h / 2 + 2 down; the two rows on each side of the middle are not checked.
        assertTrue("lower half drawn", countNot(background, h / 2 + 2, h) > 0);

        J3DVolumeModel vm = (J3DVolumeModel) d.getVolumeModel();
        byte[] upper = new byte[vm.vr_context.getBingrid().length];
        Arrays.fill(upper, upper.length / 2, upper.length, (byte) 0xff);
        assertTrue(d.applySegmentation(upper));
        d.render();
        // the anterior view has the head at the top: the upper half in z is the upper half of the image
        assertEquals("lower half blank", 0, countNot(background, h / 2 + 2, h));
        assertTrue("upper half drawn", countNot(background, 0, h / 2 - 2) > 0);

        // Clearing the mask must bring the blanked half back.
        d.clearSegmentation();
        d.render();
        assertTrue("cleared: lower half drawn again", countNot(background, h / 2 + 2, h) > 0);
    }

    /**
     * A render loop that never returns fails the test after ten seconds.
     */
    @Test(timeout = 10000)
    public void renderWithNoVolumeLoadedReturns()
    {
        // the engine is ready but holds no volume, as a viewer starting up
        driver(16, 16).setVolumeModel(null);
        for (int i = 0; i < 5; i++)
            d.render();
    }

    private int countNot(int colour, int y0, int y1)
    {
        int n = 0;
        // Whole rows y0 to y1 - 1 of the row-major RGB buffer.
        for (int i = y0 * w; i < y1 * w; i++)
            if (rgb[0][i] != colour)
                n++;
        return n;
    }
}
