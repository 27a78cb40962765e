package com.ge.med.jnu.surface;

import static org.junit.Assert.*;

import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.geom.PatternVolumeData;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The marching-cubes rules and the filters the surface demo runs after it. */
public class JnSurfaceTest
{
    /** Every directed edge once and its reverse once: closed, and every triangle wound alike. */
    private static void assertClosedAndConsistent(JnSurface s)
    {
        int[] t = s.getTriangles().getData();
        long np = s.getPoints().getNumTuples();
        Set<Long> half = new HashSet<Long>();
        for (int i = 0; i < s.getTriangles().getNumTuples(); i++) {
            for (int k = 0; k < 3; k++) {
                assertTrue("directed edge twice", half.add(t[3 * i + k] * np + t[3 * i + (k + 1) % 3]));
            }
        }
        for (Long e : half) {
            assertTrue("open edge", half.contains((e % np) * np + e / np));
        }
    }

    /** The enclosed volume by the divergence theorem: positive when the triangles face out. */
    private static double volume(JnSurface s)
    {
        float[] p = s.getPoints().getData();
        int[] t = s.getTriangles().getData();
        double vol = 0;
        for (int i = 0; i < 3 * s.getTriangles().getNumTuples(); i += 3) {
            int a = 3 * t[i], b = 3 * t[i + 1], c = 3 * t[i + 2];
            vol += (p[a] * (p[b + 1] * p[c + 2] - p[b + 2] * p[c + 1])
                    - p[a + 1] * (p[b] * p[c + 2] - p[b + 2] * p[c])
                    + p[a + 2] * (p[b] * p[c + 1] - p[b + 1] * p[c])) / 6;
        }
        return vol;
    }

    @Test
    public void sphereGivesClosedOutwardSurfaceOfItsVolume()
    {
        PatternVolumeData.SphereShort sphere = new PatternVolumeData.SphereShort(32, 32, 24, 0.8, (short) 1000);
        JnSurface s = new JnSurface();
        s.extractSurface(sphere.volData, sphere.volDataOffset, new int[] { 32, 32, 24 }, (short) 500, 1, 1, 2, null);
        assertTrue(s.getPoints().getNumTuples() > 0);
        assertClosedAndConsistent(s);
        // radius 0.8 * 12 = 9.6 voxels, z spacing 2: about 4/3 pi 9.6^3 * 2
        double expected = 4.0 / 3 * Math.PI * Math.pow(9.6, 3) * 2;
        assertEquals(expected, volume(s), 0.1 * expected);
        // V - E + F = 2 for one sphere
        int nt = s.getTriangles().getNumTuples();
        assertEquals(2, s.getPoints().getNumTuples() - 3 * nt / 2 + nt);
    }

    @Test
    public void noisyVolumeStaysClosedAndAnIsoValueCountsAsInside()
    {
        int n = 16;
        short[] v = new short[n * n * n];
        java.util.Random r = new java.util.Random(7);
        for (int z = 1; z < n - 1; z++)
            for (int y = 1; y < n - 1; y++)
                for (int x = 1; x < n - 1; x++)
                    v[(z * n + y) * n + x] = (short) r.nextInt(200);
        JnSurface s = new JnSurface();
        // every ambiguous face and cube case turns up; neighbours must still agree
        s.extractSurface(v, 0, new int[] { n, n, n }, (short) 100, 1, 1, 1, null);
        assertClosedAndConsistent(s);
        assertTrue(volume(s) > 0);

        // one voxel exactly at the iso value is inside: its surface passes through the voxel
        short[] one = new short[27];
        one[13] = 100;
        s.extractSurface(one, 0, new int[] { 3, 3, 3 }, (short) 100, 1, 1, 1, null);
        assertEquals(6, s.getPoints().getNumTuples());
        float[] p = s.getPoints().getData();
        for (int i = 0; i < 18; i += 3) {
            double d = Math.abs(p[i] - 1) + Math.abs(p[i + 1] - 1) + Math.abs(p[i + 2] - 1);
            assertEquals(0, d, 1e-6);
        }
        // values interpolate: 0 at x = 0 and 100 at x = 1 reach iso 25 at x = 0.25
        one[13] = 100;
        s.extractSurface(one, 0, new int[] { 3, 3, 3 }, (short) 25, 1, 1, 1, null);
        p = s.getPoints().getData();
        float minx = Float.MAX_VALUE;
        for (int i = 0; i < 3 * s.getPoints().getNumTuples(); i += 3)
            minx = Math.min(minx, p[i]);
        assertEquals(0.25, minx, 1e-6);
    }

    @Test
    public void filtersKeepTheSurfaceFacingOut()
    {
        PatternVolumeData.SphereShort sphere = new PatternVolumeData.SphereShort(40, 40, 40, 0.8, (short) 1000);
        JnSurface s = new JnSurface();
        s.extractSurface(sphere.volData, sphere.volDataOffset, new int[] { 40, 40, 40 }, (short) 500, 1, 1, 1, null);
        double vol = volume(s);

        // a mirroring transform keeps the triangles facing out
        JnMatrix4d mirror = new JnMatrix4d(new double[] { -0.5, 0, 0, 10, 0, 0.5, 0, 0, 0, 0, 0.5, 0, 0, 0, 0, 1 });
        JnFilterSurface.transform(s, mirror);
        assertEquals(vol / 8, volume(s), 1e-3 * vol);

        int before = s.getPoints().getNumTuples();
        JnSurface d = JnFilterSurface.decimateSurface(s);
        int after = d.getPoints().getNumTuples();
        assertTrue(after > 0 && after < before / 2);
        assertEquals(vol / 8, volume(d), 0.15 * vol / 8);

        JnFilterSurface.smoothSurface(d);
        d.generatePointNormals();
        assertEquals(after, d.getPointNormals().getNumTuples());
        // the normal of the point farthest along +x points along +x
        float[] p = d.getPoints().getData();
        int best = 0;
        for (int i = 0; i < after; i++)
            if (p[3 * i] > p[3 * best])
                best = i;
        assertTrue(d.getPointNormals().getData()[3 * best] > 0.9);

        // strips give back every triangle, every second one turned to its own winding
        d.convertTrianglesToStrips();
        Set<String> fromStrips = new HashSet<String>();
        int[] sd = d.getTriangleStripsData();
        int k = 0;
        for (int i = 0; i < d.getNumTriangleStrips(); i++) {
            int cnt = sd[k++];
            for (int j = 0; j < cnt - 2; j++) {
                int a = sd[k + j], b = sd[k + j + 1], c = sd[k + j + 2];
                fromStrips.add((j & 1) == 0 ? key(a, b, c) : key(b, a, c));
            }
            k += cnt;
        }
        int[] t = d.getTriangles().getData();
        Set<String> tris = new HashSet<String>();
        for (int i = 0; i < 3 * d.getTriangles().getNumTuples(); i += 3)
            tris.add(key(t[i], t[i + 1], t[i + 2]));
        assertEquals(tris, fromStrips);
        assertTrue(d.getNumTriangleStrips() < d.getTriangles().getNumTuples() / 2);
    }

    /** A triangle as a key that is the same for each rotation of its points. */
    private static String key(int a, int b, int c)
    {
        if (a < b && a < c)
            return a + "," + b + "," + c;
        if (b < c)
            return b + "," + c + "," + a;
        return c + "," + a + "," + b;
    }
}
