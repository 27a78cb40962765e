package com.ge.med.jnu.surface;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.jnu.JnTupleArrayFloat;
import com.ge.med.jnu.JnTupleArrayInt;

import java.util.HashMap;

/**
 * A triangle surface: its points (x, y, z floats), optional point normals, triangles (three point
 * indices each, counter-clockwise seen from outside, so that the right-hand normal points out of
 * the object) and, once converted, triangle strips.
 * <p>
 * extractSurface builds the surface of a volume at an iso value by marching cubes: a voxel is
 * inside when its value is at or above the iso value, and each cube of 8 neighbouring voxels gets
 * the triangles that separate its inside corners from its outside ones. The triangles of each of
 * the 256 corner cases are worked out once, from the rule that on a cube face the iso line keeps
 * the inside corners apart when they lie diagonally opposite. Neighbouring cubes decide a shared
 * face alike, so the surface has no holes.
 */
public class JnSurface
{
    /**
     * Strips of triangles: a flat list in which each strip is its number of points followed by
     * the point indices. The triangles of a strip are the points i, i+1, i+2; every second one is
     * turned (its first two points swapped) to keep the surface's winding.
     */
    public static class TriangleStrips
    {
        private int[] data;
        private int numStrips;

        public TriangleStrips(int[] data, int numStrips)
        {
            this.data = data;
            this.numStrips = numStrips;
        }

        public int[] getData()
        {
            return data;
        }

        public int getNumStrips()
        {
            return numStrips;
        }
    }

    protected JnTupleArrayFloat points = null;
    protected JnTupleArrayFloat pointNormals = null;
    protected JnTupleArrayInt triangles = null;
    protected TriangleStrips triangleStrips = null;

    public JnSurface()
    {
    }

    /**
     * A surface of the given points and triangles.
     */
    public JnSurface(JnTupleArrayFloat points, JnTupleArrayInt triangles)
    {
        this.points = points;
        this.triangles = triangles;
    }

    public JnTupleArrayFloat getPoints()
    {
        return points;
    }

    public JnTupleArrayFloat getPointNormals()
    {
        return pointNormals;
    }

    public JnTupleArrayInt getTriangles()
    {
        return triangles;
    }

    public TriangleStrips getTriangleStrips()
    {
        return triangleStrips;
    }

    public int[] getTriangleStripsData()
    {
        return triangleStrips == null ? null : triangleStrips.getData();
    }

    public int getNumTriangleStrips()
    {
        return triangleStrips == null ? 0 : triangleStrips.getNumStrips();
    }

    void setPoints(JnTupleArrayFloat points)
    {
        this.points = points;
    }

    // ------------------------------------------------------------------ marching cubes

    /** Corner c of a cube lies at (c & 1, (c >> 1) & 1, (c >> 2) & 1). */
    private static final int[][] FACES = {
        // the four corners of each face, counter-clockwise seen from outside the cube
        { 0, 4, 6, 2 }, { 1, 3, 7, 5 }, { 0, 1, 5, 4 }, { 2, 6, 7, 3 }, { 0, 2, 3, 1 }, { 4, 5, 7, 6 },
    };

    /** For each corner case, the triangles as triples of cube edges. */
    private static final int[][] TRIANGLES = new int[256][];

    static {
        for (int cube = 0; cube < 256; cube++) {
            TRIANGLES[cube] = triangulate(cube);
        }
    }

    /**
     * Edges 0-3 run along x from corners 0, 2, 4, 6; edges 4-7 along y from 0, 1, 4, 5; edges
     * 8-11 along z from 0, 1, 2, 3.
     */
    private static int edge(int a, int b)
    {
        int base = Math.min(a, b);
        int bit = a ^ b;
        if (bit == 1)
            return base >> 1;
        if (bit == 2)
            return 4 + ((base & 1) | ((base >> 2) << 1));
        return 8 + base;
    }

    /** The start corner of an edge. */
    private static int edgeStart(int e)
    {
        int i = e & 3;
        if (e < 4)
            return i << 1;
        if (e < 8)
            return (i & 1) | ((i >> 1) << 2);
        return i;
    }

    private static int[] triangulate(int cube)
    {
        // On each face the iso line runs from an edge where the boundary leaves the inside to
        // the nearest edge before it where the boundary enters it again.
        int[] next = new int[12];
        java.util.Arrays.fill(next, -1);
        for (int f = 0; f < 6; f++) {
            int[] q = FACES[f];
            for (int k = 0; k < 4; k++) {
                if (inside(cube, q[k]) && !inside(cube, q[(k + 1) & 3])) {
                    for (int j = 1; j < 4; j++) {
                        int m = (k - j + 4) & 3;
                        if (!inside(cube, q[m]) && inside(cube, q[(m + 1) & 3])) {
                            next[edge(q[k], q[(k + 1) & 3])] = edge(q[m], q[(m + 1) & 3]);
                            break;
                        }
                    }
                }
            }
        }
        // The iso lines join into closed polygons around the cube; each becomes a fan. Walked this
        // way a polygon turns clockwise seen from outside the object, so the fan is reversed.
        int[] tris = new int[36];
        int n = 0;
        boolean[] used = new boolean[12];
        for (int e = 0; e < 12; e++) {
            if (next[e] < 0 || used[e])
                continue;
            int[] poly = new int[12];
            int len = 0;
            for (int p = e; !used[p]; p = next[p]) {
                used[p] = true;
                poly[len++] = p;
            }
            // The fan starts at a point none of whose diagonals lies in a cube face, where a
            // neighbouring cube could draw the same diagonal. Every case has such a point.
            int apex = 0;
            while (!clearApex(poly, len, apex))
                apex++;
            for (int i = 1; i < len - 1; i++) {
                tris[n++] = poly[apex];
                tris[n++] = poly[(apex + i + 1) % len];
                tris[n++] = poly[(apex + i) % len];
            }
        }
        int[] result = new int[n];
        System.arraycopy(tris, 0, result, 0, n);
        return result;
    }

    /** Tells whether no diagonal from point apex of the polygon joins two edges of one face. */
    private static boolean clearApex(int[] poly, int len, int apex)
    {
        for (int i = 2; i < len - 1; i++) {
            if (shareFace(poly[apex], poly[(apex + i) % len]))
                return false;
        }
        return true;
    }

    private static boolean shareFace(int e1, int e2)
    {
        for (int f = 0; f < 6; f++) {
            int[] q = FACES[f];
            boolean has1 = false, has2 = false;
            for (int k = 0; k < 4; k++) {
                int e = edge(q[k], q[(k + 1) & 3]);
                has1 |= e == e1;
                has2 |= e == e2;
            }
            if (has1 && has2)
                return true;
        }
        return false;
    }

    private static boolean inside(int cube, int corner)
    {
        return (cube & (1 << corner)) != 0;
    }

    private float[] pts = null;
    private int npts = 0;
    private int[] tris = null;
    private int ntris = 0;

    /**
     * Extracts the surface of a volume at an iso value by marching cubes, replacing what this
     * surface held. The points come out in voxel index units times the spacing, so voxel (i, j, k)
     * is at (i * sx, j * sy, k * sz).
     *
     * @param volData   the voxels, x fastest, then y, then z
     * @param offset    the index of voxel (0, 0, 0) in volData
     * @param dims      the volume size {dx, dy, dz}
     * @param isoValue  a voxel at or above this value is inside
     * @param sx        the spacing along x
     * @param sy        the spacing along y
     * @param sz        the spacing along z
     * @param monitor   told of the progress, slice by slice; may be null
     */
    public void extractSurface(short[] volData, int offset, int[] dims, short isoValue, double sx, double sy,
                               double sz, TaskMonitor monitor)
    {
        final String task = "extractSurface";
        int dx = dims[0];
        int dy = dims[1];
        int dz = dims[2];
        int plane = dx * dy;
        pts = new float[3 * 1024];
        npts = 0;
        tris = new int[3 * 1024];
        ntris = 0;

        // Point indices of the cut edges: x and y edges of the two slices of the current layer of
        // cubes (slice parity picks the array) and the z edges between them.
        int[][] xEdges = new int[2][plane];
        int[][] yEdges = new int[2][plane];
        int[] zEdges = new int[plane];
        java.util.Arrays.fill(xEdges[0], -1);
        java.util.Arrays.fill(yEdges[0], -1);
        int[] cubeEdges = new int[12];
        int[] val = new int[8];

        if (monitor != null)
            monitor.taskBegin(task, dz - 1);
        for (int z = 0; z < dz - 1; z++) {
            int[] xTop = xEdges[(z + 1) & 1];
            int[] yTop = yEdges[(z + 1) & 1];
            java.util.Arrays.fill(xTop, -1);
            java.util.Arrays.fill(yTop, -1);
            java.util.Arrays.fill(zEdges, -1);
            for (int y = 0; y < dy - 1; y++) {
                for (int x = 0; x < dx - 1; x++) {
                    int cube = 0;
                    for (int c = 0; c < 8; c++) {
                        int cx = x + (c & 1);
                        int cy = y + ((c >> 1) & 1);
                        int cz = z + ((c >> 2) & 1);
                        val[c] = volData[offset + cz * plane + cy * dx + cx];
                        if (val[c] >= isoValue)
                            cube |= 1 << c;
                    }
                    int[] t = TRIANGLES[cube];
                    if (t.length == 0)
                        continue;
                    for (int i = 0; i < t.length; i++) {
                        int e = t[i];
                        int c = edgeStart(e);
                        int cx = x + (c & 1);
                        int cy = y + ((c >> 1) & 1);
                        int cz = z + ((c >> 2) & 1);
                        int idx = cy * dx + cx;
                        int[] cache;
                        int axis;
                        if (e < 4) {
                            cache = xEdges[cz & 1];
                            axis = 1;
                        } else if (e < 8) {
                            cache = yEdges[cz & 1];
                            axis = 2;
                        } else {
                            cache = zEdges;
                            axis = 4;
                        }
                        if (cache[idx] < 0) {
                            double v0 = val[c];
                            double v1 = val[c | axis];
                            double f = (isoValue - v0) / (v1 - v0);
                            cache[idx] = addPoint((float) ((cx + (axis == 1 ? f : 0)) * sx),
                                                  (float) ((cy + (axis == 2 ? f : 0)) * sy),
                                                  (float) ((cz + (axis == 4 ? f : 0)) * sz));
                        }
                        cubeEdges[i % 3] = cache[idx];
                        if (i % 3 == 2)
                            addTriangle(cubeEdges[0], cubeEdges[1], cubeEdges[2]);
                    }
                }
            }
            if (monitor != null)
                monitor.taskProgress(task, z + 1);
        }
        points = new JnTupleArrayFloat(pts, npts);
        triangles = new JnTupleArrayInt(tris, ntris);
        pointNormals = null;
        triangleStrips = null;
        pts = null;
        tris = null;
        if (monitor != null)
            monitor.taskDone(task);
    }

    private int addPoint(float x, float y, float z)
    {
        if (3 * npts + 3 > pts.length) {
            float[] p = new float[2 * pts.length];
            System.arraycopy(pts, 0, p, 0, 3 * npts);
            pts = p;
        }
        pts[3 * npts] = x;
        pts[3 * npts + 1] = y;
        pts[3 * npts + 2] = z;
        return npts++;
    }

    private void addTriangle(int a, int b, int c)
    {
        if (3 * ntris + 3 > tris.length) {
            int[] t = new int[2 * tris.length];
            System.arraycopy(tris, 0, t, 0, 3 * ntris);
            tris = t;
        }
        tris[3 * ntris] = a;
        tris[3 * ntris + 1] = b;
        tris[3 * ntris + 2] = c;
        ntris++;
    }

    // ------------------------------------------------------------------ normals and strips

    /**
     * Sets a unit normal at each point: the sum of the normals of the triangles around it,
     * weighted by their areas. A point no triangle uses gets (0, 0, 0).
     */
    public void generatePointNormals()
    {
        int n = points.getNumTuples();
        float[] p = points.getData();
        float[] nrm = new float[3 * n];
        int[] t = triangles.getData();
        for (int i = 0; i < triangles.getNumTuples(); i++) {
            int a = 3 * t[3 * i];
            int b = 3 * t[3 * i + 1];
            int c = 3 * t[3 * i + 2];
            double ux = p[b] - p[a], uy = p[b + 1] - p[a + 1], uz = p[b + 2] - p[a + 2];
            double vx = p[c] - p[a], vy = p[c + 1] - p[a + 1], vz = p[c + 2] - p[a + 2];
            float nx = (float) (uy * vz - uz * vy);
            float ny = (float) (uz * vx - ux * vz);
            float nz = (float) (ux * vy - uy * vx);
            nrm[a] += nx; nrm[a + 1] += ny; nrm[a + 2] += nz;
            nrm[b] += nx; nrm[b + 1] += ny; nrm[b + 2] += nz;
            nrm[c] += nx; nrm[c + 1] += ny; nrm[c + 2] += nz;
        }
        for (int i = 0; i < 3 * n; i += 3) {
            double len = Math.sqrt(nrm[i] * nrm[i] + nrm[i + 1] * nrm[i + 1] + nrm[i + 2] * nrm[i + 2]);
            if (len > 0) {
                nrm[i] /= len;
                nrm[i + 1] /= len;
                nrm[i + 2] /= len;
            }
        }
        pointNormals = new JnTupleArrayFloat(nrm, n);
    }

    /**
     * Joins the triangles into strips, greedily: a strip grows across the edge of its last two
     * points while the triangle there is not yet in a strip. The triangles are kept.
     */
    public void convertTrianglesToStrips()
    {
        int nt = triangles.getNumTuples();
        int[] t = triangles.getData();
        long np = points.getNumTuples();
        // half edge (a, b) -> triangle holding it
        HashMap<Long, Integer> halfEdges = new HashMap<Long, Integer>(4 * nt);
        for (int i = 0; i < nt; i++) {
            for (int k = 0; k < 3; k++) {
                halfEdges.put(t[3 * i + k] * np + t[3 * i + (k + 1) % 3], i);
            }
        }
        boolean[] used = new boolean[nt];
        int[] data = new int[4 * nt];
        int len = 0;
        int nstrips = 0;
        for (int i = 0; i < nt; i++) {
            if (used[i])
                continue;
            used[i] = true;
            int countAt = len++;
            data[len++] = t[3 * i];
            data[len++] = t[3 * i + 1];
            data[len++] = t[3 * i + 2];
            int count = 3;
            while (true) {
                int u = data[len - 2];
                int w = data[len - 1];
                // triangle count - 2 of the strip is next: even ones hold (u, w), odd ones (w, u)
                Integer nb = ((count & 1) != 0) ? halfEdges.get(w * np + u) : halfEdges.get(u * np + w);
                if (nb == null || used[nb.intValue()])
                    break;
                int j = nb.intValue();
                int third = t[3 * j] + t[3 * j + 1] + t[3 * j + 2] - u - w;
                if (len + 1 > data.length) {
                    int[] d = new int[2 * data.length];
                    System.arraycopy(data, 0, d, 0, len);
                    data = d;
                }
                used[j] = true;
                data[len++] = third;
                count++;
            }
            data[countAt] = count;
            nstrips++;
        }
        int[] result = new int[len];
        System.arraycopy(data, 0, result, 0, len);
        triangleStrips = new TriangleStrips(result, nstrips);
    }
}
