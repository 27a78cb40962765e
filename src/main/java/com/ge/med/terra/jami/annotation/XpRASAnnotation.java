package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.CPoint;

/**
 * The patient directions at the four edges of a view, from the RAS points of three of its
 * corners: each edge gets the letters of the directions it points to (R or L, A or P, S or I),
 * the strongest first, e.g. "A" or "SR".
 */
public class XpRASAnnotation
{
    private String north = "";
    private String south = "";
    private String east = "";
    private String west = "";

    /**
     * @param ul the upper left corner of the view, RAS
     * @param ur the upper right corner
     * @param br the bottom right corner
     */
    public void set(CPoint ul, CPoint ur, CPoint br)
    {
        double[] right = { ur.x - ul.x, ur.y - ul.y, ur.z - ul.z };
        double[] up = { ur.x - br.x, ur.y - br.y, ur.z - br.z };
        east = label(right, 1);
        west = label(right, -1);
        north = label(up, 1);
        south = label(up, -1);
    }

    /** The letters of sign * d, strongest first; parts under a thousandth of d are left out. */
    private static String label(double[] d, int sign)
    {
        final String[] POS = { "R", "A", "S" };
        final String[] NEG = { "L", "P", "I" };
        double len = Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
        Integer[] order = { 0, 1, 2 };
        final double[] a = { Math.abs(d[0]), Math.abs(d[1]), Math.abs(d[2]) };
        java.util.Arrays.sort(order, new java.util.Comparator<Integer>() {
            public int compare(Integer i, Integer j) {
                return Double.compare(a[j], a[i]);
            }
        });
        StringBuffer sb = new StringBuffer();
        for (int k = 0; k < 3; k++) {
            int i = order[k];
            if (len > 0 && a[i] > 1e-3 * len)
                sb.append(sign * d[i] > 0 ? POS[i] : NEG[i]);
        }
        return sb.toString();
    }

    public String getNorth()
    {
        return north;
    }

    public String getSouth()
    {
        return south;
    }

    public String getEast()
    {
        return east;
    }

    public String getWest()
    {
        return west;
    }
}
