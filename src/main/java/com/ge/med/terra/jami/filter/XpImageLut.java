package com.ge.med.terra.jami.filter;

import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

/**
 * A named grey presentation curve: 256 output levels for the windowed values 0..255, kept as
 * 12-bit values (getPLUT) that getScale brings to 0..255. g1, g2 and g3 are gamma curves of rising
 * power (1.25, 1.5, 2), which darken the middle greys more and more and spread the bright ones.
 */
public class XpImageLut
{
    private static XpImageLut g1 = null;
    private static XpImageLut g2 = null;
    private static XpImageLut g3 = null;

    private String name;
    private short[] plut = new short[256];
    private ColorModel lut;

    private XpImageLut(String name, double gamma) {
        this.name = name;
        int[] rgb = new int[256];
        for (int i = 0; i < 256; i++) {
            plut[i] = (short) Math.round(Math.pow(i / 255.0, gamma) * 4095.0);
            int grey = (int) Math.round(plut[i] * getScale());
            rgb[i] = 0xff000000 | (grey << 16) | (grey << 8) | grey;
        }
        lut = new ColorModel(this, rgb);
    }

    public static synchronized XpImageLut g1() {
        if (g1 == null) {
            g1 = new XpImageLut("g1", 1.25);
        }
        return g1;
    }

    public static synchronized XpImageLut g2() {
        if (g2 == null) {
            g2 = new XpImageLut("g2", 1.5);
        }
        return g2;
    }

    public static synchronized XpImageLut g3() {
        if (g3 == null) {
            g3 = new XpImageLut("g3", 2.0);
        }
        return g3;
    }

    /**
     * @return the curve as a colour map for the render attributes.
     */
    public final IndexColorModel getLUT() {
        return lut;
    }

    /**
     * @return the 12-bit output level of each windowed value.
     */
    public final short[] getPLUT() {
        return plut;
    }

    /**
     * @return the factor from the 12-bit levels to 0..255.
     */
    public final double getScale() {
        return 255.0 / 4095.0;
    }

    public String toString() {
        return name;
    }

    /**
     * The colour map of a curve; its string form is the curve's name.
     */
    public static class ColorModel extends IndexColorModel
    {
        private XpImageLut imageLut;

        ColorModel(XpImageLut imageLut, int[] rgb) {
            super(16, rgb.length, rgb, 0, false, -1, DataBuffer.TYPE_USHORT);
            this.imageLut = imageLut;
        }

        public final XpImageLut getImageLut() {
            return imageLut;
        }

        public String toString() {
            return imageLut.toString();
        }
    }
}
