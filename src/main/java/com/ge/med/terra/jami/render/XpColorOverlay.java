package com.ge.med.terra.jami.render;

import java.io.Serializable;

/**
 * A colour overlay on an image, pixel for pixel: each overlay value indexes a colour table, and a
 * negative value leaves the image pixel as it is.
 */
public class XpColorOverlay implements Serializable
{
    private Object overlay;
    private int[] cmap;
    private int width;
    private int height;
    private int offset = 0;

    /**
     * @param overlay width*height indices, row by row.
     * @param cmap ARGB colours; the alpha blends the colour over the image.
     */
    public XpColorOverlay(byte[] overlay, int[] cmap, int width, int height) {
        this.overlay = overlay;
        this.cmap = cmap;
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * @return the index array, byte[] or short[].
     */
    public final Object getOverlay() {
        return overlay;
    }

    /**
     * @return where the first pixel's index lies in the overlay array.
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * @return the number of indices used, width*height.
     */
    public final int getLength() {
        return width * height;
    }

    /**
     * @return the colour of pixel i (row by row), or 0 (transparent) where the index is negative.
     */
    public final int getColor(int i) {
        int idx;
        if (overlay instanceof byte[]) {
            idx = ((byte[]) overlay)[offset + i];
        } else {
            idx = ((short[]) overlay)[offset + i];
        }
        return idx < 0 ? 0 : cmap[idx];
    }
}
