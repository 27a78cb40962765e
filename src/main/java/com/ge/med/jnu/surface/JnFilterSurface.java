package com.ge.med.jnu.surface;

import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnTupleArrayFloat;
import com.ge.med.jnu.JnTupleArrayInt;

import java.util.HashMap;

/**
 * Filters on a JnSurface: moving it by a matrix, decimating and smoothing it.
 */
public class JnFilterSurface
{
    /** Decimation merges the points within a cell this many mean edge lengths wide. */
    private static final double DECIMATE_CELL = 2.0;

    /** The part of the way to the mean of its neighbours that a smoothing step moves a point. */
    private static final double SMOOTH_FACTOR = 0.5;

    /** The number of smoothing steps. */
    private static final int SMOOTH_ITERATIONS = 10;

    /**
     * Moves the points of the surface by the matrix m (points are column vectors, p' = m * p).
     * Normals are turned with the inverse transpose of m and made unit length again. A matrix that
     * mirrors (negative determinant) would turn the triangles inside out, so their winding is
     * reversed to keep them facing out; strips are then made again.
     */
    public static void transform(JnSurface surface, JnMatrix4d m)
    {
        JnTupleArrayFloat points = surface.getPoints();
        float[] p = points.getData();
        for (int i = 0; i < 3 * points.getNumTuples(); i += 3) {
            double x = p[i], y = p[i + 1], z = p[i + 2];
            p[i] = (float) (m.m00 * x + m.m01 * y + m.m02 * z + m.m03);
            p[i + 1] = (float) (m.m10 * x + m.m11 * y + m.m12 * z + m.m13);
            p[i + 2] = (float) (m.m20 * x + m.m21 * y + m.m22 * z + m.m23);
        }

        JnTupleArrayFloat normals = surface.getPointNormals();
        if (normals != null) {
            JnMatrix4d inv = new JnMatrix4d();
            inv.invert(m);
            float[] n = normals.getData();
            for (int i = 0; i < 3 * normals.getNumTuples(); i += 3) {
                double x = n[i], y = n[i + 1], z = n[i + 2];
                // row i of the inverse transpose is column i of the inverse
                double nx = inv.m00 * x + inv.m10 * y + inv.m20 * z;
                double ny = inv.m01 * x + inv.m11 * y + inv.m21 * z;
                double nz = inv.m02 * x + inv.m12 * y + inv.m22 * z;
                double len = Math.sqrt(nx * nx + ny * ny + nz * nz);
                if (len > 0) {
                    n[i] = (float) (nx / len);
                    n[i + 1] = (float) (ny / len);
                    n[i + 2] = (float) (nz / len);
                }
            }
        }

        double det = m.m00 * (m.m11 * m.m22 - m.m12 * m.m21) - m.m01 * (m.m10 * m.m22 - m.m12 * m.m20)
                + m.m02 * (m.m10 * m.m21 - m.m11 * m.m20);
        if (det < 0) {
            JnTupleArrayInt triangles = surface.getTriangles();
            int[] t = triangles.getData();
            for (int i = 0; i < 3 * triangles.getNumTuples(); i += 3) {
                int a = t[i + 1];
                t[i + 1] = t[i + 2];
                t[i + 2] = a;
            }
            if (surface.getTriangleStrips() != null)
                surface.convertTrianglesToStrips();
        }
    }

    /**
     * Decimates by vertex clustering: space is cut into cubic cells DECIMATE_CELL mean edge
     * lengths wide, the points within a cell become one point at their mean, and the triangles
     * left with fewer than three distinct points are dropped.
     *
     * @return a new surface of points and triangles (no normals or strips).
     */
    public static JnSurface decimateSurface(JnSurface surface)
    {
        JnTupleArrayFloat points = surface.getPoints();
        JnTupleArrayInt triangles = surface.getTriangles();
        float[] p = points.getData();
        int np = points.getNumTuples();
        int[] t = triangles.getData();
        int nt = triangles.getNumTuples();
        if (np == 0 || nt == 0)
            return surface;

        double sum = 0;
        for (int i = 0; i < 3 * nt; i += 3) {
            sum += dist(p, t[i], t[i + 1]) + dist(p, t[i + 1], t[i + 2]) + dist(p, t[i + 2], t[i]);
        }
        double cell = DECIMATE_CELL * sum / (3 * nt);
        if (cell <= 0)
            return surface;
        double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
        for (int i = 0; i < 3 * np; i++) {
            min[i % 3] = Math.min(min[i % 3], p[i]);
        }

        HashMap<Long, Integer> cells = new HashMap<Long, Integer>();
        int[] map = new int[np];
        double[] acc = new double[3 * np];
        int[] cnt = new int[np];
        int nnew = 0;
        for (int i = 0; i < np; i++) {
            long cx = (long) ((p[3 * i] - min[0]) / cell);
            long cy = (long) ((p[3 * i + 1] - min[1]) / cell);
            long cz = (long) ((p[3 * i + 2] - min[2]) / cell);
            Long key = Long.valueOf((cz << 42) | (cy << 21) | cx);
            Integer c = cells.get(key);
            if (c == null) {
                c = Integer.valueOf(nnew++);
                cells.put(key, c);
            }
            int j = c.intValue();
            map[i] = j;
            acc[3 * j] += p[3 * i];
            acc[3 * j + 1] += p[3 * i + 1];
            acc[3 * j + 2] += p[3 * i + 2];
            cnt[j]++;
        }
        float[] q = new float[3 * nnew];
        for (int j = 0; j < nnew; j++) {
            q[3 * j] = (float) (acc[3 * j] / cnt[j]);
            q[3 * j + 1] = (float) (acc[3 * j + 1] / cnt[j]);
            q[3 * j + 2] = (float) (acc[3 * j + 2] / cnt[j]);
        }
        int[] u = new int[3 * nt];
        int nu = 0;
        for (int i = 0; i < 3 * nt; i += 3) {
            int a = map[t[i]], b = map[t[i + 1]], c = map[t[i + 2]];
            if (a != b && b != c && c != a) {
                u[3 * nu] = a;
                u[3 * nu + 1] = b;
                u[3 * nu + 2] = c;
                nu++;
            }
        }
        return new JnSurface(new JnTupleArrayFloat(q, nnew), new JnTupleArrayInt(u, nu));
    }

    private static double dist(float[] p, int a, int b)
    {
        double dx = p[3 * a] - p[3 * b];
        double dy = p[3 * a + 1] - p[3 * b + 1];
        double dz = p[3 * a + 2] - p[3 * b + 2];
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /**
     * Laplacian smoothing in place: SMOOTH_ITERATIONS times, each point moves SMOOTH_FACTOR of the
     * way to the mean of the points it shares a triangle edge with.
     */
    public static void smoothSurface(JnSurface surface)
    {
        JnTupleArrayFloat points = surface.getPoints();
        JnTupleArrayInt triangles = surface.getTriangles();
        float[] p = points.getData();
        int np = points.getNumTuples();
        int[] t = triangles.getData();
        int nt = triangles.getNumTuples();

        // each edge once, as (smaller, larger) point index
        HashMap<Long, Boolean> seen = new HashMap<Long, Boolean>(4 * nt);
        int[] edges = new int[6 * nt];
        int ne = 0;
        for (int i = 0; i < 3 * nt; i += 3) {
            for (int k = 0; k < 3; k++) {
                int a = t[i + k];
                int b = t[i + (k + 1) % 3];
                int lo = Math.min(a, b), hi = Math.max(a, b);
                if (seen.put(Long.valueOf((long) lo * np + hi), Boolean.TRUE) == null) {
                    edges[2 * ne] = lo;
                    edges[2 * ne + 1] = hi;
                    ne++;
                }
            }
        }
        double[] sum = new double[3 * np];
        int[] cnt = new int[np];
        for (int it = 0; it < SMOOTH_ITERATIONS; it++) {
            java.util.Arrays.fill(sum, 0);
            java.util.Arrays.fill(cnt, 0);
            for (int e = 0; e < ne; e++) {
                int a = edges[2 * e], b = edges[2 * e + 1];
                for (int k = 0; k < 3; k++) {
                    sum[3 * a + k] += p[3 * b + k];
                    sum[3 * b + k] += p[3 * a + k];
                }
                cnt[a]++;
                cnt[b]++;
            }
            for (int i = 0; i < np; i++) {
                if (cnt[i] == 0)
                    continue;
                for (int k = 0; k < 3; k++) {
                    int j = 3 * i + k;
                    p[j] += (float) (SMOOTH_FACTOR * (sum[j] / cnt[i] - p[j]));
                }
            }
        }
    }
}
