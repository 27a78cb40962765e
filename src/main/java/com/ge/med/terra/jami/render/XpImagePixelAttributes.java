package com.ge.med.terra.jami.render;

import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * How the values of one image layer become grey levels or colours: the window (in modality
 * values), video inversion and an optional colour map the windowed values index into.
 */
public class XpImagePixelAttributes implements Serializable
{
    private double windowWidth = 1.0;
    private double windowLevel = 0.0;
    /**
     * false until a window is set; a renderer then takes the image's default window.
     */
    private boolean windowingSet = false;
    private boolean videoInverted = false;
    private IndexColorModel colormap = null;

    public XpImagePixelAttributes() {
    }

    /**
     * @param ww the window width, in modality values.
     * @param wl the window level (centre), in modality values.
     */
    public final void setWindowing(double ww, double wl) {
        windowWidth = ww;
        windowLevel = wl;
        windowingSet = true;
    }

    public final double getWindowWidth() {
        return windowWidth;
    }

    public final double getWindowLevel() {
        return windowLevel;
    }

    /**
     * @return the modality value shown black (white when inverted): level - width/2.
     */
    public final double getWindowMin() {
        return windowLevel - windowWidth * 0.5;
    }

    /**
     * @return the modality value shown white (black when inverted): level + width/2.
     */
    public final double getWindowMax() {
        return windowLevel + windowWidth * 0.5;
    }

    final boolean isWindowingSet() {
        return windowingSet;
    }

    public final void setVideoInverted(boolean videoInverted) {
        this.videoInverted = videoInverted;
    }

    public final boolean isVideoInverted() {
        return videoInverted;
    }

    /**
     * @param colormap indexed by the windowed value scaled to its map size, or null for grey.
     */
    public final void setColormap(IndexColorModel colormap) {
        this.colormap = colormap;
    }

    public final IndexColorModel getColormap() {
        return colormap;
    }

    /**
     * Copies every attribute of other.
     */
    public final void set(XpImagePixelAttributes other) {
        windowWidth = other.windowWidth;
        windowLevel = other.windowLevel;
        windowingSet = other.windowingSet;
        videoInverted = other.videoInverted;
        colormap = other.colormap;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        IndexColorModel cm = colormap;
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("windowWidth", windowWidth);
        fields.put("windowLevel", windowLevel);
        fields.put("windowingSet", windowingSet);
        fields.put("videoInverted", videoInverted);
        fields.put("colormap", null);
        out.writeFields();
        int[] rgbs = null;
        if (cm != null) {
            rgbs = new int[cm.getMapSize()];
            cm.getRGBs(rgbs);
        }
        out.writeObject(rgbs);
        if (cm != null) {
            out.writeInt(cm.getPixelSize());
            out.writeInt(cm.getTransparentPixel());
            out.writeInt(cm.getTransferType());
            out.writeBoolean(cm.hasAlpha());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int[] rgbs = (int[]) in.readObject();
        if (rgbs != null) {
            int bits = in.readInt();
            int trans = in.readInt();
            int type = in.readInt();
            boolean alpha = in.readBoolean();
            colormap = new IndexColorModel(bits, rgbs.length, rgbs, 0, alpha, trans, type);
        }
    }
}
