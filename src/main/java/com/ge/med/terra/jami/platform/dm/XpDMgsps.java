/*
 * Converts a viewport's presentation state to and from a DICOM GSPS object. The constructors
 * capture an XpCPI and its images. getGSPS then builds a DicomComposite in this order: elements
 * copied from the first image, fresh UIDs, the referenced series, displayed areas, spatial
 * transformation, VOI LUTs, presentation LUT, graphics and shutter. It then serializes the result.
 * The static getCPI goes the other way: it parses a stream, rejects any other SOP class and fills
 * a new XpCPI section by section. Items are Object[] arrays of tagValue sorted by tag. The find,
 * sequence, string and doubles helpers turn missing or differently typed values into null or empty
 * arrays, so the readers need no null checks.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
* DICOM Grayscale Softcopy Presentation State (GSPS) of a viewport: the presentation state
* (XpCPI) of a viewport written as a GSPS object, and a GSPS object read back into an XpCPI,
* both with TAP's DicomComposite. Carried: the displayed area, the spatial transformation, the
* VOI LUT (window), the presentation LUT, the graphic layers and annotations (graphic and text
* objects) and the display shutter in image pixels.
*
* Pixel positions in the object are 1-based (the first pixel is 1); the XpCPI holds continuous
* image coordinates, in which pixel i spans i..i+1. So a displayed area or shutter edge at
* coordinate x is written as pixel x + 1 on the left and top, x on the right and bottom, and a
* point (circle centre, vertex) at x as pixel x + 0.5.
*/
public class XpDMgsps {
	/**
	 * Written as the SOP class of every object; getCPI returns null for a stream whose SOP class
	 * differs.
	 */
	private static final String GSPS_SOP_CLASS = "1.2.840.10008.5.1.4.1.1.11.1";
	/**
	 * Transfer syntax handed to DicomComposite.getInputStream for the written file.
	 */
	private static final String EXPLICIT_VR_LE = "1.2.840.10008.1.2.1";
	/**
	 * Patient and study elements copied from the first image shown; all but the character set
	 * are written empty when it has none.
	 */
	private static final int[][] COPIED = {
		{0x08, 0x05}, {0x08, 0x20}, {0x08, 0x30}, {0x08, 0x50}, {0x08, 0x90},
		{0x10, 0x10}, {0x10, 0x20}, {0x10, 0x30}, {0x10, 0x40},
		{0x20, 0x0d}, {0x20, 0x10}};

	private XpCPI cpi = null;
	/**
	 * Never null once constructed: an empty array stands for a viewport without images. getGSPS
	 * then copies nothing and adds no default references.
	 */
	private XpMedicalImage[] images = null;

	public XpDMgsps(XpImageViewport vp) {
		this(vp.getCPI(), vp.getImages());
	}

	public XpDMgsps(XpCompositePort cp) {
		this(cp.getCPI(), cp.getImages());
	}

	private XpDMgsps(XpCPI cpi, XpMedicalImage[] images) {
		this.cpi = cpi;
		// Replacing null with an empty array lets every later loop and images.length test run
		// without a null check.
		this.images = (images == null ? new XpMedicalImage[0] : images);
	}

	/**
	 * @return the presentation state as a DICOM file (part 10, explicit VR little endian), or
	 * null if it cannot be written.
	 */
	public InputStream getGSPS() {
		DicomComposite dc = new DicomComposite();
		for (int i = 0; i < COPIED.length; i++) {
			// With no images every copied value is null.
			Object v = (images.length > 0 ? value(images[0], COPIED[i][0], COPIED[i][1]) : null);
			// Entry 0 (the character set) is set only when the image has a value. Every later
			// entry is set even when null, so those elements are present but empty.
			if (v != null || i > 0)
				dc.setValue(COPIED[i][0], COPIED[i][1], v);
		}
		// The study UID written just above may be null; it is then replaced by a generated one, so
		// the object always carries a study UID.
		if (images.length == 0 || value(images[0], 0x20, 0x0d) == null)
			dc.setValue(0x20, 0x0d, UidGenerator.newInstanceUID());
		dc.setValue(0x08, 0x70, "");
		// One Date feeds both the date and the time elements, so they describe the same instant.
		Date now = new Date();
		dc.setValue(0x08, 0x16, GSPS_SOP_CLASS);
		// A new instance UID, and below a new series UID, on each call, so two calls to getGSPS
		// never produce the same identifiers.
		dc.setValue(0x08, 0x18, UidGenerator.newInstanceUID());
		dc.setValue(0x08, 0x60, "PR");
		dc.setValue(0x20, 0x0e, UidGenerator.newInstanceUID());
		dc.setValue(0x20, 0x11, "1");
		dc.setValue(0x20, 0x13, "1");
		dc.setValue(0x70, 0x80, "JAMI");
		dc.setValue(0x70, 0x81, "JAMI viewport");
		dc.setValue(0x70, 0x82, new SimpleDateFormat("yyyyMMdd").format(now));
		dc.setValue(0x70, 0x83, new SimpleDateFormat("HHmmss").format(now));
		dc.setValue(0x70, 0x84, "");

		// Several images sharing one SOP instance are the frames of one multi-frame image;
		// only then are frame numbers written.
		boolean multiFrame = images.length > 1
			&& String.valueOf(value(images[0], 0x08, 0x18)).equals(String.valueOf(value(images[1], 0x08, 0x18)));
		// Must receive the same multiFrame flag as the later item references, so frame numbers
		// appear in all references or in none.
		writeReferencedSeries(dc, multiFrame);

		XpCPI.SpatialTransformation st = cpi.getSpatialTransformation();
		// The XpCPI holds the angle as the object does: the turn made before the flip.
		int rotation = (int) Math.round(st.angle);
		// Normalizes to 0..359: an angle of -90 gives -90 % 360 = -90, plus 360 is 270, mod 360
		// stays 270; 450 becomes 90.
		rotation = ((rotation % 360) + 360) % 360;
		List l = cpi.getDisplayedArea();
		Object[] items = new Object[l.size()];
		for (int i = 0; i < items.length; i++) {
			XpCPI.DisplayedArea da = (XpCPI.DisplayedArea) l.get(i);
			List t = new ArrayList();
			addReferences(t, da.refImgSequence, multiFrame);
			// The corners are those seen after rotation and flip; see corner for the mapping.
			t.add(tag(0x70, 0x52, corner(da, st.flipHorizontal, rotation, -1)));
			t.add(tag(0x70, 0x53, corner(da, st.flipHorizontal, rotation, 1)));
			t.add(tag(0x70, 0x100, da.presSize));
			// Spacing is written row then column (y before x). When either part is not positive, a
			// 1\1 ratio element is written instead.
			if (da.presPixelSpacing.getX() > 0 && da.presPixelSpacing.getY() > 0)
				t.add(tag(0x70, 0x101, da.presPixelSpacing.getY() + "\\" + da.presPixelSpacing.getX()));
			else
				t.add(tag(0x70, 0x102, "1\\1"));
			// The magnification ratio is written only in MAGNIFY size mode.
			if (da.presSize.equals(XpCPI.MAGNIFY))
				t.add(tag(0x70, 0x103, new Float(da.pixelMagnificationRatio)));
			items[i] = item(t);
		}
		// An empty list still writes the sequence, with no items.
		dc.setValue(0x70, 0x5a, items);

		dc.setValue(0x70, 0x41, st.flipHorizontal ? "Y" : "N");
		dc.setValue(0x70, 0x42, new Integer(rotation));

		l = cpi.getSoftcopyVoiLut();
		items = new Object[l.size()];
		for (int i = 0; i < items.length; i++) {
			XpCPI.SoftcopyVoiLut voi = (XpCPI.SoftcopyVoiLut) l.get(i);
			List t = new ArrayList();
			addReferences(t, voi.refImgSequence, multiFrame);
			t.add(tag(0x28, 0x1050, "" + voi.windowCenter));
			// The width is clamped to at least 1, so a zero or negative width is written as 1.0;
			// both numbers are written as decimal strings.
			t.add(tag(0x28, 0x1051, "" + Math.max(1.0, voi.windowWidth)));
			t.add(tag(0x28, 0x1055, voi.wwwlExplanation));
			items[i] = item(t);
		}
		dc.setValue(0x28, 0x3110, items);

		XpCPI.SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();
		// An explicit LUT needs both descriptor and data, and ints would fail on null. Otherwise
		// only the shape name is written.
		if (spl.lutDescriptor != null && spl.lutData != null) {
			List t = new ArrayList();
			t.add(tag(0x28, 0x3002, ints(spl.lutDescriptor)));
			t.add(tag(0x28, 0x3003, spl.lutExplanation));
			t.add(tag(0x28, 0x3006, ints(spl.lutData)));
			dc.setValue(0x2050, 0x10, new Object[] {item(t)});
		}
		else
			dc.setValue(0x2050, 0x20, spl.pLutShape);

		writeGraphics(dc, multiFrame);

		// Only shutter 0 of the XpCPI is written.
		XpCPI.DisplayShutter ds = cpi.getDisplayShutter(0);
		if (ds != null)
			writeShutter(dc, ds);

		try {
			return dc.getInputStream(true, EXPLICIT_VR_LE);
		}
		catch (IOException ex) {
			// A serialization failure yields null rather than a partial stream.
			return null;
		}
	}

	/**
	 * Reads a GSPS object.
	 *
	 * @return its presentation state, or null if the stream holds no GSPS object.
	 */
	public static XpCPI getCPI(InputStream is) {
		DicomComposite dc = new DicomComposite();
		try {
			// Both an I/O error and an IllegalArgumentException from the parser make getCPI return
			// null.
			dc.read(is);
		}
		catch (IOException ex) {
			return null;
		}
		catch (IllegalArgumentException ex) {
			return null;
		}
		// string trims the value, so padding around the UID does not break the comparison.
		if (!GSPS_SOP_CLASS.equals(string(dc.getValue(0x08, 0x16))))
			return null;

		XpCPI cpi = new XpCPI();
		Object[] items = sequence(dc.getValue(0x70, 0x5a));
		for (int i = 0; i < items.length; i++) {
			// Each sequence item is an Object[] of tagValue, searched with find.
			Object[] it = (Object[]) items[i];
			XpCPI.DisplayedArea da = new XpCPI.DisplayedArea();
			readReferences(it, da.refImgSequence);
			// The corners are the pixels shown top left and bottom right after the spatial
			// transformation; the XpCPI holds the area before it.
			double[] tl = doubles(find(it, 0x70, 0x52));
			double[] br = doubles(find(it, 0x70, 0x53));
			if (tl.length >= 2 && br.length >= 2) {
				// Rotation and flip may have swapped the written corners, so min and max restore
				// top left and bottom right. The low side drops 1 to return from 1-based pixels,
				// e.g. corners (10,20) and (1,1) give tl (0,0) and br (10,20).
				da.tlDisplay.setLocation(Math.min(tl[0], br[0]) - 1, Math.min(tl[1], br[1]) - 1);
				da.brDisplay.setLocation(Math.max(tl[0], br[0]), Math.max(tl[1], br[1]));
			}
			// A missing value keeps the default of a new DisplayedArea.
			String size = string(find(it, 0x70, 0x100));
			if (size != null)
				da.presSize = size;
			double[] ps = doubles(find(it, 0x70, 0x101));
			if (ps.length >= 2)
				da.presPixelSpacing.setLocation(ps[1], ps[0]);
			double[] ratio = doubles(find(it, 0x70, 0x103));
			if (ratio.length >= 1)
				da.pixelMagnificationRatio = ratio[0];
			cpi.getDisplayedArea().add(da);
		}

		XpCPI.SpatialTransformation st = cpi.getSpatialTransformation();
		// Any value other than "Y", including none, means no flip.
		st.flipHorizontal = "Y".equals(string(dc.getValue(0x70, 0x41)));
		double[] rot = doubles(dc.getValue(0x70, 0x42));
		// The angle is taken as written, without normalizing; a missing angle means 0.
		st.angle = (rot.length > 0 ? rot[0] : 0.0);

		items = sequence(dc.getValue(0x28, 0x3110));
		for (int i = 0; i < items.length; i++) {
			Object[] it = (Object[]) items[i];
			XpCPI.SoftcopyVoiLut voi = new XpCPI.SoftcopyVoiLut();
			readReferences(it, voi.refImgSequence);
			double[] wc = doubles(find(it, 0x28, 0x1050));
			double[] ww = doubles(find(it, 0x28, 0x1051));
			// The window counts as specified only when both centre and width are present.
			if (wc.length > 0 && ww.length > 0) {
				voi.windowCenter = wc[0];
				voi.windowWidth = ww[0];
				voi.wwwlSpecified = true;
			}
			String ex = string(find(it, 0x28, 0x1055));
			if (ex != null)
				voi.wwwlExplanation = ex;
			cpi.getSoftcopyVoiLut().add(voi);
		}

		XpCPI.SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();
		items = sequence(dc.getValue(0x2050, 0x10));
		// Only the first item of the LUT sequence is read.
		if (items.length > 0) {
			Object[] it = (Object[]) items[0];
			spl.lutDescriptor = integers(find(it, 0x28, 0x3002));
			spl.lutExplanation = string(find(it, 0x28, 0x3003));
			spl.lutData = integers(find(it, 0x28, 0x3006));
			// Descriptor and data stay null when missing, because integers returns null for no
			// numbers; the explanation instead defaults to empty.
			if (spl.lutExplanation == null)
				spl.lutExplanation = "";
		}
		String shape = string(dc.getValue(0x2050, 0x20));
		if (shape != null)
			spl.pLutShape = shape.equals(XpCPI.INVERSE) ? XpCPI.INVERSE : XpCPI.IDENTITY;

		readGraphics(dc, cpi);
		readShutter(dc, cpi);
		return cpi;
	}

	// ------------------------------------------------------------ writing

	/**
	 * The images referenced by any item, grouped by their series.
	 */
	private void writeReferencedSeries(DicomComposite dc, boolean multiFrame) {
		// Maps each image's instance UID to its series UID; frames of one multi-frame image share
		// a key and so a series.
		Map seriesOf = new HashMap();
		for (int i = 0; i < images.length; i++)
			seriesOf.put(String.valueOf(value(images[i], 0x08, 0x18)), string(value(images[i], 0x20, 0x0e)));
		List all = new ArrayList();
		List items = new ArrayList();
		items.addAll(cpi.getDisplayedArea());
		items.addAll(cpi.getSoftcopyVoiLut());
		items.addAll(cpi.getGraphicAnnotation());
		for (int i = 0; i < items.size(); i++) {
			List refs = ((XpCPI.GSPSItem) items.get(i)).refImgSequence;
			all.addAll(refs);
			// An item without references applies to all images, so each image is listed with its
			// index as frame number. That index is written only when multiFrame is set.
			if (refs.isEmpty()) {
				for (int k = 0; k < images.length; k++) {
					XpCPI.GSPSFrame f = new XpCPI.GSPSFrame();
					String cls = string(value(images[k], 0x08, 0x16));
					f.SOPClassUID = (cls == null ? "" : cls);
					f.SOPInstanceUID = String.valueOf(value(images[k], 0x08, 0x18));
					f.ReferencedFrameNum = k;
					all.add(f);
				}
			}
		}
		// LinkedHashMap keeps the series items in first-seen order.
		Map bySeries = new LinkedHashMap();
		Map seen = new HashMap();
		for (int i = 0; i < all.size(); i++) {
			XpCPI.GSPSFrame f = (XpCPI.GSPSFrame) all.get(i);
			// Deduplicates references: with multiFrame the key holds the frame, e.g. "uid/3";
			// otherwise it ends in "/0", so an instance referenced by several items is listed
			// once.
			String key = f.SOPInstanceUID + "/" + (multiFrame ? f.ReferencedFrameNum : 0);
			if (seen.put(key, f) != null)
				continue;
			String series = (String) seriesOf.get(f.SOPInstanceUID);
			// References to instances not among the images are grouped under an empty series UID.
			if (series == null)
				series = "";
			List frames = (List) bySeries.get(series);
			if (frames == null) {
				frames = new ArrayList();
				bySeries.put(series, frames);
			}
			frames.add(f);
		}
		Object[] seq = new Object[bySeries.size()];
		int n = 0;
		for (Iterator it = bySeries.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry e = (Map.Entry) it.next();
			List t = new ArrayList();
			addReferences(t, (List) e.getValue(), multiFrame);
			t.add(tag(0x20, 0x0e, e.getKey()));
			seq[n++] = item(t);
		}
		dc.setValue(0x08, 0x1115, seq);
	}

	/**
	 * The pixel (column, row) of the displayed area shown at the top left (s = -1) or bottom right
	 * (s = 1) of the display: the corner of the area the display corner comes from once the image
	 * is turned clockwise by rotation degrees and then flipped.
	 */
	private static int[] corner(XpCPI.DisplayedArea da, boolean flip, int rotation, int s) {
		// Starts from the display corner's direction, (-1,-1) for top left or (1,1) for bottom
		// right; a flip negates the column direction.
		int dx = flip ? -s : s;
		int dy = s;
		// rotation/90 truncates, so 135 makes one quarter turn. Example: no flip, rotation 90, s =
		// -1 turns (-1,-1) into (-1,1): column from the top left, row from the bottom right.
		for (int q = 0; q < rotation/90; q++) {
			// a quarter turn back: (x, y) to (y, -x), y pointing down
			int x = dx;
			dx = dy;
			dy = -x;
		}
		Long[] tl = da.getGSPSTopLeft();
		Long[] br = da.getGSPSBottomRight();
		// A negative direction takes the area's top-left value plus 1, since pixels are 1-based; a
		// positive one takes the bottom-right value as is.
		return new int[] {dx < 0 ? tl[0].intValue() + 1 : br[0].intValue(),
		                  dy < 0 ? tl[1].intValue() + 1 : br[1].intValue()};
	}

	/**
	 * Adds the Referenced Image Sequence of frames to the item t (none for an empty list, which
	 * refers to all images).
	 */
	private static void addReferences(List t, List frames, boolean multiFrame) {
		// An empty list adds no sequence at all, which in the object means the item applies to
		// every image.
		if (frames.isEmpty())
			return;
		Object[] refs = new Object[frames.size()];
		for (int i = 0; i < refs.length; i++) {
			XpCPI.GSPSFrame f = (XpCPI.GSPSFrame) frames.get(i);
			List r = new ArrayList();
			r.add(tag(0x08, 0x1150, f.SOPClassUID));
			r.add(tag(0x08, 0x1155, f.SOPInstanceUID));
			// Frame numbers are written 1-based and only for multi-frame references.
			if (multiFrame)
				r.add(tag(0x08, 0x1160, "" + (f.ReferencedFrameNum + 1)));
			refs[i] = item(r);
		}
		// The sequence is appended to t; item sorts it into tag order later.
		t.add(tag(0x08, 0x1140, refs));
	}

	private void writeGraphics(DicomComposite dc, boolean multiFrame) {
		List annots = cpi.getGraphicAnnotation();
		// Layers are keyed by their written name in first-seen order. Two layers whose names
		// coincide after layerName share one entry, and only the first one's order, luminance and
		// description are written.
		Map layers = new LinkedHashMap();
		Object[] items = new Object[annots.size()];
		for (int i = 0; i < items.length; i++) {
			XpCPI.GraphicAnnotation ga = (XpCPI.GraphicAnnotation) annots.get(i);
			String layer = layerName(ga.grxLayer);
			if (!layers.containsKey(layer))
				layers.put(layer, ga.grxLayer);
			List t = new ArrayList();
			addReferences(t, ga.refImgSequence, multiFrame);
			t.add(tag(0x70, 0x02, layer));
			Object[] texts = new Object[ga.textSequence.size()];
			for (int j = 0; j < texts.length; j++) {
				XpCPI.TextObject to = (XpCPI.TextObject) ga.textSequence.get(j);
				List o = new ArrayList();
				o.add(tag(0x70, 0x03, units(to.bboxUnits)));
				o.add(tag(0x70, 0x04, units(to.anchorUnits)));
				// A null text is written as an empty string.
				o.add(tag(0x70, 0x06, to.textValue == null ? "" : to.textValue));
				// Box corners are written x then y, unlike the row-then-column pixel spacing and
				// shutter points.
				o.add(tag(0x70, 0x10, new float[] {(float) to.boundingBox.getMinX(), (float) to.boundingBox.getMinY()}));
				o.add(tag(0x70, 0x11, new float[] {(float) to.boundingBox.getMaxX(), (float) to.boundingBox.getMaxY()}));
				o.add(tag(0x70, 0x12, to.bboxJustification));
				o.add(tag(0x70, 0x14, new float[] {(float) to.anchorPoint.getX(), (float) to.anchorPoint.getY()}));
				o.add(tag(0x70, 0x15, to.anchorVisibility ? "Y" : "N"));
				texts[j] = item(o);
			}
			// Empty text and graphic sequences are left out of the item.
			if (texts.length > 0)
				t.add(tag(0x70, 0x08, texts));
			Object[] graphics = new Object[ga.graphicSequence.size()];
			for (int j = 0; j < graphics.length; j++) {
				XpCPI.GraphicObject go = (XpCPI.GraphicObject) ga.graphicSequence.get(j);
				int npts = go.graphicData.size();
				// Points are flattened to x,y pairs; the point count is written as its own
				// element.
				float[] data = new float[npts*2];
				for (int k = 0; k < npts; k++) {
					Point2D p = (Point2D) go.graphicData.get(k);
					data[2*k] = (float) p.getX();
					data[2*k + 1] = (float) p.getY();
				}
				List o = new ArrayList();
				o.add(tag(0x70, 0x05, units(go.graphicUnits)));
				o.add(tag(0x70, 0x20, new Integer(go.graphicDim)));
				o.add(tag(0x70, 0x21, new Integer(npts)));
				o.add(tag(0x70, 0x22, data));
				o.add(tag(0x70, 0x23, go.graphicType));
				o.add(tag(0x70, 0x24, go.filled ? "Y" : "N"));
				graphics[j] = item(o);
			}
			if (graphics.length > 0)
				t.add(tag(0x70, 0x09, graphics));
			items[i] = item(t);
		}
		// Without annotations neither the annotation nor the layer sequence is written.
		if (items.length == 0)
			return;
		dc.setValue(0x70, 0x01, items);
		Object[] seq = new Object[layers.size()];
		int n = 0;
		for (Iterator it = layers.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry e = (Map.Entry) it.next();
			XpCPI.GraphicLayer gl = (XpCPI.GraphicLayer) e.getValue();
			List t = new ArrayList();
			t.add(tag(0x70, 0x02, e.getKey()));
			t.add(tag(0x70, 0x62, "" + gl.layerOrder));
			// A negative luminance means none and is left out.
			if (gl.recommendedLuminance >= 0)
				t.add(tag(0x70, 0x66, new Integer(gl.recommendedLuminance)));
			if (gl.layerDescription != null)
				t.add(tag(0x70, 0x68, gl.layerDescription));
			seq[n++] = item(t);
		}
		dc.setValue(0x70, 0x60, seq);
	}

	private static void writeShutter(DicomComposite dc, XpCPI.DisplayShutter ds) {
		if (ds.shutterShape.equals(XpCPI.RECTANGULAR)) {
			// Left and top edges become 1-based by adding 1; right and bottom are written rounded
			// as is. For example, ULPoint x 9.6 rounds to 10 and is written as 11.
			dc.setValue(0x18, 0x1602, "" + (Math.round(ds.rectULPoint.getX()) + 1));
			dc.setValue(0x18, 0x1604, "" + Math.round(ds.rectBRPoint.getX()));
			dc.setValue(0x18, 0x1606, "" + (Math.round(ds.rectULPoint.getY()) + 1));
			dc.setValue(0x18, 0x1608, "" + Math.round(ds.rectBRPoint.getY()));
		}
		else if (ds.shutterShape.equals(XpCPI.CIRCULAR)) {
			// The centre is written row then column, shifted by half a pixel. For example, centre
			// x 10, y 20 gives Math.round(20.5)=21 and Math.round(10.5)=11, so "21\11".
			dc.setValue(0x18, 0x1610, Math.round(ds.circularCenter.getY() + 0.5) + "\\"
				+ Math.round(ds.circularCenter.getX() + 0.5));
			dc.setValue(0x18, 0x1612, "" + Math.round(ds.circularRadius));
		}
		else if (ds.shutterShape.equals(XpCPI.POLYGONAL) && ds.polygonalVertices != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < ds.polygonalVertices.size(); i++) {
				Point2D p = (Point2D) ds.polygonalVertices.get(i);
				if (i > 0)
					sb.append('\\');
				// Each vertex is written row then column, half a pixel shifted, all in one
				// backslash-separated string.
				sb.append(Math.round(p.getY() + 0.5)).append('\\').append(Math.round(p.getX() + 0.5));
			}
			dc.setValue(0x18, 0x1620, sb.toString());
		}
		else
			return;
		// Shape and pixel value are written only when one shape's geometry was written; an unknown
		// shape, or a polygon without vertices, writes nothing.
		dc.setValue(0x18, 0x1600, ds.shutterShape);
		dc.setValue(0x18, 0x1622, new Integer(ds.shutterPValue));
	}

	// ------------------------------------------------------------ reading

	private static void readReferences(Object[] item, List frames) {
		// A missing sequence gives an empty array, so the frames list stays empty and the item
		// applies to all images.
		Object[] refs = sequence(find(item, 0x08, 0x1140));
		for (int i = 0; i < refs.length; i++) {
			Object[] r = (Object[]) refs[i];
			String cls = string(find(r, 0x08, 0x1150));
			String inst = string(find(r, 0x08, 0x1155));
			double[] nums = doubles(find(r, 0x08, 0x1160));
			// A reference without frame numbers still yields one frame, whose ReferencedFrameNum
			// keeps its default; each listed number gives its own frame, shifted back to 0-based.
			int n = Math.max(1, nums.length);
			for (int k = 0; k < n; k++) {
				XpCPI.GSPSFrame f = new XpCPI.GSPSFrame();
				f.SOPClassUID = (cls == null ? "" : cls);
				f.SOPInstanceUID = (inst == null ? "" : inst);
				if (nums.length > 0)
					f.ReferencedFrameNum = (int) nums[k] - 1;
				frames.add(f);
			}
		}
	}

	private static void readGraphics(DicomComposite dc, XpCPI cpi) {
		// Layers declared in the layer sequence, keyed by name, are read first so the annotations
		// can be attached to them.
		Map layers = new HashMap();
		Object[] items = sequence(dc.getValue(0x70, 0x60));
		for (int i = 0; i < items.length; i++) {
			Object[] it = (Object[]) items[i];
			XpCPI.GraphicLayer gl = new XpCPI.GraphicLayer(string(find(it, 0x70, 0x68)));
			gl.layerUID = string(find(it, 0x70, 0x02));
			double[] order = doubles(find(it, 0x70, 0x62));
			if (order.length > 0)
				gl.layerOrder = (int) order[0];
			double[] grey = doubles(find(it, 0x70, 0x66));
			if (grey.length > 0)
				gl.recommendedLuminance = (short) grey[0];
			layers.put(gl.layerUID, gl);
		}
		items = sequence(dc.getValue(0x70, 0x01));
		for (int i = 0; i < items.length; i++) {
			Object[] it = (Object[]) items[i];
			String name = string(find(it, 0x70, 0x02));
			XpCPI.GraphicLayer gl = (XpCPI.GraphicLayer) layers.get(name);
			// An annotation naming an undeclared layer gets a fresh layer of that name, with no
			// description and default order.
			if (gl == null) {
				gl = new XpCPI.GraphicLayer(null);
				gl.layerUID = name;
			}
			XpCPI.GraphicAnnotation ga = new XpCPI.GraphicAnnotation(gl);
			readReferences(it, ga.refImgSequence);
			Object[] texts = sequence(find(it, 0x70, 0x08));
			for (int j = 0; j < texts.length; j++) {
				Object[] o = (Object[]) texts[j];
				XpCPI.TextObject to = new XpCPI.TextObject();
				to.textValue = string(find(o, 0x70, 0x06));
				double[] tl = doubles(find(o, 0x70, 0x10));
				double[] br = doubles(find(o, 0x70, 0x11));
				// Units and box are read only when both corners have two values; otherwise the
				// TextObject keeps its defaults.
				if (tl.length >= 2 && br.length >= 2) {
					to.bboxUnits = units(string(find(o, 0x70, 0x03)));
					to.boundingBox.setFrameFromDiagonal(tl[0], tl[1], br[0], br[1]);
				}
				double[] ap = doubles(find(o, 0x70, 0x14));
				if (ap.length >= 2) {
					to.anchorUnits = units(string(find(o, 0x70, 0x04)));
					to.anchorPoint.setLocation(ap[0], ap[1]);
				}
				String just = string(find(o, 0x70, 0x12));
				if (just != null)
					to.bboxJustification = just;
				to.anchorVisibility = "Y".equals(string(find(o, 0x70, 0x15)));
				ga.textSequence.add(to);
			}
			Object[] graphics = sequence(find(it, 0x70, 0x09));
			for (int j = 0; j < graphics.length; j++) {
				Object[] o = (Object[]) graphics[j];
				XpCPI.GraphicObject go = new XpCPI.GraphicObject();
				go.graphicUnits = units(string(find(o, 0x70, 0x05)));
				double[] dims = doubles(find(o, 0x70, 0x20));
				if (dims.length > 0)
					go.graphicDim = (int) dims[0];
				double[] data = doubles(find(o, 0x70, 0x22));
				// Values are paired as x,y; an odd trailing value is dropped.
				for (int k = 0; k + 1 < data.length; k += 2)
					go.graphicData.add(new Point2D.Double(data[k], data[k + 1]));
				String type = string(find(o, 0x70, 0x23));
				go.graphicType = (type == null ? "" : type);
				go.filled = "Y".equals(string(find(o, 0x70, 0x24)));
				ga.graphicSequence.add(go);
			}
			cpi.getGraphicAnnotation().add(ga);
		}
	}

	private static void readShutter(DicomComposite dc, XpCPI cpi) {
		String shape = string(dc.getValue(0x18, 0x1600));
		if (shape == null)
			return;
		XpCPI.DisplayShutter ds = new XpCPI.DisplayShutter();
		// The shutter is read in image pixels, coordinate system 0 as in units.
		ds.coordSystem = 0;
		// indexOf accepts combined shape strings, but only the first match in the order
		// rectangular, circular, polygonal is kept.
		if (shape.indexOf(XpCPI.RECTANGULAR) >= 0) {
			double[] l = doubles(dc.getValue(0x18, 0x1602));
			double[] r = doubles(dc.getValue(0x18, 0x1604));
			double[] u = doubles(dc.getValue(0x18, 0x1606));
			double[] b = doubles(dc.getValue(0x18, 0x1608));
			// Any missing edge means no shutter is set on the XpCPI.
			if (l.length == 0 || r.length == 0 || u.length == 0 || b.length == 0)
				return;
			ds.shutterShape = XpCPI.RECTANGULAR;
			// Inverse of writeShutter: subtract 1 on the left and top, keep right and bottom.
			ds.rectULPoint.setLocation(l[0] - 1, u[0] - 1);
			ds.rectBRPoint.setLocation(r[0], b[0]);
		}
		else if (shape.indexOf(XpCPI.CIRCULAR) >= 0) {
			double[] c = doubles(dc.getValue(0x18, 0x1610));
			double[] rad = doubles(dc.getValue(0x18, 0x1612));
			if (c.length < 2 || rad.length == 0)
				return;
			ds.shutterShape = XpCPI.CIRCULAR;
			// The stored centre is row then column, so c[1] is x; subtracting 0.5 undoes the write
			// shift.
			ds.circularCenter.setLocation(c[1] - 0.5, c[0] - 0.5);
			ds.circularRadius = rad[0];
		}
		else if (shape.indexOf(XpCPI.POLYGONAL) >= 0) {
			double[] v = doubles(dc.getValue(0x18, 0x1620));
			ds.shutterShape = XpCPI.POLYGONAL;
			ds.polygonalVertices = new ArrayList();
			// Vertex values are paired row, column; an odd trailing value is dropped.
			for (int k = 0; k + 1 < v.length; k += 2)
				ds.polygonalVertices.add(new Point2D.Double(v[k + 1] - 0.5, v[k] - 0.5));
		}
		else
			return;
		double[] pv = doubles(dc.getValue(0x18, 0x1622));
		if (pv.length > 0)
			ds.shutterPValue = (int) pv[0];
		cpi.setDisplayShutter(ds, 0);
	}

	// ------------------------------------------------------------ helpers

	private static Object value(XpMedicalImage img, int group, int element) {
		// Returns whatever the image puts into the element's value.
		XpDicomElement e = new XpDicomElement(group, element);
		img.getValue(e);
		return e.value;
	}

	/**
	 * An element of an item, its VR from the dictionary.
	 */
	private static tagValue tag(int group, int element, Object value) {
		tagValue t = new tagValue(group, element);
		// The VR comes from the dictionary, so the Java type of value only needs to fit that VR.
		t.vrep = vr.lookup(group, element);
		t.value = value;
		return t;
	}

	/**
	 * An item: its elements in tag order.
	 */
	private static Object[] item(List tags) {
		Object[] a = tags.toArray();
		// Sorting uses tagValue's natural ordering, so elements may be added in any order.
		Arrays.sort(a);
		return a;
	}

	private static Object find(Object[] item, int group, int element) {
		for (int i = 0; i < item.length; i++) {
			tagValue t = (tagValue) item[i];
			// Returns the value of the first matching element, or null below when none matches.
			if (t.is(group, element))
				return t.value;
		}
		return null;
	}

	private static Object[] sequence(Object v) {
		// Anything that is not an Object[], including null, gives an empty array, so callers'
		// loops simply run zero times.
		return (v instanceof Object[]) ? (Object[]) v : new Object[0];
	}

	private static String string(Object v) {
		// Trims surrounding whitespace; null stays null.
		return (v == null) ? null : v.toString().trim();
	}

	/**
	 * The numbers of a value: a number, an array of numbers or a backslash-separated string.
	 */
	private static double[] doubles(Object v) {
		if (v == null)
			return new double[0];
		if (v instanceof Number)
			return new double[] {((Number) v).doubleValue()};
		if (v instanceof String) {
			// For example "0.5\0.5" gives {0.5, 0.5}. An empty string gives no tokens, and any
			// unparsable token makes the whole result empty.
			StringTokenizer st = new StringTokenizer((String) v, "\\");
			double[] d = new double[st.countTokens()];
			try {
				for (int i = 0; i < d.length; i++)
					d[i] = Double.parseDouble(st.nextToken().trim());
			}
			catch (NumberFormatException ex) {
				return new double[0];
			}
			return d;
		}
		// Primitive arrays such as the float[] written by writeGraphics; Object[] sequences are
		// excluded and give an empty array.
		if (v.getClass().isArray() && !(v instanceof Object[])) {
			int n = java.lang.reflect.Array.getLength(v);
			double[] d = new double[n];
			for (int i = 0; i < n; i++)
				d[i] = ((Number) java.lang.reflect.Array.get(v, i)).doubleValue();
			return d;
		}
		return new double[0];
	}

	/**
	 * Returns null rather than an empty array when there are no numbers; values are truncated to
	 * int.
	 */
	private static Integer[] integers(Object v) {
		double[] d = doubles(v);
		if (d.length == 0)
			return null;
		Integer[] a = new Integer[d.length];
		for (int i = 0; i < d.length; i++)
			a[i] = new Integer((int) d[i]);
		return a;
	}

	private static int[] ints(Integer[] a) {
		int[] r = new int[a.length];
		for (int i = 0; i < a.length; i++)
			r[i] = a[i].intValue();
		return r;
	}

	/**
	 * Annotation units: image pixels (coordinate system 0) or fractions of the displayed area
	 * (normalized, 3).
	 */
	private static String units(byte csystem) {
		// Any nonzero system is written as DISPLAY.
		return csystem == 0 ? "PIXEL" : "DISPLAY";
	}

	private static byte units(String s) {
		// Anything other than "DISPLAY", including null, reads back as 0, image pixels.
		return "DISPLAY".equals(s) ? (byte) 3 : (byte) 0;
	}

	/**
	 * A graphic layer name: a code string of at most 16 characters.
	 */
	private static String layerName(XpCPI.GraphicLayer gl) {
		// A null layer or name gives "LAYER". Names are upper-cased and cut to 16 characters, so a
		// 20-character name keeps its first 16.
		String name = (gl == null || gl.layerUID == null) ? "LAYER" : gl.layerUID.toUpperCase();
		return name.length() > 16 ? name.substring(0, 16) : name;
	}
}
