/*
 * Prints the images of a multi-image viewport, one grid of cols by rows images per page, and gives
 * the label text and file path of the current image. A print caller asks for the page count, then
 * for each page's Printable, which moves the frame index to the first image of that page; print
 * then lays the viewport out at the page size inside an offscreen frame and paints it. The static
 * helpers work on any image array and index, and the instance versions pass the viewport's own
 * images and frame index.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.print.DicomPrintable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DicomPrintablePort extends XpMultiImageViewport implements
		DicomPrintable, Pageable {
	/**
	 * Offscreen frame that hosts this viewport only while printing, so pack() can lay it out at
	 * the requested size; jp replaces it as content pane afterwards.
	 */
	private final JFrame jf;
	private final JPanel jp;

	public DicomPrintablePort() {
		super();
		jf = new JFrame("Offscreen");
		jp = new JPanel();
	}

	public String getESIString() {
		return getESIString(getImages(), getFrameIndex());
	}

	/**
	 * The exam, series and image label of the images shown at currentIndex ("Ex: n Se: n Im: n"),
	 * as a printer prints it beside the image; null when there is no image at the index.
	 */
	public static String getESIString(XpMedicalImage[] images, int currentIndex) {
		// Read from the system property IOS.ESI.forceLineBreak; false unless that property is set
		// to "true".
		Boolean forceLineBreak = Boolean
				.getBoolean("IOS.ESI.forceLineBreak");
		if (images != null && currentIndex < images.length) {
			XpMedicalImage image = images[currentIndex];
			String esi = "Ex: ";
			XpMedicalImage dicomImage = image;
			// The values read into these three group 0x0020 elements fill the Ex, Se and Im
			// fields; a null value prints as "0".
			XpDicomElement exNum = new XpDicomElement(0x0020, 0x0010);
			XpDicomElement seNum = new XpDicomElement(0x0020, 0x0011);
			XpDicomElement imNum = new XpDicomElement(0x0020, 0x0013);

			dicomImage.getValue(exNum);
			dicomImage.getValue(seNum);
			dicomImage.getValue(imNum);
			if (forceLineBreak) {
				final int LINE_LIMIT = 10;
				StringBuffer buf = new StringBuffer(30);
				buf.append("Ex: "
						+ (exNum.value != null ? (String) exNum.value : "0"));
				// Pads each field to ten characters. Example: "Ex: 5" (5 chars) gets 5 spaces;
				// "Se: 12" brings the length to 16, so 10 - 6 = 4 spaces; "Im: 3" gives 25, then 5
				// spaces reach 30. A field longer than ten gets no padding.
				int ws = LINE_LIMIT - buf.length();
				for (int i = 0; i < ws; ++i)
					buf.append(" ");
				buf.append("Se: "
						+ (seNum.value != null ? (String) seNum.value : "0"));
				ws = LINE_LIMIT - (buf.length() - LINE_LIMIT);
				for (int i = 0; i < ws; ++i)
					buf.append(" ");
				buf.append("Im: "
						+ (imNum.value != null ? (String) imNum.value : "0"));
				ws = 3 * LINE_LIMIT - buf.length();
				for (int i = 0; i < ws; ++i)
					buf.append(" ");
				return buf.toString();
			} else {
				// Without the property the three fields are separated by tabs, as "Ex: 5\tSe:
				// 12\tIm: 3".
				if (exNum.value != null)
					esi += (String) exNum.value;
				else
					esi += "0";
				if (seNum.value != null)
					esi = esi + "\t" + "Se: " + (String) seNum.value;
				else
					esi += "\tSe: 0";

				if (imNum.value != null)
					esi = esi + "\t" + "Im: " + (String) imNum.value;
				else
					esi += "\tIm: 0";

				return esi;
			}
		}
		return null;
	}

	public String getOriginalImagePath() {
		return getOriginalImagePath(getImages(), getFrameIndex());
	}

	/**
	 * The path of the file of the image shown at currentIndex, or null.
	 */
	public static String getOriginalImagePath(XpMedicalImage[] images, int currentIndex) {
		if (images != null && currentIndex < images.length) {
			XpMedicalImage image = images[currentIndex];

			// Data-manager images give the path of their composite, the other image type gives its
			// own file path, and any other image class yields null.
			if (image instanceof XpMedicalDmImage) {
				return ((XpMedicalDmImage) image).getDMImage().getComposite()
						.getFilePath();

			} else if (image instanceof XjMedicalImage) {
				return ((XjMedicalImage) image).getFilePath();
			}
		}
		return null;
	}

	public void print(Graphics graphics, int width, int height) {
		this.setPreferredSize(new Dimension(width, height));
		jf.setContentPane(this);
		jf.pack();

		Graphics2D g2d = (Graphics2D) graphics;

		paint(g2d); // paint graphics on the offscreen container
		// Swapping in jp detaches this viewport from the frame before dispose, so it can be placed
		// in the frame again on the next print call.
		jf.setContentPane(jp); // remove the DicomPrintablePort
		jf.dispose();

		return;
	}

	public int print(Graphics graphics, PageFormat format, int pageIndex)
			throws PrinterException {
		// An index at or past getPages() ends the print job.
		if (pageIndex >= getPages())
			return NO_SUCH_PAGE;
		this.setPreferredSize(new Dimension((int) format.getWidth(),
				(int) format.getHeight()));
		jf.setContentPane(this);
		jf.pack();

		Graphics2D g2d = (Graphics2D) graphics;

		paint(g2d); // paint graphics on the offscreen container
		jf.setContentPane(jp); // remove the DicomPrintablePort
		jf.dispose();

		return PAGE_EXISTS;
	}

	public int getNumberOfPages() {
		return getPages();
	}

	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		if (pageIndex < getPages()) {
			return new PageFormat();
		} else
			throw new IndexOutOfBoundsException();
	}

	public Printable getPrintable(int pageIndex)
			throws IndexOutOfBoundsException {
		if (pageIndex < getPages()) {
			// Moves the viewport to the first image of the page: with a 2x2 grid, page 1 starts at
			// frame index 4. This has to happen before print is called for that page.
			setFrameIndex(pageIndex * getCols() * getRows());
			return this;
		} else
			throw new IndexOutOfBoundsException();
	}

	private int getPages() {
		int numImages = getImages().length;
		int cols = getCols();
		int rows = getRows();
		// Rounds up so a partly filled last page counts: 7 images in a 2x2 grid give 7 / 4 = 1,
		// plus 1 for the remainder of 3, so 2 pages.
		int numPages = numImages / (cols * rows);
		int remainder = numImages % (cols * rows);
		if (remainder > 0)
			numPages++;
		return numPages;
	}
}
