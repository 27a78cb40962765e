/*
 * Builds synthetic medical images whose pixels come from generated test patterns and whose DICOM
 * attribute values are fixed or derived from size, pixel format and image number. A caller asks
 * getPatternImages for a pattern name; the name selects a creator from a lazily built static map,
 * and each creator makes one nested subclass instance per image on a slice stepped one unit along
 * z. Each subclass renders its pixels only on the first getPixelData call and caches the
 * BufferedImage in bi. The static IMAGE_FLAGS and nImages are overwritten by every
 * getPatternImages call and read during that deferred rendering, so pixels reflect the latest
 * call's values. getXjImage wraps an instance in an adapter that maps tag lookups and image data
 * onto the same methods.
 */
package com.ge.med.terra.jami.image;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.image.patterns.CheckerBW;
import com.ge.med.terra.jami.image.patterns.ConeSlice;
import com.ge.med.terra.jami.image.patterns.FingerPrints;
import com.ge.med.terra.jami.image.patterns.GVTK;
import com.ge.med.terra.jami.image.patterns.Hazed3DCone;
import com.ge.med.terra.jami.image.patterns.Mandelbrot;
import com.ge.med.terra.jami.image.patterns.MultiColorChecker;
import com.ge.med.terra.jami.image.patterns.Sphere;
import com.ge.med.terra.jami.image.patterns.Vertical3Color;
import com.ge.med.terra.jami.image.patterns.VerticalBW;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.util.Map;
import java.util.TreeMap;

import test.com.ge.med.terra.jami.data.loadDicomData;

/**
 * Abstract base for synthetic medical images filled with generated test
 * patterns and fixed DICOM attribute values.
 */
public abstract class XpPatternImage implements XpMedicalImage {

	/**
	 * Pixel format codes: the L codes are grayscale with the given bit depth, u marking unsigned,
	 * and the RGB codes are color. Each getPixelData picks its buffer type from this code, and
	 * getValue derives the pixel representation from it.
	 */
	public static final int L8u = 0;
	public static final int L10u = 1;
	public static final int L12u = 2;
	public static final int L16 = 3;
	public static final int L16u = 4;
	public static final int RGB24u = 5;
	public static final int RGB32u = 6;
	/**
	 * Side in pixels of each checkerboard block, so a 256 by 256 checker image has 4 by 4 blocks.
	 */
	public static final int CHECKER_BLOCK_DIM = 64;

	/**
	 * Pattern names used as keys in patternFactoryMap; the plain "checker" key is registered
	 * without a constant here.
	 */
	public static final String I_MANDELBROT = "mandelbrot";
	public static final String I_GVTK = "gvtk";
	public static final String I_VERT_BW = "verticalbw";
	public static final String I_VERT_3_COLOR = "vertical3color";
	public static final String I_CHECKER_BW = "checkerbw";
	public static final String I_CHECKER_COLOR = "multicolorchecker";
	public static final String I_FINGER_PRINTS = "fingerprints";
	public static final String I_SPHERE = "sphere";
	public static final String I_HAZED_3D_CONE = "hazed3DCone";
	public static final String I_CONE_SLICE = "coneslice";

	/**
	 * Name to XpPatternCreator map, null until the first getPatternImages call builds it once
	 * through registerPatternTypes.
	 */
	protected static Map patternFactoryMap = null;

	protected XpSlice slice = null;
	/**
	 * Cached rendering, left null until the subclass's getPixelData first fills it; later calls
	 * return the same object.
	 */
	protected BufferedImage bi = null;
	/**
	 * Defaults that stay in effect only when the no-argument constructor is used.
	 */
	protected int pixelFormat = L12u;
	protected int width = 256;
	protected int height = 256;
	/**
	 * Both flags are set together by loadWWWL, so the min/max scan runs at most once per instance.
	 */
	protected boolean loadedDefWW = false;
	protected boolean loadedDefWL = false;
	/**
	 * Placeholder window values; the base getters run loadWWWL before returning either, replacing
	 * these.
	 */
	protected double defwidth = 1200;
	protected double deflevel = 600;
	protected int imageNumber = 0;
	/**
	 * Static, so each getPatternImages call overwrites it for every Mandelbrot image rendered
	 * afterwards, including ones created earlier.
	 */
	private static int IMAGE_FLAGS = 1;

	/**
	 * Leaves pixelFormat at its L12u default; slice and imgNum are only stored, with nothing
	 * rendered until getPixelData.
	 */
	public XpPatternImage(int w, int h, XpSlice theSlice, int imgNum) {
		slice = theSlice;
		width = w;
		height = h;
		imageNumber = imgNum;
	}

	public XpPatternImage(int w, int h, XpSlice theSlice, int pixelFormat,
			int imgNum) {
		this(w, h, theSlice, imgNum);
		this.pixelFormat = pixelFormat;
	}

	public XpPatternImage() {
	}

	/**
	 * Fills every element through getValue and returns 1 if any call reported 1, otherwise 0; an
	 * empty array returns 0.
	 */
	public final int getValues(XpDicomElement[] values) {
		boolean allLoaded = true;
		for (int i = 0; i < values.length; i++) {
			int result = getValue(values[i]);
			if (result == 1)
				allLoaded = false;
		}
		if (allLoaded)
			return 0;
		return 1;
	}

	/**
	 * Overwrites value.value in place and returns 0 for every tag; tags with no match keep the
	 * placeholder string set first.
	 */
	public final int getValue(XpDicomElement value) {
		// Placeholder for any group/element pair not matched below, so callers never receive a
		// null value.
		value.value = "XXXXXXX";
		switch (value.group) {
		case 0x0008:
			if (value.element == 0x0020)
				value.value = "2/14/2003";
			else if (value.element == 0x0022)
				value.value = "2/14/2003";
			else if (value.element == 0x0030)
				value.value = "9:01:24";
			else if (value.element == 0x0032)
				value.value = "9:05:47";
			else if (value.element == 0x0060)
				value.value = "CS";
			else if (value.element == 0x0070)
				value.value = "GE Power Tools";
			else if (value.element == 0x0080)
				value.value = "Jami Hospital";
			else if (value.element == 0x1010)
				value.value = "Grinder 5";
			else if (value.element == 0x1030)
				value.value = "Sawing Job";
			else if (value.element == 0x1090)
				value.value = "Chainsaw 2000";
			break;
		case 0x0010:
			if (value.element == 0x0010)
				value.value = "Joe Test";
			else if (value.element == 0x0020)
				value.value = "12345";
			else if (value.element == 0x0030)
				value.value = "5/25/1969";
			else if (value.element == 0x0040)
				value.value = "M";
			else if (value.element == 0x1010)
				value.value = "32";
			else if (value.element == 0x1030)
				value.value = "190";
			break;
		// Image number is reported from imageNumber, the zero-based index given by
		// getPatternImages.
		case 0x0020:
			if (value.element == 0x0010)
				value.value = "88";
			else if (value.element == 0x0011)
				value.value = "1";
			else if (value.element == 0x0013)
				value.value = imageNumber + "";
			break;
		// Rows and columns report height and width, window center and width come from the default
		// window getters (which may trigger a min/max scan), and intercept 0 with slope 1 match
		// getRescaleIntercept and getRescaleSlope.
		case 0x0028:
			if (value.element == 0x0010)
				value.value = height + "";
			else if (value.element == 0x0011)
				value.value = width + "";
			else if (value.element == 0x1050)
				value.value = getDefaultWindowLevel() + "";
			else if (value.element == 0x1051)
				value.value = getDefaultWindowWidth() + "";
			else if (value.element == 0x1052)
				value.value = "0";
			else if (value.element == 0x1053)
				value.value = "1";
			else if (value.element == 0x0103) {
				// DICOM pixel representation: 0 for the unsigned grayscale formats, left at 1 for
				// L16 and for both RGB formats.
				int pixRep = 1;
				switch (pixelFormat) {
				case (L8u):
				case (L10u):
				case (L12u):
				case (L16u):
					pixRep = 0;
					break;
				}
				// This tag gets an Integer object while every other tag gets a String, so callers
				// reading it must not cast to String.
				value.value = new Integer(pixRep);

			}
		}
		return 0;
	}

	/**
	 * Geometry and rescale are constant for all pattern images: unit pixel spacing, identity
	 * rescale and zero azimuth.
	 */
	public final double getPixelDimensionX() {
		return 1.0;
	}

	public final double getPixelDimensionY() {
		return 1.0;
	}

	public final XpSlice getSlice() {
		return slice;
	}

	public final double getRescaleIntercept() {
		return 0;
	}

	public final double getRescaleSlope() {
		return 1;
	}

	public final double getAzimuth() {
		return 0;
	}

	/**
	 * Scratch array that XpImageUtils.getMinMax fills with the minimum at index 0 and maximum at
	 * index 1.
	 */
	protected double[] minmax = new double[2];

	/**
	 * Derives the default window from the pixel range: width is max minus min and level is their
	 * midpoint.
	 */
	private void loadWWWL() {
		XpImageUtils.getMinMax(this, 7, minmax);
		// Casting through short keeps the values in signed 16-bit range, so a stored 65535 would
		// read as -1 here.
		int minval = (short) minmax[0];
		int maxval = (short) minmax[1];

		switch (pixelFormat) {
		// L16u skips the scanned range and uses the full 0 to 65535 span, giving width 65535 and
		// level 32767.
		case (L16u):
			minval = 0;
			maxval = (int) Math.pow(2, 16) - 1;
			break;
		}

		// Example: min 0 and max 4095 give ww 4095 and wl 2047.5, which is stored as 2047 after
		// the int cast below.
		double ww = maxval - minval;
		double wl = (maxval + minval) / 2.0;

		defwidth = (int) ww;
		deflevel = (int) wl;

		loadedDefWL = true;
		loadedDefWW = true;
	}

	/**
	 * Subclasses such as CheckerPatternImage override both getters and never reach loadWWWL.
	 */
	public double getDefaultWindowWidth() {
		if (!loadedDefWW)
			loadWWWL();
		return defwidth;
	}

	public double getDefaultWindowLevel() {
		if (!loadedDefWL)
			loadWWWL();
		return deflevel;
	}

	/**
	 * Keys are strings in a TreeMap, so lookups are exact and case-sensitive; "hazed3DCone" must
	 * be given with its capital D.
	 */
	private static void registerPatternTypes() {
		patternFactoryMap = new TreeMap();
		patternFactoryMap.put(XpPatternImage.I_GVTK, new GvtkPatternCreator());
		patternFactoryMap.put("checker", new CheckerPatternCreator());
		patternFactoryMap.put(XpPatternImage.I_MANDELBROT,
				new MandelbrotPatternCreator());
		patternFactoryMap.put(XpPatternImage.I_VERT_BW,
				new VerticalBWPatternCreator());
		patternFactoryMap.put(XpPatternImage.I_VERT_3_COLOR,
				new Vertical3ColorPatternCreator());
		patternFactoryMap.put(XpPatternImage.I_CHECKER_BW,
				new CheckerBWPatternCreator());
		patternFactoryMap.put(XpPatternImage.I_CHECKER_COLOR,
				new MultiColorCheckerPatternCreator());
		patternFactoryMap.put(XpPatternImage.I_FINGER_PRINTS,
				new FingerPrintsPatternCreator());
		patternFactoryMap.put(XpPatternImage.I_SPHERE, new SphereCreator());
		patternFactoryMap.put(XpPatternImage.I_HAZED_3D_CONE,
				new Hazed3DConeCreator());
		patternFactoryMap.put(XpPatternImage.I_CONE_SLICE,
				new ConeSliceCreator());
	}

	/**
	 * Uses the "checker" creator, whose images label each block with its value.
	 */
	public static XpMedicalImage[] getCheckeredImages(int nImages, int w,
			int h, int pixFormat) {
		return getPatternImages("checker", nImages, w, h, pixFormat);
	}

	/**
	 * Defaults to the gvtk pattern.
	 */
	public static XpMedicalImage[] getPatternImages(int nImages, int w,
			int h, int pixFormat) {
		return getPatternImages(I_GVTK, nImages, w, h, pixFormat);
	}

	public static XpMedicalImage[] getPatternImages(String patternType,
			int nImages, int w, int h, int pixFormat) {
		// Passes flags 1, which sets the Mandelbrot palette name to "palette01".
		return getPatternImages(patternType, nImages, w, h, pixFormat, 1);
	}

	/**
	 * Creates nImages images of the given pattern type and pixel format, each
	 * on its own slice one unit further along z. Returns null for an unknown
	 * pattern type. flags selects the palette of Mandelbrot images.
	 */
	public static XpMedicalImage[] getPatternImages(String patternType,
			int nImages, int w, int h, int pixFormat, int flags) {

		// Both static assignments happen before the pattern lookup, so even a call with an unknown
		// name changes them.
		IMAGE_FLAGS = flags;

		// Read later by ConeSliceImage to spread cone radii across the series.
		XpPatternImage.nImages = nImages;

		if (patternFactoryMap == null)
			registerPatternTypes();
		// An unknown name returns null from the map and this method returns null rather than
		// throwing.
		XpPatternCreator pc = (XpPatternCreator) patternFactoryMap
				.get(patternType);
		if (pc == null)
			return null;
		XpMedicalImage[] imgs = new XpMedicalImage[nImages];
		// Corners of the first slice at z 0: upper left, upper right and bottom right of a w by h
		// plane.
		CPoint ul = new CPoint(0, 0, 0, (byte) 2);
		CPoint ur = new CPoint(w, 0, 0, (byte) 2);
		CPoint br = new CPoint(w, h, 0, (byte) 2);
		// Step vector of one unit along z added to all three corners after each slice is built, so
		// image i sits at z equal to i.
		CPoint thickness = new CPoint(0, 0, 1, (byte) 2);
		for (int i = 0; i < nImages; i++) {
			XpSlice slice = new XpSlice(ul, ur, br, w, h);
			imgs[i] = pc.createPatternImage(w, h, slice, pixFormat, i);
			ul.add(thickness);
			ur.add(thickness);
			br.add(thickness);
		}
		return imgs;
	}

	/**
	 * Returns loaded sample data for "mr" or "ct" in any letter case, and ten 256 by 256 L12u gvtk
	 * images otherwise.
	 */
	public static XpMedicalImage[] getPatternImages(String modality) {
		XpMedicalImage[] imgs = null;
		try {
			// A null modality throws inside the try, is caught and printed, and falls through to
			// the generated series.
			if (modality.toLowerCase().equals("mr")) {
				imgs = loadDicomData.loadMR();
				if (imgs != null)
					return imgs;
			} else if (modality.toLowerCase().equals("ct")) {
				imgs = loadDicomData.loadCT();
				if (imgs != null)
					return imgs;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached for any other modality, for a loader that returns null, or after a caught
		// exception.
		return getPatternImages(10, 256, 256, XpPatternImage.L12u);
	}

	public abstract RenderedImage getPixelData();

	/**
	 * One implementation per registered pattern; each just constructs the matching nested image
	 * subclass.
	 */
	protected static interface XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum);
	}

	private static class GvtkPatternCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new GvtkPatternImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	private static class CheckerPatternCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new CheckerPatternImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	/**
	 * Renders with GVTK into the buffer that matches pixelFormat.
	 */
	private static class GvtkPatternImage extends XpPatternImage {
		public GvtkPatternImage(int w, int h, XpSlice theSlice, int pixelFormat,
				int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				GVTK utils = new GVTK();
				// All 16-bit and the 10 and 12 bit formats share an unsigned short gray buffer;
				// the fill method receives pixelFormat so it can scale to that depth.
				if (pixelFormat == L16 || pixelFormat == L10u
						|| pixelFormat == L12u || pixelFormat == L16u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_USHORT_GRAY);
					Raster r = bi.getRaster();
					DataBufferUShort db = (DataBufferUShort) r.getDataBuffer();
					short[] data = db.getData();
					utils.fillWithTestPattern(data, width, height, pixelFormat,
							imageNumber);
				} else if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					utils.fillWithColorTestPattern(data, width, height,
							imageNumber);
				} else if (pixelFormat == XpPatternImage.L8u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_BYTE_GRAY);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					utils.fillWithTestPattern(data, width, height, imageNumber);
				} else { // RGB 32
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_INT_RGB);
					WritableRaster r = bi.getRaster();
					DataBufferInt db = (DataBufferInt) r.getDataBuffer();
					int[] data = db.getData();
					// Temporary three-bytes-per-pixel buffer, filled by the same method as the
					// RGB24u branch and then packed into ints.
					byte[] bdata = new byte[3 * width * height];
					utils.fillWithColorTestPattern(bdata, width, height,
							imageNumber);
					for (int i = 0; i < data.length; i++) {
						// Packs opaque alpha and the three bytes into bits 16, 8 and 0; the 0xff
						// masks stop sign extension, so bytes 0xff, 0x10, 0x20 become 0xffff1020.
						data[i] = 0xff000000 | (bdata[3 * i] & 0xff) << 16
								| (bdata[3 * i + 1] & 0xff) << 8
								| (bdata[3 * i + 2] & 0xff);
					}
				}
			}
			return bi;
		}
	}

	/**
	 * Fills each block with one gray level and writes that level as text in the block.
	 */
	private static class CheckerPatternImage extends XpPatternImage {
		public CheckerPatternImage(int w, int h, XpSlice theSlice,
				int pixelFormat, int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		/**
		 * Fixed windows that span each format's full range, for example 4096 wide centered at 2048
		 * for L12u; L16 is centered at 0 because its values are signed.
		 */
		public double getDefaultWindowWidth() {
			switch (pixelFormat) {
			case (L8u):
				return 256;
			case (L10u):
				return 1024;
			case (L12u):
				return 4096;
			case (L16):
				return 65536;
			case (L16u):
				return 65536;
			}
			// Reached for the RGB formats, which this class's getPixelData rejects anyway.
			return 1200;
		}

		public double getDefaultWindowLevel() {
			switch (pixelFormat) {
			case (L8u):
				return 128;
			case (L10u):
				return 512;
			case (L12u):
				return 2048;
			case (L16):
				return 0;
			case (L16u):
				return 32768;
			}
			return 600;
		}

		/**
		 * Fills data with one value per CHECKER_BLOCK_DIM square block, rising
		 * from minVal to maxVal block by block, and draws each block's value
		 * into it with g.
		 * 
		 * @param minVal
		 * @param maxVal
		 * @param g
		 * @param data
		 * @param w
		 * @param h
		 */
		private void fillCheckerBoard(int minVal, int maxVal, Graphics g,
				short[] data, int w, int h) {
			// Blocks are counted in whole multiples only: 256 / 64 gives 4 per row and 16 in
			// total.
			int nb_x = w / CHECKER_BLOCK_DIM;
			int nb_y = h / CHECKER_BLOCK_DIM;
			int nblocks = nb_x * nb_y;
			for (int y = 0; y < h; y++) {
				int yoffset = y * w;
				int yb = y / CHECKER_BLOCK_DIM;
				int yboffset = yb * nb_x;
				for (int x = 0; x < w; x++) {
					int xb = x / CHECKER_BLOCK_DIM;
					int block_offset = yboffset + xb;
					// Block index over block count gives the fraction: for 4 by 4 blocks, row 1
					// column 2 is block 6, pct 0.375, and with 0 to 4095 the level is 1535.
					double pct = ((double) block_offset / nblocks);
					int pixVal = (int) (minVal + (maxVal - minVal) * pct);
					// The short cast keeps the low 16 bits, so 65535 is stored as -1 and reads
					// back as 65535 from the unsigned buffer.
					data[yoffset + x] = (short) pixVal;
				}
			}
			// Second pass draws labels after all pixels are set, so the text is not overwritten by
			// the fill.
			for (int y = 0; y < nb_y; y++) {
				int yy = CHECKER_BLOCK_DIM * y;
				for (int x = 0; x < nb_x; x++) {
					int xx = CHECKER_BLOCK_DIM * x;
					double pct = ((double) (y * nb_x + x) / nblocks);
					Color c = Color.white;
					// The last block has pct 15/16, so the top level is never maxVal itself;
					// blocks past the halfway point get black text, the others white.
					if (pct > 0.5)
						c = Color.black;
					int pixVal = (int) (minVal + (maxVal - minVal) * pct);
					g.setColor(c);
					// Offset the text into the block
					g.drawString(pixVal + "", xx + CHECKER_BLOCK_DIM / 4, yy
							+ CHECKER_BLOCK_DIM / 2);
				}
			}
		}

		/**
		 * Only the 10, 12 and 16 bit formats get a labeled board; L8u allocates a byte image and
		 * any other format throws.
		 */
		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == L10u
						|| pixelFormat == L12u || pixelFormat == L16u
						|| pixelFormat == L16) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_USHORT_GRAY);
					Graphics g = bi.getGraphics();
					Raster r = bi.getRaster();
					DataBufferUShort db = (DataBufferUShort) r.getDataBuffer();
					short[] data = db.getData();

					int minVal = 0;
					int maxVal = 16384;
					switch (pixelFormat) {
					case L10u:
						minVal = 0;
						maxVal = 1023;
						break;
					case L12u:
						minVal = 0;
						maxVal = 4095;
						break;
					case L16:
						// Signed range written into the unsigned buffer through the short cast, so
						// negative levels are stored as their two's complement bits.
						minVal = Short.MIN_VALUE;
						maxVal = Short.MAX_VALUE;
						break;
					case L16u:
						minVal = 0;
						maxVal = (int) Math.pow(2, 16) - 1;
						break;
					}
					fillCheckerBoard(minVal, maxVal, g, data, width, height);
					// Releases the Graphics once drawing is done; it must not be used after this
					// point.
					g.dispose();
				} else if (pixelFormat == XpPatternImage.L8u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_BYTE_GRAY);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					db.getData();
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class MandelbrotPatternCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new MandelbrotPatternImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	/**
	 * Accepts RGB24u only and throws for any other format on the first getPixelData call.
	 */
	private static class MandelbrotPatternImage extends XpPatternImage {
		public MandelbrotPatternImage(int w, int h, XpSlice theSlice,
				int pixelFormat, int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					// Palette name is built from the static flags current at render time, for
					// example flags 2 gives "palette02".
					String palette = "palette0" + IMAGE_FLAGS;
					Mandelbrot set = new Mandelbrot(data, height, width,
							palette);
					set.create();
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class VerticalBWPatternCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new VerticalBWPatternImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	/**
	 * Supports RGB24u through createRGB and L8u through create; other formats throw.
	 */
	private static class VerticalBWPatternImage extends XpPatternImage {
		public VerticalBWPatternImage(int w, int h, XpSlice theSlice,
				int pixelFormat, int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					VerticalBW set = new VerticalBW();
					set.createRGB(data, width, height);
				} else if (pixelFormat == XpPatternImage.L8u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_BYTE_GRAY);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					VerticalBW set = new VerticalBW();
					set.create(data, width, height);
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class Vertical3ColorPatternCreator implements
			XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new Vertical3ColorPatternImage(w, h, slice, pixelFormat,
					imgNum);
		}
	}

	/**
	 * Accepts RGB24u only.
	 */
	private static class Vertical3ColorPatternImage extends XpPatternImage {
		public Vertical3ColorPatternImage(int w, int h, XpSlice theSlice,
				int pixelFormat, int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					Vertical3Color set = new Vertical3Color();
					set.create(data, width, height);
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class MultiColorCheckerPatternCreator implements
			XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new MultiColorCheckerPatternImage(w, h, slice, pixelFormat,
					imgNum);
		}
	}

	/**
	 * Accepts RGB24u only.
	 */
	private static class MultiColorCheckerPatternImage extends XpPatternImage {
		public MultiColorCheckerPatternImage(int w, int h, XpSlice theSlice,
				int pixelFormat, int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					MultiColorChecker set = new MultiColorChecker();
					set.create(data, width, height);
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class CheckerBWPatternCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new CheckerBWPatternImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	/**
	 * Always uses an unsigned short gray buffer, whatever the format, and leaves depth handling to
	 * CheckerBW through pixelFormat.
	 */
	private static class CheckerBWPatternImage extends XpPatternImage {
		public CheckerBWPatternImage(int w, int h, XpSlice theSlice,
				int pixelFormat, int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				{
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_USHORT_GRAY);
					Raster r = bi.getRaster();
					DataBufferUShort db = (DataBufferUShort) r.getDataBuffer();
					short[] data = db.getData();
					CheckerBW set = new CheckerBW();
					set.create(data, width, height, pixelFormat);
				}
			}
			return bi;
		}
	}

	private static class FingerPrintsPatternCreator implements
			XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new FingerPrintsPatternImage(w, h, slice, pixelFormat,
					imgNum);
		}
	}

	/**
	 * Accepts RGB24u only.
	 */
	private static class FingerPrintsPatternImage extends XpPatternImage {
		public FingerPrintsPatternImage(int w, int h, XpSlice theSlice,
				int pixelFormat, int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					FingerPrints set = new FingerPrints();
					set.create(data, width, height);
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class SphereCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new SphereImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	/**
	 * Accepts RGB24u only; the shape arguments passed to create are constants, so every image in a
	 * series looks the same.
	 */
	private static class SphereImage extends XpPatternImage {
		public SphereImage(int w, int h, XpSlice theSlice, int pixelFormat,
				int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();

					Sphere set = new Sphere();
					set.create(data, width, height, 0, 160, 60.0, true);
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class Hazed3DConeCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new Hazed3DConeImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	/**
	 * Accepts RGB24u only with constant shape arguments; imgNum is stored but not used in
	 * rendering.
	 */
	private static class Hazed3DConeImage extends XpPatternImage {
		private int imgNum = 0;

		public Hazed3DConeImage(int w, int h, XpSlice theSlice, int pixelFormat,
				int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
			this.imgNum = imgNum;
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				if (pixelFormat == RGB24u) {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_3BYTE_BGR);
					Raster r = bi.getRaster();
					DataBufferByte db = (DataBufferByte) r.getDataBuffer();
					byte[] data = db.getData();
					Hazed3DCone set = new Hazed3DCone();
					set.create(data, width, height, 20, 120, 50.5, 60, 180,
							false);
				} else
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
			}
			return bi;
		}
	}

	private static class ConeSliceCreator implements XpPatternCreator {
		public XpMedicalImage createPatternImage(int w, int h, XpSlice slice,
				int pixelFormat, int imgNum) {
			return new ConeSliceImage(w, h, slice, pixelFormat, imgNum);
		}
	}

	/**
	 * Draws a cone cross-section whose radii grow with the image number, so a series steps through
	 * the cone.
	 */
	private static class ConeSliceImage extends XpPatternImage {
		private int imgNum = 0;

		public ConeSliceImage(int w, int h, XpSlice theSlice, int pixelFormat,
				int imgNum) {
			super(w, h, theSlice, pixelFormat, imgNum);
			this.imgNum = imgNum;
		}

		public RenderedImage getPixelData() {
			if (bi == null) {
				// Both RGB formats are rejected; every other code gets an unsigned short gray
				// buffer and is passed on to ConeSlice.
				if (pixelFormat == RGB24u || pixelFormat == RGB32u) {
					throw new RuntimeException(
							"Unsupported pixel type for this pattern image type");
				} else {
					bi = new BufferedImage(width, height,
							BufferedImage.TYPE_USHORT_GRAY);
					Raster r = bi.getRaster();
					DataBufferUShort db = (DataBufferUShort) r.getDataBuffer();
					short[] data = db.getData();
					ConeSlice set = new ConeSlice();
					// Example: width 256 and nImages 10 give index 5.12; image 3 gets dradius 15
					// and radius 9 after the int casts.
					double index = ((2 * width) / 5.0) / nImages;
					int dradius = (int) (index * imgNum);
					int radius = (int) (dradius * 0.66);
					set.create(data, width, height, radius, dradius, 40, false,
							pixelFormat);
				}
			}
			return bi;
		}
	}

	/**
	 * Series length from the latest getPatternImages call, shared by all instances and read at
	 * render time.
	 */
	protected static int nImages = 0;

	/**
	 * Non-static inner class that adapts an XpMedicalImage to XjImage by forwarding every call to
	 * it.
	 */
	private class XjPatternImage implements XjImage {
		private XpMedicalImage medImage = null;

		public XjPatternImage(XpMedicalImage medicalImage) {
			medImage = medicalImage;
		}

		/**
		 * Returns the element's value when getValue reports 0, else null; pattern images always
		 * report 0.
		 */
		public Object getValue(int group, int element) {
			XpDicomElement elem = new XpDicomElement(group, element);
			if (medImage.getValue(elem) == 0)
				return elem.value;
			return null;
		}

		public RenderedImage getImageData() {
			return medImage.getPixelData();
		}

		/**
		 * Width and height come from the rendered image, so calling either one forces rendering
		 * and can throw for unsupported formats.
		 */
		public int getWidth() {
			return medImage.getPixelData().getWidth();
		}

		public int getHeight() {
			return medImage.getPixelData().getHeight();
		}

		/**
		 * Writes each tag's value in place and returns the number of tags, not a success code.
		 */
		public int getValues(XjTagValue[] tv) {
			for (int i = 0; i < tv.length; i++) {
				tv[i].value = this.getValue(tv[i].group, tv[i].element);
			}
			return tv.length;
		}

		public String getFilePath() {
			return "";
		}

		public long getPixelOffset() {
			return 0;
		}
	}

	/**
	 * Returns a new adapter on each call; every adapter shares this instance's cached rendering.
	 */
	public XjImage getXjImage() {
		return new XjPatternImage(this);
	}
}
