/*
 * Renders a viewport into an off-screen image of a fixed width and height. All changes are made to
 * a clone of the viewport, and the clone is disposed of at the end. For a grayscale source with
 * more than 8 bits per sample and with render attributes present, the result is a 16-bit gray
 * image of stored pixel values: the source is resampled through the inverse display transform,
 * clip ROIs matte it, overlay and child-view paint is mapped into the display window, and
 * annotation pixels are stamped at full value. Any other viewport is rendered directly off-screen.
 * Viewports nested inside the source are then composited at their positions.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.ClipRoiActor;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpUserAnnotationVc;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.image.XpImageData;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpJPipeline;
import com.ge.med.terra.jami.render.XpPipeline;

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
import java.awt.image.RenderedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class ScreenSave {
	/**
	 * Background sample used to clear scratch buffers and passed to the resamplers. Painted pixels
	 * are recognised by differing from it.
	 */
	private static final short BG_VAL=0;
	private int width=0;
	private int height=0;
	/**
	 * Off-screen renderer reused by every call to generate and its sub-renders.
	 */
	private XpComponentSave cs = new XpComponentSave();
	
	/**
	 * Every image and scratch buffer that generate builds uses this width and height.
	 */
	public ScreenSave(int width,int height) {
		this.width=width;
		this.height=height;
	}
	
	/**
	 * Hides every visible direct child except image ROI views whose actor is a clip ROI. It
	 * returns only the children it hid, so children that were already hidden stay hidden when the
	 * caller restores the list.
	 */
	private Vector<Component> hideChildren(JComponent jc) {
		Vector<Component> v = new Vector();
		for (int i=0; i<jc.getComponentCount(); i++) {
			Component c=jc.getComponent(i);
			if (!(c instanceof XpImageRoiVc) || !(((XpImageRoiVc)c).getRoiActor() instanceof ClipRoiActor)) {
				if (c.isVisible()) {
					c.setVisible(false);
					v.add(c);
				}
			}				
		}		
		return v;
	}
	
	/**
	 * Returns false for a single-channel image with no colormap and no colour overlay, and also
	 * when there are no render attributes. For example, a one-channel 12-bit image with neither
	 * map is not colour, while a three-channel image always is. The frame and its pixel data are
	 * read before the null check.
	 */
	public boolean isColorImage(XpSingularPort vp) {
		XpImage img = vp.getFrame();
		RenderedImage rimg = img.getPixelData();
		int[] cc=rimg.getColorModel().getComponentSize();
		XpImageRenderAttributes ira = vp.getImageRenderAttributes();
		if (ira==null)
			return false;
		int nChannels = cc.length;
		System.out.println("ScreenSave.isColorImage() CChanel"+nChannels+
				"   Colormap="+ira.getColormap()+"   overlay"+ira.getColorOverlay());
		if (nChannels==1 && ira.getColormap()==null && ira.getColorOverlay()==null)
			return false;
		return true;
	}
	
	
	/**
	 * Builds the saved picture from a clone of vp. The outer branch chooses between the 16-bit
	 * luminance path and a plain off-screen render. The shared tail then composites nested
	 * sub-ports into the result.
	 */
	public BufferedImage generate(XpSingularPort vp) {
		
		CvPropertiesManager.getProperty("cvf.annotation.generator", "com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator");

		
		XpSingularPort clonevp = (XpSingularPort)vp.clone();
		XpImage img =  vp.getFrame();
		img.getPixelData();
		BufferedImage imgout = null; 
		XpImageRenderAttributes ira = vp.getImageRenderAttributes();
		
		clonevp.setAnnotationVisible(vp.isAnnotationVisible());
		
		String[] annot = null;
		// Screen-save images get no annotation at all, and annot stays null. As a result, the
		// sub-port clones later receive no copied item states.
		if ("SSAVE".equals(DicomUtils.getImageType((XpMedicalImage) vp.getFrame(), false))) {
			clonevp.setAnnotationVisible(false);
		}
		else {		
			
			// Item states are copied one item at a time, so each clone item keeps the on/off state
			// queried from the live viewport.
			annot = vp.getAnnotationItems();
			if (annot!=null) {
				boolean[] state = new boolean[annot.length];
				vp.queryAnnotationItems(annot, state);
				for (int i=0; i<annot.length; i++) {
					clonevp.setAnnotationItems(new String[]{annot[i]}, state[i]);
				}
			}
			
			
			String mod = getModality(clonevp);
			clonevp.setAnnotationGenerator(vp.getAnnotationGenerator().getClass() , null);
			int largefontmask = XPDisplayPrefsUtils.getScreenLargeFontAnnotationLevel();
			int[] annotkey = null;
			// Large-font annotation keys are applied only when the preference mask is nonzero.
			if (largefontmask!=0) {
				annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(vp, mod, largefontmask);
				XPDisplayPrefsUtils.setLargeFontAnnotation(clonevp, annotkey);
			}
		}
		
		// Remove Selection
		if (clonevp instanceof ROICapable) {
			// Deselects every selectable ROI and user annotation on the clone before any
			// rendering, so the saved image shows them unselected.
			List rois = ((ROICapable)clonevp).getRois();
			for (int i=0; i<rois.size(); i++) {
				Object ra = rois.get(i);
				if (ra instanceof Selectable) {
					if (((Selectable)ra).isSelected()==true)
						((Selectable)ra).setSelected(false);
				}
			}
		}
		
		if (clonevp instanceof UserAnnoCapable) {
			List uas = ((UserAnnoCapable)clonevp).getUserAnnos();
			for (int i=0; i<uas.size(); i++) {
				Object ua = uas.get(i);
				if (ua instanceof Selectable) {
					if (((Selectable)ua).isSelected()==true)
						((Selectable)ua).setSelected(false);
				}
			}
		}
		
		
		// Records which path ran. The sub-port step uses it to choose between value mapping and
		// drawing.
		boolean isLuminance = true;
		
		// The luminance path needs render attributes, a non-colour image and a first colour
		// component wider than 8 bits. All other cases fall through to the plain render.
		if (ira != null && isColorImage(vp)==false && img.getPixelData().getColorModel().getComponentSize()[0] > 8) {
			cs.renderOffscreen(clonevp, width,height, 0);
			AffineTransform at= clonevp.getMedicalImageVc().getImageVc().getAffineTransform();
			XpImage ximg = clonevp.getFrame();
			double rescaleSlope = ximg.getRescaleSlope();
			double rescaleIntercept = ximg.getRescaleIntercept();
			
			// Converts the window from rescaled units to stored values as (value − intercept) /
			// slope. With intercept −1024 and slope 1, a window of 40..440 becomes 1064..1464.
			double winMin = (clonevp.getWinMin() - rescaleIntercept)/rescaleSlope;
			double winMax = (clonevp.getWinMax() - rescaleIntercept)/rescaleSlope;
			boolean ivVideo = clonevp.isVideoInverted();
			imgout=renderLuminance(img, ira, at, width, height);
			
			// imglayer shares imgout's buffer, so every write below changes the returned image
			// directly.
			short[] imglayer = ((DataBufferUShort)imgout.getRaster().getDataBuffer()).getData();
			
			this.matteImgLayer(clonevp.getMedicalImageVc(), imglayer, width, height);
				
			clonevp.setAnnotationItems(new String[]{"Windowing"}, false);
			// Children are hidden so the two overlay renders contain only the clone's own paint,
			// and clip ROI views stay visible. They are shown again before each one is painted on
			// its own.
			Vector<Component> children = this.hideChildren(clonevp.getMedicalImageVc().getImageVc());
			
			
			
			clonevp.getMedicalImageVc().getImageVc().disableImageRendering(Color.black);

			BufferedImage overlay0 = cs.renderOffscreen(clonevp, width,height, 1);
			
			clonevp.getMedicalImageVc().getImageVc().disableImageRendering(Color.white);
			BufferedImage overlay1 = cs.renderOffscreen(clonevp, width,height, 1);
			
			for (int i=0; i<children.size(); i++) {
				children.get(i).setVisible(true);
			}
			
			// Two overlay renders differ only in the colour passed to disableImageRendering. Any
			// pixel nonzero on the black-backed render is painted and is set to w*32768 (65535
			// becomes 32767). Any pixel below 5 on the white-backed render is dark paint and is
			// set to 0, the darkest value.
			short[] malayer=((DataBufferUShort)overlay0.getRaster().getDataBuffer()).getData();
			
			short[] mashadowlayer=((DataBufferUShort)overlay1.getRaster().getDataBuffer()).getData();
			// apply matte layer
			for (int i=0; i<imglayer.length; i++) {
				// The shadow test runs after the paint test. A pixel that is painted but also dark
				// on the white-backed render therefore ends as 0.
				int pixval = malayer[i] & 0xffff;
				int shadow_pixval = mashadowlayer[i] & 0xffff;
				double w = pixval/65536.0;
				if (pixval>0) {
					imglayer[i] = (short)(w*32768);
				}
				if (shadow_pixval<5) {
					
					imglayer[i] = 0;
				}
			}
		
			 
			 // Scratch gray image reused for every child. It is cleared to BG_VAL before each
			 // child paints, so only that child's pixels differ from the background.
			 BufferedImage lumImg=new BufferedImage(width,height,BufferedImage.TYPE_USHORT_GRAY);
			 short[] sdata = ((DataBufferUShort)lumImg.getRaster().getDataBuffer()).getData();
			 
			 // now render all annotation children
			 for (int i=0; i<children.size(); i++) {
				 Arrays.fill(sdata, BG_VAL);
				 
					// Each hidden child must be a JComponent. A text area is painted a second
					// time, translated to its own location and then translated back.
					JComponent jc = (JComponent)children.get(i);		
					Graphics2D sgc = (Graphics2D)lumImg.getGraphics();
					jc.paint(sgc);
					JTextArea ta = null;
					if (jc instanceof XpUserAnnotationVc) {
						XpUserAnnotationVc uavc = (XpUserAnnotationVc)jc;
						ta = uavc.getTextArea();
					}
					else if (jc instanceof JTextArea) {
						ta= (JTextArea)jc;
					}
					if (ta!=null) {
						Point pos = ta.getLocation();
						sgc.translate(pos.x, pos.y);
						ta.paint(sgc);
						sgc.translate(-pos.x, -pos.y);
						
					}
					
					// Finds the range of the painted scratch buffer. Because the buffer was
					// cleared to 0, minval stays 0 unless the child covered every pixel.
					int minval=999999;
					int maxval=-999999;
					for (int idx=0; idx<imglayer.length; idx++) {
						int sval = sdata[idx] & 0xffff;
						
						if (sval<minval) minval=sval;
						if (sval>maxval) maxval=sval;
						
					}
					double mww = (maxval-minval);
					double ww = winMax-winMin;
					int nmapped=0;
					for (int idx=0; idx<imglayer.length; idx++) {
						int sval = sdata[idx] & 0xffff;
						if (sval!=BG_VAL) {
							// map the painted value into the current window range
							short fval = (short)(((sval-minval)/mww)*ww+winMin);
							short pval = fval;
							if (ivVideo)
								pval=(short)(winMax + winMin - pval);																
							// Values within 2 of the window top are raised by 20 percent, capped
							// at 65535, so they land above the window maximum. For example, 1464
							// becomes 1756.
							if (pval>=winMax-2) {
								pval= (short)Math.min(65535,pval*1.2);
								nmapped++;
							}
							// Only painted pixels overwrite the image layer. Unpainted pixels keep
							// the matted image value.
							imglayer[idx] = pval;
						}
							
					}
			
			}
			
			 // matte image layer by matte layer
		
			 matteImgLayer(clonevp.getMedicalImageVc(), imglayer, width, height);
			 
			// Apply the Annotation
			BufferedImage annotation = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = annotation.getGraphics();
			clonevp.getMedicalImageVc().getAnnotationVc().paint(g);
				
			 // Annotation is stamped after the second matte, so a clip ROI never darkens
			 // annotation text.
			 int[] annotlayer=((DataBufferInt)annotation.getRaster().getDataBuffer()).getData();
			 for (int i=0; i<imglayer.length; i++) {
				 // All three colour bytes of each RGB pixel are tested. Any nonzero pixel
				 // becomes the maximum 32767.
				 int v = annotlayer[i] & 0xffffff;
				 if (v>0)
					 imglayer[i]=32767;
			 }
			 
		}
		else {				
			// Plain path: the Windowing item is hidden and the clone is rendered straight to
			// imgout.
			clonevp.setAnnotationItems(new String[]{"Windowing"}, false);
			
		    imgout = cs.renderOffscreen(clonevp, width, height, 0);
		    
		    isLuminance=false;
		}
		

		// The first child of the live viewport's medical image view holds any nested sub-ports.
		// Each sub-port's bounds are shifted by the size difference between clone and original;
		// for example, a clone 20 pixels wider moves the sub-port 20 pixels right.
		Container container = (Container)vp.getMedicalImageVc().getComponent(0);
		Component children[] = container.getComponents();
		if(children != null){
			for(int i=0;i<children.length;i++){
				if(children[i] instanceof XpSingularPort) {
						XpSingularPort subport = ((XpSingularPort)children[i]);
						Rectangle r = subport.getBounds();
						int rx = (int)(r.getX() + (clonevp.getWidth()-vp.getWidth()));
						int ry =  (int)(r.getY() + (clonevp.getHeight() - vp.getHeight()));
						r.setLocation(rx,ry);
						if(isLuminance){ 
							// The window is read from the live render attributes and converted to
							// stored values in the same way as above.
							double min = (ira.getWindowMin() - img.getRescaleIntercept())/img.getRescaleSlope();
							double max = (ira.getWindowMax() - img.getRescaleIntercept())/img.getRescaleSlope();
							
							// The sub-port is painted into 16-bit gray, and each sample is
							// rescaled from 0..65535 into min..max. With a window of 1064..1464, 0
							// maps to 1064 and 65535 to 1464. Rows are written using imgout's
							// width as the stride.
							BufferedImage subimg=new BufferedImage(r.width,r.height,BufferedImage.TYPE_USHORT_GRAY);
							Graphics2D g2 = (Graphics2D)subimg.getGraphics();
							subport.paint(g2);
							
							short[] data = ((DataBufferUShort)imgout.getRaster().getDataBuffer()).getData();
							short[] subdata = ((DataBufferUShort)subimg.getRaster().getDataBuffer()).getData();
							double min0 = 0;
							double max0=65535;
							for (int y=0; y<r.height; y++) {
								int yyoffset = (r.y+y) * imgout.getWidth();
								for (int x=0; x<r.width; x++) {	
									int xx = r.x + x;									
									int subval = subdata[y*r.width +x] & 0xffff;
									double ww=max-min;
									double subww=(max0-min0);
									subval = (short)(((subval-min0)/subww)*ww+min);
									data[yyoffset+xx] = (short)subval;
								}
							}
							
						} else  {
							// On the plain path the sub-port is cloned, given the live viewport's
							// item states, rendered at its own size, drawn at the shifted position
							// and then disposed of.
							XpSingularPort clonesubvp = (XpSingularPort)subport.clone();
							if (annot!=null) {
								boolean[] state = new boolean[annot.length];
								vp.queryAnnotationItems(annot, state);
								for (int j=0; j<annot.length; j++) {
									clonesubvp.setAnnotationItems(new String[]{annot[j]}, state[j]);
								}
							}
							
							BufferedImage subimg = cs.renderOffscreen(clonesubvp, r.width, r.height, 0);
							Graphics2D g2 = (Graphics2D)imgout.getGraphics();
							g2.drawImage(subimg, r.x, r.y, null);
							CvUtils.dispose(clonesubvp);
							
						}
				}
				
			}
		}
		
	
		CvUtils.dispose(clonevp);
		return imgout;
	}
	
	/**
	 * Walks the container tree recursively. For each clip ROI view it paints into a buffer
	 * prefilled with 65535 and treats any value above 4096 as untouched. Each remaining pixel
	 * replaces the image sample with pixval / 65535 × 32768, so 0 gives 0 and 2048 gives about
	 * 1024. Clip ROIs are applied one after another.
	 */
	private void matteImgLayer(Container c, short[] imglayer, int width, int height) {
		Component[] children=c.getComponents();
		for (int i=0; i<children.length; i++) {
			if (children[i] instanceof XpImageRoiVc) {
				XpImageRoiVc roivc=(XpImageRoiVc)children[i];
				RoiActor ra=roivc.getRoiActor();
				if (ra instanceof ClipRoiActor) {
				
					BufferedImage img = new BufferedImage(width, height,BufferedImage.TYPE_USHORT_GRAY);
					short[] mattelayer = ((DataBufferUShort)img.getRaster().getDataBuffer()).getData();
					Arrays.fill(mattelayer, (short)0xffff);
					Graphics g = img.getGraphics();
					roivc.paint(g);
					for (int k=0; k<mattelayer.length; k++) {
						int pixval = mattelayer[k] & 0xffff;
						if (pixval>4096)
							mattelayer[k]=(short)0xffff;
					}
					
					for (int k=0; k<imglayer.length; k++) {
						int pixval = mattelayer[k] & 0xffff;
						if (pixval<65535) {
							double w = pixval/65535.0;
							imglayer[k] = (short)(w*32768);
						}
					}
				}
		
			}
			else if (children[i] instanceof Container){
				matteImgLayer((Container)children[i], imglayer, width, height);
			}
		}
	}
	
	
	
	
	   private XpDicomElement dobj = new XpDicomElement (0x0028, 0x0101); //bit per pixels stored
       /**
        * Holds the DICOM Pixel Representation element, where 0 means unsigned and 1 means signed.
        * Both holders are filled in place by getValue and reused across calls.
        */
       private XpDicomElement dobjPixRep = new XpDicomElement (0x0028,0x0103);
       
	  /**
	   * Resamples the source into a viewport-sized 16-bit gray image through the inverse of at.
	   * Bits stored and pixel representation default to the colour model's first component size
	   * and to 1, and DICOM values override them when present. It returns null when the operations
	   * yield nothing or when there are 8 bits or fewer.
	   */
	  private BufferedImage renderLuminance(XpImage srcimg, XpImageRenderAttributes ira,AffineTransform at,int vpWidth,int vpHeight) {
		  RenderedImage srcImage=srcimg.getPixelData();
		  double rescaleSlope = srcimg.getRescaleSlope();
		  double rescaleIntercept = srcimg.getRescaleIntercept();
		  BufferedImage destImage = null;
			    short [] shortoutput = null;
			    int w = srcImage.getWidth();
		        int h = srcImage.getHeight();
			    AffineTransform inverse = new AffineTransform();
			    double ttx[] = new double[6];
				double mtx[] = new double[6];
		    	    
			    int[] cc = srcImage.getColorModel().getComponentSize();
			    int pixelRepresentation=1;
			    
			    int img_bpp = cc[0] ;
			    if(srcimg instanceof XpDicomObject){
					int retval = ((XpDicomObject)srcimg).getValue(dobjPixRep);
					if(retval == 0){
						pixelRepresentation = Integer.parseInt(""+dobjPixRep.value);
					}
				}
			    if(srcimg instanceof XpDicomObject){
					int retval = ((XpDicomObject)srcimg).getValue(dobj);
					if(retval == 0){
						img_bpp = Integer.parseInt(""+dobj.value);
					}
				}
			    XpGeomUtils gu = new XpGeomUtils();
			    XpPipeline.RowBuffer rbuffer = new XpPipeline.RowBuffer (vpWidth, vpHeight);
			    gu.calcInverse(at, inverse);
			    inverse.getMatrix(ttx);
				at.getMatrix(mtx);
			    
			    // Image operations run before resampling, so the output reflects the filtered
			    // pixels.
			    srcImage = this.doImageOperations(srcImage, ira.getImageOperations());
			    if (srcImage==null) {
			    	return null;
			    }
				
			    DataBuffer db = XpImageData.getDataBuffer (srcImage);
			    int dataOffset = db.getOffset ();
				db.getSize ();
	            if (img_bpp > 8) {
					short [] in = null;
					if (db instanceof DataBufferUShort) {
						in = ((DataBufferUShort)db).getData ();
					} else {
						in = ((DataBufferShort)db).getData ();
					}
					
					destImage=new BufferedImage(vpWidth, vpHeight, BufferedImage.TYPE_USHORT_GRAY);
					
					shortoutput = ((DataBufferUShort)destImage.getRaster().getDataBuffer()).getData();
					// Find out if output is upright 
					
					
					double dx = ttx[0]*1.0 + ttx[2]*0.0;
					double dy = ttx[1]*1.0 + ttx[3]*0.0;
					double angle = Math.acos((dx*1.0+dy*0.0)/Math.sqrt(dx*dx+dy*dy));
					double deg = Math.toDegrees(angle) * 10000;
					int ideg = (int) deg;
					boolean uprightFlag = false;
					boolean zeroFlag =(ideg % 3600000 == 0);
					if(zeroFlag) {
						dx = ttx[0]*1.0 + ttx[2]*1.0;
						dy = ttx[1]*1.0 + ttx[3]*1.0;
						if(dx > 0.0 && dy > 0.0) {
							uprightFlag = true;
						}	
					}
						
					if(uprightFlag)
					{
						XpJPipeline.doBilinearShortToShortUpright (mtx, ttx,in, dataOffset, w, h, pixelRepresentation, img_bpp, shortoutput, vpWidth, vpHeight, BG_VAL);
					}
					else
					{
					   XpJPipeline.doBilinearShortToShortBox(mtx, ttx,in, dataOffset,w, h, pixelRepresentation, img_bpp, shortoutput, vpWidth, vpHeight, rbuffer,BG_VAL);						
					}
				    
	            }
	            
	            // Inversion uses the window in stored units: each value v becomes max + min − v,
	            // so with 1064..1464 a value of 1100 becomes 1428. The rule is applied to every
	            // pixel, background included.
	            if (shortoutput!=null) {
		            double ww = ira.getWindowWidth()/rescaleSlope;
					double wl = (ira.getWindowLevel()-rescaleIntercept)/rescaleSlope;
					double min = wl-ww*0.5;
					double max = wl+ww*0.5;
					if (ira.isVideoInverted()) {
						for (int i=0; i<shortoutput.length; i++) {
							shortoutput[i]=(short)(max-(shortoutput[i]-min));
						}
					}
					
	            }
	            return destImage;	         
				
	  }
	  
	  /**
	   * Runs the operations in order, ping-ponging between two compatible buffers. With three
	   * operations the chain is original to buffer 1, buffer 1 to buffer 2, then buffer 2 to
	   * buffer 1. Null entries are skipped without a swap. An empty list, or one holding only
	   * nulls, returns the input.
	   */
	  private RenderedImage doImageOperations(RenderedImage inputImage,List opList) {
		 
		 BufferedImage opImg1 = null;
		 BufferedImage opImg2 = null;
		  int opListLen = opList.size();

		  if (opListLen > 0) {
			 opImg1 = XpImageData.createCompatibleBufferedImage(inputImage);
			 if (opListLen > 1) {
				 opImg2 = XpImageData.createCompatibleBufferedImage(inputImage); 
			 }
			 
			 RenderedImage input = inputImage;
			 RenderedImage output = opImg1;
			 RenderedImage result = input; 
			 for (int i = 0; i < opListLen; i++) {
				XpImageOp iop = (XpImageOp)opList.get(i);
				if (iop != null) {
					iop.execute(input, output);
					result = output;
					if (input == inputImage) { 
						input = opImg1;
						output = opImg2;
					} else {
						// swap the two work buffers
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
	 
	  /**
	   * Returns null when the viewport has no frame. Otherwise the frame must be a medical image.
	   */
	  public String getModality(XpSingularPort vp) {
	         String modality = null;
	         XpMedicalImage img = (XpMedicalImage) vp.getFrame();
	         if (img != null) {
	             modality =  DicomUtils.getModality(img);        
	         } 
	         return modality;
    }
}
