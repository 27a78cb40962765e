/*
 * Converts a pixel buffer to bytes and back without loss. encode writes nine header ints, a type
 * byte, then the width*height pixels starting at pixBufferOffset; decode reads the same layout
 * back. decode reuses one RmPixelBuffer and its pixel arrays, so a decoded buffer is overwritten
 * by the next decode call.
 */
package com.ge.med.terra.jami.remote.codec;

import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.tap.util.clientServer.Utils;

/**
 * Lossless pixel buffer codec, the default of every connection: the header of
 * SimpleLossyPBCodec (nine ints and a type byte), then each pixel whole, 2 bytes a luminance
 * pixel (type 0) and 4 bytes an ARGB pixel (type 1).
 */
public class PassThruPBCodec implements RmPixelBufferCodec {

    /**
     * The same RmPixelBuffer is returned by every decode call and refilled each time.
     */
    private RmPixelBuffer return_rpb = new RmPixelBuffer();
    /**
     * Scratch arrays that decode fills; they only grow, so they can be longer than width*height.
     */
    private short[] spixbuff = null;
    private int[] ipixbuff = null;

    public String getName() {
	return getClass().getCanonicalName();
    }

    /**
     * Returns the bytes written: 37 plus 2 per short pixel or 4 per int pixel. For example, a 4x3
     * short buffer takes 36 + 1 + 24 = 61 bytes, and out must have room for them.
     */
    public int encode(RmPixelBuffer rpb, byte[] out, int pboffset) {
	int offset = pboffset;
	Utils.putInt(out, offset, rpb.x0); offset += 4;
	Utils.putInt(out, offset, rpb.y0); offset += 4;
	Utils.putInt(out, offset, rpb.pixBufferWidth); offset += 4;
	Utils.putInt(out, offset, rpb.pixBufferHeight); offset += 4;
	Utils.putInt(out, offset, rpb.xstep); offset += 4;
	Utils.putInt(out, offset, rpb.ystep); offset += 4;
	Utils.putInt(out, offset, rpb.nchannels); offset += 4;
	Utils.putInt(out, offset, rpb.remainingPasses); offset += 4;
	Utils.putInt(out, offset, rpb.mpAlgorithmId); offset += 4;

	int len = rpb.pixBufferWidth*rpb.pixBufferHeight;
	int start = rpb.pixBufferOffset;
	int i;
	// Any pixel buffer that is not short[] is cast to int[] and written as ARGB.
	if(rpb.pixBuffer instanceof short[]) {
	    short[] spix = (short[])rpb.pixBuffer;
	    out[offset++] = 0;
	    for(i=start; i<start+len; i++) {
		Utils.putShort(out, offset, spix[i]);
		offset += 2;
	    }
	} else {
	    int[] ipix = (int[])rpb.pixBuffer;
	    out[offset++] = 1;
	    for(i=start; i<start+len; i++) {
		Utils.putInt(out, offset, ipix[i]);
		offset += 4;
	    }
	}
	return offset - pboffset;
    }

    public RmPixelBuffer decode(byte[] in, int pboffset, int pblength) {
	RmPixelBuffer rpb = return_rpb;
	int offset = pboffset;
	rpb.x0 = Utils.getInt(in, offset); offset += 4;
	rpb.y0 = Utils.getInt(in, offset); offset += 4;
	rpb.pixBufferWidth = Utils.getInt(in, offset); offset += 4;
	rpb.pixBufferHeight = Utils.getInt(in, offset); offset += 4;
	rpb.xstep = Utils.getInt(in, offset); offset += 4;
	rpb.ystep = Utils.getInt(in, offset); offset += 4;
	rpb.nchannels = Utils.getInt(in, offset); offset += 4;
	rpb.remainingPasses = Utils.getInt(in, offset); offset += 4;
	rpb.mpAlgorithmId = Utils.getInt(in, offset); offset += 4;
	// The pixels are unpacked from index 0 of the scratch array, whatever offset the sender used.
	rpb.pixBufferOffset = 0;

	// A type byte of 0 means short pixels; any other value is read as ints.
	byte type = in[offset++];
	int len = rpb.pixBufferWidth*rpb.pixBufferHeight;
	int i;
	if(type == 0) {
	    // A new array is made only when the current one is missing or too short.
	    if(spixbuff == null || spixbuff.length < len) spixbuff = new short[len];
	    for(i=0; i<len; i++) {
		spixbuff[i] = Utils.getShort(in, offset);
		offset += 2;
	    }
	    rpb.pixBuffer = spixbuff;
	} else {
	    if(ipixbuff == null || ipixbuff.length < len) ipixbuff = new int[len];
	    for(i=0; i<len; i++) {
		ipixbuff[i] = Utils.getInt(in, offset);
		offset += 4;
	    }
	    rpb.pixBuffer = ipixbuff;
	}
	return rpb;
    }
}
