/*
 * Builds a subtraction image from 16-bit unsigned rasters. execute can first average the input
 * with the contrast frames that follow it, taken from an AvgSubMaskItem, and then subtracts the
 * weighted mask pixel by pixel into the output raster. The offset and landmark are static, so
 * every instance shares them, and the setters ignore out-of-range values.
 */
package com.ge.med.cse.cvf.util;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.awt.image.RenderedImage;

public class AvgSubDSAImageOp extends DSAImageOp {
	/**
	 * A value of -1 turns averaging off. Averaging needs an index of at least 0 and an averaging
	 * count above 1.
	 */
	private int frameIndex = -1;
	public static final int DSA_MASK_PORTION_FRACTIONAL_BITS = 8;
	
	public AvgSubDSAImageOp(CvDSAImageUtils.MaskItem mask) {
		this(mask, -1);
	}
	public AvgSubDSAImageOp(CvDSAImageUtils.MaskItem mask, int frameIndex) {
		super(mask);
		this.frameIndex = frameIndex;
	}

	@Override
	public void execute(RenderedImage input, RenderedImage output) {
		CvDSAImageUtils.MaskItem mask = getMaskItem();
		BufferedImage res = (BufferedImage)input;
		if (frameIndex >=0 && mask instanceof CvDSAImageUtils.AvgSubMaskItem && ((CvDSAImageUtils.AvgSubMaskItem)mask).getContrastFrameAveraging()>1) {
			CvDSAImageUtils.AvgSubMaskItem avgmask = (CvDSAImageUtils.AvgSubMaskItem)mask;
			int cframes = avgmask.getContrastFrameAveraging();
			BufferedImage imgs[] = new BufferedImage[cframes];
			imgs[0] = (BufferedImage)input;
			int ctr = 1;
			// For frameIndex 4 and cframes 3, i runs over 5 and 6, so getContrastFrame(6) and
			// getContrastFrame(7) fill imgs[1] and imgs[2].
			for (int i = frameIndex+1; i < frameIndex+cframes; i++)
				imgs[ctr++] = avgmask.getContrastFrame(i+1);
			res = CvDSAImageUtils.average(imgs, null);
		}

		// The input, output and mask must all be DataBufferUShort. The mask and output must hold
		// at least as many pixels as the input, or the loop indexes past their end.
		short[] idata = ((DataBufferUShort) res.getData().getDataBuffer()).getData();
		short[] odata = ((DataBufferUShort) ((BufferedImage) output).getRaster().getDataBuffer()).getData();
		short[] mdata = ((DataBufferUShort) mask.getMask().getData().getDataBuffer()).getData();		
		
		weightedMaskSubtraction(idata, mdata, odata);
		
	}

	@Override
	public String getImageOpName() {
		return "DSA_AVG_SUB";
	}

	/**
	 * These values are parsed once when the class loads, so a malformed property fails class
	 * initialisation.
	 */
	private static int frameOffset = Integer.parseInt(CvPropertiesManager.getProperty("cvf.dsa.frameoffset", "240"));
	private static double dsaLandmark = Double.parseDouble(CvPropertiesManager.getProperty("cvf.dsa.landmark", "0.625"));
	
	public static final void setContrastFrameOffset(int offset) {
		// The upper bound is the same 32767 that the result is clamped to.
		if (offset<0 || offset>32767) return;
		frameOffset = offset;
	}
	
	public static final int getContrastFrameOffset() {
		return frameOffset;
	}	
	
	public static final void setMaskFrameLandmark(double landmark) {
		if (landmark<0d || landmark>1d) return; 
		dsaLandmark = landmark;
	}
	
	public static final double getMaskFrameLandmark() {
		return dsaLandmark;
	}	
	
	
	// frame + offset - landmark * mask, with the mask weight in fixed point, clamped to 0..32767
	private void weightedMaskSubtraction(short[] idata, short[] mdata, short[] odata) {
		// Weight in 8 fractional bits: 256 * 0.625 = 160.
		int maskPortionMultiplier = (int)(((1<<DSA_MASK_PORTION_FRACTIONAL_BITS)*dsaLandmark));
		int result = 0;
		int frameDataLcl = 0;
		int maskDataLcl = 0;
		for (int i = 0; i < idata.length; i++) {
			// Masking with 0xFFFF reads each short as unsigned, giving 0..65535.
			frameDataLcl = idata[i]&0xFFFF;
			maskDataLcl = mdata[i]&0xFFFF;
			frameDataLcl += frameOffset;
			// Example: frame 1000, mask 800 gives 1240 - (800*160 >> 8 = 500) = 740. At most
			// 65535*256 fits in an int.
			maskDataLcl *= maskPortionMultiplier;
			maskDataLcl >>= DSA_MASK_PORTION_FRACTIONAL_BITS;
			result = frameDataLcl-maskDataLcl;  
			result = result>32767?32767:result<0?0:result;
			odata[i] = (short)(result);
		}
	}
	
	/**
	 * Subtracts 0.625 times the log mask from the log frame, rescales the differences to 0..ln
	 * 2047 using their minimum and maximum, and exponentiates, so the outputs run from 1 to 2047.
	 */
	private void logMaskSubtraction(short[] idata, short[] mdata, short[] odata) {
		double logMaks = 0;
		double logFrame = 0;
		int size = idata.length;
		double[] logdiffresult = new double[size];
		double maxdiff = Double.MIN_VALUE;
		double mindiff = Double.MIN_VALUE;
		double oldrange = 0d;
		
		// log subtraction, there is phisical sense for substraction log images in x-ray image processing
		for (int i = 0; i < size; i++) {
			logMaks = Math.log(mdata[i]);
			logFrame = Math.log(idata[i]);
			logdiffresult[i] = logFrame-0.625*logMaks;
			
			if (logdiffresult[i] > maxdiff)
				maxdiff = logdiffresult[i];
			if (logdiffresult[i] < mindiff)
				mindiff = logdiffresult[i];
		}
		oldrange = maxdiff-mindiff;
		double newmax = Math.log(2047d);
		double newrange = newmax;
		
		// now remap it to the required range and convert to an integer
		double scale = 0d;
		for (int i = 0; i < size; i++) {
			// first remap it to the range of 0 to 1
			scale = (logdiffresult[i]-mindiff)/oldrange;
			
			// now remap it to the range of 0 to newrange
			logdiffresult[i] = newrange*scale; 
			
			// now convert this value back to an integer but no remap to the range of 0 to newmax
			odata[i] = (short)Math.exp(logdiffresult[i]);
		}
	}	
}
