package com.ge.med.terra.jami.j3d.mpr;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.ParametricCurve3D;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;

/**
 * Reformats a volume along a curve given in RAS, straightened: row y of the w x h image is the
 * curve point at arc length (y + 0.5) / h of the curve, and the row runs across it, column w/2
 * on the curve, with pixels as far apart as the rows. The curved reformat runs each row in the
 * view plane (perpendicular to the view and to the curve); the lumen reformat runs it along the
 * view, turned a right angle about the curve. Samples are trilinear; the volume layout is that
 * of majoraxisThickmpr.
 */
public class CurvedReformat
{
    private ParametricCurve3D curve = null;
    private int w, h;
    private int nocontent = 0;
    private boolean lumen = false;
    /** per row, in voxel coordinates: the curve point and the steps of one pixel across */
    private double[][] center = new double[0][];
    private double[][] across = new double[0][];
    private double[][] lumenAcross = new double[0][];

    public CurvedReformat()
    {
    }

    public void setCurve(ParametricCurve3D curve)
    {
        this.curve = curve;
    }

    public ParametricCurve3D getCurve()
    {
        return curve;
    }

    /**
     * Sets up the rows for a view from eye to look point (RAS) and an image of w x h.
     */
    public void initCurveReformat(J3DVolumeModel vm, double[] lookpt, double[] eyept,
                                  int w, int h, int nocontent)
    {
        this.w = w;
        this.h = h;
        this.nocontent = nocontent;
        center = new double[h][3];
        across = new double[h][3];
        lumenAcross = new double[h][3];
        if (curve == null || vm == null || h == 0)
            return;

        double[] view = { lookpt[0] - eyept[0], lookpt[1] - eyept[1], lookpt[2] - eyept[2] };
        normalize(view);
        double spacing = curve.getLength() / h;
        double[] p = new double[3];
        double[] tan = new double[3];
        double[] a = new double[3];
        double[] b = new double[3];
        double[] q = new double[3];
        for (int y = 0; y < h; y++)
        {
            double t = (y + 0.5) / h;
            curve.getPoint(t, p);
            curve.getTangent(t, tan);
            // across the curve in the view plane, and across it along the view
            JnVector3d.cross(view, tan, a);
            if (!normalize(a))
            {
                // the curve runs along the view here: any direction across it will do
                JnVector3d.cross(tan, new double[] { 1, 0, 0 }, a);
                if (!normalize(a))
                    JnVector3d.cross(tan, new double[] { 0, 1, 0 }, a);
                normalize(a);
            }
            JnVector3d.cross(tan, a, b);
            normalize(b);

            vm.rasToVoxels(p, center[y]);
            toVoxelStep(vm, p, center[y], a, spacing, q, across[y]);
            toVoxelStep(vm, p, center[y], b, spacing, q, lumenAcross[y]);
        }
    }

    /** The voxel step of a RAS step of length spacing along dir from p (voxel point v0). */
    private static void toVoxelStep(J3DVolumeModel vm, double[] p, double[] v0, double[] dir,
                                    double spacing, double[] tmp, double[] step)
    {
        for (int i = 0; i < 3; i++)
            tmp[i] = p[i] + spacing * dir[i];
        vm.rasToVoxels(tmp, step);
        for (int i = 0; i < 3; i++)
            step[i] -= v0[i];
    }

    private static boolean normalize(double[] v)
    {
        double len = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        if (len < 1e-12)
            return false;
        v[0] /= len;
        v[1] /= len;
        v[2] /= len;
        return true;
    }

    /** Renders rows y0, y0 + stepy, ... (below height) of the curved reformat. */
    public void curveReformat(int y0, int stepy, int width, int height, short[] vol, int PAD,
                              short[] lum_outbuffer, int dx, int dy, int dz)
    {
        lumen = false;
        rows(across, y0, stepy, width, height, vol, PAD, lum_outbuffer, dx, dy, dz);
    }

    /** Renders rows y0, y0 + stepy, ... (below height) of the lumen reformat. */
    public void lumenReformat(int y0, int stepy, int width, int height, short[] vol, int PAD,
                              short[] lum_outbuffer, int dx, int dy, int dz)
    {
        lumen = true;
        rows(lumenAcross, y0, stepy, width, height, vol, PAD, lum_outbuffer, dx, dy, dz);
    }

    private void rows(double[][] step, int y0, int stepy, int width, int height, short[] vol,
                      int PAD, short[] lum_outbuffer, int dx, int dy, int dz)
    {
        int yend = Math.min(y0 + height, h);
        int xend = Math.min(width, w);
        for (int y = y0; y < yend; y += stepy)
        {
            for (int x = 0; x < xend; x++)
            {
                double o = x - w * 0.5;
                double px = center[y][0] + o * step[y][0];
                double py = center[y][1] + o * step[y][1];
                double pz = center[y][2] + o * step[y][2];
                short v = (short) nocontent;
                if (curve != null && majoraxisThickmpr.inside(px, py, pz, dx, dy, dz))
                    v = majoraxisThickmpr.toShort(majoraxisThickmpr.trilinear(vol, PAD, dx, dy, dz, px, py, pz));
                lum_outbuffer[y * w + x] = v;
            }
        }
    }

    /**
     * The voxel coordinates of pixel (x, y) of the last reformat.
     *
     * @param volCoords [out] (optional)
     * @return volCoords, or null when no curve is set or the pixel lies outside the image
     */
    public double[] getVolumeCoords(int x, int y, double[] volCoords)
    {
        if (curve == null || y < 0 || y >= center.length)
            return null;
        if (volCoords == null)
            volCoords = new double[3];
        double[] step = lumen ? lumenAcross[y] : across[y];
        double o = x - w * 0.5;
        for (int i = 0; i < 3; i++)
            volCoords[i] = center[y][i] + o * step[i];
        return volCoords;
    }
}
