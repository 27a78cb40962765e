package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * This class implements an image that delegates to an underlying image for
 * a listing.
 */
public class ListImage implements DMiImage
{
    /**
     * getComposite returns this list wrapper, never dmi's own composite. Callers that walk from an
     * image back to its composite therefore stay within the list session.
     */
    protected ListComposite composite;
    /**
     * The underlying image. Apart from getComposite, every query and change passes straight to it.
     * This class keeps no image state of its own beyond these two references.
     */
    protected DMiImage dmi;
    
    /**
     * Creates a ListImage object.
     * 
     * @param composite The composite that parents this image.
     * @param dmi The underlying image object to which all work is delegated.
     */
	ListImage(ListComposite composite, DMiImage dmi) {
        // The constructor is package-private, so instances come only from ListComposite.getImages
        // in this package.
        this.composite = composite;
        this.dmi = dmi;
	}

	/**
     * Gets the access type of the image. {@link
     * DMiImage#getAccess()}
     */
	public int getAccess()
	{
        return (this.dmi.getAccess());
	}

	/**
     * Gets the composite of the image. {@link DMiImage#getComposite()}
     */
    public DMiComposite getComposite()
	{
        // This returns the wrapper passed to the constructor, not dmi.getComposite(). Its ID
        // therefore keeps the "<objectListId>|<originalCompositeId>" form.
        return (this.composite);
    }

	/**
     * Gets the icon height of the image. {@link DMiImage#getIconHeight()}
     */
    public int getIconHeight()
	{
        return (this.dmi.getIconHeight());
	}

	/**
     * Gets the icon width. {@link DMiImage#getIconWidth()}
     */
    public int getIconWidth()
	{
        return (this.dmi.getIconWidth());
    }

	/**
     * Returns the pixel data for this image. {@link DMiImage#getPixelData()}
     */
    public BufferedImage getPixelData()
	{
        return (this.dmi.getPixelData());
	}

	/**
     * Returns a single property value. {@link DMiImage#getProperty(Object)}
     */
	public Object getProperty(Object key)
	{
        return (this.dmi.getProperty(key));
    }

	/**
     * Gets the current state of this image. {@link DMiImage#getState()}
     */
	public int getState()
	{
        return (this.dmi.getState());
    }

	/**
     * Gets the value of a tag. {@link DMiImage#getValue(DMTag)}
 	 */
    public Object getValue(DMTag t)
	{
        return (this.dmi.getValue(t));
    }

	/**
     * Loads the image data into memory. {@link DMiImage#loadImage()}
     */
	public void loadImage()
	{
        this.dmi.loadImage();
    }

	/**
     * Gets the size, in bytes, of an image in memory. {@link
     * DMiImage#memorySize()}
 	 */
    public int memorySize()
	{
        // This reports the underlying image's size. The wrapper's own two references are not
        // counted.
        return (this.dmi.memorySize());
    }

	/**
     * Paints the image. {@link DMiImage#paintIcon(Component,Graphics,int,int)}
     */
    public void paintIcon(Component c,
                          Graphics g,
                          int x,
                          int y)
	{
        this.dmi.paintIcon(c, g, x, y);
	}

	/**
     * Invoked before the image is loaded. {@link DMiImage#preLoad()}
 	 */
    public void preLoad()
	{
        this.dmi.preLoad();
    }

	/**
     * Invoked before the image is unloaded. {@link DMiImage#preUnload()}
     */
	public void preUnload()
	{
        this.dmi.preUnload();
    }

	/**
     * Causes pixel data to be reloaded by the implementing class. {@link
     * DMiImage#refresh()}
 	 */
    public void refresh()
	{
        this.dmi.refresh();
    }

	/**
     * Sets the access type of the image. {@link DMiImage#setAccess(int)}
     */
	public void setAccess(int access)
	{
        this.dmi.setAccess(access);
	}

	/**
     * Sets the current state of this image. {@link DMiImage#setState(int)}
     */
	public void setState(int state)
	{
        this.dmi.setState(state);
	}

	/**
     * Unloads the image data from memory. {@link DMiImage#unloadImage()}
     */
	public void unloadImage()
	{
        this.dmi.unloadImage();
	}

    /**
     * Like the other getters, this answers with the underlying image's value.
     */
    public int getFrameNumber() {
        return dmi.getFrameNumber();
    }
	
}
