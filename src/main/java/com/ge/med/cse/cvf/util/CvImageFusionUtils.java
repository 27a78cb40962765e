package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.dataloader.adv.CvDMObject;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Helpers for PET series and for fusing a PET series onto a CT series.
 * <p>The PET series type is the first value of Series Type (0054,1000): STATIC, DYNAMIC, GATED or
 * WHOLE BODY. A dynamic or gated series holds several phases (time frames or gate bins) of
 * Number of Slices (0054,0081) images each, numbered in that order by Image Index (0054,1330).</p>
 */
public class CvImageFusionUtils {

	private static final DMTag SERIES_TYPE = new DMTag(0x0054, 0x1000);
	private static final DMTag NUMBER_OF_SLICES = new DMTag(0x0054, 0x0081);
	private static final DMTag IMAGE_INDEX = new DMTag(0x0054, 0x1330);
	private static final DMTag PATIENT_ID = new DMTag(0x0010, 0x0020);
	private static final DMTag FRAME_OF_REFERENCE_UID = new DMTag(0x0020, 0x0052);
	private static final DMTag SLICE_THICKNESS = new DMTag(0x0018, 0x0050);

	private CvImageFusionUtils() {
	}

	public static boolean isPETSeries(DMObject series) {
		return "PT".equalsIgnoreCase(DicomUtils.getModality(series));
	}

	public static boolean isPETSeriesTypeDYNAMIC(DMObject series) {
		return "DYNAMIC".equals(getPETSeriesType(series));
	}

	public static boolean isPETSeriesTypeGATED(DMObject series) {
		return "GATED".equals(getPETSeriesType(series));
	}

	public static boolean isPETSeriesTypeWHOLEBODY(DMObject series) {
		return "WHOLE BODY".equals(getPETSeriesType(series));
	}

	/**
	 * The first value of Series Type, from the series or else from its first image; "" if
	 * neither has it.
	 */
	private static String getPETSeriesType(DMObject series) {
		Object type = series.getValue(SERIES_TYPE);
		if (type == null) {
			DMObject[] images = series.getRelated("image");
			if (images.length > 0)
				type = images[0].getValue(SERIES_TYPE);
		}
		return (type == null) ? "" : type.toString().split("\\\\")[0].trim().toUpperCase();
	}

	/**
	 * Splits the images of a PET series into its phases, in Image Index order (Instance Number
	 * where it is missing), each phase holding Number of Slices images. Without a usable Number of
	 * Slices the whole series is one phase; a last, short phase keeps the images that are left.
	 */
	public static DMObject[][] sortPETseries(DMObject series) {
		DMObject[] images = series.getRelated("image");
		ArrayList<CvDMObject> sorted = new ArrayList<CvDMObject>();
		ArrayList<CvDMObject> byNumber = DatasetLoaderUtils.sortImagesWithImageNumber(images);
		for (int i = 0; i < byNumber.size(); i++) {
			DMObject img = byNumber.get(i).getDmObject();
			Object index = img.getValue(IMAGE_INDEX);
			sorted.add(new CvDMObject(img, (index == null) ? byNumber.get(i).getImageNumber()
					: Integer.parseInt(index.toString().trim())));
		}
		Collections.sort(sorted);

		if (sorted.isEmpty())
			return new DMObject[0][];
		int perPhase = sorted.size();
		Object slices = sorted.get(0).getDmObject().getValue(NUMBER_OF_SLICES);
		if (slices != null) {
			int n = Integer.parseInt(slices.toString().trim());
			if (n > 0 && n < perPhase)
				perPhase = n;
		}
		int phases = (sorted.size() + perPhase - 1) / perPhase;
		DMObject[][] result = new DMObject[phases][];
		for (int p = 0; p < phases; p++) {
			int from = p * perPhase;
			int to = Math.min(from + perPhase, sorted.size());
			result[p] = new DMObject[to - from];
			for (int i = from; i < to; i++)
				result[p][i - from] = sorted.get(i).getDmObject();
		}
		return result;
	}

	/**
	 * A PET series can be fused onto a CT series when the first is CT and the second PT, both
	 * belong to the same patient and frame of reference, and their slice ranges overlap.
	 */
	public static boolean isValidFusionCombination(DMObject ct, DMObject pt) {
		if (!"CT".equalsIgnoreCase(DicomUtils.getModality(ct)) || !isPETSeries(pt))
			return false;
		DMObject[] ctImages = ct.getRelated("image");
		DMObject[] ptImages = pt.getRelated("image");
		if (ctImages.length == 0 || ptImages.length == 0)
			return false;
		if (!sameValue(ctImages[0], ptImages[0], PATIENT_ID)
				|| !sameValue(ctImages[0], ptImages[0], FRAME_OF_REFERENCE_UID))
			return false;
		try {
			double[] ctRange = range(ctImages);
			double[] ptRange = range(ptImages);
			return ctRange[0] <= ptRange[1] && ptRange[0] <= ctRange[1];
		} catch (RuntimeException ex) {
			// slices without position or orientation cannot be placed
			return false;
		}
	}

	private static boolean sameValue(DMObject a, DMObject b, DMTag tag) {
		Object va = a.getValue(tag);
		Object vb = b.getValue(tag);
		return va != null && vb != null && va.toString().trim().equals(vb.toString().trim());
	}

	/** The lowest and highest slice location of the images. */
	private static double[] range(DMObject[] images) {
		double[] r = { Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int i = 0; i < images.length; i++) {
			double loc = J3DGeomUtils.getSliceLocation(images[i]);
			r[0] = Math.min(r[0], loc);
			r[1] = Math.max(r[1], loc);
		}
		return r;
	}

	/**
	 * Pairs each CT slice with the PT slice nearest to it, where that one lies within half a PT
	 * slice (its spacing, or its thickness for a single slice). Returns {ct slices, pt slices} of
	 * the pairs in location order, or null if no CT slice has a partner.
	 */
	public static DMObject[][] filterOutMatchingSlices(DMObject[] ctImages, DMObject[] ptImages) {
		if (ctImages.length == 0 || ptImages.length == 0)
			return null;
		DMObject[] ct = ctImages.clone();
		DMObject[] pt = ptImages.clone();
		J3DGeomUtils.sortSlicesByLocation(ct);
		J3DGeomUtils.sortSlicesByLocation(pt);
		double[] ptLoc = new double[pt.length];
		for (int i = 0; i < pt.length; i++)
			ptLoc[i] = J3DGeomUtils.getSliceLocation(pt[i]);
		double half;
		if (pt.length > 1) {
			half = (ptLoc[pt.length - 1] - ptLoc[0]) / (pt.length - 1) / 2;
		} else {
			Object thickness = pt[0].getValue(SLICE_THICKNESS);
			half = (thickness == null) ? 0 : Double.parseDouble(thickness.toString().trim()) / 2;
		}

		ArrayList<DMObject> ctMatch = new ArrayList<DMObject>();
		ArrayList<DMObject> ptMatch = new ArrayList<DMObject>();
		for (int i = 0; i < ct.length; i++) {
			double loc = J3DGeomUtils.getSliceLocation(ct[i]);
			int nearest = 0;
			for (int j = 1; j < pt.length; j++) {
				if (Math.abs(ptLoc[j] - loc) < Math.abs(ptLoc[nearest] - loc))
					nearest = j;
			}
			if (Math.abs(ptLoc[nearest] - loc) <= half + 1e-3) {
				ctMatch.add(ct[i]);
				ptMatch.add(pt[nearest]);
			}
		}
		if (ctMatch.isEmpty())
			return null;
		return new DMObject[][] { ctMatch.toArray(new DMObject[0]), ptMatch.toArray(new DMObject[0]) };
	}

	/**
	 * Reads a color map (.cm): 256 lines of red, green and blue from 0 to 255, separated by
	 * blanks. The entries are RGB as an IndexColorModel takes them (r&lt;&lt;16 | g&lt;&lt;8 | b).
	 * The stream is closed.
	 * 
	 * @throws NumberFormatException if a value is no number
	 * @throws IOException if the stream cannot be read or ends before 256 lines
	 */
	public static int[] loadRGBColorTable(InputStream in) throws IOException {
		int[] table = new int[256];
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
		try {
			for (int i = 0; i < table.length; i++) {
				String line = reader.readLine();
				if (line == null)
					throw new IOException("color map ends at line " + i);
				StringTokenizer st = new StringTokenizer(line);
				int r = Integer.parseInt(st.nextToken());
				int g = Integer.parseInt(st.nextToken());
				int b = Integer.parseInt(st.nextToken());
				table[i] = (r << 16) | (g << 8) | b;
			}
		} finally {
			reader.close();
		}
		return table;
	}

	/**
	 * An icon of the size given that shows the color map from its first entry on the left to its
	 * last on the right.
	 */
	public static Icon createColorMapIcon(int[] table, Dimension dim) {
		BufferedImage img = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < dim.width; x++) {
			int rgb = table[x * (table.length - 1) / Math.max(1, dim.width - 1)];
			for (int y = 0; y < dim.height; y++)
				img.setRGB(x, y, rgb);
		}
		return new ImageIcon(img);
	}
}
