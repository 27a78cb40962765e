package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMTag;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/** The composites of a file object, and their frames. */
public abstract class fileObjectBase
{
    protected fileComposite[] compList;

    /** The frames of all composites, in composite order. */
    public BufferedImage[] getPixelData(DMTag[] tags)
    {
        ArrayList all = new ArrayList();
        for (int i = 0; i < compList.length; i++)
        {
            BufferedImage[] imgs = compList[i].getPixelData(tags);
            for (int j = 0; imgs != null && j < imgs.length; j++)
                all.add(imgs[j]);
        }
        return (BufferedImage[]) all.toArray(new BufferedImage[all.size()]);
    }
}
