/*
 * Checks SurfaceActorDemo's private generateSurfaceModel, reached by reflection, on a sphere
 * series: the surface it returns has points, triangles and strips, and lies about 29.9 mm from the
 * look point. The surface is then drawn as a JnSurfaceActor in an SWActorDrawable added to the
 * viewport's T3DComponent, rendered at 200 x 200, and its green wireframe pixels are counted.
 */
package com.ge.med.terra.jami.j3d.cg;

import static org.junit.Assert.*;

import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.cg.actors.JnSurfaceActor;
import com.ge.med.terra.jami.j3d.cg.sw.SWActorDrawable;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.image.BufferedImage;
import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The surface demo's job: the phantom sphere's mesh at 200 HU, drawn as a wireframe. */
public class SurfaceActorDemoTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sphereGivesAMeshDrawnAsWireframe() throws Exception
    {
        ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "32" });
        DMSession s = new DMSession(new String[] { "file", tmp.getRoot().getPath() });
        XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { s.getRelated("series")[0] });
        T3DViewport vp = new T3DViewport();
        SWActorDrawable ad = new SWActorDrawable();
        // The drawable goes into the component before the volume is set.
        vp.getT3DComponent().add(ad);
        vp.setVolume(vol);
        J3DVolumeModel vm = (J3DVolumeModel) vp.getVolumeModel();
        // 200 HU is turned into a stored value with (200 - intercept) / slope and truncated:
        // intercept -1024 and slope 1 give 1224.
        short contourValue = (short) (int) ((200 - vm.j_vol.rescaleIntercept) / (vm.j_vol.rescaleSlope));

        // the demo's own pipeline: marching cubes, to RAS, decimate, smooth, normals, strips
        Method m = SurfaceActorDemo.class.getDeclaredMethod("generateSurfaceModel", J3DVolumeModel.class, short.class);
        m.setAccessible(true);
        // The method is static, so the receiver is null.
        JnSurface surface = (JnSurface) m.invoke(null, vm, contourValue);
        assertTrue(surface.getPoints().getNumTuples() > 0);
        assertTrue(surface.getTriangles().getNumTuples() > 0);
        assertTrue(surface.getNumTriangleStrips() > 0);
        // the sphere (radius 29.9 mm) lies around the volume's centre
        float[] p = surface.getPoints().getData();
        double[] c = vp.getLookPoint(null);
        // Only the first point is measured, and it must lie within 4 mm of 29.9 mm from the look
        // point.
        double d = Math.sqrt(Math.pow(p[0] - c[0], 2) + Math.pow(p[1] - c[1], 2) + Math.pow(p[2] - c[2], 2));
        assertEquals(29.9, d, 4);

        ad.addActor(new JnSurfaceActor(surface));
        // The size and both layouts come before the forced render, so the frame is 200 x 200.
        vp.setSize(200, 200);
        vp.doLayout();
        vp.getT3DComponent().doLayout();
        vp.getT3DComponent().forceRenderContents();
        BufferedImage bi = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        vp.getT3DComponent().paint(bi.getGraphics());
        int wire = 0;
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) {
                int rgb = bi.getRGB(x, y);
                // A pixel counts as wire when its green exceeds its red by more than 60.
                if (((rgb >> 8) & 0xff) > ((rgb >> 16) & 0xff) + 60)
                    wire++;
            }
        assertTrue(wire > 1000);
        // The component is shut down at the end of the test.
        vp.getT3DComponent().shutdown();
    }
}
