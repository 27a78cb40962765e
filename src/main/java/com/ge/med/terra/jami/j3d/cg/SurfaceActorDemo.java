/*
 * Standalone demo that loads the first series of a file-based DMSession named by the first
 * command-line argument. It shows that series in a T3DViewport and overlays an isosurface mesh
 * drawn by a software actor drawable. generateSurfaceModel runs marching cubes on the raw voxel
 * array, moves the mesh into RAS space, decimates, smooths, computes normals and builds strips,
 * timing each stage to stderr. main wraps the finished surface in a JnSurfaceActor and adds it to
 * the drawable, which already sits in the viewport's 3D component. It then shows the viewport in a
 * 600x600 frame.
 */
package com.ge.med.terra.jami.j3d.cg;

import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.surface.JnFilterSurface;
import com.ge.med.jnu.surface.JnSurface;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.j3d.cg.actors.JnSurfaceActor;
import com.ge.med.terra.jami.j3d.cg.sw.SWActorDrawable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class SurfaceActorDemo extends JPanel
{
    private static JnSurface generateSurfaceModel(J3DVolumeModel volModel, short contourValue)
    {
        // The cast requires the volume to be stored as LinearShort, otherwise it throws
        // ClassCastException; voxel data starts PAD entries into the array.
        short[] volData = ((JVolume.LinearShort) volModel.j_vol).volume;
        int volDataOffset = volModel.j_vol.PAD;
        int[] dims = new int[] { volModel.j_vol.dx, volModel.j_vol.dy, volModel.j_vol.dz };
        System.err.println("Generating surface.....");
        JnSurface surface = new JnSurface();

        // extract surface (marching cubes)
        long t0 = System.currentTimeMillis();
        surface.extractSurface(volData, volDataOffset, dims, contourValue, 1, 1, 1, null);

        long t1 = System.currentTimeMillis();

        // transform surface to RAS space
        JnFilterSurface.transform(surface, volModel.getVoxel2RASTransform());

        long t2 = System.currentTimeMillis();

        // perform surface decimation
        int numPoints1 = surface.getPoints().getNumTuples();
        // Decimation returns a new surface, so the reference is replaced; point counts are read on
        // either side of it for the log.
        surface = JnFilterSurface.decimateSurface(surface);
        int numPoints2 = surface.getPoints().getNumTuples();
        long t3 = System.currentTimeMillis();

        // perform surface smoothing
        JnFilterSurface.smoothSurface(surface);
        long t4 = System.currentTimeMillis();

        // calculate point normals
        surface.generatePointNormals();
        // Counted after normal generation because that step can change the point count, as the log
        // below reports.
        int numPoints3 = surface.getPoints().getNumTuples();
        long t5 = System.currentTimeMillis();

        int numTriangles = surface.getTriangles().getNumTuples();
        surface.convertTrianglesToStrips();

        long t6 = System.currentTimeMillis();
        System.err.println("marching cubes time = " + (t1 - t0) / 1000.0f);
        System.err.println("surface transform time = " + (t2 - t1) / 1000.0f);
        System.err.println("decimate time = " + (t3 - t2) / 1000.0f);
        System.err.println("smooth time = " + (t4 - t3) / 1000.0f);
        System.err.println("surface normal time = " + (t5 - t4) / 1000.0f);
        System.err.println("stripping = " + (t6 - t5) / 1000.0f);
        // Example: 10000 points decimated to 4000 gives 60% reduction.
        double pointReduction = 100 * (1.0 - (numPoints2 * 1.0 / numPoints1));
        System.err.println("Decimate: point reduction " + pointReduction + "%" + "(" + numPoints1 + " -> "
                + numPoints2 + ")");
        // This is the new count as a percentage of the old one, so 4000 -> 4400 prints 110.
        double pointIncrease = 100 * (numPoints3 * 1.0 / numPoints2);
        System.err.println("Normals: point increase " + pointIncrease + "%" + "(" + numPoints2 + " -> "
                + numPoints3 + ")");
        int numPoints = surface.getPoints().getNumTuples();
        System.err.println("Mesh: numPoints=" + numPoints + " numTriangles=" + numTriangles);
        System.err.println("===============================================");

        return surface;
    }

    public static void main(String[] args)
    {
        JFrame jf = new JFrame("Actor-Drawable");

        T3DViewport vp = new T3DViewport();
        // args[0] must name the data; without an argument this throws
        // ArrayIndexOutOfBoundsException.
        DMSession dms = new DMSession(new String[] { "file", args[0] });
        DMObject[] dmo = dms.getRelated("series");

        // Only the first related series is used; an empty result throws here.
        XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { dmo[0] });

        SWActorDrawable ad = new SWActorDrawable();
        vp.getT3DComponent().add(ad);
        vp.setVolume(vol);

        J3DVolumeModel vm = (J3DVolumeModel)vp.getVolumeModel();
        // Converts the threshold 200 in rescaled units to the stored value via (200 - intercept) /
        // slope, truncated by the int cast. Example: intercept -1024, slope 1 gives 1224.
        short contourValue = (short)(int)((200 - vm.j_vol.rescaleIntercept)/(vm.j_vol.rescaleSlope));
        JnSurface surface = generateSurfaceModel(vm, contourValue);
        
        double[] c = vp.getLookPoint(null);
        vol.getRASOfOrigin(null);
        double[] xdir = vol.getXDirectionRAS(null);
        double[] ydir = vol.getYDirectionRAS(null);
        double[] zdir = vol.getZDirectionRAS(null);
        vol.getVolumeDimensions(null);
        
        double[] p0 = new double[3];
        double[] p1 = new double[3];

        JnVector3d.scaleAdd(c, xdir, -60, ydir, -60, zdir, -50, p0);
        JnVector3d.scaleAdd(c, xdir, 60, ydir, 60, zdir, 50, p1);
        
        JnSurfaceActor actor = new JnSurfaceActor(surface);

        ad.addActor(actor);
        jf.setContentPane(vp);
        vp.setPreferredSize(new Dimension(600, 600));
        jf.pack();
        jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jf.setVisible(true);
    }

}
