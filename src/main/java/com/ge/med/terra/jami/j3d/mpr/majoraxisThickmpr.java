package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.terra.jami.j3d.J3DVolumeModel;

/**
 * Reformats a volume on the view plane (MPR) and projects thick slabs (MIP, MinIP, average).
 * <p>
 * Voxel (x, y, z) of a dx x dy x dz volume sits at PAD + (z * dy + y) * dx + x of its array, and
 * voxel coordinates are those indices: the samples lie between 0 and d - 1 on each axis. Pixel
 * (x, y) of the w x h image samples the plane point
 * lookpt + (x - w/2) * xdir + (y - h/2) * ydir; pixels whose point lies outside the volume get
 * the no-content value. A slab holds the 2m + 1 samples t = -m..m, m = floor(nsteps / 2),
 * at the plane point + t * slab direction: the view step zdir (interpolation 0 or 1) or one
 * voxel along the volume axis nearest the view (interpolation 2, the major axis). Samples are
 * trilinear except where a method names another rule.
 * <p>
 * The depth buffer gets, for each pixel, the t of the sample its value came from (0 for a
 * plane) and 8192 where no sample lay in the volume. A segmentation grid holds one bit a voxel
 * (bit i & 7 of byte i >> 3 for voxel index i = (z * dy + y) * dx + x); with one, reformats
 * write the overlay index given by setSegmentationIndex for the voxel nearest each sample.
 */
public class majoraxisThickmpr
{
    /** The depth of a pixel without one. */
    public static final int NO_DEPTH = 8192;

    protected double[] lookpt = new double[3];
    protected double[] xdir = new double[3];
    protected double[] ydir = new double[3];
    protected double[] zdir = new double[3];
    /** the direction a slab is sampled along, one step a sample */
    protected double[] sdir = new double[3];
    protected int nhalf = 0;
    protected int w, h;
    protected int dx, dy, dz;
    protected int interpolation = 1;
    protected int nocontent = 0;
    protected short[] zbuffer = null;
    private int inIndex = -1;
    private int outIndex = -1;

    public majoraxisThickmpr()
    {
    }

    /**
     * Sets the view, in voxel coordinates.
     *
     * @param lookpt        the point at the centre of the image
     * @param xdir          the step of one pixel to the right
     * @param ydir          the step of one pixel down
     * @param zdir          the step along the view
     * @param nsteps        the thickness of the slab in view steps
     * @param w             the image width
     * @param h             the image height
     * @param dx            the volume dimensions
     * @param interpolation 0 nearest neighbour, 1 trilinear, 2 slabs along the major axis
     * @param nocontent     the value of pixels outside the volume
     */
    public void setView(double[] lookpt, double[] xdir, double[] ydir, double[] zdir,
                        double nsteps, int w, int h, int dx, int dy, int dz,
                        int interpolation, int nocontent)
    {
        System.arraycopy(lookpt, 0, this.lookpt, 0, 3);
        System.arraycopy(xdir, 0, this.xdir, 0, 3);
        System.arraycopy(ydir, 0, this.ydir, 0, 3);
        System.arraycopy(zdir, 0, this.zdir, 0, 3);
        this.nhalf = (int) Math.floor(nsteps * 0.5 + 1e-6);
        this.w = w;
        this.h = h;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.interpolation = interpolation;
        this.nocontent = nocontent;

        System.arraycopy(zdir, 0, sdir, 0, 3);
        if (interpolation == 2)
        {
            // one voxel along the axis nearest the view, in the view's sense
            int axis = 0;
            for (int i = 1; i < 3; i++)
            {
                if (Math.abs(zdir[i]) > Math.abs(zdir[axis]))
                    axis = i;
            }
            sdir[0] = sdir[1] = sdir[2] = 0;
            sdir[axis] = (zdir[axis] < 0) ? -1 : 1;
        }
    }

    public void setDepthBuffer(short[] zbuffer)
    {
        this.zbuffer = zbuffer;
    }

    /**
     * Sets the overlay indices of voxels inside and outside the segmentation; -1 draws nothing.
     */
    public void setSegmentationIndex(int inIndex, int outIndex)
    {
        this.inIndex = inIndex;
        this.outIndex = outIndex;
    }

    // ------------------------------------------------------------------ samples

    /** The plane point of pixel (x, y). */
    protected final void planePoint(int x, int y, double[] p)
    {
        double ox = x - w * 0.5;
        double oy = y - h * 0.5;
        p[0] = lookpt[0] + ox * xdir[0] + oy * ydir[0];
        p[1] = lookpt[1] + ox * xdir[1] + oy * ydir[1];
        p[2] = lookpt[2] + ox * xdir[2] + oy * ydir[2];
    }

    /** True when (x, y, z) lies between the first and last voxels on each axis. */
    public static boolean inside(double x, double y, double z, int dx, int dy, int dz)
    {
        return x >= 0 && x <= dx - 1 && y >= 0 && y <= dy - 1 && z >= 0 && z <= dz - 1;
    }

    /** The index of voxel (x, y, z), PAD not included. */
    protected static int nearestIndex(double x, double y, double z, int dx, int dy)
    {
        return ((int) (z + 0.5) * dy + (int) (y + 0.5)) * dx + (int) (x + 0.5);
    }

    /** Trilinear sample of a short volume at a point inside it. */
    public static double trilinear(short[] vol, int PAD, int dx, int dy, int dz,
                                   double x, double y, double z)
    {
        return trilinear(vol, null, PAD, dx, dy, dz, x, y, z);
    }

    /** Trilinear sample of a byte volume (values 0..255) at a point inside it. */
    public static double trilinear(byte[] vol, int PAD, int dx, int dy, int dz,
                                   double x, double y, double z)
    {
        return trilinear(null, vol, PAD, dx, dy, dz, x, y, z);
    }

    /** Trilinear sample of whichever of the short and byte volumes is given. */
    private static double trilinear(short[] svol, byte[] bvol, int PAD, int dx, int dy, int dz,
                                    double x, double y, double z)
    {
        int ix = Math.min((int) x, dx - 1);
        int iy = Math.min((int) y, dy - 1);
        int iz = Math.min((int) z, dz - 1);
        int sx = (ix < dx - 1) ? 1 : 0;
        int sy = (iy < dy - 1) ? dx : 0;
        int sz = (iz < dz - 1) ? dx * dy : 0;
        int i = PAD + (iz * dy + iy) * dx + ix;
        return J3DVolumeModel.trilineard(
                voxel(svol, bvol, i), voxel(svol, bvol, i + sx),
                voxel(svol, bvol, i + sy), voxel(svol, bvol, i + sy + sx),
                voxel(svol, bvol, i + sz), voxel(svol, bvol, i + sz + sx),
                voxel(svol, bvol, i + sz + sy), voxel(svol, bvol, i + sz + sy + sx),
                x - ix, y - iy, z - iz);
    }

    private static int voxel(short[] svol, byte[] bvol, int i)
    {
        return (svol != null) ? svol[i] : (bvol[i] & 0xff);
    }

    /** The value of the voxel nearest a point inside the volume. */
    public static double nearest(short[] vol, int PAD, int dx, int dy, int dz,
                                 double x, double y, double z)
    {
        return vol[PAD + nearestIndex(x, y, z, dx, dy)];
    }

    /**
     * Tricubic sample at a point inside the volume: Catmull-Rom cubic convolution over the 4 x 4
     * x 4 nearest voxels, repeating the edge voxels beyond the volume. It passes through the
     * voxel values.
     */
    public static double tricubic(short[] vol, int PAD, int dx, int dy, int dz,
                                  double x, double y, double z)
    {
        int ix = (int) Math.floor(x);
        int iy = (int) Math.floor(y);
        int iz = (int) Math.floor(z);
        double[] wx = cubicWeights(x - ix);
        double[] wy = cubicWeights(y - iy);
        double[] wz = cubicWeights(z - iz);
        double sum = 0;
        for (int k = 0; k < 4; k++)
        {
            int zz = clamp(iz - 1 + k, dz);
            for (int j = 0; j < 4; j++)
            {
                int yy = clamp(iy - 1 + j, dy);
                int row = PAD + (zz * dy + yy) * dx;
                double wyz = wy[j] * wz[k];
                for (int i = 0; i < 4; i++)
                    sum += wx[i] * wyz * vol[row + clamp(ix - 1 + i, dx)];
            }
        }
        return sum;
    }

    private static int clamp(int i, int d)
    {
        return (i < 0) ? 0 : ((i >= d) ? d - 1 : i);
    }

    /** Catmull-Rom weights of the samples at -1, 0, 1 and 2 for a point f (0 <= f < 1). */
    private static double[] cubicWeights(double f)
    {
        double f2 = f * f;
        double f3 = f2 * f;
        return new double[] {
            -0.5 * f3 + f2 - 0.5 * f,
            1.5 * f3 - 2.5 * f2 + 1,
            -1.5 * f3 + 2 * f2 + 0.5 * f,
            0.5 * f3 - 0.5 * f2
        };
    }

    /** A value as a short, rounded and limited to the short range. */
    protected static short toShort(double v)
    {
        long r = Math.round(v);
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, r));
    }

    /** True when the voxel nearest the point is set in the grid. */
    protected final boolean isSet(byte[] bingrid, double x, double y, double z)
    {
        int i = nearestIndex(x, y, z, dx, dy);
        return ((bingrid[i >> 3] >> (i & 7)) & 1) != 0;
    }

    protected final void setDepth(int offset, int t)
    {
        if (zbuffer != null && offset < zbuffer.length)
            zbuffer[offset] = (short) t;
    }

    private void setOverlay(short[] outoverlay, byte[] bingrid, int offset, double[] p)
    {
        if (outoverlay != null && bingrid != null)
            outoverlay[offset] = (short) (isSet(bingrid, p[0], p[1], p[2]) ? inIndex : outIndex);
    }

    // ------------------------------------------------------------------ reformats

    private static final int TRILINEAR = 1;
    private static final int NEAREST = 0;
    private static final int TRICUBIC = 2;

    private void reformat(int rule, int x0, int y0, int xend, int yend, int stepx, int stepy,
                          short[] vol, byte[] bvol, byte[] bingrid, int PAD,
                          short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        double[] p = new double[3];
        xend = Math.min(xend, w);
        yend = Math.min(yend, h);
        for (int y = y0; y < yend; y += stepy)
        {
            for (int x = x0; x < xend; x += stepx)
            {
                int offset = y * w + x;
                planePoint(x, y, p);
                if (!inside(p[0], p[1], p[2], dx, dy, dz))
                {
                    lum_outbuffer[offset] = (short) nocontent;
                    setDepth(offset, NO_DEPTH);
                    continue;
                }
                double v;
                if (bvol != null)
                    v = trilinear(bvol, PAD, dx, dy, dz, p[0], p[1], p[2]);
                else if (rule == NEAREST)
                    v = nearest(vol, PAD, dx, dy, dz, p[0], p[1], p[2]);
                else if (rule == TRICUBIC)
                    v = tricubic(vol, PAD, dx, dy, dz, p[0], p[1], p[2]);
                else
                    v = trilinear(vol, PAD, dx, dy, dz, p[0], p[1], p[2]);
                lum_outbuffer[offset] = toShort(v);
                setDepth(offset, 0);
                setOverlay(outoverlay, bingrid, offset, p);
            }
        }
    }

    /** Trilinear reformat of the pixels (x0 + i * stepx, y0 + j * stepy) below (xend, yend). */
    public void mpr_tl(int x0, int y0, int xend, int yend, int stepx, int stepy,
                       short[] vol, byte[] bingrid, int PAD,
                       short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        reformat(TRILINEAR, x0, y0, xend, yend, stepx, stepy, vol, null, bingrid, PAD,
                 lum_outbuffer, outoverlay, w, h);
    }

    /** Trilinear reformat of a byte volume. */
    public void mpr_tl(int x0, int y0, int xend, int yend, int stepx, int stepy,
                       byte[] vol, byte[] bingrid, int PAD,
                       short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        reformat(TRILINEAR, x0, y0, xend, yend, stepx, stepy, null, vol, bingrid, PAD,
                 lum_outbuffer, outoverlay, w, h);
    }

    /** Nearest-neighbour reformat. */
    public void mpr_nn(int x0, int y0, int xend, int yend, int stepx, int stepy,
                       short[] vol, byte[] bingrid, int PAD,
                       short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        reformat(NEAREST, x0, y0, xend, yend, stepx, stepy, vol, null, bingrid, PAD,
                 lum_outbuffer, outoverlay, w, h);
    }

    /** Tricubic reformat. */
    public void mpr_tc(int x0, int y0, int xend, int yend, int stepx, int stepy,
                       short[] vol, int PAD, short[] lum_outbuffer, int w, int h)
    {
        reformat(TRICUBIC, x0, y0, xend, yend, stepx, stepy, vol, null, null, PAD,
                 lum_outbuffer, null, w, h);
    }

    /**
     * Trilinear reformat fused with a label volume (laid out like vol): the overlay gets the
     * label of the voxel nearest each sample, -1 outside the volume.
     */
    public void mpr_fused_tl(int x0, int y0, int xend, int yend, int stepx, int stepy,
                             short[] vol, short[] label_vol, int PAD,
                             short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        reformat(TRILINEAR, x0, y0, xend, yend, stepx, stepy, vol, null, null, PAD,
                 lum_outbuffer, outoverlay, w, h);
        fuseLabels(x0, y0, xend, yend, stepx, stepy, label_vol, null, PAD, outoverlay, w, h);
    }

    /** As mpr_fused_tl with labels 0..255. */
    public void mpr_fused_tl(int x0, int y0, int xend, int yend, int stepx, int stepy,
                             short[] vol, byte[] label_vol, int PAD,
                             short[] lum_outbuffer, short[] outoverlay, int w, int h)
    {
        reformat(TRILINEAR, x0, y0, xend, yend, stepx, stepy, vol, null, null, PAD,
                 lum_outbuffer, outoverlay, w, h);
        fuseLabels(x0, y0, xend, yend, stepx, stepy, null, label_vol, PAD, outoverlay, w, h);
    }

    private void fuseLabels(int x0, int y0, int xend, int yend, int stepx, int stepy,
                            short[] slabels, byte[] blabels, int PAD,
                            short[] outoverlay, int w, int h)
    {
        if (outoverlay == null || (slabels == null && blabels == null))
            return;
        double[] p = new double[3];
        xend = Math.min(xend, w);
        yend = Math.min(yend, h);
        for (int y = y0; y < yend; y += stepy)
        {
            for (int x = x0; x < xend; x += stepx)
            {
                int offset = y * w + x;
                planePoint(x, y, p);
                if (!inside(p[0], p[1], p[2], dx, dy, dz))
                {
                    outoverlay[offset] = -1;
                    continue;
                }
                int i = PAD + nearestIndex(p[0], p[1], p[2], dx, dy);
                outoverlay[offset] = (slabels != null) ? slabels[i] : (short) (blabels[i] & 0xff);
            }
        }
    }

    // ------------------------------------------------------------------ slabs

    protected static final int MIP = 0;
    protected static final int MINIP = 1;
    protected static final int AVG = 2;

    /**
     * The value of vol at a point inside the volume, for the slab projections.
     */
    protected double sample(int thread_id, Object vol, int PAD, double x, double y, double z)
    {
        return trilinear((short[]) vol, PAD, dx, dy, dz, x, y, z);
    }

    /**
     * Projects the slab t = -half..half of pixel (x, y).
     *
     * @param depth [out] (optional) depth[0] = the t of the sample taken, NO_DEPTH when none
     * @return the projected value, or the no-content value when no sample lies in the volume
     */
    protected double slab(int mode, int thread_id, int x, int y, Object vol, byte[] bingrid,
                          int PAD, int half, int[] depth)
    {
        double[] p = new double[3];
        planePoint(x, y, p);
        double best = 0;
        double sum = 0;
        int n = 0;
        int bestt = NO_DEPTH;
        for (int t = -half; t <= half; t++)
        {
            double sx = p[0] + t * sdir[0];
            double sy = p[1] + t * sdir[1];
            double sz = p[2] + t * sdir[2];
            if (!inside(sx, sy, sz, dx, dy, dz))
                continue;
            if (bingrid != null && !isSet(bingrid, sx, sy, sz))
                continue;
            double v = sample(thread_id, vol, PAD, sx, sy, sz);
            if (n == 0 || (mode == MIP && v > best) || (mode == MINIP && v < best))
            {
                best = v;
                bestt = t;
            }
            sum += v;
            n++;
        }
        if (mode == AVG && n > 0)
        {
            best = sum / n;
            bestt = 0;
        }
        if (depth != null)
            depth[0] = bestt;
        return (n > 0) ? best : nocontent;
    }

    /**
     * Projects the slabs t = -half..half of the pixels (x0 + i * stepx, y0 + j * stepy) of the
     * region and sets their depths.
     */
    protected void slabs(int mode, int thread_id, int x0, int y0, int width, int height,
                         int stepx, int stepy, Object vol, int PAD, int half,
                         short[] lum_outbuffer, int w, int h)
    {
        int xend = Math.min(x0 + width, w);
        int yend = Math.min(y0 + height, h);
        int[] depth = new int[1];
        for (int y = y0; y < yend; y += stepy)
        {
            for (int x = x0; x < xend; x += stepx)
            {
                int offset = y * w + x;
                lum_outbuffer[offset] = toShort(slab(mode, thread_id, x, y, vol, null, PAD, half, depth));
                setDepth(offset, depth[0]);
            }
        }
    }

    /** Maximum intensity projection of the slabs of the pixels of the region. */
    public void ma_mip(int thread_id, int x0, int y0, int width, int height, int stepx,
                       int stepy, short[] vol, int PAD, short[] lum_outbuffer, int w, int h)
    {
        slabs(MIP, thread_id, x0, y0, width, height, stepx, stepy, vol, PAD, nhalf, lum_outbuffer, w, h);
    }

    /** Minimum intensity projection of the slabs of the pixels of the region. */
    public void ma_minip(int thread_id, int x0, int y0, int width, int height, int stepx,
                         int stepy, short[] vol, int PAD, short[] lum_outbuffer, int w, int h)
    {
        slabs(MINIP, thread_id, x0, y0, width, height, stepx, stepy, vol, PAD, nhalf, lum_outbuffer, w, h);
    }

    /** Average of the slabs of the pixels of the region. */
    public void ma_avg(int thread_id, int x0, int y0, int width, int height, int stepx,
                       int stepy, short[] vol, int PAD, short[] lum_outbuffer, int w, int h)
    {
        slabs(AVG, thread_id, x0, y0, width, height, stepx, stepy, vol, PAD, nhalf, lum_outbuffer, w, h);
    }

    /**
     * The maximum of the slab of one pixel; with a grid, of its set voxels only.
     */
    public int castray_thickmip_tl(int x, int y, short[] vol, byte[] bingrid, int PAD, int w, int h)
    {
        return toShort(slab(MIP, 0, x, y, vol, bingrid, PAD, nhalf, null));
    }

    public int castray_thickminip_tl(int x, int y, short[] vol, int PAD, int w, int h)
    {
        return toShort(slab(MINIP, 0, x, y, vol, null, PAD, nhalf, null));
    }

    public int castray_thickavg_tl(int x, int y, short[] vol, int PAD, int w, int h)
    {
        return toShort(slab(AVG, 0, x, y, vol, null, PAD, nhalf, null));
    }

    /**
     * The maximum of the slab of one pixel and its depth.
     *
     * @param imgval   [out] imgval[0] = the maximum
     * @param depthval [out] depthval[0] = its t, 8192 when the slab misses the volume
     */
    public void thickmip_pixel_tl(int x, int y, short[] vol, int PAD, short[] imgval,
                                  short[] depthval, int w, int h)
    {
        int[] depth = new int[1];
        imgval[0] = toShort(slab(MIP, 0, x, y, vol, null, PAD, nhalf, depth));
        depthval[0] = (short) depth[0];
    }

    /**
     * The minimum of the slab of one pixel and its depth.
     *
     * @param imgval   [out] imgval[0] = the minimum
     * @param depthval [out] depthval[0] = its t, 8192 when the slab misses the volume
     */
    public void thickminip_pixel_tl(int x, int y, short[] vol, int PAD, short[] imgval,
                                    short[] depthval, int w, int h)
    {
        int[] depth = new int[1];
        imgval[0] = toShort(slab(MINIP, 0, x, y, vol, null, PAD, nhalf, depth));
        depthval[0] = (short) depth[0];
    }

    // ------------------------------------------------------------------ picking

    /**
     * The depth of the pixel in the last image, 8192 when it has none.
     */
    public int getDepthStep(int x, int y)
    {
        if (zbuffer == null || x < 0 || y < 0 || x >= w || y >= h || y * w + x >= zbuffer.length)
            return NO_DEPTH;
        return zbuffer[y * w + x];
    }

    /**
     * The voxel coordinates of the pixel: its plane point moved to the depth of its value.
     *
     * @param volCoords [out] (optional)
     * @return volCoords
     */
    public double[] getVolumeCoords(int x, int y, double[] volCoords)
    {
        if (volCoords == null)
            volCoords = new double[3];
        planePoint(x, y, volCoords);
        int t = getDepthStep(x, y);
        if (t != NO_DEPTH)
        {
            volCoords[0] += t * sdir[0];
            volCoords[1] += t * sdir[1];
            volCoords[2] += t * sdir[2];
        }
        return volCoords;
    }
}
