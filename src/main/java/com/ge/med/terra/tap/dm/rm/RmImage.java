/*
 * Presents one frame of a remote composite as an image. An RmImage is built either from an
 * RmComposite and a frame number, as getImages does, or from an RmObject, whose first composite
 * makeComposite finds lazily. Image calls then go to frame frameNumber of that composite's local
 * PesiComposite, while loading, unloading, preloading and refresh act on the whole shared
 * composite.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.io.Serializable;

class RmImage extends RmImageBase implements DMiImage {

    RmComposite composite;
    DMiImage image;
    RmObject dmoImage;
    int frameNumber;

    /**
     * Per-frame record the server sends in answer to MSG_OGET_DMIMAGE; RmImage$Info is listed in
     * Msg.CARRIED so it can be read back.
     */
    static
        class Info implements Serializable {
        public String cid;
        public int frameNumber;

        public Info(String cid, int frameNumber) {
            this.cid = cid;
            this.frameNumber = frameNumber;
        }
    }

    public RmImage(RmComposite composite, int frameNumber) {
        this.composite = composite;
        this.frameNumber = frameNumber;
    }

    public RmImage(RmObject dmoImage, int frameNumber) {
        this.dmoImage = dmoImage;
        this.frameNumber = frameNumber;
    }

    public int getIconHeight() {
        return getImage().getIconHeight();
    }

    public int getIconWidth() {
        return getImage().getIconWidth();
    }

    public Object getProperty(Object key) {
        makeComposite();

        // The "waitForImage" key only blocks until the composite has loaded and then returns null;
        // any other key is passed to the frame image.
        if ("waitForImage".equals(key)) {
            try {
                composite.waitForComposite();
            } catch (InterruptedException e) {
                throw new DMException(e);
            }
            return null;
        }

        return getImage().getProperty(key);
    }

    public void preLoad() {
        makeComposite();
        composite.preLoad();
    }

    public void preUnload() {
        if (composite != null) {
            composite.preUnload();
        }
    }

    public void refresh() {
        makeComposite();
        composite.refresh();
    }

    /**
     * dmoImage must be set when no composite was given, since only then is the composite looked up
     * here.
     */
    private void makeComposite() {
        if (composite != null) {
            return;
        }

        composite = (RmComposite) dmoImage.getComposites(null)[0];
    }

    /**
     * Values already cached on dmoImage are returned without loading the composite.
     */
    public Object getValue(DMTag tag) {
        if (dmoImage != null) {
            if (dmoImage.cacheContains(tag)) {
                return dmoImage.getValue(tag);
            }
        }

        makeComposite();
        return composite.getValue(tag);
    }

    public DMiComposite getComposite() {
        makeComposite();

        return composite;
    }

    public void setState(int state) {
    }

    public int getState() {
        makeComposite();
        return composite.getState();
    }

    public void setAccess(int access) {
    }

    public int getAccess() {
        return 0;
    }

    public int memorySize() {
        return 0;
    }

    public void unloadImage() {
        makeComposite();
        composite.unloadComposite();
    }

    public void loadImage() {
        makeComposite();
        composite.loadComposite(null);
    }

    public int getFrameNumber() {
        return frameNumber;
    }

    @Override
    protected DMiImage getImage() {
        if (image == null) {
            makeComposite();
            // frameNumber is used directly as an array index, so it must be zero-based; the image
            // is fetched once and kept.
            image = composite.getComposite().getImages(null)[frameNumber];
        }

        return image;
    }

}
