/*
 * Turns a composite into one image object per frame and loads each frame's pixels only when asked.
 * getImages reads the layout tags, the given tags and the pixel-data offset in a single
 * composite.getValues call. Every frame then shares that element array, which supplies its width,
 * height and bytes per pixel. getPixelData loads the pixels under the image's lock and then
 * reports the use to fileImageManager, which may call dropPixels on images used longer ago.
 * unloadImage reports to the manager first and then releases the pixels. state and access are only
 * stored here for callers.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * One frame of a composite. Its size comes from the composite's tags; its pixels are read when
 * first asked for and may be unloaded again by the fileImageManager.
 */
public class fileImage implements DMiImage
{
    /** The tags of an image's layout, read for every image. */
    private static final int[][] IMAGE_TAGS = {
        { 0x0002, 0x0010 }, { 0x0020, 0x0032 }, { 0x0020, 0x0037 }, { 0x0028, 0x0002 },
        { 0x0028, 0x0004 }, { 0x0028, 0x0008 }, { 0x0028, 0x0010 }, { 0x0028, 0x0011 },
        { 0x0028, 0x0030 }, { 0x0028, 0x0100 }, { 0x0028, 0x0101 }, { 0x0028, 0x0103 } };

    private DMiComposite composite;
    private int frameNumber;
    private DMTag[] tags;
    /**
     * bytes is bytes per pixel, rounded up from the bit count.
     */
    private int width, height, bytes;
    private BufferedImage image;
    private int state, access;

    private fileImage(DMiComposite composite, int frameNumber, DMTag[] tags, DMElement[] tget)
    {
        this.composite = composite;
        this.frameNumber = frameNumber;
        this.tags = tags;
        // Rows (0028,0010) gives the height and Columns (0028,0011) the width. getImages has
        // already checked that Rows is present; both casts expect Integer values.
        height = ((Integer) dicomImageGen.get(tget, 0x28, 0x10)).intValue();
        width = ((Integer) dicomImageGen.get(tget, 0x28, 0x11)).intValue();
        // Rounds up to whole bytes: 16 bits × 1 sample gives (16+7)/8 = 2, and 8 bits × 3 samples
        // gives (24+7)/8 = 3.
        bytes = (getBitsPerPix(tget) + 7) / 8;
    }

    /**
     * The layout tags, the given ones and the pixel data (offset only, last), sorted and filled
     * from the composite.
     */
    public static DMElement[] getImageTags(DMiComposite comp, DMTag[] tags)
    {
        // With null tags only the layout tags and the pixel data are requested; with two given
        // tags the array holds 12 + 2 + 1 = 15 elements.
        int extra = (tags == null) ? 0 : tags.length;
        DMElement[] e = new DMElement[IMAGE_TAGS.length + extra + 1];
        for (int i = 0; i < IMAGE_TAGS.length; i++)
            e[i] = new DMElement(IMAGE_TAGS[i][0], IMAGE_TAGS[i][1]);
        for (int i = 0; i < extra; i++)
            e[IMAGE_TAGS.length + i] = new DMElement(tags[i].getGroup(), tags[i].getElement());
        e[e.length - 1] = new DMElement(0x7fe0, 0x10);
        // Marked not to be filled, so only the pixel data's place is read; fileComposite.getValues
        // also leaves it out of its cache.
        e[e.length - 1].setFillValue(false);
        Arrays.sort(e);
        comp.getValues(e);
        return e;
    }

    /** Bits allocated times samples per pixel, e.g. 16 for CT and 24 for RGB. */
    public static int getBitsPerPix(DMElement[] tget)
    {
        // A missing Bits Allocated (0028,0100) counts as 16 and a missing Samples per Pixel
        // (0028,0002) as 1, so a file lacking both gives 16.
        Object bits = dicomImageGen.get(tget, 0x28, 0x100);
        Object samples = dicomImageGen.get(tget, 0x28, 0x02);
        return ((bits == null) ? 16 : ((Integer) bits).intValue())
            * ((samples == null) ? 1 : ((Integer) samples).intValue());
    }

    /** One image per frame; null when the composite has no image. */
    public static fileImage[] getImages(DMiComposite comp, DMTag[] tags)
    {
        DMElement[] tget = getImageTags(comp, tags);
        if (dicomImageGen.get(tget, 0x28, 0x10) == null)
            return null;
        Object frames = dicomImageGen.get(tget, 0x28, 0x08);
        // Number of Frames (0028,0008) is read as text and trimmed, so "3 " gives three images
        // sharing one tget; without it there is one frame.
        int n = (frames == null) ? 1 : Integer.parseInt(frames.toString().trim());
        fileImage[] imgs = new fileImage[n];
        for (int i = 0; i < n; i++)
            imgs[i] = new fileImage(comp, i, tags, tget);
        return imgs;
    }

    /** The image of one frame only. */
    public static DMiImage[] getImages(DMiComposite comp, DMTag[] tags, int frame)
    {
        DMElement[] tget = getImageTags(comp, tags);
        if (dicomImageGen.get(tget, 0x28, 0x10) == null)
            return null;
        // The frame number is used as given; it is only used as an index when loadImage picks from
        // the decoded frames.
        return new DMiImage[] { new fileImage(comp, frame, tags, tget) };
    }

    public BufferedImage getPixelData()
    {
        BufferedImage img;
        // Loading and reading the field happen under this image's lock, but the manager is called
        // outside it, so trimming, which locks other images through dropPixels, never runs while
        // this lock is held.
        synchronized (this)
        {
            loadImage();
            img = image;
        }
        // Even if the manager later drops this image's pixels, only the field is cleared, so the
        // reference returned here stays usable.
        fileImageManager.getInstance().used(this);
        return img;
    }

    public synchronized void loadImage()
    {
        if (image != null)
            return;
        BufferedImage[] frames;
        try
        { frames = dicomImageGen.getImages(composite.getFilePath(), tags); }
        catch (UnsupportedOperationException ex)
        {
            dicomParser p = new dicomParser();
            InputStream is = composite.getInputStream();
            try
            {
                p.setFile(is);
                frames = dicomImageGen.getImages(p, tags);
            }
            catch (FileNotFoundException fnf)
            { throw new DMException(fnf); }
            finally
            { p.clearFile(); }
        }
        image = frames[frameNumber];
    }

    public synchronized void unloadImage()
    {
        // The manager is told first, so the memory it counts drops before the pixels are released.
        fileImageManager.getInstance().unloaded(this);
        image = null;
    }

    /** Called by the manager, which has already let go of the image. */
    synchronized void dropPixels()
    { image = null; }

    public void preLoad()
    { getPixelData(); }

    public void preUnload()
    { unloadImage(); }

    public void refresh()
    { unloadImage(); }

    public Object getProperty(Object key)
    { return getPixelData().getProperty(key.toString()); }

    public Object getValue(DMTag tag)
    { return composite.getValue(tag); }

    public DMiComposite getComposite()
    { return composite; }

    public void setState(int state)
    { this.state = state; }

    public int getState()
    { return state; }

    public void setAccess(int access)
    { this.access = access; }

    public int getAccess()
    { return access; }

    /** Bytes of the frame's pixels. */
    public int memorySize()
    { return width * height * bytes; }

    public int getFrameNumber()
    { return frameNumber; }

    public int getIconWidth()
    { return width; }

    public int getIconHeight()
    { return height; }

    /**
     * Loads the pixels if needed and draws them scaled to the frame's own width and height.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    { g.drawImage(getPixelData(), x, y, width, height, null); }
}
