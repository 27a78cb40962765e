/*
 * Translates in both directions between the live viewing state of a list of image scenes and a
 * presentation-state model built from the nested public data classes. The static createCPI and
 * add2CPI walk the images, their render attributes, ROIs and user annotations, and record
 * displayed-area corners, window settings, one shared presentation LUT, graphic and text objects,
 * and the spatial transformation; addDisplayShutter and setBitmapDisplayShutter record shutters.
 * The instance applyCPI(List) runs the other way: it fills empty reference sequences with every
 * scene, sets colormaps, recreates ROIs and text annotations, solves a 3x3 linear system per
 * displayed area to derive pan and zoom, and finally applies windowing. SceneCache matches
 * referenced frames to scenes, either by index for multi-frame input or by SOP instance UID. Every
 * call reuses the static scratch matrix, vectors, points and DICOM elements, and reads the static
 * debug and editable flags.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ClipCapable;
import com.ge.med.jnu.JnMatrix;
import com.ge.med.jnu.JnVector;
import com.ge.med.terra.jami.capable.GraphicEditable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds one presentation state. Displayed areas, VOI LUTs and graphic annotations are lists, each
 * item carrying its own referenced-frame sequence. The presentation LUT, modality LUT, spatial
 * transformation and the shutters exist once for the whole state.
 */
public class XpCPI {
    private static final double EPSILON = 0.0001d;
    /**
     * Scratch objects for applyCPI: the 3x3 system built from displayed-area corners is solved
     * twice against rhsVector, once for the x row of the affine transform and once for the y row.
     */
    private static JnMatrix transformMatrix = new JnMatrix(3, 3);
    private static JnVector rhsVector = new JnVector(3);
    private static JnVector solutionX = new JnVector(3);
    private static JnVector solutionY = new JnVector(3);
    /**
     * Scratch DICOM elements that getValue fills in place. Each getValue call overwrites value, so
     * callers copy it into a string before the next call on another image.
     */
    private static XpDicomElement sopUID = new XpDicomElement(8, 24);
    private static XpDicomElement sopClassUID = new XpDicomElement(8, 22);
    /**
     * Scratch points reused by applyCPI for the forward and inverse transform steps when deriving
     * pan and zoom.
     */
    private static Point2D tempPt1 = new Point2D.Double();
    private static Point2D tempPt2 = new Point2D.Double();
    private static Point2D tempPt3 = new Point2D.Double();
    /**
     * When true, the build and apply paths print trace lines to standard output.
     */
    private static boolean debug = false;
    /**
     * Passed to every ROI built by createROI that is GraphicEditable, and used by applyCPI to lock
     * recreated text annotations when false.
     */
    private static boolean editable = true;
    /**
     * Tolerance for the x-coordinate comparison that decides whether a five-point polyline becomes
     * a rectangle ROI in createROI.
     */
    private static double SMALL_NUM = 1.0E-3d;
    /**
     * Side length of the square viewport that displayed areas are stored against and restored
     * from. add2CPI overrides the caller's viewport size with it, and applyCPI builds its viewport
     * from it, so both directions use the same 512x512 frame.
     */
    private static final int VP_DIM = 512;
    /**
     * String values written into and compared against the model fields: presentation size modes,
     * text justification, graphic types, shutter shapes, overlay subtypes and presentation LUT
     * shapes.
     */
    public static final String SCALE_TO_FIT = "SCALE TO FIT";
    public static final String TRUE_SIZE = "TRUE SIZE";
    public static final String MAGNIFY = "MAGNIFY";
    public static final String LEFT = "LEFT";
    public static final String RIGHT = "RIGHT";
    public static final String CENTER = "CENTER";
    public static final String POINT = "POINT";
    public static final String POLYLINE = "POLYLINE";
    public static final String INTERPOLATED = "INTERPOLATED";
    public static final String CIRCLE = "CIRCLE";
    public static final String ELLIPSE = "ELLIPSE";
    public static final String RECTANGULAR = "RECTANGULAR";
    public static final String CIRCULAR = "CIRCULAR";
    public static final String POLYGONAL = "POLYGONAL";
    public static final String USER = "USER";
    public static final String AUTOMATED = "AUTOMATED";
    public static final String BITMAP = "BITMAP";
    public static final String IDENTITY = "IDENTITY";
    public static final String INVERSE = "INVERSE";
    /**
     * Lists of DisplayedArea, GraphicAnnotation and SoftcopyVoiLut items. add2CPI appends to them,
     * and applyCPI reads them back.
     */
    private List displayedAreaModule = new ArrayList();
    private List graphicAnnoModule = new ArrayList();
    private List softcopyVoiModule = new ArrayList();
    private SoftcopyPresentationLut softPresModule = new SoftcopyPresentationLut();
    private ModalityLut modalityLutModule = new ModalityLut();
    private SpatialTransformation spatialTransform = new SpatialTransformation();
    /**
     * Shutter for coordinate system 0, which applyCPI(XpCPI, ClipCapable) sets as the image clip;
     * dShutter holds every other coordinate system and becomes the clip shape.
     */
    private DisplayShutter idShutter = null;
    private DisplayShutter dShutter = null;
    /**
     * Assigned only by setBitmapDisplayShutter; stays null until then.
     */
    private BitmapDisplayShutter bdShutter = null;
    /**
     * Number of images added across all add2CPI calls on this instance. While it is 0, the next
     * image defines the presentation LUT; later images can only weaken it.
     */
    private int nImages = 0;

    /**
     * Reference from a model item to one image. ReferencedFrameNum is used as a 0-based scene
     * index only when SceneCache sees multi-frame input; otherwise the SOP instance UID selects
     * the scene.
     */
    public static class GSPSFrame {
        public String SOPClassUID = "";
        public String SOPInstanceUID = "";
        public int ReferencedFrameNum = 1;
    }

    /**
     * Base of the items that apply to a set of images. In applyCPI an empty refImgSequence is
     * filled with one frame per scene, so such an item applies to all of them.
     */
    public static abstract class GSPSItem {
        public List refImgSequence = new ArrayList();
    }

    /**
     * Visible region of the image. tlDisplay and brDisplay are image-pixel positions that add2CPI
     * gets by inverse-mapping the viewport corners (1,1) and (512,512).
     */
    public static class DisplayedArea extends GSPSItem {
        public Point2D tlDisplay = new Point2D.Double();
        public Point2D brDisplay = new Point2D.Double();
        public String presSize = "SCALE TO FIT";
        public Point2D presPixelSpacing = new Point2D.Double();
        public Point2D presPixelAspectRatio = new Point2D.Double();
        public double pixelMagnificationRatio = 1.0d;

        /**
         * Floors both coordinates so the returned corner never lies inside the stored area.
         * Example: (10.7, -0.3) becomes (10, -1).
         */
        public Long[] getGSPSTopLeft() {
            double X = this.tlDisplay.getX();
            double Y = this.tlDisplay.getY();
            return new Long[]{new Long((long) Math.floor(X)), new Long((long) Math.floor(Y))};
        }

        /**
         * Ceils both coordinates, the mirror of getGSPSTopLeft, so the two long corners together
         * enclose the stored area. Example: (511.2, 255.0) becomes (512, 255).
         */
        public Long[] getGSPSBottomRight() {
            double X = this.brDisplay.getX();
            double Y = this.brDisplay.getY();
            return new Long[]{new Long((long) Math.ceil(X)), new Long((long) Math.ceil(Y))};
        }
    }

    /**
     * Graphic and text objects drawn on one layer for the frames in refImgSequence. add2CPI
     * creates one per image that has ROIs or annotations.
     */
    public static class GraphicAnnotation extends GSPSItem {
        private static int uid = 0;
        public GraphicLayer grxLayer = null;
        public List textSequence = new ArrayList();
        public List graphicSequence = new ArrayList();

        public GraphicAnnotation(GraphicLayer grxLayer) {
            this.grxLayer = grxLayer;
        }
    }

    /**
     * Modality rescale data with identity defaults: slope 1 and intercept 0.
     */
    public static class ModalityLut {
        public Integer[] lutDescriptor = null;
        public String lutExplanation = null;
        public String modalityLUTType = "";
        public Integer[] lutData = null;
        public double rescaleIntercept = 0.0d;
        public double rescaleSlope = 1.0d;
    }

    /**
     * Window settings for the referenced frames. applyCPI applies windowCenter and windowWidth
     * only when wwwlSpecified is true.
     */
    public static class SoftcopyVoiLut extends GSPSItem {
        public LUTItem lItem = new LUTItem();
        public double windowCenter = 0.0d;
        public double windowWidth = 0.0d;
        public String wwwlExplanation = "";
        public boolean wwwlSpecified = false;
    }

    /**
     * Presentation LUT shared by all images. pLutShape is IDENTITY or INVERSE. When present,
     * lutDescriptor holds entry count, first value and bit depth. lutExplanation doubles as the
     * key that applyCPI uses to pick a built-in LUT.
     */
    public static class SoftcopyPresentationLut {
        public Integer[] lutDescriptor = null;
        public String lutExplanation = null;
        public Integer[] lutData = null;
        public String pLutShape = "IDENTITY";
    }

    /**
     * Geometric shutter. shutterShape decides which fields are meaningful: the two corner points
     * for RECTANGULAR, center and radius for CIRCULAR, and the vertex list for POLYGONAL.
     */
    public static class DisplayShutter {
        public int coordSystem = 1;
        public String shutterShape = "";
        public Point2D rectULPoint = new Point2D.Double();
        public Point2D rectBRPoint = new Point2D.Double();
        public Point2D circularCenter = new Point2D.Double();
        public double circularRadius = 0.0d;
        public List polygonalVertices = null;
        public int shutterPValue = 0;
    }

    /**
     * Shutter given as a per-pixel overlay plane instead of a shape.
     */
    public static class BitmapDisplayShutter {
        public final String shutterShape = "BITMAP";
        public OverlayPlane overlayPlane = new OverlayPlane();
        public int shutterPValue = 0;
    }

    /**
     * Overlay plane holding one byte per pixel in overlayData, rows times cols of them.
     * setBitmapDisplayShutter writes only 0 or 1.
     */
    public static class OverlayPlane {
        public int rows = 0;
        public int cols = 0;
        public String overlayType = "";
        public Point2D overlayOrigin = new Point2D.Double();
        public int nBitAllocated = 0;
        public byte[] overlayData = null;
        public String overlayDescription = "";
        public String overlaySubType = "";
        public String overlayLabel = "";
        public double roiArea = 0.0d;
        public double roiMean = 0.0d;
        public double roiStdDev = 0.0d;
    }

    /**
     * LUT table item with an entry count, first mapped value, bit depth and a vector of entries.
     */
    public static class LUTItem {
        public int numEntries = 0;
        public int firstValue = 0;
        public int numBits = 16;
        public String lutExplanation = "";
        public Vector lutData = new Vector();
    }

    /**
     * Text annotation. bboxUnits and anchorUnits are coordinate-system codes taken from CPoint.
     * add2CPI turns bounding boxes in system 1 into system 3 by dividing by the viewport size.
     */
    public static class TextObject {
        public byte bboxUnits = 1;
        public byte anchorUnits = 0;
        public String textValue = null;
        public Rectangle2D boundingBox = new Rectangle2D.Double();
        public String bboxJustification = "LEFT";
        public Point2D anchorPoint = new Point2D.Double();
        public boolean anchorVisibility = false;
    }

    /**
     * One ROI in presentation form. graphicData is a list of Point2D, and graphicType is one of
     * the POINT, POLYLINE, INTERPOLATED, CIRCLE or ELLIPSE strings that createROI understands.
     */
    public static class GraphicObject {
        public byte graphicUnits = 0;
        public int graphicDim = 2;
        public List graphicData = new ArrayList();
        public String graphicType = "";
        public boolean filled = false;
    }

    /**
     * Layer that graphic annotations are drawn on; the constructor fills every recommendedRGB
     * entry with -1.
     */
    public static class GraphicLayer {
        public String layerUID = "Graphic Layer";
        public int layerOrder = 1;
        public short recommendedLuminance = -1;
        public short[] recommendedRGB = new short[3];
        public String layerDescription = null;

        public GraphicLayer(String description) {
            this.layerDescription = description;
            for (int i = 0; i < this.recommendedRGB.length; i++) {
                this.recommendedRGB[i] = -1;
            }
        }
    }

    /**
     * Rotation and flip for the whole state. The angle is stored negated when flipHorizontal is
     * set; see setSpatialTransformation.
     */
    public static class SpatialTransformation {
        public double angle = 0.0d;
        public boolean flipHorizontal = false;
    }

    /**
     * Returns the live list, not a copy; add2CPI appends to it directly.
     */
    public final List getDisplayedArea() {
        return this.displayedAreaModule;
    }

    /**
     * Code 0 selects the image shutter; any other value selects the display shutter, matching
     * setDisplayShutter.
     */
    public final DisplayShutter getDisplayShutter(int coordSystem) {
        return coordSystem == 0 ? this.idShutter : this.dShutter;
    }

    public final void setDisplayShutter(DisplayShutter ds, int coordSystem) {
        if (coordSystem == 0) {
            this.idShutter = ds;
        } else {
            this.dShutter = ds;
        }
    }

    public final BitmapDisplayShutter getBitmapDisplayShutter() {
        return this.bdShutter;
    }

    public final List getGraphicAnnotation() {
        return this.graphicAnnoModule;
    }

    public final List getSoftcopyVoiLut() {
        return this.softcopyVoiModule;
    }

    public final SoftcopyPresentationLut getSoftcopyPresentationLut() {
        return this.softPresModule;
    }

    public final ModalityLut getModalityLut() {
        return this.modalityLutModule;
    }

    public static void setDebug(boolean db) {
        debug = db;
    }

    public static void setEditable(boolean edit) {
        editable = edit;
    }

    public final SpatialTransformation getSpatialTransformation() {
        return this.spatialTransform;
    }

    /**
     * Stores the flip and the angle, negating the angle when flipped. Example: flip true with
     * angle 90 stores -90. applyCPI negates it back before calling ior.apply, so the round trip
     * restores 90.
     */
    public final void setSpatialTransformation(XpImageOrientation ior) {
        this.spatialTransform.flipHorizontal = ior.getFlip();
        double angle = ior.getAngle();
        this.spatialTransform.angle = this.spatialTransform.flipHorizontal ? -angle : angle;
    }

    /**
     * Looks up image scenes for GSPS frame references, either by frame index
     * (multi-frame images) or by SOP instance UID.
     */
    private static class SceneCache {
        /**
         * Set on the first getScene call, so the multi-frame test runs only once per cache.
         */
        private boolean multiFrameCheck = false;
        /**
         * True when the first two scenes report the same SOP instance UID, meaning the scenes are
         * frames of one object and are addressed by index.
         */
        private boolean isMultiFrame = false;
        private List scenes = null;
        /**
         * SOP instance UID to scene map, built lazily on the first UID lookup. If UIDs repeat, the
         * later scene replaces the earlier one.
         */
        private Map cache = new HashMap();
        private boolean cacheBuild = true;

        public SceneCache(List scenes) {
            this.scenes = scenes;
        }

        /**
         * Resolves a frame reference to a scene, or returns null when the index is out of range or
         * the UID is unknown; callers skip unresolved frames.
         */
        public XpImageScene getScene(GSPSFrame frame) {
            XpImageScene imgScene = null;
            int len = this.scenes.size();
            if (!this.multiFrameCheck) {
                this.multiFrameCheck = true;
                // A single scene or none can never count as multi-frame, so such lists always use
                // UID lookup.
                if (len > 1) {
                    XpImageScene is1 = (XpImageScene) this.scenes.get(0);
                    XpImageScene is2 = (XpImageScene) this.scenes.get(1);
                    XpImage img1 = is1.getFrame();
                    XpImage img2 = is2.getFrame();
                    if (img1 instanceof XpMedicalImage) {
                        if (img2 instanceof XpMedicalImage) {
                            XpMedicalImage mi1 = (XpMedicalImage) img1;
                            XpMedicalImage mi2 = (XpMedicalImage) img2;
                            mi1.getValue(XpCPI.sopUID);
                            // The string concatenation turns a null value into "null", so two
                            // images both lacking the element compare equal and count as
                            // multi-frame.
                            String sopuid1 = "" + XpCPI.sopUID.value;
                            mi2.getValue(XpCPI.sopUID);
                            String sopuid2 = "" + XpCPI.sopUID.value;
                            if (sopuid1.equals(sopuid2)) {
                                this.isMultiFrame = true;
                            }
                        }
                    }
                }
            }
            if (this.isMultiFrame) {
                // The frame number is used directly as a 0-based list index. Example: with 3
                // scenes, numbers 0 to 2 resolve and 3 yields null.
                if (frame.ReferencedFrameNum < len) {
                    if (frame.ReferencedFrameNum >= 0) {
                        imgScene = (XpImageScene) this.scenes.get(frame.ReferencedFrameNum);
                    }
                }
            } else {
                // The map is filled only once, so scenes added to the list after the first lookup
                // are never found by UID.
                if (this.cacheBuild) {
                    this.cacheBuild = false;
                    for (int i = 0; i < len; i++) {
                        XpImageScene is = (XpImageScene) this.scenes.get(i);
                        XpImage img = is.getFrame();
                        if (img instanceof XpMedicalImage) {
                            XpMedicalImage mimg = (XpMedicalImage) img;
                            mimg.getValue(XpCPI.sopUID);
                            if (XpCPI.sopUID.value != null) {
                                this.cache.put(XpCPI.sopUID.value, is);
                            }
                        }
                    }
                }
                // A UID missing from the map yields null.
                imgScene = (XpImageScene) this.cache.get(frame.SOPInstanceUID);
            }
            return imgScene;
        }

        /**
         * Direct index access without any UID or multi-frame logic.
         */
        public XpImageScene get(int i) {
            return (XpImageScene) this.scenes.get(i);
        }

        public final int size() {
            return this.scenes.size();
        }
    }

    /**
     * Copies each point into a new Point2D.Double so that createROI can rotate the copies without
     * changing the caller's graphic data.
     */
    private static List dupPointList(List data) {
        List dupdata = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Point2D p = (Point2D) data.get(i);
            Point2D np = new Point2D.Double();
            np.setLocation(p);
            dupdata.add(np);
        }
        return dupdata;
    }

    /**
     * Builds an ROI actor from presentation graphic data. It returns null for POINT, for unknown
     * types, and for an ELLIPSE whose first two points coincide within 1e-4. A closed five-point
     * POLYLINE whose rotated edges line up becomes a rotated rectangle; other polylines and
     * INTERPOLATED data become polygons. CIRCLE expects the center first and then a point on the
     * circle, and ELLIPSE reads the first four points. Any result that is GraphicEditable takes
     * the static editable flag.
     */
    public static RoiActor createROI(String graphicType, List gdata, boolean filled, byte csystem) {
        RoiActor ra = null;
        if (!graphicType.equals("POINT")) {
            if (graphicType.equals(POLYLINE)) {
                int npts = gdata.size();
                List rgdata = dupPointList(gdata);
                boolean isRect = false;
                // A closed five-point polyline may be a (possibly rotated) rectangle
                if (npts == 5) {
                    Point2D p1 = (Point2D) rgdata.get(0);
                    Point2D p2 = (Point2D) rgdata.get(1);
                    Point2D p3 = (Point2D) rgdata.get(2);
                    Point2D p4 = (Point2D) rgdata.get(3);
                    Point2D p5 = (Point2D) rgdata.get(4);
                    if (p1.getX() == p5.getX() && p1.getY() == p5.getY()) {
                        // Centroid of the four distinct corners, used as the pivot for rotating
                        // all five points.
                        double cx = (((p1.getX() + p2.getX()) + p3.getX()) + p4.getX()) / 4.0d;
                        double cy = (((p1.getY() + p2.getY()) + p3.getY()) + p4.getY()) / 4.0d;
                        // Slope angle of the first edge p1 to p2, with y negated in the numerator.
                        // Example: p1 (0,0) and p2 (10,-10) give atan(10/10) = pi/4. A vertical
                        // edge divides by zero, and atan of the resulting infinity gives plus or
                        // minus pi/2.
                        double angle = Math.atan((p1.getY() - p2.getY()) / (p2.getX() - p1.getX()));
                        XpGeomUtils gu = new XpGeomUtils();
                        // The copies are rotated in place about the centroid. For a rectangle the
                        // test below then finds p2 and p3, and p1 and p4, sharing an x coordinate
                        // within SMALL_NUM.
                        gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx, cy, p1);
                        gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx, cy, p2);
                        gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx, cy, p3);
                        gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx, cy, p4);
                        gu.getRotatedPoint(p5.getX(), p5.getY(), angle, cx, cy, p5);
                        double diff1 = Math.abs(p2.getX() - p3.getX());
                        double diff2 = Math.abs(p1.getX() - p4.getX());
                        if (diff1 < SMALL_NUM && diff2 < SMALL_NUM) {
                            if (debug) {
                                System.out.println("A RECTANGLE FOUND....");
                            }
                            // Bounding box of the rotated copies, including the repeated fifth
                            // point. The ROI stores this axis-aligned box and carries the rotation
                            // separately through setAngle.
                            double ulX = Double.MAX_VALUE;
                            double ulY = Double.MAX_VALUE;
                            double brX = Double.MIN_VALUE;
                            double brY = Double.MIN_VALUE;
                            for (int i = 0; i < rgdata.size(); i++) {
                                Point2D p = (Point2D) rgdata.get(i);
                                double x = p.getX();
                                double y = p.getY();
                                if (x < ulX) {
                                    ulX = x;
                                }
                                if (x > brX) {
                                    brX = x;
                                }
                                if (y < ulY) {
                                    ulY = y;
                                }
                                if (y > brY) {
                                    brY = y;
                                }
                            }
                            double w = Math.abs(ulX - brX);
                            double h = Math.abs(ulY - brY);
                            Rectangle2D r = new Rectangle2D.Double(ulX, ulY, w, h);
                            XpRectangularRoi xrr = new XpRectangularRoi.Rectangle(r);
                            xrr.setAngle(angle);
                            ra = xrr;
                            isRect = true;
                        }
                    }
                }
                // Anything not recognised as a rectangle falls back to a polygon built from the
                // original, unrotated gdata points.
                if (!isRect) {
                    Point2D[] pts = new Point2D[npts];
                    for (int i = 0; i < npts; i++) {
                        Point2D p = (Point2D) gdata.get(i);
                        double x = p.getX();
                        double y = p.getY();
                        pts[i] = new Point2D.Double(x, y);
                    }
                    boolean doHandles = true;
                    // Polygons with more than 50 vertices are created without handles.
                    if (pts.length > 50) {
                        doHandles = false;
                    }
                    ra = new XpPolygonRoi(pts, false, doHandles);
                }
            } else if (graphicType.equals(INTERPOLATED)) {
                int npts = gdata.size();
                Point2D[] pts = new Point2D[npts];
                for (int i = 0; i < npts; i++) {
                    Point2D p = (Point2D) gdata.get(i);
                    double x = p.getX();
                    double y = p.getY();
                    pts[i] = new Point2D.Double(x, y);
                }
                boolean doHandles = true;
                if (pts.length > 50) {
                    doHandles = false;
                }
                ra = new XpPolygonRoi(pts, false, doHandles);
            } else if (graphicType.equals(CIRCLE)) {
                Point2D center = (Point2D) gdata.get(0);
                Point2D circ = (Point2D) gdata.get(1);
                double cx = center.getX();
                double cy = center.getY();
                double dx = circ.getX() - cx;
                double dy = circ.getY() - cy;
                double radius = Math.sqrt((dx * dx) + (dy * dy));
                double x = cx - radius;
                double y = cy - radius;
                double dim = 2.0d * radius;
                Ellipse2D e = new Ellipse2D.Double(x, y, dim, dim);
                ra = new XpRectangularRoi.Ellipse(e);
            } else if (graphicType.equals(ELLIPSE)) {
                // Only the first four points are read. Their centroid is the rotation pivot, the
                // p1 to p2 edge gives the angle, and the bounding box of the rotated copies gives
                // the ellipse frame.
                List rgdata = dupPointList(gdata);
                double ulX = Double.MAX_VALUE;
                double ulY = Double.MAX_VALUE;
                double brX = Double.MIN_VALUE;
                double brY = Double.MIN_VALUE;
                Point2D p1 = (Point2D) rgdata.get(0);
                Point2D p2 = (Point2D) rgdata.get(1);
                Point2D p3 = (Point2D) rgdata.get(2);
                Point2D p4 = (Point2D) rgdata.get(3);
                double cx = (((p1.getX() + p2.getX()) + p3.getX()) + p4.getX()) / 4.0d;
                double cy = (((p1.getY() + p2.getY()) + p3.getY()) + p4.getY()) / 4.0d;
                double num = p1.getY() - p2.getY();
                double denom = p2.getX() - p1.getX();
                // When p1 and p2 nearly coincide, no angle can be derived, and no ROI is created
                // for the ellipse.
                if (Math.abs(denom) > 1.0E-4d || Math.abs(num) > 1.0E-4d) {
                    double angle = 0.0d;
                    // A vertical p1 to p2 edge (denominator within 1e-4 of zero) keeps angle 0
                    // instead of dividing.
                    if (Math.abs(denom) > 1.0E-4d) {
                        angle = Math.atan(num / denom);
                    }
                    XpGeomUtils gu = new XpGeomUtils();
                    gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx, cy, p1);
                    gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx, cy, p2);
                    gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx, cy, p3);
                    gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx, cy, p4);
                    for (int i = 0; i < rgdata.size(); i++) {
                        Point2D p = (Point2D) rgdata.get(i);
                        double x = p.getX();
                        double y = p.getY();
                        if (x < ulX) {
                            ulX = x;
                        }
                        if (x > brX) {
                            brX = x;
                        }
                        if (y < ulY) {
                            ulY = y;
                        }
                        if (y > brY) {
                            brY = y;
                        }
                    }
                    double w = Math.abs(ulX - brX);
                    double h = Math.abs(ulY - brY);
                    Ellipse2D e = new Ellipse2D.Double(ulX, ulY, w, h);
                    XpRectangularRoi rr = new XpRectangularRoi.Ellipse(e);
                    rr.setAngle(angle);
                    ra = rr;
                }
            }
        }
        // Applies the static editable flag. A null result fails the instanceof test and is
        // returned unchanged.
        if (ra instanceof GraphicEditable) {
            GraphicEditable er = (GraphicEditable) ra;
            er.setEditable(editable);
        }
        return ra;
    }

    /**
     * Collects images, render attributes, ROI lists and user-annotation lists from each scene into
     * parallel arrays and delegates to the array overload. The multi-frame test matches
     * SceneCache: the first two scenes share a SOP instance UID. Every scene frame must be an
     * XpMedicalImage, or the cast below fails.
     */
    public static XpCPI createCPI(List scenes, Dimension vpDim, boolean sharedIRA) {
        int len = scenes.size();
        boolean multiFrame = false;
        if (len > 1) {
            XpImageScene s1 = (XpImageScene) scenes.get(0);
            XpImageScene s2 = (XpImageScene) scenes.get(1);
            XpImage img1 = s1.getFrame();
            XpImage img2 = s2.getFrame();
            if (img1 instanceof XpMedicalImage) {
                if (img2 instanceof XpMedicalImage) {
                    XpMedicalImage mi1 = (XpMedicalImage) img1;
                    XpMedicalImage mi2 = (XpMedicalImage) img2;
                    mi1.getValue(sopUID);
                    String sopuid1 = "" + sopUID.value;
                    mi2.getValue(sopUID);
                    String sopuid2 = "" + sopUID.value;
                    multiFrame = sopuid1.equals(sopuid2);
                }
            }
        }
        // The four arrays are parallel: index i describes scene i in every one of them.
        XpMedicalImage[] imgs = new XpMedicalImage[len];
        XpImageRenderAttributes[] iras = new XpImageRenderAttributes[len];
        List[] rois = new List[len];
        List[] uannos = new List[len];
        for (int i = 0; i < len; i++) {
            XpImageScene is = (XpImageScene) scenes.get(i);
            imgs[i] = (XpMedicalImage) is.getFrame();
            iras[i] = is.getImageRenderAttributes();
            rois[i] = is.getRois();
            uannos[i] = is.getUserAnnos();
        }
        return createCPI(imgs, iras, rois, uannos, vpDim, sharedIRA, multiFrame);
    }

    /**
     * Creates an empty state and fills it through add2CPI.
     */
    public static XpCPI createCPI(XpMedicalImage[] imgs, XpImageRenderAttributes[] iras, List[] arois, List[] auannos, Dimension vpDim, boolean sharedIRA, boolean multiFrame) {
        XpCPI cpi = new XpCPI();
        add2CPI(imgs, iras, arois, auannos, vpDim, sharedIRA, multiFrame, cpi);
        return cpi;
    }

    /**
     * Records a shape as the display shutter (coordSys 1) or the image shutter (coordSys 0),
     * replacing any earlier one. Other codes change nothing. An ellipse is stored as a circle
     * using only its width: width 100 becomes radius 50. Shapes of any other class keep an empty
     * shape name and only get the pixel value.
     */
    public static void addDisplayShutter(Shape s, int coordSys, int shutterPValue, XpCPI cpi) {
        DisplayShutter dsh = null;
        if (coordSys == 1) {
            dsh = new DisplayShutter();
            cpi.dShutter = dsh;
        } else if (coordSys == 0) {
            dsh = new DisplayShutter();
            cpi.idShutter = dsh;
        }
        if (dsh != null) {
            dsh.coordSystem = coordSys;
            if (s instanceof Ellipse2D) {
                Ellipse2D e = (Ellipse2D) s;
                dsh.shutterShape = CIRCULAR;
                dsh.circularCenter.setLocation(e.getCenterX(), e.getCenterY());
                dsh.circularRadius = e.getWidth() / 2.0d;
            } else if ((s instanceof Rectangle2D) || (s instanceof RoundRectangle2D)) {
                RectangularShape r = (RectangularShape) s;
                dsh.shutterShape = RECTANGULAR;
                dsh.rectULPoint.setLocation(r.getX(), r.getY());
                dsh.rectBRPoint.setLocation(r.getX() + r.getWidth(), r.getY() + r.getHeight());
            } else if (s instanceof Line2D) {
                Line2D l = (Line2D) s;
                dsh.shutterShape = POLYGONAL;
                dsh.polygonalVertices = new ArrayList();
                Point2D p1 = l.getP1();
                Point2D p2 = l.getP2();
                dsh.polygonalVertices.add(new Point2D.Double(p1.getX(), p1.getY()));
                dsh.polygonalVertices.add(new Point2D.Double(p2.getX(), p2.getY()));
            } else if (s instanceof GeneralPath) {
                GeneralPath gp = (GeneralPath) s;
                dsh.shutterShape = POLYGONAL;
                dsh.polygonalVertices = new ArrayList();
                AffineTransform identity = new AffineTransform();
                // Walks the path with the identity transform and keeps only the first coordinate
                // pair written for each segment as a polygon vertex.
                PathIterator pi = gp.getPathIterator(identity);
                double[] coords = new double[6];
                while (!pi.isDone()) {
                    pi.currentSegment(coords);
                    dsh.polygonalVertices.add(new Point2D.Double(coords[0], coords[1]));
                    pi.next();
                }
            }
            dsh.shutterPValue = shutterPValue;
        }
    }

    /**
     * Rebuilds a one-entry color overlay from a bitmap shutter. Overlay bytes that are nonzero get
     * index 0, the single colormap entry, and zero bytes get -1. This reverses
     * setBitmapDisplayShutter, which maps negative indices to 0 and all others to 1. overlayData
     * must hold at least cols times rows bytes.
     */
    public static void applyBitmapDisplayShutter(BitmapDisplayShutter bds, XpImageRenderAttributes ira) {
        int[] cmap = {-16777216};
        int w = bds.overlayPlane.cols;
        int h = bds.overlayPlane.rows;
        byte[] idxmap = new byte[w * h];
        for (int i = 0; i < idxmap.length; i++) {
            idxmap[i] = bds.overlayPlane.overlayData[i] != 0 ? (byte) 0 : (byte) -1;
        }
        XpColorOverlay co = new XpColorOverlay(idxmap, cmap, w, h);
        ira.setColorOverlay(co);
    }

    /**
     * Stores a color overlay as a one-bit bitmap shutter, replacing any earlier one. It reads
     * length entries starting at the overlay's offset, as a byte array or otherwise a short array;
     * a negative index becomes 0 and any other becomes 1. The plane then receives fixed metadata:
     * 1 bit allocated, origin (1,1), type G, subtype USER and the BITMAP_SHUTTER label.
     */
    public static void setBitmapDisplayShutter(XpColorOverlay co, int shutterPValue, XpCPI cpi) {
        cpi.bdShutter = new BitmapDisplayShutter();
        System.out.println("Setting bmap display shutter...");
        int w = co.getWidth();
        int h = co.getHeight();
        cpi.bdShutter.shutterPValue = shutterPValue;
        cpi.bdShutter.overlayPlane.cols = w;
        cpi.bdShutter.overlayPlane.rows = h;
        Object clayer = co.getOverlay();
        int layerOffset = co.getOffset();
        int layerLength = co.getLength();
        if (clayer instanceof byte[]) {
            byte[] idxmap = (byte[]) clayer;
            byte[] bitmap = new byte[layerLength];
            cpi.bdShutter.overlayPlane.overlayData = bitmap;
            for (int i = 0; i < layerLength; i++) {
                if (idxmap[i + layerOffset] < 0) {
                    bitmap[i] = 0;
                } else {
                    bitmap[i] = 1;
                }
            }
        } else {
            short[] idxmap = (short[]) clayer;
            byte[] bitmap = new byte[layerLength];
            cpi.bdShutter.overlayPlane.overlayData = bitmap;
            for (int i = 0; i < layerLength; i++) {
                if (idxmap[i + layerOffset] < 0) {
                    bitmap[i] = 0;
                } else {
                    bitmap[i] = 1;
                }
            }
        }
        cpi.bdShutter.overlayPlane.nBitAllocated = 1;
        cpi.bdShutter.overlayPlane.overlayOrigin.setLocation(1.0d, 1.0d);
        cpi.bdShutter.overlayPlane.overlaySubType = USER;
        cpi.bdShutter.overlayPlane.overlayType = "G";
        cpi.bdShutter.overlayPlane.overlayDescription = "BITMAP_SHUTTER";
        cpi.bdShutter.overlayPlane.overlayLabel = "BITMAP_SHUTTER";
    }

    /**
     * Appends one or more images to an existing state. The spatial transformation comes from the
     * first image and first render attributes only. With sharedIRA, only the first image creates a
     * DisplayedArea and SoftcopyVoiLut, and the later images merely add their frame references to
     * them. The presentation LUT is decided by the first image ever added to the state and can
     * only be reduced afterwards. Each image with ROIs or annotations gets its own
     * GraphicAnnotation.
     */
    public static void add2CPI(XpMedicalImage[] imgs, XpImageRenderAttributes[] iras, List[] arois, List[] auannos, Dimension vpDim, boolean sharedIRA, boolean multiFrame, XpCPI cpi) {
        int[] rgbs = null;
        Integer[] lutData = null;
        IndexColorModel prevLut = null;
        Rectangle viewport = new Rectangle();
        XpGeomUtils gu = new XpGeomUtils();
        AffineTransform tx = new AffineTransform();
        Point2D p1 = new Point2D.Double();
        Point2D p2 = new Point2D.Double();
        new XpImageOrientation();
        // The caller's viewport size is overwritten by VP_DIM just below, so stored corners always
        // relate to the 512x512 frame that applyCPI reconstructs.
        viewport.width = (int) vpDim.getWidth();
        viewport.height = (int) vpDim.getHeight();
        viewport.width = VP_DIM;
        viewport.height = VP_DIM;
        XpImageOrientation effOrientation = new XpImageOrientation();
        // Requires non-empty arrays; the orientation is computed from element 0 alone and applies
        // to the whole state.
        XpGeomUtils.getDisplayOrientation(imgs[0].getAzimuth(), iras[0].getImageOrientation(), effOrientation);
        cpi.setSpatialTransformation(effOrientation);
        DisplayedArea dispArea = null;
        GraphicAnnotation gAnnot = null;
        SoftcopyVoiLut voiLUT = null;
        boolean first = true;
        for (int i = 0; i < imgs.length; i++) {
            XpImageRenderAttributes ira = iras[i];
            XpMedicalImage mi = imgs[i];
            mi.getAzimuth();
            int w = mi.getSlice().width;
            int h = mi.getSlice().height;
            // Both reads fill the static scratch elements, whose values are copied into the frame
            // below before the next image overwrites them.
            mi.getValue(sopUID);
            mi.getValue(sopClassUID);
            GSPSFrame frame = new GSPSFrame();
            // For multi-frame input the frame number is the array index; otherwise it keeps the
            // default 1 and lookup relies on the UID.
            if (multiFrame) {
                frame.ReferencedFrameNum = i;
            }
            frame.SOPClassUID = "" + sopClassUID.value;
            frame.SOPInstanceUID = "" + sopUID.value;
            // Example: three images with sharedIRA give one DisplayedArea and one VOI LUT
            // referencing three frames; without it, each image gets its own pair.
            boolean create = false;
            if (!sharedIRA || first) {
                create = true;
            }
            if (create) {
                dispArea = new DisplayedArea();
                voiLUT = new SoftcopyVoiLut();
                cpi.getDisplayedArea().add(dispArea);
                cpi.getSoftcopyVoiLut().add(voiLUT);
            }
            dispArea.refImgSequence.add(frame);
            // Under sharedIRA, geometry and window settings come from the first image's render
            // attributes; later images only add references.
            if (!sharedIRA || first) {
                dispArea.pixelMagnificationRatio = 1.0d;
                // Render-attribute codes 100, 101 and 102 map to the three size strings. Any other
                // code keeps the default SCALE TO FIT.
                switch (ira.getPresentationSizeMode()) {
                    case 100:
                        dispArea.presSize = "SCALE TO FIT";
                        break;
                    case 101:
                        dispArea.presSize = "TRUE SIZE";
                        break;
                    case 102:
                        dispArea.presSize = "MAGNIFY";
                        break;
                }
                double pdX = mi.getPixelDimensionX();
                double pdY = mi.getPixelDimensionY();
                dispArea.presPixelSpacing.setLocation(pdX, pdY);
                try {
                    if (debug) {
                        System.out.println("BUILD CPI: Saving pan (" + ira.getPanX() + "," + ira.getPanY() + ")");
                    }
                    // Builds the transform from image pixels to the viewport and inverse-maps the
                    // viewport corners (1,1) and (512,512) to image coordinates. If the transform
                    // cannot be inverted, the corners keep their (0,0) defaults and only a message
                    // is printed.
                    gu.calcDisplayedAreaTransform(viewport, ira, w, h, true, tx);
                    if (debug) {
                        System.out.println("BUILD CPI: disp area tx=" + tx);
                    }
                    p1.setLocation(1.0d, 1.0d);
                    tx.inverseTransform(p1, p2);
                    dispArea.tlDisplay.setLocation(p2);
                    p1.setLocation(viewport.width, viewport.height);
                    tx.inverseTransform(p1, p2);
                    dispArea.brDisplay.setLocation(p2);
                    if (debug) {
                        System.out.println("BUILD CPI: tl=" + dispArea.tlDisplay + "  br=" + dispArea.brDisplay);
                    }
                } catch (NoninvertibleTransformException ex) {
                    System.err.println("GSPS: Cannot invert current Affine Transform !!!");
                }
            }
            voiLUT.refImgSequence.add(frame);
            if (!sharedIRA || first) {
                // Window level is stored as the window center and window width as the width.
                double ww = ira.getWindowWidth();
                double wl = ira.getWindowLevel();
                voiLUT.windowCenter = wl;
                voiLUT.windowWidth = ww;
                voiLUT.wwwlExplanation = "GEMS JAMI ww/wl setting";
            }
            // Only the state's very first image, across all add2CPI calls, sets the inversion flag
            // and the LUT table.
            boolean ivideo = ira.isVideoInverted();
            IndexColorModel lut = ira.getColormap();
            SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();
            if (cpi.nImages == 0) {
                spl.pLutShape = ivideo ? INVERSE : "IDENTITY";
                if (lut != null) {
                    int len = lut.getMapSize();
                    // The RGB buffer is reused across images when the map size stays the same.
                    if (rgbs == null || rgbs.length != len) {
                        rgbs = new int[len];
                    }
                    lut.getRGBs(rgbs);
                    // Only greyscale colormaps are kept. Their string form becomes the
                    // explanation; for a PLutIndexColorModel this is the LUT name, which applyCPI
                    // can match again.
                    if (isGreyScaleMap(rgbs)) {
                        spl.lutExplanation = "" + lut;
                        spl.lutDescriptor = new Integer[3];
                        // The entry count is stored as a short, and 65536 is written as 0.
                        // Example: a 256-entry map stores 256.
                        short ilen = (short) len;
                        if (len == 65536) {
                            ilen = 0;
                        }
                        spl.lutDescriptor[0] = new Integer(ilen);
                        spl.lutDescriptor[1] = new Integer(0);
                        // Bit depth 8 matches getLutData(int[]), which keeps only the low byte of
                        // each entry.
                        spl.lutDescriptor[2] = new Integer(8);
                        // The table is rebuilt only when the colormap object differs from the
                        // previous one.
                        if (lutData == null || prevLut != lut) {
                            lutData = getLutData(rgbs);
                        }
                        prevLut = lut;
                        spl.lutData = lutData;
                    }
                }
            } else {
                // Settings that differ between images cannot be shared in one presentation LUT
                boolean ivid = spl.pLutShape == INVERSE;
                // Differing inversion between images falls back to IDENTITY, and a different
                // colormap string drops the LUT table completely.
                if (ivid != ivideo) {
                    spl.pLutShape = "IDENTITY";
                }
                String lutExplanation = "" + lut;
                String spl_lut = "" + spl.lutExplanation;
                if (!lutExplanation.equals(spl_lut)) {
                    spl.lutData = null;
                    spl.lutDescriptor = null;
                    spl.lutExplanation = null;
                }
            }
            // Each image gets a new layer object, all with the same description.
            GraphicLayer roiLayer = new GraphicLayer("GRX LAYER 0");
            List uannot = auannos[i];
            List rois = arois[i];
            int nrois = rois.size();
            int nannos = uannot.size();
            // Images without ROIs or annotations get no GraphicAnnotation. Each one created
            // references only this image's frame.
            if (nrois > 0 || nannos > 0) {
                gAnnot = new GraphicAnnotation(roiLayer);
                cpi.getGraphicAnnotation().add(gAnnot);
                gAnnot.refImgSequence.add(frame);
                for (int j = 0; j < rois.size(); j++) {
                    RoiActor ra = (RoiActor) rois.get(j);
                    GraphicObject gobj = new GraphicObject();
                    gobj.graphicUnits = (byte) 0;
                    gobj.filled = false;
                    // ROIs that return no GSPS description are skipped. Points are copied, so the
                    // model does not share them with the live ROI.
                    GSPSGraphic description = ra.gspsDescription();
                    if (description != null) {
                        if (debug) {
                            System.out.println("*** GSPS DESCRIPTION: " + description);
                        }
                        Point2D[] pts = description.getPoints();
                        if (pts != null) {
                            for (int idx = 0; idx < pts.length; idx++) {
                                Point2D p = new Point2D.Double(pts[idx].getX(), pts[idx].getY());
                                gobj.graphicData.add(p);
                            }
                        }
                        gobj.graphicType = description.getGraphicType();
                        gobj.filled = description.isGraphicFilled();
                        gobj.graphicUnits = (byte) 0;
                        gAnnot.graphicSequence.add(gobj);
                    }
                }
                for (int j = 0; j < uannot.size(); j++) {
                    XpUserAnnotationModel uam = (XpUserAnnotationModel) uannot.get(j);
                    TextObject tobj = new TextObject();
                    // The anchor point keeps its coordinate system unchanged; only the text box is
                    // normalised below.
                    CPoint textPoint = uam.getTextAnchor();
                    CPoint target = uam.getTarget();
                    tobj.anchorUnits = target.csystem;
                    tobj.bboxUnits = textPoint.csystem;
                    tobj.anchorPoint.setLocation(target.x, target.y);
                    double bb_x = textPoint.x;
                    double bb_y = textPoint.y;
                    double bb_w = uam.getWidth();
                    double bb_h = uam.getHeight();
                    // Convert display coordinates to coordinates relative to the viewport size
                    if (tobj.bboxUnits == 1) {
                        // Example: with an 800-wide viewport, x = 200 becomes 0.25 and the box is
                        // stored in system 3.
                        bb_x /= vpDim.getWidth();
                        bb_y /= vpDim.getHeight();
                        bb_w /= vpDim.getWidth();
                        bb_h /= vpDim.getHeight();
                        tobj.bboxUnits = (byte) 3;
                    }
                    tobj.boundingBox.setFrame(bb_x, bb_y, bb_w, bb_h);
                    boolean showTarget = uam.isShowTarget();
                    tobj.anchorVisibility = showTarget;
                    tobj.bboxJustification = "LEFT";
                    tobj.textValue = uam.getText();
                    gAnnot.textSequence.add(tobj);
                }
            }
            // Clearing the flag after the first image makes later images under sharedIRA reuse the
            // objects created for it.
            if (first) {
                first = false;
            }
            // Counts every image, so later add2CPI calls on the same state skip the LUT
            // initialisation.
            cpi.nImages++;
        }
    }

    /**
     * True when the three low bytes of every entry are equal, ignoring the top byte; an empty
     * array counts as greyscale. Example: 0x00808080 passes and 0x00FF0000 fails.
     */
    private static boolean isGreyScaleMap(int[] rgbs) {
        for (int i = 0; i < rgbs.length; i++) {
            int rgb = rgbs[i];
            int red = rgb & 255;
            int green = (rgb >> 8) & 255;
            int blue = (rgb >> 16) & 255;
            if (red != green || green != blue) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps only the low byte of each entry, which for a greyscale map equals the other two.
     * Example: 0xFF7F7F7F yields 127.
     */
    private static Integer[] getLutData(int[] rgbs) {
        Integer[] lutData = new Integer[rgbs.length];
        for (int i = 0; i < rgbs.length; i++) {
            int rgb = rgbs[i];
            int red = rgb & 255;
            lutData[i] = new Integer(red);
        }
        return lutData;
    }

    /**
     * Scales each entry from a range of 2^nbits into 0..255 and repeats it in the three low bytes,
     * leaving the top byte 0. Example: with 8 bits, 255 stored by add2CPI comes back as 255.
     * Values above 2^nbits - 1 wrap, so 512 becomes 512 & 255 = 0.
     */
    private static int[] getLutData(Integer[] data, Integer[] lutDesc) {
        lutDesc[0].intValue();
        // Example: 16 bits give maxval 65535, while the default 8 from add2CPI gives 255.
        int nbits = lutDesc[2].intValue();
        int maxval = (int) Math.pow(2.0d, nbits) - 1;
        int[] rgbs = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            int val = data[i].intValue();
            // Example for 16 bits: 32768 / 65535 * 255 is about 127.5 and truncates to grey 127.
            double n = ((double) val / maxval) * 255.0d;
            int grey = ((int) n) & 255;
            rgbs[i] = ((grey << 16) & 16711680) | ((grey << 8) & 65280) | (grey & 255);
        }
        return rgbs;
    }

    /**
     * Empties the ROI and user-annotation lists of every scene in place. applyCPI adds to these
     * lists without removing entries, so this is how earlier graphics are dropped.
     */
    public static void clearGraphics(List scenes) {
        int len = scenes.size();
        for (int i = 0; i < len; i++) {
            XpImageScene is = (XpImageScene) scenes.get(i);
            is.getRois().clear();
            is.getUserAnnos().clear();
        }
    }

    /**
     * Rebuilds a drawable shape from shutter data, or returns null for an unknown shape name. A
     * rectangle takes its position from the upper-left point and its size from the absolute corner
     * differences. A polygon is closed back to its first vertex when it has more than two
     * vertices, so two vertices give an open line; vertices are narrowed to float.
     */
    private static Shape getShape(DisplayShutter ds) {
        Shape s = null;
        if (ds.shutterShape.equals(RECTANGULAR)) {
            Point2D ul = ds.rectULPoint;
            Point2D br = ds.rectBRPoint;
            double w = Math.abs(ul.getX() - br.getX());
            double h = Math.abs(ul.getY() - br.getY());
            s = new Rectangle2D.Double(ul.getX(), ul.getY(), w, h);
        } else if (ds.shutterShape.equals(CIRCULAR)) {
            double r = ds.circularRadius;
            double x = ds.circularCenter.getX() - r;
            double y = ds.circularCenter.getY() - r;
            s = new Ellipse2D.Double(x, y, 2.0d * r, 2.0d * r);
        }
        if (ds.shutterShape.equals(POLYGONAL)) {
            GeneralPath gp = new GeneralPath();
            gp.reset();
            int len = ds.polygonalVertices.size();
            for (int i = 0; i < len; i++) {
                Point2D p = (Point2D) ds.polygonalVertices.get(i);
                if (i == 0) {
                    gp.moveTo((float) p.getX(), (float) p.getY());
                } else {
                    gp.lineTo((float) p.getX(), (float) p.getY());
                }
            }
            if (len > 2) {
                Point2D p = (Point2D) ds.polygonalVertices.get(0);
                gp.lineTo((float) p.getX(), (float) p.getY());
            }
            s = gp;
        }
        return s;
    }

    /**
     * Applies the geometric shutters only: the display shutter becomes the clip shape and the
     * image shutter the image clip. A bitmap shutter is not handled here.
     */
    public static void applyCPI(XpCPI cpi, ClipCapable cc) {
        DisplayShutter ds = cpi.getDisplayShutter(1);
        DisplayShutter ids = cpi.getDisplayShutter(0);
        if (ds != null) {
            Shape s = getShape(ds);
            if (s != null) {
                cc.setClipShape(s);
            }
        }
        if (ids != null) {
            Shape s = getShape(ids);
            if (s != null) {
                cc.setImageClip(s);
            }
        }
    }

    /**
     * Adds one frame per scene, numbered by its 0-based scene index. A UID field stays "" when getValue returns
     * nonzero. Every scene frame must be an XpMedicalImage.
     */
    public static void putAllImages(List sceneList, List refImgSequence) {
        int nscenes = sceneList.size();
        XpDicomElement sopclassUID = new XpDicomElement(8, 22);
        XpDicomElement sopinstanceUID = new XpDicomElement(8, 24);
        for (int i = 0; i < nscenes; i++) {
            XpImageScene is = (XpImageScene) sceneList.get(i);
            XpMedicalImage mimg = (XpMedicalImage) is.getFrame();
            int res0 = mimg.getValue(sopclassUID);
            int res1 = mimg.getValue(sopinstanceUID);
            GSPSFrame frame = new GSPSFrame();
            if (res0 == 0) {
                frame.SOPClassUID = "" + sopclassUID.value;
            }
            if (res1 == 0) {
                frame.SOPInstanceUID = "" + sopinstanceUID.value;
            }
            // Scene index i is used only when SceneCache treats the list as multi-frame; otherwise
            // the UID fields decide which scene matches.
            frame.ReferencedFrameNum = i;
            refImgSequence.add(frame);
        }
    }

    /**
     * Applies this state to the scenes in a fixed order: empty reference sequences are filled, the
     * presentation LUT goes to every scene, ROIs and text annotations are added, pan, zoom and
     * orientation come from each displayed area, and windowing comes last. Every scene's render
     * attributes are modified and written back. ROIs and annotations are appended to what the
     * scenes already hold.
     */
    public void applyCPI(List sceneList) {
        Dimension vpDim = new Dimension(VP_DIM, VP_DIM);
        int nscenes = sceneList.size();
        DisplayedArea dispArea = null;
        GraphicAnnotation gAnnot = null;
        SoftcopyVoiLut voiLUT = null;
        List lda = getDisplayedArea();
        List svl = getSoftcopyVoiLut();
        List ga = getGraphicAnnotation();
        SpatialTransformation st = getSpatialTransformation();
        SoftcopyPresentationLut spl = getSoftcopyPresentationLut();
        int imgWidth = 0;
        int imgHeight = 0;
        IndexColorModel icm = null;
        // One cache for the whole call, so the multi-frame test and the UID map are built at most
        // once.
        SceneCache scenes = new SceneCache(sceneList);
        // Items without referenced images apply to all scenes
        for (int i = 0; i < lda.size(); i++) {
            dispArea = (DisplayedArea) lda.get(i);
            List refImgSeq = dispArea.refImgSequence;
            if (refImgSeq.size() <= 0) {
                putAllImages(sceneList, refImgSeq);
            }
        }
        for (int i = 0; i < svl.size(); i++) {
            voiLUT = (SoftcopyVoiLut) svl.get(i);
            List refImgSeq = voiLUT.refImgSequence;
            if (refImgSeq.size() <= 0) {
                putAllImages(sceneList, refImgSeq);
            }
        }
        for (int i = 0; i < ga.size(); i++) {
            gAnnot = (GraphicAnnotation) ga.get(i);
            List refImgSeq = gAnnot.refImgSequence;
            if (refImgSeq.size() <= 0) {
                putAllImages(sceneList, refImgSeq);
            }
        }
        // Every scene gets the inversion and colormap, whether or not any item references it.
        for (int i = 0; i < nscenes; i++) {
            XpImageScene is = scenes.get(i);
            XpImageRenderAttributes ira = is.getImageRenderAttributes();
            ira.setVideoInverted(spl.pLutShape.equals(INVERSE));
            String lutExplanation = spl.lutExplanation;
            Integer[] lutDesc = spl.lutDescriptor;
            Integer[] lutData = spl.lutData;
            // A null explanation means no LUT was kept, as when add2CPI cleared it for differing
            // images. Names g1, g2 and g3 select built-in XpImageLut tables, and any other name
            // uses the stored table data.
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
                } else if (lutData != null) {
                    // One colormap is built from the stored LUT data and shared by every scene.
                    if (icm == null) {
                        int[] rgbs = getLutData(lutData, lutDesc);
                        // Built with 16 bits, one entry per table value, start 0, no alpha, no
                        // transparent index and unsigned-short transfer. The explanation becomes
                        // the model's name, so saving it again through add2CPI yields the same
                        // explanation.
                        icm = new PLutIndexColorModel(lutExplanation, 16, rgbs.length, rgbs, 0, false, -1, DataBuffer.TYPE_USHORT);
                    }
                    ira.setColormap(icm);
                }
            }
            is.setImageRenderAttributes(ira);
            XpImage img = is.getFrame();
            // The last scene's size becomes the fallback for displayed areas whose first frame
            // cannot be resolved.
            imgWidth = img.getSlice().width;
            imgHeight = img.getSlice().height;
        }
        if (ga != null) {
            int len = ga.size();
            for (int i = 0; i < len; i++) {
                gAnnot = (GraphicAnnotation) ga.get(i);
                List rois = gAnnot.graphicSequence;
                List uannos = gAnnot.textSequence;
                int nframes = gAnnot.refImgSequence.size();
                for (int j = 0; j < nframes; j++) {
                    GSPSFrame frame = (GSPSFrame) gAnnot.refImgSequence.get(j);
                    // Frames that do not resolve to a scene are skipped; the annotation's objects
                    // are recreated once for each resolved frame.
                    XpImageScene is = scenes.getScene(frame);
                    if (is != null) {
                        if (debug) {
                            System.out.println("ROI's: Found Image Scene: " + sceneList.indexOf(is));
                        }
                        int nrois = rois.size();
                        for (int k = 0; k < nrois; k++) {
                            GraphicObject gobj = (GraphicObject) rois.get(k);
                            RoiActor ra = createROI(gobj.graphicType, gobj.graphicData, gobj.filled, gobj.graphicUnits);
                            // The property defaults to "true". Statistics ROIs are then labelled
                            // by their 1-based position within this annotation, so the third
                            // object gets label 3.
                            if ("true".equalsIgnoreCase(XpPropertiesManager.getProperty("reset.roi.number.per.port", "true")) && (ra instanceof XpStatisticsRoi)) {
                                ((XpStatisticsRoi) ra).setRoiLabel("" + (k + 1));
                            }
                            if (ra != null) {
                                is.add(ra);
                            }
                        }
                        int nannos = uannos.size();
                        for (int k = 0; k < nannos; k++) {
                            TextObject tobj = (TextObject) uannos.get(k);
                            double bbX = tobj.boundingBox.getX();
                            double bbY = tobj.boundingBox.getY();
                            byte csystem = tobj.bboxUnits;
                            // The bounding box position becomes the text anchor in the box's
                            // coordinate system; the box's width and height are not passed on.
                            CPoint anchor = new CPoint(bbX, bbY, 0.0d, csystem);
                            CPoint target = new CPoint(tobj.anchorPoint.getX(), tobj.anchorPoint.getY(), 0.0d, tobj.anchorUnits);
                            String text = tobj.textValue;
                            XpUserAnnotationModel uam = new XpUserAnnotationModel(text, anchor, target);
                            is.add(uam);
                            uam.setShowTarget(tobj.anchorVisibility);
                            // A hidden target also hides the annotation border.
                            if (!tobj.anchorVisibility) {
                                uam.setShowBorder(false);
                            }
                            if (!editable) {
                                uam.setEditable(false);
                                uam.setResize(false);
                            }
                        }
                    }
                }
            }
        }
        if (lda != null) {
            int len = lda.size();
            for (int i = 0; i < len; i++) {
                dispArea = (DisplayedArea) lda.get(i);
                // Needs a non-empty reference sequence; the first loops ensure one whenever the
                // scene list is not empty. The first referenced scene supplies the image size used
                // for zoom.
                GSPSFrame firstframe = (GSPSFrame) dispArea.refImgSequence.get(0);
                XpImageScene scene = scenes.getScene(firstframe);
                if (scene != null) {
                    XpImage img = scene.getFrame();
                    imgWidth = img.getSlice().width;
                    imgHeight = img.getSlice().height;
                }
                if (debug) {
                    System.out.println("tlhc=" + dispArea.tlDisplay);
                }
                if (debug) {
                    System.out.println("brhc=" + dispArea.brDisplay);
                }
                double uzoom = dispArea.pixelMagnificationRatio;
                double tx = dispArea.tlDisplay.getX();
                double ty = dispArea.tlDisplay.getY();
                double bx = dispArea.brDisplay.getX();
                double by = dispArea.brDisplay.getY();
                // The third corner is top-right (bx, ty). The three image corners tl, br and tr
                // must map to viewport points (1,1), (w,h) and (w,1). Each row [x y 1] times the
                // unknown coefficients equals the target, solved once for x and once for y. A
                // degenerate area, such as tl equal to br, makes the system unsolvable and skips
                // the area.
                double px = bx;
                double py = ty;
                // Solve for the affine transform mapping the displayed area corners onto the viewport
                double[] data = {tx, ty, 1.0d, bx, by, 1.0d, px, py, 1.0d};
                double[] dataX = {1.0d, vpDim.getWidth(), vpDim.getWidth()};
                double[] dataY = {1.0d, vpDim.getHeight(), 1.0d};
                transformMatrix.set(data);
                try {
                    rhsVector.set(dataX);
                    transformMatrix.LUDSolve(rhsVector, solutionX);
                    rhsVector.set(dataY);
                    transformMatrix.LUDSolve(rhsVector, solutionY);
                } catch (Exception e) {
                    System.err.println("ERROR Solving Linear System.");
                    System.err.println("tlhc[" + i + "]=" + dispArea.tlDisplay);
                    System.err.println("brhc[" + i + "]=" + dispArea.brDisplay);
                    System.err.print("data: ");
                    for (int j = 0; j < data.length; j++) {
                        System.err.print("" + data[j] + " ");
                    }
                    System.err.println("");
                    System.err.print("dataX: ");
                    for (int j = 0; j < dataX.length; j++) {
                        System.err.print("" + dataX[j] + " ");
                    }
                    System.err.println("");
                    System.err.print("dataY: ");
                    for (int j = 0; j < dataY.length; j++) {
                        System.err.print("" + dataY[j] + " ");
                    }
                    System.err.println("");
                    continue;
                }
                // Example: tl (0,0) and br (256,256) in a 512 viewport give c = 1, a = 511/256,
                // about 1.996, and b = 0, so x maps to 1.996x + 1.
                double m00 = solutionX.data[0];
                double m01 = solutionX.data[1];
                double m02 = solutionX.data[2];
                double m10 = solutionY.data[0];
                double m11 = solutionY.data[1];
                double m12 = solutionY.data[2];
                // AffineTransform takes its arguments column by column, so the x-row solution
                // fills m00, m01, m02 and the y-row solution fills m10, m11, m12.
                AffineTransform at = new AffineTransform(m00, m10, m01, m11, m02, m12);
                double vp_tx = 0.5d * vpDim.getWidth();
                double vp_ty = 0.5d * vpDim.getHeight();
                double im_tx = 0.5d * imgWidth;
                double im_ty = 0.5d * imgHeight;
                tempPt1.setLocation(im_tx, im_ty);
                at.transform(tempPt1, tempPt2);
                // The viewport center is mapped back into the image, and pan is the image center
                // minus that point. Example with the transform above: (256 - 1) / 1.996 is about
                // 127.75, so a 256-wide image (center 128) gets pan x of about 0.25.
                tempPt1.setLocation(vpDim.getWidth() / 2.0d, vpDim.getHeight() / 2.0d);
                try {
                    at.inverseTransform(tempPt1, tempPt2);
                } catch (NoninvertibleTransformException ex1) {
                    ex1.printStackTrace();
                }
                double panx = im_tx - tempPt2.getX();
                double pany = im_ty - tempPt2.getY();
                if (debug) {
                    System.out.println("-------------------------------------------------------------");
                    System.out.println("APPLY CPI: tlhc[" + i + "]=" + dispArea.tlDisplay);
                    System.out.println("APPLY CPI: brhc[" + i + "]=" + dispArea.brDisplay);
                    System.out.println("APPLY CPI: panX =" + panx + " panY=" + pany);
                    System.out.println("APPLY CPI: imgWidth=" + imgWidth + "  imgHeight=" + imgHeight + "  txCenter=" + tempPt2);
                    System.out.println("APPLY CPI: vpDIM          =" + vpDim);
                    System.out.println("APPLY CPI: AffineTransform=" + at);
                    System.out.println("-------------------------------------------------------------");
                }
                double zoom = 1.0d;
                try {
                    // Zoom is the image extent divided by the image-space span of the full
                    // viewport, measured along the longer image side. Example with the transform
                    // above: viewport x 512 maps to 256 and x 0 maps to about -0.5, so a 256-wide
                    // image gets zoom 256 / 256.5, about 0.998.
                    if (imgWidth >= imgHeight) {
                        tempPt1.setLocation(vpDim.getWidth(), vp_ty);
                        at.inverseTransform(tempPt1, tempPt2);
                        tempPt1.setLocation(0.0d, vp_ty);
                        at.inverseTransform(tempPt1, tempPt3);
                        double px1 = tempPt2.getX();
                        double px2 = tempPt3.getX();
                        double diffX = Math.abs(px2 - px1);
                        zoom = imgWidth / diffX;
                    } else {
                        tempPt1.setLocation(vp_tx, vpDim.getHeight());
                        at.inverseTransform(tempPt1, tempPt2);
                        tempPt1.setLocation(vp_tx, 0.0d);
                        at.inverseTransform(tempPt1, tempPt3);
                        double diffY = Math.abs(tempPt3.getY() - tempPt2.getY());
                        zoom = imgHeight / diffY;
                    }
                } catch (NoninvertibleTransformException ex) {
                    System.err.println("ERROR inverting affine transform....");
                    continue;
                }
                // MAGNIFY replaces the derived zoom with the stored magnification ratio. TRUE SIZE
                // keeps the derived zoom with mode 101, and any other size uses mode 100.
                int psmode = 100;
                if (dispArea.presSize.equals(MAGNIFY)) {
                    zoom = uzoom;
                    psmode = 102;
                } else if (dispArea.presSize.equals(TRUE_SIZE)) {
                    psmode = 101;
                }
                if (debug) {
                    System.out.println("-- ZOOM = " + zoom + " PRES. SIZE=" + dispArea.presSize);
                }
                int nframes = dispArea.refImgSequence.size();
                for (int j = 0; j < nframes; j++) {
                    GSPSFrame frame = (GSPSFrame) dispArea.refImgSequence.get(j);
                    XpImageScene is = scenes.getScene(frame);
                    if (is != null) {
                        XpImageRenderAttributes ira = is.getImageRenderAttributes();
                        ira.setPan(panx, pany);
                        XpImageOrientation ior = ira.getImageOrientation();
                        // Undoes the negation applied by setSpatialTransformation, so ior receives
                        // the original angle together with the flip.
                        double stangle = st.angle;
                        if (st.flipHorizontal) {
                            stangle = -stangle;
                        }
                        ior.apply(stangle, st.flipHorizontal);
                        if (debug) {
                            System.out.println("APPLY CPI: px=" + panx + "  py=" + pany + "  angle=" + st.angle + "  flip=" + st.flipHorizontal);
                        }
                        ira.setZoom(zoom);
                        ira.setPresentationSizeMode(psmode);
                        is.setImageRenderAttributes(ira);
                        XpImage img = is.getFrame();
                        if (img instanceof XpMedicalImage) {
                            // A nonzero azimuth adds a rotation by the negative azimuth, in
                            // radians, ahead of the current orientation. For 270 degrees the pan
                            // is first remapped according to the orientation state; for state 0,
                            // for example, (10, 4) becomes (-4, 10).
                            double angle = XpImageUtils.gehcAzimuth((XpMedicalImage) img);
                            if (angle != 0.0d) {
                                XpImageOrientation eff = new XpImageOrientation();
                                eff.rotate(-Math.toRadians(angle));
                                int iorstate = ior.getState();
                                if (angle == 270.0d) {
                                    System.err.println("iorstate=" + iorstate);
                                    ior.setPan(-panx, -pany);
                                    double tmpval = 0.0d;
                                    switch (iorstate) {
                                        case 0:
                                            tmpval = panx;
                                            panx = -pany;
                                            pany = tmpval;
                                            break;
                                        case 1:
                                            pany = -pany;
                                            panx = -panx;
                                            break;
                                        case 3:
                                            tmpval = panx;
                                            panx = pany;
                                            pany = -tmpval;
                                            break;
                                        case 4:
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
                                            tmpval = panx;
                                            panx = -pany;
                                            pany = -tmpval;
                                            break;
                                        default:
                                            break;
                                    }
                                    ior.setPan(panx, pany);
                                }
                                eff.apply(ior);
                                ior.set(eff);
                            }
                        }
                        ira.setImageOrientation(ior);
                        is.setImageRenderAttributes(ira);
                    }
                }
                if (debug) {
                    System.out.println("-------------------------------------------");
                }
            }
        }
        if (svl != null) {
            int len = svl.size();
            for (int i = 0; i < len; i++) {
                voiLUT = (SoftcopyVoiLut) svl.get(i);
                // Items without an explicit window setting are skipped entirely.
                if (voiLUT.wwwlSpecified) {
                    double ww = voiLUT.windowWidth;
                    double wl = voiLUT.windowCenter;
                    int nframes = voiLUT.refImgSequence.size();
                    for (int j = 0; j < nframes; j++) {
                        GSPSFrame frame = (GSPSFrame) voiLUT.refImgSequence.get(j);
                        XpImageScene is = scenes.getScene(frame);
                        if (is != null) {
                            XpImageRenderAttributes ira = is.getImageRenderAttributes();
                            // Width is passed first and center second, matching how add2CPI reads
                            // the window width and level.
                            ira.setWindowing(ww, wl);
                            is.setImageRenderAttributes(ira);
                        }
                    }
                }
            }
        }
    }

    /**
     * Index color model that reports the presentation LUT name as its string form.
     */
    private static class PLutIndexColorModel extends IndexColorModel {
        /**
         * Name returned by toString, and therefore the string that add2CPI records as the LUT
         * explanation.
         */
        private String plutName = "";

        public PLutIndexColorModel(String lutName, int bits, int size, int[] cmap, int start, boolean hasalpha, int trans, int transferType) {
            super(bits, size, cmap, start, hasalpha, trans, transferType);
            this.plutName = lutName;
        }

        /**
         * Replaces IndexColorModel's description with the LUT name, so "" + lut in add2CPI yields
         * the name and the same explanation survives a save and reload.
         */
        @Override
        public final String toString() {
            return this.plutName;
        }
    }
}
