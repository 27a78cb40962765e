/*
 * Finds the series of the image in the selected port and walks the browser one series at a time,
 * forward by default or backward when isPrevious returns true, to the first series that is valid
 * and not GSPS, then selects and loads it. actionPerformed refuses the request while a load runs,
 * while cine plays or while ports are linked, and otherwise starts one worker thread. The worker
 * builds its query from the study UID, optional study ID and series UID read from the image. The
 * load goes through the Swing event thread, with a fallback on the worker.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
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
 * Loads the next series in the browser in a background thread.
 */

public class XpNextSeriesAction extends BaseAction {

    /**
     * Last started worker; the isAlive check lets only one load per action instance run.
     */
    private Thread loaderThread = null;
    /**
     * Per-instance elements filled by getValue in the worker, read without a lock.
     */
    private final XpDicomElement eid = new XpDicomElement(32, 16);
    private final XpDicomElement euid = new XpDicomElement(32, 13);
    private final XpDicomElement suid = new XpDicomElement(32, 14);
    private static final TransactionLogName tln = new TransactionLogName("TID=CV_NextSeriesAction");

    protected String getName() {
            return "XP_NEXT_SERIES";
    }

    /**
     * The browser is walked backwards when true (the second argument of getNextInBrowser).
     */
    protected boolean isPrevious() {
            // Forward walk; a subclass returning true reverses every getNextInBrowser step.
            return false;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
            if (loaderThread != null && loaderThread.isAlive()) {
                    getLogger().log(Level.INFO, "{0} An ESI load action already processing", tln);
                    return;
            }

            // getCapable() is assumed non-null here and in the worker.
            CineCapable cc = (CineCapable) getCapable().getCapable(CineCapable.class.getName());
            if (cc != null)
            {
                    if (cc.getCine()) {
                            getLogger().log(Level.INFO, "{0} Cine on, cannot process load series request", tln);
                            getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED"));
                            return;
                    }

            }

            // Loading another series while ports are linked is refused with a user message.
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
        FrameOwner fpc = (FrameOwner) getCapable().getCapable(
            FrameOwner.class.getName());

        if (fpc != null) {
          // A frame that is not an XpMedicalImage counts as an empty port.
          if (fpc.getFrame() instanceof XpMedicalImage) {
            image = (XpMedicalImage) fpc.getFrame();
          }
        }

        if (image == null) {
          getLogger().info("Selected port is empty");
          return;
         }
                    DMSession sess = CvUtils.getDMSystem().getLocalDB();
                    if (sess == null) {
                            getLogger().info("No DMSystem found");
                            return;
                    }
                    image.getValue(eid);
                    image.getValue(euid);
                    image.getValue(suid);
                    // The series UID clause is always appended, while the study ID clause is added
                    // only when the ID is non-blank, e.g. "(0x0020, 0x000D) = 1.2 AND (0x0020,
                    // 0x000E) = 1.2.5" when the ID is empty.
                    String query = "(0x0020, 0x000D) = " + euid.getStringValue();
                    if (eid.getStringValue() != null && eid.getStringValue().trim().length() > 0)
                        query += " AND (0x0020, 0x0010) = " + eid.getStringValue();
                    query += " AND (0x0020, 0x000E) = " + suid.getStringValue();
                    DMObject[] objs = sess.getRelated("series", new DMQuery(query));
                    if ((objs == null) || (objs.length == 0)) {
                            getLogger().info("Current series query returned null, query : " + query);
                            return;
                    }
                    // The first match is the start and the stop point if the walk wraps back to
                    // it.
                    DMObject current = objs[0];
                    DMObject sel = null;
                    if (current != null) {
                            do
                            {
                                    DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, isPrevious());
                                    if (next != null)
                                    {
                                            // The browser returning the same series means there is
                                            // nowhere further to go.
                                            if (current.equals(next)) {
                                                    break;
                                            }
                                            else {
                                                    // Each visited series is tested on its own; the
                                                    // first one that passes ends the loop because sel is
                                                    // no longer null.
                                                    if(CvImageLoader.getInstance().isValid(new DMObject[]{next}) && !CPIUtils.isGSPS(next))  {
                                                            sel = next;
                                                    }
                                                    current = next;
                                            }
                                    }
                                    else {
                                            // A null next ends the walk with no selection.
                                            break;
                                    }
                            } while((sel == null) && !(objs[0].equals(current)));
                    }
                    // If nothing qualifies, no selection is made and no user message is shown.
                    if (sel != null) {
                            CvUtils.getDMSystem().setSelection(new DMObject[]{sel});
                            try {
                                // invokeAndWait holds the worker until the load completes, so new
                                // requests stay refused during the load.
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    @Override
                                    public void run() {
                                        CvImageLoader.getInstance().loadData(false);
                                    }
                                });                                
                            } catch (InterruptedException ex) {
                                // After an interrupt or an exception thrown by loadData, the load
                                // is run again directly on the worker.
                                getLogger().info("Loading in normal way in thread");
                                CvImageLoader.getInstance().loadData(false);
                            } catch (InvocationTargetException ex) {
                                getLogger().info("Loading in normal way in thread");
                                CvImageLoader.getInstance().loadData(false);
                            }
                        }
                    }

            };

            loaderThread.setName("ImageLoader_NextSeries");
            loaderThread.start();
    }

}
