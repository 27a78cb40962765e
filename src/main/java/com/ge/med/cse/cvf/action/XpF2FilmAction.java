/*
 * Sends the selected port of the selection capable to the default print service as a film job. It
 * runs the same checks and early returns as XpF1FilmAction: cine, service, PrinterStatus and job
 * creation. The port is taken only from the current selection of one container. An XpCompositePort
 * becomes a Book with one page per cell and a PrintRowColFormat of its grid. A single
 * XpImageViewport becomes one page with a 1x1 format. Both are cloned, with their reference ports
 * when on, and wrapped in DicomPrintablePort with the film annotation settings. Any other
 * Printable is printed directly.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.PrintRowColFormat;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.XpPrintJobListener;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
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

public class XpF2FilmAction extends BaseAction {
    /**
     * Replaced by a fresh default-service lookup each time the action runs.
     */
    PrintService service = null;
    Logger logger = Logger.getLogger(getClass().getName());
    boolean status;

    @Override
    protected String getName() {
        return "XP_F2_FILM";
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        final TransactionLogName tln = new TransactionLogName("TID=CV_F2FilmAction");
        logger.log(Level.INFO, "{0} begin", tln);

        final CineCapable cc = (CineCapable) getCapable().getCapable(CineCapable.class.getName());
        if (cc != null && cc.getCine()) {
            logger.log(Level.INFO, "F2 Film action failed as Cine is On.", tln);
            return;
        }

        service = CvUtils.getDefaultPrintService();

        if (service == null) {
            logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle()
                    .getString("FC_NOT_RUN") });
            return;
        }

        boolean status = false;
        final PrinterStatus attr = service.getAttribute(PrinterStatus.class);

        // Filming stops below when the service has no PrinterStatus attribute or its value
        // reports the filmer as not running.
        if (attr != null) {
            status = (service.getAttribute(PrinterStatus.class)).getValue();
        }

        if (attr == null || status == false) {
            final String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
            logger.log(UserMessageLevel.USER_MSG, error);
            logger.log(Level.INFO, "filmer is not running", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, error });
            return;
        }

        final DocPrintJob job = service.createPrintJob();

        if (job == null) {
            logger.log(Level.INFO, "Error in printing : NULL Dicom Print Job", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle()
                    .getString("FC_NULL_JOB") });
            return;
        }

        // Only the selected component of this one container is used. Unlike XpF1FilmAction, there
        // is no pointer lookup and no descent into nested containers.
        final SelectionCapable selcap = getSelectionCapable();

        final JComponent comp = selcap.getViewportComponent(selcap.getComponentSelection());

        if (comp == null || !(comp instanceof Capable)) {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            logger.log(Level.INFO, "Filming not supported ", tln);
            return;
        }

        // A frame owner with no frame has nothing to film, so the action ends quietly after a log
        // entry.
        if (comp instanceof FrameOwner && ((FrameOwner) comp).getFrame() == null) {
            logger.log(Level.INFO, "Selected port is empty", tln);
            return;
        }

        final String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
        final int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();
        Doc doc = null;
        final Capable cpb = (Capable) comp;
        Book book = null;
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        int[] annotkey = null;
        String mod = null;

        // Only frame owners supply a modality; for other ports mod stays null when the large-font
        // keys are looked up.
        if (cpb instanceof FrameOwner) {
            mod = DicomUtils.getModality((XpMedicalImage) ((FrameOwner) cpb).getFrame());
        }

        if (cpb instanceof XpCompositePort) {
            // The large-font keys are taken from cell 0 and applied to every page of the
            // composite.
            annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(((XpCompositePort) cpb).getPort(0), mod, XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
            final XpCompositePort port = (XpCompositePort) cpb;
            // There is one page per grid cell; for example, a 2x3 layout gives 6 cells. A cell
            // whose clone comes back null is skipped, so the Book can hold fewer pages than rows
            // times columns.
            final int numImages = port.getRows() * port.getCols();
            book = new Book();
            // This is checked once for the whole composite. A cell is cloned with its reference
            // port only when this is on and the cell has a frame; empty cells get a plain clone.
            final boolean refVpOn = XpReferenceImageApp.isRefPortOn(port);

            for (int i = 0; i < numImages; i++) {
                final XpFrameVisualizer fv = port.getPort(i);
                XpViewport clonePort = null;

                if (refVpOn && fv.getFrame() != null) {
                    clonePort = (XpViewport) XpReferenceImageApp.cloneWithRefPort(port, i);
                    // Only cells whose own index has the reference port on are tagged with
                    // "reference_viewport".
                    if (clonePort != null && XpReferenceImageApp.isRefPortOn(port, i)) {
                        clonePort.putClientProperty("reference_viewport", "true");
                    }
                } else {
                    clonePort = (XpViewport) port.getPort(i).clone();
                }
                if (clonePort != null) {
                    clonePort.setAnnotationGenerator(fv.getAnnotationGenerator().getClass(), null);
                    final Printable printable = new DicomPrintablePort(clonePort);
                    ((DicomPrintablePort) printable).setFilmAnnotationItems(filmAnnotLevel, filmCustAnnoMask);
                    if (annotkey != null) {
                        ((DicomPrintablePort) printable).setLargeFontAnnotation(annotkey);
                    }
                    // Each page is appended with a default PageFormat. Placement on the film is
                    // described by the row/column attribute added below.
                    book.append(printable, new PageFormat());
                }
            }

            if (book.getNumberOfPages() >= 0) {
                doc = new SimpleDoc(book, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
            }

            aset = new HashPrintRequestAttributeSet();
            // Describes the film grid to the service, so a 2x3 composite is sent as 2 rows and 3
            // columns.
            aset.add(new PrintRowColFormat(port.getRows(), port.getCols()));
        } else if (cpb instanceof XpImageViewport) {
            // A single viewport uses index 0 for its reference port. It is filmed as one page with
            // a 1x1 row/column format.
            annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys((XpFrameVisualizer) cpb, mod, XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());

            XpViewport vp = null;
            if (XpReferenceImageApp.isRefPortOn((XpViewport) cpb)) {
                vp = (XpViewport) XpReferenceImageApp.cloneWithRefPort((XpViewport) cpb, 0);
                if (vp != null) {
                    vp.putClientProperty("reference_viewport", "true");
                }
            } else {
                vp = (XpImageViewport) ((XpImageViewport) cpb).clone();
            }
            if (vp != null) {
                vp.setAnnotationGenerator(((XpImageViewport) cpb).getAnnotationGenerator().getClass(), null);
                final Printable printable = new DicomPrintablePort(vp);
                ((DicomPrintablePort) printable).setFilmAnnotationItems(filmAnnotLevel, filmCustAnnoMask);
                if (annotkey != null) {
                    ((DicomPrintablePort) printable).setLargeFontAnnotation(annotkey);
                }
                aset = new HashPrintRequestAttributeSet();
                aset.add(new PrintRowColFormat(1, 1)); // set row and col format
                doc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
            }
        } else if (cpb instanceof Printable) {
            doc = new SimpleDoc((Printable) cpb, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
        } else {
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            logger.log(Level.INFO, "{0} Filming not supported ", tln);
            return;
        }

        // A null doc here means the single viewport could not be cloned.
        if (doc == null) {
            logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle()
                    .getString("FC_NULL_JOB") });
            return;
        }

        final PrintJobListener lsnr = new XpPrintJobListener(doc);

        try {
            job.addPrintJobListener(lsnr);
            job.print(doc, aset);
        } catch (final PrintException pe) {
            logger.log(Level.INFO, "{0} Error in printing due to " + pe.getMessage(), tln);
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, pe.getMessage() });
            Object data = null;
            try {
                data = doc.getPrintData();
            } catch (final IOException ioe) {
            }
            // The data handed to the helper is whatever the doc holds: a Book for composites or a
            // single Printable otherwise. It is null if getPrintData threw IOException.
            XpPrintJobListener.disposePrintData(data);
            job.removePrintJobListener(lsnr);
        }
        logger.log(Level.INFO, "{0} end", tln);
    }
}
