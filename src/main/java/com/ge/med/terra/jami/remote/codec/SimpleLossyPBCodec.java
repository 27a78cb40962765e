/*
 * Encodes a pixel buffer into a byte stream and decodes it back, cutting each pixel to fewer
 * bytes. encode writes a fixed header of nine 4-byte ints, then one type byte, then the pixels;
 * decodePixelBuffer reads the same layout, so the field order and the type codes in the two
 * methods must stay in step. Type 0 keeps the high byte of 16-bit samples, type 2 keeps the top 8
 * of 12 bits, and type 1 turns ARGB into a Y byte plus a byte packing the top 4 bits of U and V.
 * The decoder reuses one result object and its pixel arrays across calls.
 */
package com.ge.med.terra.jami.remote.codec;

import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.tap.util.clientServer.Utils;

/**
 * Lossy pixel buffer codec: 16 and 12 bit grayscale pixels are reduced
 * to one byte each, and ARGB pixels are sent as one Y byte plus one
 * byte holding the top 4 bits of U and V.
 */
public class SimpleLossyPBCodec implements RmPixelBufferCodec {

    /**
     * Returned by every decode call and refilled in place, so a caller must copy anything it needs
     * before the next decode.
     */
    private RmPixelBuffer return_rpb = new RmPixelBuffer();

    public String getName() { 
	return getClass().getCanonicalName();
    }

    // encode
    public int encode(RmPixelBuffer pb, byte[] pbstream, int pboffset) {
	// encodePixelBuffer returns the offset just past the data it wrote, so subtracting the start
	// gives the byte count.
	int newOffset = encodePixelBuffer(pb, pbstream, pboffset);
	return newOffset - pboffset;
    }
    
    // decode
    public RmPixelBuffer decode(byte[] pbstream, int pboffset, int pblength) {
	// pblength is not read; how many bytes are used comes from the header's width, height and
	// type.
	decodePixelBuffer(pbstream, pboffset, return_rpb);
	return return_rpb;
    }

    //------------------------------------------------------------
    // The following code encodes/decodes the pixel bufer for
    // transmission over a stream.  Modifications here must be
    // synchronized with encodePixelBuffer.
    //------------------------------------------------------------
    private short[] spixbuff = null;
    /**
     * Grow-only scratch arrays shared between calls; spixbuff is reused by both type 0 and type 2
     * and may be longer than the decoded pixel count.
     */
    private int[] ipixbuff = null;

    private int decodePixelBuffer(byte[] in, int buff_offset, RmPixelBuffer rpb) {
	int offset = buff_offset;
	rpb.x0 = Utils.getInt(in, offset); offset += 4;
	rpb.y0 = Utils.getInt(in, offset); offset += 4;
	rpb.pixBufferWidth = Utils.getInt(in, offset); offset += 4;
	rpb.pixBufferHeight = Utils.getInt(in, offset); offset += 4;
	rpb.xstep = Utils.getInt(in, offset); offset += 4;
	rpb.ystep = Utils.getInt(in, offset); offset += 4;
	rpb.nchannels = Utils.getInt(in, offset); offset += 4;
	rpb.remainingPasses = Utils.getInt(in, offset); offset += 4;
	rpb.mpAlgorithmId = Utils.getInt(in, offset); offset += 4;

	// The type byte follows the 36-byte header.
	byte type = in[offset]; offset += 1;
	// Type 1 takes two bytes per pixel and types 0 and 2 take one; any other type gives 0, so the
	// size check always passes and the switch below decodes no pixels.
	int bytesPerPixel = (type == 1) ? 2 : ((type == 0 || type == 2) ? 1 : 0);
	// Fails before any pixel array is allocated if the stream holds fewer bytes than
	// width*height*bytesPerPixel.
	int len = checkedPixelCount(rpb.pixBufferWidth, rpb.pixBufferHeight,
				    bytesPerPixel, in.length - offset);
	int i;
	
	switch(type) {
	case 0:
	    
	    if(spixbuff == null || spixbuff.length < len) spixbuff = new short[len];
	    for(i=0; i<len; i++) {
		// Puts the sent byte back in the high byte, so 0x7F decodes to 0x7F00; the low 8 bits are
		// lost.
		short val = (short)((0xff & in[offset+0]) << 8);
		spixbuff[i] = val;
		offset++; 
	    }
	    rpb.pixBuffer = spixbuff;
	    break;

	case 1:
	    if(ipixbuff == null || ipixbuff.length < len) ipixbuff = new int[len];
	    
	    int rgb[] = new int[3];
	    for(i=0; i<len; i++) {
		// decode yuv 4:4:4 into ARGB
		int y = 0xff & (int)in[offset+0];
		int uv = 0xff & (int)in[offset+1];
		// The high nibble of uv is U and the low nibble is V, each restored as a multiple of 16.
		int u = uv & 0xf0;
		int v = (uv & 0x0f) << 4;

		yuv2rgb_int(y, u, v, rgb);
		// Alpha is always set to 0xff, since the stream carries no alpha.
		int val = (rgb[2] << 0) + (rgb[1] << 8) + (rgb[0] << 16) + 0xff000000;
		ipixbuff[i] = val;
		offset += 2;
	    }
	    rpb.pixBuffer = ipixbuff;
	    break;

	case 2:
	    // decode in 12:4:0 - make these into shorts
	    if(spixbuff == null || spixbuff.length < len) spixbuff = new short[len];
	    for(i=0; i<len; i++) {
		// Shifting left by 4 returns the byte to the 12-bit range, e.g. 0xAB becomes 0xAB0.
		int A = 0xff & (int)in[offset+0];
		int val = A << 4;
		spixbuff[i] = (short)val;
		offset++;
	    }
	    rpb.pixBuffer = spixbuff;
	    break;
	}

	return offset;
    }

    private static int checkedPixelCount(int width, int height, int bytesPerPixel, int available) {
	if(width < 0 || height < 0) {
	    throw new IllegalArgumentException("Invalid pixel buffer size: " + width + "x" + height);
	}
	// Multiplied as long so large dimensions cannot wrap before the bounds check.
	long count = (long)width * (long)height;
	// With 1 byte per pixel, a 100x100 buffer needs 10000 bytes after the type byte.
	if(count * bytesPerPixel > available) {
	    throw new IllegalArgumentException("Pixel buffer data truncated: " + width + "x" + height);
	}
	return (int)count;
    }

    private int encodePixelBuffer(RmPixelBuffer rpb, byte[] out, int buff_offset) {
	int offset = buff_offset;
	Utils.putInt(out, offset, rpb.x0); offset += 4;
	Utils.putInt(out, offset, rpb.y0); offset += 4;
	Utils.putInt(out, offset, rpb.pixBufferWidth); offset += 4;
	Utils.putInt(out, offset, rpb.pixBufferHeight); offset += 4;
	Utils.putInt(out, offset, rpb.xstep); offset += 4;
	Utils.putInt(out, offset, rpb.ystep); offset += 4;
	Utils.putInt(out, offset, rpb.nchannels); offset += 4;
	Utils.putInt(out, offset, rpb.remainingPasses); offset += 4;
	Utils.putInt(out, offset, rpb.mpAlgorithmId); offset += 4;

	// Only short[] and int[] buffers are handled; any other object fails the int[] cast.
	Object pixbuff = rpb.pixBuffer;
	// Pixels are read from pixBufferOffset for width*height entries.
	int len = rpb.pixBufferWidth*rpb.pixBufferHeight;
	int pixbuffOffset = rpb.pixBufferOffset;
	int i;

	if(pixbuff instanceof short[]) {
	    short[] spixbuff = (short[])pixbuff;
	    switch(rpb.bpp) {
	    case 16:
		// Type 0: each short is sent as its top 8 bits.
		out[offset++] = 0;
		for(i=pixbuffOffset; i<pixbuffOffset+len; i++) {
		    short val = spixbuff[i];
		    out[offset+0] = (byte)(val >> 8);
		    offset++;
		}
		break;

	    case 12:
		// Type 2: negative samples are set to 0 and the low 4 bits dropped.
		out[offset++] = 2;
		for(i=pixbuffOffset; i<pixbuffOffset+len; i++) {
		    int val = spixbuff[i];
		    int val0 = val < 0 ? 0 : val;
		    // lose 4 bits
		    out[offset+0] = (byte)(val0 >> 4);
		    offset++;
		}
		break;
	    }

	} else {
	    // encode yuv 4:4:4.
	    out[offset] = 1;
	    // Type 1: each ARGB pixel becomes two bytes, and alpha is not sent.
	    offset++;
	    int[] ipixbuff = (int[])pixbuff;
	    
	    int yuv[] = new int[3];
	    for(i=pixbuffOffset; i<pixbuffOffset+len; i++) {
		int val = ipixbuff[i];
		rgb2yuv_int(val, yuv);
		// remove half the bits on UV
		out[offset+1] = (byte)((yuv[1] & 0xf0) | ((yuv[2] & 0xf0) >> 4));
		// Y byte first, then the packed UV byte, matching the order the decoder reads.
		out[offset+0] = (byte)yuv[0];
		offset++;
		offset++;
	    }
	}

	return offset;
    }

    /**
     * Floating-point YUV to RGB on values in 0..1.
     */
    private static void yuv2rgb(float y, float u, float v, float[] rgb) {
	float r = y + 1.13983f*v ;
	float g = y + -0.39465f*u + -0.58060f*v;
	float b = y + 2.03211f*u;
	rgb[0] = r;
	rgb[1] = g;
	rgb[2] = b;
    }

    /**
     * Floating-point RGB to YUV, printing each result to standard error.
     */
    private static void rgb2yuv(float r, float g, float b, float[] yuv) {
	float Y = 0.299f*r + 0.587f*g + 0.114f*b;
	float U = -0.14713f*r + -0.28886f*g + 0.436f*b;
	float V = (float)(0.615f*r + -0.51499f*g + -0.10001*b);
	System.err.println("yuv: " + Y + " " + U + " " + V);
	yuv[0] = Y;
	yuv[1] = U;
	yuv[2] = V;
    }

    /*
     * Fixed-point version, constants scaled by 8192.
     */
    private static void yuv2rgb_int(int y, int u, int v, int[] rgb) {
	// 9535 is about 1.164*8192. For Y 235 and U, V 128 this gives 9535*219 >> 13 = 254.
	int r = 9535*(y-16) + 13074*(v-128);
	r >>= 13;
	r = r > 255 ? 255 : r;
	int g = 9535*(y-16) - 6660*(v-128) - 3203*(u-128);
	g >>= 13;
	g = g > 255 ? 255 : g;
	int b = 9535*(y-16) + 16531*(u-128);
	b >>= 13;
	b = b > 255 ? 255 : b;
	// clamp to [0,255]
	rgb[0] = r < 0 ? 0 : r;
	// Values under 0 are clamped here; values over 255 were clamped above.
	rgb[1] = g < 0 ? 0 : g;
	rgb[2] = b < 0 ? 0 : b;
    }

    private static void rgb2yuv_int(int rgb, int[] yuv) {
	int r = (rgb >> 16) & 0xff;
	int g = (rgb >> 8) & 0xff;
	int b = rgb & 0xff;

	// fixed-point, scaled by 8192; offsets 16 (Y) and 128 (U, V) are pre-scaled
	int Y = Math.min(Math.abs(( 2104*r + 4130*g +  802*b + 4096 + 131072)) >> 13, 235);
	// White (255,255,255) gives Y=235 and U=V=128, which packs as byte 0x88 and decodes back to
	// U=V=128.
	int U = Math.min(Math.abs((-1214*r - 2384*g + 3598*b + 4096 + 1048576)) >> 13, 240);
	int V = Math.min(Math.abs(( 3598*r - 3013*g - 585*b + 4096 + 1048576)) >> 13, 240);
	yuv[0] = Y;
	yuv[1] = U;
	yuv[2] = V;
    }

    /**
     * Runs four colours through the integer path with U and V cut to 4 bits, and through the float
     * path, printing the float result beside the input.
     */
    public static void main(String[] args) {
	int[] colors = new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffff00ff };
	int[] iyuv = new int[3];
	int[] irgb = new int[3];
	float[] yuv = new float[3];
	float[] rgb = new float[3];
	int i;

	for(i=0; i<colors.length; i++){
	    int rgbval = colors[i];
	    int r = (rgbval >> 16) & 0xff;
	    int g = (rgbval >> 8) & 0xff;
	    int b = rgbval & 0xff;

	    rgb2yuv_int(rgbval,iyuv);
	    // Same truncation as the encoder, so irgb shows the lossy round trip.
	    iyuv[1] &= 0xf0;
	    iyuv[2] &= 0xf0;
	    yuv2rgb_int(iyuv[0], iyuv[1], iyuv[2],irgb);
	    rgb2yuv(r/255f, g/255f, b/255f, yuv);
	    yuv2rgb(yuv[0], yuv[1], yuv[2], rgb);
	    
	    float fr = 255f * rgb[0];
	    float fg = 255f * rgb[1];
	    float fb = 255f * rgb[2];

	    System.err.println(">>>>> float: " + r + " " + g + " " + b + " | "
			       + fr + " " + fg + " " + fb);
	    System.err.println("----------------------------");
	}
    }
}
