/*
 * Renders the loaded volumes into the base class's RGB, luminance and depth buffers. Depending on
 * the render style it uses per-layer slab, reformat, curved and multi-volume algorithms, or ray
 * casting through one shared VrCamera. setVolume wraps each volume in a J3DVolumeModel;
 * newVolumeModel binds volume 0 to the camera and adds later volumes to it, and cleanVolumeModel
 * detaches them. initRender must run before tiles are drawn, since it prepares either the camera
 * or the per-layer algorithms for the current style before renderPixels or renderPixel fill
 * pixels. The picking methods map screen positions back to voxel and RAS space from that same
 * prepared state.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.geom.ParametricCurve3D;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.capable.CurvedReformatCapable;
import com.ge.med.terra.jami.capable.MultiVolumeCapable;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.mpr.CurvedReformat;
import com.ge.med.terra.jami.j3d.mpr.majoraxisThickmpr;
import com.ge.med.terra.jami.j3d.mpr.thickmprMultiVolume;
import com.ge.med.terra.jami.j3d.mprender.DefaultMultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassMap;
import com.ge.med.terra.jami.j3d.mprender.MultipassPolicy;
import com.ge.med.terra.jami.j3d.mprender.OnepassAlgorithm;
import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrCamera;
import com.ge.med.terra.jami.j3d.vr.VrColor;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrContext;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.j3d.vr.vr;

import java.beans.PropertyChangeEvent;
import java.io.InputStream;
import java.util.Arrays;

/**
 * J3DRenderEngine implements the volume rendering algorithms
 * as well as MPR rendering. MPR algorithms process a volume based on a
 * view plane. VR algorithms process a volume using ray-casting.
 */
public class J3DRenderEngine extends T3DBaseRenderEngine implements
        CurvedReformatCapable, IterativeRenderer, VrCapable,
        MultiVolumeCapable {
    /**
     * Task manager handed to the multipass map and the one-pass algorithm in init(). shutdown()
     * and finalize() both destroy it, including a manager supplied by the caller.
     */
    private ParallelTaskManager ptm = null;
    /**
     * Driven by render() with the full buffer rectangle. init() registers this engine as its
     * renderer.
     */
    private MultipassAlgorithm onepass = null;
    /**
     * Camera for the ray-cast styles. It is created by the first newVolumeModel call for volume 0
     * and reused afterwards, so it is null until then. The VR branch of initRender,
     * cleanVolumeModel, getDepthBuffer and newVolumeModel for indices above 0 dereference it
     * without a check, so a volume 0 model must exist first.
     */
    private VrCamera vrcam = null;
    /**
     * When true, the next VR initRender() recomputes the camera's volume bounds. intersect(),
     * union(), negation() and clearSegmentation() set it after changing the segmentation grid.
     */
    private boolean voiDirty = true;
    /**
     * Holds the current ray tracer, which setRenderStyle and setRayTracer swap.
     */
    private vr vr_engine;
    /**
     * Five tracers kept so setRenderStyle can choose by style and voxel type: full-body styles
     * take the luminance MIP or MINIP tracer for LinearShort data and the byte variant otherwise,
     * while VOLUME takes colorRayTracer, which setRayTracer may replace.
     */
    private RayTracer mipRayTracer = new vr.RayLuminanceMIP();
    private RayTracer minipRayTracer = new vr.RayLuminanceMINIP();
    private RayTracer colorRayTracer = new vr.RaySplitColorLut_i();
    private RayTracer byte_mipRayTracer = new vr.ByteRayLuminanceMIP();
    private RayTracer byte_minipRayTracer = new vr.ByteRayLuminanceMINIP();
    /**
     * Per-layer slots, filled lazily by the getters below. Valid layers are 0 to 7; layer 8 or
     * higher throws ArrayIndexOutOfBoundsException.
     */
    private CurvedReformat[] cr = new CurvedReformat[4 * 2];
    private majoraxisThickmpr[] mipmpr = new majoraxisThickmpr[4 * 2];
    private thickmprMultiVolume[] mv_mipmpr = new thickmprMultiVolume[4 * 2];
    /**
     * Required by the four MULTIVOLUME styles: renderPixels draws nothing for them while this is
     * null, and the rescale getters then fall back to slope 1 and intercept 0.
     */
    private VoxelCombiner vox_combiner = null;
    /**
     * Handed to the combiner on each newView() when both are set. setVoxelCombiner resets it to
     * null, so the data has to be set after the combiner.
     */
    private Object voxCombinerData = null;
    /**
     * Colour table in 0xAARRGGBB form with 4096 entries by default. Only the alpha bytes of
     * entries 0 and 1 affect rendering, through sync_mipmpr_seg.
     */
    private int[] seg_cmap = new int[4 * 1024];
    /**
     * Set once by the static initializer. When it is null, or when it builds no map,
     * createMultipassMap falls back to DefaultMultipassMap.
     */
    private static MultipassPolicy mpassPolicy = null;
    /**
     * Property name handled by setProperty: the value must be a byte[] that is ANDed into volume
     * 0's VR context grid.
     */
    public static final String SEGMENTATION_MASK = "SEGMENTATION_MASK";
    /**
     * getSupportedRenderStyles returns this array itself rather than a copy, so a caller that
     * writes into it changes it for every engine.
     */
    private static String[] renderStyles = {"VOLUME", "REFORMAT",
            "FUSED_REFORMAT", "REFORMAT.TC", "REFORMAT.NN", "MIP", "MINIP",
            "AVERAGE", "FULLBODY_MIP", "FULLBODY_MINIP", "MAJOR_AXIS_MIP",
            "MAJOR_AXIS_MINIP", "MAJOR_AXIS_AVERAGE", "CURVED_REFORMAT",
            "LUMEN_REFORMAT", "MULTIVOLUME_REFORMAT", "MULTIVOLUME_MIP",
            "MULTIVOLUME_MINIP", "MULTIVOLUME_AVG", "NO_RENDER",};
    /**
     * 128 random offsets in [0,1), filled once per class load. renderPixel steps through them with
     * jitter_idx, one value per ray.
     */
    private static double[] jitter;


    /**
     * Constructs an J3DRenderEngine context with a new ParallelTaskManager.
     */
    public J3DRenderEngine() {
        // Built before init() because init() calls setRenderStyle, which may set a tracer on
        // vr_engine.
        vr_engine = new vr();
        // An engine built this way owns its manager, and shutdown() destroys it.
        ptm = new ParallelTaskManager();
        init();
    }


    /**
     * Constructs an J3DRenderEngine context with a user-specified ParallelTaskManager.
     *
     * @param ptm the task manager
     */
    public J3DRenderEngine(ParallelTaskManager ptm) {
        vr_engine = new vr();
        // A caller-supplied manager is destroyed by shutdown() and finalize() just like one the
        // engine created.
        this.ptm = ptm;
        init();
    }


    /**
     * Shared constructor setup, and it needs ptm and vr_engine to be set already. The multipass
     * map and OnepassAlgorithm both take ptm, and setRenderStyle("REFORMAT") calls the base class
     * and notifyChange.
     */
    private void init() {
        setMultipassMap(createMultipassMap(ptm));

        onepass = new OnepassAlgorithm(ptm);
        onepass.setT3DIRenderer(this);

        // Default colours: entry 0 is fully transparent, and entries 1 to 4 are green, red, blue
        // and yellow with alpha 0x80. The other 4091 entries stay zero.
        seg_cmap[0] = 0;
        seg_cmap[1] = 0x8000FF00;
        seg_cmap[2] = 0x80FF0000;
        seg_cmap[3] = 0x800000FF;
        seg_cmap[4] = 0x80FFFF00;
        setRenderStyle("REFORMAT");
        // inColor 0 has alpha 0, so the inside index becomes -1; 0x8000FF00 has alpha 0x80, so the
        // outside index becomes 0. Layer 0's slab algorithm starts with (-1, 0).
        setSegmentationColors(0, 0x8000FF00);
    }


    /**
     * Copies the model's voxel-to-RAS and RAS-to-voxel 4x4 matrices element by element, row-major,
     * into the supplied transforms and returns true. With no model nothing is written and false
     * comes back. A model that is not a J3DVolumeModel makes the cast throw.
     */
    @Override
    protected boolean calculateVoxelRASTransform(XjVolumeModel vm,
                                                 CTransform vox2ras, CTransform ras2vox) {
        if (vm != null) {
            J3DVolumeModel jvm = (J3DVolumeModel) vm;
            // The model supplies both directions, so no matrix is inverted here.
            JnMatrix4d v2r = jvm.getVoxel2RASTransform();
            JnMatrix4d r2v = jvm.getRAS2VoxelTransform();
            vox2ras.set(v2r.m00, v2r.m01, v2r.m02, v2r.m03,
                    v2r.m10, v2r.m11, v2r.m12, v2r.m13, v2r.m20, v2r.m21,
                    v2r.m22, v2r.m23, v2r.m30, v2r.m31, v2r.m32, v2r.m33);
            ras2vox.set(r2v.m00, r2v.m01, r2v.m02, r2v.m03,
                    r2v.m10, r2v.m11, r2v.m12, r2v.m13, r2v.m20, r2v.m21,
                    r2v.m22, r2v.m23, r2v.m30, r2v.m31, r2v.m32, r2v.m33);
            return true;
        }
        return false;
    }


    /**
     * Lets the configured policy build the map first. DefaultMultipassMap covers both a missing
     * policy and a policy that returns null.
     */
    protected MultipassMap createMultipassMap(ParallelTaskManager ptm) {
        if (mpassPolicy != null) {
            MultipassMap mpMap = mpassPolicy.createMultipassMap(this, ptm);
            if (mpMap != null) {
                return mpMap;
            }
        }
        return new DefaultMultipassMap(this, ptm);
    }


    /**
     * Returns the backing array, so slots for layers that were never requested are still null.
     */
    protected majoraxisThickmpr[] getThickMPRAlgorithms() {
        return mipmpr;
    }


    protected thickmprMultiVolume[] getMultiVolumeThickMPRAlgorithms() {
        return mv_mipmpr;
    }


    /**
     * The first call for a layer creates the algorithm, and later calls return the same instance.
     * The view that newView sets on a layer therefore stays in place for renderPixels and the
     * picking methods.
     */
    protected majoraxisThickmpr getThickMPRAlgorithm(int layerNo) {
        if (mipmpr[layerNo] == null) {
            mipmpr[layerNo] = new majoraxisThickmpr();
        }
        return mipmpr[layerNo];
    }


    /**
     * Same lazy per-layer creation as getThickMPRAlgorithm, for the multi-volume slab algorithm.
     */
    protected thickmprMultiVolume getMultiVolumeThickMPRAlgorithm(
            int layerNo) {
        if (mv_mipmpr[layerNo] == null) {
            mv_mipmpr[layerNo] = new thickmprMultiVolume();
        }
        return mv_mipmpr[layerNo];
    }


    /**
     * Same lazy per-layer creation. setCurve and initRender fill one slot per volume, while
     * rendering and picking read only slot 0.
     */
    protected CurvedReformat getCurvedReformat(int layerNo) {
        if (cr[layerNo] == null) {
            cr[layerNo] = new CurvedReformat();
        }
        return cr[layerNo];
    }


    protected ParallelTaskManager getParallelTaskManager() {
        return ptm;
    }


    /**
     * Base cleanup runs before the task manager is destroyed. finalize() destroys it again when
     * the engine is collected.
     */
    @Override
    public void shutdown() {
        super.shutdown();
        ptm.destroy();
    }


    @Override
    protected void finalize() throws Throwable {
        ptm.destroy();
        super.finalize();
    }


    /**
     * A null volume clears the slot through setVolumeModel. Otherwise the new model is installed
     * first, which lets newVolumeModel bind it to the camera. The engine then registers as task
     * monitor on the model's VR context and voxel data, so their progress reaches the task*
     * methods. Last, the VR data is loaded if the current style needs it.
     */
    @Override
    public void setVolume(XjVolumeInfo volume, int vol_idx) {
        J3DVolumeModel vol_model = null;
        if (volume != null) {
            vol_model = new J3DVolumeModel(volume);
        }
        setVolumeModel(vol_model, vol_idx);
        if (vol_model != null) {
            if (vol_model.vr_context != null) {
                vol_model.vr_context.addTaskMonitor(this);
            }
            if (vol_model.getJVolume() != null) {
                vol_model.getJVolume().addTaskMonitor(this);
            }

            // Loading is deferred for non-VR styles; see syncVolumeModel.
            syncVolumeModel(vol_idx);
        }
    }


    /**
     * Only the full-body and volume-rendering styles load VR data here. In other styles the model
     * stays uninitialised until setRenderStyle switches to one of those styles or a segmentation
     * call runs volumeModelInit(0).
     */
    private void syncVolumeModel(int vol_idx) {
        // ensure the vol model is loaded for VR
        int rstyle = getRenderStyleCode();
        switch (rstyle) {
            case T3D_FULLBODY_MIP:
            case T3D_FULLBODY_MINIP:
            case T3D_FULLBODY_AVG:
            case T3D_VOLUME_RENDERING:
                volumeModelInit(vol_idx);
                break;
            default:
                break;
        }
    }


    /**
     * Runs volumeModelInit on every index from 0 to getNumVolumes()-1, so each slot is checked.
     */
    private void initAllVolumeModels() {
        for (int i = 0; i < getNumVolumes(); i++) {
            volumeModelInit(i);
        }
    }


    /**
     * Initialises a model at most once, guarded by isInitialized(). A PRESET_PROPERTY stored in
     * the volume context is used only when its modality matches getModality(vol_idx). Otherwise
     * the default init runs only while the VR context has no preset curves. A model whose context
     * already has curves, but no matching stored preset, is left uninitialised.
     */
    private void volumeModelInit(int vol_idx) {
        VolumeContext vc = getVolumeContext(vol_idx);
        if (vc != null) {
            J3DVolumeModel vol_model = (J3DVolumeModel) vc.vol_model;
            if (vol_model != null && !vol_model.isInitialized()) {
                XpLog.config(">>>> Initializing volume model...");
                VrPreset vrpreset = (VrPreset) vc
                        .getData("PRESET_PROPERTY");
                // A stored preset whose modality differs from the volume's, for example a preset
                // built for another modality, falls through to the curve check below.
                if (vrpreset != null
                        && vrpreset.modality.equals(getModality(vol_idx))) {
                    vol_model.init(vrpreset);
                } else if (vol_model.vr_context.presetCurves == null) {
                    vol_model.init();
                }
            }
        }
    }


    public String[] getSupportedRenderStyles() {
        return renderStyles;
    }


    /**
     * Runs the base cleanup first. Detaching the monitors and listener and removing the volume
     * from the camera happen only when the model has a VR context. For volume 0 the camera also
     * drops its context if it belongs to this model, and all five tracers lose their session, so
     * none of them still points at the camera for the removed volume.
     */
    @Override
    public void cleanVolumeModel(int vol_idx) {
        super.cleanVolumeModel(vol_idx);
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel(vol_idx);
        if (vol_model != null) {
            JVolume.LinearVolume jlv = vol_model.getJVolume();
            if (vol_model.vr_context != null) {
                vol_model.vr_context.removeTaskMonitor(this);
                jlv.removeTaskMonitor(this);
                jlv.removePropertyChangeListener(this);
                if (vol_idx == 0
                        && vol_model.vr_context == vrcam.vr_ctxt)
                    vrcam.vr_ctxt = null;

                vrcam.removeVolume(vol_idx);
                if (vol_idx == 0) {
                    colorRayTracer.setVrSession(null);
                    mipRayTracer.setVrSession(null);
                    minipRayTracer.setVrSession(null);
                    byte_mipRayTracer.setVrSession(null);
                    byte_minipRayTracer.setVrSession(null);
                }
            }
        }
    }


    /**
     * Volume 0 rebinds the existing camera to its VR context, or creates the camera the first
     * time. Any other index adds its voxel data to the camera, so volume 0 must be set before the
     * others. The camera takes the engine's perspective flag, and the engine starts listening to
     * model changes.
     */
    @Override
    protected void newVolumeModel(int vol_idx) {
        super.newVolumeModel(vol_idx);
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel(vol_idx);
        if (vol_model != null) {
            if (vol_idx == 0) {
                if (vrcam != null) {
                    vrcam.initVrCamera(vol_model.vr_context, null);
                } else {
                    vrcam = new VrCamera(vol_model.vr_context, null);
                }
            } else {
                JVolume.LinearVolume jlv = vol_model.getJVolume();
                vrcam.addVolume(jlv);
            }
            vrcam.setPerspective(isPerspective());
            vol_model.addChangeListener(this);
        }
    }


    /**
     * Sets the rendering style.
     *
     * @param style the style string
     */
    @Override
    public void setRenderStyle(String style) {
        // Names are compared exactly. For the three ray-cast names, VR data is loaded for every
        // volume before a tracer is picked. Full-body styles turn the camera's VOI off and choose
        // by voxel type; with no camera or no context they keep the short-data tracer. VOLUME
        // turns the VOI on and uses colorRayTracer with colour enhancement.
        if (style.equals("FULLBODY_MIP")) {
            initAllVolumeModels();
            RayTracer fbmip = mipRayTracer;
            if (vrcam != null) {
                vrcam.setUseVoi(false);
                VrContext vctxt = vrcam.vr_ctxt;
                if (vctxt != null) {
                    if (vctxt.vol instanceof JVolume.LinearShort) {
                        fbmip = mipRayTracer;
                    } else {
                        fbmip = byte_mipRayTracer;
                    }
                }
            }
            vr_engine.setRayTracer(fbmip);
            vr_engine.setVxColorEnhance(false);
        } else if (style.equals("FULLBODY_MINIP")) {
            initAllVolumeModels();
            RayTracer fbminip = minipRayTracer;
            if (vrcam != null) {
                vrcam.setUseVoi(false);
                VrContext vctxt = vrcam.vr_ctxt;
                if (vctxt != null) {
                    if (vctxt.vol instanceof JVolume.LinearShort) {
                        fbminip = minipRayTracer;
                    } else {
                        fbminip = byte_minipRayTracer;
                    }
                }
            }
            vr_engine.setRayTracer(fbminip);
            vr_engine.setVxColorEnhance(false);
        } else if (style.equals("VOLUME")) {
            initAllVolumeModels();
            if (vrcam != null) {
                vrcam.setUseVoi(true);
            }
            vr_engine.setRayTracer(colorRayTracer);
            vr_engine.setVxColorEnhance(true);
        }
        // Any other name leaves the tracer and VOI setting as they were. Every name reaches the
        // base class, which stores it, and then triggers notifyChange.
        super.setRenderStyle(style);
        notifyChange();
    }


    /**
     * Returns true only for the three MAJOR_AXIS codes. The THICK_* codes, which renderPixels
     * handles the same way, give false.
     */
    protected boolean isMajorAxisThickStyle() {
        int code = getRenderStyleCode();
        if (code != T3D_MAJOR_AXIS_AVERAGE && code != T3D_MAJOR_AXIS_MIP && code != T3D_MAJOR_AXIS_MINIP) {
            return false;
        }
        return true;
    }


    /**
     * Update internal data when the view orientation or size has changed.
     */
    private void newView() {
        // Called from initRender for every style outside the ray-cast and curved groups. For each
        // volume, it pushes that volume's voxel-space look point, axes, step count, buffer size,
        // interpolation code and no-content value to the layer's slab and multi-volume algorithms,
        // and shares the one depth buffer with all of them.
        int width = getBufferWidth();
        int height = getBufferHeight();
        int nvols = getNumVolumes();
        int i;
        short[] zbuffer = getZBuffer();

        // The combiner receives its data again on every view update, but only when both the
        // combiner and its data are set.
        if (vox_combiner != null && voxCombinerData != null) {
            vox_combiner.setData(voxCombinerData);
        }

        for (i = 0; i < nvols; i++) {
            J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel(i);
            // Each index below getNumVolumes() must hold a model, or this dereference throws.
            JVolume.LinearVolume jlv = vol_model.getJVolume();
            int dx = jlv.dx;
            int dy = jlv.dy;
            int dz = jlv.dz;

            double[] vox_lookpt = getVoxLookPoint(i);
            double[] vox_xdir = getVoxXDir(i);
            double[] vox_ydir = getVoxYDir(i);
            double[] vox_zdir = getVoxZDir(i);

            double nsteps = getNumSteps(i);
            // The default interpolation code is 1. NN lowers it to 0, and TC and the three
            // major-axis styles raise it to 2, so REFORMAT, for example, keeps 1.
            int interpolation = 1;

            // set the interpolation type according to render style
            int rstyle = getRenderStyleCode();
            switch (rstyle) {
                case T3D_REFORMAT_NN:
                    interpolation = 0;
                    break;
                case T3D_REFORMAT_TC:
                case T3D_MAJOR_AXIS_MIP:
                case T3D_MAJOR_AXIS_MINIP:
                case T3D_MAJOR_AXIS_AVERAGE: {
                    interpolation = 2;
                    break;
                }
                default:
                    break;
            }
            // Derived from volume i's modality, so volumes of different modalities can get
            // different fill values.
            int nocontentPixel = Commons3D.noContentPixel(getModality(i));
            // Both algorithms of layer i get identical view parameters, so switching between
            // single- and multi-volume slab styles needs no new view.
            majoraxisThickmpr matm = getThickMPRAlgorithm(i);
            matm.setView(vox_lookpt, vox_xdir, vox_ydir, vox_zdir, nsteps,
                    width, height, dx, dy, dz, interpolation, nocontentPixel);
            matm.setDepthBuffer(zbuffer);

            thickmprMultiVolume mv_tm = getMultiVolumeThickMPRAlgorithm(i);
            mv_tm.setCombiner(vox_combiner);
            mv_tm.setView(vox_lookpt, vox_xdir, vox_ydir, vox_zdir, nsteps,
                    width, height, dx, dy, dz, interpolation, nocontentPixel);
            mv_tm.setDepthBuffer(zbuffer);
        }

    }


    @Override
    public void setOutput(int[] rgbBuff, short[] luminanceBuff, int width,
                          int height) {
        super.setOutput(rgbBuff, luminanceBuff, width, height);

    }


    /**
     * Gets the modality code for a volume.
     *
     * @param vol_idx the volume index
     * @return the modality of the volume model, or "XX" if no model exists
     */
    @Override
    public String getModality(int vol_idx) {
        J3DVolumeModel vm = (J3DVolumeModel) getVolumeModel(vol_idx);
        if (vm != null) {
            return vm.getJVolume().modality;
        }
        return "XX";
    }


    /**
     * Base setup and buffer clearing always run. The rest needs a volume 0 model, and its own
     * no-content value is derived from volume 0 only.
     */
    @Override
    public void initRender() {
        super.initRender();

        clearBuffers();

        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        if (vol_model != null) {
            int rstyle = getRenderStyleCode();
            int nocontentPixel = Commons3D.noContentPixel(getModality(0));
            // Ray-cast styles configure vrcam, the curved styles initialise one CurvedReformat per
            // volume, and every other style goes through newView().
            switch (rstyle) {
                case T3D_FULLBODY_MIP:
                case T3D_FULLBODY_MINIP:
                case T3D_FULLBODY_AVG:
                case T3D_VOLUME_RENDERING:
                    int width = getBufferWidth();
                    int height = getBufferHeight();
                    // A 400x300 buffer with view height 200 gives an aspect ratio of 1.333 and a
                    // view width of 266.7. Both axes then span 0.667 units per pixel.
                    double aratio = (double) width / (double) height;
                    double viewWidth = getViewHeight() * aratio;
                    double[] eyePoint = getEyePoint(null);
                    double[] lookPoint = getLookPoint(null);

                    int[] rgbbuff = getRGBBuffer();
                    // The camera's output is rebound only when the RGB array reference changed,
                    // for example after setOutput with new arrays. The luminance and depth buffers
                    // are passed along at that moment.
                    if (rgbbuff != null && vrcam.output != rgbbuff) {
                        short[] lumbuff = getLuminanceBuffer();
                        short[] zbuffer = getZBuffer();
                        vrcam.setDisplaySession(rgbbuff, lumbuff, zbuffer,
                                width, height);
                    }

                    // Volume bounds are recomputed only after a segmentation change has set
                    // voiDirty. The flag is then cleared whether or not it was set.
                    if (voiDirty) {
                        vrcam.updateVolumeBounds();
                    }
                    voiDirty = false;
                    vrcam.setVRView(getRASCameraMatrix(), eyePoint, lookPoint,
                            viewWidth, getViewHeight());
                    // Copied from the model on every frame, so a change on the model reaches the
                    // camera at the next initRender.
                    vrcam.user_data = vol_model.user_data;
                    vrcam.setAirValue(nocontentPixel);
                    vrcam.setBackground(getRGBBackground());

                    // Whichever tracer setRenderStyle or setRayTracer selected is bound to the
                    // camera here. cleanVolumeModel breaks this link again for volume 0.
                    RayTracer rt = vr_engine.getRayTracer();
                    rt.setVrSession(vrcam);
                    break;

                case T3D_CURVED_REFORMAT:
                case T3D_LUMEN_REFORMAT:

                    double[] lp = getLookPoint(null);
                    double[] ep = getEyePoint(null);

                    int buffWidth = getBufferWidth();
                    int buffHeight = getBufferHeight();
                    int numVols = getNumVolumes();

                    // Every volume gets the same look and eye points and buffer size. Tile
                    // rendering and picking still read only slot 0.
                    for (int i = 0; i < numVols; i++) {
                        getCurvedReformat(i).initCurveReformat(
                                (J3DVolumeModel) getVolumeModel(i), lp, ep,
                                buffWidth, buffHeight, nocontentPixel);
                    }
                    break;

                default:
                    newView();
            }
        }
    }


    /**
     * Only an existing camera is updated. A camera created later copies isPerspective() in
     * newVolumeModel.
     */
    @Override
    public void setPerspective(boolean b) {
        if (vrcam != null) {
            vrcam.setPerspective(b);
        }
        super.setPerspective(b);
    }


    /**
     * Prepares the state for the current style, then hands the whole buffer, from (0,0) to width x
     * height, to the one-pass algorithm for the given output layer.
     */
    public void render(int renderOutputLayer) {
        initRender();
        int width = getBufferWidth();
        int height = getBufferHeight();
        onepass.render(0, 0, width, height, renderOutputLayer, 0);
    }


    /**
     * Holds the scratch VrColor passed to each ray cast. createThreadData returns a new instance
     * on each call, so threads do not share one.
     */
    private static class J3DThreadData {
        public VrColor color = new VrColor();
    }




	@Override
	public Object createThreadData() {
		return new J3DThreadData();
	}


	
    public boolean isRenderChange() {
        return false;
    }

    
    /**
     * Computes one pixel and returns it in place of the background colour. This happens only for
     * thick or major-axis slab styles with short voxel data, which always use layer 0's algorithm,
     * and for the ray-cast styles. Every other style returns getBackgroundColor().
     */
    public int renderPixel(int thread_id, int renderOutputLayer, int x, int y,
            Object thread_data) {
        int pixval = getBackgroundColor();
        J3DThreadData td = (J3DThreadData) thread_data;
        int rstyle = getRenderStyleCode();
        int w = getBufferWidth();
        int h = getBufferHeight();
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        JVolume.LinearVolume jlv = vol_model.getJVolume();
        short[] short_vol = null;
        Object voldata = jlv.getVolumeData();
        int PAD = jlv.PAD;

        byte[] bingrid = null;
        // The segmentation grid is fetched only while segmentation is visible. Even then, only the
        // MIP slab call receives it.
        if (isSegmentationVisible()) {
            VrContext vr_ctxt = vol_model.vr_context;
            bingrid = vr_ctxt.getSegBingrid();
        }

        // Slab styles need short[] voxels. With any other voxel type the pixel stays background.
        if (voldata instanceof short[]) {
            short_vol = ((JVolume.LinearShort) jlv).volume;
        }

        switch (rstyle) {
            case T3D_THICK_MIP:
            case T3D_MAJOR_AXIS_MIP:
                if (short_vol != null) {
                    pixval = getThickMPRAlgorithm(0).castray_thickmip_tl(x, y,
                            short_vol, bingrid, PAD, w, h);
                }
                break;

            case T3D_THICK_MINIP:
            case T3D_MAJOR_AXIS_MINIP:
                if (short_vol != null) {
                    pixval = getThickMPRAlgorithm(0).castray_thickminip_tl(x,
                            y, short_vol, PAD, w, h);
                }
                break;
            case T3D_THICK_AVG:
            case T3D_MAJOR_AXIS_AVERAGE:
                if (short_vol != null) {
                    pixval = getThickMPRAlgorithm(0).castray_thickavg_tl(x, y,
                            short_vol, PAD, w, h);
                }
                break;
            case T3D_FULLBODY_MIP:
            case T3D_FULLBODY_MINIP:
            case T3D_FULLBODY_AVG:
            case T3D_VOLUME_RENDERING:
                // Each ray takes the next jitter offset, and jitter_idx wraps at 128, going from
                // 127 back to 0.
                pixval = vr_engine.cast_ray(x, y, jitter[jitter_idx], vrcam,
                        td.color);
                jitter_idx = (jitter_idx + 1) % jitter.length;
                break;
        }
        return pixval;
    }

    /**
     * Draws the tile that starts at (x0,y0) with the given size, visiting every stepx-th column
     * and every stepy-th row, for the volume at index renderOutputLayer. An empty slot draws
     * nothing. The tile is cleared first, so styles that skip work leave cleared pixels.
     */
    @Override
    public void renderPixels(int thread_id,
                             int renderOutputLayer, int x0, int y0, int width, int height,
                             int stepx, int stepy, Object thread_data) {


        J3DThreadData td = (J3DThreadData) thread_data;
        int rstyle = getRenderStyleCode();
        int w = getBufferWidth();
        int h = getBufferHeight();
        int x, y;
        int xend, yend;
        int yoffset, offset;

        // The clamped ends keep the reformat loops inside the buffer. A tile at x0=384 with width
        // 64 on a 400-wide buffer stops at 400. The slab, ray-cast and multi-volume calls receive
        // the raw width and height instead.
        xend = Math.min(x0 + width, w);
        yend = Math.min(y0 + height, h);

        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel(renderOutputLayer);
        if (vol_model == null) {
            return;
        }
        JVolume.LinearVolume jlv = vol_model.getJVolume();
        short[] short_vol = null;
        byte[] byte_vol = null;
        short[] outoverlay = getOverlay();
        int[] cmap = null;
        Object voldata = jlv.getVolumeData();
        int PAD = jlv.PAD;

        byte[] bingrid = null;
        if (isSegmentationVisible()) {
            VrContext vr_ctxt = vol_model.vr_context;
            bingrid = vr_ctxt.getSegBingrid();
        }

        // Short voxels feed every branch. Byte voxels are drawn only by REFORMAT, and by
        // FUSED_REFORMAT through the plain reformat call.
        if (voldata instanceof short[]) {
            short_vol = ((JVolume.LinearShort) jlv).volume;
        } else if (voldata instanceof byte[]) {
            JVolume.LinearByte jlb = (JVolume.LinearByte) jlv;
            byte_vol = jlb.volume;
            cmap = jlb.cmap;
        }
        short[] lum_outbuffer = getLuminanceBuffer();
        getRGBBuffer();
        // clear out the image...
        clearPixels(x0, y0, width, height, stepx, stepy);

        // REFORMAT, REFORMAT_NN, REFORMAT_TC, FUSED_REFORMAT and MULTIVOLUME_REFORMAT use the
        // algorithms of renderOutputLayer. The thick, major-axis, curved and multi-volume MIP,
        // MINIP and AVG styles always use layer 0.
        switch (rstyle) {
            case T3D_REFORMAT:
                if (short_vol != null) {
                    getThickMPRAlgorithm(renderOutputLayer).mpr_tl(x0, y0, xend,
                            yend, stepx, stepy, short_vol, bingrid, PAD,
                            lum_outbuffer, outoverlay, w, h);
                } else if (byte_vol != null) {
                    getThickMPRAlgorithm(renderOutputLayer).mpr_tl(x0, y0, xend,
                            yend, stepx, stepy, byte_vol, bingrid, PAD,
                            lum_outbuffer, outoverlay, w, h);
                }
                break;

            case T3D_REFORMAT_NN:
                if (short_vol != null) {
                    getThickMPRAlgorithm(renderOutputLayer).mpr_nn(x0, y0, xend,
                            yend, stepx, stepy, short_vol, bingrid, PAD,
                            lum_outbuffer, outoverlay, w, h);
                }
                break;

            case T3D_THICK_MIP:
            case T3D_MAJOR_AXIS_MIP:
                if (short_vol != null) {
                    getThickMPRAlgorithm(0).ma_mip(thread_id, x0, y0, width,
                            height, stepx, stepy, short_vol, PAD, lum_outbuffer,
                            w, h);
                }
                break;

            case T3D_THICK_MINIP:
            case T3D_MAJOR_AXIS_MINIP:
                if (short_vol != null) {
                    getThickMPRAlgorithm(0).ma_minip(thread_id, x0, y0, width,
                            height, stepx, stepy, short_vol, PAD, lum_outbuffer,
                            w, h);
                }
                break;
            case T3D_THICK_AVG:
            case T3D_MAJOR_AXIS_AVERAGE:
                if (short_vol != null) {
                    getThickMPRAlgorithm(0).ma_avg(thread_id, x0, y0, width,
                            height, stepx, stepy, short_vol, PAD, lum_outbuffer,
                            w, h);
                }
                break;

            case T3D_FULLBODY_MIP:
            case T3D_FULLBODY_MINIP:
            case T3D_FULLBODY_AVG:
            case T3D_VOLUME_RENDERING:
                // Works entirely through the camera that initRender prepared; the voxel arrays
                // fetched above are not passed. The tile end is not clamped here.
                vr_engine.render_vr(x0, y0, x0 + width, y0 + height, stepx,
                        stepy, vrcam, td.color);
                break;

            case T3D_REFORMAT_TC:
                if (short_vol != null) {
                    getThickMPRAlgorithm(renderOutputLayer).mpr_tc(x0, y0, xend,
                            yend, stepx, stepy, short_vol, PAD, lum_outbuffer,
                            w, h);
                }
                break;

            // Reads the labels that applySegmentation(short[],int) stored under LABEL_VOLUME.
            // Label data that is not short[] is treated as byte[].
            case T3D_FUSED_REFORMAT: {
                if (short_vol != null) {
                    Object segdata = vol_model
                            .getData("LABEL_VOLUME");
                    if (segdata instanceof short[]) {
                        short[] label_vol = (short[]) segdata;
                        getThickMPRAlgorithm(renderOutputLayer).mpr_fused_tl(
                                x0, y0, xend, yend, stepx, stepy, short_vol,
                                label_vol, PAD, lum_outbuffer, outoverlay, w, h);
                    } else {
                        byte[] label_vol = (byte[]) segdata;
                        getThickMPRAlgorithm(renderOutputLayer).mpr_fused_tl(
                                x0, y0, xend, yend, stepx, stepy, short_vol,
                                label_vol, PAD, lum_outbuffer, outoverlay, w, h);
                    }
                } else if (byte_vol != null) {
                    getThickMPRAlgorithm(renderOutputLayer).mpr_tl(x0, y0, xend,
                            yend, stepx, stepy, byte_vol, bingrid, PAD,
                            lum_outbuffer, outoverlay, w, h);
                }
                break;
            }

            case T3D_CURVED_REFORMAT:
                if (short_vol != null) {
                    // Only the row range and step go to the curve algorithm. Columns are not tiled
                    // here, so each call covers full rows.
                    getCurvedReformat(0).curveReformat(y0,
                            stepy, width, height, short_vol, PAD, lum_outbuffer,
                            jlv.dx, jlv.dy, jlv.dz);
                }
                break;

            case T3D_LUMEN_REFORMAT:
                if (short_vol != null) {
                    getCurvedReformat(0).lumenReformat(y0,
                            stepy, width, height, short_vol, PAD, lum_outbuffer,
                            jlv.dx, jlv.dy, jlv.dz);
                }
                break;

            // Each multi-volume branch needs a combiner and expects the model's getVolumeData() to
            // be a short[][] holding all volumes.
            case T3D_MULTIVOLUME_REFORMAT:
                if (short_vol != null && vox_combiner != null) {
                    short[][] vols = (short[][]) vol_model.getVolumeData();
                    getMultiVolumeThickMPRAlgorithm(renderOutputLayer)
                            .mprMultiVolume_tl(thread_id, x0, y0, width, height,
                                    stepx, stepy, vols, PAD, lum_outbuffer, w,
                                    h);
                }
                break;

            case T3D_MULTIVOLUME_MIP:
                if (short_vol != null && vox_combiner != null) {
                    short[][] vols = (short[][]) vol_model.getVolumeData();
                    getMultiVolumeThickMPRAlgorithm(0).thick_mipMultiVolume(
                            thread_id, x0, y0, width, height, stepx, stepy,
                            vols, PAD, lum_outbuffer, outoverlay, w, h);
                }
                break;

            case T3D_MULTIVOLUME_MINIP:
                if (short_vol != null && vox_combiner != null) {
                    short[][] vols = (short[][]) vol_model.getVolumeData();
                    getMultiVolumeThickMPRAlgorithm(0).thick_minipMultiVolume(
                            thread_id, x0, y0, width, height, stepx, stepy,
                            vols, PAD, lum_outbuffer, outoverlay, w, h);
                }
                break;

            case T3D_MULTIVOLUME_AVG:
                if (short_vol != null && vox_combiner != null) {
                    short[][] vols = (short[][]) vol_model.getVolumeData();
                    getMultiVolumeThickMPRAlgorithm(0).thick_avgMultiVolume(
                            thread_id, x0, y0, width, height, stepx, stepy,
                            vols, PAD, lum_outbuffer, outoverlay, w, h);
                }
                break;

            case T3D_NO_RENDER:
                // reset the depth of the tile to "no depth"
                short[] zbuffer = getZBuffer();
                // Marks every visited pixel of the tile as NO_DEPTH, so getDepthBuffer writes its
                // sentinel for them. The clamped ends keep the writes inside the buffer.
                if (zbuffer != null) {
                    for (y = y0; y < yend; y += stepy) {
                        yoffset = y * w;
                        for (x = x0; x < xend; x += stepx) {
                            offset = yoffset + x;
                            zbuffer[offset] = (short) RayTracer.NO_DEPTH;
                        }
                    }
                }
                break;
        }
    }


    /**
     * The base class stores every property first. Three names also act on volume 0. A preset goes
     * to the model and into volume context 0, where volumeModelInit can find it later.
     * SEGMENTATION_MASK is ANDed into the VR context grid. A colour LUT replaces the context's
     * LUT. Each of the three calls notifyChange even when no model is loaded.
     */
    @Override
    public void setProperty(String propName, Object value) {
        super.setProperty(propName, value);

        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();

        if (propName.equals("PRESET_PROPERTY")) {
            VrPreset preset = (VrPreset) value;
            if (vol_model != null) {
                vol_model.setPreset(preset);
            }
            VolumeContext vc = getVolumeContext(0);
            if (vc != null) {
                vc.setData("PRESET_PROPERTY", preset);
            }
            notifyChange();

        } else if (propName.equals(SEGMENTATION_MASK)) {
            byte[] mask = (byte[]) value;
            if (vol_model != null) {
                vol_model.vr_context.bingridAnd(mask);
            }
            notifyChange();

        } else if (propName.equals("COLORLUT_PROPERTY")) {
            VrColorLut clut = (VrColorLut) value;
            if (vol_model != null) {
                vol_model.vr_context.setColorLut(clut);
            }
            notifyChange();
        }
    }


    /**
     * Writes three floats, RAS x, y and z, per pixel of the requested rectangle, row-major with
     * 3*width floats per row. Pixel (ix,iy) of the rectangle starts at iy*3*width + 3*ix; for
     * example, (2,1) in a 10-wide rectangle starts at 36.
     */
    @Override
    public void getDepthBuffer(float[] depthbuffer, int x, int y, int width,
                               int height) {
        short[] zbuffer = getZBuffer();

        int rstyle = getRenderStyleCode();
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        // A volume 0 model is required, since its voxel-to-RAS matrix is used by every branch.
        JnMatrix4d vox2ras = vol_model.getVoxel2RASTransform();
        switch (rstyle) {
            case T3D_FULLBODY_MIP:
            case T3D_VOLUME_RENDERING:
            case T3D_NO_RENDER: {

                int bwidth = getBufferWidth();
                double[] ul = vrcam.ul;
                double[] xstep = vrcam.xstep;
                double[] ystep = vrcam.ystep;
                double[] zstep = vrcam.zstep;

                double[] pt = new double[3];
                // The matrix columns are the camera's x, y and z steps, and its translation is the
                // upper-left corner, so (x, y, step) maps to ul + x*xstep + y*ystep + step*zstep
                // in voxel space. It is then combined with vox2ras to reach RAS.
                JnMatrix4d display2ras = new JnMatrix4d(new double[]{
                        xstep[0], ystep[0], zstep[0], ul[0], xstep[1],
                        ystep[1], zstep[1], ul[1], xstep[2], ystep[2],
                        zstep[2], ul[2], 0., 0., 0., 1
                });
                display2ras.mul(vox2ras, display2ras);
                int ix, iy, xx, yy, step, iyoffset;
                for (iy = 0, yy = y; yy < y + height; yy++, iy++) {
                    iyoffset = iy * 3 * width;
                    for (ix = 0, xx = x; xx < x + width; xx++, ix++) {
                        // The z-buffer is indexed with the full buffer width, while the output
                        // uses the rectangle width. The rectangle must therefore lie inside the
                        // buffer.
                        step = zbuffer[yy * bwidth + xx];
                        // A pixel with no hit gets -9.999999E06 in all three slots, the same
                        // sentinel that getValue returns.
                        if (step != RayTracer.NO_DEPTH) {

                            pt[0] = xx;
                            pt[1] = yy;
                            pt[2] = step;
                            display2ras.transform(pt);

                            depthbuffer[iyoffset + 3 * ix] = (float) pt[0];
                            depthbuffer[iyoffset + 3 * ix + 1] = (float) pt[1];
                            depthbuffer[iyoffset + 3 * ix + 2] = (float) pt[2];
                        } else {
                            depthbuffer[iyoffset + 3 * ix] = -9.999999E06F;
                            depthbuffer[iyoffset + 3 * ix + 1] = -9.999999E06F;
                            depthbuffer[iyoffset + 3 * ix + 2] = -9.999999E06F;
                        }
                    }
                }
                break;
            }
            // The curved styles ask layer 0's CurvedReformat for each pixel's voxel position and
            // convert it to RAS. No depth test is made.
            case T3D_CURVED_REFORMAT:
            case T3D_LUMEN_REFORMAT: {

                double[] rcoords = new double[3];
                int ix, iy, xx, yy, iyoffset;
                for (iy = 0, yy = y; yy < y + height; yy++, iy++) {
                    iyoffset = iy * 3 * width;
                    for (ix = 0, xx = x; xx < x + width; xx++, ix++) {
                        getCurvedReformat(0).getVolumeCoords(xx, yy, rcoords);
                        vox2ras.transform(rcoords);

                        depthbuffer[iyoffset + 3 * ix] = (float) rcoords[0];
                        depthbuffer[iyoffset + 3 * ix + 1] = (float) rcoords[1];
                        depthbuffer[iyoffset + 3 * ix + 2] = (float) rcoords[2];

                    }
                }

                break;

            }
            default: {

                double[] rcoords = new double[3];

                int ix, iy, xx, yy, iyoffset;
                for (iy = 0, yy = y; yy < y + height; yy++, iy++) {
                    iyoffset = iy * 3 * width;
                    for (ix = 0, xx = x; xx < x + width; xx++, ix++) {
                        // All remaining styles take positions from layer 0's slab algorithm, which
                        // uses the view that newView() last set.
                        getThickMPRAlgorithm(0).getVolumeCoords(xx, yy, rcoords);
                        vox2ras.transform(rcoords);

                        depthbuffer[iyoffset + 3 * ix] = (float) rcoords[0];
                        depthbuffer[iyoffset + 3 * ix + 1] = (float) rcoords[1];
                        depthbuffer[iyoffset + 3 * ix + 2] = (float) rcoords[2];
                    }
                }

            }
        }
    }


    /**
     * Returns the depth step of one pixel, or -9999999 when none is found or no model is loaded.
     * Ray-cast MIP and VOLUME cast a fresh depth ray with zero jitter. The curved styles report 0.
     * Other styles ask layer 0's slab algorithm; when it has no depth for a MIP or MINIP slab, the
     * pixel is recomputed and the depth it reports is used.
     */
    public int getDepthStep(int x, int y) {
        int rstyle = getRenderStyleCode();
        int step = -9999999;

        XjVolumeModel vm = getVolumeModel();
        if (vm != null) {

            switch (rstyle) {

                case T3D_FULLBODY_MIP:
                case T3D_VOLUME_RENDERING: {
                    if (vrcam != null) {
                        // A new J3DThreadData supplies a scratch colour, since picking runs
                        // without any per-thread data.
                        J3DThreadData tmpVrColor = new J3DThreadData();
                        int vrstep = vr_engine.cast_ray_depth(x, y, 0., vrcam,
                                tmpVrColor.color);
                        if (vrstep != RayTracer.NO_DEPTH) {
                            step = vrstep;
                        }
                    }
                    break;
                }

                case T3D_CURVED_REFORMAT:
                case T3D_LUMEN_REFORMAT:
                    step = 0;
                    break;


                default: {
                    // Thick MPR Style
                    step = getThickMPRAlgorithm(0).getDepthStep(x, y);

                    if (step == majoraxisThickmpr.NO_DEPTH) {
                        // Could not find depth
                        // Check MinIP, MIP
                        J3DVolumeModel jvm = (J3DVolumeModel) vm;
                        int w = getBufferWidth();
                        int h = getBufferHeight();
                        // This fallback casts the voxel array to short[], so it expects short
                        // voxel data.
                        short[] vol = (short[]) jvm.j_vol.getVolumeData();
                        int vol_offset = jvm.j_vol.PAD;

                        short[] depthval = new short[1];
                        short[] imgval = new short[1];

                        switch (rstyle) {
                            case T3D_THICK_MINIP:
                            case T3D_MAJOR_AXIS_MINIP:

                                // Both the MIP and MINIP recomputations write the pixel value into
                                // imgval and the depth into depthval. Only the depth is kept.
                                getThickMPRAlgorithm(0).thickminip_pixel_tl(x, y,
                                        vol, vol_offset, imgval, depthval, w, h);

                                step = depthval[0];
                                break;

                            case T3D_THICK_MIP:
                            case T3D_MAJOR_AXIS_MIP:
                                getThickMPRAlgorithm(0).thickmip_pixel_tl(x, y,
                                        vol, vol_offset, imgval, depthval, w, h);

                                step = depthval[0];
                                break;
                            default:
                                break;
                        }
                    }

                    // Check if Other Style did not have the depth value, return
                    // error value in that case
                    if (step == majoraxisThickmpr.NO_DEPTH) {
                        step = -9999999;
                    }
                }
                break;
            }
        }
        return step;
    }


    /**
     * Maps a pixel to voxel coordinates, filling vCoords when one is given. For ray-cast MIP and
     * VOLUME it walks from the camera corner: ul + x*xstep + y*ystep + step*zstep. For example,
     * ul=(0,0,0), xstep=(1,0,0), ystep=(0,1,0), zstep=(0,0,0.5) at pixel (10,20) and step 8 give
     * (10,20,4). It returns null when no depth is found. Other styles delegate to layer 0's curved
     * or slab algorithm.
     */
    public double[] getVolumeCoords(int x, int y, double[] vCoords) {

        double[] volCoords = vCoords;

        if (volCoords == null) {
            volCoords = new double[3];
        }

        int rstyle = getRenderStyleCode();

        switch (rstyle) {

            case T3D_FULLBODY_MIP:
            case T3D_VOLUME_RENDERING: {

                int step = getDepthStep(x, y);
                // Returns null at this point, without writing into the caller's array.
                if (step == -9999999)
                    return null;
                double[] ul = vrcam.ul;
                double[] xstep = vrcam.xstep;
                double[] ystep = vrcam.ystep;
                double sx = ul[0] + (x * xstep[0]) + (y * ystep[0]);
                double sy = ul[1] + (x * xstep[1]) + (y * ystep[1]);
                double sz = ul[2] + (x * xstep[2]) + (y * ystep[2]);

                volCoords[0] = sx + (step * vrcam.zstep[0]);
                volCoords[1] = sy + (step * vrcam.zstep[1]);
                volCoords[2] = sz + (step * vrcam.zstep[2]);

                break;
            }
            case T3D_CURVED_REFORMAT:
            case T3D_LUMEN_REFORMAT:
                volCoords = getCurvedReformat(0).getVolumeCoords(x, y, vCoords);
                break;
            default:
                volCoords = getThickMPRAlgorithm(0).getVolumeCoords(x, y, volCoords);
                break;

        }
        return volCoords;
    }


    /**
     * Passes rasCoords as the voxel array, then converts it to RAS in place, so one array carries
     * both results. It relies on getVolumeCoords filling the array it was given. Null means the
     * pixel had no depth.
     */
    public double[] getRASCoords(int x, int y, double[] rasCoords) {

        if (rasCoords == null) {
            rasCoords = new double[3];
        }

        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();

        double[] vc = getVolumeCoords(x, y, rasCoords);

        if (vc == null)
            return null;

        // Source and destination are the same array, so the voxel values are overwritten.
        vol_model.voxelToRas(rasCoords, rasCoords);


        return rasCoords;
    }


    /**
     * Thick slab and ray-cast MIP and VOLUME styles sample the volume at the picked voxel
     * position. Other styles read the luminance buffer already rendered, so on a 512-wide buffer
     * pixel (3,2) reads index 2*512+3 = 1027, and a pixel outside the buffer gives 0. A pixel
     * without depth returns -9.999999E06 in every style.
     */
    public double getValue(int x, int y) {

        int rstyle = getRenderStyleCode();
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();

        double[] tmpGetValue = new double[3];
        double[] vc = getVolumeCoords(x, y, tmpGetValue);
        if (vc == null)
            return -9.999999E06;

        double value = 0;

        switch (rstyle) {

            case T3D_THICK_MIP:
            case T3D_THICK_MINIP:
            case T3D_THICK_AVG:
            case T3D_FULLBODY_MIP:
            case T3D_VOLUME_RENDERING:
                value = vol_model.getVolumeValue(tmpGetValue[0], tmpGetValue[1], tmpGetValue[2]);

                break;
            default: {

                int w = getBufferWidth();
                int h = getBufferHeight();

                if (x >= 0 && x < w && y >= 0 && y < h) {
                    short[] lum_data = getLuminanceBuffer();

                    value = lum_data[(y * w) + x];
                }
            }
        }
        return value;
    }


    public VrCamera getVrCamera() {
        return vrcam;
    }


    /**
     * In the multi-volume styles, output values come from the combiner, so its slope applies, or 1
     * when no combiner is set. Other styles use the base class's per-layer slope.
     */
    @Override
    public double getRescaleSlope(int renderOutputLayer) {
        int renderStyleCode = getRenderStyleCode();
        switch (renderStyleCode) {
            case T3D_MULTIVOLUME_REFORMAT:
            case T3D_MULTIVOLUME_MIP:
            case T3D_MULTIVOLUME_MINIP:
            case T3D_MULTIVOLUME_AVG:
                return (vox_combiner != null) ? vox_combiner
                        .getRescaleSlope() : 1.0;
            default:
                return super.getRescaleSlope(renderOutputLayer);
        }
    }


    /**
     * Same split as getRescaleSlope, with 0 as the intercept when no combiner is set.
     */
    @Override
    public double getRescaleIntercept(int renderOutputLayer) {
        int renderStyleCode = getRenderStyleCode();
        switch (renderStyleCode) {
            case T3D_MULTIVOLUME_REFORMAT:
            case T3D_MULTIVOLUME_MIP:
            case T3D_MULTIVOLUME_MINIP:
            case T3D_MULTIVOLUME_AVG:
                return (vox_combiner != null) ? vox_combiner
                        .getRescaleIntercept() : 0.0;
            default:
                return super.getRescaleIntercept(renderOutputLayer);
        }
    }


    // //////////////////////////////////////////////////////////////////////////
    // J3DRenderEngine realm
    // //////////////////////////////////////////////////////////////////////////

    /**
     * Returns the current VoxelCombiner.
     *
     * @return the volume combiner
     */
    public VoxelCombiner getVoxelCombiner() {
        return vox_combiner;
    }


    /**
     * Sets the VoxelCombiner algorithm.
     *
     * @param combiner the combiner to use
     */
    public void setVoxelCombiner(VoxelCombiner combiner) {
        // Gives the combiner one thread per CPU and drops any earlier combiner data.
        // setVoxelCombinerData must come after this call for its data to survive.
        vox_combiner = combiner;
        if (vox_combiner != null) {
            vox_combiner.setNumberOfThreads(ParallelTaskManager.NCPUS);
        }
        voxCombinerData = null;
    }


    /**
     * Sets the auxiliary data object used by the current VoxelCombiner.
     *
     * @param data the auxiliary data object
     */
    public void setVoxelCombinerData(Object data) {
        // Takes effect at the next newView(), which runs in initRender for the slab and reformat
        // styles.
        voxCombinerData = data;
    }


    /**
     * Gets the auxiliary data object used by the current VoxelCombiner.
     *
     * @return the auxiliary data object
     */
    public Object getVoxelCombinerData() {
        return voxCombinerData;
    }



    /**
     * Sets the curve used for CurvedReformat rendering.
     *
     * @param curve the new curve
     */
    public void setCurve(ParametricCurve3D curve) {
        // Sets the curve on each volume's CurvedReformat, creating them as needed. getCurve reads
        // slot 0 only.
        int numVols = getNumVolumes();
        for (int i = 0; i < numVols; i++) {
            getCurvedReformat(i).setCurve(curve);
        }
    }


    /**
     * Gets the curve used for CurvedReformat rendering.
     *
     * @return the curve
     */
    public ParametricCurve3D getCurve() {
        return getCurvedReformat(0).getCurve();
    }


    /**
     * Sets the Volume Rendering preset.
     *
     * @param preset the Volume Rendering preset
     */
    public void setPreset(VrPreset preset) {
        // Requires a volume 0 model. Unlike setProperty, it does not store the preset in the
        // volume context, so volumeModelInit will not reuse it.
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        vol_model.setPreset(preset);
        notifyChange();
    }



    public VrPreset getPreset() {
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        // Reads the preset held by volume 0's VR context, which is null-checked nowhere here.
        return vol_model.vr_context.preset;
    }


    /**
     * Also replaces colorRayTracer, so a later switch to VOLUME keeps this tracer. The full-body
     * styles still pick their own tracers.
     */
    public void setRayTracer(RayTracer rt) {
        colorRayTracer = rt;
        vr_engine.setRayTracer(rt);
        notifyChange();
    }


    public RayTracer getRayTracer() {
        return vr_engine.getRayTracer();
    }


    /**
     * Has the same effect as setProperty with COLORLUT_PROPERTY, but requires a loaded model.
     */
    public void setColorLut(VrColorLut colorLut) {
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        vol_model.vr_context.setColorLut(colorLut);
        notifyChange();
    }


    /**
     * Same size check and effect as intersect.
     */
    public boolean applySegmentation(byte[] bgrid) {
        return intersect(bgrid);
    }


    public void clearSegmentation() {
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        vol_model.resetBingrid();
        voiDirty = true;
        notifyChange();
    }



    static {
        // Runs once at class load. The jitter table is filled first, then the multipass policy is
        // set up. The engine-specific property is read first; if it is absent, the general
        // mprender property with the default "profile,local" is used. A MultipassPolicy is parsed
        // only when mpassInputStream returns a stream; otherwise mpassPolicy stays null.
        jitter = new double[128];
        for (int i = 0; i < jitter.length; i++) {
            jitter[i] = Math.random();
        }

        String propValue = XpPropertiesManager.getProperty(
                "com.ge.med.terra.jami.j3d.J3DRenderEngine.MultipassPolicy",
                null);

        if (propValue == null) {
            propValue = XpPropertiesManager.getProperty(
                    "com.ge.med.idc.mprender.MultipassPolicy",
                    "profile,local");
        }

        InputStream is = mpassInputStream(propValue);
        if (is != null) {
            mpassPolicy = new MultipassPolicy(is);
        }
    }


    /**
     * Starts false, so the segmentation grid is not passed to rendering, and sync_mipmpr_seg sends
     * (-1,-1), until this flag is enabled.
     */
    private boolean segVisible = false;
    /**
     * Position in the jitter table, shared by every renderPixel call on this engine.
     */
    private int jitter_idx = 0;


    /**
     * Recomputes the slab segmentation indices at once, so the visibility change takes effect
     * without another colour call.
     */
    public void setSegmentationVisible(boolean segVisible) {
        this.segVisible = segVisible;
        sync_mipmpr_seg();
        notifyChange();
    }


    public boolean isSegmentationVisible() {
        return segVisible;
    }


    /**
     * Derives layer 0's segmentation indices from the alpha bytes of seg_cmap[0] and seg_cmap[1].
     * A zero alpha gives -1; otherwise the entry's own index, 0 or 1, is used. With the default
     * map, alpha 0 at entry 0 and 0x80 at entry 1 give (-1, 1). While segmentation is hidden both
     * indices are -1.
     */
    private void sync_mipmpr_seg() {
        int inIndex = -1;
        int outIndex = -1;

        if (isSegmentationVisible()) {
            int inColor = seg_cmap[0];
            int outColor = seg_cmap[1];

            inIndex = (inColor & 0xFF000000) == 0 ? -1 : 0;
            outIndex = (outColor & 0xFF000000) == 0 ? -1 : 1;
        }
        getThickMPRAlgorithm(0).setSegmentationIndex(inIndex, outIndex);
    }


    /**
     * A null map is ignored. The table is replaced only when the new map is longer than 4096
     * entries or the current length. Otherwise it is zero-filled before the copy, so a 5-entry map
     * leaves entries 5 to 4095 at 0.
     */
    public void setSegmentationColorMap(int[] cmap) {
        if (cmap != null) {
            if (cmap.length > seg_cmap.length) {
                seg_cmap = new int[cmap.length];
            }
            Arrays.fill(seg_cmap, 0);
            System.arraycopy(cmap, 0, seg_cmap, 0, cmap.length);
            sync_mipmpr_seg();
            notifyChange();
        }
    }


    /**
     * Returns the live table, so writes to it change the colours without calling sync_mipmpr_seg.
     */
    public int[] getSegmentationColorMap() {
        return seg_cmap;
    }


    /**
     * Requires a volume 0 model. It loads VR data for volume 0 and stores the labels under
     * LABEL_VOLUME for FUSED_REFORMAT, then returns true.
     */
    public boolean applySegmentation(short[] labels, int offset) {

        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();

        volumeModelInit(0);
        vol_model.setData("LABEL_VOLUME", labels);

        return true;
    }


    /**
     * Only the alpha bytes count. An inColor with non-zero alpha maps to index 1 and an outColor
     * to index 0, and each becomes -1 when its alpha is zero, so (0, 0x8000FF00) gives (-1, 0).
     * The colour table and visibility flag are left unchanged.
     */
    public void setSegmentationColors(int inColor, int outColor) {
        // 0xAARRGGBB
        int inIndex = (inColor & 0xFF000000) == 0 ? -1 : 1;
        int outIndex = (outColor & 0xFF000000) == 0 ? -1 : 0;

        getThickMPRAlgorithm(0).setSegmentationIndex(inIndex, outIndex);
        notifyChange();
    }


    /**
     * The grid must have exactly dx*dy*dz/8 bytes; for example, 256x256x100 voxels need 819200
     * bytes. A mismatch returns false and changes nothing. Otherwise VR data is loaded, the grid
     * is ANDed into the model, and the VOI is marked dirty.
     */
    public boolean intersect(byte[] bgrid) {
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        JVolume.LinearVolume jlv = vol_model.getJVolume();
        int dx = jlv.dx;
        int dy = jlv.dy;
        int dz = jlv.dz;

        int len = (dx * dy * dz) >> 3;
        if (bgrid.length == len) {
            volumeModelInit(0);
            vol_model.bingridAnd(bgrid);
            voiDirty = true;
            return true;
        }
        return false;
    }


    /**
     * Same size rule and side effects as intersect, but the grid is ORed into the model.
     */
    public boolean union(byte[] bgrid) {
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        JVolume.LinearVolume jlv = vol_model.getJVolume();
        int dx = jlv.dx;
        int dy = jlv.dy;
        int dz = jlv.dz;

        int len = (dx * dy * dz) >> 3;
        if (bgrid.length == len) {
            volumeModelInit(0);
            vol_model.bingridOr(bgrid);
            voiDirty = true;
            return true;
        }
        return false;
    }


    /**
     * Inverts the model's whole grid with no size check, marks the VOI dirty and returns true. A
     * volume 0 model is required.
     */
    public boolean negation() {
        J3DVolumeModel vol_model = (J3DVolumeModel) getVolumeModel();
        volumeModelInit(0);
        vol_model.bingridNot();
        voiDirty = true;
        return true;
    }


    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }


    /**
     * Each task event goes to the base class and is then re-sent to this engine's own listeners.
     * taskFailed goes only to the base class.
     */
    @Override
    public void taskBegin(String taskName, int totalWork) {
        super.taskBegin(taskName, totalWork);
        notifyTaskBegin(taskName, totalWork);
    }


    @Override
    public void taskDone(String taskName) {
        super.taskDone(taskName);
        notifyTaskDone(taskName);
    }


    @Override
    public void taskProgress(String taskName, int units) {
        super.taskProgress(taskName, units);
        notifyTaskProgress(taskName, units);
    }


    @Override
    public void taskFailed(String taskName, String reason, Exception e) {
        super.taskFailed(taskName, reason, e);
    }

	/**
	 * The switch is kept on vr_engine. renderPixel passes a jitter offset to every ray either way.
	 */
	public void setRayJitter(boolean dojitter) {
		vr_engine.setRayJitter(dojitter);
	}
	
	public boolean isRayJitter() {
		return vr_engine.isRayJitter();
	}
}
