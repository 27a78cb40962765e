/*
 * Wraps a T3DComponent render surface in a viewport, forwarding nearly every camera, windowing,
 * color-map, render-style and property call to it. The viewport itself keeps the annotation
 * overlay, the ROI and user-annotation registries, the mouse controller and a selection flag.
 * Setting a volume or volume model resets the annotation generator, builds a DICOM source for a
 * new annotation model, applies default windowing and then hands the data to the component.
 * Components added here are redirected into the T3DComponent so they stack over the rendered
 * image, and ROI views are recorded in a map and list kept in step. Cloning rebuilds an
 * independent viewport from the layers, windowing, serialized 3D state and cloned overlays, and
 * exportImage paints such a clone offscreen.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.OffScreenCapable;
import com.ge.med.idc.Selectable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.T3DStateCapable;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjFragmentProgram;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpStackLayout;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpUserAnnotationVc;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.annotation.XpAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpRASAnnotation;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.image.XpBufferedImage;
import com.ge.med.terra.jami.j3d.remote.RmClient3DEngine;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.jami.roi.j3d.Roi3DStatImage;
import com.ge.med.terra.jami.roi.j3d.T3DStatImage;
import com.ge.med.terra.jami.roi.j3d.Xp3DRoiVc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

public class T3DViewport extends XpViewport implements T3DCapable, FrameOwner,
                                                      XpImageRenderAttributesOwner, WindowLevelCapable,
                                                      ColorMapCapable, ROICapable, UserAnnoCapable,
                                                      OffScreenCapable, T3DRenderStyleCapable, T3DStateCapable,
                                                      ActiveAnnotationCapable, AnnotCapable, Selectable, ComponentCreationListener {
	
    /**
     * Reads and writes the 3D state stream behind getT3DState and setT3DState; created last in
     * initViewport, once the component is in place. It is package-visible rather than private.
     */
    T3DSerializer serializer = null;
    /**
     * Render component that receives most calls; set through setT3DComponent and nulled by
     * dispose, after which the forwarding methods that dereference it without a check throw
     * NullPointerException.
     */
    private T3DComponent tc = null;
    /**
     * Current mouse controller; enableMouseController hooks it onto the component's mouse
     * listeners and disableMouseController unhooks it.
     */
    private XpMouseController mc = null;
    /**
     * DICOM source the annotation model reads from; null while no volume is loaded, in which case
     * init clears the annotation model.
     */
    private XpDicomObject dobj = null;
    private XpAnnotationGenerator ag = null;
    /**
     * Annotation overlay, inserted at index 0 of the render component by initViewport; Swing
     * paints that index last, so it sits above children added later.
     */
    private XpAnnotationVc annotVc = new XpAnnotationVc();

    /**
     * Maps each RoiActor to its view component; add and remove keep it in step with roilist, which
     * holds the actors in insertion order for getRoi and getRois.
     */
    private Map rois = new HashMap();
    /**
     * Same pairing as rois for user annotations: model to view here, insertion order in uannolist.
     */
    private Map uannos = new HashMap();
    private List roilist = new ArrayList();
    private List uannolist = new ArrayList();
    /**
     * Creator that takes over mouse input while a new component is being drawn; oldCursor holds
     * the cursor to restore when it is removed or finishes.
     */
    private ComponentCreator componentCreator = null;
    private Cursor oldCursor = null;
    /**
     * Icon for the measurement cursor; the hotspot below sits at its centre, so a 16x16 icon would
     * give the point (8, 8).
     */
    public static final ImageIcon CROSS_ICON = new ImageIcon(XpSingularPort.class.getResource(
                        "measureCursor.gif"));
    // Without a display the toolkit makes no custom cursor, as in XpSingularPort.
    public static final Cursor MEASUREMENT_CURSOR = GraphicsEnvironment.isHeadless() ?
        Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) :
        Toolkit.getDefaultToolkit().createCustomCursor(CROSS_ICON.getImage(),
                              new Point(CROSS_ICON.getIconWidth() / 2,
                                        CROSS_ICON.getIconHeight() / 2),
                              "Measurement");

    /**
     * Shows a volume in a standalone 512x512 frame. The volume is set only after pack and
     * setVisible, so the component already has its size, and closing the frame ends the JVM
     * because of EXIT_ON_CLOSE.
     */
    public static JFrame showVolume(XjVolumeInfo volinfo) {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        T3DViewport vp = new T3DViewport();
        vp.setPreferredSize(new Dimension(512, 512));
        f.setContentPane(vp);
        f.pack();
        f.setVisible(true);
        vp.setVolume(volinfo);
        return f;
    }

    /**
     * Builds a viewport around a new default T3DComponent.
     */
    public T3DViewport() {
        this(new T3DComponent());
    }

    /**
     * setT3DComponent must run before initViewport, which adds the component and its overlay and
     * attaches the mouse controller to it.
     */
    public T3DViewport(T3DComponent tc) {
        setT3DComponent(tc);
        initViewport();
    }

    public T3DViewport(T3DRenderEngine engine) {
        T3DComponent tc = new T3DComponent(engine);
        setT3DComponent(tc);
        initViewport();

    }

    /**
     * Renders through a client engine bound to a remote render session; the viewport is otherwise
     * built the same way.
     */
    public T3DViewport(RmRenderSession serverSession, String remoteRenderEngineClass) {
        T3DRenderEngine client_re =
            new RmClient3DEngine(serverSession, remoteRenderEngineClass);
        T3DComponent tc = new T3DComponent(client_re);
        setT3DComponent(tc);
        initViewport();
    }

    /**
     * Builds an independent copy of the viewport: same annotation generator type, volume layers,
     * per-layer windowing, 3D state, size and overlays.
     */
    public Object clone() {
        T3DViewport vp;
        try {
            // newInstance keeps a subclass type when it has an accessible no-arg constructor;
            // otherwise a plain T3DViewport is used.
            vp = (T3DViewport) getClass().newInstance();
        } catch (InstantiationException e) {
            vp = new T3DViewport();
        } catch (IllegalAccessException e) {
            vp = new T3DViewport();
        }
        // A new generator of the same class is built with the saved properties, so the copy does
        // not share annotation objects with this viewport.
        vp.setAnnotationGenerator(getAnnotationGenerator().getClass(),
                                  annotationGeneratorProps);
        // setVolumeModel fills layer 0, so the loop appends only layers 1 and up; a single-layer
        // volume skips it.
        vp.setVolumeModel(getVolumeModel());
        int volumeLayers = tc.getNumVolumeLayers();
        T3DComponent vpT3Dcomp = vp.getT3DComponent();
        for (int i = 1; i < volumeLayers; i++) {
            vpT3Dcomp.addVolumeLayer(tc.getVolumeModel(i));
        }
        vp.getT3DComponent().setPixelCombiner(tc.getPixelCombiner());
        // Windowing, inversion and color map belong to the selected layer, so both components step
        // through every layer; the current selection is saved here and restored at the end. A null
        // color map leaves the copy's default in place.
        int layer = tc.getVolumeLayer();
        for (int i = 0; i < volumeLayers; i++) {
            tc.selectVolumeLayer(i);
            vpT3Dcomp.selectVolumeLayer(i);
            vpT3Dcomp.setWinMinMax(tc.getWinMin(), tc.getWinMax());
            vpT3Dcomp.setVideoInverted(tc.isVideoInverted());
            int[] cm = tc.getColorMap();
            if (cm != null) {
                vpT3Dcomp.setColorMap(cm);
            }
        }
        tc.selectVolumeLayer(layer);
        vpT3Dcomp.selectVolumeLayer(layer);

        // The serialized 3D state carries the camera and render settings; view height and sizes
        // are copied afterwards and a render is forced so the copy draws right away.
        vp.setT3DState(getT3DState());
        vp.setViewHeight(getViewHeight());
        vp.setSize(getSize());
        vp.setPreferredSize(getPreferredSize());
        vp.getT3DComponent().setSize(getT3DComponent().getSize());
        vp.forceRenderContents();
        // Copies overlays child by child: statistics ROIs get a cloned actor and a new statistics
        // image bound to the copy, user annotations a cloned model, and any other child with a
        // public clone() its clone.
        T3DComponent tc = getT3DComponent();
        for (int i = 0; i < tc.getComponentCount(); i++) {
            Component c = tc.getComponent(i);
            if (c instanceof Xp3DRoiVc) {
                Xp3DRoiVc roivc = (Xp3DRoiVc) c;
                RoiActor ra = roivc.getRoiActor();
                if (ra instanceof XpStatisticsRoi) {
                    XpStatisticsRoi sr = (XpStatisticsRoi) ra;
                    RoiActor newroi = (RoiActor) sr.clone();
                    T3DStatImage origImg = (T3DStatImage) sr.getImage();
                    // The new image is tied to the copy and keeps the original's reference slice,
                    // so statistics are computed against the same slice.
                    T3DStatImage tsi =
                        new T3DStatImage(vp, newroi, origImg.getReferenceSlice());

                    Xp3DRoiVc newroivc = null;
                    try {
                        // The view is built reflectively so a subclass of Xp3DRoiVc is preserved;
                        // it must offer a (RoiActor, boolean, boolean) constructor, receiving the
                        // view-lock flag and true.
                        Constructor construct =
                            (c.getClass()).getConstructor(new Class[] {
                                    RoiActor.class, Boolean.TYPE,
                                    Boolean.TYPE});
                        newroivc = (Xp3DRoiVc) construct.newInstance(new Object[] {
                                newroi, (roivc.isViewLock()) ? Boolean.TRUE : Boolean.FALSE, Boolean.TRUE});
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } finally {
                        // If reflection failed for any reason, newroivc is still null and a plain
                        // Xp3DRoiVc with the same arguments is used, so the ROI is never dropped.
                        if (newroivc == null) {
                            newroivc =
                                    new Xp3DRoiVc(newroi, roivc.isViewLock(), true);
                        }
                    }
                    newroi.setImage(tsi);
                    // Added straight to the copy's T3DComponent, so the ROI does not enter the
                    // copy's ROI map or list.
                    vp.getT3DComponent().add(newroivc);
                    newroi.setSelected(false);
                }
            } else if (c instanceof XpUserAnnotationVc) {
                //try to cast it
                XpUserAnnotationVc userAnnoVc = (XpUserAnnotationVc) c;
                XpUserAnnotationModel userAnnotationModel = userAnnoVc.getUserAnnotationModel();
                XpUserAnnotationModel new_model =
                    (XpUserAnnotationModel) userAnnotationModel.clone();
                // Goes through add(XpUserAnnotationModel), so the copy registers the model in its
                // own user-annotation map and list.
                vp.add(new_model);
                new_model.setSelected(false);
            } else {
                try {
                    // getMethod finds only public methods, so a child that only inherits the
                    // protected Object.clone throws NoSuchMethodException and is skipped.
                    Method m = c.getClass().getMethod("clone", new Class[] {});
                    int mod = m.getModifiers();
                    if (Modifier.isPublic(mod)) {
                        Component clone_c =
                            (Component) m.invoke(c, new Object[] {});
                        vp.getT3DComponent().add(clone_c);
                    }
                } catch (SecurityException e1) {
                    e1.printStackTrace();
                } catch (NoSuchMethodException e1) {
                    // We end up here when a suitable "clone()" was not found on the component (which is fine)
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Lays out the copy so its children get their bounds before it is returned.
        vp.invalidate();
        vp.validate();

        return vp;
    }

    /**
     * Renders the current view at any size: a clone is packed into an unshown frame so its
     * components get a peer and the requested size, rendered, painted into an RGB image, then the
     * clone and frame are disposed. This viewport is left untouched.
     */
    public BufferedImage exportImage(int width, int height) {
        T3DViewport clonevp = (T3DViewport) clone();
        BufferedImage bimg = new BufferedImage(width, height,
                                               BufferedImage.TYPE_INT_RGB);
        clonevp.setPreferredSize(new Dimension(width, height));
        JFrame jf = new JFrame("offscreen");
        jf.setContentPane(clonevp);
        jf.pack();
        clonevp.getT3DComponent().forceRenderContents();
        clonevp.refreshContents();
        Graphics g = bimg.getGraphics();
        clonevp.paint(g);
        clonevp.dispose();
        jf.dispose();
        return bimg;
    }

    public void forceRenderContents() {
        tc.forceRenderContents();
    }

    /**
     * Adds T3DComponent and AnnotVc to the viewport
     */
    private void initViewport() {
        // Default generator is T3DAnnotationGenerator with no properties. setMouseController
        // attaches listeners to tc, so tc must already be set and added here.
        setAnnotationGenerator(T3DAnnotationGenerator.class, null);
        setBackground(Color.black);
        setLayout(new XpStackLayout());
        add(tc);
        tc.add(annotVc, 0);
        RetargetableMouseController rmc = new DefaultT3DMouseController();
        setMouseController(rmc);
        serializer = new T3DSerializer(this);
    }

    /**
     * tc is checked for null because this can run before setT3DComponent has assigned it and after
     * dispose has cleared it.
     */
    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (tc != null) {
            tc.setBackground(bg);
        }
    }

    /**
     * Releases the viewport: the mouse controller is detached first, the generator resets and
     * disposes its annotations, and the component is removed and disposed with its overlay and
     * listeners. Afterwards tc and annotVc are null.
     */
    public void dispose() {
        super.dispose();
        setMouseController(null);
        if (ag != null) {
            ag.reset();
        }
        dobj = null;
        ag = null;
        if (tc != null) {
            // mc is already null after setMouseController(null), so this call does nothing there.
            disableMouseController();
            remove(tc);
            tc.dispose();
            tc.remove(annotVc);
            tc.removeMouseListener(selectionListener);
            tc.removePropertyChangeListener(propChangeRouter);
            tc = null;
            annotVc = null;
        }
    }

    public final void setRenderStyle(String style) {
        tc.setRenderStyle(style);
    }

    public final String getRenderStyle() {
        return tc.getRenderStyle();
    }

    /**
     * Re-fires every property change of the render component from the viewport, so listeners on
     * the viewport see component events; registered in setT3DComponent.
     */
    private PropertyChangeListener propChangeRouter =
        new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                firePropertyChange(evt.getPropertyName(), evt.getOldValue(),
                                   evt.getNewValue());
            }
        };

    /**
     * Detaches the router and selection listener from any previous component before switching; the
     * selection listener is attached later, by setMouseController and enableMouseController.
     */
    private void setT3DComponent(T3DComponent tc) {
        if (this.tc != null) {
            this.tc.removeMouseListener(selectionListener);
            this.tc.removePropertyChangeListener(propChangeRouter);
        }
        this.tc = tc;
        tc.addPropertyChangeListener(propChangeRouter);
    }

    /**
     * The viewport's own capability lookup wins; the render component is asked only when it
     * returns null and the component still exists.
     */
    public Capable getCapable(String capableIFName) {
        Capable c = super.getCapable(capableIFName);
        if (c == null) {
            if (tc != null) {
                c = tc.getCapable(capableIFName);
            }
        }
        return c;
    }

    /**
     * Saved so clone can build a generator of the same class with the same properties.
     */
    private Properties annotationGeneratorProps;
    
    /**
     * Creates the generator through its public no-arg constructor. Any reflective failure is
     * swallowed and leaves ag and the saved properties as they were.
     */
    public final void setAnnotationGenerator(Class agClass, Properties props) {
        try {
            ag = (XpAnnotationGenerator) agClass.getConstructor(
                         new Class[] {}).newInstance(new Object[] {});
            if (ag != null) {
            	annotationGeneratorProps = props;
                ag.setProperties(props);
            }
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
        } catch (InvocationTargetException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (IllegalAccessException ex) {
        } catch (InstantiationException ex) {
        }
    }

    public final XpAnnotationGenerator getAnnotationGenerator() {
        return ag;
    }

    /**
     * Resets the generator, which disposes the annotations it created; it needs ag to be set.
     */
    private void cleanup() {
        //get rid of old stuff
        ag.reset();
    }

    /**
     * A null volume clears the source, the component's volume and, through init, the annotation
     * model. Otherwise the DICOM source is built before init so the new annotation model can read
     * it, and the component receives the volume after init.
     */
    public void setVolume(XjVolumeInfo volume) {
        cleanup();

        if (volume == null) {
            dobj = null;
            tc.setVolume(null);
            init();
            return;
        }
        dobj = new DicomSource(volume);
        init();
        tc.setVolume(volume);
        repaint();
    }

    public XpDicomObject getDicomSource() {
        return dobj;
    }

    /**
     * Adapts the volume's DICOM data to XpDicomObject, reporting slice thickness from the current
     * view clip instead of the stored tag; its own dobj field hides the viewport's.
     */
    private class DicomSource implements XpDicomObject {
        private XjDicomObject dobj = null;

        public DicomSource(XjDicomObject dobj) {
            this.dobj = dobj;
        }

        /**
         * @return  number of unavailable values
         */
        public int getValues(XpDicomElement[] values) {
            // Fills each element in place and counts those reported missing; three elements with
            // one absent give 1.
            int notLoaded = 0;
            for (int i = 0; i < values.length; i++) {
                int result = getValue(values[i]);
                if (result == 1) {
                    notLoaded++;
                }
            }
            return notLoaded;
        }

        /**
         * Reused buffer for the two view-clip offsets.
         */
        private double[] clip = new double[2];
        //last reported thickness; a change resets the annotation style
        private double curr_thickness = -1;

        /**
         * @return 0 if the value was found, 1 if it is not loaded
         */
        public int getValue(XpDicomElement value) {
            //slice thickness (0018,0050) follows the current view clip
            if ((value.group == 0x0018) &&
                (value.element == 0x0050)) {
                // Thickness is the sum of the absolute clip offsets: offsets of -2.5 and 2.5 give
                // 5.0, reported as the string "5.0". When the sum is 0 the stored tag is used and
                // parsed as a double; if that tag is absent the value is left as it was but 0 is
                // still returned.
                getViewClip(clip);
                double thickness = Math.abs(clip[0]) + Math.abs(clip[1]);
                if (thickness > 0) {
                    value.value = "" + thickness;
                } else {
                    Object val = dobj.getValue(value.group, value.element);
                    if (val != null) {
                        thickness = Double.parseDouble("" + val);
                        value.value = val;
                    }
                }
                // The first call always resets, since thickness is never negative and
                // curr_thickness starts at -1; later calls reset the annotation style only when
                // the thickness changes.
                if(curr_thickness != thickness) {
                    XpAnnotationModel am = annotVc.getAnnotationModel();
                    if (am instanceof XpApdAnnotation) {
                        ((XpApdAnnotation)am).getApStyle().reset();
                    }
                }
                curr_thickness = thickness;
                return 0;
            }
            // All other tags come straight from the wrapped object; null means not loaded.
            Object val = dobj.getValue(value.group, value.element);
            if (val != null) {
                value.value = val;
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * An APD generator builds the model from the DICOM source alone; other generators also get the
     * component's medical image. Default windowing is width 1200 and level 600, which shows values
     * 0 to 1200, and it is applied whenever a source is present.
     */
    private void init() {
        if (dobj != null) {
            XpAnnotationModel annotModel = null;
            if (ag instanceof XpApdAnnotationGenerator) {
                XpApdAnnotationGenerator apd_ag =
                    (XpApdAnnotationGenerator) ag;
                annotModel = apd_ag.getAnnotation(dobj);
            } else {
                annotModel = ag.getAnnotation(tc.getMedicalImage(), dobj);
            }
            annotVc.setAnnotationModel(annotModel);
            //default window/width 
            XpImageRenderAttributes ira = tc.getImageRenderAttributes();
            double wl = 600;
            double ww = 1200;
            ira.setWindowing(ww, wl);
            tc.setImageRenderAttributes(ira);
        } else {
            annotVc.setAnnotationModel(null);
        }
    }

    /**
     * Forwards the property to the component and repaints.
     */
    public void setProperty(String propName, Object value) {
        tc.setProperty(propName, value);
        repaint();
    }

    public Object getProperty(String propName) {
        return tc.getProperty(propName);
    }

    public final XpImage getFrame() {
        return tc.getFrame();
    }

    public final T3DComponent getT3DComponent() {
        return tc;
    }

    /**
     * Annotation view component
     */
    public final XpAnnotationVc getAnnotationVc() {
        return annotVc;
    }

    /**
     * @return XpMedicalImage[0] = image source
     */
    public XpMedicalImage[] getImages() {
        // Always a single element, the component's current medical image.
        XpMedicalImage[] imgs = new XpMedicalImage[1];
        imgs[0] = tc.getMedicalImage();
        return imgs;
    }

    public void refreshContents() {
        tc.refresh();
    }

    /**
     * idx is ignored; there is only the current frame.
     */
    public XpImage getImageAt(int idx) {
        return tc.getFrame();
    }

    public void getWorldBounds(double[] ulc, double[] xside, double[] yside,
                               double[] zside) {
        tc.getWorldBounds(ulc, xside, yside, zside);

    }

    public void setLookPoint(double[] point) {
        tc.setLookPoint(point);
    }

    public double[] getLookPoint(double[] look_pt) {
        return tc.getLookPoint(look_pt);
    }

    public void setEyePoint(double[] point) {
        tc.setEyePoint(point);
    }

    public double[] getEyePoint(double[] eye_pt) {
        return tc.getEyePoint(eye_pt);
    }

    public void setUp(double[] vec) {
        tc.setUp(vec);
    }

    public double[] getUp(double[] up_v) {
        return tc.getUp(up_v);
    }

    public void setCamera(double[] eyepoint, double[] lookpoint,
                          double[] up) {
        tc.setCamera(eyepoint, lookpoint, up);
    }

    public void setViewHeight(double height) {
        tc.setViewHeight(height);
    }

    public double getViewHeight() {
        return tc.getViewHeight();
    }

    public void setAspectRatio(double aspect) {
        tc.setAspectRatio(aspect);
    }

    public double getAspectRatio() {
        return tc.getAspectRatio();
    }

    public void setViewClip(double[] clipOffsets) {
        tc.setViewClip(clipOffsets);
    }

    public double[] getViewClip(double[] view_clip) {
        return tc.getViewClip(view_clip);
    }

    public void setPerspective(boolean b) {
        tc.setPerspective(b);
    }

    public boolean isPerspective() {
        return tc.isPerspective();
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        tc.setImageRenderAttributes(attr);
    }

    public XpImageRenderAttributes getImageRenderAttributes() {
        return tc.getImageRenderAttributes();
    }

    public synchronized void setWindowing(double width, double level) {
        tc.setWindowing(width, level);
        auto_repaint();
    }

    public void setWinMinMax(double min, double max) {
        tc.setWinMinMax(min, max);
    }

    public double getWinMin() {
        return tc.getWinMin();
    }

    public final void setWinMin(double min) {
        tc.setWinMin(min);
    }

    public double getWinMax() {
        return tc.getWinMax();
    }

    public final void setWinMax(double max) {
        tc.setWinMax(max);
    }

    public void resetWindowing() {
        tc.resetWindowing();
        auto_repaint();
    }

    public final void setWinUpperLimit(double wuLimit) {
        tc.setWinUpperLimit(wuLimit);
    }

    public final double getWinUpperLimit() {
        return tc.getWinUpperLimit();
    }

    public final void setWinLowerLimit(double wlLimit) {
        tc.setWinLowerLimit(wlLimit);
    }

    public final double getWinLowerLimit() {
        return tc.getWinLowerLimit();
    }

    public void setVideoInverted(boolean inverted) {
        tc.setVideoInverted(inverted);
        auto_repaint();
    }

    public boolean isVideoInverted() {
        return tc.isVideoInverted();
    }

    public double[] getRange() {
        return tc.getRange();
    }

    /**
     * Component alignment hack
     * All components added to T3DViewport must be added
     * to T3DComponent instead.
     */
    protected Component addComponent(Component c) {
        // After the add, the layout is revalidated and repainted. ROI_ADDED is fired only for ROI
        // views whose actor is non-null, with that actor as the new value.
        Component retcomp = tc.add(c);
        invalidate();
        validate();
        repaint();
        if (c instanceof XpImageRoiVc) {
            RoiActor ra = ((XpImageRoiVc) c).getRoiActor();
            if (ra != null) {
                firePropertyChange("ROI_ADDED", null, ra, this);
            }
        }
        return retcomp;
    }

    /**
     * Component alignment hack
     * All components removed from T3DViewport must be removed
     * from T3DComponent instead.
     */
    protected void removeComponent(Component c) {
        tc.remove(c);
        invalidate();
        validate();
        repaint();
        if (c instanceof XpImageRoiVc) {
            RoiActor ra = ((XpImageRoiVc) c).getRoiActor();
            if (ra != null) {
                firePropertyChange("ROI_REMOVED", null, ra, this);
            }
        }
    }

    public void add(RoiActor ra) {
        // An actor already in the map is ignored. A new one gets an Xp3DRoiVc and a statistics
        // image bound to this viewport before its view is added.
        XpImageRoiVc rvc = (XpImageRoiVc) rois.get(ra);
        if (rvc == null) {
            rvc = new Xp3DRoiVc(ra);
            roilist.add(ra);
            rois.put(ra, rvc);
            ra.setImage(new T3DStatImage(this, ra));
            addComponent(rvc);
        }
    }

    /**
     * Dispatch ROI components (if not added through add(RoiActor))
     */
    public Component add(Component comp) {
        // There is no duplicate check, so adding the same ROI view twice lists its actor twice. An
        // image that is already a Roi3DStatImage is kept; any other is replaced.
        if (comp instanceof XpImageRoiVc) {
            XpImageRoiVc roi3d = (XpImageRoiVc) comp;
            RoiActor ra = roi3d.getRoiActor();
            roilist.add(ra);
            rois.put(ra, roi3d);
            if (!(ra.getImage() instanceof Roi3DStatImage)) {
                ra.setImage(new T3DStatImage(this, ra));
            }
            return addComponent(comp);
        } else {
            return super.add(comp);
        }
    }

    /**
     * Dispatch ROI components (if not removed through remove(RoiActor))
     */
    public void remove(Component comp) {
        // ROI views are unregistered, lose their image and leave the render component;
        // super.remove is then called for every component, ROI or not.
        if (comp instanceof XpImageRoiVc) {
            XpImageRoiVc roi3d = (XpImageRoiVc) comp;
            RoiActor ra = roi3d.getRoiActor();
            roilist.remove(ra);
            rois.remove(ra);
            ra.setImage(null);
            removeComponent(comp);
        }
        super.remove(comp);
    }

    /**
     * Returns the live list itself, so callers see later additions and removals.
     */
    public List getRois() {
        return roilist;
    }

    /**
     * Returns false for an actor that was never added through add(RoiActor) or add(Component).
     */
    public boolean remove(RoiActor ra) {
        XpImageRoiVc rvc = (XpImageRoiVc) rois.get(ra);
        if (rvc != null) {
            roilist.remove(ra);
            rois.remove(ra);
            ra.setImage(null);
            removeComponent(rvc);
            return true;
        }
        return false;
    }

    /**
     * The most recently added ROI, or null when there are none.
     */
    public RoiActor getRoi() {
        int len = roilist.size();
        if (len > 0) {
            return (RoiActor) roilist.get(len - 1);
        }
        return null;
    }

    /**
     * Swaps the creator in charge of new components. The old one is detached and the saved cursor
     * restored; a new one gets the viewport and component, the cursor is saved and the mouse
     * controller disabled so presses go to the creator. With null the mouse controller is enabled
     * again.
     */
    public void setComponentCreator(ComponentCreator rc) {
        if (componentCreator != null) {
            getT3DComponent().setCursor(oldCursor);
            componentCreator.removeViewport(this, getT3DComponent());
            componentCreator.removeComponentCreationListener(this);
            componentCreator = null;
        }
        componentCreator = rc;
        if (componentCreator != null) {
            componentCreator.addViewport(this, getT3DComponent());
            componentCreator.addComponentCreationListener(this);
            oldCursor = getT3DComponent().getCursor();
            disableMouseController();
            getT3DComponent().setCursor(MEASUREMENT_CURSOR);
         } else {
             enableMouseController();
         }
    }

    public ComponentCreator getComponentCreator() {
        return componentCreator;
    }

    /**
     * A model already in the map is ignored, so each model has at most one view.
     */
    public void add(XpUserAnnotationModel m) {
        XpUserAnnotationVc uvc = (XpUserAnnotationVc) uannos.get(m);
        if (uvc == null) {
            uvc = new XpUserAnnotationVc(m);
            uannolist.add(m);
            uannos.put(m, uvc);
            addComponent(uvc);
        }
    }

    /**
     * Returns false when the model was never added.
     */
    public boolean remove(XpUserAnnotationModel m) {
        XpUserAnnotationVc uvc = (XpUserAnnotationVc) uannos.get(m);
        if (uvc != null) {
            uannolist.remove(m);
            uannos.remove(m);
            removeComponent(uvc);
            return true;
        }
        return false;
    }

    public List getUserAnnos() {
        return uannolist;
    }

    public XjVolumeModel getVolumeModel() {
        return tc.getVolumeModel();
    }

    public XjVolumeInfo getVolume() {
        return tc.getVolume();
    }

    public void setOverlayColorMap(int[] cmap) {
        tc.setOverlayColorMap(cmap);
    }

    /**
     * dobj changes only for a model that is an XpDicomObject or null; any other model keeps the
     * previous source for the annotation model. init runs before the component gets the model.
     */
    public void setVolumeModel(XjVolumeModel vm) {
        cleanup();

        if (vm instanceof XpDicomObject) {
            dobj = (XpDicomObject) vm;
        } else if (vm == null) {
            dobj = null;
        }
        init();
        tc.setVolumeModel(vm);
        repaint();
    }

    public final XpMouseController getMouseController() {
        return mc;
    }

    /**
     * Clears the target and removes the listeners; the wheel listener lives on the viewport, the
     * others on the render component.
     */
    public void disableMouseController() {
        if (mc != null) {
            mc.setTarget(null);
            tc.removeMouseListener(mc);
            tc.removeMouseMotionListener(mc);
            if (mc instanceof PropertyChangeListener) {
                tc.removePropertyChangeListener((PropertyChangeListener) mc);
            }
            if (mc instanceof MouseWheelListener) {
                removeMouseWheelListener((MouseWheelListener) mc);
            }
        }
    }

    /**
     * The selection listener is removed before it is added, so repeated calls leave exactly one
     * copy attached.
     */
    public void enableMouseController() {
        if (mc != null) {
            mc.setTarget(this);
            tc.addMouseListener(mc);
            tc.addMouseMotionListener(mc);
            if (mc instanceof MouseWheelListener) {
                addMouseWheelListener((MouseWheelListener) mc);
            }
        }
        tc.removeMouseListener(selectionListener);
        tc.addMouseListener(selectionListener);
    }

    /**
     * Every press on the render component fires COMPONENT_SELECTED from false to true; the values
     * differ, so the event is always delivered.
     */
    private MouseListener selectionListener =
        new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                firePropertyChange("COMPONENT_SELECTED", false,
                                   true);
            }
        };

    protected MouseListener getSelectionListener() {
        return selectionListener;
    }


    /**
     * Replacing the controller moves the listeners to the new one; passing the current one leaves
     * them as they are. The selection listener is re-attached in both cases.
     */
    public final void setMouseController(XpMouseController mc) {
        if (mc != this.mc) {
            disableMouseController();
            this.mc = mc;
            enableMouseController();
            if (mc != null) {
                mc.setTarget(this);
            }
        }
        tc.removeMouseListener(selectionListener);
        tc.addMouseListener(selectionListener);
    }

    public final BufferedImage getImage(BufferedImage img, String options) {
        // Without a target image, an ARGB image of the viewport's size is made; that type takes no
        // pixels below, so it comes back blank.
        BufferedImage bi = img;
        if (bi == null) {
            Dimension d = getSize();
            bi = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
        }
        //parse out options for annotation and graphics
        if (options != null) {
            // Options split on "=" followed by whitespace: "annotation= off" yields "annotation"
            // and "off" and hides the annotation overlay, while "annotation=off" stays one token
            // and changes nothing. The overlay is not shown again afterwards.
            String[] toks = options.split("=\\s");
            for (int i = 0; i < toks.length; i++) {
                if (toks[i].equals("annotation")) {
                    if (i + 1 < toks.length && toks[i + 1].equals("off")) {
                        annotVc.setVisible(false);
                        i++;
                    }
                } else if (toks[i].equals("graphics")) {
                    //TODO: add these
                }
            }
        }

        //insert our image into the back buffer
        int type = bi.getType();
        // Only a TYPE_USHORT_GRAY target is filled, and only when the current frame has the same
        // width, height and type; the pixels are copied as one block. Any other target comes back
        // unchanged.
        switch (type) {
        case BufferedImage.TYPE_USHORT_GRAY:
            XpBufferedImage xbi = (XpBufferedImage) getFrame();
            BufferedImage bimg = (BufferedImage) xbi.getPixelData();
            //check requested image dims, if same, reign in otherwise send a blank
            if (bimg.getWidth() == bi.getWidth() && bimg.getHeight() == bi.getHeight()) {
                //check type and if good, copy the pixels
                if (bimg.getType() == BufferedImage.TYPE_USHORT_GRAY) {
                    short[] sdata = ((DataBufferUShort) bimg.getRaster().getDataBuffer()).getData();
                    short[] ddata = ((DataBufferUShort) bi.getRaster().getDataBuffer()).getData();
                    System.arraycopy(sdata, 0, ddata, 0, sdata.length);
                }
            }
            break;
        default:

        }

        return bi;
    }

    /**
     * Annotation layout for 3D views that labels the view edges with RAS directions from the
     * current camera; the vector and point fields are scratch space reused on every call.
     */
    public static class T3DAnnotConfig extends XpMRCTApdAnnotationConfig {
        private Dimension size = new Dimension();
        private XpRASAnnotation rasAnno = new XpRASAnnotation();
        private double[] up = new double[3];
        private double[] lookpt = new double[3];
        private double[] eyept = new double[3];
        private CPoint[] cornerPts = new CPoint[3];
        private JnVector3d u = new JnVector3d();
        private JnVector3d r = new JnVector3d();
        private JnVector3d v = new JnVector3d();
        public T3DAnnotConfig() {
            for (int i = 0; i < cornerPts.length; i++) {
                cornerPts[i] = new CPoint((byte) 2);
            }
        }

        /**
         * Returns early without an annotation model; otherwise the RAS labels, render attributes
         * and ROI information are refreshed. jc must be a T3DComponent.
         */
        public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
            XpAnnotationModel am = avc.getAnnotationModel();
            T3DComponent tc = (T3DComponent) jc;
            if (am == null) {
                return;
            }
            setT3DRASCorners(avc, tc);
            setRenderAttributes(avc, tc);
            setROIInfo(avc, tc);
        }

        /**
         * Builds an orthonormal camera frame: v points from eye to look point, u starts as the
         * negated up vector, r = u x v, and u is then rebuilt as v x r so it is exactly
         * perpendicular to v.
         */
        private void calc_cam(double[] eyepoint, double[] lookpoint, double[] up) {
            v.set(lookpoint[0] - eyepoint[0],
                  lookpoint[1] - eyepoint[1],
                  lookpoint[2] - eyepoint[2]);
            v.normalize();
            u.set(-up[0],
                  -up[1],
                  -up[2]);
            u.normalize();
            JnVector3d.cross(u, v, r);
            r.normalize();
            JnVector3d.cross(v, r, u);
            u.normalize();
        }

        /**
         * Places three view corners in world space and asks the RAS annotation for the direction
         * labels of the four edges.
         */
        private void setT3DRASCorners(XpAnnotationVc avc, T3DComponent tc) {
            XpAnnotationModel am = avc.getAnnotationModel();
            if (am == null) {
                return;
            }
            String rasSouth = null;
            String rasNorth = null;
            String rasEast = null;
            String rasWest = null;

            //get camera - corners are +/- 1/2 width & height projected onto camera vectors
            //get size of component
            tc.getSize(size);
            int w = size.width;
            int h = size.height;
            // Halving by shift rounds down: a width of 511 gives 255.
            int hw = w >> 1;
            int hh = h >> 1;

            double viewHeight = tc.getViewHeight();
            double aspectRatio = tc.getAspectRatio();
            // Pixel spacing in world units: a 512x512 component with view height 200 and aspect 1
            // gives 200/512, about 0.39, per pixel, so each corner lies 100 units from the look
            // point along up and along r.
            double viewWidth = viewHeight * aspectRatio;
            double spX = viewWidth / w;
            double spY = viewHeight / h;
            //make up u vector and u,v,r coord system
            tc.getEyePoint(eyept);
            tc.getLookPoint(lookpt);
            tc.getUp(up);

            // Normalizes up in place; the corners below use this vector, not the rebuilt u.
            double len = Math.sqrt(up[0] * up[0] + up[1] * up[1] + up[2] * up[2]);
            up[0] /= len;
            up[1] /= len;
            up[2] /= len;

            calc_cam(eyept, lookpt, up);
            //now we have r,u,v
            cornerPts[0].x = lookpt[0] + up[0] * spY * hh - r.x * spX * hw;
            cornerPts[0].y = lookpt[1] + up[1] * spY * hh - r.y * spX * hw;
            cornerPts[0].z = lookpt[2] + up[2] * spY * hh - r.z * spX * hw;

            cornerPts[1].x = lookpt[0] + up[0] * spY * hh + r.x * spX * hw;
            cornerPts[1].y = lookpt[1] + up[1] * spY * hh + r.y * spX * hw;
            cornerPts[1].z = lookpt[2] + up[2] * spY * hh + r.z * spX * hw;

            cornerPts[2].x = lookpt[0] - up[0] * spY * hh + r.x * spX * hw;
            cornerPts[2].y = lookpt[1] - up[1] * spY * hh + r.y * spX * hw;
            cornerPts[2].z = lookpt[2] - up[2] * spY * hh + r.z * spX * hw;

            rasAnno.set(cornerPts[0], cornerPts[1], cornerPts[2]);

            rasNorth = rasAnno.getNorth();
            rasSouth = rasAnno.getSouth();
            rasEast = rasAnno.getEast();
            rasWest = rasAnno.getWest();

            // The labels are stored as model properties for the annotation layout to show.
            am.setProperty("rasSouth", rasSouth);
            am.setProperty("rasNorth", rasNorth);
            am.setProperty("rasEast", rasEast);
            am.setProperty("rasWest", rasWest);
        }
    }

    /**
     * APD annotation whose layout depends on the modality tag (0008,0060): "PT" uses the full PET
     * layout, every other modality uses T3DAnnotConfig.
     */
    private static class T3DAnnotation extends XpApdAnnotation {
        public T3DAnnotation(XpDicomObject mi, ApStyle apStyle) {
            super(mi, apStyle);
        }


        public XpAnnotationConfig getAnnotationConfig(Class apStyleClass) {
            XpDicomElement modElement = new XpDicomElement(0x0008, 0x0060);
            XpDicomObject mi = getDicomObject();
            mi.getValue(modElement);
            String modality = (String) modElement.value;
            if (modality.equals("PT")) {
                return new XpMRCTApdAnnotationConfig.PETFull();
            } else {
                return new T3DAnnotConfig();
            }
        }

    }

    /**
     * Records every annotation it creates so reset can dispose each one before clearing the record
     * and delegating to the parent reset.
     */
    public static class T3DAnnotationGenerator extends XpApdAnnotationGenerator {
        private Vector amvector = new Vector();

        public XpApdAnnotation createApdAnnotation(XpDicomObject dobj,
                                                   ApStyle aps) {
            T3DAnnotation annot = new T3DAnnotation(dobj, aps);
            amvector.add(annot);
            return annot;
        }

        public void reset() {
            int len = amvector.size();
            for (int i = 0; i < len; i++) {
                T3DAnnotation annot = (T3DAnnotation) amvector.get(i);
                annot.dispose();
            }
            amvector.clear();
            super.reset();
        }
    }

    /**
     * Implementation of T3DRenderStyleCapable
     */
    public String[] getSupportedRenderStyles() {
        return tc.getSupportedRenderStyles();
    }


    public void addTaskMonitor(TaskMonitor tm) {
        tc.addTaskMonitor(tm);
    }

    public void removeTaskMonitor(TaskMonitor tm) {
        tc.removeTaskMonitor(tm);
    }

    public InputStream getT3DState() {
        return serializer.getT3DState();
    }

    /**
     * Both values are null, so PropertyChangeSupport still delivers the "t3dstate" event on every
     * call.
     */
    public void setT3DState(InputStream t3dStateStream) {
        serializer.setT3DState(t3dStateStream);
        firePropertyChange("t3dstate",null,null);
    }

    /**
     * The border belongs to the render component while it exists; before it is set and after
     * dispose the viewport's own border is used.
     */
    public Border getBorder() {
        if (tc != null) {
            return tc.getBorder();
        }
        return super.getBorder();
    }

    public void setBorder(Border b) {
        if (tc != null) {
            tc.setBorder(b);
        } else {
            super.setBorder(b);
        }
    }

    public double[] getInitialUp() {
        return tc.getInitialUp();
    }

    public void setInitialUp(double[] initialUp) {
        tc.setInitialUp(initialUp);
    }

    public double[] getInitialView() {
        return tc.getInitialView();
    }

    public void setInitialView(double[] initialView) {
        tc.setInitialView(initialView);
    }

    /**
     * Keeps the component's auto-repaint flag matching the viewport's.
     */
    public void setAutoRepaint(boolean autoRepaint) {
        super.setAutoRepaint(autoRepaint);
        if (tc != null) {
            tc.setAutoRepaint(autoRepaint);
        }
    }

    /**
     * Annotation line item side query and listener methods
     */
    public String[] getAnnotationSegments() {
        return getAnnotationVc().getAnnotationSegments();
    }

    public void setActiveAnnotationListener(String annotSegment,
                                            MouseInputListener mil) {
        getAnnotationVc().setActiveAnnotationListener(annotSegment, mil);
    }

    public void setActiveAnnotationListener(String annotSegment,
                                            MouseInputListener mil,
                                            String tooltip) {
        getAnnotationVc().setActiveAnnotationListener(annotSegment, mil,
                tooltip);

    }

    public void clearActiveAnnotationListener(String annotSegment) {
        getAnnotationVc().clearActiveAnnotationListener(annotSegment);
    }

    public void clearActiveAnnotationListeners() {
        getAnnotationVc().clearActiveAnnotationListeners();
    }

    /**
     * The language also goes to an APD generator, so annotations it builds later use it.
     */
    protected void applyAnnotationLanguage(String lang) {
        super.applyAnnotationLanguage(lang);
        XpAnnotationGenerator ag = getAnnotationGenerator();
        if (ag instanceof XpApdAnnotationGenerator) {
            XpApdAnnotationGenerator generator =
                (XpApdAnnotationGenerator) ag;
            generator.setLanguage(lang);
        }
    }

    /**
     * The annotation queries return null, or false for queryAnnotationItem, and the setters do
     * nothing, while no annotation model is set.
     */
    public String[] getAnnotationGroups() {
        XpAnnotationModel am = annotVc.getAnnotationModel();
        if (am != null) {
            return am.getAnnotationGroups();
        } else {
            return null;
        }
    }

    public String[] getAnnotationItems() {
        XpAnnotationModel am = annotVc.getAnnotationModel();
        if (am != null) {
            return am.getAnnotationItems();
        } else {
            return null;
        }
    }

    public String[] getAnnotationItems(String agName) {
        XpAnnotationModel am = annotVc.getAnnotationModel();
        if (am != null) {
            return am.getAnnotationItems(agName);
        } else {
            return null;
        }
    }

    /**
     * Provide ability to shut off an annotation group
     */
    public void setAnnotationGroup(String agName, boolean activate) {
        XpAnnotationModel am = annotVc.getAnnotationModel();
        if (am != null) {
            am.setAnnotationGroup(agName, activate);
        }
    }

    public void setAnnotationItems(String[] annoItems, boolean activate) {
        XpAnnotationModel am = annotVc.getAnnotationModel();
        if (am != null) {
            am.setAnnotationItems(annoItems, activate);
        }
    }

    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
        XpAnnotationModel am = annotVc.getAnnotationModel();
        if (am != null) {
            am.queryAnnotationItems(annoItems, queryRes);
        }
    }

    /**
     * Drill down to specific annotation item query
     */
    public boolean queryAnnotationItem(String aiName) {
        XpAnnotationModel am = annotVc.getAnnotationModel();
        if (am != null) {
            return am.queryAnnotationItem(aiName);
        }
        return false;
    }

    //
    //Implement AnnotCapable interface
    //
    public void setAnnotationVisible(boolean annotVisible) {
        annotVc.setVisible(annotVisible);
    }

    public boolean isAnnotationVisible() {
        return annotVc.isVisible();
    }

    public void setAnnotationColor(Color c) {
        annotVc.setForeground(c);
    }

    public Color getAnnotationColor() {
        return annotVc.getForeground();
    }

    public void setColorMap(int[] cMap) {
        tc.setColorMap(cMap);
    }

    public int[] getColorMap() {
        return tc.getColorMap();
    }

    public int addFragmentProgram(XjFragmentProgram fp) {
        return tc.addFragmentProgram(fp);
    }

    public int removeFragmentProgram(XjFragmentProgram fp) {
        return tc.removeFragmentProgram(fp);
    }

    public int getNumFragmentPrograms() {
        return tc.getNumFragmentPrograms();
    }

    /**
     * Plain flag for Selectable; it is separate from the COMPONENT_SELECTED event fired on mouse
     * press.
     */
    private boolean selected_ = false;

    public boolean isSelected() {
        return selected_;
    }

    public void setSelected(boolean selection) {
        selected_ = selection;
    }

    /**
     * Adding components needs no action here.
     */
    public void componentAddedNotification(ComponentCapable cc) { }

    /**
     * One-shot creation: once a component is made, the creator is detached, the cursor restored
     * and normal mouse interaction resumes; each visible ROI view whose actor is selected then
     * requests focus.
     */
    public void componentCreationNotification(ComponentCapable cc) {
        //Turn on mouse interaction
        if (componentCreator != null) {
            componentCreator.removeViewport(this, getT3DComponent());
            componentCreator.removeComponentCreationListener(this);
            componentCreator = null;
        }
        getT3DComponent().setCursor(oldCursor);
        enableMouseController();

        //find the selected ROI and give it focus
        List roiList = getRois();
        int numberOfRois = roiList.size();
        for (int i = 0; i < numberOfRois; i++) {
            Xp3DRoiVc vc = (Xp3DRoiVc) rois.get(roiList.get(i));
            if (vc != null && vc.isVisible()) {
                RoiActor ra = vc.getRoiActor();
                if (ra != null && ra.isSelected()) {
                    vc.requestFocus();
                }
            }
        }
    }

    /**
     * These return the live map and list fields themselves, not copies, so subclasses that change
     * them must keep each map and its list in step.
     */
    protected Map getRoiMap() {
        return rois;
    }

    protected Map getUserAnnotationMap() {
        return uannos;
    }

    protected List getRoiList() {
        return roilist;
    }

    protected List getUserAnnotationList() {
        return uannolist;
    }
}
