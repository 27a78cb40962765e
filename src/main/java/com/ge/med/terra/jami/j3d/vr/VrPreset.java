package com.ge.med.terra.jami.j3d.vr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A volume rendering preset: the colour and opacity of the values of a modality, given at
 * control points and interpolated linearly between them. Its text form (a .vrp file) holds a
 * line "name NAME", a line "modality XX" and one line a control point:
 * value (in modality units, e.g. HU) red green blue (0..255) opacity (of one ray step, 0..1).
 * Empty lines and lines starting with '#' are skipped.
 */
public class VrPreset implements Serializable
{
    public String name = "";
    public String modality = "";
    /** the control points sorted by value: {value, red, green, blue, opacity} each */
    public double[][] points = new double[0][];

    /** An empty preset. */
    public VrPreset()
    {
    }

    /**
     * Reads a preset from its text form; the stream is not closed.
     *
     * @throws IOException when the stream is null, cannot be read or a line is malformed
     */
    public VrPreset(InputStream is) throws IOException
    {
        if (is == null)
            throw new IOException("VrPreset: no preset stream");
        BufferedReader in = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
        Vector pts = new Vector();
        String line;
        while ((line = in.readLine()) != null)
        {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            StringTokenizer st = new StringTokenizer(line);
            String first = st.nextToken();
            if (first.equals("name"))
                name = line.substring(4).trim();
            else if (first.equals("modality"))
                modality = st.hasMoreTokens() ? st.nextToken() : "";
            else
            {
                try
                {
                    double[] p = new double[5];
                    p[0] = Double.parseDouble(first);
                    for (int i = 1; i < 5; i++)
                        p[i] = Double.parseDouble(st.nextToken());
                    int at = pts.size();
                    while (at > 0 && ((double[]) pts.elementAt(at - 1))[0] > p[0])
                        at--;
                    pts.insertElementAt(p, at);
                }
                catch (RuntimeException ex)
                {
                    throw new IOException("VrPreset: bad line \"" + line + "\"");
                }
            }
        }
        points = new double[pts.size()][];
        pts.copyInto(points);
    }

    /**
     * The colour of a value: 0xAARRGGBB, interpolated between the control points around it;
     * values beyond them take the first or last. An empty preset gives 0.
     */
    public int getColor(double value)
    {
        if (points.length == 0)
            return 0;
        double[] c = new double[4];
        if (value <= points[0][0])
            System.arraycopy(points[0], 1, c, 0, 4);
        else if (value >= points[points.length - 1][0])
            System.arraycopy(points[points.length - 1], 1, c, 0, 4);
        else
        {
            int i = 1;
            while (points[i][0] < value)
                i++;
            double[] p0 = points[i - 1];
            double[] p1 = points[i];
            double f = (value - p0[0]) / (p1[0] - p0[0]);
            for (int k = 0; k < 4; k++)
                c[k] = p0[k + 1] + f * (p1[k + 1] - p0[k + 1]);
        }
        int a = (int) Math.round(Math.max(0, Math.min(1, c[3])) * 255);
        return (a << 24) | (channel(c[0]) << 16) | (channel(c[1]) << 8) | channel(c[2]);
    }

    private static int channel(double v)
    {
        return (int) Math.round(Math.max(0, Math.min(255, v)));
    }
}
