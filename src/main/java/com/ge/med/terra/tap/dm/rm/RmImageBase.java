package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public abstract class RmImageBase implements DMiImage {

    /**
     * The image of the frame in the local copy of the composite.
     */
    protected abstract DMiImage getImage();

    public BufferedImage getPixelData() {
        return getImage().getPixelData();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        getImage().paintIcon(c, g, x, y);
    }
}
