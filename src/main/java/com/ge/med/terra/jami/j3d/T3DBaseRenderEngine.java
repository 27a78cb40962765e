package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix3d;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.j3d.mprender.MultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassPolicy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A render engine sets the rendering content and parameters,
 * and provides direct access to the render-buffer(s).
 *
 * A T3DRenderEngine is independent of GL and java3d constraints.
 */
public abstract class T3DBaseRenderEngine 
    implements T3DRenderEngine, T3DRenderEngineDefs, PropertyChangeListener, TaskMonitor
{
    public static final int MAX_VOLUMES = 8;

    /**
     * Monitors notified of task begin, progress and done in insertion order; being a List, a
     * monitor added twice is notified twice.
     */
    private List taskMonitors = new ArrayList();
    /**
     * Carries the camera, view height, clip, perspective, render style, volume and dirty-region
     * events, with this engine as the event source.
     */
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * A set, so adding the same listener twice still notifies it once per notifyChange; HashSet
     * gives no defined notification order.
     */
    private Set changeListeners = new HashSet();
    private boolean debug = false;
    /**
     * Cleared while setVolumeModel swaps a model and set again once the subclass has built its
     * renderable; isT3DReady reports it.
     */
    private boolean t3dReady = false;

    /**
     * Style-dependent multipass algorithm lookup; null until setMultipassMap, and then
     * getMultipassAlgorithm and getSupportedMultipassAlgorithms return null.
     */
    private MultipassMap mpassMap = null;
    /**
     * Integer code for renderStyle, -1 until setRenderStyle is given a different string; with -1
     * each style switch falls to its default, so getPixelBuffer returns null, getBackgroundColor
     * returns 0 and getNumOutputs returns 1.
     */
    private int rstyle = -1;
    private String renderStyle = "";

    /**
     * Pixel rectangle of the output needing a redraw: setOutput and calc_cam reset it to the whole
     * buffer, VOLUME_SLICE events narrow it. The same object is returned by getDirtyRegion and
     * sent as the event value, so later updates show through earlier references.
     */
    private JnRectangle dirtyRegion = new JnRectangle();

    // shuffle the world so that the context is always "thought" to be sized
    //  to the destining buffers constraints
    private int[] rgb_buff = null;
    /**
     * The pixel buffers are row-major with a stride of the buffer width, so pixel (x, y) sits at
     * index y * width + x, as clearPixels indexes them.
     */
    private short[] lum_buff = null; // TODO - change to 'object';
    private short[] outoverlay = null;
    /**
     * Depth buffer owned by this engine; setOutput reallocates it only when width * height
     * changes, so a resize to the same pixel count keeps the old array.
     */
    private short[] zbuffer = null;

    /**
     * Set only by setOutput; they size the view in updateVoxelCamera and clip the dirty region.
     */
    private int outWidth = 0;
    private int outHeight = 0;

    /**
     * Free-form properties kept in a TreeMap, so names are held in sorted order and a null name
     * throws NullPointerException.
     */
    private Map props = new TreeMap();
    /**
     * Packed RGB background used for the volume-rendering and no-render styles; the luminance
     * background instead comes from volume 0's modality.
     */
    private int rgb_background = 0x00000000;

    // initial orientation
    private double[] initialUp = new double[3];
    /**
     * Copied in the constructor from ViewResetAction; configureInitialCamera works on copies from
     * getInitialView and getInitialUp, so its tilt rotation leaves these fields unchanged.
     */
    private double[] initialView = new double[3];

    /**
     * World bounds in RAS, filled from volume 0 by refreshWorldBounds: a corner moved back half a
     * voxel along x and y, and three side vectors each spanning the full volume extent.
     */
    private double[] ulc = new double[3]; // upper-left back corner
    private double[] xside = new double[3]; // x_ras[xdim] * resX ...
    private double[] yside = new double[3]; // x_ras[ydim] * resY ...
    private double[] zside = new double[3]; // x_ras[zdim] * resZ ...

    // Camera parameters:
    // the following volume related parms are ras coords
    private double[] lookPoint = new double[] { 0, 0, 0 };
    /**
     * Default camera: eye 100 units along +z from the origin look point, with +y as up.
     */
    private double[] eyePoint = new double[] { 0, 0, 100 };
    private double[] upVector = new double[] { 0, 1, 0 };
    /**
     * Near and far offsets in RAS along the normalized look direction, measured from the look
     * point; thickness is viewClip[1] - viewClip[0], so the default zeros give thickness 0 and
     * therefore nsteps 0.
     */
    private double[] viewClip = new double[2];
    /**
     * Visible view height in RAS; the width follows from the buffer aspect ratio in
     * updateVoxelCamera, which does nothing to the contexts when this is 0 or less.
     */
    private double viewHeight = 1.0;
    private boolean perspective = false;

    /**
     * Scratch copies of the previous camera, sent as old values in property events; as fields they
     * are reused, so listeners holding them see them overwritten by the next camera change.
     */
    private double[] oldEye_ = new double[3];
    private double[] oldLook_ = new double[3];
    private double[] oldUp_ = new double[3];
    private double[] oldCamera_ = new double[9];
    /**
     * Eye, look point and up packed as nine doubles: 0-2 eye, 3-5 look, 6-8 up, sent with the
     * camera event.
     */
    private double[] camera_ = new double[9];

    // world-to-camera transform -- r,u,v row vectors
    private JnMatrix3d rasCameraTx = new JnMatrix3d();

    /**
     * Per-volume state: loadVolumeModel creates it with the model and volume, and
     * updateVoxelCamera fills the step vectors, look point, clip offsets, sample count and
     * transforms; the private map is a keyed store for any extra per-volume data.
     */
    protected static class VolumeContext // VolumeTransformInfo / TransformInfo
    {
        // current volume
        public XjVolumeInfo volume = null;
        // model of current volume
        public XjVolumeModel vol_model = null;

        // view-space unit steps in voxel-space for x,y,z
        public double[] vox_zdir = new double[3];
        /**
         * updateVoxelCamera first stores these as RAS steps (one pixel right, one pixel up, one
         * sample deep) and rasToVoxels then converts them in place into voxel-space steps.
         */
        public double[] vox_ydir = new double[3];
        public double[] vox_xdir = new double[3];

        // lookpoint in voxel space
        public double[] vox_lookpt = new double[3];

        // distance of view clipping planes in voxel space (offset from lookpt)
        public double[] vox_clipoffsets = new double[2];

        // number of region steps (samples)
        public double nsteps = 0;

        // these are REDUNDANT!!
        // TODO: -- delete these from GLBaseRenderEngine (if C3D doesn't need them!?)
        // voxel2ras
        public CTransform jn_vox2ras = new CTransform();
        // ras2voxel
        public CTransform jn_ras2vox = new CTransform();
        /**
         * Set in updateVoxelCamera to map display coordinates (pixel x, pixel y, sample z) to RAS;
         * jn_ras2disp is computed as its inverse right after.
         */
        public CTransform jn_disp2ras = new CTransform();
        public CTransform jn_ras2disp = new CTransform();
        
        // general data store
        
        private Map data = new HashMap();

        /**
         * Empties only the keyed store; the geometry fields and transforms keep their values.
         */
        public void clear() {
            data.clear();
        }
        
        public Object getData(String key) {
            return data.get(key);
        }

        /**
         * A second call with the same key replaces the earlier value.
         */
        public void setData(String key, Object value) {
            data.put(key, value);
        }

    }

    /**
     * Index i holds volume i's context; loadVolumeModel inserts and removes by position, so
     * removing a volume shifts every later volume down one index.
     */
    private List vctxt = new Vector(); // list of VolumeContext items (1/volume loaded)


    /**
     * Starting view and up directions come from ViewResetAction's vectors; setInitialView and
     * setInitialUp replace them for later calls to configureInitialCamera.
     */
    public T3DBaseRenderEngine()
    {
        // pick up initial orientation from ViewResetAction
        System.arraycopy(ViewResetAction.A_VECTOR.toArray(), 0, initialView, 0, 3);
        System.arraycopy(ViewResetAction.A_UP_VECTOR.toArray(), 0, initialUp, 0, 3);
    }

    /**
     * Shutdown this rendere after which it may not perform any functions...
     *
     * TODO: destroyWindow when "non-offscreen"
     */
    public void shutdown()
    {
        //NOP in this impl
    }

    // MULTIPASS -- experimental
    protected void setMultipassMap(MultipassMap mpassMap)
    {
        // The map gets the current style at once, so it matches a setRenderStyle call made before
        // it was attached; a null argument throws NullPointerException on this line.
        this.mpassMap = mpassMap;
        this.mpassMap.setRenderStyle(getRenderStyle());
    }

    protected MultipassMap getMultipassMap()
    {
        return mpassMap;
    }

    /**
     *  set the transform and volume info
     */
    public void setVolume(XjVolumeInfo volume)
    {
        // Index 0 is the base volume used by getVolume, getTransform, transform and the luminance
        // background.
        setVolume(volume, 0);
    }
    
    public abstract void setVolume(XjVolumeInfo volume, int vol_idx);
    
    /**
     * Returns volume 0's volume, or null when no volume is loaded.
     */
    public XjVolumeInfo getVolume()
    {
        XjVolumeInfo xj_vol = null;
        VolumeContext vc = getVolumeContext(0);
        if(vc != null)
        {
            xj_vol = vc.volume;
        }
        return xj_vol;
    }

    /**
     * Set the volume model to be rendered
     */
    public void setVolumeModel(XjVolumeModel volumeModel)
    {
        // Loads into slot 0, replacing the base volume and so resetting the initial camera and
        // world bounds.
        setVolumeModel(volumeModel, 0);
    }

    public void setVolumeModel(XjVolumeModel volumeModel, int vol_idx)
    {
        // vol_idx may be at most getNumVolumes(); a larger index reaches vctxt.add in
        // loadVolumeModel, which throws IndexOutOfBoundsException. A null model removes the slot
        // instead of loading one.
        setT3DReady(false);
        // delete current scene
        cleanVolumeModel(vol_idx);

        // load this model into shape
        loadVolumeModel(vol_idx, volumeModel);
        // create (new) renderable item for the loaded volume
        newVolumeModel(vol_idx);

        setT3DReady(true);

        // Sent after readiness is restored; after a removal this reports whichever model shifted
        // into the index, or null when none did.
        firePropertyChange("VOLUME_PROPERTY", null, getVolumeModel(vol_idx));

    }

    public XjVolumeModel getVolumeModel()
    {
        return getVolumeModel(0);
    }
    
    public int addVolume(XjVolumeInfo vol)
    {
        // Passes the current count as the new index and returns it; whether that slot then exists
        // depends on the subclass setVolume.
        int vidx = vctxt.size();
        setVolume(vol, vidx);
        return vidx;
    }
    
    public int addVolumeModel(XjVolumeModel volumeModel)
    {
        // Appends at the next index: with two volumes loaded the model goes to index 2 and 2 is
        // returned.
        int vidx = vctxt.size();
        setVolumeModel(volumeModel, vidx);
        return vidx;
    }

    public int removeVolumeModel(int idx)
    {
        // An out-of-range index is ignored. The return value is the new count, e.g. removing index
        // 0 of three volumes returns 2 and the former index 1 becomes index 0.
        if(idx >= 0 && idx < vctxt.size())
        {
            setVolumeModel(null, idx);
        }
        return vctxt.size();
    }
    
    public int getNumVolumes()
    {
        return vctxt.size();
    }
    
    /**
     * The output layer is used directly as the volume index; with no model or volume there the
     * slope is 1.0, so values pass through unscaled.
     */
    public double getRescaleSlope(int renderOutputLayer)
    {
        XjVolumeModel vm = getVolumeModel(renderOutputLayer);
        if(vm != null)
        {
            XjVolumeInfo vol = vm.getVolume();
            if(vol != null)
            {
                double rescaleSlope = XjVolumeUtils.calcVolumeRescaleSlope(vol);
                return rescaleSlope;
            }
        }
        return 1.0;
    }

    /**
     * Falls back to 0.0 when the layer has no model or volume, pairing with the 1.0 slope so
     * values are left unchanged.
     */
    public double getRescaleIntercept(int renderOutputLayer)
    {
        XjVolumeModel vm = getVolumeModel(renderOutputLayer);
        if(vm != null)
        {
            XjVolumeInfo vol = vm.getVolume();
            if(vol != null)
            {
                double rescaleIntercept = XjVolumeUtils.calcVolumeRescaleIntercept(vol);
                return rescaleIntercept;
            }
        }
        return 0.0;
    }
    
    /**
     * Reformat and multivolume styles give one output per loaded volume; every other style,
     * including the unset code -1, gives one output.
     */
    public int getNumOutputs()
    {
        // todo - unify this with Commons3D.getRenderSurfaceCount
        int nouts = 1;
        switch(rstyle)
        {
        case T3D_REFORMAT:
        case T3D_REFORMAT_NN:
        case T3D_REFORMAT_TC:
        case T3D_FUSED_REFORMAT:
        case T3D_CURVED_REFORMAT:
        case T3D_LUMEN_REFORMAT:
        case T3D_MULTIVOLUME_REFORMAT:
        case T3D_MULTIVOLUME_MIP:
        case T3D_MULTIVOLUME_MINIP:
        case T3D_MULTIVOLUME_AVG:
            {
                nouts = getNumVolumes();
            }
            break;
        default:
            break;
        }
        return nouts;
    }
    
    public int getNumOutputLayers()
    {
        return getNumOutputs();
    }
    
    /**
     * Returns null when the index is out of range or the slot holds no model.
     */
    public XjVolumeModel getVolumeModel(int vol_idx)
    {
        XjVolumeModel vol_model = null;
        VolumeContext vc = getVolumeContext(vol_idx);
        if(vc != null)
        {
            vol_model = vc.vol_model;
        }
        return vol_model;
    }

    protected VolumeContext getVolumeContext(int vol_idx)
    {
        // Returns null instead of throwing on an out-of-range index; callers that dereference the
        // result directly need a loaded index.
        if(vol_idx >= 0 && vol_idx < vctxt.size())
        {
            return (VolumeContext)vctxt.get(vol_idx);
        }
        return null;
    }

    // subclasses may override this to free up renderable resources
    public void cleanVolumeModel(int vol_idx)
    {
    }

    // subclasses may override this to get the next renderable item (context)
    protected void newVolumeModel(int vol_idx)
    {
    }

    /**  Loads the new volume model at the given index, replacing any
     *   model loaded there; the first volume also sets the initial camera
     *   and the world bounds
     */
    private void loadVolumeModel(int vol_idx, XjVolumeModel vm)
    {
        // Any current occupant of the slot first stops sending change and VOLUME_SLICE events
        // here, so a replaced model no longer triggers repaints or dirty regions.
        VolumeContext vc = getVolumeContext(vol_idx);
        XjVolumeModel vol_model = null;
        
        // if currently loaded, remove...
        if(vc != null)
        {
            vol_model = vc.vol_model;
            if(vol_model != null)
            {
                vol_model.removeChangeListener(this);
                vol_model.removePropertyChangeListener("VOLUME_SLICE", this);
            }
            // Removing shifts later contexts down; the insert below puts the new context back at
            // the same index, so replacing a model keeps every other volume's index.
            vctxt.remove(vol_idx);
        }

        if(vm != null)
        {
            vc = new VolumeContext();
            vc.vol_model = vm;
            vol_model = vm;
            vc.volume = vol_model.getVolume();
            vctxt.add(vol_idx, vc);
            // Only volume 0 places the camera and world bounds; volumes loaded at other indices
            // share that camera.
            if(vol_idx == 0)
            {
                XjVolumeInfo xj_vol = vol_model.getVolume();
                configureInitialCamera(xj_vol);
                refreshWorldBounds(xj_vol);
            }
            // Change events are passed on by stateChanged to this engine's listeners, and
            // VOLUME_SLICE events are turned into dirty regions by propertyChange.
            vol_model.addChangeListener(this);
            vol_model.addPropertyChangeListener("VOLUME_SLICE",this);
        }

    }

    /**
     * Centers the look point on the volume and places the eye 1.05 volume widths back along the
     * initial view direction. Example: 512 columns of 0.7 give w = 358.4 and a focal distance of
     * 376.32; with 300 rows of 0.7 (210) and 100 slices of 2.5 (250), h becomes 250 and then
     * max(358.4, 250) = 358.4.
     */
    protected void configureInitialCamera(XjVolumeInfo xj_vol)
    {
        // TODO: derive camera settings from orientation
        int[] dims = new int[3];
        
        double[] ulhc = new double[3];
        double[] rasX = new double[3];
        double[] rasY = new double[3];
        double[] rasZ = new double[3];
        
        xj_vol.getRASOfOrigin(ulhc);
        xj_vol.getXDirectionRAS(rasX);
        xj_vol.getYDirectionRAS(rasY);
        xj_vol.getZDirectionRAS(rasZ);
        
        xj_vol.getVolumeDimensions(dims);
        
        // Direction vector lengths are voxel spacings in RAS units, so each extent is spacing
        // times voxel count.
        double ras_spx = JnVector3d.length(rasX);
        double ras_spy = JnVector3d.length(rasY);
        double ras_spz = JnVector3d.length(rasZ);
        
        double ras_dx = ras_spx * dims[0];
        double ras_dy = ras_spy * dims[1];
        double ras_dz = ras_spz * dims[2];

        // rotate the initial orientation by the volume tilt (about the x-direction)
        double tilt = Math.toRadians(XjVolumeUtils.calculateTilt(xj_vol));
        JnMatrix4d tiltmat = new JnMatrix4d();
        // The tilt from XjVolumeUtils.calculateTilt is in degrees, converted to radians, and
        // applied with negated sign about the volume's x direction to both the up and view
        // vectors.
        tiltmat.setRotate (-tilt, rasX[0], rasX[1], rasX[2]);

        double[] volcenter = new double[3];
        XjVolumeUtils.getVolumeCenterRAS(ulhc, rasX, rasY, rasZ, dims, volcenter);
        double[] look_pt = volcenter;
        double[] eye_pt = new double[3];

        // getInitialUp and getInitialView return copies, so transforming them in place leaves the
        // stored starting directions unchanged.
        double[] up_vec = getInitialUp();
        tiltmat.transform(up_vec);

        double w = ras_dx;
        double h = ras_dy;

        // set distance
        double[] viewVector = getInitialView();

        tiltmat.transform(viewVector);
        
        // The eye is placed opposite the view direction from the look point, so the camera looks
        // along viewVector toward the volume center.
        double focal_distance = w * 1.05;
        eye_pt[0] = look_pt[0] - (viewVector[0] * focal_distance);
        eye_pt[1] = look_pt[1] - (viewVector[1] * focal_distance);
        eye_pt[2] = look_pt[2] - (viewVector[2] * focal_distance);

        // TODO: retain volume WIDTH (x-direction(RAS)) but adjust viewHeight
        // according to the aspect-ratio of the viewport/render window...
        // TODO: if height < ras_dy then adjust
        // (iff window_aspect_ratio > 1, and volume_aspect_ratio < 1)

        if(h < ras_dz)
        {
            h = ras_dz;
        }
        // The view height ends as the largest of the x, y and z extents.
        h = Math.max(w, h);

        // Both calls rebuild the camera matrix; setCamera fires events only for parts that differ
        // from the current camera by more than 1e-10.
        setViewHeight(h);
        setCamera(eye_pt, look_pt, up_vec);

    }

    /**
     * Fills a sub-rectangle with the background, touching every stepx-th column and stepy-th row
     * from (x0, y0); e.g. x0 = 0, width = 8, stepx = 2 clears columns 0, 2, 4 and 6. The rectangle
     * must lie inside the buffer given to setOutput, since no index is checked.
     */
    public void clearPixels(int x0, int y0, int width, int height, int stepx, int stepy)
    {
        int w = getBufferWidth();
        // Computed once before the loops from volume 0's modality rather than once per pixel.
        int luminance_background = getLuminanceBackground();

        switch(rstyle)
        {
        case T3D_REFORMAT:
        case T3D_REFORMAT_NN:
        case T3D_THICK_MIP:
        case T3D_THICK_MINIP:
        case T3D_THICK_AVG:
        case T3D_FULLBODY_MIP:
        case T3D_FULLBODY_MINIP:
        case T3D_FULLBODY_AVG:
        case T3D_REFORMAT_TC:
        case T3D_FUSED_REFORMAT:
        case T3D_MAJOR_AXIS_MIP:
        case T3D_MAJOR_AXIS_MINIP:
        case T3D_MAJOR_AXIS_AVERAGE:
        case T3D_CURVED_REFORMAT:
        case T3D_LUMEN_REFORMAT:
        case T3D_MULTIVOLUME_REFORMAT:
        case T3D_MULTIVOLUME_MIP:
        case T3D_MULTIVOLUME_MINIP:
        case T3D_MULTIVOLUME_AVG:
            // Luminance styles write only lum_buff; the RGB case below writes only rgb_buff, and
            // other style codes leave both untouched.
            for(int y = y0; y < y0+height; y+= stepy)
            {
                int yoffset = y * w;
                for(int x = x0; x < x0+width; x += stepx)
                {
                    lum_buff[yoffset + x] = (short)luminance_background;
                }
            }
            break;
        case T3D_VOLUME_RENDERING:
        case T3D_NO_RENDER:
            for(int y = y0; y < y0+height; y+= stepy)
            {
                int yoffset = y * w;
                for(int x = x0; x < x0+width; x += stepx)
                {
                    rgb_buff[yoffset + x] = rgb_background;
                }
            }
            break;
        default:
            break;
        }
    }
    
    // TODO: redo interfaces to support only ONE 2D render target (array)
    public void setOutput(int[] rgbBuff, short[] luminanceBuff,
            int width, int height)
    {
        // The arrays are kept by reference, not copied: the caller owns them and reads rendered
        // pixels straight from them. Their lengths are not checked against width * height.
        outWidth = width;
        outHeight = height;

        rgb_buff = rgbBuff;
        lum_buff = luminanceBuff;

        // The depth buffer follows the output size and is replaced only when the pixel count
        // changes; its new contents start at zero until clearBuffers fills it.
        int zlen = width * height;
        if((zbuffer == null) || (zbuffer.length != zlen))
        {
            zbuffer = new short[zlen];
        }

        // A new output makes the whole buffer dirty.
        dirtyRegion.setBounds(0, 0, width, height);
    }

    public void setOverlay(short[] overlayBuff)
    {
        outoverlay = overlayBuff;
    }

    protected short[] getOverlay()
    {
        return outoverlay;
    }
    
    protected short[] getLuminanceBuffer()
    {
        return lum_buff;
    }

    protected int[] getRGBBuffer()
    {
        return rgb_buff;
    }

    
    /**
     * Fills each buffer that is present in full: luminance with the modality background, RGB with
     * rgb_background, the overlay with all bits set and depth with 0x2000. Buffers still null are
     * skipped.
     */
    public void clearBuffers()
    {
        // subclass implementations may choose to override/augment...
        // i.e. this is basic - optimize as necessary...

        int luminance_background = getLuminanceBackground();

        if(lum_buff != null)
        {
            Arrays.fill(lum_buff, (short)luminance_background);
        }
        if(rgb_buff != null)
        {
            Arrays.fill(rgb_buff, rgb_background);
        }
        if(outoverlay != null)
        {
            Arrays.fill(outoverlay, (short)0xffff);
        }
        if(zbuffer != null)
        {
            Arrays.fill(zbuffer, (short)0x2000);
        }
    }

    /**
     * Luminance styles render into the short buffer and volume rendering or no-render into the int
     * RGB buffer; any other code, including the unset -1, gives null.
     */
    public Object getPixelBuffer()
    {
        Object buff = null;
        switch(rstyle)
        {
        case T3D_REFORMAT:
        case T3D_REFORMAT_NN:
        case T3D_THICK_MIP:
        case T3D_THICK_MINIP:
        case T3D_THICK_AVG:
        case T3D_FULLBODY_MIP:
        case T3D_FULLBODY_MINIP:
        case T3D_FULLBODY_AVG:
        case T3D_REFORMAT_TC:
        case T3D_FUSED_REFORMAT:
        case T3D_MAJOR_AXIS_MIP:
        case T3D_MAJOR_AXIS_MINIP:
        case T3D_MAJOR_AXIS_AVERAGE:
        case T3D_CURVED_REFORMAT:
        case T3D_LUMEN_REFORMAT:
        case T3D_MULTIVOLUME_REFORMAT:
        case T3D_MULTIVOLUME_MIP:
        case T3D_MULTIVOLUME_MINIP:
        case T3D_MULTIVOLUME_AVG:
            buff = lum_buff;
            break;
        case T3D_VOLUME_RENDERING:
        case T3D_NO_RENDER:
            buff = rgb_buff;
            break;
        default:
            break;
        }
        return buff;
    }
    
    /**
     * Bits per channel: 8 for int RGB or byte buffers, 16 for short luminance, lowered to 12 when
     * volume 0's getValue(8, 96) text is CT; 0 when there is no buffer. Concatenating with an
     * empty string turns a null value into the text null, so the comparison cannot throw.
     */
    public int getBPP()
    {
        int bpp = 0;
        Object buff = getPixelBuffer();
        if(buff instanceof int[])
        {
            bpp = 8; // each argb component is 8 bits
        }
        else if(buff instanceof short[])
        {
            /* signed bpp input short - special CT case -> output 12bpp
             * TODO: any other (signed) modalities?
             */
            bpp = 16;
            XjVolumeInfo vol = getVolume();
            if(vol != null)
            {
                // The value is upper-cased first, so ct and CT both select 12 bits.
                String modality = (vol.getValue(8, 96) + "").toUpperCase();
                if(modality.equals("CT"))
                {
                    // CT internal is signed 16bpp - output 12bpp
                    bpp = 12;
                }
            }
        }
        else if(buff instanceof byte[])
        {
            bpp = 8;
        }

        return bpp;
    }
    
    /**
     * Three channels for int RGB buffers and one otherwise, including when no buffer is available.
     */
    public int getNumChannels()
    {
        int nchan = 0;
        Object buff = getPixelBuffer();
        if(buff instanceof int[])
        {
            nchan = 3; // OpenGL RGB packing
        }
        else
        {
            nchan = 1;
        }
        return nchan;
    }
    
    public int getBufferWidth()
    {
        return outWidth;
    }

    public int getBufferHeight()
    {
        return outHeight;
    }

    public short[] getZBuffer()
    {
        return zbuffer;
    }

    /**
     * Call after any camera, view height, clip or buffer change and before rendering, since only
     * updateVoxelCamera refreshes each context's steps, clip offsets and display transforms.
     */
    public void initRender()
    {
        // update the world-space camera-space settings and
        // compute the local voxel-space direction vectors
        updateVoxelCamera();
    }

    // coordinate codes: 1000 = voxels, 1001 = RAS, 1002 = display
    public double[] getTransform(int srcCoords, int destCoords, double[] transform)
    {
        // Returns 16 doubles, reusing the caller's array when one is given and allocating one
        // otherwise; coordinate codes are 1000 voxel, 1001 RAS and 1002 display.
        double[] res = transform;
        if (res == null)
        {
            res = new double[16];
        }

        // Same source and destination give the identity: ones at indices 0, 5, 10 and 15, zeros
        // elsewhere.
        if (srcCoords == destCoords)
        {
            java.util.Arrays.fill(res, 0.0);
            res[15] = 1.0;
            res[10] = 1.0;
            res[5] = 1.0;
            res[0] = 1.0;

            return res;
        }

        // Only volume 0's transforms are used; with no volume, or with a code pair the switches do
        // not handle, the array comes back as it was passed in (zeros if allocated here).
        VolumeContext vc = getVolumeContext(0);
        if (vc == null)
        {
            return res;
        }

        switch(srcCoords)
        {
        case 1000:
            switch(destCoords)
            {
            case 1001:
                System.arraycopy(vc.jn_vox2ras.m, 0, res, 0, 16);
                break;
            case 1002:
                {
                    // Voxel to display goes through RAS by combining vox2ras with ras2disp via
                    // multiplyBy; display to voxel below combines disp2ras with ras2vox.
                    CTransform rmat = vc.jn_vox2ras.multiplyBy(vc.jn_ras2disp);
                    System.arraycopy(rmat.m, 0, res, 0, 16);
                }
                break;
            }
            break;
        case 1001:
            switch(destCoords)
            {
            case 1000:
                System.arraycopy(vc.jn_ras2vox.m, 0, res, 0, 16);
                break;
            case 1002:
                System.arraycopy(vc.jn_ras2disp.m, 0, res, 0, 16);
                break;
            }
            break;
        case 1002:
            switch(destCoords)
            {
            case 1000:
                {
                    CTransform rmat = vc.jn_disp2ras.multiplyBy(vc.jn_ras2vox);
                    System.arraycopy(rmat.m, 0, res, 0, 16);
                }
                break;
            case 1001:
                System.arraycopy(vc.jn_disp2ras.m, 0, res, 0, 16);
                break;
            }
            break;
        }

        return res;
    }

    public void transform(double[] src_pt, int srcCoords, double[] dest_pt,
            int destCoords)
    {
        // When source and destination are the same array a temporary receives the result, so the
        // source is not overwritten while still being read, and the result is copied back at the
        // end.
        double[] dest = dest_pt;
        if(src_pt == dest_pt)
        {
            dest = new double[3];
        }
        
        VolumeContext vc = getVolumeContext(0);
        if(vc == null)
        {
            // With no volume loaded the destination is left untouched.
            return;
        }
        
        if (srcCoords != destCoords)
        {
            switch (srcCoords)
            {
                case 1000:
                    switch (destCoords)
                    {
                    case 1001:
                        vc.jn_vox2ras.transform(src_pt, dest);
                        break;
                    case 1002:
                        {
                            // The intermediate RAS point has four elements; only the first three
                            // of the final result are copied back to the caller.
                            double[] tempr = new double[4];
                            vc.jn_vox2ras.transform(src_pt, tempr);
                            vc.jn_ras2disp.transform(tempr, dest);
                        }
                        break;
                    }
                    break;
                case 1001:
                    switch (destCoords)
                    {
                    case 1000:
                        vc.jn_ras2vox.transform(src_pt, dest);
                        break;
                    case 1002:
                        vc.jn_ras2disp.transform(src_pt, dest);
                        break;
                    }
                    break;
                case 1002:
                    switch (destCoords)
                    {
                    case 1000:
                        double[] tempv = new double[4];
                        vc.jn_disp2ras.transform(src_pt, tempv);
                        vc.jn_ras2vox.transform(tempv, dest);
                        break;
                    case 1001:
                        vc.jn_disp2ras.transform(src_pt, dest);
                        break;
                    }
                    break;
            }
        }
        else
        {
            // Same-space requests copy the first three coordinates unchanged.
            System.arraycopy(src_pt, 0, dest, 0, 3);
        }
        
        if(dest != dest_pt)
        {
            System.arraycopy(dest, 0, dest_pt, 0, 3);
        }
    }

    // MULTIPASS -- experimental
    public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer)
    {
        // TODO - use renderOutputLayer to set context data

        getRenderStyleCode();
        int w = getBufferWidth();
        int h = getBufferHeight();

        // Needs volume 0 loaded, since getNumSteps(0) dereferences its context; that volume's
        // sample count is used as the slab thickness when choosing an algorithm.
        double thickness = getNumSteps(0);
        
        if(mpassMap != null)
        {
            // The multipass map chooses the algorithm from the output size and thickness.
            MultipassAlgorithm ma = mpassMap.getMultipassAlgorithm(w, h, thickness);
            return ma;
        }
        
        return null;
    }

    public MultipassAlgorithm[] getSupportedMultipassAlgorithms()
    {
        if(mpassMap != null)
        {
            // Null when no multipass map is attached.
            return mpassMap.getSupportedMultipassAlgorithms();
        }
        return null;
    }

    public void setProperty(String propName, Object value)
    {
        // Stored under the name as given; a later call with the same name replaces the value.
        props.put(propName, value);
    }

    public Object getProperty(String propName)
    {
        return props.get(propName);
    }


    public void setBackground(int rgbbackground, int luminancebackground)
    {
        // Change listeners are notified so views redraw with the new background.
        this.rgb_background = rgbbackground;
        notifyChange();
    }

    // TODO - should probably be derived from the base-volume rather
    // than a single volume...
    public abstract String getModality(int vol_idx);

    public int getLuminanceBackground()
    {
        int bg = 0;
        // The luminance background is whatever Commons3D.noContentPixel gives for volume 0's
        // modality, as returned by the subclass getModality.
        String modality = getModality(0);
        bg = Commons3D.noContentPixel(modality);
        return bg;
    }


    public int getRGBBackground()
    {
        return rgb_background;
    }

    public int getBackgroundColor()
    {
        int bgcolor = 0;

        // Same style split as getPixelBuffer: luminance styles use the modality background, RGB
        // styles the packed RGB background, and other codes 0.
        switch(rstyle)
        {
        case T3D_REFORMAT:
        case T3D_REFORMAT_NN:
        case T3D_THICK_MIP:
        case T3D_THICK_MINIP:
        case T3D_THICK_AVG:
        case T3D_FULLBODY_MIP:
        case T3D_FULLBODY_MINIP:
        case T3D_FULLBODY_AVG:
        case T3D_REFORMAT_TC:
        case T3D_FUSED_REFORMAT:
        case T3D_MAJOR_AXIS_MIP:
        case T3D_MAJOR_AXIS_MINIP:
        case T3D_MAJOR_AXIS_AVERAGE:
        case T3D_CURVED_REFORMAT:
        case T3D_LUMEN_REFORMAT:
        case T3D_MULTIVOLUME_REFORMAT:
        case T3D_MULTIVOLUME_MIP:
        case T3D_MULTIVOLUME_MINIP:
        case T3D_MULTIVOLUME_AVG:
            bgcolor = getLuminanceBackground();
            break;
        case T3D_VOLUME_RENDERING:
        case T3D_NO_RENDER:
            bgcolor = getRGBBackground();
            break;
        }
        return bgcolor;
    }


    public void setRenderStyle(String style)
    {
        // The multipass map receives the style on every call, even an unchanged one; the code
        // lookup and event below happen only when the string differs.
        if (this.mpassMap != null)
        {
            // propagate the 'set' to the mpass context
            mpassMap.setRenderStyle(style);
        }

        if (!renderStyle.equals(style))
        {
            String oldStyle = renderStyle;
            renderStyle = style;
            // The code is cached so that the per-pixel and per-call switches do not reparse the
            // string.
            rstyle = getRenderStyleCode(renderStyle);

            firePropertyChange("renderStyle", oldStyle, style);
        }
    }

    public String getRenderStyle()
    {
        return renderStyle;
    }

    protected int getRenderStyleCode()
    {
        return rstyle;
    }

    protected int getRenderStyleCode(String style)
    {
        // Subclasses may override this to map style names to their own codes.
        return Commons3D.getRenderStyleCode(style);
    }


    // world space
    public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside)
    {
        // Copies into the caller's arrays, each of which must hold at least three elements.
        System.arraycopy(this.ulc, 0, ulc, 0, this.ulc.length);
        System.arraycopy(this.xside, 0, xside, 0, this.xside.length);
        System.arraycopy(this.yside, 0, yside, 0, this.yside.length);
        System.arraycopy(this.zside, 0, zside, 0, this.zside.length);
    }

    protected void refreshWorldBounds(XjVolumeInfo volume)
    {
        // Example: origin (0,0,0), steps (0.5,0,0), (0,0.5,0), (0,0,2) and dims 512x512x100 give
        // ulc (-0.25,-0.25,0), xside (256,0,0), yside (0,256,0) and zside (0,0,200); the corner
        // moves back half a voxel along x and y but not along z.
        if(volume != null)
        {
            volume.getRASOfOrigin(ulc);

            volume.getXDirectionRAS(xside);
            volume.getYDirectionRAS(yside);
            volume.getZDirectionRAS(zside);

            int[] dims = volume.getVolumeDimensions(null);

            ulc[0] = (ulc[0] - (0.5 * xside[0]) - (0.5 * yside[0]));
            ulc[1] = (ulc[1] - (0.5 * xside[1]) - (0.5 * yside[1]));
            ulc[2] = (ulc[2] - (0.5 * xside[2]) - (0.5 * yside[2]));
            
            xside[0] *= dims[0];
            xside[1] *= dims[0];
            xside[2] *= dims[0];
            
            yside[0] *= dims[1];
            yside[1] *= dims[1];
            yside[2] *= dims[1];
            
            zside[0] *= dims[2];
            zside[1] *= dims[2];
            zside[2] *= dims[2];
        }
        else
        {
            // volume reset
            repaint();
        }
    }

    // make volume sized ...
    protected final void setWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside)
    {
        // Lets subclasses set bounds other than the volume's; each argument must hold at least
        // three elements.
        System.arraycopy(ulc, 0, this.ulc, 0, this.ulc.length);
        System.arraycopy(xside, 0, this.xside, 0, this.xside.length);
        System.arraycopy(yside, 0, this.yside, 0, this.yside.length);
        System.arraycopy(zside, 0, this.zside, 0, this.zside.length);
    }

    // generate the new camera transform
    private void calc_cam()
    {
        // Rebuilds only the RAS camera rotation and the dirty region; the per-volume voxel steps
        // and display transforms wait for updateVoxelCamera.
        JnVector3d r = new JnVector3d();
        JnVector3d u = new JnVector3d();
        JnVector3d v = new JnVector3d();

        double[] lookpoint = getLookPoint(null);
        double[] eyepoint = getEyePoint(null);
        double[] up = getUp(null);

        // r, u and v come from GeomUtils.calcDirectionVectors using look point, eye and up, and
        // become the matrix rows in that order.
        GeomUtils.calcDirectionVectors(lookpoint, eyepoint, up, r, u, v);
        
        // world space
        // set camera
        rasCameraTx.set(
                r.x, r.y, r.z,
                u.x, u.y, u.z,
                v.x, v.y, v.z );
        
        // set the dirty region to the entire window viewbounds
        dirtyRegion.setBounds(0, 0, getBufferWidth(), getBufferHeight());

    }

    protected JnMatrix3d getRASCameraMatrix()
    {
        // Returns the live matrix, which the next camera change rewrites.
        return rasCameraTx;
    }

    // volume changes...
    /**
     * Calculates a transform that maps voxel coordinates to RAS, and
     * a second transform that maps RAS coordinates to voxel.
     * <br>Note: volume-model provides *voxel_to_ras (3D)
     * */
    protected abstract boolean calculateVoxelRASTransform(XjVolumeModel vol_model, CTransform vox2ras, CTransform ras2vox);

    private void calcVox2RAS(VolumeContext vc)
    {
        // Contexts without a model keep their previous voxel-RAS transforms.
        if(vc.vol_model != null)
        {
            XjVolumeModel vol_model = vc.vol_model;
            calculateVoxelRASTransform(vol_model, vc.jn_vox2ras, vc.jn_ras2vox);
        }
    }

    private double calcNumSteps(double[] ras_view)
    {
        // Sample count is RAS thickness divided by the depth step length; e.g. thickness 10 with a
        // step of length 0.5 gives 20. It is called while vox_zdir still holds the RAS step,
        // before rasToVoxels converts it.
        double step_size = JnVector3d.length(ras_view);
        double nsteps = getThickness() / step_size;
        return nsteps;
    }

    protected void updateVoxelCamera()
    {
        // Example: a 512x256 buffer with view height 200 gives aspect 2, view width 400, and steps
        // of 400/512 = 0.78125 across and 200/256 = 0.78125 up per pixel.
        int winWidth = getBufferWidth();
        int winHeight = getBufferHeight();
        double viewHeight = this.viewHeight;
        double aratio = ((double)winWidth) / winHeight;

        double[] ras_lookpt = new double[3];
        double[] view = new double[3];
        double[] p1 = new double[3];

        JnVector3d r = new JnVector3d();
        JnVector3d u = new JnVector3d();
        JnVector3d v = new JnVector3d();

        double[] lookpoint = getLookPoint(null);
        double[] eyepoint = getEyePoint(null);
        double[] up = getUp(null);
        
        GeomUtils.calcDirectionVectors(lookpoint, eyepoint, up, r, u, v);
        
        // A height of 0 or less leaves every context unchanged, so stale steps and transforms stay
        // in place.
        if(viewHeight <= 0)
        {
            return;
        }
        
        for(int i = 0; i < vctxt.size(); i++)
        {
            VolumeContext vc = getVolumeContext(i);

            XjVolumeInfo vinfo = vc.vol_model.getVolume();
            
            if(vinfo != null)
            {
                // The voxel-RAS transforms are refreshed first because the depth step size and
                // rasToVoxels both read jn_ras2vox.
                calcVox2RAS(vc);

                double[] dir_x = vinfo.getXDirectionRAS(null);
                double[] dir_y = vinfo.getYDirectionRAS(null);
                double[] dir_z = vinfo.getZDirectionRAS(null);

                double ras_spx = JnVector3d.length(dir_x);
                double ras_spy = JnVector3d.length(dir_y);
                double ras_spz = JnVector3d.length(dir_z);
                
                double viewWidth = (viewHeight * aratio);
                
                // TODO: get 'real' ras2vox matrix from the vol_model_
                // then set the vox_*dir values
                
                double view_spx = viewWidth / winWidth;
                double view_spy = viewHeight /winHeight;
                // The depth step comes from XjVolumeUtils.getViewStepSize, which is given ras2vox,
                // the view direction and the three voxel spacings.
                double view_spz = XjVolumeUtils.getViewStepSize(vc.jn_ras2vox, v, ras_spx, ras_spy, ras_spz);
                
                /*
                 * view_spx and view_spy may need to be calculated separately later
                 */
                
                vc.vox_xdir[0] = r.x * view_spx;
                vc.vox_xdir[1] = r.y * view_spx;
                vc.vox_xdir[2] = r.z * view_spx;

                vc.vox_ydir[0] = u.x * view_spy;
                vc.vox_ydir[1] = u.y * view_spy;
                vc.vox_ydir[2] = u.z * view_spy;

                vc.vox_zdir[0] = v.x * view_spz;
                vc.vox_zdir[1] = v.y * view_spz;
                vc.vox_zdir[2] = v.z * view_spz;

                vc.nsteps = calcNumSteps(vc.vox_zdir);

                // copy
                ras_lookpt[0] = vc.vox_lookpt[0] = lookPoint[0];
                ras_lookpt[1] = vc.vox_lookpt[1] = lookPoint[1];
                ras_lookpt[2] = vc.vox_lookpt[2] = lookPoint[2];
                
                // display origin is the lookpoint RAS position moved back by
                // half the window along the x and y directions
                vc.jn_disp2ras.set(
                        vc.vox_xdir[0], vc.vox_ydir[0], vc.vox_zdir[0], // TODO - ? translation = eye-pt??
                        vc.vox_lookpt[0]-(vc.vox_xdir[0]*winWidth*0.5)-(vc.vox_ydir[0]*winHeight*0.5),
                        vc.vox_xdir[1], vc.vox_ydir[1], vc.vox_zdir[1],
                        vc.vox_lookpt[1]-(vc.vox_xdir[1]*winWidth*0.5)-(vc.vox_ydir[1]*winHeight*0.5),
                        vc.vox_xdir[2], vc.vox_ydir[2], vc.vox_zdir[2],
                        vc.vox_lookpt[2]-(vc.vox_xdir[2]*winWidth*0.5)-(vc.vox_ydir[2]*winHeight*0.5),
                        0, 0, 0, 1.0
                        );
                // Must run before rasToVoxels, which overwrites the step vectors in place with
                // voxel-space values.
                vc.jn_disp2ras.inverse(vc.jn_ras2disp);
                
                // Converts the look point and step vectors from RAS to this volume's voxel space
                // in place.
                rasToVoxels(i, vc.vox_lookpt, vc.vox_xdir, vc.vox_ydir, vc.vox_zdir);

                // precalculate (slice) clip-offsets
                JnVector3d.sub(lookPoint, eyePoint, view);
                JnVector3d.normalize(view);

                // Each clip point is the RAS look point moved by the clip offset along the view
                // direction, then converted to voxels; its voxel distance from the snapped voxel
                // look point, signed like the RAS offset, becomes the clip offset, so clips (-5,
                // 5) give a negative near and a positive far offset.
                JnVector3d.scaleAdd(ras_lookpt, view, viewClip[0], p1);
                vc.jn_ras2vox.transform(p1);

                vc.vox_clipoffsets[0] = (JnVector3d.distance(vc.vox_lookpt,p1)
                        * ((viewClip[0] < 0) ? -1 : 1));

                JnVector3d.scaleAdd(ras_lookpt, view, viewClip[1], p1);
                vc.jn_ras2vox.transform(p1);
                
                vc.vox_clipoffsets[1] = (JnVector3d.distance(vc.vox_lookpt,p1)
                        * ((viewClip[1] < 0) ? -1 : 1));

            }
        }
    }

    // TODO: delete these accessors - use getVolumeContext to retrieve voxorient info!!
    // --> IF (C3D does not need them!)
    protected double[] getVoxLookPoint()
    {
        // Shortcuts for volume 0; each throws NullPointerException when no volume is loaded.
        return getVoxLookPoint(0);
    }
    protected double[] getVoxXDir()
    {
        return getVoxXDir(0);
    }

    protected double[] getVoxYDir()
    {
        return getVoxYDir(0);
    }

    protected double[] getVoxZDir()
    {
        return getVoxZDir(0);
    }

    protected double[] getVoxClipOffsets()
    {
        return getVoxClipOffsets(0);
    }

    protected double getNumSteps()
    {
        return getNumSteps(0);
    }


    // *CamVolTransform
    protected double[] getVoxLookPoint(int vol_idx)
    {
        // Returns the context's live array, which the next updateVoxelCamera overwrites; vol_idx
        // must be a loaded index.
        return getVolumeContext(vol_idx).vox_lookpt;
    }
    protected double[] getVoxXDir(int vol_idx)
    {
        return getVolumeContext(vol_idx).vox_xdir;
    }

    protected double[] getVoxYDir(int vol_idx)
    {
        return getVolumeContext(vol_idx).vox_ydir;
    }

    protected double[] getVoxZDir(int vol_idx)
    {
        return getVolumeContext(vol_idx).vox_zdir;
    }

    protected double[] getVoxClipOffsets(int vol_idx)
    {
        return getVolumeContext(vol_idx).vox_clipoffsets;
    }

    protected double getNumSteps(int vol_idx)
    {
        return getVolumeContext(vol_idx).nsteps;
    }
    

    // minor fix to ensure rounding out voxels to next higher precision level
    // cross connector boundaries against rounding error
    // ras_2vox transforms for nsteps = 60.00000001 never make it up to step 61 -- problem
    protected static void snap_voxelcoord(double[] v)
    {
        // Moves each coordinate up to the next integer only when it lies less than 1e-10 below it,
        // e.g. 60.99999999999 becomes 61 while 60.5 stays; integers stay as they are since ceil
        // returns them unchanged.
        double x = Math.ceil(v[0]);
        double y = Math.ceil(v[1]);
        double z = Math.ceil(v[2]);
        if((x-v[0]) < 1e-10)
        {
            v[0] = x;
        }
        if((y-v[1]) < 1e-10)
        {
            v[1] = y;
        }
        if((z-v[2]) < 1e-10)
        {
            v[2] = z;
        }
    }

    protected void rasToVoxels(int vol_idx, double[] lookpt, double[] xdir, double[] ydir, double[] zdir)
    {
        VolumeContext vc = getVolumeContext(vol_idx);
        // Each step vector is transformed as a point and the transformed origin subtracted, which
        // removes the translation and leaves a voxel-space direction.
        double[] zero_tx = new double[] { 0, 0, 0 };

        vc.jn_ras2vox.transform(lookpt);
        vc.jn_ras2vox.transform(zero_tx);
        // Only the look point is snapped; the direction vectors keep their exact values.
        snap_voxelcoord(lookpt);

        vc.jn_ras2vox.transform(xdir);
        JnVector3d.sub(xdir, zero_tx, xdir);

        vc.jn_ras2vox.transform(ydir);
        JnVector3d.sub(ydir, zero_tx, ydir);

        vc.jn_ras2vox.transform(zdir);
        JnVector3d.sub(zdir, zero_tx, zdir);
    }

    public void setLookPoint(double[] point) {
        // The change is measured as the summed absolute coordinate difference, e.g. moving (0,0,0)
        // to (1e-11,0,0) gives 1e-11, which is ignored without any event.
        double diffLook = diffvec(point, lookPoint);
        if(diffLook > 1e-10)
        {
            System.arraycopy(eyePoint, 0, oldEye_, 0, 3);
            System.arraycopy(lookPoint, 0, oldLook_, 0, 3);
            System.arraycopy(upVector, 0, oldUp_, 0, 3);
            System.arraycopy(oldEye_, 0, oldCamera_, 0, 3);
            System.arraycopy(oldLook_, 0, oldCamera_, 3, 3);
            System.arraycopy(oldUp_, 0, oldCamera_, 6, 3);

            System.arraycopy(point, 0, lookPoint, 0, 3);
            System.arraycopy(eyePoint, 0, camera_, 0, 3);
            System.arraycopy(lookPoint, 0, camera_, 3, 3);
            System.arraycopy(upVector, 0, camera_, 6, 3);

            // The matrix is rebuilt before the events fire, so listeners reading
            // getRASCameraMatrix see the new camera; the lookPoint event comes before the camera
            // event.
            calc_cam();

            firePropertyChange("lookPoint", oldLook_, lookPoint);
            firePropertyChange("camera", oldCamera_, camera_);
        }
    }

    public double[] getLookPoint(double[] look_pt)
    {
        // Copies into the caller's array when given, which must hold three elements, else into a
        // new one; the internal array is never returned.
        double[] arr = look_pt;
        if (arr == null)
        {
            arr = new double[3];
        }

        System.arraycopy(lookPoint, 0, arr, 0, 3);

        return arr;
    }

    public void setEyePoint(double[] point) {
        double diffEye = diffvec(point, eyePoint);
        // Same pattern as setLookPoint: changes of 1e-10 or less are ignored, otherwise the old
        // camera is saved, the matrix rebuilt and eyePoint then camera events fire.
        if(diffEye > 1e-10)
        {
            System.arraycopy(eyePoint, 0, oldEye_, 0, 3);
            System.arraycopy(lookPoint, 0, oldLook_, 0, 3);
            System.arraycopy(upVector, 0, oldUp_, 0, 3);
            System.arraycopy(oldEye_, 0, oldCamera_, 0, 3);
            System.arraycopy(oldLook_, 0, oldCamera_, 3, 3);
            System.arraycopy(oldUp_, 0, oldCamera_, 6, 3);

            System.arraycopy(point, 0, eyePoint, 0, 3);
            System.arraycopy(eyePoint, 0, camera_, 0, 3);
            System.arraycopy(lookPoint, 0, camera_, 3, 3);
            System.arraycopy(upVector, 0, camera_, 6, 3);

            calc_cam();

            firePropertyChange("eyePoint", oldEye_, eyePoint);
            firePropertyChange("camera", oldCamera_, camera_);
        }
    }

    public double[] getEyePoint(double[] eye_pt)
    {
        double[] arr = eye_pt;
        if (arr == null)
        {
            arr = new double[3];
        }

        System.arraycopy(eyePoint, 0, arr, 0, 3);

        return arr;
    }

    public void setUp(double[] vec) {
        double diffUp = diffvec(vec, upVector);
        // Same pattern for the up vector, firing up then camera events when the summed difference
        // exceeds 1e-10.
        if(diffUp > 1e-10)
        {
            System.arraycopy(eyePoint, 0, oldEye_, 0, 3);
            System.arraycopy(lookPoint, 0, oldLook_, 0, 3);
            System.arraycopy(upVector, 0, oldUp_, 0, 3);
            System.arraycopy(oldEye_, 0, oldCamera_, 0, 3);
            System.arraycopy(oldLook_, 0, oldCamera_, 3, 3);
            System.arraycopy(oldUp_, 0, oldCamera_, 6, 3);

            System.arraycopy(vec, 0, upVector, 0, 3);
            System.arraycopy(eyePoint, 0, camera_, 0, 3);
            System.arraycopy(lookPoint, 0, camera_, 3, 3);
            System.arraycopy(upVector, 0, camera_, 6, 3);

            calc_cam();

            firePropertyChange("up", oldUp_, upVector);
            firePropertyChange("camera", oldCamera_, camera_);
        }
    }

    public double[] getUp(double[] up_v)
    {
        double[] arr = up_v;
        if (arr == null)
        {
            arr = new double[3];
        }

        System.arraycopy(upVector, 0, arr, 0, 3);

        return arr;
    }
        
    // this is an arbitrary error metric --
    // degenerate high-frequency cases (non-contiguous) handled badly...
    private static double diffvec(double[] v1, double[] v2)
    {
        // maximum whole change
        return ( Math.abs(v1[0] - v2[0]) +
                Math.abs(v1[1] - v2[1]) +
                Math.abs(v1[2] - v2[2]) );
    }

    /**
     * The old camera is saved before any comparison; each part that differs by more than 1e-10 is
     * stored and fires its own event in the order eye, look, up, and a single camera event
     * follows. Listeners of the eyePoint event still see the old look point and up vector.
     */
    public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
        double diffEye = diffvec(eyepoint, eyePoint);
        double diffLook = diffvec(lookpoint, lookPoint);
        double diffUp = diffvec(up, upVector);

        System.arraycopy(eyePoint, 0, oldEye_, 0, 3);
        System.arraycopy(lookPoint, 0, oldLook_, 0, 3);
        System.arraycopy(upVector, 0, oldUp_, 0, 3);
        System.arraycopy(oldEye_, 0, oldCamera_, 0, 3);
        System.arraycopy(oldLook_, 0, oldCamera_, 3, 3);
        System.arraycopy(oldUp_, 0, oldCamera_, 6, 3);

        boolean cameraChanged = false;

        if (diffEye > 1e-10)
        {
            cameraChanged = true;
            System.arraycopy(eyepoint, 0, eyePoint, 0, 3);
            firePropertyChange("eyePoint", oldEye_, eyePoint);
        }
        if (diffLook > 1e-10)
        {
            cameraChanged = true;
            System.arraycopy(lookpoint, 0, lookPoint, 0, 3);
            firePropertyChange("lookPoint", oldLook_, lookPoint);
        }
        if (diffUp > 1e-10)
        {
            cameraChanged = true;
            System.arraycopy(up, 0, upVector, 0, 3);
            firePropertyChange("up", oldUp_, upVector);
        }

        if (cameraChanged)
        {
            System.arraycopy(eyePoint, 0, camera_, 0, 3);
            System.arraycopy(lookPoint, 0, camera_, 3, 3);
            System.arraycopy(upVector, 0, camera_, 6, 3);

            // The matrix is rebuilt once, however many of the three parts changed, and not at all
            // when none did.
            calc_cam();

            firePropertyChange("camera", oldCamera_, camera_);
        }
    }

    public void setViewHeight(double height) {
        // Compared exactly, so any difference at all rebuilds the camera and fires viewHeight.
        if(height != viewHeight)
        {
            double old = this.viewHeight;
            this.viewHeight = height;
            calc_cam();
            firePropertyChange("viewHeight", old, this.viewHeight);
        }
    }

    public double getViewHeight()
    {
        return this.viewHeight;
    }

    public void setAspectRatio(double aspect)
    {
        throw new UnsupportedOperationException("setAspectRatio not supported");
    }
    
    public double getAspectRatio()
    {
        // Derived from the buffer size; with a zero height the double division gives Infinity or
        // NaN rather than throwing.
        return ((double)getBufferWidth()) / ((double)getBufferHeight());
    }

    // [in ras]
    public void setViewClip(double[] clipOffsets) {
        // The event's old value is null, so PropertyChangeSupport delivers it on every real
        // change; the new value is the live clip array. The sample counts only change at the next
        // updateVoxelCamera.
        if(clipOffsets[0] != viewClip[0] || clipOffsets[1] != viewClip[1])
        {
            System.arraycopy(clipOffsets, 0, viewClip, 0, 2);
            firePropertyChange("viewClip", null, viewClip);
        }
    }


    // thickness in ras
    public double getThickness()
    {
        // Thickness in RAS, e.g. clips (-5, 5) give 10; it is negative when the near offset
        // exceeds the far one.
        return viewClip[1] - viewClip[0];
    }
    
    public double[] getViewClip(double[] view_clip)
    {
        double[] arr = view_clip;
        if (arr == null)
        {
            arr = new double[2];
        }
        System.arraycopy(viewClip, 0, arr, 0, 2);

        return arr;
    }

    public void setPerspective(boolean b) {
        boolean old = perspective;
        perspective = b;
        // PropertyChangeSupport drops the event when the old and new Boolean are equal, so only a
        // real change reaches listeners.
        firePropertyChange("perspective", old, perspective);
    }

    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }

    public boolean isPerspective()
    {
        return perspective;
    }

    public final boolean isDebug()
    {
        return debug;
    }

    // TASK MONITOR INTERFACE IMPLEMENTATION ...
    public void addTaskMonitor(TaskMonitor tm)
    {
        // Duplicates are allowed; removeTaskMonitor removes one occurrence per call.
        taskMonitors.add(tm);
    }

    public void removeTaskMonitor(TaskMonitor tm)
    {
        taskMonitors.remove(tm);
    }

    protected void notifyTaskBegin(String taskName, int totalWork)
    {
        // Iterates by index over the monitors in the order they were added.
        int len = taskMonitors.size();
        for(int i = 0; i < len; i++)
        {
            TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
            tm.taskBegin(taskName, totalWork);
        }
    }

    protected void notifyTaskDone(String taskName)
    {
        int len = taskMonitors.size();
        for(int i = 0; i < len; i++)
        {
            TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
            tm.taskDone(taskName);
        }
    }

    protected void notifyTaskProgress(String taskName, int units)
    {
        int len = taskMonitors.size();
        for(int i = 0; i < len; i++)
        {
            TaskMonitor tm = (TaskMonitor)taskMonitors.get(i);
            tm.taskProgress(taskName, units);
        }
    }

    // PROPERTY CHANGE SUPPORT ...
    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public void removePropertyChangeListener(String propName, PropertyChangeListener l) {
        pcs.removePropertyChangeListener(propName, l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(prop, l);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        // PropertyChangeSupport skips the event only when old and new values are equal and not
        // null.
        pcs.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
    {
        firePropertyChange(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    protected void firePropertyChange(String propertyName, int oldValue, int newValue)
    {
        // Primitive values are boxed so the object overload handles equality and delivery.
        firePropertyChange(propertyName, new Integer(oldValue), new Integer(newValue));
    }

    protected void firePropertyChange(String propertyName, double oldValue, double newValue)
    {
        firePropertyChange(propertyName, new Double(oldValue), new Double(newValue));
    }


    // CHANGE LISTENERS SUPPORT ...
    public void addChangeListener(XjChangeListener cl)
    {
        // Listeners are held in a set, so adding one already present has no effect.
        changeListeners.add(cl);
    }

    public void removeChangeListener(XjChangeListener cl)
    {
        changeListeners.remove(cl);
    }

    protected final void notifyChange()
    {
        // One event object with this engine as source is shared by all listeners.
        EventObject ce = new EventObject(this);
        Iterator i = changeListeners.iterator();
        while(i.hasNext())
        {
            XjChangeListener cl = (XjChangeListener)i.next();
            cl.stateChanged(ce);
        }
    }

    /**
     *  REPAINT
     */
    public void repaint()
    {
        // TODO: factor batch-ops in/out as necessary
        // should repaint be clipped???
        notifyChange();
    }

    public boolean isAutoRepaint()
    {
        // Auto-repaint is off in this base class; setAutoRepaint does nothing here.
        return false;
    }

    public void setAutoRepaint(boolean autoRepaint)
    {
        //NOP
    }

    public Capable getCapable(String capableIFName)
    {
        try
        {
            // Returns this engine when its class is the named type or a subtype of it; an unknown
            // name or an unrelated type gives null.
            Class cap = getClass();
            Class cl = Class.forName(capableIFName);
            if(!cl.isAssignableFrom(cap) || !cl.isInstance(this))
            {
                return null;
            }
            return this;
        }
        catch(ClassNotFoundException ex)
        {
        }
        return null;
    }

    protected final void setT3DReady(boolean ready)
    {
        // Final so subclasses cannot change how readiness is stored.
        t3dReady = ready;
    }

    public final boolean isT3DReady()
    {
        return t3dReady;
    }

    // XjChangeListener <- RenderEngine subordinates
    public void stateChanged(EventObject e)
    {
        // Events from loaded volume models are passed on unchanged to this engine's own change
        // listeners.
        notifyChange();
    }

    public double[] getInitialUp() {
        // Returns a copy, so callers may transform it without altering the stored direction.
        double[] up = new double[3];
        System.arraycopy(initialUp, 0, up, 0, 3);
        return up;
    }

    public void setInitialUp(double[] initialUp) {
        // Copies the first three elements; later changes to the caller's array do not affect the
        // engine.
        System.arraycopy(initialUp, 0, this.initialUp, 0, 3);
    }

    public double[] getInitialView() {
        double[] view = new double[3];
        System.arraycopy(initialView, 0, view, 0, 3);
        return view;
    }

    public void setInitialView(double[] initialView) {
        System.arraycopy(initialView, 0, this.initialView, 0, 3);
    }

    public void getDepthBuffer(float[] depthbuffer)
    {
        // Requests the whole buffer; in this base class the ranged version throws
        // UnsupportedOperationException.
        getDepthBuffer(depthbuffer, 0, 0, getBufferWidth(), getBufferHeight());
    }

    public void getDepthBuffer(float[] depthbuffer, int x, int y, int width, int height)
    {
        throw new UnsupportedOperationException("getDepthBuffer is not supported by this render-engine implementation.");
    }

    public void propertyChange(PropertyChangeEvent evt) {
        
        String propName = evt.getPropertyName();

        // The new value is an int array of slice indices whose first and last entries are taken as
        // the lowest and highest slice; the corners (0, 0, first) and (dims x, dims y, last) are
        // mapped from voxel to display space.
        if(propName.equals("VOLUME_SLICE"))
        {
            // compute the dirty region from the buffer attributes
            int[] slices = (int[])evt.getNewValue();
            XjVolumeInfo xj_vol = getVolume();
            if(slices != null && slices.length > 0 && xj_vol != null)
            {
                int width = getBufferWidth();
                int height = getBufferHeight();

                // 1. AABB in disp-space (RECT)
                // 2. clip to viewport (right and bottom edges, at least)
                int minslice = slices[0];
                int maxslice = slices[slices.length-1];
                int[] dims = xj_vol.getVolumeDimensions(null);
                
                double[] v0 = new double[] { 0, 0, minslice, 1.0 }; 
                double[] v1 = new double[] { dims[0], dims[1], maxslice, 1.0 };
                // d0, d1 in display coords
                double[] d0 = new double[4];
                double[] d1 = new double[4];
                
                // Display mapping uses volume 0's current transforms, so the region matches the
                // camera as of the last initRender.
                transform(v0, 1000, d0, 1002);
                transform(v1, 1000, d1, 1002);
                
                double p0_x = Math.min(d0[0], d1[0]);
                double p0_y = Math.min(d0[1], d1[1]);
                double p1_x = Math.max(d0[0], d1[0]);
                double p1_y = Math.max(d0[1], d1[1]);

                // pad a bit to account for boundary cases
                dirtyRegion.x = (int)Math.floor(p0_x);
                dirtyRegion.y = (int)Math.floor(p0_y);
                
                int w = (int)Math.ceil(p1_x - p0_x + 4.0);
                int h = (int)Math.ceil(p1_y - p0_y + 4.0);
                
                // The right and bottom edges are clipped to the buffer by shrinking the width and
                // height.
                int x1 = Math.min(dirtyRegion.x + w, width);
                int y1 = Math.min(dirtyRegion.y + h, height);
                
                dirtyRegion.width = x1 - dirtyRegion.x;
                dirtyRegion.height = y1 - dirtyRegion.y;

                firePropertyChange("OUTPUTBUFFER_PROPERTY", null, dirtyRegion);
                
            }
            
        }

    }
    
    protected JnRectangle getDirtyRegion()
    {
        return dirtyRegion;
    }

    // TASK MONITOR IMPLEMENTATION
    public void taskBegin(String taskName, int totalWork) {
    }
    /**
     * Task callbacks received as a TaskMonitor do nothing in this base class.
     */
    public void taskDone(String taskName) {
    }

    public void taskProgress(String taskName, int units) {
    }

    public void taskFailed(String taskName, String reason, Exception e) {
    }

    /**
     *  load input stream for multipass policy
     *
     */
    protected static InputStream mpassInputStream(String propName)
    {
        // propName has the form type,name; without a comma the second nextToken throws
        // NoSuchElementException. The caller owns and must close the returned stream.
        StringTokenizer st = new StringTokenizer(propName, ",");

        String resourceType = st.nextToken();
        String resourceName = st.nextToken();

        InputStream policyStream = null;
        System.err.println("T3DBaseRenderEngine: Loading multipass policy=["+
                resourceType+','+resourceName+']');

        // Type profile loads a packaged policy found relative to MultipassPolicy; an unknown name
        // leaves the result null, as does a missing resource.
        if(resourceType.equalsIgnoreCase("profile"))
        {
            if(resourceName.equalsIgnoreCase("local"))
            {
                // Both the local and localfaster names select local_mpass.xml.
                policyStream = MultipassPolicy.class.getResourceAsStream("local_mpass.xml");
            }
            else if(resourceName.equalsIgnoreCase("localfaster"))
            {
                policyStream = MultipassPolicy.class.getResourceAsStream("local_mpass.xml");
            }
            else if(resourceName.equalsIgnoreCase("remotefast"))
            {
                policyStream = MultipassPolicy.class.getResourceAsStream("remotefast_mpass.xml");
            }
            else if(resourceName.equalsIgnoreCase("remoteslow"))
            {
                policyStream = MultipassPolicy.class.getResourceAsStream("remoteslow_mpass.xml");
            }

        }
        else if(resourceType.equalsIgnoreCase("file"))
        {
            try
            {
                // Type file opens the named path; a missing file is caught and gives null, as does
                // an unknown type.
                policyStream = new FileInputStream(resourceName);
            }
            catch(FileNotFoundException fnf)
            {

            }
        }

        return policyStream;
    }
    
}
