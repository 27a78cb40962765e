package com.ge.med.terra.jami.remote;

import com.ge.med.idc.IterativeRenderer;

/**
 * The pixels a render server cast in one pass of a multipass render, as sent to the client: the
 * pass's grid (first pixel x0, y0 and steps xstep, ystep of the output buffer), the cast pixels
 * packed row by row (pixBufferWidth x pixBufferHeight of them from pixBufferOffset on, short[]
 * luminance or int[] ARGB), and the state of the render (passes left, the index of the server's
 * multipass algorithm among those it supports).
 */
public class RmPixelBuffer {

    public int x0 = 0;
    public int y0 = 0;
    public int pixBufferWidth = 0;
    public int pixBufferHeight = 0;
    public int xstep = 1;
    public int ystep = 1;
    /** 1 for luminance, 3 for RGB. */
    public int nchannels = 1;
    public int remainingPasses = 0;
    public int mpAlgorithmId = 0;
    /** short[] or int[]. */
    public Object pixBuffer = null;
    public int pixBufferOffset = 0;
    /** Significant bits a sample: 16 or 12 (CT) for luminance, 8 for RGB. */
    public int bpp = 16;

    public RmPixelBuffer() {}

    /**
     * Writes the pixels into the renderer's pixel buffer: pixel (i, j) goes to
     * (x0 + i * xstep, y0 + j * ystep). Pixels outside the buffer are dropped, and so are all of
     * them when the buffer is not of the pixels' type.
     *
     * @return the number of passes the server has left
     */
    public int decodeMultipass(IterativeRenderer ren) {
	Object dst = ren.getPixelBuffer();
	int w = ren.getBufferWidth();
	int h = ren.getBufferHeight();
	boolean lum = (pixBuffer instanceof short[]) && (dst instanceof short[]);
	boolean rgb = (pixBuffer instanceof int[]) && (dst instanceof int[]);
	if(!lum && !rgb) {
	    return remainingPasses;
	}
	for(int j=0; j<pixBufferHeight; j++) {
	    int y = y0 + j*ystep;
	    if(y >= h) break;
	    int src = pixBufferOffset + j*pixBufferWidth;
	    for(int i=0; i<pixBufferWidth; i++) {
		int x = x0 + i*xstep;
		if(x >= w) break;
		if(lum) {
		    ((short[])dst)[y*w + x] = ((short[])pixBuffer)[src + i];
		} else {
		    ((int[])dst)[y*w + x] = ((int[])pixBuffer)[src + i];
		}
	    }
	}
	return remainingPasses;
    }
}
