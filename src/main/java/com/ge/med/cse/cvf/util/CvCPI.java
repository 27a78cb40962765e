package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.roi.CvPolygonRoi;
import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.cse.cvf.roi.CvUserAnnotationModel;
import com.ge.med.jnu.JnMatrix;
import com.ge.med.jnu.JnVector;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Internal
 */
public class CvCPI extends XpCPI {
    // tolerance for detecting a rectangle in a closed polyline
    private static double SMALL_NUM = 0.001;
    // tolerance for near-zero comparisons
    private static final double EPSILON = 0.0001;
    
    // make some assumption about size for now...
    private static final int VP_DIM = 512;

    /**
     * All calls share these scratch objects, so applyCPI calls must not run at the same time on
     * different threads.
     */
    private static JnMatrix transformMatrix = new JnMatrix(3, 3);
    private static JnVector rhsVector = new JnVector(3);
    private static JnVector solutionX = new JnVector(3);
    private static JnVector solutionY = new JnVector(3);

    private static Point2D tempPt1 = new Point2D.Double();
    private static Point2D tempPt2 = new Point2D.Double();
    private static Point2D tempPt3 = new Point2D.Double();

    /**
     * getValue fills this shared element in place, so its value must be read before the next
     * getValue call on it.
     */
    private static XpDicomElement sopUID = new XpDicomElement(0x0008, 0x0018);
    private static XpDicomElement sopClassUID = new XpDicomElement(0x0008,0x0016);

    /**
     * Internal - Apply a Content Presentation to a set of images.
     */
    public static void applyCPI(XpCPI cpi, List sceneList){ 
	    // The viewport is taken as a fixed 512 x 512, whatever the actual display size.
	    Dimension vpDim = new Dimension(VP_DIM,VP_DIM);
	    
	    int nscenes = sceneList.size();

	    XpCPI.DisplayedArea dispArea = null;
	    XpCPI.GraphicAnnotation gAnnot = null;
	    XpCPI.SoftcopyVoiLut voiLUT = null;
	
	    List lda = cpi.getDisplayedArea();
	    List svl = cpi.getSoftcopyVoiLut();
	    List ga = cpi.getGraphicAnnotation();
	    XpCPI.SpatialTransformation st = cpi.getSpatialTransformation();
	    XpCPI.SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();
	    
        int imgWidth = 0, imgHeight = 0;
        IndexColorModel icm = null; // loop invariant PLUT
	    SceneCache scenes = new SceneCache(sceneList);
	    
        // Prepare the ReferencedImage section
	    // Check if the reference section has data
        // If no data exists, the CPI will apply to all Images by default.
        if (lda != null) {
            for (int i=0; i<lda.size(); i++) {
            	dispArea = (XpCPI.DisplayedArea) lda.get(i);
                List refImgSeq = dispArea.refImgSequence;
                if (refImgSeq.size() <= 0) {
                	putAllImages(sceneList, refImgSeq);
                }
            }
        }

        if (svl != null) {
            for (int i=0; i<svl.size(); i++) {
            	voiLUT = (XpCPI.SoftcopyVoiLut) svl.get(i);
                List refImgSeq = voiLUT.refImgSequence;
                if (refImgSeq.size() <= 0) {
                	putAllImages(sceneList, refImgSeq);
                }
            }
        }

        if (ga != null) {
        	for (int i=0; i<ga.size(); i++) {
                gAnnot = (XpCPI.GraphicAnnotation) ga.get(i);
                List refImgSeq = gAnnot.refImgSequence;
                if (refImgSeq.size() <= 0) {
                	putAllImages(sceneList, refImgSeq);
                }
            }
        }

	    // process Graphic Annotations first
	    if (ga != null){
		    int len = ga.size();
		    for (int i=0; i<len; i++) {
		    	gAnnot = (XpCPI.GraphicAnnotation) ga.get(i);
                List rois = gAnnot.graphicSequence;
                List uannos = gAnnot.textSequence;
                
                // A new ROI and annotation are created for each referenced frame, so no two scenes
                // share an actor.
                int nframes = gAnnot.refImgSequence.size();
                for ( int j=0; j<nframes; j++ ) {
			        XpCPI.GSPSFrame frame = (XpCPI.GSPSFrame) gAnnot.refImgSequence.get(j);
                    XpImageScene is = scenes.getScene(frame);
	                if (is != null) {
                        int nrois = rois.size();
                        for (int k=0; k<nrois; k++) {
                            XpCPI.GraphicObject gobj = (XpCPI.GraphicObject) rois.get(k);
                            RoiActor ra = createROI (gobj.graphicType,gobj.graphicData,gobj.filled,gobj.graphicUnits);
                            if (ra != null) {
                                is.add(ra);
                                // deselect unless the scene is selected
                                if (is.getSelectedState() != 1)
                                    ra.setSelected(false);
                            }
                        }

                        int nannos = uannos.size();
                        for (int k=0; k<nannos; k++) {
                            XpCPI.TextObject tobj = (XpCPI.TextObject) uannos.get(k);
                            
                            double bbX = tobj.boundingBox.getX();
                            double bbY = tobj.boundingBox.getY();
                            byte csystem = tobj.bboxUnits;
                            
                            CPoint anchor = new CPoint(bbX, bbY, 0.0, csystem);
                            CPoint target = new CPoint(tobj.anchorPoint.getX(), tobj.anchorPoint.getY(), 0.0, tobj.anchorUnits);
                            
                            String text = tobj.textValue;

                            XpUserAnnotationModel uam = new CvUserAnnotationModel(text, anchor, target);
                            is.add(uam);
                            uam.setShowTarget(tobj.anchorVisibility);
                        }
	                }
                }
		    }
	    }
	    // handle Displayed Areas
	    double panx=0.0, pany=0.0;
	    // panx and pany keep the values of the last displayed area processed. The presentation LUT
	    // loop below reads them and rewrites them for the azimuth correction.
	    if ( lda != null ){
		    int len = lda.size();
		    for (int i=0; i<len; i++) {
			    dispArea = (XpCPI.DisplayedArea) lda.get(i);

			    // Only the first referenced frame supplies the image size. If its scene is not
			    // found, the size from the previous displayed area is kept, or 0 if there was
			    // none.
			    XpCPI.GSPSFrame firstframe = (XpCPI.GSPSFrame) dispArea.refImgSequence.get(0);
			    XpImageScene scene = scenes.getScene(firstframe);
				if (scene != null) {
				    XpImage img = scene.getFrame();
                    imgWidth = img.getSlice().width;
                    imgHeight = img.getSlice().height;
				}
			    
			    double uzoom = dispArea.pixelMagnificationRatio;

			    // setup matrix for solve
			    double tx = dispArea.tlDisplay.getX();
			    double ty = dispArea.tlDisplay.getY();
			    double bx = dispArea.brDisplay.getX();
			    double by = dispArea.brDisplay.getY();
			    double px = bx;
			    double py = ty;
			    // The rows are (x, y, 1) for the displayed area's top-left, bottom-right and
			    // top-right corners. Solving against dataX and dataY gives the affine map that
			    // sends those corners to viewport (1,1), (512,512) and (512,1). With corners (1,1)
			    // and (512,512) the solution is the identity.
			    double [] data = { tx, ty, 1.0,
							bx, by, 1.0,
							px, py, 1};

			    double [] dataX = { 1.0, vpDim.getWidth(), vpDim.getWidth() };
			    double [] dataY = { 1.0, vpDim.getHeight(), 1.0 };

			    transformMatrix.set(data);
			    try {
				    rhsVector.set(dataX);
				    transformMatrix.LUDSolve(rhsVector, solutionX);
				    rhsVector.set(dataY);
				    transformMatrix.LUDSolve(rhsVector, solutionY);
			    }
			    catch (Exception e) {
                    // skip this displayed area
                    continue;
			    }

			    // now solve for zoom and pan -- tx, ty, zoom
			    double m00 = solutionX.data[0];
			    double m01 = solutionX.data[1];
			    double m02 = solutionX.data[2];
			    double m10 = solutionY.data[0];
			    double m11 = solutionY.data[1];
			    double m12 = solutionY.data[2];
			    // AffineTransform takes its six values column by column, so the x row
			    // (m00,m01,m02) and the y row (m10,m11,m12) are interleaved here.
			    AffineTransform at = new AffineTransform(m00,m10,m01,m11,m02,m12);
			    double vp_tx = 0.5 * vpDim.getWidth();
			    double vp_ty = 0.5 * vpDim.getHeight();
			    double im_tx = 0.5 * imgWidth;
			    double im_ty = 0.5 * imgHeight;

			    // to determine horizontal pan, we need to determine the image
			    // coordinate to Display Area center, solve for it, and
			    // subtract from the image coordinate to image center result;
                tempPt1.setLocation(im_tx, im_ty);
                at.transform(tempPt1,tempPt2);
                tempPt1.setLocation(vpDim.getWidth()/2.0,vpDim.getHeight()/2.0);
                try {
                    at.inverseTransform(tempPt1, tempPt2);
                }
                catch ( NoninvertibleTransformException ex1 ){ ex1.printStackTrace(); }
                // The pan is the offset from the image center to the image point under the
                // viewport center. With tl (1,1) and br (256,256) on a 512-wide image, the
                // viewport center maps back to about 128.25, which gives panx near 127.75.
                panx = im_tx - tempPt2.getX();
                pany = im_ty - tempPt2.getY();

                // solve for zoom; use the height for portrait images
                double zoom = 1;
			    // Zoom is the image size divided by the image span that fills the viewport. In the
			    // example above the span is about 255.5 pixels, so zoom is about 2.0. If no
			    // referenced scene has been found yet, imgWidth is 0 and zoom comes out 0.
			    try {
                    if ( imgWidth >= imgHeight ) {
                        // ref right-middle region of displayed image
                        tempPt1.setLocation(vpDim.getWidth(), vp_ty);
                        at.inverseTransform(tempPt1,tempPt2);
                        // ref left-middle region of displayed image
                        tempPt1.setLocation(0.0, vp_ty);
                        at.inverseTransform(tempPt1,tempPt3);

                        double px1 = tempPt2.getX();
                        double px2 = tempPt3.getX();
                        double diffX = Math.abs(px2 - px1);
                        zoom = imgWidth / diffX;
                    } else {
                        // ref bottom-middle region of displayed image
                        tempPt1.setLocation(vp_tx, vpDim.getHeight());
                        at.inverseTransform(tempPt1,tempPt2);
                        // ref top-middle region of displayed image
                        tempPt1.setLocation(vp_tx, 0);
                        at.inverseTransform(tempPt1,tempPt3);
                        double diffY = Math.abs(tempPt3.getY() - tempPt2.getY());
                        zoom = imgHeight / diffY;
                    }
			    }
			    catch(NoninvertibleTransformException ex){
                    // skip this displayed area
                    continue;
                }

                int psmode = 100; // default , 100%
                // MAGNIFY replaces the computed zoom with the stored magnification ratio. TRUE
                // SIZE keeps the computed zoom and only changes the mode.
                if ( dispArea.presSize.equals("MAGNIFY") ) {
                    zoom = uzoom;
                    psmode = 102;
                }
                else if ( dispArea.presSize.equals("TRUE SIZE") ) {
                    psmode = 101;
                }

                int nframes = dispArea.refImgSequence.size();
                for ( int j=0; j<nframes; j++ ) {
			        XpCPI.GSPSFrame frame = (XpCPI.GSPSFrame) dispArea.refImgSequence.get(j);
                    XpImageScene is = scenes.getScene(frame);
	                if (is != null) {
                        XpImageRenderAttributes ira = is.getImageRenderAttributes();
                        
                        ira.setPan(panx, pany);
                        ira.setZoom(zoom);
                        ira.setPresentationSizeMode(psmode);

                        is.setImageRenderAttributes(ira);
		            }
	            }
		    }
	    }

	    // handle Softcopy VOI LUT data
	    if ( svl != null ){
		    int len = svl.size();
		    for (int i=0; i<len; i++) {
			    voiLUT = (XpCPI.SoftcopyVoiLut) svl.get(i);
                
			    // Items without a window width and level leave the scene's windowing untouched.
			    if ( voiLUT.wwwlSpecified ) {
				    double ww = voiLUT.windowWidth;
				    double wl = voiLUT.windowCenter;
                    
                    int nframes = voiLUT.refImgSequence.size();
                    for (int j=0; j<nframes; j++) {
					    XpCPI.GSPSFrame frame = (XpCPI.GSPSFrame) voiLUT.refImgSequence.get(j);
                        XpImageScene is = scenes.getScene(frame);
					    if (is != null) {
						    XpImageRenderAttributes ira = is.getImageRenderAttributes();
						    ira.setWindowing(ww,wl);
						    is.setImageRenderAttributes(ira);
					        }
				    }
			    }
		    }
	    }
    	
	    // handle Softcopy Presentation LUT completely
	    for (int i=0; i<nscenes; i++) {
		    // spl and st are dereferenced without a check, so the CPI must supply both. This block
		    // runs for every scene, whether or not it is referenced.
		    XpImageScene is = scenes.get(i);
		    XpImageRenderAttributes ira = is.getImageRenderAttributes();

		    ira.setVideoInverted(spl.pLutShape.equals("INVERSE"));

            String lutExplanation = spl.lutExplanation;
            Integer [] lutDesc = spl.lutDescriptor;
            Integer [] lutData = spl.lutData;

		    // The named g1, g2 and g3 LUTs take precedence over explicit LUT data. With no
		    // explanation at all the colormap is left as it is.
		    if (lutExplanation != null) {
			    if (lutExplanation.equals("g1")) {
                    IndexColorModel ic = XpImageLut.g1().getLUT();
				    ira.setColormap(ic);
			    } else if (lutExplanation.equals("g2")) {
                    IndexColorModel ic = XpImageLut.g2().getLUT();
				    ira.setColormap(ic);
			    } else if (lutExplanation.equals("g3")) {
                    IndexColorModel ic = XpImageLut.g3().getLUT();
				    ira.setColormap(ic);
                } else if ( lutData != null ){
					// The color model is built for the first scene that needs it, and that same
					// instance goes to all later scenes, since spl does not change inside the
					// loop.
					if ( icm == null ) {
	    			    int [] rgbs = getLutData(lutData, lutDesc);
						// This is a 16-bit index model with one entry per LUT value, no alpha and
						// no transparent index (-1).
						icm = new PLutIndexColorModel(lutExplanation, 16, rgbs.length, rgbs, 0, false, -1, DataBuffer.TYPE_USHORT);
					}
					ira.setColormap(icm);
				}
		    }

            XpImageOrientation ior = ira.getImageOrientation();

		    // accumulate angles:
		    
		    double stangle = st.angle;
		    // Under a horizontal flip the rotation angle is negated before it is combined with the
		    // flip.
		    if ( st.flipHorizontal ) 
			    stangle = -stangle;

		    ior.apply(stangle, st.flipHorizontal);

	    	// check and push azimuth info first
			XpImage img = is.getFrame();
            if (img instanceof XpMedicalImage) {
                double angle = XpImageUtils.gehcAzimuth((XpMedicalImage)img);
                if ( angle != 0.0 ) {
			        XpImageOrientation eff = new XpImageOrientation();
        			eff.rotate(-Math.toRadians(angle));

			        // Invert pan coordinates if orientation will make it wrong
		    		int iorstate = ior.getState();
			    	if ( angle == 270 ) {
						ior.setPan(-panx, -pany);
    					double savedPanx = panx, savedPany = pany;
    					double tmpval=0.0;
						switch (iorstate) {
						case 0:
							// swap and negate X
							tmpval = panx;
							panx = -pany;
							pany = tmpval;
							break;
						case 1:
							// flip both
							pany = -pany;
							panx = -panx;
							break;
						case 3:
							// swap and negate Y
							tmpval = panx;
							panx = pany;
							pany = -tmpval;
	        				break;
                        case 4:
                            // swap
                            tmpval = panx;
                            panx = pany;
                            pany = tmpval;
                            break;
                        case 5:
                            panx = -panx;
                            break;
                        case 6:
                            pany = -pany;
                            break;
                        case 7:
                            // swap and flip both
                            tmpval = panx;
                            panx = -pany;
                            pany = -tmpval;
                            break;
                        default:
                            // parm stays unchanged
                            break;
						}
						
    					// panx and pany are changed in place and then restored, so the next scene
    					// with a 270 degree azimuth starts from the original values.
    					ior.setPan(panx, pany);
    					panx = savedPanx;
    					pany = savedPany;
	    			}
                
		    	    // The azimuth rotation is placed first and the presentation orientation is
		    	    // applied on top of it. The result then replaces ior.
		    	    eff.apply(ior);
			        ior.set(eff);
                }
            }

		    ira.setImageOrientation(ior);
            is.setImageRenderAttributes(ira);
        
            // reset width and height -- 
            // this is to handle the case of the display area getting changed before the softcopy presentation lut
            img = is.getFrame();
            imgWidth = img.getSlice().width;
            imgHeight = img.getSlice().height;
	    }
    }


    /**
     * Given a list of Graphic Object data (from a CPI) create an equivalent ROI
     */
    public static RoiActor createROI(String graphicType, List gdata, boolean filled, byte csystem) {
        RoiActor ra = null;

        // POINT and any unrecognized type return null, so callers must check the result.
        if ( graphicType.equals("POINT") ) {
            // points are not converted to ROIs
        } else if ( graphicType.equals("POLYLINE") ) {
            int npts = gdata.size();
            // figure out if it a rotated box; if so, create a normal RectangularROI with an angle
            // 0    1
            // 3    2
            List rgdata = dupPointList(gdata);	// work on copies, the points get rotated
            boolean isRect = false;
            // Only a five-point polyline whose last point exactly equals its first is tried as a
            // rectangle, with corners taken in the order shown above.
            if ( npts == 5 ){
                Point2D p1,p2,p3,p4,p5;
                p1 = (Point2D) rgdata.get(0);
                p2 = (Point2D) rgdata.get(1);
                p3 = (Point2D) rgdata.get(2);
                p4 = (Point2D) rgdata.get(3);
                p5 = (Point2D) rgdata.get(4);

                // p1 and p5 need to be the same to form a closed box
                if ( p1.getX() == p5.getX() &&
                        p1.getY() == p5.getY() ) {
                    // its a box;
                    // rotate around the center by the angle of edge 1-2
                    double cx = (p1.getX() + p2.getX() + p3.getX() + p4.getX())/4.0;
                    double cy = (p1.getY() + p2.getY() + p3.getY() + p4.getY())/4.0;
                    // atan gives the edge angle in (-pi/2, pi/2). A vertical first edge divides by
                    // zero, and the infinite quotient yields plus or minus pi/2.
                    double angle = Math.atan( (p1.getY()-p2.getY()) / (p2.getX()-p1.getX()) );

                    // rotate all points
                    XpGeomUtils gu = new XpGeomUtils();
                    gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx,cy, p1);
                    gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx,cy, p2);
                    gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx,cy, p3);
                    gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx,cy, p4);
                    gu.getRotatedPoint(p5.getX(), p5.getY(), angle, cx,cy, p5);
                    // pts 2-3 and pts 1-4 sharing X determines whether it is a (rotated) rectangle
                    double diff1 = Math.abs(p2.getX() - p3.getX());
                    double diff2 = Math.abs(p1.getX() - p4.getX());
                    // Once the rotation is undone, only edges 2-3 and 1-4 are tested for being
                    // vertical within SMALL_NUM.
                    if ( diff1 < SMALL_NUM && diff2 < SMALL_NUM ) {
                        // calc the bounds and get the angle
                        // go through all pts and find the ul/br

                        double ulX=Double.MAX_VALUE, ulY=Double.MAX_VALUE,brX=Double.MIN_VALUE,brY=Double.MIN_VALUE;
                        for ( int i=0; i<rgdata.size(); i++ ) {
                            Point2D p;
                            double x,y;
                            p = (Point2D) rgdata.get(i);
                            x = p.getX();
                            y = p.getY();

                            if ( x<ulX ) ulX = x;
                            if ( x>brX ) brX = x;
                            if ( y<ulY ) ulY = y;
                            if ( y>brY ) brY = y;
                        }
                        double w = Math.abs(ulX-brX);
                        double h = Math.abs(ulY-brY);
                        // The box is described by the bounds of the unrotated points plus the
                        // angle. The ROI holds the angle, not the rotated corners.
                        Rectangle2D r = new Rectangle2D.Double(ulX,ulY,w,h);
                        CvRectangularRoi xrr = new CvRectangularRoi.Rectangle(r);

                        xrr.setAngle(angle);

                        ra = xrr;
                        isRect = true;
                    }
                }
            }

            if ( !isRect ){
                Point2D [] pts = new Point2D[npts];
                for ( int i=0; i<npts; i++ ){
                    Point2D p;
                    double x,y;
                    p = (Point2D) gdata.get(i);
                    x = p.getX();
                    y = p.getY();
                    pts[i] = new Point2D.Double(x,y);
                }

                boolean doHandles = true;
                // Polygons with more than 50 points are created without handles.
                if ( pts.length > 50 ) doHandles = false;
                ra = new CvPolygonRoi(pts, false, doHandles);
                ((CvPolygonRoi)ra).setClosed(filled);
            }
        } else if ( graphicType.equals("INTERPOLATED") ) {
            // similar to above, but never closed
            int npts = gdata.size();

            Point2D [] pts = new Point2D[npts];
            for ( int i=0; i<npts; i++ ){
                Point2D p;
                double x,y;
                p = (Point2D) gdata.get(i);
                x = p.getX();
                y = p.getY();
                pts[i] = new Point2D.Double(x,y);
            }

            boolean doHandles = true;
            if ( pts.length > 50 ) doHandles = false;
            // INTERPOLATED polylines are always open, and filled is ignored.
            ra = new CvPolygonRoi(pts, false, doHandles);
        } else if ( graphicType.equals("CIRCLE") ) {
            // gdata holds the center first, then a point on the circle. Center (10,10) and point
            // (13,14) give radius 5 and bounds (5,5,10,10).
            Point2D center = (Point2D) gdata.get(0);
            Point2D circ = (Point2D) gdata.get(1);

            double cx = center.getX();
            double cy = center.getY();
            double dx = circ.getX()-cx;
            double dy = circ.getY()-cy;
            double radius = Math.sqrt(dx*dx + dy*dy);

            double x = cx-radius;
            double y = cy-radius;
            double dim = 2*radius;
            Ellipse2D e = new Ellipse2D.Double(x,y,dim,dim);
            ra = new CvRectangularRoi.Ellipse(e);
        } else if ( graphicType.equals("ELLIPSE") ) {
            // treat this as a rotated rectangle;
            List rgdata = dupPointList(gdata);
            double ulX=Double.MAX_VALUE, ulY=Double.MAX_VALUE,brX=Double.MIN_VALUE,brY=Double.MIN_VALUE;
            Point2D p1,p2,p3,p4;
            p1 = (Point2D) rgdata.get(0); 
            p2 = (Point2D) rgdata.get(1); 
            p3 = (Point2D) rgdata.get(2);
            p4 = (Point2D) rgdata.get(3);

            // center of the four axis end points and angle of the 1-2 direction
            double cx = (p1.getX() + p2.getX() + p3.getX() + p4.getX())/4.0;
            double cy = (p1.getY() + p2.getY() + p3.getY() + p4.getY())/4.0;
            double num = p1.getY()-p2.getY();
            double denom = p2.getX()-p1.getX();
            // If the first two points coincide within EPSILON, no ROI is made and null is
            // returned. A vertical 1-2 direction keeps angle 0, so the bounds stay axis aligned.
            if ( (Math.abs(denom) > EPSILON) || (Math.abs(num) > EPSILON) ) {
                double angle = 0;
                if (Math.abs(denom) > EPSILON)
                    angle = Math.atan(num / denom);

                // rotate all 4 points
                XpGeomUtils gu = new XpGeomUtils();
                gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx,cy, p1);
                gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx,cy, p2);
                gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx,cy, p3);
                gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx,cy, p4);

                // go through all pts and find the ul/br
                for	 ( int i=0; i<rgdata.size(); i++ ) {
                    Point2D p;
                    double x,y;
                    p = (Point2D) rgdata.get(i);
                    x = p.getX();
                    y = p.getY();
                    if ( x<ulX ) ulX = x;
                    if ( x>brX ) brX = x;
                    if ( y<ulY ) ulY = y;
                    if ( y>brY ) brY = y;
                }
                double w = Math.abs(ulX-brX);
                double h = Math.abs(ulY-brY);
                Ellipse2D e = new Ellipse2D.Double(ulX,ulY,w,h);
                CvRectangularRoi rr = new CvRectangularRoi.Ellipse(e);
                rr.setAngle(angle);
                ra = rr;
            }
        }

        return ra;
    }

    private static List dupPointList(List data) {
        List dupdata = new ArrayList();
        for ( int i=0; i<data.size(); i++ ) {
            Point2D p = (Point2D) data.get(i);
            Point2D np = new Point2D.Double();
            np.setLocation(p);
            dupdata.add (np);
        }
        return dupdata;
    }

    /**
     * A cache of images in a scene accessible by SOPInstanceUID
     */
    private static class SceneCache {
		private boolean multiFrameCheck = false;
		private boolean isMultiFrame = false;
	
		private List scenes = null;
		private Map cache = new HashMap();
		private boolean cacheBuild = true;

		/**
		 * Cache a set of scenes
		 */
		public SceneCache(List scenes) {
			this.scenes = scenes;
		}

		/**
		 * Get a scene in the cache that corresponds to the specified SOPInstanceUID
		 */
		public XpImageScene getScene(XpCPI.GSPSFrame frame) {
		    XpImageScene imgScene = null;

			int len = scenes.size();
                        // show presentation states referencing multi-frame images
                        // adjust pan, zoom to properly align images across frames
                        //
                        // if the frames are all part of a multi-frame, only look at
                        // frame by index;
                        // otherwise, do sopinstanceuid checks

                        if (! multiFrameCheck) {
			      multiFrameCheck = true;
                              // The list counts as one multi-frame image when its first two scenes
                              // report the same SOP Instance UID, and only these two are compared.
                              // Two missing UIDs both become the string "null" and also compare
                              // equal.
                              if (len > 1) {
			     	XpImageScene is1 = (XpImageScene) scenes.get(0);
			     	XpImageScene is2 = (XpImageScene) scenes.get(1);
			     	XpImage img1 = is1.getFrame();
                             	XpImage img2 = is2.getFrame();
                             	if ((img1 instanceof XpMedicalImage) && (img2 instanceof XpMedicalImage)) {
		                	XpMedicalImage mi1 = (XpMedicalImage) img1;
		                	XpMedicalImage mi2 = (XpMedicalImage) img2;
		                	mi1.getValue(sopUID);
		                	String sopuid1 = "" + sopUID.value;
		                	mi2.getValue(sopUID);
		                	String sopuid2 = "" + sopUID.value;
		                	if (sopuid1.equals(sopuid2)) {
		                    		isMultiFrame = true;
		                	}
                             	}
                              }
			}

			if (isMultiFrame) {
				// ReferencedFrameNum is used directly as a zero-based index into the scene list.
				// Out-of-range values give null.
				if ( (frame.ReferencedFrameNum < len ) &&
					(frame.ReferencedFrameNum >= 0) ) {
					imgScene = (XpImageScene) scenes.get(frame.ReferencedFrameNum);
				}
			} else {
		        // The UID map is built once, on the first lookup. Scenes without a medical image
		        // or without a UID are left out, and a repeated UID keeps the last scene.
		        if (cacheBuild) {
                                cacheBuild = false;

                                for (int i=0; i<len; i++) {
                                   XpImageScene is = (XpImageScene) scenes.get(i);
                                   XpImage img = is.getFrame();
                                   
		                   if (img instanceof XpMedicalImage) {
		                        XpMedicalImage mimg = (XpMedicalImage) img;
		                        mimg.getValue(sopUID);
		                        if ( sopUID.value != null )
		                            cache.put(sopUID.value, is);
		                   }
 		                }
		        }

			    // Now return the requested image
                            imgScene = (XpImageScene) cache.get(frame.SOPInstanceUID);
			}
		    return imgScene;
		}

		/**
		 * Get the scene at the specified index
		 */
		public XpImageScene get(int i) {
			return (XpImageScene) scenes.get(i);
		}

		/**
		 * Get the size
		 */
		public final int size() {
			return scenes.size();
		}
	};

    /**
     * lutDesc[2] gives the bit depth of the entries. Each entry is scaled to 0..255 and copied
     * into red, green and blue. With 12 bits, 2048 becomes 127 (0x7F7F7F) and 4095 becomes 255.
     */
    private static int[] getLutData(Integer [] data, Integer [] lutDesc) {
	    lutDesc[0].intValue();
        int nbits = lutDesc[2].intValue();
		
		// normalize values to 8 bits for IndexColorModel -- since theory of operation of
		// an LUT works only in windowed range anyway ...
		int maxval = (int)Math.pow(2, nbits) - 1;
                int [] rgbs = new int [data.length];
		for ( int i=0; i<data.length; i++){
		    int val = data[i].intValue();
		    double n = ((double)val / (double)maxval) * 255.0;
		    int grey = ((int) (n))&0xff;
		    rgbs [i] = ((grey<<16)&0x00ff0000) | ((grey<<8)&0x0000ff00) | ((grey)&0x000000ff);
		}
		return rgbs;
	}

    /**
     * Specialized IndexColorModel that will allow string identity of the
     * explanation name used to create it.
     */
    private static class PLutIndexColorModel extends IndexColorModel {
        private String plutName = "";
        public PLutIndexColorModel(String lutName, int bits, int size, int [] cmap, 
                                    int start, boolean hasalpha, int trans, int transferType) {
            super(bits, size, cmap, start, hasalpha, trans, transferType);
            this.plutName = lutName;
        }
        @Override
        public final String toString() {
            return plutName;
        }
    }
    
    /**
     * Makes a shape from a CPI DisplayShutter object
     */
    private static Shape getShape(XpCPI.DisplayShutter ds) {
	    Shape s = null;
        if ( ds.shutterShape.equals("RECTANGULAR") ){
            Point2D ul = ds.rectULPoint;
            Point2D br = ds.rectBRPoint;
            double w = Math.abs (ul.getX() - br.getX());
            double h = Math.abs (ul.getY() - br.getY());
            s = new Rectangle2D.Double (ul.getX(),  ul.getY(), w,h);
        }
        else if ( ds.shutterShape.equals("CIRCULAR") ) {
            double r = ds.circularRadius;
            double x = ds.circularCenter.getX() - r;
            double y = ds.circularCenter.getY() - r;
            s = new Ellipse2D.Double (x,y, 2*r,2*r);
        }
        if ( ds.shutterShape.equals("POLYGONAL") ) {
            GeneralPath gp = new GeneralPath();
            gp.reset();
            int len = ds.polygonalVertices.size();
            for (int i=0; i<len; i++) {
                Point2D p = (Point2D)ds.polygonalVertices.get(i);
            
                if (i==0)
                    gp.moveTo((float)p.getX(), (float)p.getY());
                else
                    gp.lineTo ((float)p.getX(), (float)p.getY());
            }
            if ( len > 2 ){
                Point2D p = (Point2D) ds.polygonalVertices.get(0);
                gp.lineTo ((float)p.getX(), (float)p.getY()); // close path
            }
            s = gp;
        }

        return s;
    }

    /**
     * Display shutter 0 is used, or shutter 1 when 0 is absent.
     */
    public static void applyDisplayShutter(XpCPI cpi, List sceneList) {
	    XpCPI.DisplayShutter ds = null;
	    ds = cpi.getDisplayShutter(0);
	
	    if ( ds == null ) {
		    ds = cpi.getDisplayShutter(1);
	    }
	
	    if ( ds != null ){
		    int size = sceneList.size();
            Shape s = getShape(ds);

            // only rectangular shapes can be used as mattes
            if (s != null && s instanceof RectangularShape) {
                for (int i=size-1; i>-1; i--) {
                    XpImageScene is = (XpImageScene) sceneList.get(i);
                    if ( is != null ){
				    // Each scene gets its own matte instance, and null entries in the list are
				    // skipped.
				    RoiActor ra = new CvImageMatte((RectangularShape) s);
				    is.add(ra);
                    }
                }
            }
        }
    }

    /**
     * Internal - Apply the display shutter of a CPI to an ROI capable component.
     */
    public static void applyDisplayShutter(XpCPI cpi, ROICapable cc) {
	    XpCPI.DisplayShutter ds = cpi.getDisplayShutter(0);
	
	    if ( ds == null ) {
		    ds = cpi.getDisplayShutter(1);
	    }
	
	    if ( ds != null ){
            Shape s = getShape(ds);
            if (s != null && s instanceof RectangularShape) {
                if ( cc instanceof ROICapable ) {
                    RoiActor ra = new CvImageMatte((RectangularShape) s);
                    cc.add(ra);
                    return;
                }
            }
	    }
    }

    /**
     * Shows in the port the series of the images a presentation state (a GSPS object, or a series
     * of them whose first is taken) refers to, as the state presents them: graphics and texts,
     * displayed area, window, presentation LUT, rotation and flip, shutter. Returns false when the
     * state can not be read or none of its images is in its repository.
     */
    public static boolean applyGSPS(final XpCompositePort port, DMObject gsps) throws Exception {
        InputStream is = gsps.getComposites()[0].getInputStream();
        final XpCPI cpi;
        try {
            cpi = XpDMgsps.getCPI(is);
        } finally {
            is.close();
        }
        String uid = (cpi == null) ? null : getFirstReference(cpi);
        if (uid == null) {
            return false;
        }
        DMSession db = gsps.getSession();
        DMObject[] ref = db.getRelated("image", new DMQuery("(0x0008, 0x0018) = " + uid));
        if (ref == null || ref.length == 0) {
            return false;
        }
        Object series = ref[0].getValue(new DMTag(0x0020, 0x000E));
        DMObject[] refSeries = db.getRelated("series", new DMQuery("(0x0020, 0x000E) = " + series));
        final XpMedicalImage[] images = XpMedicalDmImage.wrapDMImages(refSeries[0].getImages(null));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                port.setImages(images);
                List scenes = new ArrayList();
                for (int i = 0; i < port.getNumScenes(); i++) {
                    scenes.add(port.getScene(i));
                }
                applyCPI(cpi, scenes);
                applyDisplayShutter(cpi, scenes);
                port.refreshContents();
                port.repaint();
            }
        });
        return true;
    }

    /** The SOP instance UID of the first image the presentation state refers to, or null. */
    private static String getFirstReference(XpCPI cpi) {
        List[] items = { cpi.getDisplayedArea(), cpi.getGraphicAnnotation(), cpi.getSoftcopyVoiLut() };
        for (int i = 0; i < items.length; i++) {
            for (int j = 0; items[i] != null && j < items[i].size(); j++) {
                List refs = ((XpCPI.GSPSItem) items[i].get(j)).refImgSequence;
                if (refs.size() > 0) {
                    return ((XpCPI.GSPSFrame) refs.get(0)).SOPInstanceUID;
                }
            }
        }
        return null;
    }
}
