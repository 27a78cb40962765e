package com.ge.med.terra.jami;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.DynamicLoadCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.FusionCapable;
import com.ge.med.idc.GSPSCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.MultiImageOpCapable;
import com.ge.med.terra.jami.capable.RenderSettingsCapable;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.filter.XpMultiImageOp;
import com.ge.med.terra.jami.image.JVolumeImage;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.image.XpPatternImage;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderSettings;
import com.ge.med.terra.jami.roi.RoiShapeModel;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Dimension;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * XpImageViewport - Implements a JAMI medical image display port. It supports
 * multi-frame images, cine control, image operation, frame reference, paging,
 * and other display related operations.
 */
public class XpImageViewport extends XpSingularPort implements SliceControlledCapable, ImageOpCapable, PanZoomCapable,
        WindowLevelCapable, ColorMapCapable, CineCapable, FramePositioningCapable, MultiImageOpCapable, FrameCapable,
        XpMedicalImageListListener, CPICapable, GSPSCapable, RenderSettingsCapable, DynamicLoadCapable, FusionCapable {
    /**
     * sceneList holds the scenes that are displayed and paged. orgSceneList holds the scenes built
     * from the loaded source images. Both are the same list object unless a multi-image op is set;
     * then sceneList holds one scene per op output frame. Because they share an object, adding to
     * sceneList without an op also adds to orgSceneList.
     */
    private List sceneList = new ArrayList();
    private List orgSceneList = sceneList;
    private List sliceListeners = new ArrayList(20);
    private XpImageScene currentScene = null;
    /**
     * -1 means no frame is displayed and currentScene is null.
     */
    private int frameIndex = -1;
    private XpCineMotor projector = new XpCineMotor(this, 20);
    private KeyboardWheelManager kbwManager = null;
    private XpImageRenderAttributes portIRA = new XpImageRenderAttributes();
    /**
     * Used only with shared render attributes. There is one pixel attribute set per layer index,
     * so layer N of every scene shares the same instance. Layer indices must stay below 16.
     */
    private XpImagePixelAttributes[] layerIPA = new XpImagePixelAttributes[16];
    /**
     * When true, scenes are created with portIRA as their attributes, and the visual component
     * renders with portIRA instead of per-scene attributes.
     */
    private boolean fixedportIRA = false;
    private int cineSkip = 1;
    private Object cineQuality = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
    private boolean _cineOn = false;
    private int _cineRate = 20;
    private int _cineStartOffset = 0;
    private int _cineEndOffset = 0;
    private int _cineMode = 0;
    private RoiActor lastRoi = null;
    private boolean keyboardPaging = true;
    private boolean mousewheelPaging = true;
    private XpViewport.IntValueDispatcher frameDispatcher = new XpViewport.IntValueDispatcher("FrameIndex");
    private XpMultiImageOp multiImageOp = null;
    /**
     * Image last pushed to the visual component, so the medical image is only reset when the
     * displayed image changes. It is cleared on every load so the first frame after a reload is
     * always pushed, even when it is the same object.
     */
    private XpImage lastXpImage = null;
    private AnnotationState annoState = new AnnotationState();

    /**
     * Rebuilds the op output scenes whenever the op reports a sync change.
     */
    private PropertyChangeListener miopSyncPCL = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent pce) {
            refresh();
        }
    };

    /**
     * Forwards component add and remove events from every scene under ROI or user annotation
     * names, keeping the scene as source. Components of other types and other property names are
     * dropped.
     */
    private PropertyChangeListener componentPCL = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent pce) {
            Object obj = pce.getNewValue();
            String pname = pce.getPropertyName();
            if (obj instanceof RoiActor) {
                // (I) ROI Actor component change
                if (pname.equals("COMPONENT_ADDED")) {
                    firePropertyChange("ROI_ADDED", null, obj, pce.getSource());
                } else if (pname.equals("COMPONENT_REMOVED")) {
                    firePropertyChange("ROI_REMOVED", null, obj, pce.getSource());
                }
            } else if (obj instanceof XpUserAnnotationModel) {
                // (II) User Annotation Model component change
                if (pname.equals("COMPONENT_ADDED")) {
                    firePropertyChange("USERANNO_ADDED", null, obj, pce.getSource());
                } else if (pname.equals("COMPONENT_REMOVED")) {
                    firePropertyChange("USERANNO_REMOVED", null, obj, pce.getSource());
                }
            }
        }
    };

    public XpImageViewport() {
        super();
    }

    public XpImageViewport(RmRenderSession rs, String remote2DRenderer) {
        super(rs, remote2DRenderer);
    }

    public XpImageViewport(String rendererType) {
        super(rendererType);
    }

    @Override
    public final void initializeImageViewport() {
        // initialize keyboard and mouse management for framing
        this.kbwManager = new KeyboardWheelManager(this, getMedicalImageVc().getImageVc());
        // initialize the viewport to a default set of images if running in Design mode
        if (Beans.isDesignTime()) {
            XpMedicalImage[] imgs = XpPatternImage.getPatternImages(5, 256, 256, XpPatternImage.L12u);
            setImages(imgs);
        }
    }

    @Override
    public final void setImageRenderAttributes(XpImageRenderAttributes ira) {
        super.setImageRenderAttributes(ira);
        // pass the set renderer attributes down to the current scene
        // if the state is not fixed (global)
        if (!fixedportIRA && currentScene != null) {
            currentScene.setImageRenderAttributes(ira);
        }
    }

    /**
     * Method returns the number of image scenes maintained by this viewport.
     */
    public final int getNumScenes() {
        return sceneList.size();
    }

    /**
     * Method returns a XpImageScene for a specified scene index. 
     */
    public final XpImageScene getScene(int i) {
        int n = getNumScenes();
        if (i >= 0 && i < n) {
            return (XpImageScene) sceneList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public final XpMedicalImage[] getImages() {
        // Returns the source images from orgSceneList, not the op outputs, so the array always
        // matches what was loaded. Every source frame must be an XpMedicalImage or the cast
        // throws.
        int len = orgSceneList.size();
        XpMedicalImage[] imgs = new XpMedicalImage[len];
        for (int i = 0; i < len; i++) {
            imgs[i] = (XpMedicalImage) ((XpImageScene) orgSceneList.get(i)).getFrame();
        }
        return imgs;
    }

    public final void refresh() {
        if (orgSceneList.size() > 0) {
            // multi-image operation is in progress
            if (multiImageOp != null) {
                loadMultiImageOp();
            }
            // normal image viewing
            else {
                refreshContents();
            }
        }
    }

    /**
     * Method used to load the medical image list maintained in this component.
     * If cine is currently in progress no changes are made to the current
     * viewing state.
     * 
     * @param imgList a set of images.
     */
    public final void loadImages(XpMedicalImage[] imgList) {
        // Ignored during cine. Loads with frame index -1, so the images are held but no frame is
        // shown, unlike setImages, which shows frame 0 and also clears the recorded annotation
        // state.
        if (getCine()) {
            return;
        }
        // define the first frame index
        int initFrameIndex = -1;
        loadImages(imgList, initFrameIndex);
    }

    private void loadImages(XpMedicalImage[] imgList, int initFrameIndex) {
        lastXpImage = null;
        // kill off old annotation generator state
        getMedicalImageVc().getAnnotationGenerator().reset();
        // allow for passing of null images to clear the display
        if (imgList == null) {
            // A null list clears the image; createScenes treats null as empty, so the viewport
            // ends with zero scenes.
            getMedicalImageVc().setMedicalImage((XpImage) null, null);
        }
        // detach the old statistics rois from their shape models
        for (int i = 0; i < sceneList.size(); i++) {
            com.ge.med.terra.jami.XpImageScene scene = (com.ge.med.terra.jami.XpImageScene) sceneList.get(i);
            List rois = scene.getRois();
            for (int r = 0; r < rois.size(); r++) {
                RoiActor ra = (RoiActor) rois.get(r);
                if (ra instanceof XpStatisticsRoi) {
                    XpStatisticsRoi roi = (XpStatisticsRoi) ra;
                    RoiShapeModel model = roi.getModel();
                    model.removePropertyChangeListener("ROI_SHAPE_MODEL", roi);
                    model.removePropertyChangeListener("COMPONENT_SELECTED", roi);
                    model.removePropertyChangeListener("COMPONENT_UNSELECTED", roi);
                }
            }
        }
        // load the scenes
        orgSceneList = createScenes(imgList);
        // multi-imageOp scenes
        if (multiImageOp != null) {
            // setupMultiImageOp is passed the new source images and replaces sceneList with op
            // output scenes.
            setupMultiImageOp(imgList);
        }
        // vanilla image scenes
        else {
            sceneList = orgSceneList;
        }
        // update the cine endOffset
        setEndOffset(getNumFrames() - 1);
        // set the frame index to synchronize the display
        setFrame(initFrameIndex);
    }

    @Override
    public Object clone() {
        // The clone is built from the renderer type alone.
        String rtype = getRendererType();
        XpImageViewport iv = null;
        if (rtype != null) {
            iv = new XpImageViewport(rtype);
        } else {
            iv = new XpImageViewport();
        }

        // copy the JComponent attributes
        iv.setSize(this.getSize());
        iv.setPreferredSize(this.getPreferredSize());

        // copy the image list, frame index and image shared state
        XpMedicalImage[] imgs = getImages();
        int frameIndex = getFrameIndex();
        iv.setSharedRenderAttributes(isSharedRenderAttributes());
        iv.setImages(imgs);
        // copy the shared image operator setup
        if (multiImageOp != null) {
            iv.setMultiImageOp(multiImageOp);
        }

        // copy the scene state
        XpImageScene.copyScenes(orgSceneList, iv.orgSceneList);
        if (multiImageOp != null) {
            XpImageScene.copyScenes(sceneList, iv.sceneList);
        } else {
            iv.sceneList = iv.orgSceneList;
        }

        // copy the XpImageViewport state
        this.copyObject(iv);

        // set the current frame index
        iv.setFrameIndex(frameIndex);

        return iv;
    }

    public final void setImages(XpMedicalImage[] imgList) {
        if (getCine()) {
            return;
        }
        // clear items from the annotation group processor
        annoState.clear();
        // define the first frame index
        int initFrameIndex = 0;
        loadImages(imgList, initFrameIndex);
    }

    public final void setImages(XjImage[] imgList) {
        setImages(XjMedicalImage.createImages(imgList));
    }

    private J3DVolumeModel j3d_vm = null;

    /**
     * set volume data into the viewport
     */
    public final void setVolume(XjVolume volume) {
        XjVolumeModel vm = null;
        if (volume != null) {
            vm = new J3DVolumeModel(volume);
        }
        setVolumeModel(vm);
    }

    public XjVolumeModel getVolumeModel() {
        return j3d_vm;
    }

    public void setVolumeModel(XjVolumeModel vm) {
        // Any model that is not a J3DVolumeModel throws ClassCastException. Null clears the
        // images.
        this.j3d_vm = (J3DVolumeModel) vm;
        if (j3d_vm != null) {
            XpMedicalImage[] imgs = JVolumeImage.getImages(j3d_vm.j_vol);
            setImages(imgs);
            // set colormap
            if (j3d_vm.j_vol instanceof JVolume.LinearByte) {
                JVolume.LinearByte jlb = (JVolume.LinearByte) j3d_vm.j_vol;
                int[] cmap = jlb.cmap;
                if (cmap != null) {
                    setColorMap(cmap);
                }
                setWinMinMax(0.0, 255.0);
            }
        } else {
            setImages((XpMedicalImage[]) null);
        }
    }

    /**
     * Method used to add a layer of image on top of every image in the scene list
     * maintained by this viewport. This method differs from the addImage
     * mechanisms in that it does not add new scenes or frames. It adds an image
     * layer to all existing scenes with or without multiImageOp loaded.
     * 
     * @param imgs an array of new images to place like positioned layers into
     * the viewport scenes. Note: that the number of images in the array should
     * not exceed that of the number of scenes.
     */
    public int addImageLayer(XjImage[] imgs) {
        return addImageLayer(XjMedicalImage.createImages(imgs));
    }

    /**
     * Method to remove the specified image layer from each of the viewport
     * image scenes.
     *
     * @param layer the image layer to remove from the viewport image scenes. The
     * layer with index 0 denotes the base image.
     */
    public int removeImageLayer(int layer) {
        // With no scenes the result stays -1. The loop stops at the first scene that returns -1,
        // and the display is refreshed only if the last scene processed succeeded.
        int nscenes = getNumScenes();
        int ret = -1;
        for (int i = 0; i < nscenes; i++) {
            XpImageScene is = getScene(i);
            if (is != null) {
                ret = is.removeImageLayer(layer);
            }

            // error occurred so cleanup nothing more to do
            if (ret == -1) {
                break;
            }
        }

        if (ret != -1) {
            // force a render update on the removal
            refreshContents();
            repaint();
        }

        return ret;

    }

    /**
     * Method used to add a layer of image on top of every image in the scene list
     * maintained by this viewport. This method differs from the addImage
     * mechanisms in that it does not add new scenes or frames. It adds an image
     * layer to all existing scenes with or without multiImageOp loaded.
     * 
     * @param imgs an array of new images to place like positioned layers into
     * the viewport scenes. Note: that the number of images in the array should
     * not exceed that of the number of scenes.
     */
    public int addImageLayer(XpMedicalImage[] imgs) {
        // Pairs imgs[i] with scene i; extra images are ignored and extra scenes get no layer.
        int len = Math.min(getNumScenes(), imgs.length);
        for (int i = 0; i < len; i++) {
            XpImageScene is = getScene(i);
            // the image pixel attributes for the image layer.
            XpImageLayer il = null;
            // shared state attributes
            if (isSharedRenderAttributes()) {
                // In shared mode the new layer's index is the scene's current layer count, and all
                // scenes with that count share one pixel attribute set from layerIPA.
                int nlayers = is.getNumLayers();
                if (layerIPA[nlayers] == null) {
                    layerIPA[nlayers] = new XpImagePixelAttributes();
                }
                il = new XpImageLayer(imgs[i], layerIPA[nlayers]);
            }
            // implicit layer IPA
            else {
                il = new XpImageLayer(imgs[i]);
            }
            is.addImageLayer(il);

            // set the default windowing parameters
            if (imgs[i] != null) {
                il.setWindowing(imgs[i].getDefaultWindowWidth(), imgs[i].getDefaultWindowLevel());
            }
        }

        // determine the index of the added layer
        XpImageScene is = getScene(0);
        int layer = is != null ? is.getNumLayers() - 1 : -1;
        // update the current scene in the viewport renderer
        updateXpVisualComponents();
        // return the added layer number for clients
        return layer;
    }

    // [--Begin Dynamic Multi-Frame Load Capable section-]

    public int addImage(XjImage image) {
        return addImage(XjMedicalImage.createImage(image));
    }

    public int addImage(XpMedicalImage image) {
        // can't do anything if cine is running or a multiImageOp is loaded
        if (getCine() || multiImageOp != null) {
            return -1;
        }

        XpImageScene m = createScene(image);
        // Without an op this also grows orgSceneList, since both names refer to one list.
        sceneList.add(m);
        // The first image added to an empty viewport becomes the displayed frame.
        if (getFrameIndex() == -1) {
            setFrameIndex(0);
        }

        // Index of the appended frame.
        return getNumFrames() - 1;
    }

    public int addImages(XjImage[] images) {
        return addImages(XjMedicalImage.createImages(images));
    }

    /**
     * Method used for adding a new image and scene to the array of images
     * maintained by this viewport. 
     *
     * @param images the new image and scene to insert.
     *
     * @return the index location where the item was added, or -1 if cine is in
     * progress or a multiImageOp is loaded.
     */
    public int addImages(XpMedicalImage[] images) {
        // can't do anything if cine is running or a multiImageOp is loaded
        if (getCine() || multiImageOp != null) {
            return -1;
        }

        int oldLength = getNumFrames();
        for (int i = 0; i < images.length; i++) {
            XpImageScene m = createScene(images[i]);
            sceneList.add(m);
        }
        if (getFrameIndex() == -1) {
            setFrameIndex(0);
        }
        // Index of the first appended frame; e.g. 3 frames plus 2 returns 3.
        return oldLength;
    }

    public int addImage(XjImage image, int index) {
        return addImage(XjMedicalImage.createImage(image), index);
    }

    public int addImage(XpMedicalImage image, int index) {
        // can't do anything if cine is running or a multiImageOp is loaded
        if (getCine() || multiImageOp != null) {
            return -1;
        }

        XpImageScene m = createScene(image);
        sceneList.add(index, m);
        // Shifts the index so the same scene stays displayed; since the shown scene does not
        // change, no listener is notified.
        if (index <= frameIndex) {
            frameIndex++;
        }
        return index;
    }

    public int addImages(XjImage[] images, int index) {
        return addImages(XjMedicalImage.createImages(images), index);
    }

    /**
     * Method used for adding a new array of images and scenes to the array of
     * images maintained by this viewport. 
     *
     * @param images the new image array and scenes to insert.
     *
     * @return the index location where the items was added, or -1 if cine is in
     * progress or a multiImageOp is loaded.
     */
    public int addImages(XpMedicalImage[] images, int index) {
        // can't do anything if cine is running or a multiImageOp is loaded
        if (getCine() || multiImageOp != null) {
            return -1;
        }

        // have to reverse the order as this takes images
        // and adds them consecutively starting at the specified index
        // otherwise the order of the images would be backwards
        for (int i = images.length - 1; i >= 0; i--) {
            XpImageScene m = createScene(images[i]);
            sceneList.add(index, m);
        }
        // Keeps the same scene current after an insert at or before it; e.g. current 4, three
        // images inserted at index 2, current becomes 7.
        if (index <= frameIndex) {
            this.frameIndex += images.length;
        }
        if (getFrameIndex() == -1) {
            setFrameIndex(0);
        }
        return index;
    }

    public int removeImage(int index) {
        // can't do anything if cine is running or a multiImageOp is loaded
        if (getCine() || multiImageOp != null) {
            return -1;
        }

        // An index outside the list throws IndexOutOfBoundsException from the list.
        sceneList.remove(index);
        // Removing a frame before the current one shifts the index down, so the same scene stays
        // current without a frame change notification.
        if (index < frameIndex) {
            frameIndex--;
        } else if (index == frameIndex) {
            // After the removal the scene that followed moves into the current slot. When the
            // removed frame was the last one, frameIndex equals the new count and display wraps to
            // frame 0; e.g. 5 frames, current 4, remove 4 leaves 4 frames and shows frame 0.
            // Removing the only frame makes setFrame(0) clear the display.
            if (frameIndex == getNumFrames()) {
                setFrame(0);
            } else {
                setFrame(frameIndex);
            }
        }
        if (getEndOffset() >= getNumFrames()) {
            setEndOffset(getNumFrames() - 1);
        }
        return index;
    }

    // [--End Dynamic Multi-Frame Load Capable section-]

    /**
     * Method indicates the number of image frames maintained by this component.
     * 
     * @return the number of frames maintained.
     */
    public final int getNumFrames() {
        return getNumScenes();
    }

    /**
     * Set the current displayed frame in the image viewport.
     */
    public final void setFrameIndex(int index) {
        setFrame(index);
    }

    /**
     * Set the current displayed frame in the image viewport.
     * 
     * @param index the frame index denoting the current displayed frame.
     */
    public final void setFrame(int index) {
        int msize = getNumFrames();
        XpImageScene m;
        if (index >= 0 && index < msize) {
            int oldIndex = getFrameIndex();
            m = getScene(index);
            // set current state -> previous scene
            if (currentScene != null && !fixedportIRA) {
                // set pan and zoom states in scene
                XpImageRenderAttributes kir = getMedicalImageVc().getImageRenderAttributes();
                currentScene.setImageRenderAttributes(kir);
            }

            frameIndex = index;
            // set the current scene
            setCurrentScene(m);
            // notify frame index change listeners
            notifyFrameIndexListeners(oldIndex, index);
        } else {
            // Any index outside 0..count-1, including -1, clears the display: frameIndex becomes
            // -1 and the visual component is hidden. Frame index listeners are only notified on a
            // valid index, but slice listeners are notified on both paths.
            frameIndex = -1;
            setCurrentScene(null);
        }
        // notify slice change listeners
        this.notifySliceListeners();
    }

    /**
     * Sets the current displayed frame; same as setFrame.
     *
     * @param offset the current requested offset
     */
    public void setOffset(int offset) {
        setFrame(offset);
    }

    /**
     * Method used to set the initial displayed frame when cine is in progress.
     * 
     * @param offset the frame at which the initial offset is set making the offset
     * the starting frame displayed.
     */
    public final void setStartOffset(int offset) {
        getNumFrames();
        // Accepted only within 0..end offset; other values are ignored.
        if (offset <= _cineEndOffset && offset >= 0) {
            _cineStartOffset = offset;
        }
    }

    /**
     * Method which indicates the initial displayed frame when cine is in progress.
     * 
     * @return the initial frame displayed during cine.
     */
    public final int getStartOffset() {
        return _cineStartOffset;
    }

    /**
     * Method used to set the final displayed frame when cine is in progress.
     *
     * @param offset the frame at which the final offset is set making the offset
     * the ending frame displayed.
     */
    public final void setEndOffset(int offset) {
        int n = getNumFrames();
        // Accepted only within start offset..count-1; other values are ignored.
        if (offset >= _cineStartOffset && offset < n) {
            _cineEndOffset = offset;
        }
    }

    /**
     * Method which indicates the final displayed frame when cine is in progress.
     * 
     * @return the final frame displayed during cine.
     */
    public final int getEndOffset() {
        return _cineEndOffset;
    }

    /**
     * Method returns the frame index of the currently displayed frame. 
     * 
     * @return the integer frame index of the current frame or -1 .
     */
    @Override
    public final int getFrameIndex() {
        return frameIndex;
    }

    /**
     * Method returns the XpImage currently maintained by the viewport corresponding
     * to the current frame index.
     * 
     * @return the XpImage item.
     */
    public final XpImage getFrame() {
        int idx = getFrameIndex();
        return getFrame(idx);
    }

    @Override
    public XpImage getImageAt(int idx) {
        // Reads sceneList, so with an op this returns op output images. An index of -1 returns
        // null.
        if (idx >= 0 && idx < getNumScenes()) {
            return ((XpImageScene) sceneList.get(idx)).getFrame();
        }

        return null;
    }

    /**
     * Method returns the XpImage specified by the frame from the image list
     * maintained by this viewport.
     * 
     * @param idx the frame at the index
     * 
     * @return the XpImage item.
     */
    public final XpImage getFrame(int idx) {
        return getImageAt(idx);
    }

    // ---------
    // --Begin RoiObjectCapable methods
    // ---------

    /**
     * Method used to add ROIs to the current displayed frame.
     * 
     * @param m the ROI to add.
     */
    public void add(RoiActor m) {
        // Ignored during cine or when no frame is shown. lastRoi is updated only when the ROI is
        // actually added.
        if (getCine()) {
            return;
        }
        if (currentScene != null) {
            lastRoi = m;
            currentScene.add(m);
            updateXpVisualComponents();
        }
    }

    /**
     * Method used to remove an ROI from this viewport instance.
     * 
     * @param m the ROI to remove.
     * 
     * @return true indicates the specified ROI was found and removed, else false.
     */
    public boolean remove(RoiActor m) {
        // Searches the current scene first, then every displayed scene, then the source scenes
        // when an op is loaded. Only a hit in the current scene refreshes the visual component.
        if (currentScene != null) {
            boolean b = currentScene.remove(m);
            if (b) {
                updateXpVisualComponents();
                return true;
            }
        }

        // fall back
        int nScenes = getNumScenes();
        for (int i = 0; i < nScenes; i++) {
            XpImageScene is = getScene(i);
            boolean result = is != null && is.remove(m);
            if (result) {
                return true;
            }
        }

        // handle multi-image operation scenes
        if (multiImageOp != null) {
            nScenes = orgSceneList.size();
            for (int i = 0; i < nScenes; i++) {
                XpImageScene is = (XpImageScene) orgSceneList.get(i);
                boolean result = is != null && is.remove(m);
                if (result) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Method returns the ROI items associated with the current frame.
     * 
     * @return a list of ROIs.
     */
    public java.util.List getRois() {
        // Null when no frame is displayed.
        if (currentScene != null) {
            return currentScene.getRois();
        } else {
            return null;
        }
    }

    /**
     * Method indicates the last ROI added to this instance.
     * 
     * @return the ROI item.
     */
    public RoiActor getRoi() {
        return lastRoi;
    }

    // ---------
    // --Begin UserAnnotationCapable methods
    // ---------

    /**
     * Method used to add XpUserAnnotation models to this viewport.
     * 
     * @param m the XpUserAnnotation to add.
     */
    public void add(XpUserAnnotationModel m) {
        if (getCine()) {
            return;
        }
        if (currentScene != null) {
            currentScene.add(m);
        }
        // Runs even with no current scene, which keeps the visual component hidden.
        updateXpVisualComponents();
    }

    /**
     * Method used to remove an XpUserAnnotation from this viewport instance.
     * 
     * @param m the XpUserAnnotation to remove.
     * 
     * @return true indicates the specified XpUserAnnotation was found and
     * removed, else false.
     */
    public boolean remove(XpUserAnnotationModel m) {
        if (currentScene != null) {
            boolean b = currentScene.remove(m);
            if (b) {
                updateXpVisualComponents();
                return true;
            }
        }

        // fall back
        int nScenes = getNumScenes();
        for (int i = 0; i < nScenes; i++) {
            XpImageScene is = getScene(i);
            boolean result = is != null && is.remove(m);
            if (result) {
                return true;
            }
        }

        // handle multi-image operation scenes
        if (multiImageOp != null) {
            nScenes = orgSceneList.size();
            for (int i = 0; i < nScenes; i++) {
                XpImageScene is = (XpImageScene) orgSceneList.get(i);
                boolean result = is != null && is.remove(m);
                if (result) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Method returns the XpUserAnnotations associated with the current frame.
     * 
     * @return a list of XpUserAnnotations.
     */
    public java.util.List getUserAnnos() {
        if (currentScene != null) {
            return currentScene.getUserAnnos();
        } else {
            return null;
        }
    }

    // ---------
    // --Begin private methods
    // ---------

    /*
     * Method used internally to set the current scene maintained by this object.
     */
    private void setCurrentScene(XpImageScene s) {
        currentScene = s;
        updateXpVisualComponents();
    }

    /*
     * Method used to update the visual state of the renderers and components
     * making up the XpImageViewport based on the current frame transitions.
     */
    private void updateXpVisualComponents() {
        XpMedicalImage2DVc mivc = getMedicalImageVc();
        // With no current scene the visual component is hidden and nothing else is updated.
        if (currentScene == null) {
            mivc.setVisible(false);
            return;
        }
        mivc.setVisible(true);
        int imageIndex = getFrameIndex();
        XpImage image = getFrame();
        if (image == null || image != lastXpImage) {
            XpDicomObject dicomSource = null;
            // Op output images are not DICOM objects, so the op supplies the DICOM source for the
            // frame index. A source image is used as its own DICOM source only when it is an
            // XpMedicalImage.
            if (multiImageOp != null) {
                dicomSource = multiImageOp.getDicomSource(imageIndex);
            } else if (image instanceof XpMedicalImage) {
                dicomSource = (XpDicomObject) image;
            }
            mivc.setMedicalImage(image, dicomSource);
            lastXpImage = image;
            // reapply the annotation state for the new image
            if (image != null) {
                // Recorded annotation group and item choices are reapplied to each newly pushed
                // image.
                annoState.applyMIVC(mivc);
            }
        }
        List imgLayers = currentScene.getImageLayers();
        mivc.setImageLayers(imgLayers);
        // use the common set renderer attributes
        XpImageRenderAttributes ira = portIRA;
        // Shared mode renders with portIRA; otherwise it renders with the scene's own attributes.
        if (!fixedportIRA) {
            ira = currentScene.getImageRenderAttributes();
        }
        mivc.setImageRenderAttributes(ira);
        syncScene();
    }

    /*
     * Scene factory method for creating a image scene from an image. With shared
     * render attributes the scene uses the viewport's attributes.
     */
    private XpImageScene createScene(XpImage img) {
        XpImageScene is = null;
        // The shared flag is read when a scene is created, so changing it later does not affect
        // existing scenes.
        if (isSharedRenderAttributes()) {
            is = new XpImageScene(img, portIRA);
        } else {
            is = new XpImageScene(img);
        }

        // pass component additions and removals of the scene up to the
        // viewport's listeners
        is.addPropertyChangeListener("COMPONENT_ADDED", componentPCL);
        is.addPropertyChangeListener("COMPONENT_REMOVED", componentPCL);

        return is;
    }

    /*
     * factory method used to create and linear array of scenes from an array of
     * images.
     */
    private List createScenes(XpImage[] imgs) {
        int len = 0;
        if (imgs != null) {
            len = imgs.length;
        }
        List scenes = new ArrayList();
        for (int i = 0; i < len; i++) {
            // In shared mode the first image's default windowing seeds portIRA. Only index 0 is
            // checked, so a null first image leaves portIRA windowing unchanged.
            if (fixedportIRA && i == 0) {
                XpImage mi = imgs[i];
                if (mi != null) {
                    double defWL = mi.getDefaultWindowLevel();
                    double defWW = mi.getDefaultWindowWidth();
                    portIRA.setWindowing(defWW, defWL);
                }
            }
            XpImageScene m = createScene(imgs[i]);
            scenes.add(i, m);
        }
        return scenes;
    }

    /*
     * Sets up the multi-image op display chain for the given images.
     */
    private void setupMultiImageOp(XpMedicalImage[] images) {
        // The op must receive its frames before its frame count is read in
        // createMultiImageOpImages.
        multiImageOp.setFrames(images);
        // setup the output frames using the multiImageOp.
        XpImage[] miopImages = createMultiImageOpImages();
        sceneList = createScenes(miopImages);
    }

    /*
     * Creates the output images of the multi-image op.
     */
    private XpImage[] createMultiImageOpImages() {
        // The number of outputs comes from the op and need not equal the number of source images.
        int numFrames = multiImageOp.getNumFrames();
        XpImage[] miopImages = new XpImage[numFrames];
        for (int i = 0; i < numFrames; i++) {
            miopImages[i] = new XpViewport.MultiImageOpImage(multiImageOp, i);
        }
        return miopImages;
    }

    // ---------
    // --Begin ColorMapCapable methods
    // ---------

    /**
     * Method used to set an external colormap for the image currently being
     * viewed.
     * 
     * @param cMap the colormap entries.
     */
    @Override
    public void setColorMap(int[] cMap) {
        super.setColorMap(cMap);
        // Only the base layer (0) colormap is copied into scene attributes; other layers are left
        // to super.
        int layer = getMedicalImageVc().getImageVc().getImageLayer();
        if (layer == 0) {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            // super.setColorMap stores the colormap in the viewport attributes. It is copied from
            // there into the current scene, or written back to the viewport when no frame is
            // shown.
            IndexColorModel icm = kir.getColormap();
            if (currentScene != null) {
                kir = currentScene.getImageRenderAttributes();
                kir.setColormap(icm);
                currentScene.setImageRenderAttributes(kir);
            } else {
                kir.setColormap(icm);
                setImageRenderAttributes(kir);
            }
        }
    }

    // ---------
    // --Begin CineCapable methods
    // ---------

    /**
     * Accessor indicating whether this image is in a "cine" loop.
     *
     * @return true if frames are being updated as part of an automated
     *         "cine" loop.
     */
    public final boolean getCine() {
        return _cineOn;
    }

    /**
     * @return cine frame-rate (frames per second).
     */
    public final int getCineRate() {
        return _cineRate;
    }

    /**
     * Accessor to return the current frame offset; same as getFrameIndex.
     */
    public final int getOffset() {
        return getFrameIndex();
    }

    private Object prevInterpolationHint = null;

    /**
     * Controls whether this image is in a "cine" loop. Frame content is updated at
     * regular intervals controlled by the cine rate.
     */
    public final void setCine(boolean cine) {
        boolean prevCine = getCine();
        _cineOn = cine;
        // The interpolation hint is saved only on an off-to-on transition.
        if (!prevCine && cine) {
            prevInterpolationHint = getInterpolationHint();
            setInterpolationHint(cineQuality);
            projector.setCineRate(getCineRate());
            projector.start();
        }
        // Runs on every call with false, even when cine was already off, restoring the last saved
        // hint. That hint is null before cine has ever started.
        if (!cine) {
            setInterpolationHint(prevInterpolationHint);
            projector.stopProjection();
        }
        this.repaint();
        firePropertyChange("Cine", prevCine, cine);

    }

    /**
     * Sets the cine frame-rate. Frame content is updated at regular intervals.
     *
     * @param rate number of frames/second to update.
     */
    public final void setCineRate(int rate) {
        int oldRate = getCineRate();
        // No change and no event when the rate is unchanged.
        if (rate == oldRate) {
            return;
        }
        _cineRate = rate;
        if (projector != null) {
            projector.setCineRate(rate);
        }
        firePropertyChange("CineRate", oldRate, rate);
    }

    public final void setCineMode(int cineMode) {
        _cineMode = cineMode;
    }

    public final int getCineMode() {
        return _cineMode;
    }

    /**
     * @return the max frame-number of all the images being viewed.
     */
    public final int getMaxFrame() {
        // Returns the frame count, not the last index; paging uses it as the wrap modulus.
        return getNumFrames();
    }

    public final int getCineSkip() {
        return cineSkip;
    }

    public final void setCineSkip(int cineSkip) {
        this.cineSkip = cineSkip;
    }

    public final int getNumberShown() {
        return 1;
    }

    /**
     * @return true if the viewport repaints automatically on each update.
     */
    public final boolean getUpdateImmediate() {
        return isAutoRepaint();
    }

    public final void setUpdateImmediate(boolean updateImmediate) {
        setAutoRepaint(updateImmediate);
    }

    // -------
    // --Begin public annotation processing methods
    // -------
    /**
     * Method used to set default annotation groupings. This method passes the
     * annotation state information to the XpMedicalImage2DVc.
     */
    @Override
    public void setAnnotationGroup(String agName, boolean activate) {
        getMedicalImageVc().setAnnotationGroup(agName, activate);
        annoState.setAnnotationGroup(agName, activate);
    }

    /**
     * Method used to set individual annotation items. This method passes the
     * annotation state information to the XpMedicalImage2DVc.
     */
    @Override
    public void setAnnotationItems(String[] annoItems, boolean activate) {
        getMedicalImageVc().setAnnotationItems(annoItems, activate);
        annoState.setAnnotationItems(annoItems, activate);
    }

    // -------
    // --Begin public image sequence processing methods
    // -------

    /**
     * Method used to add a XpImageOp to the ImageRenderAttributes maintained
     * by this viewport.
     * 
     * @param imageOp the operation to add.
     */
    public final void addImageOp(XpImageOp imageOp) {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        kir.addImageOperation(imageOp);
        setImageRenderAttributes(kir);
        if (isAutoRepaint()) {
            repaint();
        }
        firePropertyChange("IMAGEOP_ADDED", null, imageOp);
    }

    /**
     * Method returns the list of XpImageOp items maintained by this viewport.
     * 
     * @return a list of XpImageOp items.
     */
    public final java.util.List getImageOps() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return kir.getImageOperations();
    }

    /**
     * Method used to clear the list of XpImageOp items maintained by this
     * viewport.
     */
    public final void clearImageOps() {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        kir.clearImageOperations();
        setImageRenderAttributes(kir);
        if (isAutoRepaint()) {
            repaint();
        }
        firePropertyChange("IMAGEOPS_CLEARED", null, this);
    }

    /**
     * Method is used to set the XpMultiImageOp processing chain.
     * 
     * @param multiImageOp the operator used to process logical image collections.
     */
    public final void setMultiImageOp(XpMultiImageOp multiImageOp) {
        if (getCine()) {
            return;
        }

        // A null op switches back to the source scenes on the next load.
        if (this.multiImageOp != null) {
            this.multiImageOp.removePropertyChangeListener("MULTI_IMAGE_OP_SYNC", miopSyncPCL);
        }
        this.multiImageOp = multiImageOp;
        loadMultiImageOp();

        // register a PCL to listen for sync changes and reflect these changes
        // to the viewport
        if (multiImageOp != null) {
            multiImageOp.addPropertyChangeListener("MULTI_IMAGE_OP_SYNC", miopSyncPCL);
        }
    }

    /*
     * Method used to load the multiImageOp if the viewport is in the correct state.
     */
    private void loadMultiImageOp() {
        // With no images loaded nothing is rebuilt, but a repaint is still requested.
        if (orgSceneList.size() > 0) {
            lastXpImage = null;
            // kill off old annotation generator state
            getMedicalImageVc().getAnnotationGenerator().reset();
            // multi-imageOp scenes
            if (multiImageOp != null) {
                setupMultiImageOp(getImages());
            }
            // vanilla image scenes
            else {
                sceneList = orgSceneList;
            }
            // Loading or changing the op always restarts at frame 0.
            setFrame(0);
            // Assigned directly, so it is set even when it falls below the start offset.
            _cineEndOffset = getNumFrames() - 1;
        }

        auto_repaint();
    }

    /**
     * Method is used to get the current multiImageOp processing chain.
     * 
     * @return the current operator.
     */
    public final XpMultiImageOp getMultiImageOp() {
        return multiImageOp;
    }

    /**
     * Method used to determine if this viewport instance maintains a shared state
     * with its underlying image scenes.
     * 
     * @return true indicates this it is using a shared state, else false.
     */
    public final boolean isSharedRenderAttributes() {
        return fixedportIRA;
    }

    /**
     * Method used to set the shared state between this viewport and its scenes.
     * When shared, the viewport's render attributes are applied to the image
     * visual component.
     * 
     * @param sharedRenderAttributes
     */
    public final void setSharedRenderAttributes(boolean sharedRenderAttributes) {
        // Only scenes created afterwards use portIRA; existing scenes keep their own attributes.
        // Turning sharing off does not change the visual component's attributes.
        fixedportIRA = sharedRenderAttributes;
        if (fixedportIRA) {
            getMedicalImageVc().setImageRenderAttributes(portIRA);
        }
    }

    /*
     * Dispatches the frame index change on the Swing event thread.
     */
    private void notifyFrameIndexListeners(int oldIndex, int newIndex) {
        // The same dispatcher instance is reused for every change and is run later on the Swing
        // event thread.
        frameDispatcher.setValues(this, newIndex);
        SwingUtilities.invokeLater(frameDispatcher);
    }

    // --------------
    // --Begin private classes
    // --------------

    /*
     * Class XpImageViewport custom keyboard and mouse management class.
     * handles mouse wheel paging as well as paging key strokes.
     */
    private static class KeyboardWheelManager extends KeyAdapter implements MouseWheelListener {
        private XpImageViewport vp = null;
        private XpImage2DVc mi = null;
        /**
         * Read once when the class is loaded from jami.mousewheel.scrollunits, with a default of
         * 1. A non-integer value throws NumberFormatException during class initialization.
         */
        private final static int UNITS = Integer
                .parseInt(XpPropertiesManager.getProperty("jami.mousewheel.scrollunits", "1"));

        /*
         * Constructor for the manager object.
         */
        public KeyboardWheelManager(XpImageViewport vp, XpImage2DVc mi) {
            this.vp = vp;
            this.mi = mi;
            mi.addKeyListener(this);
            mi.addMouseWheelListener(this);
        }

        /*
         * Event event handler for mouse wheel paging.
         */
        public void mouseWheelMoved(MouseWheelEvent mwe) {
            // Paging needs more than one frame, which also keeps the wrap modulus non-zero. Only
            // the sign of the wheel rotation is used; each event pages by UNITS.
            if (vp.isMouseWheelPaging() && vp.getNumFrames() > 1) {
                // page by the configured number of units in the wheel direction
                int units = mwe.getUnitsToScroll();
                if (units > 0) {
                    forward(UNITS);
                }
                if (units < 0) {
                    back(UNITS);
                }
            }
        }

        /*
         * Advances n frames, wrapping around after the last frame.
         */
        private void forward(int n) {
            int frameIdx = vp.getFrameIndex();
            int nFrames = vp.getMaxFrame();
            // Wraps past the last frame with a modulus; e.g. 10 frames, index 8, n=3 gives 11 % 10
            // = 1. With no frame shown (-1) and n=1 this gives frame 0.
            frameIdx = (frameIdx + n) % nFrames;
            vp.setFrame(frameIdx);
            vp.repaint();
        }

        /*
         * Steps back n frames, wrapping around before the first frame.
         */
        private void back(int n) {
            int frameIdx = vp.getFrameIndex() - n;
            int nFrames = vp.getMaxFrame();
            // Wraps once below zero; e.g. 10 frames, index 1, n=3 gives -2, then 10 + (-2) = 8.
            frameIdx = frameIdx < 0 ? nFrames + frameIdx : frameIdx;
            vp.setFrame(frameIdx);
            vp.repaint();
        }

        /*
         * Event handler for general key events. Maps paging keys to their respective
         * actions.
         */
        @Override
        public void keyPressed(KeyEvent ke) {
            int key = ke.getKeyCode();
            // Page Down and Page Up step one frame with wrap-around; Home and End jump to the
            // first and last frame. This only applies when more than one frame is loaded.
            if (vp.isKeyboardPaging() && vp.getNumFrames() > 1) {
                if (key == KeyEvent.VK_PAGE_DOWN) {
                    forward(1);
                } else if (key == KeyEvent.VK_PAGE_UP) {
                    back(1);
                } else if (key == KeyEvent.VK_HOME) {
                    vp.setFrame(0);
                    vp.repaint();
                } else if (key == KeyEvent.VK_END) {
                    int nFrames = vp.getMaxFrame();
                    vp.setFrame(nFrames - 1);
                    vp.repaint();
                }
            }
        }
    }

    /**
     * Notifies the registered slice listeners of the slice of the currently
     * displayed frame.
     */
    protected void notifySliceListeners() {
        int len = sliceListeners.size();
        if (len > 0) {
            // The slice is read from the visual component's frame, which setFrame has already
            // updated. Listeners receive null when no image is shown.
            XpImage mi = getMedicalImageVc().getFrame();
            XpSlice activeSlice = null;
            if (mi != null) {
                activeSlice = mi.getSlice();
            }
            for (int i = 0; i < len; i++) {
                SliceListener sl = (SliceListener) sliceListeners.get(i);
                sl.setActiveSlice(this, activeSlice);
            }
        }
    }

    /**
     * @param sl registers the supplied object to receive updates for any changes in
     * the activeFrame.
     */
    public void addSliceListener(SliceListener sl) {
        // A listener is registered at most once.
        if (sliceListeners.contains(sl)) {
            return;
        }
        sliceListeners.add(sl);
    }

    /**
     * De-registers sliceListener from further updates.
     */
    public void removeSliceListener(SliceListener sl) {
        sliceListeners.remove(sl);
    }

    /**
     * Looks up all the slices to determine the frame that's closest to the
     * supplied slice. Sets this frame active.
     */
    public void setActiveSlice(XpSlice slice) {
        // determine closest...
        int closestIdx = 0;
        double closestDist = Double.MAX_VALUE;
        // this could be a param:
        CPoint ul = slice.ul;
        int nFrames = getNumFrames();
        for (int i = 0; i < nFrames; i++) {
            XpImage image = getFrame(i);
            XpSlice miSlice = image.getSlice();
            double dist = miSlice.getPointToSliceDistance(ul);
            if (dist < closestDist) {
                closestDist = dist;
                closestIdx = i;
            }
        }
        setFrame(closestIdx);
        repaint();
    }

    /**
     * Sets the slice at the specified client-controlled index active.
     */
    public void setActiveSliceIndex(int sliceIndex) {
        int nSlices = getMaxFrame();
        // Out-of-range indices are ignored rather than clearing the display.
        if (sliceIndex >= 0 && sliceIndex < nSlices) {
            setFrame(sliceIndex);
            repaint();
        }
    }

    /**
     * @return index into the SliceControlled structure that defines the currently
     *         active slice.
     */
    public int getActiveSliceIndex() {
        return getFrameIndex();
    }

    /**
     * Returns an array of XpSlice objects describing the set of image planes/cuts
     * available.
     *
     * @return an array of XpSlice objects.
     */
    public XpSlice[] getSlices() {
        // Every frame must have an image; getSlice(int) tolerates missing images instead.
        int nFrames = getNumSlices();
        XpSlice[] slices = new XpSlice[nFrames];
        for (int i = 0; i < nFrames; i++) {
            XpImage image = getFrame(i);
            XpSlice miSlice = image.getSlice();
            slices[i] = miSlice;
        }
        return slices;
    }

    /**
     * Returns XpSlice (if any) at specified index. May return a "null" XpSlice.
     * 
     * @return may return null.
     */
    public XpSlice getSlice(int idx) {
        XpSlice slice = null;
        XpImage image = getFrame(idx);
        if (image != null) {
            slice = image.getSlice();
        }
        return slice;
    }

    public int getNumSlices() {
        return getNumFrames();
    }

    /**
     * Accessor for variable indicating the "default" cine-mode interpolation
     * property for rendering this image. May be used by rendering context when
     * entering a cine-state.
     * 
     * @return one of VALUE_INTERPOLATION_NEAREST_NEIGHBOR,
     *         VALUE_INTERPOLATION_BILINEAR, VALUE_INTERPOLATION_BICUBIC. May return
     *         the default - VALUE_INTERPOLATION_BILINEAR.
     */
    public final Object getCineQuality() {
        return cineQuality;
    }

    /**
     * Setter for variable indicating the "default" cine-mode interpolation property
     * for rendering this image. May be used by rendering context when entering a
     * cine-state.
     * 
     * @param cineQuality one of the interpolation hint values; other values are
     * ignored.
     */
    public final void setCineQuality(Object cineQuality) {
        // we only allow certain type values, so let's validate
        if (cineQuality == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
                || cineQuality == RenderingHints.VALUE_INTERPOLATION_BILINEAR
                || cineQuality == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
            this.cineQuality = cineQuality;
        }
    }

    public final boolean isKeyboardPaging() {
        return keyboardPaging;
    }

    /**
     * @param keyboardPaging
     */
    public final void setKeyboardPaging(boolean keyboardPaging) {
        this.keyboardPaging = keyboardPaging;
    }

    public final boolean isMouseWheelPaging() {
        return mousewheelPaging;
    }

    public final void setMouseWheelPaging(boolean mousewheelPaging) {
        this.mousewheelPaging = mousewheelPaging;
    }

    // --------------
    // --Begin private classes
    // --------------
    private static class AnnotationState {
        /**
         * Records the last activated annotation group and the latest state of each item, so they
         * can be reapplied to every newly displayed image. Deactivating a group does not clear the
         * recorded group.
         */
        private String agm = null;
        private Map aim = new HashMap();
        /**
         * Reused one-element array for applying the recorded items one at a time.
         */
        private String[] singleItem = new String[1];

        public final void setAnnotationGroup(String agName, boolean activate) {
            if (activate) {
                agm = agName;
            }
        }

        public final void setAnnotationItems(String[] annoItems, boolean activate) {
            for (int i = 0; i < annoItems.length; i++) {
                Boolean b = activate ? Boolean.TRUE : Boolean.FALSE;
                aim.put(annoItems[i], b);
            }
        }

        public final void clear() {
            agm = null;
            aim.clear();
        }

        public final void applyMIVC(XpMedicalImage2DVc mivc) {
            // (1) apply the annotation group
            if (agm != null) {
                mivc.setAnnotationGroup(agm, true);
            }

            // (2) apply the annotation item modifications
            Iterator i = aim.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                singleItem[0] = (String) me.getKey();
                Boolean value = (Boolean) me.getValue();
                mivc.setAnnotationItems(singleItem, value.booleanValue());
            }
        }
    }

    // ===============================================
    // Begin CPI Methods
    // ===============================================

    public final void setCPI(XpCPI cpi) {
        // (I) Look for changes in the viewing attributes

        double oldZoom = getZoom();
        // Old values are captured before the CPI is applied, so property events report only the
        // net change.
        double oldMin = getWinMin();
        double oldMax = getWinMax();
        double oldPanX = getPanX();
        double oldPanY = getPanY();
        Point2D oldPan = new Point2D.Double(oldPanX, oldPanY);

        // (II) Applies the cpi information
        // need to clear out all display shutters
        // and reset ImageRenderAttributes
        // before applying new CPI.
        clearGraphics();
        XpImageRenderAttributes ira = getImageRenderAttributes();
        ira.reset();
        cpi.applyCPI(sceneList);

        // check for shutters in either viewing
        // of dicom header
        XpCPI.BitmapDisplayShutter bds = cpi.getBitmapDisplayShutter();
        if (bds != null) {
            XpCPI.applyBitmapDisplayShutter(bds, ira);
        }

        // Shutter index 1 is the clip shape and 0 is the image clip, matching the indices that
        // getCPI writes.
        XpCPI.DisplayShutter ds = cpi.getDisplayShutter(1);
        XpCPI.DisplayShutter ids = cpi.getDisplayShutter(0);
        if (ds != null || ids != null) {
            XpCPI.applyCPI(cpi, this);
        }

        // Update the viewing attributes of the viewport
        XpImageScene is = getScene(0);
        if (is != null) {
            ira = is.getImageRenderAttributes();
        } else {
            ira = null;
        }

        // (III) Look for changes in the viewing attributes

        updateXpVisualComponents();
        double zoom = getZoom();
        double min = getWinMin();
        double max = getWinMax();
        double panX = getPanX();
        double panY = getPanY();
        Point2D pan = new Point2D.Double(panX, panY);
        if (oldZoom != zoom) {
            firePropertyChange("zoom", oldZoom, zoom);
        }
        if (oldMin != min) {
            firePropertyChange("winMin", oldMin, min);
        }
        if (oldMax != max) {
            firePropertyChange("winMax", oldMax, max);
        }
        // A pan event fires when either coordinate changes.
        if (((panX != oldPanX) || (panY != oldPanY))) {
            firePropertyChange("pan", oldPan, pan);
        }
    }

    /**
     * Creates a CPI describing the current presentation state of the scenes and
     * display shutters of this viewport.
     */
    public final XpCPI getCPI() {
        Dimension d = getMedicalImageVc().getImageVc().getSize();
        boolean sharedIRA = isSharedRenderAttributes();
        // Ensure that visible attributes are synced up
        // if sharedIRA is in effect
        if (sharedIRA) {
            // sync up all scenes with the attributes
            // presented in the view port
            int len = getNumScenes();
            for (int i = 0; i < len; i++) {
                XpImageScene is = getScene(i);
                if (null != is) {
                    is.getImageRenderAttributes().set(portIRA);
                }
            }
        }
        XpCPI cpi = XpCPI.createCPI(sceneList, d, sharedIRA);
        // add the display shutters of the viewport
        Shape cs = getClipShape();
        Shape ics = getImageClip();
        if (cs != null) {
            XpCPI.addDisplayShutter(cs, 1, 0, cpi);
        }
        if (ics != null) {
            XpCPI.addDisplayShutter(ics, 0, 0, cpi);
        }
        return cpi;
    }

    @Override
    public void clearGraphics() {
        XpCPI.clearGraphics(sceneList);
        // With an op, source scene graphics are cleared too, not only the output scenes.
        if (multiImageOp != null) {
            XpCPI.clearGraphics(orgSceneList);
        }
        updateXpVisualComponents();
    }

    // ===============================================
    // Begin GSPS Methods
    // ===============================================
    /**
     * Establishes the state of the view port based upon information contain in the
     * GSPS component.
     */
    public final void setGSPS(InputStream gspsStream) {
        XpCPI cpi = XpDMgsps.getCPI(gspsStream);
        // When no CPI is read from the stream, the viewport is left unchanged.
        if (cpi != null) {
            setCPI(cpi);
            refreshContents();
        }
    }

    /**
     * @return the GSPS object that corresponds to the current state of
     *         this view port.
     */
    public final InputStream getGSPS() {
        XpDMgsps gspsFactory = new XpDMgsps(this);
        return gspsFactory.getGSPS();
    }

    // opens a test frame showing the given images
    public static javax.swing.JFrame display(XjImage[] imgs) {
        // Test helper that shows the images in a 512x512 frame.
        javax.swing.JFrame jf = new javax.swing.JFrame("XpImageViewport");
        XpImageViewport iv = new XpImageViewport();
        iv.setImages(imgs);
        jf.setContentPane(iv);
        jf.setLocation(100, 100);
        jf.setSize(new java.awt.Dimension(512, 512));
        jf.setVisible(true);
        return jf;
    }

    // opens a test frame showing the given images
    public static javax.swing.JFrame display(XpMedicalImage[] imgs) {
        javax.swing.JFrame jf = new javax.swing.JFrame("XpImageViewport");
        XpImageViewport iv = new XpImageViewport();
        iv.setImages(imgs);
        jf.setContentPane(iv);
        jf.setLocation(100, 100);
        jf.setSize(new java.awt.Dimension(512, 512));
        jf.setVisible(true);
        return jf;
    }

    public final void setImageRenderSettings(XpImageRenderSettings irs) {
        // apply the display settings
        int len = getNumScenes();

        // --(I) Apply the ROIs
        int n = irs.getNumRoiSettings();
        for (int i = 0; i < n; i++) {
            XpImageRenderSettings.RoiSetting s = irs.getRoiSetting(i);
            int[] frames = s.frames;
            RoiActor[] ras = s.rois;
            for (int j = 0; j < frames.length; j++) {
                int idx = frames[j];
                if (idx < 0 || idx >= len) {
                    RuntimeException re = new IndexOutOfBoundsException(
                            "setImageRenderSettings (Roi): Invalid Scene/Image Index=" + idx);
                    throw re;
                }
                XpImageScene is = getScene(idx);
                RoiActor ra = ras[j];
                if (is != null) {
                    is.add(ra);
                }
            }
        }

        // --(II) apply the user annotation
        n = irs.getNumUserAnnoSettings();
        for (int i = 0; i < n; i++) {
            XpImageRenderSettings.UserAnnoSetting s = irs.getUserAnnoSetting(i);
            int[] frames = s.frames;
            XpUserAnnotationModel[] vals = s.uams;
            for (int j = 0; j < frames.length; j++) {
                int idx = frames[j];
                if (idx < 0 || idx >= len) {
                    RuntimeException re = new IndexOutOfBoundsException(
                            "setImageRenderSettings (UserAnnotation): Invalid Scene/Image Index=" + idx);
                    throw re;
                }
                XpImageScene is = getScene(idx);
                XpUserAnnotationModel val = vals[j];
                if (is != null) {
                    is.add(val);
                }
            }
        }

        // --(III) apply the WW/WL
        n = irs.getNumWWWLSettings();
        for (int i = 0; i < n; i++) {
            XpImageRenderSettings.WWWLSetting s = irs.getWWWLSetting(i);
            int[] frames = s.frames;
            double[] wws = s.ww;
            double[] wls = s.wl;
            for (int j = 0; j < frames.length; j++) {
                int idx = frames[j];
                if (idx < 0 || idx >= len) {
                    RuntimeException re = new IndexOutOfBoundsException(
                            "setImageRenderSettings (ww/wl): Invalid Scene/Image Index=" + idx);
                    throw re;
                }
                XpImageScene is = getScene(idx);
                if (is != null) {
                    // The attributes are read, modified and then set back on the scene.
                    XpImageRenderAttributes ira = is.getImageRenderAttributes();
                    ira.setWindowing(wws[j], wls[j]);
                    is.setImageRenderAttributes(ira);
                }
            }
        }

        // --(IV) apply the Pan
        n = irs.getNumPanSettings();
        for (int i = 0; i < n; i++) {
            XpImageRenderSettings.PanSetting s = irs.getPanSetting(i);
            int[] frames = s.frames;
            double[] pxs = s.panX;
            double[] pys = s.panY;
            for (int j = 0; j < frames.length; j++) {
                int idx = frames[j];
                if (idx < 0 || idx >= len) {
                    RuntimeException re = new IndexOutOfBoundsException(
                            "setImageRenderSettings (pan): Invalid Scene/Image Index=" + idx);
                    throw re;
                }
                XpImageScene is = getScene(idx);
                if (is != null) {
                    XpImageRenderAttributes ira = is.getImageRenderAttributes();
                    ira.setPan(pxs[j], pys[j]);
                    is.setImageRenderAttributes(ira);
                }
            }
        }

        // --(V) apply the Zoom
        n = irs.getNumZoomSettings();
        for (int i = 0; i < n; i++) {
            XpImageRenderSettings.ZoomSetting s = irs.getZoomSetting(i);
            int[] frames = s.frames;
            double[] zoom = s.zoom;
            for (int j = 0; j < frames.length; j++) {
                int idx = frames[j];
                if (idx < 0 || idx >= len) {
                    RuntimeException re = new IndexOutOfBoundsException(
                            "setImageRenderSettings (zoom): Invalid Scene/Image Index=" + idx);
                    throw re;
                }
                XpImageScene is = getScene(idx);
                if (is != null) {
                    XpImageRenderAttributes ira = is.getImageRenderAttributes();
                    ira.setZoom(zoom[j]);
                    is.setImageRenderAttributes(ira);
                }
            }
        }

        // --(VI) Inverse video state settings
        n = irs.getNumIVSettings();
        for (int i = 0; i < n; i++) {
            XpImageRenderSettings.IVSetting s = irs.getIVSetting(i);
            int[] frames = s.frames;
            boolean[] iv = s.iv;
            for (int j = 0; j < frames.length; j++) {
                int idx = frames[j];
                if (idx < 0 || idx >= len) {
                    RuntimeException re = new IndexOutOfBoundsException(
                            "setImageRenderSettings (inverse video): Invalid Scene/Image Index=" + idx);
                    throw re;
                }
                XpImageScene is = getScene(idx);
                if (is != null) {
                    XpImageRenderAttributes ira = is.getImageRenderAttributes();
                    ira.setVideoInverted(iv[j]);
                    is.setImageRenderAttributes(ira);
                }
            }
        }

        // --(VII) Color Overlay settings
        n = irs.getNumOverlaySettings();
        for (int i = 0; i < n; i++) {
            XpImageRenderSettings.COverlaySetting s = irs.getCOverlaySetting(i);
            int[] frames = s.frames;
            XpColorOverlay[] co = s.coverlay;
            for (int j = 0; j < frames.length; j++) {
                int idx = frames[j];
                if (idx < 0 || idx >= len) {
                    RuntimeException re = new IndexOutOfBoundsException(
                            "setImageRenderSettings (color overlay): Invalid Scene/Image Index=" + idx);
                    throw re;
                }
                XpImageScene is = getScene(idx);
                if (is != null) {
                    XpImageRenderAttributes ira = is.getImageRenderAttributes();
                    ira.setColorOverlay(co[j]);
                    is.setImageRenderAttributes(ira);
                }
            }
        }

        // The display is refreshed once, after all settings have been applied.
        updateXpVisualComponents();
        this.repaint();
    }

    public void replaceImage(XjImage im, int index) {
        replaceImage(XjMedicalImage.createImage(im), index);
    }

    /**
     * Method used for replacing an image and scene in the array of images 
     * maintained by this viewport without interruption of the current viewport
     * state (e.g. state attributes, etc).
     *
     * @param image the new image and scene to insert.
     *
     * @param index the position index of the image to replace.
     * 
     */
    public void replaceImage(XpMedicalImage image, int index) {

        // This does not check cine or the op state. The index must already exist or the list
        // throws. Without an op this also replaces the entry in orgSceneList.
        XpImageScene m = createScene(image);
        sceneList.set(index, m);
        this.repaint();

    }

}
