package com.ge.med.terra.tap.util.tport.color;

/**
 * Named color tables of 256 entries, red in the low byte (r | g&lt;&lt;8 | b&lt;&lt;16):
 * "gray", "invert" (white to black) and "hot" (black, red, yellow, white). Other names give
 * gray.
 */
public class ColorTable
{
    private ColorTable() {}

    public static int[] getColorTable(String name)
    {
        int[] rgb = new int[256];
        for (int i = 0; i < 256; i++)
        {
            int r = i, g = i, b = i;
            if ("invert".equalsIgnoreCase(name))
                r = g = b = 255 - i;
            else if ("hot".equalsIgnoreCase(name))
            {
                r = Math.min(255, 3 * i);
                g = Math.max(0, Math.min(255, 3 * i - 255));
                b = Math.max(0, 3 * i - 510);
            }
            rgb[i] = r | (g << 8) | (b << 16);
        }
        return rgb;
    }
}
