/*
 * Streams a multi-frame composite through the session's DicomTransfer under one transfer id, where
 * transfer index 0 is the header and frame n is index n + 1. The constructor blocks until the
 * header has arrived and then opens a PesiComposite on the local file. All composite and tag
 * methods delegate to that PesiComposite, while the frame methods talk to the transfer.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;
import com.ge.med.terra.tap.util.clientServer.DicomTransfer;

import java.io.File;
import java.io.InputStream;

public
class RmMFComposite extends RmMFCompositeBase implements DMiComposite, DMTagValueInterface {

    private PesiComposite comp;
    private String localFile;
    private String remotefile;
    private int mftid;
    private DicomTransfer dt;

    void preLoad(int frame) {

    }

    void preUnload(int frame) {
    }

    void refresh(int frame) {

    }

    /**
     * The +1 skips the header slot, so frame 0 waits for transfer index 1.
     */
    void waitForFrame(int frame) throws InterruptedException {

        dt.waitForFrame(mftid, 0L, frame + 1);
    }

    void waitForFrame(int timeout, int frame) throws InterruptedException {

        dt.waitForFrame(mftid, timeout, frame + 1);
    }

    void topPriority(int frame) {
        dt.topPriority(mftid, frame + 1);
    }

    /**
     * When no composite is open yet, the header is moved to the front of the transfer before
     * waiting for it, and an interrupt is rethrown as a DMException. Each call opens a new
     * PesiComposite, replacing the previous one.
     */
    void waitForHeader() {
        if (comp == null) {
            dt.topPriority(mftid, 0);
        }
        try {
            dt.waitForFrame(mftid, 0L, 0);
        } catch (InterruptedException e) {
            throw new DMException(e);
        }
        comp = new PesiComposite(new File(localFile));
    }

    /**
     * The header is waited for inside the constructor, so getComp is non-null once it returns.
     */
    public RmMFComposite(String remotefile, String localfile, int tid, RmSession session) {

        dt = session.getTransfer();
        mftid = tid;
        this.remotefile = remotefile;
        this.localFile = localfile;

        waitForHeader();

    }

    @Override
    public PesiComposite getComp() {
        return comp;
    }

    public void delete() {

        getComp().delete();
    }

    public String getFilePath() {
        return getComp().getFilePath();
    }

    public String getID() {
        return getComp().getID();
    }

    public DMiImage[] getImages(DMTag[] tags) {
        return getComp().getImages(tags);
    }

    public DMiImage getImage(DMTag[] tags, int frame) {
        return getComp().getImage(tags, frame);
    }

    public InputStream getInputStream() {
        return getComp().getInputStream();
    }

    public DMTag[] getTags() {
        return getComp().getTags();
    }

    public String getType() {
        return getComp().getType();
    }

    public Object getValue(DMTag t) {
        return getComp().getValue(t);
    }

    public void getValues(DMElement[] elements) {
        getComp().getValues(elements);
    }

    public void setValues(DMElement[] elements) {
        getComp().setValues(elements);
    }
}
