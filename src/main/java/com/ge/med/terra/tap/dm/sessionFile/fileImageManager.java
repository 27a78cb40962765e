package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.Tap;

import java.util.LinkedHashSet;

/**
 * Keeps the loaded frames of file images within the memory set by tap.dm.ImageMemory (in MB,
 * default 256): when a load goes past it, the frames used longest ago are unloaded. While
 * paused (when images are being made) nothing is unloaded.
 */
public class fileImageManager
{
    private static fileImageManager instance = new fileImageManager();

    /** Loaded images, the one used longest ago first. */
    private LinkedHashSet loaded = new LinkedHashSet();
    private long used;
    private boolean pause;

    public static fileImageManager getInstance()
    { return instance; }

    public void setPause(boolean pause)
    {
        synchronized (this)
        {
            this.pause = pause;
        }
        trim();
    }

    /** Records a use of a loaded image, then unloads others while over the limit. */
    void used(fileImage img)
    {
        synchronized (this)
        {
            if (loaded.remove(img))
                used -= img.memorySize();
            loaded.add(img);
            used += img.memorySize();
        }
        trim();
    }

    synchronized void unloaded(fileImage img)
    {
        if (loaded.remove(img))
            used -= img.memorySize();
    }

    private void trim()
    {
        long limit = Long.parseLong(Tap.getProperty("tap.dm.ImageMemory", "256")) * 1024 * 1024;
        while (true)
        {
            fileImage oldest;
            synchronized (this)
            {
                if (pause || used <= limit || loaded.size() <= 1)
                    return;
                oldest = (fileImage) loaded.iterator().next();
                loaded.remove(oldest);
                used -= oldest.memorySize();
            }
            oldest.dropPixels();
        }
    }
}
