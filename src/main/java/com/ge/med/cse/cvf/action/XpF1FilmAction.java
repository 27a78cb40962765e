/*
 * Sends one image port to the default print service as a film job. The port is either the one
 * under the mouse pointer or the selected one. Before building a job, the action stops with a log
 * entry if cine is playing, if there is no service, if the service's PrinterStatus is missing or
 * false, or if no job can be created. It then walks down nested SelectionCapable containers to a
 * leaf port and remembers the innermost container and the leaf's index in it. An XpSingularPort is
 * cloned, with its reference port when that is on, and wrapped in a DicomPrintablePort carrying
 * the film annotation settings; any other Printable port is printed as it is. The job is printed
 * with an XpPrintJobListener attached. If printing throws, the wrapper is disposed and the
 * listener is detached.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.XpPrintJobListener;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.event.PrintJobListener;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class XpF1FilmAction extends BaseAction {

    private final Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Read once when the class loads, with true as the default. When true, the port under the
     * pointer is filmed; when false, the container's selected port is filmed.
     */
    private static final boolean byMouseFocus = CvPropertiesManager.getBoolean("XpF1FilmAction.byMouseFocus", true);

    /**
     * Replaced by a fresh lookup at the start of every action, so it always holds the service of
     * the latest run.
     */
    private PrintService service_ = null;

    @Override
    protected String getName() {
        return "XP_F1_FILM";
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        final TransactionLogName tln = new TransactionLogName("TID=CV_F1FilmAction");
        logger.log(Level.INFO, "{0} begin", tln);

        // A null result means the capable offers no cine support, and filming goes ahead. Only an
        // active cine blocks the action.
        final CineCapable cc = (CineCapable) getCapable().getCapable(CineCapable.class.getName());
        if (cc != null && cc.getCine()) {
            logger.log(Level.INFO, "F1 Film action failed as Cine is On.", tln);
            return;
        }

        this.service_ = CvUtils.getDefaultPrintService();

        if (this.service_ == null) {
            logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
                    new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FC_NOT_RUN") });
            return;
        }

        // Filming stops below when the service has no PrinterStatus attribute or its value
        // reports the filmer as not running.
        final PrinterStatus attr = this.service_.getAttribute(PrinterStatus.class);
        boolean status = false;
        if (attr != null) {
            status = this.service_.getAttribute(PrinterStatus.class).getValue();
        }

        if (attr == null || status == false) {
            final String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
            logger.log(UserMessageLevel.USER_MSG, error);
            logger.log(Level.INFO, "{0} Sev5 Error in printing : Film Composer may not be running", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, error });
            return;
        }

        final DocPrintJob job = this.service_.createPrintJob();
        if (job == null) {
            logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print Job", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle()
                    .getString("FC_NULL_JOB") });
            return;
        }

        // mainVp ends as the innermost SelectionCapable that holds the filmed port. selPortIdx is
        // the port's index within it. Both are needed for the reference-image check further down.
        JComponent mainVp = null;
        JComponent selPort = (JComponent) getCapable();
        mainVp = selPort; // UNRAVEL the viewport container and
                          // carryforward the Port at selection idx
        int selPortIdx = 0;
        if (byMouseFocus) {
            System.err.println("=================== Film Image By Mouse Focus");
            // The pointer position is in screen coordinates and is converted into each child's own
            // coordinates for the hit test.
            final Point mousePt = MouseInfo.getPointerInfo().getLocation();
            final Point dispPt = new Point(mousePt);
            SelectionCapable selCap = null;
            JComponent c = null;
            // At each level the container's selected child is the starting choice, and a child
            // containing the pointer replaces it. For example, with child 0 selected and the
            // pointer over child 1, selPort becomes child 1 and selPortIdx becomes 1. The loop
            // then descends again if child 1 is itself a SelectionCapable.
            while (selPort instanceof SelectionCapable) {
                selCap = (SelectionCapable) selPort;
                mainVp = selPort;
                selPort = selCap.getViewportComponent(selCap.getComponentSelection());
                for (int i = 0; i < selCap.getNumComponents(); i++) {
                    c = selCap.getViewportComponent(i);
                    // The screen point is copied back before each test because
                    // convertPointFromScreen overwrites the point it is given.
                    dispPt.setLocation(mousePt);
                    SwingUtilities.convertPointFromScreen(dispPt, c);
                    if (c.contains(dispPt)) {
                        selPort = c;
                        selPortIdx = i;
                        break;
                    }
                }
            }
        } else {
            SelectionCapable selCap = null;
            // Without pointer focus, only the selection index is followed at each nesting level.
            while (selPort instanceof SelectionCapable) {
                selCap = (SelectionCapable) selPort;
                mainVp = selPort;
                selPortIdx = selCap.getComponentSelection();
                selPort = selCap.getViewportComponent(selPortIdx);
            }
        }

        // The leaf must be Capable for filming to proceed; anything else is reported to the user
        // as not supported.
        if (selPort == null || !(selPort instanceof Capable)) {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            logger.log(Level.WARNING, "{0} Filming not supported", tln);
            return;
        }

        Doc doc = null;
        // No attributes are added to this set in this action, so the job carries no row/column
        // layout.
        final PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        if (selPort instanceof XpSingularPort) {
            final XpSingularPort fv = (XpSingularPort) selPort;
            if (fv.getFrame() == null) {
                logger.log(Level.WARNING, "{0} Selected port empty");
                return;
            }
            // The modality of the displayed frame selects the large-font annotation keys. Null
            // keys leave the wrapper without large-font annotation.
            final String mod = DicomUtils.getModality((XpMedicalImage) fv.getFrame());
            final int[] annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(fv, mod, XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
            XpViewport clonePort = null;

            // When the reference port is on for this index of the container, the clone includes
            // the reference port and is tagged with the "reference_viewport" client property.
            // Otherwise a plain clone of the port is used.
            if (mainVp instanceof XpViewport && XpReferenceImageApp.isRefPortOn((XpViewport) mainVp, selPortIdx)) {
                clonePort = (XpViewport) XpReferenceImageApp.cloneWithRefPort((XpViewport) mainVp, selPortIdx);
                if (clonePort != null && XpReferenceImageApp.isRefPortOn((XpViewport) mainVp, selPortIdx)) {
                    clonePort.putClientProperty("reference_viewport", "true");
                }
            } else {
                clonePort = (XpViewport) fv.clone();
            }
            if (clonePort != null) {
                // The clone gets an annotation generator of the same class as the on-screen port's
                // generator.
                clonePort.setAnnotationGenerator(fv.getAnnotationGenerator().getClass(), null);
                final String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
                final int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();

                final Printable printable = new DicomPrintablePort(clonePort);
                ((DicomPrintablePort) printable).setFilmAnnotationItems(filmAnnotLevel, filmCustAnnoMask);
                if (annotkey != null) {
                    ((DicomPrintablePort) printable).setLargeFontAnnotation(annotkey);
                }
                // The wrapper, not the clone, becomes the print data, so the film annotation level
                // and custom mask apply to the film.
                doc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);

            }
        } else if (selPort instanceof Printable) {
            doc = new SimpleDoc((Printable) selPort, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
        } else {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            logger.log(Level.WARNING, "{0} Filming not supported", tln);
            return;
        }

        // A null doc here means the singular port could not be cloned.
        if (doc == null) {
            logger.log(Level.SEVERE, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle()
                    .getString("FC_NULL_JOB") });
            return;
        }

        final PrintJobListener lsnr = new XpPrintJobListener(doc);

        try {
            job.addPrintJobListener(lsnr);
            // On PrintException the data is pulled back out of the doc so that a
            // DicomPrintablePort built above is disposed. If getPrintData throws IOException, data
            // stays null and nothing is disposed. The listener is removed in both cases.
            job.print(doc, aset);
        } catch (final PrintException pe) {
            logger.log(Level.SEVERE, "{0} Error in printing due to " + pe.getMessage(), tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, pe.getMessage() });
            Object data = null;
            try {
                data = doc.getPrintData();
            } catch (final IOException ioe) {
            }
            if (data instanceof DicomPrintablePort) {
                ((DicomPrintablePort) data).dispose();
            }
            job.removePrintJobListener(lsnr);
        }
        logger.log(Level.INFO, "{0} end", tln);

    }
}
