package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import javax.swing.Icon;

/**
 * Shared base for image wrappers that holds the peer and forwards pixel access and icon painting
 * to it, and getPixelData and getImageData return the same peer image.
 */
public abstract class DMImageBase implements Icon{

	protected DMiImage peer;
	public BufferedImage getPixelData()
	{
	        return     peer.getPixelData();
	}
    public RenderedImage getImageData() {
        return peer.getPixelData();
    }
    
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
	        peer.paintIcon(c, g, x, y);
	}

}
