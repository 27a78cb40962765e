/*
 * Films the selected image viewport by sending it to the default print service. actionPerformed
 * runs a fixed chain of checks, and any failure logs the problem and returns: cine must be off, a
 * print service must exist and report a true PrinterStatus, the selected component must be
 * Capable, and a print job must be created. Composite and single image viewports are cloned into a
 * DicomPrintablePort that carries the film annotation level, the custom annotation mask and any
 * large-font keys. Other Printable components are printed as they are. The job is submitted with
 * an XpPrintJobListener; if printing throws, the wrapper is disposed and the listener is detached.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.MIDPrint;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.XpPrintJobListener;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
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
import java.awt.print.Printable;
import java.io.IOException;
import java.util.Locale;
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

/**
 * 
 * Filming image panel Transaction ID : CV_F3FilmAction
 * 
 * 
 */
public class XpF3FilmAction extends BaseAction {
	/**
	 * Overwritten with the default service on every actionPerformed call, so it only reflects the
	 * most recent attempt.
	 */
	PrintService service_ = null;
	/** logger */
	Logger logger = Logger.getLogger(this.getClass().getName());

	@Override
	protected String getName() {
		return "XP_F3_FILM";
	}

	public void actionPerformed(ActionEvent e) {
		TransactionLogName tln = new TransactionLogName(
				"TID=CV_F3FilmAction");
		logger.log(Level.INFO, "{0} begin", tln);

		// When no CineCapable is found, filming goes ahead; only a running cine stops it.
		CineCapable cc = (CineCapable) getCapable()
				.getCapable(CineCapable.class.getName());
		if (cc != null && cc.getCine()) {
			logger.log(Level.INFO,
					"F3 Film action failed as Cine is On.", tln);
			return;
		}

		service_ = CvUtils.getDefaultPrintService();

		if (service_ == null) {
			logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);
			logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR
					.getLocalizedMessage(),
					new Object[] {
							CvGESyslogMessageCode.CV_PRINT_ERROR,
							CvUtils.getResourceBundle()
									.getString("FC_NOT_RUN") });
			return;
		}

		PrinterStatus attr = service_
				.getAttribute(PrinterStatus.class);

		// The status stays false when the attribute is absent, so a missing status is treated the
		// same as a printer that is not ready.
		boolean status = false;
		if (attr != null) {
			status = service_
					.getAttribute(PrinterStatus.class).getValue();
		}

		// Both cases show the FC_NOT_RUN user message and abort before any job is created.
		if (attr == null || !status) {
			logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
					.getString("FC_NOT_RUN"));
			logger
					.log(Level.INFO,
							"{0} Sev5 Error in printing : Film Composer may not be running",
							tln);
			logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR
					.getLocalizedMessage(),
					new Object[] {
							CvGESyslogMessageCode.CV_PRINT_ERROR,
							CvUtils.getResourceBundle()
									.getString("FC_NOT_RUN") });
			return;
		}

		// getting the selected viewport component
		SelectionCapable selcap = this.getSelectionCapable();
		JComponent comp = selcap.getViewportComponent(selcap
				.getComponentSelection());

		// Only Capable components can be filmed, because the branches below test the component
		// against viewport and Printable types.
		if (comp == null || !(comp instanceof Capable)) {
			logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
					.getString("FILM_NOT_SUPP"));
			logger.log(Level.INFO, "{0} Filming not supported ", tln);
			return;
		}

		// The job is created before the document exists; on any later early return it is dropped
		// without printing.
		DocPrintJob job = service_.createPrintJob();

		if (job == null) {
			logger.log(Level.INFO,
					"{0} Sev5 Error in printing : NULL Dicom Print Job ", tln);
			logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR
					.getLocalizedMessage(),
					new Object[] {
							CvGESyslogMessageCode.CV_PRINT_ERROR,
							CvUtils.getResourceBundle()
									.getString("FC_NULL_JOB") });
			return;
		}
		// The film preferences are read once here and applied to whichever printable wrapper is
		// built below.
		String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
		int filmCustAnnoMask = XPDisplayPrefsUtils
				.getFilmCustomAnnotationLevel();
		Doc doc = null;

		// Check if this Port is Capable
		Capable cpb = (Capable) comp;
		int annotkey[] = null;

		String mod = null;
		// The modality is only known when the component owns a frame; otherwise null is passed
		// into the large-font key lookup.
		if (cpb instanceof FrameOwner) {
			mod = DicomUtils.getModality((XpMedicalImage) ((FrameOwner) cpb)
					.getFrame());
		}
		// For a composite port, the large-font keys come from its first sub-port (index 0), but
		// the whole composite is cloned for printing.
		if (cpb instanceof com.ge.med.terra.jami.XpCompositePort) {
			annotkey = XPDisplayPrefsUtils
					.getLargeFontAnnotationKeys(
							((XpCompositePort) cpb).getPort(0),
							mod,
							XPDisplayPrefsUtils
									.getFilmLargeFontAnnotationLevel());

			// A clone is printed rather than the on-screen component; if cloning returns null, doc
			// stays null and the null-document check below reports it.
			XpViewport compPort = DicomPrintablePort
					.cloneViewport(((XpCompositePort) cpb), -1);
			if (compPort != null) {
				// check if ref image is ON, set a client Property on Composite
				// port
				// DICOM PRinter can't show the border on printable component,
				// so this
				// client property is used to set the back ground color in case
				// of ref image.
				if (XpReferenceImageApp.isRefPortOn((XpCompositePort) cpb))
					compPort.putClientProperty("reference_viewport", "true");

				// To add the right annotation as on Screen
				compPort.setAnnotationGenerator(((XpCompositePort) cpb)
						.getAnnotationGenerator().getClass(), null);

				DicomPrintablePort printable = new DicomPrintablePort(compPort);
				// The annotation level and custom mask are always applied, while large-font keys
				// are applied only when the lookup returned some.
				printable.setFilmAnnotationItems(filmAnnotLevel,
						filmCustAnnoMask);
				if (annotkey != null) {
					printable.setLargeFontAnnotation(annotkey);
				}
				doc = new SimpleDoc(printable,
						DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
			}
		} else if (cpb instanceof XpImageViewport) {
			// A single image viewport follows the same steps, using itself as the source of the
			// large-font keys.
			annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(
					(XpFrameVisualizer) cpb, mod, XPDisplayPrefsUtils
							.getFilmLargeFontAnnotationLevel());
			XpImageViewport vp = (XpImageViewport) DicomPrintablePort
					.cloneViewport(((XpImageViewport) cpb), -1);

			if (vp != null) {
				if (XpReferenceImageApp.isRefPortOn((XpImageViewport) cpb))
					vp.putClientProperty("reference_viewport", "true");

				// To add the right annotation as on Screen
				vp.setAnnotationGenerator(((XpImageViewport) cpb)
						.getAnnotationGenerator().getClass(), null);
				DicomPrintablePort printable = new DicomPrintablePort(vp);

				printable.setFilmAnnotationItems(filmAnnotLevel,
						filmCustAnnoMask);
				if (annotkey != null) {
					printable.setLargeFontAnnotation(annotkey);
				}

				doc = new SimpleDoc(printable,
						DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
			}
		} else if (cpb instanceof Printable) {
			doc = new SimpleDoc((Printable) cpb,
					DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
		} else {
			logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
					.getString("FILM_NOT_SUPP"));
			logger.log(Level.INFO, "{0} Filming not supported ", tln);
			return;
		}

		// Reached only when a viewport clone came back null.
		if (doc == null) {
			logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle()
					.getString("FILM_NOT_SUPP"));
			logger.log(Level.INFO,
					"{0} Sev5 Error in printing : NULL Dicom Print doc", tln);
			logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR
					.getLocalizedMessage(),
					new Object[] {
							CvGESyslogMessageCode.CV_PRINT_ERROR,
							CvUtils.getResourceBundle()
									.getString("FC_NULL_JOB") });
			return;
		}

		// The print request always carries a MIDPrint attribute with an English locale.
		PrintJobListener lsnr = new XpPrintJobListener(doc);
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(new MIDPrint("MIDPrint", new Locale("en")));
		try {
			job.addPrintJobListener(lsnr);
			job.print(doc, aset);
		} catch (PrintException pe) {
			logger.log(Level.INFO,
					"{0} Error in printing due to " + pe.getMessage(), tln);
			logger
					.log(
							Level.SEVERE,
							CvGESyslogMessageCode.CV_PRINT_ERROR
									.getLocalizedMessage(),
							new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR,
									pe.getMessage() });
			// After a failure the printable wrapper is disposed here. If getPrintData throws, data
			// stays null and nothing is disposed; a directly printed Printable is never disposed.
			Object data = null;
			try {
				data = doc.getPrintData();
			} catch (IOException ioe) {

			}

			if (data instanceof DicomPrintablePort) {
				((DicomPrintablePort) data).dispose();
			} else if (data instanceof DicomPageablePort) {

				((DicomPageablePort) data).dispose();
			}
			// Detaching the listener keeps the failed job from holding a reference to the
			// document.
			job.removePrintJobListener(lsnr);
		}
		// "end" is logged after both success and PrintException, but the early returns above skip
		// it.
		logger.log(Level.INFO, "{0} end", tln);

	}

}
