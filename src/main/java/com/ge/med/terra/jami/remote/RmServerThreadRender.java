package com.ge.med.terra.jami.remote;

import com.ge.med.idc.GridMultipassAlgorithm;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.terra.jami.j3d.remote.RmServer3DEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders on a thread of its own for a server engine: beginRender starts a multipass render of
 * every output layer with the engine's multipass algorithms, and each pass of each layer is coded
 * as soon as it is cast. The client then takes the passes in order with requestBufferInfo and
 * getBuffer, waiting for those not cast yet.
 */
public class RmServerThreadRender {

    private RmServer3DEngine server = null;
    /**
     * The coded passes of the current render, by layer and pass.
     */
    private Map buffers = new HashMap();
    private byte[] currentBuffer = null;
    private int renderKey = 0;
    private Thread renderThread = null;
    private boolean rendering = false;
    private boolean cancel = false;

    public RmServerThreadRender(RmServer3DEngine server) {
	this.server = server;
    }

    /**
     * Stops the render under way, if any, and starts a new one.
     *
     * @return the key of the new render
     */
    public int beginRender() {
	syncPixelBuffers();
	server.clearBuffers();
	server.initRender();
	final int key;
	synchronized(this) {
	    key = ++renderKey;
	    buffers.clear();
	    cancel = false;
	    rendering = true;
	}
	renderThread = new Thread("RmServerThreadRender[" + server.getServer3DEngineId() + "]") {
		public void run() {
		    renderAll();
		}
	    };
	renderThread.setDaemon(true);
	renderThread.start();
	return key;
    }

    private void renderAll() {
	int nlayers = server.getNumOutputs();
	int width = server.getBufferWidth();
	int height = server.getBufferHeight();
	MultipassAlgorithm[] ma = new MultipassAlgorithm[nlayers];
	boolean[] done = new boolean[nlayers];
	for(int layer=0; layer<nlayers; layer++) {
	    ma[layer] = server.getMultipassAlgorithm(layer);
	}
	try {
	    int left = nlayers;
	    for(int passno=0; left > 0; passno++) {
		for(int layer=0; layer<nlayers; layer++) {
		    synchronized(this) {
			if(cancel) return;
		    }
		    if(done[layer]) continue;
		    int rempasses = ma[layer].render(0, 0, width, height, layer, passno);
		    if(rempasses <= 0) {
			// a cancelled pass (-99999) ends the layer
			rempasses = 0;
			done[layer] = true;
			left--;
		    }
		    encodePixelBuffer(ma[layer], layer, passno, rempasses);
		}
	    }
	} catch(RuntimeException e) {
	    e.printStackTrace();
	} finally {
	    synchronized(this) {
		rendering = false;
		notifyAll();
	    }
	}
    }

    /**
     * Waits for pass passno of a layer of the render begun under key.
     *
     * @return {offset, length} of the coded pass in getBuffer(); a pass the render does not give
     *         (another render has begun, or this one has ended before it) comes as an empty pixel
     *         buffer with no passes left
     */
    public synchronized int[] requestBufferInfo(int key, int renderOutputLayer, int passno) {
	Object k = bufferKey(renderOutputLayer, passno);
	while(key == renderKey && rendering && !buffers.containsKey(k)) {
	    try {
		wait();
	    } catch(InterruptedException e) {
		break;
	    }
	}
	if(key != renderKey || !buffers.containsKey(k)) {
	    RmPixelBuffer none = new RmPixelBuffer();
	    none.pixBuffer = new short[0];
	    currentBuffer = encode(none);
	    return new int[] { 0, currentBuffer.length };
	}
	return getBufferInfo(renderOutputLayer, passno);
    }

    /**
     * @return {offset, length} of a coded pass in getBuffer(), which is from now on that pass's
     *         buffer
     */
    public synchronized int[] getBufferInfo(int renderOutputLayer, int passno) {
	currentBuffer = (byte[])buffers.get(bufferKey(renderOutputLayer, passno));
	return new int[] { 0, currentBuffer.length };
    }

    /**
     * @return the coded pass of the last getBufferInfo or requestBufferInfo
     */
    public synchronized byte[] getBuffer() {
	return currentBuffer;
    }

    /**
     * Codes the pixels that pass passno of ma cast in the engine's pixel buffer with the engine's
     * codec and keeps them under the layer and pass.
     */
    public void encodePixelBuffer(MultipassAlgorithm ma, int renderOutputLayer, int passno, int rempasses) {
	int width = server.getBufferWidth();
	int height = server.getBufferHeight();
	int x0 = 0, y0 = 0, xstep = 1, ystep = 1;
	if(ma instanceof GridMultipassAlgorithm) {
	    GridMultipassAlgorithm gma = (GridMultipassAlgorithm)ma;
	    x0 = gma.getXStart(passno);
	    y0 = gma.getYStart(passno);
	    xstep = gma.getXStep(passno);
	    ystep = gma.getYStep(passno);
	}
	RmPixelBuffer pb = new RmPixelBuffer();
	pb.x0 = x0;
	pb.y0 = y0;
	pb.xstep = xstep;
	pb.ystep = ystep;
	pb.pixBufferWidth = Math.max(0, (width - x0 + xstep - 1) / xstep);
	pb.pixBufferHeight = Math.max(0, (height - y0 + ystep - 1) / ystep);
	pb.nchannels = server.getNumChannels();
	pb.bpp = server.getBPP();
	pb.remainingPasses = rempasses;
	MultipassAlgorithm[] supported = server.getSupportedMultipassAlgorithms();
	for(int i=0; i<supported.length; i++) {
	    if(supported[i].getClass() == ma.getClass()) {
		pb.mpAlgorithmId = i;
		break;
	    }
	}

	Object src = server.getPixelBuffer();
	int n = pb.pixBufferWidth*pb.pixBufferHeight;
	int i = 0;
	if(src instanceof int[]) {
	    int[] rgb = (int[])src;
	    int[] pix = new int[n];
	    for(int y=y0; y<height; y+=ystep) {
		for(int x=x0; x<width; x+=xstep) {
		    pix[i++] = rgb[y*width + x];
		}
	    }
	    pb.pixBuffer = pix;
	} else {
	    short[] lum = (short[])src;
	    short[] pix = new short[n];
	    for(int y=y0; y<height; y+=ystep) {
		for(int x=x0; x<width; x+=xstep) {
		    pix[i++] = lum[y*width + x];
		}
	    }
	    pb.pixBuffer = pix;
	}

	byte[] coded = encode(pb);
	synchronized(this) {
	    buffers.put(bufferKey(renderOutputLayer, passno), coded);
	    notifyAll();
	}
    }

    private byte[] encode(RmPixelBuffer pb) {
	int n = pb.pixBufferWidth*pb.pixBufferHeight;
	// header of nine ints and a type byte, at most 4 bytes a pixel
	byte[] stream = new byte[37 + 4*n];
	int len = server.getPixelBufferCodec().encode(pb, stream, 0);
	byte[] coded = new byte[len];
	System.arraycopy(stream, 0, coded, 0, len);
	return coded;
    }

    /**
     * Stops the render under way and waits for its thread, then sizes the engine's buffers to
     * the server's output.
     */
    public void syncPixelBuffers() {
	Thread t = null;
	synchronized(this) {
	    cancel = true;
	    t = renderThread;
	    notifyAll();
	}
	if(t != null) {
	    try {
		t.join();
	    } catch(InterruptedException e) {
	    }
	}
	server.syncRender();
    }

    private static Object bufferKey(int renderOutputLayer, int passno) {
	return new Long(((long)renderOutputLayer << 32) | passno);
    }
}
