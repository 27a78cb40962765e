/*
 * Watches the local database for newly added composites and passes those whose series instance UID
 * (0020,000E) and series number (0020,0011) match frame 0 of the attached port to that port in
 * batches, on the Swing event thread. attachPort and the CONTENT_CHANGED listener record the
 * series and register the database listener, which queues matching images. updateImages decides
 * when the queue is flushed, and a FrameIndex change forces a flush. The queue is guarded by the
 * instance monitor because database and port events may come from different threads.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMSession;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Objects;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Collects images added to the local database that belong to the series shown in the attached
 * JAMI port and adds them to the port in batches, so the images can be displayed while the
 * series is still arriving.
 */
public class CvDynamicImageProvider {
    private static final Logger logger = Logger.getLogger(CvDynamicImageProvider.class.getName());

    /**
     * Static, so every instance shares one session; each constructor call replaces it with the
     * current local database.
     */
    private static DMSession session_ = null;
    private XpCompositePort port_ = null;
    private String seriesUID_ = null;
    private String seriesID_ = null;
    /**
     * Reusable tag holders that getValues fills in place; suid holds the series instance UID and
     * sid the series number.
     */
    private XpDicomElement suid = new XpDicomElement(0x0020, 0x000E);
    private XpDicomElement sid = new XpDicomElement(0x0020, 0x0011);
    /**
     * Images waiting for the port; cleared on each flush, port change and series change.
     */
    private ArrayList<DMImage> _imageList = new ArrayList<DMImage>();
    private static final int MAX_IMAGES = 5;
    /**
     * True while dmEventListener is not registered on the session, so attachPort and the
     * CONTENT_CHANGED listener do not register it twice.
     */
    private boolean notAdded = true;


    /**
     * Constructor.
     */
    CvDynamicImageProvider(XpCompositePort port) {
        session_ = CvUtils.getDMSystem().getLocalDB();
        attachPort(port);
    }


    /**
     * Attaches a JAMI image port.
     *
     * @param port Input image port.
     */
    public void attachPort(XpCompositePort port) {
        if (port_ == port) {
            return; // return if same port
        }

        if (port_ != null) {
            port_.removePropertyChangeListener("CONTENT_CHANGED",
                    seriesChangeListener);
            port_.removePropertyChangeListener("FrameIndex", updateListener);

            // remove listener
            if (session_ != null) {
                session_.removeDMEventListener(dmEventListener);
                notAdded = true;
            }
        }

        // now store port input
        port_ = port;
        seriesID_ = null;
        seriesUID_ = null;
        synchronized (this) {
            _imageList.clear();
        }

        if (port_ != null) {
            // update series/ study UID
            if (port_.getNumFrames() > 0) {
                XpImage img = port_.getFrame(0);
                if (img instanceof XpDicomObject) {
                    ((XpDicomObject) img).getValues(new XpDicomElement[]{suid, sid});
                    seriesID_ = sid.getStringValue();
                    seriesUID_ = suid.getStringValue();
                }

                // if port is not null, add listener....
                if (session_ != null && notAdded) {
                    // COMPOSITE_ADDED is the only event dmEventListener handles.
                    session_.addDMEventListener(DMEvent.COMPOSITE_ADDED, dmEventListener);
                    notAdded = false;
                }
            }

            // now add listener
            port_.addPropertyChangeListener("CONTENT_CHANGED",
                    seriesChangeListener);
            port_.addPropertyChangeListener("FrameIndex", updateListener);
        }
    }


    /*
     * handles filtered dm events
     */
    protected void handleFilteredDMEvent(DMEvent event) {
        // The event source string is the key used to look up the added composite, and only its
        // first image is queued.
        DMComposite comp = session_.getComposite(event.getSource().toString());
        String uid = (String) comp.getValue(0x0020, 0x000E);
        String id = (String) comp.getValue(0x0020, 0x0011);

        // Both values must match the series recorded from frame 0. The flush check below runs even
        // when the composite does not match.
        if (uid.equals(seriesUID_) && id.equals(seriesID_)) {
            synchronized (this) {
                _imageList.add(comp.getImages(null)[0]);
            }
        }

        // update image
        updateImages(false);
    }

    // updates images with a filter.
    private synchronized void updateImages(boolean forceUpdate) {
        if (_imageList.size() > 0) {
            // During cine paging the queue is kept, and a later call flushes it.
            if (port_.getCine()) {
                logger.fine(
                        "updateImages() : Cine paging in progress, cannot update image list !!");
                return;
            }

            int nports = port_.getRows() * port_.getCols();
            // A flush happens when forced, when more than MAX_IMAGES are queued, or when the grid
            // has more cells than the port has frames. A 2x2 grid showing 3 frames flushes on the
            // first match, while a 1x1 grid waits for the sixth image.
            if (forceUpdate || (_imageList.size() > MAX_IMAGES) || nports > port_.getNumFrames()) {
                // update list
                logger.fine(
                        "updateImages() : Updating image list with " + _imageList.size() + " images");
                // The copy and clear happen inside the monitor, so images queued after this point
                // go to the next batch.
                final DMImage[] imgs = _imageList.toArray(new DMImage[_imageList.size()]);
                _imageList.clear();
                // The port is captured now, so the deferred task adds the batch to this port even
                // if attachPort swaps port_ before the task runs.
                final XpCompositePort port = port_;

                // update in batch mode.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        port.addImages(XpMedicalDmImage.wrapDMImages(imgs));
                        port.repaint();
                    }
                });
            }
        }
    }


    private PropertyChangeListener seriesChangeListener = new PropertyChangeListener() {
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            if (session_ == null) {
                session_ = CvUtils.getDMSystem().getLocalDB();
            }

            if (session_ != null && notAdded) {
                // remove listener from session
                session_.removeDMEventListener(dmEventListener);
                session_.addDMEventListener(DMEvent.COMPOSITE_ADDED, dmEventListener);
                notAdded = false;
            } else {
                logger.info(
                        "CvDynamicImageProvider.seriesChangeListener : session is NULL !!");
            }

            // update series/ study UID
            if (port_.getNumFrames() > 0) {
                XpImage img = port_.getFrame(0);
                if (img instanceof XpDicomObject) {
                    ((XpDicomObject) img).getValues(new XpDicomElement[]{suid, sid});
                    // Only a change of series drops the queue; new content in the same series
                    // keeps pending images. Objects.equals copes with null recorded values after
                    // an attach without frames.
                    if (!Objects.equals(suid.getStringValue(), seriesUID_)
                            || !Objects.equals(sid.getStringValue(), seriesID_)) {
                        seriesID_ = sid.getStringValue();
                        seriesUID_ = suid.getStringValue();
                        synchronized (CvDynamicImageProvider.this) {
                            _imageList.clear();
                        }
                    }
                }
            }
        }
    };

    private PropertyChangeListener updateListener = new PropertyChangeListener() {
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            // update images...
            updateImages(true);
        }
    };


    private DMEventListener dmEventListener = new DMEventListener() {
        public void actionPerformed(DMEvent event) {
            if (event.getID() == DMEvent.COMPOSITE_ADDED) {
                handleFilteredDMEvent(event); // this is a filtered event.
            }
        }
    };

}
