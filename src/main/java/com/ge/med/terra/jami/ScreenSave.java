/*
 * Produces a still capture of a viewport at the size fixed at construction. When the frame is
 * single-channel, deeper than 8 bits, has no colour overlay and has either no colormap or an
 * XpImageLut colormap, it resamples the stored pixels into a USHORT gray buffer and dims it under
 * matte ROIs. It then burns annotation, shadow and child-component layers into that buffer as
 * luminance values inside the window range; for any other frame it keeps the offscreen renderer's
 * image. Afterwards, nested XpSingularPort sub-viewports are stamped near the bottom centre of the
 * result. On the luminance path, generate stores the frame's rescale slope and intercept in fields
 * that generateSubViewports reads, so that pass depends on generate having run first.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.image.XpImageData;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJPipeline;
import com.ge.med.terra.jami.render.XpPipeline;
import com.ge.med.terra.jami.roi.XpImageMatte;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * Builds a screen capture of a viewport. For a single-channel image of more than 8 bits with no colour overlay, the
 * result is a TYPE_USHORT_GRAY image in stored pixel units, with annotations burned in as
 * luminance. For anything else it is the image the offscreen renderer returns.
 */
public class ScreenSave {

	/**
	 * Background value passed to both resampling routines and subtracted before normalising in
	 * renderLuminance(vp, ...); being zero, it does not shift the scale.
	 */
	private static final short BG_VAL = (short) 0;

	/**
	 * Output size fixed at construction; every layer buffer in generate is allocated at
	 * width×height, so one index addresses the same pixel in all of them.
	 */
	private int width = 0;
	private int height = 0;

	/**
	 * At each renderOffscreen call whose result is read through a DataBufferUShort the last
	 * argument is 1; where the result is returned as is or not kept, it is 0.
	 */
	private XpComponentSave cs;

	/**
	 * Filled in by generate's luminance branch and read by generateSubViewports to convert window
	 * bounds to stored units; until then they keep 1 and 0.
	 */
	private double subRescaleSlope = 1;
	private double subRescaleIntercept = 0;
	
	public ScreenSave(int width, int height) {
		this.cs = new XpComponentSave();
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Hides only the children that are visible now and returns just those, so the caller restores
	 * exactly what it hid; children that were already hidden stay hidden.
	 */
	private Vector<Component> hideChildren(JComponent jc) {
		Vector<Component>v = new Vector<Component>();
		for (int i=0; i<jc.getComponentCount(); i++) {
			Component c = jc.getComponent(i);
			if (c.isVisible()) {
				c.setVisible(false);
				v.add(c);
			}
		}
		
		return v;
	}
		
	/**
	 * Rendering and annotation changes go to a clone, so vp's own annotation items are not
	 * altered, while the pixel data and render attributes are read from vp itself.
	 */
	public BufferedImage generate(XpSingularPort vp) {
		boolean isLuminance = false;
    	XpSingularPort clonevp = (XpSingularPort)vp.clone();
		XpImage img = vp.getFrame();
    	RenderedImage rimg = img.getPixelData();
    	BufferedImage imgout = null;
    	int [] cc = rimg.getColorModel().getComponentSize();    	
    	XpImageRenderAttributes ira = vp.getImageRenderAttributes();    	
    	int nChannels = cc.length;
    	int bpp0 = cc[0];
    	IndexColorModel icm = ira.getColormap();

        // For example, a 12-bit gray frame gives cc = {12}: one channel with 12 > 8 bits, so it
        // takes the luminance path unless there is a colour overlay or a colormap of another type.
        if (nChannels == 1 && bpp0 > 8 &&
				ira.getColorOverlay() == null &&
				(icm == null || icm instanceof XpImageLut.ColorModel)) {
			isLuminance = true;
			
			// This render runs before the affine transform is read from the clone below; its
			// returned image is not kept.
			cs.renderOffscreen(clonevp, width, height, 0); 

	   		AffineTransform at = clonevp.getMedicalImageVc().getImageVc().getAffineTransform();	    		
   		
	    	// get the rescale params
	    	XpImage ximg = clonevp.getFrame();
	    	double rescaleSlope = ximg.getRescaleSlope();
	    	double rescaleIntercept = ximg.getRescaleIntercept();
	    	this.subRescaleSlope = rescaleSlope;
	    	this.subRescaleIntercept = rescaleIntercept;
	    	// Converts the window from rescaled to stored units; with slope 2 and intercept -1024,
	    	// a window minimum of 0 becomes (0 + 1024) / 2 = 512.
	    	double winMin = (clonevp.getWinMin()-rescaleIntercept)/rescaleSlope;
	    	double winMax = (clonevp.getWinMax()-rescaleIntercept)/rescaleSlope;	    	
	    	
        	boolean ivVideo = clonevp.isVideoInverted();	    		
        	
	    	// Resamples vp's frame into a width×height USHORT gray image in stored units; imglayer
	    	// aliases its buffer, so each later write to imglayer changes imgout directly.
	    	imgout = renderLuminance(img, ira, at, width, height);
    		short[] imglayer = ((DataBufferUShort)imgout.getRaster().getDataBuffer()).getData();

			// handle mattes to hide parts of the image
			matteImgLayer(clonevp.getMedicalImageVc(), imglayer, width, height);

			// - display the windowing text as well
			clonevp.setAnnotationItems(new String[] {"Windowing"}, false);
    		// Children are hidden so that neither annotation render contains them; they are made
    		// visible again and then painted one by one in the loop further down.
    		Vector<Component> children = 
    			hideChildren(clonevp.getMedicalImageVc().getImageVc());
    		// Two renders of the same annotations, over black and then over white: in the
    		// white-background render, pixels below 5 are where something dark was drawn, and they
    		// become the shadow.
    		clonevp.getMedicalImageVc().getImageVc().disableImageRendering(Color.black);
			BufferedImage mannot = 
				cs.renderOffscreen(clonevp, width, height, 1);
			// make the shadow layer
			clonevp.getMedicalImageVc().getImageVc().disableImageRendering(Color.white);
	    	BufferedImage mannotShadow = cs.renderOffscreen(clonevp, width, height, 1); 
        	
			// restore visibility
			for (int i=0; i<children.size(); i++) {
    			children.get(i).setVisible(true);
    		}
			// - paint in the annotation vc
			BufferedImage annotation = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics g = annotation.getGraphics();
			clonevp.getMedicalImageVc().getAnnotationVc().paint(g);
    		
    		short[] malayer = 
    			((DataBufferUShort)mannot.getRaster().getDataBuffer()).getData();
    		short[] mashadowlayer = 
    			((DataBufferUShort)mannotShadow.getRaster().getDataBuffer()).getData();
    		int[] annotlayer = 
    			((DataBufferInt)annotation.getRaster().getDataBuffer()).getData();
    		
        	// need to keep track of roi outline locations to draw
    		// with a drop shadow
			for (int i = 0; i < imglayer.length; i++) {
    			int pixval = (int)malayer[i]&0xffff;
    			int shadow_pixval = (int)mashadowlayer[i]&0xffff;

    			double w = pixval/65536.0;
    			
    			if (pixval > 0)
    				imglayer[i] = 
    					(short)(2048*w);													
    			if (shadow_pixval < 5) {
    				// Zero is the darkest value, far below Short.MAX_VALUE (32767).
    				imglayer[i] = 0; // shadow
    			}

    			int v = annotlayer[i]&0xff;
    			if (v > 0) {
    				imglayer[i] = Short.MAX_VALUE; // white
    			}

    		}
			
			// - render each hidden child into a luminance layer and map it
			// into the window range

        	BufferedImage lumImg = 
        		new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
        	short [] sdata = 
        		((DataBufferUShort)lumImg.getRaster().getDataBuffer()).getData();

        	// Zero marks unpainted pixels; the buffer is refilled for each child so that only that
        	// child's strokes are mapped onto the image.
        	final short LUM_BGVAL = 0;
        	
    		for (int i=0; i<children.size(); i++) {

    			Arrays.fill(sdata, LUM_BGVAL);

    			JComponent jc = (JComponent) children.get(i);
	        	
				Graphics2D sgc = (Graphics2D)lumImg.getGraphics();
	         	
				jc.paint(sgc);

	         	// for all children render text bitmaps
	         	JTextArea ta = null;
	         	// A text area, whether the child itself or one held by a user annotation, is
	         	// painted a second time, translated to its own location, after the component's own
	         	// paint.
	         	if (jc instanceof XpUserAnnotationVc) {
	         		XpUserAnnotationVc uavc = (XpUserAnnotationVc) jc;
	         		ta = uavc.getTextArea();
	         	} else if (jc instanceof JTextArea) {
	         		ta = (JTextArea) jc;
	         	}
	         	if (ta != null) {
	         		Point pos = ta.getLocation();
	         		sgc.translate(pos.x, pos.y);
	         		ta.paint(sgc);
	         		sgc.translate(-pos.x, -pos.y);
	         	}
			
    			// The scan covers the whole layer, background zeros included, so minval is 0
    			// whenever any pixel of the layer is left unpainted.
    			int minval = 999999;
    			int maxval = -999999;
    			// find the value range of the painted layer
    			for (int idx = 0; idx < imglayer.length; idx++) {
    				int sval = (int)sdata[idx]&0xffff;
    				if (sval < minval)
    					minval = sval;
    				if (sval > maxval)
    					maxval = sval;
    			}

    			double mww = maxval - minval;
    			double ww = winMax - winMin;
    			
    			// map to show up the luminance
    			for (int idx = 0; idx < imglayer.length; idx++) {
	         		int sval = (int)sdata[idx]&0xffff;
	         		if (sval != LUM_BGVAL) {
	         			// Maps [minval, maxval] linearly onto [winMin, winMax]; with 0..65535 onto
	         			// a window of 0..4095, sval 32768 lands at about 2048.
	         			short fval = (short)((sval - minval)/mww*ww + winMin);
	         			
	         			short pval = fval;
	         			
	         			if (ivVideo) {
	         				// Mirrors the value within the window; with a window of 0..4095, 4095
	         				// becomes 0.
	         				pval = (short) (winMax + winMin - pval);
	         			}
	         			
	         			// boost values near the top of the window
	         			if (pval >= winMax-2) {
	         				pval = (short) Math.min(65535, pval*1.2);
	         			} 
	        			// Only pixels the child painted replace the image value; the rest of
	        			// imglayer is left as it was.
	        			imglayer[idx] = pval;
	         		}
	         	}        		
    		}
    		
    	} else {
			// Any frame that is colour, 8 bits or less, colour-overlaid or carries another
			// colormap is captured exactly as the renderer returns it.
			imgout = cs.renderOffscreen(clonevp, width, height, 0); 
    	}

    	// Both trees are searched and draw onto imgout in this order, so where a sub-viewport is
    	// found in both, the second pass overwrites the first.
    	Container container = vp.getContentPane();
    	generateSubViewports(container, isLuminance, ira, imgout);
    	generateSubViewports(vp.getMedicalImageVc(), isLuminance, ira, imgout);

		return imgout;
	}
	    
    /**
     * Fixed-point conversion: the coefficients are scaled by 8192 and >>13 divides back; each
     * channel is clamped to 0..255. For example, y=235 with u=v=128 gives (9535*219)>>13 = 254 for
     * each channel.
     */
    private static void yuv2rgb_int(int y, int u, int v, int[] rgb) 
    {
        int r = Math.min(((9535*(y-16) + 13074*(v-128)) >> 13), 255);
        int g = Math.min(((9535*(y-16) - 6660*(v-128) - 3203*(u-128)) >> 13), 255);
        int b = Math.min(((9535*(y-16) + 16531*(u-128)) >> 13), 255);
        
        rgb[0] = (r < 0 ? 0 : r);
        rgb[1] = (g < 0 ? 0 : g);
        rgb[2] = (b < 0 ? 0 : b);    
    }
    
    /**
     * Unpacks the R, G and B bytes, then applies fixed-point formulas clamped to 235 for Y and 240
     * for U and V; black gives Y = 135168>>13 = 16 and U = V = 128.
     */
    private static void rgb2yuv_int(int rgb, int[] yuv) 
    {
        int r = ((rgb>>16)&0xff);
        int g = ((rgb>>8)&0xff);
        int b = (rgb&0xff);
        
        // Round up(+0.5), >>13 for /8192 , and clamp to range.
        int Y = Math.min(Math.abs((2104*r + 4130*g + 802*b + 4096 + (16<<13))) >> 13, 235);
        int U = Math.min(Math.abs((-1214*r - 2384*g + 3598*b + 4096 + (128<<13))) >> 13, 240);
        int V = Math.min(Math.abs((3598*r - 3013*g - 585*b + 4096 + (128<<13))) >> 13, 240);
        
        yuv[0] = Y;
        yuv[1] = U;
        yuv[2] = V;
    }
    
    /**
     * The same formulas as the packed overload, taking the channels already separated.
     */
    private static void rgb2yuv_int(int r, int g, int b, int[] yuv) 
    {
        // Round up(+0.5), >>13 for /8192 , and clamp to range.
        int Y = Math.min(Math.abs((2104*r + 4130*g + 802*b + 4096 + (16<<13))) >> 13, 235);
        int U = Math.min(Math.abs((-1214*r - 2384*g + 3598*b + 4096 + (128<<13))) >> 13, 240);
        int V = Math.min(Math.abs((3598*r - 3013*g - 585*b + 4096 + (128<<13))) >> 13, 240);
                
        yuv[0] = Y;
        yuv[1] = U;
        yuv[2] = V;
    }
    
	/**
	 * Recurses through nested containers; an XpSingularPort is drawn onto imgout and not searched
	 * further, so ports inside a port are not reached.
	 */
	private void generateSubViewports
			(Container container, boolean isLuminance, XpImageRenderAttributes ira, BufferedImage imgout) 
	{
		Component [] children = container.getComponents();
		if (children != null) {
			for (int i=0; i<children.length; i++) {
				if (children[i] instanceof XpSingularPort)
				{
					XpSingularPort subport = (XpSingularPort) children[i];
					Rectangle r = subport.getBounds();
					
					// centered horizontally, near the bottom of the output
					int outw = imgout.getWidth();
					int outh = imgout.getHeight();
					// For a 512×512 output and a 100×80 sub-viewport, origX = 256 − 50 = 206 and
					// origY = 512 − 80 − 20 = 412.
					int origX = (int)(outw*0.5 - r.width*0.5);
					int origY = outh - r.height - 20;
						
					if (isLuminance) {
						// Uses the main viewport's window together with the rescale values
						// generate stored, so the sub-viewport shares the main image's stored-unit
						// scale.
						double min = (ira.getWindowMin()-subRescaleIntercept)/subRescaleSlope;
						double max = (ira.getWindowMax()-subRescaleIntercept)/subRescaleSlope;
						
						BufferedImage subimg = 
							new BufferedImage(r.width, r.height, BufferedImage.TYPE_USHORT_GRAY);

						Graphics2D g2 = (Graphics2D)subimg.getGraphics();
						subport.paint(g2);
													
						short [] data = ((DataBufferUShort)imgout.getRaster().getDataBuffer()).getData();

						short [] subdata = ((DataBufferUShort)subimg.getRaster().getDataBuffer()).getData();
						
						double minv = 0;
						double maxv = 65535;						
						
						// remap the sub viewport values into the window range
						for (int y = 0; y < r.height; y++) {
							int yyoffset = (origY+y)*imgout.getWidth();
							for (int x = 0; x < r.width; x++) {
								int xx = origX + x;
								int subval = 
										(int)subdata[y*r.width+x]&0xffff;

								double ww = max - min;
								double subww = maxv - minv;
								// Maps the full 0..65535 range linearly onto [min, max]; with a
								// window of 0..4095, 65535 becomes 4095.
								subval = (short) ((subval - minv)/subww*ww + min);								
								
								// Writes straight into imgout's buffer without clipping, so the
								// sub-viewport must fit inside the output at (origX, origY).
								data[yyoffset+xx] = (short)subval;
							}
						}
					} else {						
						// In the colour path a clone of the sub-viewport is rendered offscreen and
						// drawn over the output at the same position.
						XpSingularPort clonesubvp = (XpSingularPort)subport.clone();
						BufferedImage subimg = cs.renderOffscreen(clonesubvp, r.width, r.height, 0);
						Graphics2D g2 = (Graphics2D)imgout.getGraphics();
						g2.drawImage(subimg, origX, origY, null);
					}
				}else if (children[i] instanceof Container) {
					generateSubViewports((Container) children[i], isLuminance, ira, imgout);
				}
			}
		}
				
	}

	/**
	 * Recursively finds ROI views whose actor is an XpImageMatte. Each one is painted over a
	 * buffer filled with 65535, and painted values above 4096 are reset to that background. Every
	 * other pixel then sets imglayer to 2048*v/65535, so a matte painted at 0 blacks the image out
	 * and one at 4096 gives 128.
	 */
	private void matteImgLayer(Container c, short[] imglayer, int width, int height) {
		// 65535 is the unsigned reading of the (short) -1 used to fill the matte buffer.
		int BGVAL = 65535;

		Component [] children = c.getComponents();
		for (int i=0; i<children.length; i++) {
			if (children[i] instanceof XpImageRoiVc) {					    
				XpImageRoiVc roivc = (XpImageRoiVc)children[i];
				RoiActor ra = roivc.getRoiActor(); 

				if (ra instanceof XpImageMatte) {
					BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
					short [] mattelayer = ((DataBufferUShort)img.getRaster().getDataBuffer()).getData();

					Arrays.fill(mattelayer, (short) -1);						

					// paint in layer to create matte - (note it does not currently rescale)
					Graphics g = img.getGraphics();
					roivc.paint(g);

					// - values above 4096 are reset to the background value
					// (-1, i.e. 65535 unsigned)
					for (int k = 0; k < mattelayer.length; k++) {
						int pixval = (int) mattelayer[k]&0xffff;
						if (pixval > 4096)
							mattelayer[k] = -1;								
					}

					// dim the image where the matte was painted
					for (int k = 0; k < imglayer.length; k++) {
						int pixval = (int) mattelayer[k]&0xffff;
						if (pixval < BGVAL) {
							double w = pixval/65535.0;
							imglayer[k] = (short)(2048*w);
						}
					}
				}

			} else if (children[i] instanceof Container) {
				matteImgLayer((Container) children[i], imglayer, width, height);
			}
		}

	}

	
	
	/**
	 * Hides the image vc's children while recording their visibility, renders the image vc as
	 * 16-bit gray, maps each value linearly into the window in stored units and restores
	 * visibility. With wmin 0 and wmax 4096, a value of 32768 becomes 2048.
	 */
	public BufferedImage renderLuminance(XpSingularPort vp, int vpWidth, int vpHeight) {
    	
    	// hide the subcomponents from the renderer - could use the viewport
    	// vector instead.
    	XpImage2DVc ivc = vp.getMedicalImageVc().getImageVc();
    	int nchild = ivc.getComponentCount();
    	boolean [] state = new boolean[nchild];
    	for (int i=0; i<nchild; i++) {
    		Component c = ivc.getComponent(i);
    		state[i] = c.isVisible();
    		c.setVisible(false);
    	}
    	
    	double slope = vp.getFrame().getRescaleSlope();
    	double intercept = vp.getFrame().getRescaleIntercept();
    	// A zero slope is treated as 1 so the window conversion below does not divide by zero.
    	slope = (slope == 0 ? 1 : slope);
    	
    	// map the rendered output values into the window range
    	// in stored pixel units
    	double wmax = (vp.getWinMax()-intercept)/slope;
    	double wmin = (vp.getWinMin()-intercept)/slope;

    	BufferedImage bimg = 
    		cs.renderOffscreen(vp.getMedicalImageVc().getImageVc(), vpWidth, vpHeight, 1);
    	
    	short [] sdata = ((DataBufferUShort)bimg.getRaster().getDataBuffer()).getData();
    	
    	
    	double max = 0;
    	for (int i=0; i<sdata.length; i++) {
    		int v = (int) sdata[i]&0xffff;
    		if (v > max)
    			max = v;
    		
    		double nv = (v - BG_VAL) / 65536.0;
    		double sv = wmin + (wmax-wmin)*nv;
    		
    		sdata[i] = (short) sv;
    	}
    	
    	
        System.err.println("********* max = "+max);
    	
    	// set the kids to their state
    	for (int i=0; i<nchild; i++) {
    		Component c = ivc.getComponent(i);
    		c.setVisible(state[i]);
    	}
    	
    	return bimg;
    	
	}

	/**
	 * A single element instance reused by every call to renderLuminance; getValue fills it and its
	 * value field is read right after.
	 */
	private XpDicomElement dobj = new XpDicomElement(0x0028, 0x0103);
	
	/**
	 * Resamples srcimg through the transform into a vpWidth×vpHeight USHORT gray image in stored
	 * units, after running the render attributes' image operations. It chooses the upright or box
	 * bilinear path, then mirrors the result within the window when video is inverted. It returns
	 * null when the first component has 8 bits or fewer.
	 */
	public BufferedImage renderLuminance(XpImage srcimg, XpImageRenderAttributes ira, AffineTransform at, int vpWidth, int vpHeight) {
	
		RenderedImage srcImage = srcimg.getPixelData();
		double rescaleSlope = srcimg.getRescaleSlope();
		double rescaleIntercept = srcimg.getRescaleIntercept();
		
	    BufferedImage destImage = null;
	    short[] shortoutput = null;

	    int w = srcImage.getWidth();
	    int h = srcImage.getHeight();

	    AffineTransform inverse = new AffineTransform();
	    double[] itx = new double[6];
	    double[] tx = new double[6];
	    
		IndexColorModel icm = ira.getColormap();
		
		double pscale = 0;
		short[] plut = null;
		if (icm instanceof XpImageLut.ColorModel) {
			XpImageLut.ColorModel cm = (XpImageLut.ColorModel)icm;
			XpImageLut imglut = cm.getImageLut();
			pscale = imglut.getScale();
			plut = imglut.getPLUT();
		}

    	int[] cc = srcImage.getColorModel().getComponentSize();    	

		// set default representation to unsigned
	    int pixelRepresentation = 0;

    	int img_bpp = cc[0];
		
	    if(srcimg instanceof XpDicomObject) {
	    	// read the pixel representation tag
			int retval = ((XpDicomObject)srcimg).getValue(dobj);
			
			if (retval == 0)
				pixelRepresentation = Integer.parseInt(dobj.value+"");
	    }
	    
	    XpGeomUtils gu = new XpGeomUtils();
	    XpPipeline.RowBuffer rbuffer = new XpPipeline.RowBuffer(vpWidth, vpHeight);
		
		// invert the xform
		gu.calcInverse(at, inverse);

		// get the matrices
		inverse.getMatrix(itx);	
		at.getMatrix(tx);        	
		
		srcImage = doImageOperations(srcImage, ira.getImageOperations());
		
		DataBuffer db = XpImageData.getDataBuffer(srcImage);
		int dataOffset = db.getOffset();
		db.getSize();
		
	    // Any buffer that is not a DataBufferUShort is cast to DataBufferShort, so the pixel data
	    // must use one of those two types.
	    if (img_bpp > 8) {
	        short []in=null;//short buffer for data storage
			if (db instanceof DataBufferUShort)
				in = ((DataBufferUShort)db).getData();
			else
				in = ((DataBufferShort)db).getData();
	    	
    		destImage = 
    			new BufferedImage(vpWidth, vpHeight, BufferedImage.TYPE_USHORT_GRAY);

    		shortoutput = ((DataBufferUShort)destImage.getRaster().getDataBuffer()).getData();

			// use the upright path when the inverse transform has no
			// rotation and no flip
			double dx = itx[0]*1+itx[2]*0;
			double dy = itx[1]*1+itx[3]*0;
			double angle = 
				Math.acos((dx*1 + dy*0)/(Math.sqrt(dx*dx+dy*dy)));
			double deg = Math.toDegrees(angle)*10000;
			int ideg = (int)deg;
			boolean uprightFlag = false;
			boolean zeroFlag = ideg%(360*10000) == 0;
		
			if (zeroFlag) {
				dx = itx[0]*1+itx[2]*1;
				dy = itx[1]*1+itx[3]*1;
				if (dx > 0 && dy > 0) {
					uprightFlag = true;
				}
			}
			
			if (uprightFlag) {
				XpJPipeline.doBilinearShortToShortUpright
				(tx, itx, in, dataOffset, w, h,  pixelRepresentation, img_bpp, 
						shortoutput, vpWidth, vpHeight, 
						BG_VAL
						);
			} else {

                XpJPipeline.doBilinearShortToShortBox
    				(tx, itx, in, dataOffset, w, h, pixelRepresentation, img_bpp, 
    						shortoutput, vpWidth, vpHeight, rbuffer,
    						BG_VAL
    						);
                
			}
	    }

	    // Window converted to stored units, then values are mirrored as max + min − v. With level
	    // 40, width 400, slope 1 and intercept −1024, the range is 864..1264, and 864 becomes
	    // 1264.
	    if (shortoutput != null) {
	        double ww = ira.getWindowWidth()/rescaleSlope;
	        double wl = (ira.getWindowLevel()-rescaleIntercept)/rescaleSlope;
	        
	        double min = wl - ww*0.5;
	        double max = wl + ww*0.5;
	        	        
	        // invert the output values within the window
		    if (ira.isVideoInverted()) {
	        	for (int i=0; i<shortoutput.length; i++) {
	        		shortoutput[i] = (short) (max - (shortoutput[i] - min));
	        	}
	        }
	    }
		    
        return destImage;
	 }

    /**
     A method that enables the caller the ability to 
     apply any arbitrary set of image operations to
     a Java2D image.
     */
    private RenderedImage doImageOperations(RenderedImage inputImage, List opList) 
    {
	// The first operation reads the input and writes opImg1; later ones alternate between opImg1
	// and opImg2, and null entries are skipped. With three operations: input→1, 1→2, 2→1, so the
	// result is opImg1. An empty list, or one with only nulls, returns the input.
	int w = inputImage.getWidth();
	int h = inputImage.getHeight();		

	BufferedImage opImg1 = null;
	BufferedImage opImg2 = null;		

	int opListLen = opList.size();
	
	if (opListLen > 0) {
    	    boolean createOpImage = false;
	    
	    if (opImg1 != null) {
		int opw = opImg1.getWidth();
		int oph = opImg1.getHeight();
		
		if ((opw != w) || (oph != h)) {
		    createOpImage = true;
		}
	    }
	    else {
		createOpImage = true;
	    }
	    
	    if (createOpImage) {
	    	opImg1 = XpImageData.createCompatibleBufferedImage(inputImage);
	    }
	    
	    if (opListLen > 1) {
	    	createOpImage = false;
		
		if (opImg2 != null) {
		    int opw = opImg2.getWidth();
		    int oph = opImg2.getHeight();
		    
		    if ((opw != w) || (oph != h)) {
				createOpImage = true;
		    }
		}
		else {
		    createOpImage = true;
		}
		
		if (createOpImage) {
			opImg2 = XpImageData.createCompatibleBufferedImage(inputImage);
		}
	    }

	    RenderedImage input = inputImage;
	    RenderedImage output = opImg1;	
	    RenderedImage result = input;
	    
	    for (int i=0; i < opListLen; i++) {
		XpImageOp iop = (XpImageOp) opList.get(i);
		
		if (iop != null) {
		    iop.execute(input, output);
		    
		    result = output;
		    
		    if (input == inputImage) {
			input = opImg1;
			output = opImg2;
		    }
		    else {
			// swap input/output
			RenderedImage tmp = input;
			input = output;
			output = tmp;	
		    }
		}
	    }
	    
	    return result;
	}
	else {
	    return inputImage;
	}
    }
}
