package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;

import java.awt.image.BufferedImage;

public abstract class RmMFCompositeBase implements DMiComposite {

    /**
     * The local copy of the multi-frame file, read once its header has arrived.
     */
    public abstract PesiComposite getComp();

    public BufferedImage[] getPixelData(DMTag[] tags) {
        return getComp().getPixelData(tags);
    }
}
