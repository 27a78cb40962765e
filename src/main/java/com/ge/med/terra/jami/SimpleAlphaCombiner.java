/*
 * Blends two pixel arrays with fixed-point weights in 4096ths, giving alpha to the first array and
 * the rest to the second. In colour mode each RGB byte is blended separately; in gray mode only
 * the low byte of each input is used and the result is copied to all three channels. setAlpha
 * refreshes and repaints the viewport given at construction, if there is one.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.XjFusionPixelCombiner;

public class SimpleAlphaCombiner  implements XjFusionPixelCombiner {
	private static final int 	SHIFT 	= 12;
	private static final int 	SCALE	= (1 << SHIFT);

	
	private double alpha = 0.50;

	private boolean color = false;
	
	private XpViewport iv = null;
	
	public SimpleAlphaCombiner (XpViewport viewport) {
		this.iv = viewport;
	}
	
	
	public void setColor(boolean color) {
		this.color = color;
	}
	
	
	/**
	 * Refreshes the viewport given, if any. Alpha is not clamped. Outside 0..1 a channel can
	 * exceed 255 or go negative and spill into neighbouring bytes.
	 */
	public void setAlpha (double alpha) {
		this.alpha = alpha;
		if (iv != null) {
			iv.refreshContents();
			iv.repaint();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ge.med.idc.XjFusionPixelCombiner#blendRGB(int[][], int, int, int[])
	 */
	public void blendRGB(int[][] pixels, int width, int height, int[] result){
        int rval, gval, bval;
        int pixel1, pixel2;
        int bval1, gval1, rval1;
        int bval2, gval2, rval2;
		
		// With alpha 0.5, ialpha = D = 2048, and red values 200 and 100 give (409600 + 204800) >>
		// 12 = 150.
		int ialpha = (int)(alpha*SCALE);
		int len = width * height;
		int D = SCALE - ialpha;
		
		if (color) {
			for (int i=0; i<len; i++) {
				pixel1 = pixels[0][i];
				bval1 = (pixel1 & 0xff);
				gval1 = ((pixel1 & 0xff00) >> 8);
				rval1 = ((pixel1 & 0xff0000) >> 16);
				
				pixel2 = pixels[1][i];
				bval2 = (pixel2 & 0xff);
				gval2 = ((pixel2 & 0xff00) >> 8);
				rval2 = ((pixel2 & 0xff0000) >> 16);
														
				rval = (rval1 * ialpha + rval2 * D) >> SHIFT;
				gval = (gval1 * ialpha + gval2 * D) >> SHIFT;
				bval = (bval1 * ialpha + bval2 * D) >> SHIFT;
				
				result[i] = 0xff000000 | (rval << 16) | (gval << 8) | bval;
			}
		} else {
			for (int i=0; i<len; i++) {
				// Only the low byte is read, so the inputs must be gray pixels whose channels are
				// all equal.
				pixel1 = pixels[0][i] & 0xff;
				
				pixel2 = pixels[1][i] & 0xff;

				int val = (pixel1 * ialpha + pixel2 * D) >> SHIFT;
				
				result[i] = 0xff000000 | (val << 16) | (val << 8) | val;
			}
		}
	}
}
