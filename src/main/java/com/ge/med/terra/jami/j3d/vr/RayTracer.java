package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.j3d.mpr.majoraxisThickmpr;

import java.io.Serializable;

/**
 * Turns the samples along one ray into a pixel. The session (a VrCamera) gives the volume, its
 * colour table and segmentation, the air value and the background.
 */
public abstract class RayTracer implements Serializable
{
    /** The depth of a ray that found nothing. */
    public static final int NO_DEPTH = 8192;

    protected transient VrCamera session = null;

    public void setVrSession(VrCamera session)
    {
        this.session = session;
    }

    public VrCamera getVrSession()
    {
        return session;
    }

    /** True when the pixels are luminance (stored voxel values), false when ARGB. */
    public abstract boolean isLuminance();

    /**
     * Traces the ray start + (k + jitter) * step, k = k0..k1.
     *
     * @param enhance shade colours by the voxel gradient
     * @param depth   [out] depth[0] = the k the pixel's value was found at, NO_DEPTH when none
     * @return the pixel
     */
    public abstract int trace(double[] start, double[] step, int k0, int k1, double jitter,
                              VrColor color, boolean enhance, int[] depth);

    /** The trilinear value of the session's volume at a point inside it; bytes count 0..255. */
    protected double sample(double x, double y, double z)
    {
        JVolume.LinearVolume v = session.vr_ctxt.vol;
        if (v instanceof JVolume.LinearShort)
            return majoraxisThickmpr.trilinear(((JVolume.LinearShort) v).volume, v.PAD,
                                               v.dx, v.dy, v.dz, x, y, z);
        return majoraxisThickmpr.trilinear(((JVolume.LinearByte) v).volume, v.PAD,
                                           v.dx, v.dy, v.dz, x, y, z);
    }
}
