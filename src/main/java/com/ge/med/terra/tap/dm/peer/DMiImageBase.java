package com.ge.med.terra.tap.dm.peer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/** The pixels of one frame, also drawable as an icon. */
public interface DMiImageBase
{
    public BufferedImage getPixelData();
    public int getIconWidth();
    public int getIconHeight();
    public void paintIcon(Component c, Graphics g, int x, int y);
}
