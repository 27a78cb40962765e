package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * The rays of a volume rendering, in voxel coordinates of the context's volume, and the
 * buffers they are drawn into. With a parallel view the ray of pixel (x, y) starts at
 * ul + x * xstep + y * ystep, in front of the whole volume, and sample k lies k * zstep further;
 * with a perspective view it starts at the eye and passes through the same pixel of the look
 * plane, k steps of zstep's length from the eye. Samples step the smallest voxel spacing.
 * Rays meet the box of the volume, or with the VOI that of the voxels set in the segmentation
 * grid, and then see only the voxels set in it.
 */
public class VrCamera
{
    public VrContext vr_ctxt = null;
    public double[] ul = new double[3];
    public double[] xstep = new double[3];
    public double[] ystep = new double[3];
    public double[] zstep = new double[3];
    /** the eye, and the number of steps from the start of a ray through the volume */
    public double[] eye = new double[3];
    public int nsteps = 0;
    /** steps from the start of a parallel ray to the look plane, and from the eye beyond the volume */
    private double lookSteps = 0;
    private double eyeSteps = 0;

    // display session
    public int[] output = null;
    public short[] lum = null;
    public short[] zbuffer = null;
    public int width = 0;
    public int height = 0;

    public Map user_data = new Hashtable();

    private int airValue = 0;
    private int background = 0;
    private boolean perspective = false;
    private boolean useVoi = true;
    private double[] voiMin = new double[3];
    private double[] voiMax = new double[3];
    /** further volumes rendered with the context's */
    private Vector volumes = new Vector();

    /**
     * @param vr_ctxt the context of the volume to render
     * @param volumes further volumes, or null
     */
    public VrCamera(VrContext vr_ctxt, JVolume.LinearVolume[] volumes)
    {
        initVrCamera(vr_ctxt, volumes);
    }

    /** Starts over with another context; the VOI becomes the whole volume. */
    public void initVrCamera(VrContext vr_ctxt, JVolume.LinearVolume[] volumes)
    {
        this.vr_ctxt = vr_ctxt;
        this.volumes.removeAllElements();
        if (volumes != null)
        {
            for (int i = 0; i < volumes.length; i++)
                this.volumes.addElement(volumes[i]);
        }
        JVolume.LinearVolume v = vr_ctxt.vol;
        voiMin[0] = voiMin[1] = voiMin[2] = 0;
        voiMax[0] = v.dx - 1;
        voiMax[1] = v.dy - 1;
        voiMax[2] = v.dz - 1;
    }

    public void addVolume(JVolume.LinearVolume vol)
    {
        volumes.addElement(vol);
    }

    /** Removes the further volume of the engine's volume index idx (1 is the first). */
    public void removeVolume(int idx)
    {
        if (idx >= 1 && idx <= volumes.size())
            volumes.removeElementAt(idx - 1);
    }

    public void setDisplaySession(int[] rgb, short[] lum, short[] zbuffer, int width, int height)
    {
        this.output = rgb;
        this.lum = lum;
        this.zbuffer = zbuffer;
        this.width = width;
        this.height = height;
    }

    /** The stored value of rays that meet no voxel. */
    public void setAirValue(int airValue)
    {
        this.airValue = airValue;
    }

    public int getAirValue()
    {
        return airValue;
    }

    /** The ARGB colour behind the volume. */
    public void setBackground(int argb)
    {
        this.background = argb;
    }

    public int getBackground()
    {
        return background;
    }

    public void setPerspective(boolean perspective)
    {
        this.perspective = perspective;
    }

    public boolean isPerspective()
    {
        return perspective;
    }

    /** With the VOI, rays see only the voxels set in the segmentation grid. */
    public void setUseVoi(boolean useVoi)
    {
        this.useVoi = useVoi;
    }

    /** Finds the box of the voxels set in the segmentation grid (empty when none is). */
    public void updateVolumeBounds()
    {
        JVolume.LinearVolume v = vr_ctxt.vol;
        int[] min = { v.dx, v.dy, v.dz };
        int[] max = { -1, -1, -1 };
        int i = 0;
        for (int z = 0; z < v.dz; z++)
        {
            for (int y = 0; y < v.dy; y++)
            {
                for (int x = 0; x < v.dx; x++, i++)
                {
                    if (vr_ctxt.isSet(i))
                    {
                        min[0] = Math.min(min[0], x);
                        min[1] = Math.min(min[1], y);
                        min[2] = Math.min(min[2], z);
                        max[0] = Math.max(max[0], x);
                        max[1] = Math.max(max[1], y);
                        max[2] = Math.max(max[2], z);
                    }
                }
            }
        }
        for (int k = 0; k < 3; k++)
        {
            voiMin[k] = min[k];
            voiMax[k] = max[k];
        }
    }

    /**
     * Sets the rays of a view.
     *
     * @param camera     rows: the right, down and view directions in RAS
     * @param eyePoint   the eye (RAS)
     * @param lookPoint  the point at the centre of the image (RAS)
     * @param viewWidth  the width of the image on the look plane (RAS)
     * @param viewHeight its height
     */
    public void setVRView(JnMatrix3d camera, double[] eyePoint, double[] lookPoint,
                          double viewWidth, double viewHeight)
    {
        JVolume.LinearVolume v = vr_ctxt.vol;
        JnMatrix4d vox2ras = new JnMatrix4d();
        JnMatrix4d ras2vox = new JnMatrix4d();
        XjVolumeUtils.calculateVoxelRASTransform(v.vol, vox2ras, ras2vox);

        double[] r = { camera.m00, camera.m01, camera.m02 };
        double[] u = { camera.m10, camera.m11, camera.m12 };
        double[] d = { camera.m20, camera.m21, camera.m22 };
        double px = (width > 0) ? viewWidth / width : 0;
        double py = (height > 0) ? viewHeight / height : 0;
        double step = Math.min(v.ras_spx, Math.min(v.ras_spy, v.ras_spz));

        // from the look point to beyond the far side of the volume
        double[] c = v.center.generateArray();
        double reach = Math.sqrt((lookPoint[0] - c[0]) * (lookPoint[0] - c[0])
                + (lookPoint[1] - c[1]) * (lookPoint[1] - c[1])
                + (lookPoint[2] - c[2]) * (lookPoint[2] - c[2]))
                + 0.5 * Math.sqrt(v.ras_dx * v.ras_dx + v.ras_dy * v.ras_dy + v.ras_dz * v.ras_dz);
        nsteps = (int) Math.ceil(2 * reach / step) + 1;
        lookSteps = reach / step;
        eyeSteps = (Math.sqrt((lookPoint[0] - eyePoint[0]) * (lookPoint[0] - eyePoint[0])
                + (lookPoint[1] - eyePoint[1]) * (lookPoint[1] - eyePoint[1])
                + (lookPoint[2] - eyePoint[2]) * (lookPoint[2] - eyePoint[2])) + reach) / step;

        for (int i = 0; i < 3; i++)
        {
            ul[i] = lookPoint[i] - 0.5 * width * px * r[i] - 0.5 * height * py * u[i] - reach * d[i];
            xstep[i] = r[i] * px;
            ystep[i] = u[i] * py;
            zstep[i] = d[i] * step;
            eye[i] = eyePoint[i];
        }
        toVoxels(ras2vox, ul, true);
        toVoxels(ras2vox, eye, true);
        toVoxels(ras2vox, xstep, false);
        toVoxels(ras2vox, ystep, false);
        toVoxels(ras2vox, zstep, false);
    }

    private static void toVoxels(JnMatrix4d ras2vox, double[] p, boolean point)
    {
        double w = point ? 1 : 0;
        double x = ras2vox.m00 * p[0] + ras2vox.m01 * p[1] + ras2vox.m02 * p[2] + ras2vox.m03 * w;
        double y = ras2vox.m10 * p[0] + ras2vox.m11 * p[1] + ras2vox.m12 * p[2] + ras2vox.m13 * w;
        double z = ras2vox.m20 * p[0] + ras2vox.m21 * p[1] + ras2vox.m22 * p[2] + ras2vox.m23 * w;
        p[0] = x;
        p[1] = y;
        p[2] = z;
    }

    /**
     * Sets the ray of pixel (x, y): its start and its step, in voxel coordinates.
     */
    public void getRay(int x, int y, double[] start, double[] step)
    {
        for (int i = 0; i < 3; i++)
        {
            start[i] = ul[i] + x * xstep[i] + y * ystep[i];
            step[i] = zstep[i];
        }
        if (perspective)
        {
            // from the eye through the pixel on the look plane
            double len = 0;
            double dlen = 0;
            for (int i = 0; i < 3; i++)
            {
                step[i] = start[i] + lookSteps * zstep[i] - eye[i];
                len += step[i] * step[i];
                dlen += zstep[i] * zstep[i];
            }
            len = Math.sqrt(len);
            for (int i = 0; i < 3; i++)
            {
                step[i] = (len > 0) ? step[i] / len * Math.sqrt(dlen) : zstep[i];
                start[i] = eye[i];
            }
        }
    }

    /**
     * The steps of a ray inside the box of voxels it may see.
     *
     * @param range [out] the first and last step; range[0] > range[1] when the ray misses
     */
    public void getRayRange(double[] start, double[] step, double[] range)
    {
        double t0 = 0;
        double t1 = perspective ? eyeSteps : nsteps;
        JVolume.LinearVolume v = vr_ctxt.vol;
        int[] dims = { v.dx, v.dy, v.dz };
        for (int i = 0; i < 3 && t0 <= t1; i++)
        {
            // the VOI reaches half a voxel beyond the centres of its voxels
            double l = useVoi ? Math.max(0, voiMin[i] - 0.5) : 0;
            double h = useVoi ? Math.min(dims[i] - 1, voiMax[i] + 0.5) : dims[i] - 1;
            if (Math.abs(step[i]) < 1e-12)
            {
                if (start[i] < l || start[i] > h)
                    t1 = t0 - 1;
                continue;
            }
            double a = (l - start[i]) / step[i];
            double b = (h - start[i]) / step[i];
            t0 = Math.max(t0, Math.min(a, b));
            t1 = Math.min(t1, Math.max(a, b));
        }
        range[0] = Math.ceil(t0);
        range[1] = Math.floor(t1);
    }

    /** True when the ray may see the voxel nearest (x, y, z). */
    public final boolean isVisible(double x, double y, double z)
    {
        if (!useVoi)
            return true;
        JVolume.LinearVolume v = vr_ctxt.vol;
        int i = ((int) (z + 0.5) * v.dy + (int) (y + 0.5)) * v.dx + (int) (x + 0.5);
        return vr_ctxt.isSet(i);
    }
}
