package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;

import java.awt.image.BufferedImage;

public abstract class RmCompositeBase implements DMiComposite {

    /**
     * The local copy of the composite, loaded from the server when first needed.
     */
    protected abstract PesiComposite getComposite();

    public BufferedImage[] getPixelData(DMTag[] tags) {
        return getComposite().getPixelData(tags);
    }
}
