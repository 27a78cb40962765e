/*
 * Finds the exam of the image in the selected port, walks the browser forward to the next exam
 * whose first sorted series is loadable and not GSPS, then selects and loads that series.
 * actionPerformed runs its guards on the calling thread (feature flag, a load still running, cine,
 * linked ports) and then starts one worker thread. The worker reads the study UID and study ID
 * from the image into shared static elements under a class lock, queries the local database for
 * the exam, walks with getNextInBrowser and hands the load to the Swing event thread. If that
 * hand-off fails, the load runs on the worker instead.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Loads the next exam in the browser in a background thread.
 */

public class XpNextExamAction extends BaseAction {

    /**
     * Last started worker; its isAlive check lets only one load per action instance run at a time.
     */
    private Thread loaderThread = null;
    /**
     * Static, so every instance's worker fills the same objects through getValue; the synchronized
     * block in run guards the fill-and-read.
     */
    private static final XpDicomElement eid = new XpDicomElement(32, 16);
    private static final XpDicomElement euid = new XpDicomElement(32, 13);
    /**
     * Read once when the class loads and true by default; when false every request only reports an
     * invalid command.
     */
    private static final boolean isExamEnabled = CvPropertiesManager.getBoolean("cvf.examnavigation", true);
    private static final TransactionLogName tln = new TransactionLogName("TID=CV_NextExamAction");

    protected String getName() {
            return "XP_NEXT_EXAM";
    }


    @Override
    public void actionPerformed(ActionEvent e) {
            if (isExamEnabled == false) {
                    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_CMD"));
                    return;
            }

            if (loaderThread != null && loaderThread.isAlive()) {
                    getLogger().log(Level.INFO, "{0} An ESI load action already processing", tln);
                    return;
            }

            // getCapable() is used without a null check here and by the worker thread.
            CineCapable cc = (CineCapable) getCapable().getCapable(CineCapable.class.getName());

            if (cc != null)
            {
                    if (cc.getCine()) {
                            getLogger().log(Level.INFO, "{0} Cine on, cannot process load next exam request", tln);
                            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED"));
                            return;
                    }

            }

            // Loading another exam while ports are linked is refused with a user message.
            XpLinkPortCapable lpcap = (XpLinkPortCapable) getCapable().getCapable(XpLinkPortCapable.class.getName());
            if (lpcap != null)
            {
                    if (lpcap.getPortsLinked()) {
                            getLogger().log(Level.SEVERE, "{0} Unlink ports to load a different exam/series", tln);
                            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
                            return;
                    }

            }

            loaderThread = new Thread() {
               @Override
                public void run() {
                    XpMedicalImage image = null;
                    // Anything other than an XpMedicalImage in the frame owner counts as an empty
                    // port.
                    FrameOwner fpc = (FrameOwner) getCapable().getCapable(FrameOwner.class.getName());
                    if (fpc != null)
                    {
                            if (fpc.getFrame() instanceof XpMedicalImage)
                            {
                                image = (XpMedicalImage) fpc.getFrame();
                            }
                    }
                    if (image == null)
                    {
                            getLogger().info("Selected port is empty");
                            return;
                    }

                    DMSession sess = CvUtils.getDMSystem().getLocalDB();
                    if (sess == null) {
                            getLogger().info("No DMSystem found");
                            return;
                    }


                    String query;
                    // The lock covers both filling and reading the shared static elements, so a
                    // second instance cannot overwrite them between the two steps.
                    synchronized (XpNextExamAction.class) {
                        image.getValue(eid);
                        image.getValue(euid);
                        // The study UID is always matched and the ID clause is added only when the
                        // ID is non-blank; UID "1.2.3" with ID "7" gives "(0x0020, 0x000D) = 1.2.3
                        // AND (0x0020, 0x0010) = 7".
                        query = "(0x0020, 0x000D) = " + euid.getStringValue();
                        if (eid.getStringValue() != null && eid.getStringValue().trim().length() > 0)
                            query += " AND (0x0020, 0x0010) = " + eid.getStringValue();
                    }

                    DMObject[] objs = sess.getRelated("study", new DMQuery(query));
                    if ((objs == null) || (objs.length == 0)) {
                            getLogger().info("Current exam query returned null, query : " + query);
                            return;
                    }
                    // The first match is the walk's start and also its stop point when the browser
                    // wraps back to it.
                    DMObject current = objs[0];
                    DMObject sel = null;

                    // stop once the browser wraps around to the starting exam
                    do {
                        // Walks forward in browser order. It stops when the browser returns the
                        // same exam or none, when a usable series is found, or when the walk wraps back to
                        // objs[0].
                        DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, false);
                        // A null next ends the walk without a selection.
                        if (next != null) {
                                // check if the current and next object are same, break the loop
                                if (next.equals(current)) {
                                    break;
                                }

                                //get series sorted by series number
                                //take the first series, check if its a valid and not GSPS
                                DMObject[] sers = next.getRelated("series");

                                if (sers != null && sers.length > 0) {
                                    
                                    // Only the first series after sorting decides: if it is valid
                                    // and not GSPS it becomes sel, otherwise the walk moves on to
                                    // the next exam.
                                    CvUtils.sortSeriesByBase(sers);
                                    for (int i = 0; i < sers.length; i++) {
                                        if (CvImageLoader.getInstance().isValid(new DMObject[]{sers[0]})
                                            && !CPIUtils.isGSPS(sers[0])) {
                                            sel = sers[0];
                                            break;
                                        }
                                    }
                                                    }
                            // current advances in both cases, so the while test compares the exam
                            // just visited against the start.
                            current = next;
                        } else {
                            break;
                        }
                    } while ((sel == null) && !(objs[0].equals(current)));

                    // When no exam qualifies, nothing is selected or loaded and no user message is
                    // shown.
                    if (sel != null) {
                            CvUtils.getDMSystem().setSelection(new DMObject[]{sel});
                            try {
                                // invokeAndWait keeps the worker alive until the load finishes, so
                                // isAlive refuses new requests for the whole load.
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    @Override
                                    public void run() {
                                        CvImageLoader.getInstance().loadData(false);
                                    }
                                });                                
                            } catch (InterruptedException ex) {
                                // An interrupt or an exception thrown by loadData on the event
                                // thread leads to a second load attempt directly on this worker.
                                getLogger().info("Loading in normal way in thread");
                                CvImageLoader.getInstance().loadData(false);
                            } catch (InvocationTargetException ex) {
                                getLogger().info("Loading in normal way in thread");
                                CvImageLoader.getInstance().loadData(false);
                            }
                        }
                    }

            };

            loaderThread.setName("ImageLoader_NextExam");
            loaderThread.start();
    }



}
