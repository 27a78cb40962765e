package com.ge.med.terra.jami.j3d.vr;

import com.ge.med.terra.jami.JVolume;

/**
 * Ray casting of a VrCamera's rays by the current RayTracer: whole tiles into the camera's
 * buffers, or single rays. The tracers here: maximum and minimum intensity projections of
 * short and byte volumes (luminance) and colour volume rendering through the colour table
 * (ARGB).
 */
public class vr
{
    private RayTracer rt = new RaySplitColorLut_i();
    private boolean enhance = false;
    private boolean rayJitter = false;

    public vr()
    {
    }

    public void setRayTracer(RayTracer rt)
    {
        this.rt = rt;
    }

    public RayTracer getRayTracer()
    {
        return rt;
    }

    /** Shades the colours of colour tracers by the voxel gradient. */
    public void setVxColorEnhance(boolean enhance)
    {
        this.enhance = enhance;
    }

    /**
     * With jitter, render_vr starts each ray a fraction of a step further, a different fraction
     * for each pixel, which breaks up the rings of regular sampling.
     */
    public void setRayJitter(boolean rayJitter)
    {
        this.rayJitter = rayJitter;
    }

    public boolean isRayJitter()
    {
        return rayJitter;
    }

    /**
     * Renders the pixels (x0 + i * sx, y0 + j * sy) below (x1, y1) into the camera's buffers:
     * luminance or ARGB as the tracer gives, and the depth.
     */
    public void render_vr(int x0, int y0, int x1, int y1, int sx, int sy, VrCamera cam,
                          VrColor color)
    {
        int[] depth = new int[1];
        x1 = Math.min(x1, cam.width);
        y1 = Math.min(y1, cam.height);
        boolean lum = rt.isLuminance();
        for (int y = y0; y < y1; y += sy)
        {
            for (int x = x0; x < x1; x += sx)
            {
                double jitter = rayJitter ? (((x * 7919 + y * 104729) & 1023) / 1024.0) : 0;
                int pix = trace(x, y, jitter, cam, color, depth);
                int offset = y * cam.width + x;
                if (lum)
                    cam.lum[offset] = (short) pix;
                else
                    cam.output[offset] = pix;
                if (cam.zbuffer != null)
                    cam.zbuffer[offset] = (short) depth[0];
            }
        }
    }

    /** The pixel of one ray. */
    public int cast_ray(int x, int y, double jitter, VrCamera cam, VrColor color)
    {
        return trace(x, y, jitter, cam, color, new int[1]);
    }

    /** The depth (step) of one ray, 8192 when it finds nothing. */
    public int cast_ray_depth(int x, int y, double jitter, VrCamera cam, VrColor color)
    {
        int[] depth = new int[1];
        trace(x, y, jitter, cam, color, depth);
        return depth[0];
    }

    private int trace(int x, int y, double jitter, VrCamera cam, VrColor color, int[] depth)
    {
        if (rt.getVrSession() == null)
            rt.setVrSession(cam);
        double[] start = new double[3];
        double[] step = new double[3];
        double[] range = new double[2];
        cam.getRay(x, y, start, step);
        cam.getRayRange(start, step, range);
        // the last step must stay inside the volume after the jitter
        int k1 = (int) range[1] - ((jitter > 0) ? 1 : 0);
        return rt.trace(start, step, (int) range[0], k1, jitter, color, enhance, depth);
    }

    // ---------------------------------------------------------------- tracers

    /**
     * The largest (maximum) or smallest value of the visible samples of the ray, the air value
     * when there is none.
     */
    protected abstract static class LuminanceRayTracer extends RayTracer
    {
        private boolean maximum;

        protected LuminanceRayTracer(boolean maximum)
        {
            this.maximum = maximum;
        }

        public boolean isLuminance()
        {
            return true;
        }

        public int trace(double[] start, double[] step, int k0, int k1, double jitter,
                         VrColor color, boolean enhance, int[] depth)
        {
            double best = 0;
            int bestk = NO_DEPTH;
            for (int k = k0; k <= k1; k++)
            {
                double s = k + jitter;
                double x = start[0] + s * step[0];
                double y = start[1] + s * step[1];
                double z = start[2] + s * step[2];
                if (!session.isVisible(x, y, z))
                    continue;
                double v = sample(x, y, z);
                if (bestk == NO_DEPTH || (maximum ? v > best : v < best))
                {
                    best = v;
                    bestk = k;
                }
            }
            depth[0] = bestk;
            return (bestk == NO_DEPTH) ? session.getAirValue() : (int) Math.round(best);
        }
    }

    /** Maximum intensity projection: the largest stored value along the ray. */
    public static class RayLuminanceMIP extends LuminanceRayTracer
    {
        public RayLuminanceMIP()
        {
            super(true);
        }
    }

    /** Minimum intensity projection: the smallest stored value along the ray. */
    public static class RayLuminanceMINIP extends LuminanceRayTracer
    {
        public RayLuminanceMINIP()
        {
            super(false);
        }
    }

    /**
     * The MIP the engine picks for byte volumes; RayTracer.sample reads their voxels as 0..255.
     */
    public static class ByteRayLuminanceMIP extends RayLuminanceMIP
    {
    }

    /** The MinIP the engine picks for byte volumes. */
    public static class ByteRayLuminanceMINIP extends RayLuminanceMINIP
    {
    }

    /**
     * Colour volume rendering: the samples' colours from the colour table, composited front to
     * back, each sample's opacity that of one step. The ray stops once nearly opaque; what is
     * left shows the background. The depth is the first step at which the ray is half opaque.
     */
    public static class RaySplitColorLut_i extends RayTracer
    {
        public boolean isLuminance()
        {
            return false;
        }

        public int trace(double[] start, double[] step, int k0, int k1, double jitter,
                         VrColor color, boolean enhance, int[] depth)
        {
            VrCamera cam = session;
            VrColorLut lut = cam.vr_ctxt.getColorLut();
            JVolume.LinearVolume v = cam.vr_ctxt.vol;
            double slen = Math.sqrt(step[0] * step[0] + step[1] * step[1] + step[2] * step[2]);
            color.clear();
            depth[0] = NO_DEPTH;
            for (int k = k0; k <= k1 && lut != null; k++)
            {
                double s = k + jitter;
                double x = start[0] + s * step[0];
                double y = start[1] + s * step[1];
                double z = start[2] + s * step[2];
                if (!cam.isVisible(x, y, z))
                    continue;
                int argb = lut.lookup((int) Math.round(sample(x, y, z)));
                double alpha = (argb >>> 24) / 255.0;
                if (alpha == 0)
                    continue;
                double shade = 1;
                if (enhance)
                {
                    // headlight on the gradient: the view along the ray
                    double gx = sample(Math.min(x + 1, v.dx - 1), y, z) - sample(Math.max(x - 1, 0), y, z);
                    double gy = sample(x, Math.min(y + 1, v.dy - 1), z) - sample(x, Math.max(y - 1, 0), z);
                    double gz = sample(x, y, Math.min(z + 1, v.dz - 1)) - sample(x, y, Math.max(z - 1, 0));
                    double glen = Math.sqrt(gx * gx + gy * gy + gz * gz);
                    if (glen > 0 && slen > 0)
                        shade = 0.3 + 0.7 * Math.abs(gx * step[0] + gy * step[1] + gz * step[2]) / (glen * slen);
                }
                double wgt = (1 - color.a) * alpha;
                color.r += wgt * shade * ((argb >> 16) & 0xff);
                color.g += wgt * shade * ((argb >> 8) & 0xff);
                color.b += wgt * shade * (argb & 0xff);
                color.a += wgt;
                if (depth[0] == NO_DEPTH && color.a >= 0.5)
                    depth[0] = k;
                if (color.a >= 0.98)
                    break;
            }
            int bg = cam.getBackground();
            double rest = 1 - color.a;
            int r = (int) Math.min(255, Math.round(color.r + rest * ((bg >> 16) & 0xff)));
            int g = (int) Math.min(255, Math.round(color.g + rest * ((bg >> 8) & 0xff)));
            int b = (int) Math.min(255, Math.round(color.b + rest * (bg & 0xff)));
            return 0xff000000 | (r << 16) | (g << 8) | b;
        }
    }
}
