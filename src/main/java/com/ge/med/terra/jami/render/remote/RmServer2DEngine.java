package com.ge.med.terra.jami.render.remote;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.j3d.mprender.OnepassAlgorithm;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmServerEngine;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJImage2DRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;

/**
 * Server end of a remote 2D render connection: it draws the client's image with a local 2D
 * renderer into an ARGB buffer of the client's output size and sends it whole, coded by its
 * codec, for each pass asked for.
 */
public class RmServer2DEngine implements RmServerEngine, Rm2DClientServerIF {

    private static int RMSERVER_CNT = 0;

    private int rmserver_id = 0;
    private XpImage2DRenderer renderer = null;
    private RmPixelBufferCodec pbcodec = new PassThruPBCodec();
    private BufferedImage output = null;
    private int outWidth = 0;
    private int outHeight = 0;
    private byte[] txbuffer = new byte[0];

    /**
     * @param renderer an XpImage2DRenderer, the class name of one, or null for the renderer of
     *        the jami.render setting (the pure Java one by default)
     */
    public RmServer2DEngine(Object renderer) {
	rmserver_id = RMSERVER_CNT++;
	if(renderer instanceof XpImage2DRenderer) {
	    this.renderer = (XpImage2DRenderer)renderer;
	} else {
	    String rclass = (renderer != null) ? renderer.toString()
		: XpPropertiesManager.getProperty("jami.render", "com.ge.med.terra.jami.render.XpJImage2DRenderer");
	    Object r = XpPropertiesManager.create(rclass);
	    this.renderer = (r instanceof XpImage2DRenderer) ? (XpImage2DRenderer)r : new XpJImage2DRenderer();
	}
    }

    public int getServer2DEngineId() {
	return rmserver_id;
    }

    public Object executeCommand(RmCommand cmd) {
	Object[] args = cmd.getArgs();
	Object retval = null;
	switch(cmd.getCommandId()) {
	// render: every pass is the whole image
	case Rm2DServerDispatcher.RENDER:
	    RmPixelBuffer pb = render();
	    int len = 37 + 4*pb.pixBufferWidth*pb.pixBufferHeight;
	    if(txbuffer.length < len) {
		txbuffer = new byte[len];
	    }
	    len = pbcodec.encode(pb, txbuffer, 0);
	    retval = new Object[] { new Integer(len), txbuffer };
	    break;

	case 2:
	    renderer.setFitToViewport(((Boolean)args[0]).booleanValue());
	    break;

	case 3:
	    retval = new Boolean(renderer.getFitToViewport());
	    break;

	case 4:
	    renderer.setImage((XpImage)args[0]);
	    break;

	case 5:
	    retval = new Integer(renderer.getImageLayer());
	    break;

	case 6:
	    retval = new Integer(renderer.getNumImageLayers());
	    break;

	case 7:
	    renderer.setImageRenderAttributes((XpImageRenderAttributes)args[0]);
	    break;

	// clip graphics: the graphics are drawn, and clipped, by the client
	case 8:
	    break;

	case 9:
	    outWidth = ((Integer)args[0]).intValue();
	    outHeight = ((Integer)args[1]).intValue();
	    break;

	// the passes are whole images, so the client has nothing to fill
	case 10:
	    retval = new Class[] { OnepassAlgorithm.class };
	    break;

	case 11:
	    if(output != null) {
		Arrays.fill(((DataBufferInt)output.getRaster().getDataBuffer()).getData(), Color.black.getRGB());
	    }
	    break;

	case 12:
	    renderer.selectImageLayer(((Integer)args[0]).intValue());
	    break;

	case 13:
	    retval = SUPPORTED_CODECS;
	    break;

	case 14:
	    retval = Boolean.FALSE;
	    if(Arrays.asList(SUPPORTED_CODECS).contains(args[0])) {
		try {
		    pbcodec = (RmPixelBufferCodec)Class.forName((String)args[0]).getConstructor((Class[])null).newInstance((Object[])null);
		    retval = Boolean.TRUE;
		} catch(Exception e) {
		}
	    }
	    break;

	default:
	    break;
	}
	return retval;
    }

    /**
     * Draws the image over the whole output.
     */
    private RmPixelBuffer render() {
	if(output == null || output.getWidth() != outWidth || output.getHeight() != outHeight) {
	    output = new BufferedImage(Math.max(outWidth, 1), Math.max(outHeight, 1), BufferedImage.TYPE_INT_ARGB);
	}
	Graphics2D g = output.createGraphics();
	renderer.render(g, new Rectangle(0, 0, outWidth, outHeight));
	g.dispose();

	RmPixelBuffer pb = new RmPixelBuffer();
	pb.pixBufferWidth = outWidth;
	pb.pixBufferHeight = outHeight;
	pb.nchannels = 3;
	pb.bpp = 8;
	pb.remainingPasses = 0;
	pb.mpAlgorithmId = 0;
	pb.pixBuffer = ((DataBufferInt)output.getRaster().getDataBuffer()).getData();
	return pb;
    }
}
