package com.ge.med.terra.jami;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.StringTokenizer;

/**
 * The plane and extent of an image: width x height pixels of pixelSizeX x pixelSizeY mm, with the
 * corners ul (upper left), ur (upper right) and br (bottom right) in RAS (mm). Image coordinate
 * (x, y) lies at ul + x/width * (ur - ul) + y/height * (br - ur), so (0,0) is ul and
 * (width, 0) is ur.
 */
public class XpSlice implements Serializable, Cloneable
{
    public int width;
    public int height;
    public double pixelSizeX = 1.0;
    public double pixelSizeY = 1.0;
    public CPoint ul = new CPoint((byte) 2);
    public CPoint ur = new CPoint((byte) 2);
    public CPoint br = new CPoint((byte) 2);

    private static final double EPS = 1e-9;

    /**
     * Reads the slice from the DICOM elements of an image: rows and columns (0028,0010/0011),
     * pixel spacing (0028,0030, "row\column"), image position (0020,0032) and orientation
     * (0020,0037). DICOM positions are LPS; they are turned to RAS (x and y negated). Missing
     * elements leave spacing 1 and the plane z = 0 with rows along x and columns along y.
     */
    public XpSlice(XpDicomObject dobj)
    {
        XpDicomElement rows = new XpDicomElement(0x0028, 0x0010);
        XpDicomElement cols = new XpDicomElement(0x0028, 0x0011);
        XpDicomElement spacing = new XpDicomElement(0x0028, 0x0030);
        XpDicomElement position = new XpDicomElement(0x0020, 0x0032);
        XpDicomElement orientation = new XpDicomElement(0x0020, 0x0037);
        dobj.getValue(rows);
        dobj.getValue(cols);
        dobj.getValue(spacing);
        dobj.getValue(position);
        dobj.getValue(orientation);

        double[] v = toDoubles(rows.value);
        if (v.length > 0) height = (int) v[0];
        v = toDoubles(cols.value);
        if (v.length > 0) width = (int) v[0];
        v = toDoubles(spacing.value);
        if (v.length >= 2 && v[0] > 0 && v[1] > 0) {
            pixelSizeY = v[0];
            pixelSizeX = v[1];
        } else if (v.length == 1 && v[0] > 0) {
            pixelSizeX = pixelSizeY = v[0];
        }

        double[] origin = { 0, 0, 0 };
        double[] rowDir = { 1, 0, 0 };
        double[] colDir = { 0, 1, 0 };
        v = toDoubles(position.value);
        if (v.length >= 3) {
            origin[0] = -v[0];
            origin[1] = -v[1];
            origin[2] = v[2];
        }
        v = toDoubles(orientation.value);
        if (v.length >= 6) {
            rowDir[0] = -v[0];
            rowDir[1] = -v[1];
            rowDir[2] = v[2];
            colDir[0] = -v[3];
            colDir[1] = -v[4];
            colDir[2] = v[5];
        }
        // the position is the centre of the first pixel, half a pixel inside the corner
        for (int k = 0; k < 3; k++)
            origin[k] -= (pixelSizeX * rowDir[k] + pixelSizeY * colDir[k]) / 2;
        double sx = width * pixelSizeX;
        double sy = height * pixelSizeY;
        ul.set(origin);
        ur.set(origin[0] + sx * rowDir[0], origin[1] + sx * rowDir[1], origin[2] + sx * rowDir[2]);
        br.set(ur.x + sy * colDir[0], ur.y + sy * colDir[1], ur.z + sy * colDir[2]);
    }

    /**
     * A slice of w x h pixels spanning the given corners (which are copied); the pixel sizes
     * follow from the corner distances.
     */
    public XpSlice(CPoint ul, CPoint ur, CPoint br, int w, int h)
    {
        width = w;
        height = h;
        setCorners(ul, ur, br);
        if (w > 0) pixelSizeX = dist(this.ul, this.ur) / w;
        if (h > 0) pixelSizeY = dist(this.ur, this.br) / h;
    }

    /**
     * Copies the corners; width, height and pixel sizes stay.
     */
    public final void setCorners(CPoint ul, CPoint ur, CPoint br)
    {
        this.ul.setPoint(ul);
        this.ur.setPoint(ur);
        this.br.setPoint(br);
    }

    /**
     * @return the distance (mm, not signed) of p to the plane of this slice.
     */
    public final double getPointToSliceDistance(CPoint p)
    {
        double[] n = normal();
        double len = Math.sqrt(dot(n, n));
        double[] d = { p.x - ul.x, p.y - ul.y, p.z - ul.z };
        if (len == 0) return Math.sqrt(dot(d, d));
        return Math.abs(dot(n, d)) / len;
    }

    /**
     * The segment where this slice and the other one meet, both taken as finite rectangles.
     *
     * @return its two end points in image coordinates of this slice; two equal points when the
     * slices do not meet.
     */
    public final Point2D[] getIntersection(XpSlice other)
    {
        return intersect(other, true);
    }

    /**
     * The segment where the plane of the other slice, taken as infinite, crosses this slice.
     *
     * @return its two end points in image coordinates of this slice; two equal points when the
     * plane does not cross this slice.
     */
    public final Point2D[] getIntersectionWithInfinite(XpSlice other)
    {
        return intersect(other, false);
    }

    public Object clone()
    {
        XpSlice s = new XpSlice(ul, ur, br, width, height);
        s.pixelSizeX = pixelSizeX;
        s.pixelSizeY = pixelSizeY;
        return s;
    }

    public String toString()
    {
        return "XpSlice[" + width + "x" + height + " px " + pixelSizeX + "x" + pixelSizeY
            + " ul=" + ul + " ur=" + ur + " br=" + br + "]";
    }

    /*
     * The line where the two planes meet is p0 + t*d; each slice keeps the t whose point lies
     * inside its rectangle.
     */
    private Point2D[] intersect(XpSlice other, boolean finite)
    {
        Point2D[] none = { new Point2D.Double(), new Point2D.Double() };
        double[] n1 = normal();
        double[] n2 = other.normal();
        double[] d = cross(n1, n2);
        double dd = dot(d, d);
        if (dd <= EPS * EPS * dot(n1, n1) * dot(n2, n2) || dd == 0) return none;
        double h1 = dot(n1, ul.generateArray());
        double h2 = dot(n2, other.ul.generateArray());
        double[] a = cross(n2, d);
        double[] b = cross(d, n1);
        double[] p0 = new double[3];
        double len = Math.sqrt(dd);
        for (int i = 0; i < 3; i++) {
            p0[i] = (h1 * a[i] + h2 * b[i]) / dd;
            d[i] /= len;
        }

        double[] range = { Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY };
        if (!clip(p0, d, range)) return none;
        if (finite && !other.clip(p0, d, range)) return none;
        if (range[1] - range[0] <= 1e-6) return none;

        Point2D[] res = new Point2D[2];
        for (int k = 0; k < 2; k++) {
            double[] p = new double[3];
            for (int i = 0; i < 3; i++) p[i] = p0[i] + range[k] * d[i];
            double[] f = fractions(p);
            res[k] = new Point2D.Double(clamp(f[0]) * width, clamp(f[1]) * height);
        }
        return res;
    }

    /*
     * Narrows range to the t for which p0 + t*d (a line in this plane) lies in this rectangle.
     * Returns false when nothing is left.
     */
    private boolean clip(double[] p0, double[] d, double[] range)
    {
        double[] f0 = fractions(p0);
        double[] f1 = fractions(new double[] { p0[0] + d[0], p0[1] + d[1], p0[2] + d[2] });
        for (int k = 0; k < 2; k++) {
            double start = f0[k];
            double slope = f1[k] - f0[k];
            if (Math.abs(slope) < 1e-15) {
                if (start < -EPS || start > 1 + EPS) return false;
                continue;
            }
            double ta = (-EPS - start) / slope;
            double tb = (1 + EPS - start) / slope;
            range[0] = Math.max(range[0], Math.min(ta, tb));
            range[1] = Math.min(range[1], Math.max(ta, tb));
        }
        return range[0] <= range[1];
    }

    /*
     * The point p of this plane as fractions (fx, fy) of ur - ul and br - ur.
     */
    private double[] fractions(double[] p)
    {
        double[] u = { ur.x - ul.x, ur.y - ul.y, ur.z - ul.z };
        double[] v = { br.x - ur.x, br.y - ur.y, br.z - ur.z };
        double[] q = { p[0] - ul.x, p[1] - ul.y, p[2] - ul.z };
        double uu = dot(u, u), uv = dot(u, v), vv = dot(v, v);
        double qu = dot(q, u), qv = dot(q, v);
        double det = uu * vv - uv * uv;
        if (det == 0) return new double[] { 0, 0 };
        return new double[] { (qu * vv - qv * uv) / det, (qv * uu - qu * uv) / det };
    }

    private static double clamp(double f)
    {
        return Math.max(0, Math.min(1, f));
    }

    private double[] normal()
    {
        double[] u = { ur.x - ul.x, ur.y - ul.y, ur.z - ul.z };
        double[] v = { br.x - ur.x, br.y - ur.y, br.z - ur.z };
        return cross(u, v);
    }

    private static double[] cross(double[] a, double[] b)
    {
        return new double[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2],
                              a[0] * b[1] - a[1] * b[0] };
    }

    private static double dot(double[] a, double[] b)
    {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    private static double dist(CPoint a, CPoint b)
    {
        double dx = a.x - b.x, dy = a.y - b.y, dz = a.z - b.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /*
     * The numbers of an element value: a backslash-separated string, a number, or an array of
     * either. Anything else gives none.
     */
    private static double[] toDoubles(Object o)
    {
        if (o instanceof Number) return new double[] { ((Number) o).doubleValue() };
        if (o instanceof String) {
            StringTokenizer st = new StringTokenizer((String) o, "\\");
            double[] v = new double[st.countTokens()];
            try {
                for (int i = 0; i < v.length; i++) v[i] = Double.parseDouble(st.nextToken().trim());
            } catch (NumberFormatException e) {
                return new double[0];
            }
            return v;
        }
        if (o != null && o.getClass().isArray()) {
            int n = Array.getLength(o);
            double[] v = new double[n];
            for (int i = 0; i < n; i++) {
                double[] e = toDoubles(Array.get(o, i));
                if (e.length == 0) return new double[0];
                v[i] = e[0];
            }
            return v;
        }
        return new double[0];
    }
}
