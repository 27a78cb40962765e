package com.ge.med.cse.cvf.util;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;

/**
 * Masks and frame helpers of the digital subtraction (DSA) operations. Frames and masks are
 * unsigned 16-bit gray images (TYPE_USHORT_GRAY).
 */
public class CvDSAImageUtils {

	private CvDSAImageUtils() {
	}

	/**
	 * The mask subtracted from the frames.
	 */
	public static class MaskItem {
		private BufferedImage mask;

		public MaskItem(BufferedImage mask) {
			this.mask = mask;
		}

		public BufferedImage getMask() {
			return mask;
		}
	}

	/**
	 * A mask whose frames are averaged over several contrast frames before the subtraction: a
	 * frame and the averaging-1 frames after it.
	 */
	public static class AvgSubMaskItem extends MaskItem {
		private BufferedImage[] frames;
		private int averaging;

		/**
		 * @param frames the frames of the run, frame number n at index n-1
		 * @param averaging how many contrast frames are averaged
		 */
		public AvgSubMaskItem(BufferedImage mask, BufferedImage[] frames, int averaging) {
			super(mask);
			this.frames = frames;
			this.averaging = averaging;
		}

		public int getContrastFrameAveraging() {
			return averaging;
		}

		/**
		 * Returns frame number n (from 1), the last frame for a number past the end.
		 */
		public BufferedImage getContrastFrame(int n) {
			return frames[Math.min(n, frames.length) - 1];
		}
	}

	/**
	 * Returns the pixel by pixel mean of the images, written into dest, or into a new image like
	 * the first when dest is null.
	 */
	public static BufferedImage average(BufferedImage[] imgs, BufferedImage dest) {
		if (dest == null)
			dest = new BufferedImage(imgs[0].getWidth(), imgs[0].getHeight(), BufferedImage.TYPE_USHORT_GRAY);
		short[] out = ((DataBufferUShort) dest.getRaster().getDataBuffer()).getData();
		long[] sum = new long[out.length];
		for (int i = 0; i < imgs.length; i++) {
			short[] in = ((DataBufferUShort) imgs[i].getRaster().getDataBuffer()).getData();
			for (int j = 0; j < sum.length; j++)
				sum[j] += in[j] & 0xFFFF;
		}
		for (int j = 0; j < sum.length; j++)
			out[j] = (short) (sum[j] / imgs.length);
		return dest;
	}
}
