/*
 * Stands on the client for a composite kept by the data server: tag values come from a local
 * cache, from a locally loaded PesiComposite, or from the server in one batched request. Loading
 * asks the server to write the composite to a temporary file; when the answer says the file is
 * compressed, decompression is handed to the session, which later calls taskDone or taskFailed.
 * Callers that need the composite block on lock until composite or compositeException is set, and
 * every path that stores a new composite or failure then notifies lock. The session's composite
 * manager is told of loads, accesses and preload requests.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.pesi.PesiComposite;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

public class RmComposite extends RmCompositeBase implements DMiComposite, DMTagValueInterface {
    public final static String IMAGE_NAME = "rmimage.";
    public final static String COMP_EXT = ".comp";
    public final static String UNCOMP_EXT = ".uncomp";

    /**
     * Tag values keyed by DMTag; containsKey is used, so a cached null counts as known and is not
     * asked for again.
     */
    final HashMap cache = new HashMap();
    String id;
    RmSession session;
    DMiImage[] images;
    /**
     * Monitor for the load handshake: waiters loop on it until composite or compositeException is
     * set.
     */
    Object lock = new Object();

    /*
     * PesiComposite resides here on client machine and is shared by allocated Images (RmImage)
     */
    PesiComposite composite;
    /**
     * Failure of the latest load, read by waiting threads after they wake.
     */
    RuntimeException compositeException;
    int access;
    int state;

    public RmComposite(RmSession session, String id) {
        this.session = session;
        this.id = id;
        session.getCmpMgr().addComposite(this);
    }

    //
    //  DMTagValueInterface Methods
    //
    public Object getValue(DMTag tag) {
        Object value;

        if (cache.containsKey(tag)) {
            value = cache.get(tag);
        } else {
            if (composite == null) {
                try {
                    waitForComposite();
                } catch (InterruptedException iex) {
                    Tap.log.log(Level.INFO,
                                "Call to getValue() interrupted");
                    return null;
                }
            }

            value = composite.getValue(tag);
            // A tag in group 16 is kept in the cache, while one in group 300 is read from the
            // composite on every call.
            if (tag.getGroup() < 200) /* don't cache pixel data */
            {
                cache.put(tag, value);
            }
        }

        return value;
    }

    /*
     * DMTagValueInterface
     */
    public void getValues(DMElement[] elements) {
        // first, check to see if these tags are in the cache
        // if there are some uncached tags, get them in one request to the server
        // then, stick them in the cache

        ArrayList uncached = new ArrayList(elements.length);
        DMTag tag = null;

        // Cached elements are filled in place and the rest collected; with five elements of which
        // three are cached, only two go on to the composite or the server.
        for (int i = 0; i < elements.length; i++) {
            tag = new DMTag(elements[i].group, elements[i].element);
            if (cache.containsKey(tag)) {
                elements[i].value = cache.get(tag);
            } else {
                uncached.add(elements[i]);
            }
        }

        if (uncached.isEmpty()) {
            return;
        }

        // With the composite already loaded, the missing values are read locally, under the same
        // group rule as getValue.
        if (composite != null) {
            DMElement[] dme = (DMElement[]) uncached.toArray(new DMElement[uncached.size()]);
            composite.getValues(dme);
            for (int i = 0; i < dme.length; ++i) {
                if (dme[i].group < 200) {
                    cache.put(new DMTag(dme[i].group, dme[i].element), dme[i].value);
                }
            }
            return;
        }

        // uncached holds the caller's own DMElement objects, so writing tags[i].value below also
        // fills the caller's array.
        DMElement[] tags = (DMElement[]) uncached.toArray(new DMElement[uncached.size()]);
        RmQueryPacket qp = new RmQueryPacket(-1,
                                             id,
                                             -1,
                                             tags,
                                             null);

        int tid = session.service.newTid();
        session.service.sendMsg(Msg.MSG_CGET_VALUES, tid, qp);

        Object o = session.service.waitForResponse(Msg.RSP_CGET_VALUES, tid);
        Object[] values = (Object[]) o;

        // The server's answer is an array matched to the request by position, so values[i] belongs
        // to tags[i].
        for (int i = 0; i < tags.length; i++) {
            tag = new DMTag(tags[i].group, tags[i].element);
            tags[i].value = values[i];
            cache.put(tag, values[i]);
        }
    }

    public void setValues(DMElement[] elements) {
    }

    //
    //  DMiObject Methods
    //
    public String getType() {
        return "composite";
    }

    public DMTag[] getTags() {
        return getComposite().getTags();
    }

    public void delete() {
        throw new UnsupportedOperationException("RmComposite:delete() is not supported");
    }

    public String getID() {
        return id;
    }

    public InputStream getInputStream() {
        return getComposite().getInputStream();
    }

    //
    //  DMiComposite Methods
    //
    public DMiImage[] getImages(DMTag[] tags) {
        if (images == null) {
            // Built only on the first call: the server answers with one RmImage.Info per frame,
            // and each becomes an RmImage holding that frame number. Later calls return the same
            // array whatever tags they pass.
            RmQueryPacket qp = new RmQueryPacket(-1,
                                                 id,
                                                 3,
                                                 tags,
                                                 null);

            int tid = session.service.newTid();
            session.service.sendMsg(Msg.MSG_OGET_DMIMAGE, tid, qp);

            Object o = session.service.waitForResponse(Msg.RSP_OGET_DMIMAGE, tid);
            RmImage.Info[] info = (RmImage.Info[]) o;

            DMiImage[] dmi = new DMiImage[info.length];
            for (int i = 0; i < info.length; i++) {
                dmi[i] = new RmImage(this, info[i].frameNumber);
            }

            images = dmi;
        }

        return images;
    }

    public String getFilePath() {
        return getComposite().getFilePath();
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public int getAccess() {
        return access;
    }

    /**
     * Builds the composite, then blocks until the load has an outcome; for a compressed file that
     * outcome comes later from taskDone or taskFailed on another thread. An interrupt is fatal
     * only when the session is broken; otherwise the thread logs it and keeps waiting. A failure
     * is reported through fireError and rethrown, and compositeException is left set.
     */
    void loadComposite(String path) {
        buildComposite(path);

        synchronized (lock) {
            session.addThread();
            try {
                while (composite == null && compositeException == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException iex) {
                        if (session.broken) {
                            throw new DMException("connection lost");
                        }

                        Tap.log.log(Level.INFO,
                                    "Call to loadComposite() interrupted");
                    }
                }
            } finally {
                session.removeThread();
            }
        }

        if (compositeException != null) {
            session.fireError(8, "failure during load", compositeException);
            throw compositeException;
        }
    }

    /**
     * When path is null, the server is asked to write the composite into a new temp file in
     * session.DIR and answers "compress" or another string; when a path is given, no request is
     * made and the file is opened as it is. Only the uncompressed branch sets composite here,
     * while the compressed branch leaves that to taskDone or taskFailed. An IOException, or a
     * failure to start decompression, sets compositeException and notifies lock so waiting threads
     * wake.
     */
    private void buildComposite(String path) {
        File file;
        String filename;
        String strResponse = "nocompress";

        try {
            if (path == null) {
                file = File.createTempFile(IMAGE_NAME, "", session.DIR);
                file.deleteOnExit();
                filename = file.getAbsolutePath();
                Tap.log.fine(filename);

                RmQueryPacket qp = new RmQueryPacket(-1,
                                                     id,
                                                     -1,
                                                     filename,
                                                     null);

                int tid = session.service.newTid();
                session.service.sendMsg(Msg.MSG_CGET_FILE, tid, qp);
                strResponse = (String) session.service.waitForResponse(Msg.RSP_CGET_FILE, tid, 0L);
            } else {
                file = new File(path);
            }

            if ("compress".equals(strResponse)) {
                try {
                    file = decompressFile(file);
                } catch (Exception e) {
                    Tap.log.log(Level.WARNING, "Unable to decompress file: ", e);
                    compositeException = new RuntimeException(e);
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            } else {
                composite = new PesiComposite(file);

                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        } catch (IOException ioex) {
            compositeException = new RuntimeException(ioex);
            session.fireError(8, "buildComposite failure", compositeException);
            Tap.log.log(Level.WARNING, "Unable to build composite: ", ioex);
            synchronized (lock) {
                lock.notifyAll();
            }
        }

    }
    
        /**
         * With bShouldCompress true, this is a plain buildComposite of the given path. Otherwise
         * it asks the server for the file again, sending the local path with UNCOMP_EXT appended,
         * waits for the answer, then opens the composite from the path without the suffix and
         * wakes waiters.
         */
        private void buildUnCompressedComposite (boolean bShouldCompress, String strLocalFile) {
            if (bShouldCompress) {
                buildComposite (strLocalFile);
                return;
            }
            
            File file;
            String filename;
            String strResponse = "nocompress";
                
            file = new File(strLocalFile);
            file.deleteOnExit();
            filename = file.getAbsolutePath();
            Tap.log.fine(filename);
            
            RmQueryPacket qp = new RmQueryPacket(-1,
                                                     id,
                                                     -1,
                                                     filename + UNCOMP_EXT,
                                                     null);

            int tid = session.service.newTid();
            session.service.sendMsg(Msg.MSG_CGET_FILE, tid, qp);
            strResponse = (String) session.service.waitForResponse(Msg.RSP_CGET_FILE, tid, 0L);
            composite = new PesiComposite(file);
            
            synchronized(lock) {
                    lock.notifyAll();
            }

        } 
    /**
     * The compressed copy sits next to the target with COMP_EXT added, so rmimage.42 is
     * decompressed from rmimage.42.comp. The task is registered under the target path before
     * decompression starts, so the taskDone or taskFailed callback can be matched to this
     * composite. The returned File may not exist yet.
     */
    private File decompressFile(File compressedFile) {

        String strDestFile = compressedFile.getAbsolutePath();
        String strSrcFile = strDestFile + COMP_EXT;

            //will add this composite to the table according to strDestFile
        session.addCompositeTask(this, strDestFile);

            //the result is reported through taskDone or taskFailed
        session.iDicomComp.decompress(strSrcFile, strDestFile);

        return new File(strDestFile);
    }

    /* 
     * Called when decompression of the task's file has finished
     */
    void taskDone(String taskName) {
        // Delete the compressed file
        File compressedFile = new File(taskName + COMP_EXT);
        // deleteOnExit is set first, so the compressed file is still removed at JVM exit if the
        // delete below fails.
        compressedFile.deleteOnExit();
        boolean worked = compressedFile.delete();
        if (!worked) {
            Tap.log.log(Level.FINE, "Unable to delete compressed file {0}", compressedFile.getAbsolutePath());
        }

        File decompressedFile = new File(taskName);

        // A missing output counts as a failed load: compositeException is set and waiters are
        // woken. The task is removed in both branches.
        if (!decompressedFile.exists()) {
            Tap.log.severe("file \"" + decompressedFile.getAbsolutePath() + "\" not found");
            session.fireError(8, "compression did not write file", null);
            compositeException = new RuntimeException("compression did not write file");
            synchronized (lock) {
                lock.notifyAll();
            }
            session.removeCompositeTask(taskName);
            return;
        }

        decompressedFile.deleteOnExit();
        composite = new PesiComposite(decompressedFile);
        synchronized (lock) {
            lock.notifyAll();
        }
        session.removeCompositeTask(taskName);
    }

    /*
     * Called when decompression of the task's file has failed
     */
    void taskFailed(String taskName, String reason, Exception e) {
            // decompression failure, get the uncompressed composite from server and lock
            //  it onto this object
        buildUnCompressedComposite (false,taskName);
        // The task stays registered until the fallback fetch has finished and waiters have been
        // woken.
        session.removeCompositeTask(taskName);
    }

    static long[] waitTimes = new long[100];
    static int waitCount = 0;


    static {
        SimpleUtilities.addDebugInfoNotify(new Runnable() { 
            public void run() {
            }});
    }


    /**
     * Returns at once if the composite is loaded; otherwise it marks this composite as one that
     * must load, asks the manager to start loading, and waits on lock. An interrupt becomes a
     * DMException when the session is broken and is rethrown otherwise, while other exceptions are
     * only logged. A recorded failure is cleared before being thrown, so the next call waits for a
     * fresh load rather than failing at once on the old error.
     */
    public void waitForComposite() throws InterruptedException {
        if (composite != null) {
            return;
        }
        
        try {
            RmState.setMustLoad(this);
            session.getCmpMgr().startLoading();
            synchronized (lock) {
                session.addThread();
                try {
                    while (composite == null && compositeException == null) {
                        lock.wait();
                    }
                } finally {
                    session.removeThread();
                }
            }

        } catch (InterruptedException ie) {
            if (session.broken) {
                //
                // the session is gone, so the composite will not arrive;
                // throw DMException so that Tap can handle it properly
                //
                throw new DMException("connection lost");
            }
            throw ie;
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to waitForComposite: ", e);
        }
        if (compositeException != null) {
            Exception e = compositeException;
            compositeException = null;
            throw new RuntimeException(e);
        }
    }

    /**
     * Frees the local copy; cached tag values survive, so getValue still answers cached tags
     * without a reload.
     */
    void unloadComposite() {
        if (composite != null) {
            composite.delete();
            composite = null;
        }
    }

    /**
     * Waits for the composite if needed, turning an interrupt into a RuntimeException. It reports
     * every access to the composite manager, even when the composite was already loaded.
     */
    @Override
    protected PesiComposite getComposite() {
        PesiComposite pesiComp = composite;

        if (composite == null) {
            try {
                waitForComposite();
            } catch (InterruptedException iex) {
                Tap.log.log(Level.INFO,
                            "Call to getComposite() interrupted");
                throw new RuntimeException(iex);
            }
            pesiComp = composite;
        }

        session.getCmpMgr().access(this);
        return pesiComp;
    }

    /**
     * Keeps the first array given, whether it was set here or by getImages; later arrays are
     * ignored.
     */
    void setImages(DMiImage[] images) {
        if (this.images == null) {
            this.images = images;
        }
    }

    /* mark the image as stale and have it re-fetched */
    public void refresh() {
        // Dropping the reference first makes loadComposite wait for the new copy instead of
        // returning at once on the old one.
        composite = null;
        loadComposite(null);
    }

    /**
     * A composite whose access is above zero is reloaded through the manager; any other is only
     * marked for preloading.
     */
    public void preLoad() {
        if (access > 0) {
            session.getCmpMgr().reloadComposite(this);
        } else {
            session.getCmpMgr().setPreLoad(this);
        }
    }

    public void preUnload() {
        session.getCmpMgr().setPreUnload(this);
    }
}
