package com.ge.med.terra.jami.filter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * A 3x3 convolution of the stored pixels of a one-band image (the border pixels are copied); the
 * results are clamped to the range of the pixel type.
 */
public class XpImageConvolution implements XpImageOp
{
    private String name;
    private float[] kernel;

    /**
     * @param kernel 9 weights, row by row.
     */
    public XpImageConvolution(String name, float[] kernel) {
        this.name = name;
        this.kernel = kernel;
    }

    /**
     * A sharpening kernel: the centre 1 + 8a, the neighbours -a (the weights sum to 1).
     */
    private static XpImageConvolution sharpen(String name, float a) {
        float[] k = new float[9];
        for (int i = 0; i < 9; i++) {
            k[i] = -a;
        }
        k[4] = 1 + 8 * a;
        return new XpImageConvolution(name, k);
    }

    /**
     * @return light sharpening.
     */
    public static XpImageConvolution S1() {
        return sharpen("S1", 0.125f);
    }

    /**
     * @return medium sharpening.
     */
    public static XpImageConvolution S2() {
        return sharpen("S2", 0.25f);
    }

    /**
     * @return strong sharpening.
     */
    public static XpImageConvolution S3() {
        return sharpen("S3", 0.5f);
    }

    /**
     * @return the edge enhancement for lung images.
     */
    public static XpImageConvolution lung() {
        return sharpen("Lu", 0.75f);
    }

    public final String getImageOpName() {
        return name;
    }

    /**
     * @param output a writable image like input (a BufferedImage).
     */
    public void execute(RenderedImage input, RenderedImage output) {
        Raster in = input.getData();
        WritableRaster out = ((BufferedImage) output).getRaster();
        int w = in.getWidth();
        int h = in.getHeight();
        int x0 = in.getMinX();
        int y0 = in.getMinY();
        int bits = in.getSampleModel().getSampleSize(0);
        boolean signed = in.getDataBuffer().getDataType() == DataBuffer.TYPE_SHORT;
        int min = signed ? -(1 << (bits - 1)) : 0;
        int max = signed ? (1 << (bits - 1)) - 1 : (1 << bits) - 1;
        int[] src = in.getPixels(x0, y0, w, h, (int[]) null);
        int[] dst = src.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                float s = 0;
                int k = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int row = (y + dy) * w + x;
                    for (int dx = -1; dx <= 1; dx++) {
                        s += kernel[k++] * src[row + dx];
                    }
                }
                int v = Math.round(s);
                dst[y * w + x] = (v < min) ? min : ((v > max) ? max : v);
            }
        }
        out.setPixels(out.getMinX(), out.getMinY(), w, h, dst);
    }
}
