/*
 * Displays a volume drawn by a pluggable T3DRenderEngine inside a Swing component, using a daemon
 * render thread that the first paint starts. Camera, volume, style and segmentation calls update
 * state and most end in refresh(), which sets a request flag under lock and wakes the thread. The
 * thread pushes the requested camera to the engine, renders each output layer pass by pass, and
 * copies pixels into the T3DImageBlitter, or into per-layer buffers for fragment programs, under
 * paintLock before scheduling a repaint. paintComponent then rebuilds the coordinate transforms
 * and slice corners from the camera the engine last drew, and has the blitter paint the image. The
 * requested camera is what callers set; the rendered camera is what is on screen, so geometry
 * queries match the picture.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.T3DRenderedState;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjFragmentProgram;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.jnu.geom.JnRectangle;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageLayer;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.SegmentationCapable;
import com.ge.med.terra.jami.j3d.mprender.OnepassAlgorithm;
import com.ge.med.terra.jami.render.XpImage2DRenderer;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.render.XpOverlayFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * The basic component to display a T3D volume. Other render engines can be used by 
 * passing them into the constructor; by default the J3DRenderEngine is used.
 */
public class T3DComponent extends XpVisualComponent implements T3DCapable,
Fusion3DCapable, XpImageRenderAttributesOwner, FrameOwner,
T3DRenderStyleCapable, PropertyChangeListener, XjChangeListener,
SegmentationCapable, ColorMapCapable, WindowLevelCapable,
T3DRenderedState {

    /**
     * Shared counter giving each instance a distinct id; the id is only used to name that
     * instance's render thread.
     */
    private static int t3dcomponent_id_cnt = 0;

    /**
     * Key accepted by setProperty; the engine receives it first, then the Integer value is kept as
     * the XY down-sample factor, so a non-Integer value throws ClassCastException after the engine
     * has already taken it.
     */
    public static final String VOLUME_DOWNSAMPLEXY = "VOLUME_DOWNSAMPLEXY";

    /**
     * Same handling as VOLUME_DOWNSAMPLEXY, but for the Z down-sample factor.
     */
    public static final String VOLUME_DOWNSAMPLEZ = "VOLUME_DOWNSAMPLEZ";

    /**
     * Receives all volume, camera, style and segmentation calls; shutdown sets it to null, so any
     * engine-backed call after shutdown throws NullPointerException.
     */
    private T3DRenderEngine engine = null;

    // engine specific blitter class.
    private T3DImageBlitter renderer = null;

    /**
     * Taken from the static counter by the field initializer, which runs before the constructor
     * body, so the first instance gets 0.
     */
    private int t3dcomponent_id = t3dcomponent_id_cnt++;

    /**
     * Engine colour output, width*height ints, allocated by resizeBuffers; the render thread drops
     * requests while this or lum_image is still null.
     */
    private int[] rgb_image = null;

    /**
     * Engine luminance output, allocated alongside rgb_image with the same width*height length.
     */
    private short[] lum_image = null;
    
    /**
     * Overlay buffer handed to the engine with setOverlay and to the blitter with updateOverlay
     * before each layer is sent out.
     */
    private short[] outoverlay = null;

    /**
     * Upper clamp for window max in setWindowing; starts unbounded, and setWinUpperLimit refuses
     * values below winLowerLimit.
     */
    private double winUpperLimit = Double.MAX_VALUE;

    /**
     * Lower clamp for window min in setWindowing; starts unbounded, and setWinLowerLimit refuses
     * values above winUpperLimit.
     */
    private double winLowerLimit = -Double.MAX_VALUE;

    /**
     * True until paintComponent or forceRenderContents starts the render thread; both clear it
     * first so later calls skip starting another thread.
     */
    private boolean startIRE = true; // start rendering thread

    /**
     * Read by the render thread at the start of each full render, so a change through setIre
     * applies to the next one; true selects the multipass loop, false one engine.render per layer.
     */
    private volatile boolean ire = true; // iterative render enabled

    /**
     * Cleared when a full render starts and set again under ireDone when it ends or the thread
     * exits; waitForIRE blocks on it, while region renders never touch it.
     */
    private volatile boolean renderFinal = true; // iterative render completed and dirty region update complete
    
    /**
     * Colour map last given for layer 0; getColorMap returns it for layer 0 or when the blitter
     * has no image layer list.
     */
    private int[] _actColorMap = null;

    /**
     * Incremented for each XpImageRoiVc passed to add, so the first one gets number 1 and numbers
     * are never reused after removal.
     */
    private int roiVcCnt = 0; // Counter for number of RoiVC's added to the viewport
    
    /**
     * Fragment programs; while non-empty, sendToOutput copies pixels into combiner_buffers instead
     * of the blitter, paintToScreen runs program i into blitter buffer i, and getNumOutputLayers
     * reports this list's size.
     */
    private List<XjFragmentProgram> combiners = new ArrayList<XjFragmentProgram>();

    /**
     * Only stored and returned here; nothing in this class reads it for behaviour.
     */
    private boolean debug = false;

    /**
     * Set whenever new pixels, overlay settings or a camera change reach the blitter;
     * paintComponent refreshes the blitter image and clears it, so without it the old image is
     * painted again.
     */
    private boolean dirtyT3D = true;

    /**
     * False while a volume loads; refresh, refreshRegion and paintComponent return at once until
     * it is true.
     */
    private boolean t3dReady = false;

    /**
     * Set after a volume is initialized or the engine reports a renderStyle change; the next dirty
     * paint picks the blitter mode from the engine buffer's array type and clears it.
     */
    private boolean renderStyleSwitch = false;

    /**
     * Applied only by setVolume, which wraps an XjVolume in ReducedVolume when this or
     * volDownSampleZ exceeds 1; changing it does not reload the current volume.
     */
    private int volDownSampleXY = 1;

    /**
     * Z counterpart of volDownSampleXY, read at the same point.
     */
    private int volDownSampleZ = 1;

    /**
     * When true, engine perspective, viewClip and renderStyle events and engine stateChanged
     * events do not trigger a refresh; property events are still forwarded and
     * OUTPUTBUFFER_PROPERTY still refreshes its region.
     */
    private boolean ignoreRenderEngineEvents = false;
    
    /**
     * While false, the camera getters read the engine directly instead of requestedCamera, because
     * requestedCamera is only synced once the engine has the new volume.
     */
    private boolean isVolumeLoaded = false; // set once the volume is loaded
    
    /*
     * Separate the camera state requested vs the last actually rendered.
     */
    private static class CameraState {
        /**
         * Each array holds x, y and z; set copies into these arrays, so a CameraState never shares
         * storage with its callers.
         */
        public double[] lookPoint = new double[3]; // "center" of picture

        public double[] eyePoint = new double[3];

        public double[] upVector = new double[3];

        /**
         * Defaults to 1.0 until syncCameraFromEngine copies the engine's value.
         */
        public double viewHeight = 1.0; // Orthographic view height

        /**
         * Copy data from arguments and set
         * @param lookPt
         * @param eyePt
         * @param up
         * @param view_height
         */
        public void set (double[] lookPt, double[] eyePt, double[] up, double view_height) {
           // Each array argument must have at least three elements; later edits by the caller do
           // not reach this state because the values are copied.
           viewHeight = view_height;
            System.arraycopy (lookPt, 0, lookPoint, 0, 3);
            System.arraycopy (eyePt, 0, eyePoint, 0, 3);
            System.arraycopy (up, 0, upVector, 0, 3);
        }
        
        /**
         * Copy the supplied CameraState
         * @param cs
         */
        public void set (CameraState cs) {
            // Delegates to the array form, so the source state's arrays are copied, not shared.
            set (cs.lookPoint, cs.eyePoint, cs.upVector, cs.viewHeight);
        }

    }
    /**
     * What callers asked for through the setters; syncCameraToEngine pushes it to the engine only
     * when a full render starts.
     */
    private CameraState requestedCamera = new CameraState ();
    
    /**
     * Read back from the engine in sendToOutput under paintLock just before pixels reach the
     * blitter, so it describes the image on screen; transforms, slice corners and the getRendered
     * methods use it.
     */
    private CameraState renderedCamera = new CameraState ();
    

    /**
     * Held by sendToOutput while it writes into the blitter and by paintComponent while the
     * blitter paints, so the two threads do not overlap there.
     */
    private Object paintLock = new Object();

    /**
     * Full-render request, set under lock by updateDisplay; the render thread clears it just
     * before rendering, so a change arriving mid-render sets it again and triggers another full
     * render.
     */
    private transient boolean changeDisplay = false;

    /**
     * Region-render request from refreshRegion; when both flags are set the full render runs first
     * and this one is handled on the next loop iteration, since the full-render branch leaves it
     * set.
     */
    private transient boolean changeRegion = false;

    /**
     * Cleared by shutdown; the render thread checks it at the loop top and again right after
     * waking.
     */
    private boolean keeprunning = true;

    /**
     * Monitor for the request flags and dirtyRegion; the render thread waits on it and the request
     * methods notify it.
     */
    private Object lock = new Object();

    /**
     * Monitor on which renderFinal changes are announced to waitForIRE.
     */
    private Object ireDone = new Object();

    /**
     * Latest region from refreshRegion; a newer call replaces it rather than merging, and the
     * thread copies it under lock before rendering.
     */
    private Rectangle dirtyRegion = new Rectangle();

    /**
     * Built on the first region render and bound to the engine cast to IterativeRenderer; if the
     * engine is not one, the cast throws and the exception goes to handleRenderThreadException.
     */
    private MultipassAlgorithm incrementalAlg = null;

    /**
     * Filled from the engine at the start of each multipass render, one slot per engine output, so
     * the engine may report at most 16 outputs.
     */
    private MultipassAlgorithm[] mp_alg = new MultipassAlgorithm[16]; // Max number of layers.

    /**
     * Per-layer copies of the engine pixel buffer for the fragment programs; reallocated when the
     * engine's output count changes and set to null whenever no programs are registered, so
     * paintToScreen skips them.
     */
    private Object[] combiner_buffers = null; // per layer buffers for fragment program combination.
    
    /**
     * Lets updateDisplay wake the render thread even when the component is not showing; set by
     * shutdown and during forceRenderContents.
     */
    private boolean forceRender = false;
    
    /**
     * Remembers a refresh skipped while hidden; setVisible(true) replays it.
     */
    private boolean doRefreshOnVisible = false;

    /**
     * Create a new T3DComponent, with the J3DRenderEngine engine.
     */
    public T3DComponent() {
        // Uses J3DRenderEngine when no engine is given.
        this(new J3DRenderEngine());
    }
    
    /**
     * Create a T3DComponent with the specified render engine.
     * 
     * @param engine
     */
    public T3DComponent(T3DRenderEngine engine) {
        // The engine must be non-null, because init registers listeners on it and forwards the
        // initial view to it.
        this.engine = engine;
        // Only sets up the blitter and listeners; no render thread exists yet, as the first paint
        // or forceRenderContents starts it.
        init();
    }

    /**
     * A method to provide the specific blitter for the T3DRenderEngine.
     * 
     * @return
     */
    protected T3DImageBlitter createImageBlitter() {
        // Called from the constructor through init, so an override runs before the subclass's own
        // field initializers and must not depend on them.
        return new T3DImageBlitter();
    }

    private void init() {
        // Created first because set2DInterpolation at the end of init calls into the blitter.
        renderer = createImageBlitter();
        // The component hears both property and state events from the engine; propertyChange and
        // stateChanged turn them into refreshes.
        engine.addPropertyChangeListener(this);
        engine.addChangeListener(this);
        // The initial view and up vectors are stored in the engine, which uses them when it
        // computes the view for a loaded volume.
        setInitialView(ViewResetAction.A_VECTOR.toArray());
        setInitialUp(ViewResetAction.A_UP_VECTOR.toArray());
        // Mouse events on this component go to the shared selection manager.
        this.addMouseListener(XpAppContext.instance().getSelectionManager());
        // Nearest-neighbour scaling when the blitter draws its image.
        set2DInterpolation(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }
    
    /**
     * Copies the rendered look point into the given array, or a new three-element one when null,
     * so callers never hold the internal array.
     */
    public double[] getRenderedLookPoint (double[] renderedLookPoint) {
        if (renderedLookPoint == null)
            renderedLookPoint = new double[3];
        System.arraycopy (renderedCamera.lookPoint, 0, renderedLookPoint, 0, 3);
        return renderedLookPoint;
    }

    /**
     * Same copy rule as getRenderedLookPoint, for the eye point.
     */
    public double[] getRenderedEyePoint (double[] renderedEyePoint) {
        if (renderedEyePoint == null)
            renderedEyePoint = new double[3];
        System.arraycopy (renderedCamera.eyePoint, 0, renderedEyePoint, 0, 3);
        return renderedEyePoint;
    }

    /**
     * Same copy rule as getRenderedLookPoint, for the up vector.
     */
    public double[] getRenderedUp (double[] renderedUp) {
        if (renderedUp == null)
            renderedUp = new double[3];
        System.arraycopy (renderedCamera.upVector, 0, renderedUp, 0, 3);
        return renderedUp;
    }

    /**
     * Orthographic height of the view that was last sent to the blitter.
     */
    public double getRenderedViewHeight () {
        return renderedCamera.viewHeight;
    }


    /**
     * Body of the daemon render thread: waits on lock for a request, then runs a full render of
     * every engine output or a region render of output 0, and loops until keeprunning is cleared.
     * Each result is copied out with sendToOutput and shown through paintToScreen, which only
     * schedules a repaint.
     */
    private void renderThread() {
        while (keeprunning) {
            synchronized (lock) {
                // Rechecks the flags after each wakeup, so a spurious wakeup waits again; an
                // interrupt is swallowed and the wait resumes.
                while (!changeDisplay && !changeRegion) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }
            // shutdown clears keeprunning before forcing an updateDisplay, so the thread wakes
            // here and exits without rendering.
            if (!keeprunning)
                break;
                // Buffers appear only after resizeBuffers, so requests made before then are
                // dropped, not queued.
                if (rgb_image == null || lum_image == null) {
                    // Render lifecycle outside of full component init.
                    changeDisplay = false;
                    changeRegion = false;
                    continue;
                }
                // Compares the component size and layer count with the blitter's; for example a
                // 512x512 output in a component resized to 600x400 reallocates to 600x400 before
                // rendering.
                int w = getWidth();
                int h = getHeight();
                int nouts = getNumOutputLayers();
                int imgWidth = renderer.getOutputWidth();
                int imgHeight = renderer.getOutputHeight();
                int nOutputs = renderer.getNumOutputs();
    
                if (w != imgWidth || h != imgHeight || nouts != nOutputs) {
                    resizeBuffers(w, h);
                }
                // With no volume the requests are cleared and a repaint is scheduled so the
                // component redraws without an image.
                XjVolumeInfo vol = getVolume();
                if (vol == null) {
                    changeDisplay = false;
                    changeRegion = false;
                    repaint();
                    continue;
                }
    
                if (changeDisplay) {
                    //
                    // Render the entire scene. Run the IRE thread.
                    //
                    engine.clearBuffers();
                    changeDisplay = false; // Don't want to lose any changes.
                    // From here until the end of the render, waitForIRE callers block; renderFinal
                    // is set again below even if the render throws.
                    renderFinal = false;
    
                    // Read once so the loops below use the same count throughout this render.
                    int nengineoutputs = engine.getNumOutputs();
                    try {
                        // Push the requested camera to the engine.
                        syncCameraToEngine();
                        // initRender follows the camera push so the engine starts from the
                        // requested view; RENDER_START then goes to listeners.
                        engine.initRender();
                        firePropertyChange ("RENDER_START", null, engine);
                        if (ire) {
                            // bit-mask of remaining output layers to render.
                            int remainingPassMask = (1 << nengineoutputs) - 1; 
                            // remainingPassMask starts with one bit per output, e.g. three outputs
                            // give (1 << 3) - 1 = 0b111, and a layer's bit clears when its
                            // algorithm reports 0 remaining passes.
                            for (int layer = 0; layer < nengineoutputs; layer++) {
                                mp_alg[layer] = engine.getMultipassAlgorithm (layer);
                            }
                            // One pass number shared by all layers; a layer whose bit is already
                            // clear is skipped in later passes.
                            int passno = 0; // passes start at 0.
                            // Trace with two layers, layer 0 needing one pass and layer 1 three:
                            // pass 0 clears bit 0, pass 1 renders only layer 1, pass 2 clears bit
                            // 1, the mask reaches 0 and the loop ends after painting.
                            render_all_layer_passes:
                            while (true) {
                                boolean donerender = false;
                                boolean rendercancel = false;
                                for (int layer = 0; layer < nengineoutputs; layer++) {
                                    // This restore runs before the mask check, so it also happens
                                    // for layers that have finished their passes.
                                    if (nengineoutputs > 1) {
                                        // Restore the composite output from the previous pass for this next pass.
                                        renderer.restoreFromOutput (engine.getPixelBuffer(), layer);
                                    }
                                    int layerBit = 1 << layer;
                                    if ((remainingPassMask & layerBit) == 0)
                                        continue; // Done with this layer.
                                    MultipassAlgorithm ma = mp_alg[layer];
                                    // The returned count is the passes still to come for this
                                    // layer: 0 marks the last pass and -99999 a cancelled render.
                                    int rempasses = ma.render (0, 0, w, h, layer, passno);
                                    if (rempasses == 0) {
                                        // This is the last pass for this layer.
                                        remainingPassMask &= ~layerBit;
                                    }
                                    // fill runs before the cancel check, so a cancelled pass is
                                    // still filled before the loop is abandoned without painting.
                                    ma.fill (0, 0, w, h, layer, passno);
                                    if (rempasses == -99999) {
                                        // Abort and clean up. Canceled.
                                        rendercancel = true;
                                        break render_all_layer_passes;
                                    }
    
                                    // Each layer's pass reaches the blitter as soon as it is done,
                                    // not after all layers.
                                    sendToOutput (layer);
            
                                    // donerender only ends the loop after the current pass over
                                    // every layer, so a new request or completion still lets the
                                    // remaining layers of this pass render.
                                    if (changeDisplay) {
                                        donerender = true; // Interrupted
                                    } else if (remainingPassMask == 0) {
                                        donerender = true; // We are complete. There are no more passes, so update the 2D widget one last time.
                                    }
    
                                }
                                if (rendercancel) {
                                    break;
                                }
                                // Only fired when the size did not change during the pass, since a
                                // resize makes this pass stale.
                                if (w == getWidth() && h == getHeight()) {
                                    // We have not been resized, and have just completed a render pass of all layers. 
                                    firePropertyChange("ALL_LAYERS_COMPLETE_PROPERTY", null, engine);
                                }
    
                                // One screen update per pass over all layers, so a multipass
                                // render refines the picture step by step.
                                paintToScreen(); // update the screen regardless.
    
                                if (donerender) {
                                    break;
                                }
                                // Advances to the next pass for the layers whose bits remain set.
                                passno++;
                            }
                        } else {
                            // Non-iterative path: one engine.render per layer, each sent to the
                            // blitter, then a single paint.
                            for (int layer = 0; layer < nengineoutputs; layer++) {
                                engine.render(layer);
                                sendToOutput(layer);
                            }
                            paintToScreen();
                        }
                    } catch (Exception ex) {
                        // Errors go to the overridable hook; the code below still sets renderFinal
                        // and fires RENDER_FINISH.
                        handleRenderThreadException(ex);
                    }
                    // Wakes every waitForIRE caller; RENDER_FINISH, which forceRenderContents
                    // waits for, is fired afterwards.
                    synchronized (ireDone) {
                        renderFinal = true;
                        ireDone.notifyAll();
                    }
                    firePropertyChange ("RENDER_FINISH", null, engine);
                } else {
                    //
                    // Render the supplied region.
                    //
                    changeRegion = false;
                    // Region renders use the one OnepassAlgorithm on output 0 only and leave
                    // renderFinal untouched, so waitForIRE does not wait for them.
                    try {
                        Rectangle region;
                        synchronized (lock) {
                            // Copied under lock so a concurrent refreshRegion cannot change the
                            // rectangle mid-render.
                            region = new Rectangle(dirtyRegion);
                        }
                        IterativeRenderer irenderer = (IterativeRenderer) engine;
                        if (incrementalAlg == null) {
                            incrementalAlg = new OnepassAlgorithm();
                            incrementalAlg.setT3DIRenderer(irenderer);
                        }
                        int passno = 0;
                        render_all_passes:
                        while (true) {
                            int rempasses = incrementalAlg.render(region.x, region.y, region.width,
                                    region.height, 0, passno);
                            incrementalAlg.fill (region.x, region.y, region.width, region.height,
                                    0, passno);
                            sendToOutput(0);
                            paintToScreen();
                            // Stops on 0 or any negative count, which includes a cancelled render.
                            if (rempasses <= 0) {
                                break render_all_passes;
                            }
                            passno++;
                        }
    
                    } catch (Exception ex) {
                        handleRenderThreadException(ex);
                    }
    
                }
        }
        // Final release when the thread exits, so a caller blocked in waitForIRE, such as dispose,
        // returns.
        synchronized (ireDone) {
            renderFinal = true;
            ireDone.notifyAll();
        }
        XpLog.logger().fine("-- Goodbye T3DComponent thread.");
    }

    /**
     * Only the render thread calls this, at the start of each full render, so camera setters take
     * effect on the engine at the next full render.
     */
    private void syncCameraToEngine () {        
        engine.setCamera (requestedCamera.eyePoint, requestedCamera.lookPoint, requestedCamera.upVector);
        engine.setViewHeight (requestedCamera.viewHeight);
    }

    /**
     * Copies the engine's camera into both the requested and the rendered state, so after a volume
     * load the two agree and the setters see no difference until the caller changes something.
     */
    private void syncCameraFromEngine () {        
        engine.getEyePoint (requestedCamera.eyePoint);
        engine.getLookPoint (requestedCamera.lookPoint);
        engine.getUp (requestedCamera.upVector);
        requestedCamera.viewHeight = engine.getViewHeight();
        engine.getLookPoint (renderedCamera.lookPoint);
        engine.getEyePoint (renderedCamera.eyePoint);
        engine.getUp (renderedCamera.upVector);
        renderedCamera.viewHeight = engine.getViewHeight();
        
    }

    /**
     * Runs on the render thread; the default only prints the stack trace, and overrides can report
     * the error elsewhere.
     */
    protected void handleRenderThreadException(Exception ex) {
        ex.printStackTrace();
    }

    /**
     * With fragment programs and filled buffers, program i reads every layer's copy and writes
     * into blitter buffer i before the image is refreshed; the repaint itself is only scheduled,
     * so the Swing thread paints later.
     */
    private void paintToScreen() {
        int ncombiners = combiners.size();
        if (ncombiners > 0 && combiner_buffers != null) {
            int width = engine.getBufferWidth();
            int height = engine.getBufferHeight();
            for (int i = 0; i < ncombiners; i++) {
                XjFragmentProgram f = combiners.get(i);
                Object result = renderer.getPixelBuffer (i);
                f.execute(combiner_buffers, width, height, result);
            }
            renderer.refreshImage(); // Schedule the image refresh.
        }
        repaint(); // Just schedule the repaint event to not hold up the IRE thread. Swing/EDT Thread will do it.

    }

    /**
     * Copies one engine layer's result out under paintLock, first recording the engine's camera as
     * the rendered camera so geometry and pixels match; layer numbers at or beyond the engine's
     * output count are ignored.
     */
    private void sendToOutput(int layerNo) {
        Object pbuffer = engine.getPixelBuffer();
        
        if (layerNo >= engine.getNumOutputs()) {
            return; 
        }
        synchronized(paintLock) {
            // Must update the rendered camera state before passing into sendToOutput.
            engine.getLookPoint (renderedCamera.lookPoint);
            engine.getEyePoint (renderedCamera.eyePoint);
            engine.getUp (renderedCamera.upVector);
            renderedCamera.viewHeight = engine.getViewHeight();
            renderer.updateOverlay (outoverlay);
            int ncombiners = combiners.size();
            int nengineoutputs = engine.getNumOutputs();
            // With programs registered, the engine buffer is copied into this layer's slot; for a
            // 640x480 int buffer 307200 elements are copied, and the slot is reallocated when its
            // array type or length does not match.
            if (ncombiners > 0) {
                if (combiner_buffers == null || combiner_buffers.length != nengineoutputs) {
                    combiner_buffers = new Object[nengineoutputs];
                }
                int width = engine.getBufferWidth();
                int height = engine.getBufferHeight();
                int bufflen = width * height;
                Object cmb_buff = combiner_buffers[layerNo];
                if (pbuffer instanceof int[]) {
                    int[] ibuffer = (int[]) pbuffer;
                    if (!(cmb_buff instanceof int[]) || ((int[])cmb_buff).length != ibuffer.length) {
                        // Allocate exact size.
                        cmb_buff = new int[bufflen];
                    }
                    System.arraycopy (ibuffer, 0, cmb_buff, 0, bufflen);
                } else {
                    // Any buffer that is not an int array is cast to short[], so another type
                    // throws ClassCastException.
                    short[] sbuffer = (short[]) pbuffer;
                    if (!(cmb_buff instanceof short[]) || ((short[])cmb_buff).length != sbuffer.length) {
                        cmb_buff = new short[bufflen];
                    }
                    System.arraycopy (sbuffer, 0, cmb_buff, 0, bufflen);
                }
                combiner_buffers[layerNo] = cmb_buff;
            } else {
                // Without programs the blitter receives the engine buffer directly; for short
                // buffers the dirty flag is set only after the last layer, while int buffers do
                // not set it here.
                combiner_buffers = null;
                renderer.sendToOutput (engine, pbuffer, layerNo);
                if (pbuffer instanceof short[]) {
                    if (layerNo == nengineoutputs - 1) {
                        setDirtyT3D();
                    }
                }
            }
        }
        
    }

    /**
     * Schedules a full render and blocks until it is done; when the component is not ready or not
     * showing, refresh schedules nothing and waitForIRE returns at once if no render is running.
     */
    public void render() {
        refresh();
        waitForIRE();
    }

    /**
     * Block this thread until this component's iterative render thread completes the current render.
     * renderFinal is set false by the render thread when it starts a full render and set true 
     * when it finishes with the current rendering.
     */
    public void waitForIRE() {
        synchronized (ireDone) {
            // Rechecks after every wakeup; an interrupt is printed and the wait resumes, so
            // interrupting the caller does not end it.
            while (!renderFinal) {
                try {
                    ireDone.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    
    /**
     * Fragment programs replace the engine outputs as the layer count: an engine with two outputs
     * and one program gives 1.
     */
    public int getNumOutputLayers() {
        int ncombiners = combiners.size();
        if (ncombiners > 0) {
            return ncombiners;
        }
        return engine.getNumOutputs();        
    }

    /**
     * False while a full render runs or another one is queued.
     */
    public boolean isRenderFinal() {
        return !changeDisplay && renderFinal;
    }

    /**
     * Hidden components only record the request unless forceRender is set; otherwise the flag is
     * set under lock and the render thread, the only waiter on lock, is woken.
     */
    protected void updateDisplay() {
        if (!isShowing () && !forceRender) {
            // Don't render while not visible. But set refresh flag to make sure we do render when we become visible.
            doRefreshOnVisible = true;
        } else {
            synchronized (lock) {
                changeDisplay = true;
                lock.notify();
            }
        }
    }

    @Override
    public void setVisible (boolean visible) {
        // Replays a refresh skipped while hidden; if the component is still not showing,
        // updateDisplay just defers it again.
        super.setVisible (visible);
        if (doRefreshOnVisible && visible) {
            doRefreshOnVisible = false;
            refresh(); // async schedule repaint.
        }
    }

    /**
     * Order matters: keeprunning is cleared before the forced updateDisplay wakes the thread so it
     * exits, and listeners are removed before the engine shuts down and the field is cleared.
     */
    public void shutdown() {
        keeprunning = false;
        engine.removePropertyChangeListener(this);
        engine.removeChangeListener(this);
        forceRender = true;
        updateDisplay();
        engine.shutdown();
        engine = null;
    }

    /**
     * A daemon thread, so it does not keep the JVM alive, named with this instance's id.
     */
    private void startRenderThread() {
        Thread rt = new Thread() {
            @Override
            public void run() {
                renderThread();
            }
        };
        rt.setName("T3DComponent[" + t3dcomponent_id + "]_RenderThread");
        rt.setDaemon(true);
        rt.start();
        // Signal the Render Thread to Render.
        refresh();
    }

    /**
     * Override Capable Contract
     * @param capableIFName
     * @return
     */
    @Override
    public Capable getCapable(String capableIFName) {
        // Looks in the superclass first, then returns this component when it implements the named
        // interface, then asks the engine; an unknown class name falls through to the engine.
        Capable c = super.getCapable(capableIFName);
        if (c == null) {
            try {
                Class cl = Class.forName(capableIFName);
                if (cl.isInstance(this)) {
                    c = this;
                }
            } catch (ClassNotFoundException ex) {
            }
            if (c == null) {
                // Now the engine
                c = engine.getCapable(capableIFName);
            }
        }
        return c;
    }

    /**
     * getDisplayBuffer returns the renderer's display buffer.
     * @return a Buffered Image containing the displayed output of the T3DComponent 
     * from the rendered volume(s) blitted into the buffer.
     */
    public BufferedImage getDisplayBuffer() {
        // Whatever the blitter last composed, which may be a partially refined multipass result.
        return renderer.getDisplayBuffer();
    }
    
    /**
     * Computes the corners of the displayed slice from the rendered camera
     * and passes them to the renderer.
     */
    protected void updateSlice() {
        // The frame is created through resizeBuffers when it is missing and the component has a
        // positive size.
        int owidth = getWidth ();
        int oheight = getHeight ();

        if (getFrame() == null && owidth > 0 && oheight > 0) {
            resizeBuffers (owidth, oheight);
        }

        XpImage frame = getFrame ();

        XpSlice slice = frame.getSlice();

        double winWidth = owidth;
        double winHeight = oheight;

        // Example: a 800x600 component with view height 300 gives view width 400; with an
        // 800-pixel slice, spx is 0.5 world units per pixel.
        double viewHeight = getRenderedViewHeight();
        double aratio = winWidth / winHeight;
        double viewWidth = viewHeight * aratio;

        int w = slice.width;
        int h = slice.height;

        double spx = viewWidth / w;
        double spy = viewHeight / h;

        double[] lookPoint = getRenderedLookPoint (null);
        double[] eyePoint = getRenderedEyePoint (null);
        double[] upVector = getRenderedUp (null);
        JnVector3d temp_v = new JnVector3d();

        // r is the normalized cross product of the viewing direction and up, giving the slice's
        // horizontal axis.
        JnVector3d u = new JnVector3d(upVector);
        JnVector3d v = new JnVector3d(lookPoint);
        temp_v.set(eyePoint);
        v.sub(temp_v); // v = lookPoint - eyePoint;
        JnVector3d r;
        JnVector3d.cross(v, u, temp_v);// r = v x u
        r = temp_v;

        r.normalize();
        u.normalize();

        // Corners sit half of (w - 1) pixels along r and half of (h - 1) along u from the look
        // point, so they fall on pixel centres; ul is left and up.
        ul.x = lookPoint[0] - (w - 1) * 0.5 * r.x * spx + (h - 1) * 0.5 * u.x * spy;
        ul.y = lookPoint[1] - (w - 1) * 0.5 * r.y * spx + (h - 1) * 0.5 * u.y * spy;
        ul.z = lookPoint[2] - (w - 1) * 0.5 * r.z * spx + (h - 1) * 0.5 * u.z * spy;

        // ur is right and up from the look point.
        ur.x = lookPoint[0] + (w - 1) * 0.5 * r.x * spx + (h - 1) * 0.5 * u.x * spy;
        ur.y = lookPoint[1] + (w - 1) * 0.5 * r.y * spx + (h - 1) * 0.5 * u.y * spy;
        ur.z = lookPoint[2] + (w - 1) * 0.5 * r.z * spx + (h - 1) * 0.5 * u.z * spy;

        // br is right and down; the blitter gets only these three corners plus the spacings.
        br.x = lookPoint[0] + (w - 1) * 0.5 * r.x * spx - (h - 1) * 0.5 * u.x * spy;
        br.y = lookPoint[1] + (w - 1) * 0.5 * r.y * spx - (h - 1) * 0.5 * u.y * spy;
        br.z = lookPoint[2] + (w - 1) * 0.5 * r.z * spx - (h - 1) * 0.5 * u.z * spy;

        renderer.setSlice(ul, ur, br, spx, spy);

    }

    /**
     * Returns the new count; the same program may be added twice since the list keeps duplicates,
     * and buffers grow on the next render through the layer-count check.
     */
    public int addFragmentProgram(XjFragmentProgram fp) {
        combiners.add(fp);
        return combiners.size();
    }
    
    /**
     * Removes the first matching entry only; an absent program leaves the count unchanged.
     */
    public int removeFragmentProgram (XjFragmentProgram fp) {
        combiners.remove(fp);
        return combiners.size();        
    }

    public int getNumFragmentPrograms () {
        return combiners.size();        
    }


    public T3DRenderEngine getT3DRenderEngine() {
        return engine;
    }

    public String[] getSupportedRenderStyles() {
        return engine.getSupportedRenderStyles();
    }

    public XjVolumeInfo getVolume() {
        return engine.getVolume();
    }

    public XjVolumeModel getVolumeModel() {
        return engine.getVolumeModel();
    }

    /**
     * Paints and refreshes are suspended while the engine takes the model, then the camera is
     * pulled from the engine before initRenderer sets windowing and rescale values.
     */
    public void setVolumeModel(XjVolumeModel vm) {
        t3dReady = false;
        isVolumeLoaded = false;
        engine.setVolumeModel(vm);
        syncCameraFromEngine ();
        isVolumeLoaded = true;
        initRenderer (getVolume());
        t3dReady = true;
    }
    
    /**
     * The engine receives every property first; only the two down-sample keys are also kept
     * locally.
     */
    public void setProperty(String propName, Object value) {
        engine.setProperty(propName, value);
        if (propName.equals(VOLUME_DOWNSAMPLEXY)) {
            volDownSampleXY = ((Integer) value).intValue();
        } else if (propName.equals(VOLUME_DOWNSAMPLEZ)) {
            volDownSampleZ = ((Integer) value).intValue();
        }
    }

    public Object getProperty(String propName) {
        return engine.getProperty(propName);
    }

    /**
     * The old style is read before the change so leaving FUSED_REFORMAT turns segmentation off and
     * entering it turns it on; both throw UnsupportedOperationException when the engine lacks
     * SegmentationCapable.
     */
    public void setRenderStyle(String style) {
        String old_rstyle =  getRenderStyle();
        engine.setRenderStyle(style);
        if (old_rstyle.equals ("FUSED_REFORMAT")) {
            // Leaving FUSED_REFORMAT, turn segmentation off.
            setSegmentationVisible (false);
        }
        if (style.equals ("FUSED_REFORMAT")) {
            setSegmentationVisible (true);
        }
    }

    /**
     * Final because init calls it from the constructor.
     */
    protected final void set2DInterpolation(Object rhint) {
        renderer.setInterpolationHint(rhint);
    }

    public String getRenderStyle() {
        return engine.getRenderStyle();
    }

    /**
     * Stored for the next setVolume only; unlike setProperty, the engine is not told.
     */
    public void setDownSampleFactorXY(int ds_factor) {
        volDownSampleXY = ds_factor;
    }

    public int getDownSampleFactorXY() {
        return volDownSampleXY;
    }

    public void setDownSampleFactorZ(int ds_factor) {
        volDownSampleZ = ds_factor;
    }
    
    public int getDownSampleFactorZ() {
        return volDownSampleZ;
    }

    protected final void setT3DReady(boolean ready) {
        t3dReady = ready;
    }

    public final boolean isT3DReady() {
        return t3dReady;
    }

    /**
     * Does nothing until a volume is loaded, which keeps the render thread from starting on an
     * empty engine.
     */
    public void refresh() {
        if (!isT3DReady()) {
            return;
        }
        updateDisplay();
    }

    /**
     * Schedules a region render of output 0 when either the top-left or bottom-right corner is
     * inside the component; negative origins are clipped, the far edges are not.
     */
    public void refreshRegion(JnRectangle r) {
        if (!isT3DReady()) {
            return;
        }
        if (isShowing()) {
            Rectangle output = new Rectangle(0, 0, getWidth(), getHeight());
            int x2 = r.x + r.width - 1;
            int y2 = r.y + r.height - 1;
            // One of the corners must be inside the rendering area.
            if (output.contains(r.x, r.y) || output.contains(x2, y2)) {
                synchronized (lock) {
                    // update the dirtyRegion, clipping negative origins to 0
                    dirtyRegion.setBounds(r.x, r.y, r.width, r.height);
                    // Example: in a 100x100 component, r = (-10, 20, 30, 30) has corner (19, 49)
                    // inside and becomes x 0, y 20, width 20, height 30.
                    if (r.x < 0) {
                        dirtyRegion.x = 0;
                        dirtyRegion.width = r.width + r.x;
                    }
                    if (r.y < 0) {
                        dirtyRegion.y = 0;
                        dirtyRegion.height = r.height + r.y;
                    }

                    changeRegion = true;
                    lock.notify();
                }
            }
        } else {
            // A hidden component keeps no region; the deferred refresh re-renders everything when
            // shown.
            doRefreshOnVisible = true;
        }
    }

    /**
     * Only XjVolume instances can be down-sampled; for example 512x512x300 with XY 2 and Z 3 loads
     * as 256x256x100.
     */
    public void setVolume(XjVolumeInfo volume) {
        XjVolumeInfo volToLoad = volume;

        if (volume instanceof XjVolume
                && (volDownSampleXY > 1 || volDownSampleZ > 1)) {
            volToLoad = new ReducedVolume ((XjVolume) volume, volDownSampleXY, volDownSampleZ);
        }
        loadVolume (volToLoad);
    }
    
    /**
     * Same sequence as setVolumeModel, plus marking the blitter dirty so the old image is not
     * shown as current.
     */
    private void loadVolume (XjVolumeInfo volume) {
        t3dReady = false;
        isVolumeLoaded = false;
        engine.setVolume(volume);
        syncCameraFromEngine ();
        isVolumeLoaded = true;
        setDirtyT3D();
        initRenderer (volume);
        t3dReady = true;
        
    }
    
    /**
     * Sets windowing and inversion for the loaded volume, per-layer rescale values, and the camera
     * pulled from the engine; a null volume only syncs the camera and the visible-case refresh.
     */
    private void initRenderer (XjVolumeInfo volume) {
        if (volume != null) {
            // The value from getValue is turned into a string, so a null result becomes the text
            // null and takes the default branch.
            String modality = "" + volume.getValue(8, 0x60);
            double rescaleSlope = XjVolumeUtils.calcVolumeRescaleSlope (volume);
            double rescaleIntercept = XjVolumeUtils.calcVolumeRescaleIntercept (volume);
            if (modality.equals ("PT")) {
                // set some defaults. Reverse Video.
                XpImageRenderAttributes ira = renderer
                        .getImageRenderAttributes();
                ira.setVideoInverted(true);
                double min = 0.0;
                // For the PT case the window spans 0 to 32767 times the slope times 0.4; with
                // slope 1 that is 13106.8, giving width 13106.8 and level 6553.4.
                double max = 32767.0 * rescaleSlope * 0.4;
                double ww = max - min;
                double wl = (max + min) * 0.5;
                ira.setWindowing(ww, wl);
                renderer.setImageRenderAttributes(ira);
            } else {
                XpImageRenderAttributes ira = renderer
                        .getImageRenderAttributes();
                double ww = XjVolumeUtils.calcVolumeDefWW (volume);
                double wl = XjVolumeUtils.calcVolumeDefWL (volume);
                ira.setWindowing(ww, wl);
                ira.setVideoInverted(false);
                renderer.setImageRenderAttributes(ira);
            }
            int nouts = renderer.getNumOutputs();
            // Only layers whose model already exists get rescale values; while t3dReady is false,
            // as during loadVolume and setVolumeModel, the refresh calls here schedule nothing.
            if (nouts > 0) {
                for (int i = 0; i < nouts; i++) {
                    // If they add a volume before init is called, getVolumeModel(i) will be null
                    XjVolumeModel vm = engine.getVolumeModel(i);
                    if ( vm != null) {
                        double layerSlope = XjVolumeUtils.calcVolumeRescaleSlope (vm.getVolume());
                        double layerIntercept = XjVolumeUtils.calcVolumeRescaleIntercept (vm.getVolume());
                        renderer.setRescaleLayer (layerSlope, layerIntercept, i);
                    }
                }
                refresh();
            }
            // Makes the next dirty paint choose the blitter mode from the new volume's pixel
            // buffer type.
            renderStyleSwitch = true;
        }
        // The view was calculated by the engine.
        // Just Pull it over into this UI and set the initial
        // viewHeight from this model, before we push to engine on refresh.
        syncCameraFromEngine ();

        // Output buffers are cleared only when the component is visible, so a hidden component
        // keeps its last image.
        if (isVisible()) {
            setDirtyT3D();
            renderer.clearOutputBuffers(); // only clear, when we know we can actually render.
            refresh();
        }

    }

    /**
     * Final so subclasses reach the blitter only through this accessor.
     */
    protected final XpImage2DRenderer getRenderer() {
        return renderer;
    }

    public void setImageRenderAttributes(XpImageRenderAttributes ira) {
        // Set for the first layer.
        renderer.setImageRenderAttributes(ira);
    }

    /**
     * Returns null only before the blitter exists or after dispose.
     */
    public XpImageRenderAttributes getImageRenderAttributes() {
        if (renderer != null) {
            return renderer.getImageRenderAttributes();
        }
        return null;
    }

    /**
     * The flag is cleared only by paintComponent after it refreshes the blitter image.
     */
    public void setDirtyT3D() {
        dirtyT3D = true;
    }

    public boolean isDirtyT3D() {
        return dirtyT3D;
    }

    // FrameOwner
    public XpImage getFrame() {
        // The blitter's first medical image, which is null until the blitter has one.
        return getMedicalImage();
    }

    // The component's frame is the medical image.
    public XpMedicalImage getMedicalImage() {
        XpMedicalImage img = renderer.getMedicalImage(0);
        return img;
    }

    @Override
    public boolean contains(int x, int y) {
        // Every point counts as inside, so hit testing picks this component even outside its
        // bounds.
        return true;
    }

    /**
     * Reused by every updateSlice call, which overwrites their x, y and z.
     */
    private CPoint ul = new CPoint((byte) 2);
    private CPoint ur = new CPoint((byte) 2);
    private CPoint br = new CPoint((byte) 2);

    // Transform matrices for CoordinateSystems
    private CTransform _disp2ras = new CTransform(CTransform.Identity);
    /**
     * The six matrices are rebuilt by updateTransforms on each paint and read by getTransform;
     * each pair holds a matrix and its inverse.
     */
    private CTransform _ras2disp = new CTransform(CTransform.Identity);
    private CTransform _vox2disp = new CTransform(CTransform.Identity);
    private CTransform _disp2vox = new CTransform(CTransform.Identity);
    private CTransform _ras2vox = new CTransform(CTransform.Identity);
    private CTransform _vox2ras = new CTransform(CTransform.Identity);

    /**
     * Builds display, RAS and voxel transforms from the rendered camera and the engine's buffer
     * size; returns early without a volume, leaving the previous matrices.
     */
    private void updateTransforms() {
        JnVector3d r = new JnVector3d();
        JnVector3d u = new JnVector3d();
        JnVector3d v = new JnVector3d();
        JnVector3d xdir = new JnVector3d();
        JnVector3d ydir = new JnVector3d();
        JnVector3d zdir = new JnVector3d();

        XjVolumeInfo vinfo = getVolume();
        if (vinfo == null)
            return;
        // The lengths of the RAS direction vectors are the voxel spacings along x, y and z.
        double[] dir_x = vinfo.getXDirectionRAS(null);
        double[] dir_y = vinfo.getYDirectionRAS(null);
        double[] dir_z = vinfo.getZDirectionRAS(null);
        // Used for view calculations that are independent of the current view
        // direction.
        double ras_spx = JnVector3d.length(dir_x);
        double ras_spy = JnVector3d.length(dir_y);
        double ras_spz = JnVector3d.length(dir_z);

        engine.getTransform(1001, 1000, _ras2vox.m);
        _ras2vox.inverse(_vox2ras);

        double[] look = getRenderedLookPoint (null);
        double[] eye = getRenderedEyePoint (null);
        double[] up = getRenderedUp (null);

        GeomUtils.calcDirectionVectors(look, eye, up, r, u, v);
        double viewHeight = getRenderedViewHeight();
        // Falls back to the component size while the engine has no output buffer.
        int winWidth = engine.getBufferWidth();
        int winHeight = engine.getBufferHeight();
        if (winWidth <= 0) {
            // no output...
            winWidth = getWidth();
        }
        if (winHeight <= 0) {
            // no output...
            winHeight = getHeight();
        }

        // Example: a 400x300 buffer with view height 150 gives view width 200 and 0.5 world units
        // per display pixel in x and y.
        double aratio = (double) winWidth / winHeight;
        double viewWidth = viewHeight * aratio;

        double view_spx = viewWidth / winWidth;
        double view_spy = viewHeight / winHeight;
        double view_spz = XjVolumeUtils.getViewStepSize (_ras2vox, v, ras_spx,
                ras_spy, ras_spz);

        // Warning! spx, spy, spz should not get confused with voxel size ras
        // spacing
        xdir.set(r.x * view_spx, r.y * view_spx, r.z * view_spx);
        ydir.set(u.x * view_spy, u.y * view_spy, u.z * view_spy);
        zdir.set(v.x * view_spz, v.y * view_spz, v.z * view_spz);

        // The display origin is the look point minus half the buffer along each scaled axis; in
        // the example display (0, 0) maps to the look point minus 100 r and 75 u.
        _disp2ras.set(xdir.x, ydir.x, zdir.x, look[0] - xdir.x
                * winWidth * 0.5 - ydir.x * winHeight * 0.5, xdir.y, ydir.y,
                zdir.y, look[1] - xdir.y * winWidth * 0.5 - ydir.y
                        * winHeight * 0.5, xdir.z, ydir.z, zdir.z, look[2]
                        - xdir.z * winWidth * 0.5 - ydir.z
                        * winHeight * 0.5, 0, 0, 0, 1);

        _disp2ras.inverse(_ras2disp);

        // The combined matrix is copied into the existing field so getTransform keeps reading the
        // same object.
        CTransform rmat = _vox2ras.multiplyBy(_ras2disp);
        System.arraycopy(rmat.m, 0, _vox2disp.m, 0, 16);
        _vox2disp.inverse(_disp2vox);
    }

    /**
     * Returns the transform between the display (1), RAS (2) and voxel (5)
     * coordinate systems. LPS (4) requests are mapped through RAS, and 0 is
     * treated as voxel coordinates.
     */
    @Override
    public final CTransform getTransform(byte in, byte out) {
        // The equal case returns the shared CTransform.Identity object; every other case returns a
        // new matrix copied from the cached ones, as of the last paint.
        if (in == out)
            return CTransform.Identity; // no change
        if (in == 0)
            in = 5;
        if (out == 0)
            out = 5;

        boolean lps2ras = false;
        boolean ras2lps = false;
        // Until the blitter has a medical image, the superclass answers.
        XpMedicalImage medimg = renderer.getMedicalImage(0);
        if (medimg == null) {
            return super.getTransform(in, out);
        }
        CTransform t = new CTransform();

        // The engine uses "RAS" as its canonical system, so "LPS" is
        // handled as a mirror flipped RAS.
        if (in == 4) {
            lps2ras = true;
            in = 2;
        }
        if (out == 4) {
            ras2lps = true;
            out = 2;
        }

        switch (in) {
        case 1:
            switch (out) {
            case 1:
                System.arraycopy(CTransform.Identity.m, 0, t.m, 0, 16);
                break; // do nothing
            case 2:
                System.arraycopy(_disp2ras.m, 0, t.m, 0, 16);
                break;
            case 5:
                System.arraycopy(_disp2vox.m, 0, t.m, 0, 16);
                break;
            }
            break;
        case 2:
            switch (out) {
            case 1:
                System.arraycopy(_ras2disp.m, 0, t.m, 0, 16);
                break;
            case 2:
                System.arraycopy(CTransform.Identity.m, 0, t.m, 0, 16);
                break; // do nothing
            case 5:
                System.arraycopy(_ras2vox.m, 0, t.m, 0, 16);
                break;
            }
            break;
        case 5:
            switch (out) {
            case 1:
                System.arraycopy(_vox2disp.m, 0, t.m, 0, 16);
                break;
            case 2:
                System.arraycopy(_vox2ras.m, 0, t.m, 0, 16);
                break;
            case 5:
                System.arraycopy(CTransform.Identity.m, 0, t.m, 0, 16);
                break; // do nothing
            }
            break;
        }

        // Post Process for LPS request
        if (lps2ras) {
            CTransform lps2ras_tx = getRAS2LPS().inverse();
            t = lps2ras_tx.multiplyBy(t);
        }
        if (ras2lps) {
            t = t.multiplyBy(getRAS2LPS());
        }
        return t;
    }

    /**
     * The arrays are reallocated to width*height elements when the blitter reports a size change
     * or none exist yet, e.g. 240000 for 600x400; the engine always gets the outputs again and the
     * image is marked dirty.
     */
    protected void resizeBuffers(int width, int height) {
        int len = width * height;
        int noutputs = getNumOutputLayers();
        if (renderer.updateSize(engine, noutputs, width, height, !isShowing()) || rgb_image == null) {
            //Overlay buffer
            outoverlay = new short[len]; 
            rgb_image = new int[len]; // This is the output of the engine.
            lum_image = new short[len];
        }

        engine.setOutput(rgb_image, lum_image, width, height);
        engine.setOverlay (outoverlay);
        setDirtyT3D();
    }

    public void setOverlayColorMap (int[] cmap) {
        // sync_overlay passes null here when segmentation is hidden.
        renderer.setOverlayColorMap (cmap);
        setDirtyT3D();
    }

    /**
     * Marks dirty only when the blitter reports that the filter changed.
     */
    public void setOverlayFilter (XpOverlayFilter filter) {
        if (renderer.updateOverlayFilter (filter)) {
            setDirtyT3D();
        }
    }
    
    /**
     * Skips painting until a volume is ready, rebuilds transforms and slice corners from the
     * rendered camera, and starts the render thread on the first paint.
     */
    @Override
    public void paintComponent(Graphics g) {
        if (!t3dReady) {
            return;
        }
        if (getVolume() == null) { 
            return;
        }
        
        updateTransforms();
        updateSlice();
                    
        int w = getWidth();
        int h = getHeight();

        if (startIRE) {
            startIRE = false;
            startRenderThread();
        }
        int imgWidth = renderer.getOutputWidth();
        int imgHeight = renderer.getOutputHeight();
        // A blitter size that differs from the component queues a render and skips painting this
        // time.
        if (imgWidth != w || imgHeight != h) {
            refresh();
            // we are rendering partial image into render-buffers still.
        } else {
            boolean segVisible = isSegmentationVisible();
            if (dirtyT3D) {

                // The mode is chosen only once after each style switch, from whether the engine
                // buffer is an int array.
                if(renderStyleSwitch) {
                
                    Object pbuffer = engine.getPixelBuffer();
                    if (pbuffer instanceof int[]) {
                        renderer.setMode(1);
                    } else {
                        renderer.setMode(11);
                    }
                    //Only reset the mode, if set by the engine and not afterwards.
                    renderStyleSwitch = false;
                }
                // Overlay colours are resynced on each dirty paint while segmentation is visible.
                if (segVisible) {
                    renderer.syncColorOverlay(); // sync the overlay colors, with the colorMap.
                }
                // Update the displayed image...
                renderer.refreshImage();
                dirtyT3D = false;
            } else {
                // A visible segmentation with a filter refreshes the image on every paint, even
                // when nothing is dirty.
                if (segVisible && renderer.getOverlayFilter() != null) {
                    renderer.refreshImage(); // the overlay is dynamic... 
                }
            }
            // Held so the render thread's sendToOutput cannot change the blitter during this
            // paint.
            synchronized (paintLock) {
                renderer.paint(g, this);
            }
        }
    }

    @Override
    public Component add(Component comp) {
        // Children are registered with the selection manager; ROI children also get the next ROI
        // number.
        Component retcomp = super.add(comp);
        XpAppContext.instance().getSelectionManager().addComponent(comp);
        if (comp instanceof XpImageRoiVc) {
            XpImageRoiVc rvc = (XpImageRoiVc) comp;
            roiVcCnt++;
            rvc.setRoiNumber(roiVcCnt);
        }
        return retcomp;
    }
    
    /**
     * Sum of absolute component differences, e.g. (1, 2, 3) against (1, 2, 3.5) gives 0.5; the
     * setters treat sums at or below 1e-10 as no change.
     */
    private static double diffvec (double[] v1, double[] v2) {
        return Math.abs (v1[0] - v2[0]) + Math.abs (v1[1] - v2[1]) + Math.abs (v1[2] - v2[2]);        
    }

    /**
     * Gets the world bounds of the displayed volume from the engine.
     */
    public void getWorldBounds(double[] ulc, double[] xside, double[] yside, double[] zside) {
        // Filled by the engine into the four caller arrays.
        engine.getWorldBounds(ulc, xside, yside, zside);
    }

    /**
     * This is the point the camera is looking at.
     * 
     * @param point
     */
    public void setLookPoint(double[] point) {
        // The rendered look point doesn't get set until the render completes,
        // so compare against the requested one.

        double diffLook = diffvec (point, requestedCamera.lookPoint);
        boolean cameraChanged = false;
        if (diffLook > 1e-10) {
            cameraChanged = true;
            System.arraycopy (point, 0, requestedCamera.lookPoint, 0, 3);
        }
        // Only the requested camera changes here; the engine sees the new point at the next full
        // render.
        if (cameraChanged) {
            setDirtyT3D();
            refresh();
        }
    }

    /**
     * Returns the requested value, so right after setLookPoint it reports the new point even
     * before it is rendered; during a load the engine answers.
     */
    public double[] getLookPoint(double[] look_pt) {
        if (!isVolumeLoaded)
            return engine.getLookPoint(look_pt); // volume is loading...
        if (look_pt == null)
            look_pt = new double[3];
        System.arraycopy (requestedCamera.lookPoint, 0, look_pt, 0, 3);
        return look_pt;
    }

    /**
     * Same tolerance and deferred push as setLookPoint, for the eye point.
     */
    public void setEyePoint(double[] point) {
        double diffEye = diffvec (point, requestedCamera.eyePoint);
        boolean cameraChanged = false;
        if (diffEye > 1e-10) {
            cameraChanged = true;
            System.arraycopy (point, 0, requestedCamera.eyePoint, 0, 3);
        }
        if (cameraChanged) {
            setDirtyT3D();
            refresh();
        }
    }

    /**
     * Same rule as getLookPoint, for the eye point.
     */
    public double[] getEyePoint(double[] eye_pt) {
        if (!isVolumeLoaded)
            return engine.getEyePoint(eye_pt); // volume is loading...
        if (eye_pt == null)
            eye_pt = new double[3];
        System.arraycopy (requestedCamera.eyePoint, 0, eye_pt, 0, 3);
        return eye_pt;
    }

    /**
     * Same tolerance and deferred push as setLookPoint, for the up vector.
     */
    public void setUp(double[] vec) {
        double diffUp = diffvec (vec, requestedCamera.upVector);
        boolean cameraChanged = false;
        if (diffUp > 1e-10) {
            cameraChanged = true;
            System.arraycopy (vec, 0, requestedCamera.upVector, 0, 3);
        }
        if (cameraChanged) {
            setDirtyT3D();
            refresh();
        }
    }

    /**
     * Same rule as getLookPoint, for the up vector.
     */
    public double[] getUp(double[] up_v) {
        if (!isVolumeLoaded)
            return engine.getUp(up_v); // volume is loading...
        if (up_v == null)
            up_v = new double[3];
        System.arraycopy (requestedCamera.upVector, 0, up_v, 0, 3);
        return up_v;
    }

    /**
     * Sets the requested camera; only the parts that changed are copied and
     * a refresh is scheduled if anything changed.
     * 
     * @param eyepoint
     * @param lookpoint
     * @param up
     */
    public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {

        // No refresh if this new camera is the same as the requested one.
        double diffEye = diffvec (eyepoint, requestedCamera.eyePoint);
        double diffLook = diffvec (lookpoint, requestedCamera.lookPoint);
        double diffUp = diffvec (up, requestedCamera.upVector);

        // Each part is compared and copied on its own: a call with the current eye and look but a
        // new up copies only the up vector, and one refresh follows.
        boolean cameraChanged = false;

        if (diffEye > 1e-10) {
            cameraChanged = true;
            System.arraycopy(eyepoint, 0, requestedCamera.eyePoint, 0, 3);
        }
        if (diffLook > 1e-10) {
            cameraChanged = true;
            System.arraycopy(lookpoint, 0, requestedCamera.lookPoint, 0, 3);
        }
        if (diffUp > 1e-10) {
            cameraChanged = true;
            System.arraycopy(up, 0, requestedCamera.upVector, 0, 3);
        }

        if (cameraChanged) {
            setDirtyT3D();
            refresh();
        }
    }

    /**
     * Compared against the requested view height (the engine's while a volume is loading), so a
     * call matching the pending request schedules nothing.
     */
    public void setViewHeight (double height) {
        boolean doUpdate = false;
        // Unlike the vector setters, this is an exact comparison with no tolerance, and NaN always
        // counts as a change.
        if (height != getViewHeight()) {
            requestedCamera.viewHeight  = height;
            doUpdate = true;
        }
        if (doUpdate) {
            setDirtyT3D();
            refresh();
        }
    }

    /**
     * Requested height, or the engine's while a volume is loading.
     */
    public double getViewHeight() {
        if (!isVolumeLoaded)
            return engine.getViewHeight();
        return requestedCamera.viewHeight;
    }

    /**
     * Goes straight to the engine and schedules no render here.
     */
    public void setAspectRatio(double aspect) {
        engine.setAspectRatio (aspect);
    }
    
    public double getAspectRatio() {
        return engine.getAspectRatio();
    }

    /**
     * No render is scheduled here; propertyChange refreshes when the engine reports a viewClip
     * change.
     */
    public void setViewClip(double[] clipOffsets) {
        engine.setViewClip (clipOffsets);
    }

    public double[] getViewClip(double[] view_clip) {
        return engine.getViewClip (view_clip);
    }

    /**
     * As with setViewClip, a refresh comes only from the engine's perspective event.
     */
    public void setPerspective(boolean b) {
        engine.setPerspective(b);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isPerspective() {
        return engine.isPerspective();
    }

    public final boolean isDebug() {
        return debug;
    }

    public void addTaskMonitor(TaskMonitor tm) {
        engine.addTaskMonitor(tm);
    }

    public void removeTaskMonitor(TaskMonitor tm) {
        engine.removeTaskMonitor(tm);
    }

    /**
     * Shuts down, waits for any full render in progress to finish, then drops the blitter; without
     * a render in progress renderFinal is true and the wait returns at once.
     */
    public void dispose() {
        shutdown();  
        waitForIRE();
        renderer = null;
    }

    public double[] getInitialUp() {
        return engine.getInitialUp();
    }


    public void setInitialUp(double[] initialUp) {
        engine.setInitialUp(initialUp);
    }

    public double[] getInitialView() {
        return engine.getInitialView();
    }

    public void setInitialView(double[] initialView) {
        engine.setInitialView(initialView);
    }

    // PropertyChangeListener contract
    public void propertyChange(PropertyChangeEvent evt) {
        // Only events from a T3DRenderEngine are handled; they are forwarded under the same name
        // whether or not they caused a refresh.
        Object source = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object oldValue = evt.getOldValue();
        Object newValue = evt.getNewValue();
        if (source instanceof T3DRenderEngine) {
            boolean doUpdate = false;
            if (propertyName.equalsIgnoreCase("perspective") || propertyName.equalsIgnoreCase("viewClip")) {
                doUpdate = true;
            } else if (propertyName.equalsIgnoreCase("renderStyle")) {
                doUpdate = true;
                // A style switch also makes the next dirty paint reselect the blitter mode, even
                // while engine events are ignored.
                renderStyleSwitch = true;
            } else if (propertyName.equalsIgnoreCase("OUTPUTBUFFER_PROPERTY")) {
                // The engine must send a JnRectangle as the new value; it is refreshed as a region
                // regardless of ignoreRenderEngineEvents.
                JnRectangle r = (JnRectangle) newValue;
                refreshRegion(r);
            }
            if (doUpdate && !ignoreRenderEngineEvents) {
                setDirtyT3D(); // Force a copy from the T3DEngine into the Blitter.
                refresh();
            }
            // pass on the property change to our listener(s).
            firePropertyChange (propertyName, oldValue, newValue);
        }
    }
    // End PropertyChangeListener contract.

    public void stateChanged(EventObject e) {
        // Events from any other source always refresh; engine events refresh unless ignored.
        boolean refresh = true;
        if (e.getSource() instanceof T3DRenderEngine &&
                ignoreRenderEngineEvents) {
            refresh = false;
        }
        if (refresh) {
            refresh();
        }
    }
    
    public boolean isIre() {
        return ire;
    }

    /**
     * Synchronized for the write, while the field's volatile declaration lets the render thread
     * see it at its next full render.
     */
    public synchronized void setIre(boolean ire) {
        this.ire = ire;
    }

    // SegmentationCapable
    public void setSegmentationVisible (boolean segVisible) {
        // The engine supplies the segmentation capability by interface name; without it this
        // throws, otherwise the overlay colour map is synced before the refresh.
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        if (sc != null) {
            sc.setSegmentationVisible (segVisible);
            sync_overlay();
            refresh();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
    }
    // set the renderer color map
    private void sync_overlay () {
        // A visible segmentation uses its colour map for the overlay; a hidden one clears the
        // overlay map with null.
        if (isSegmentationVisible()) {
            setOverlayColorMap (getSegmentationColorMap());
        } else {
            setOverlayColorMap (null);
        }
    }

    /**
     * Reports false when the engine lacks the capability, where the other segmentation methods
     * throw.
     */
    public boolean isSegmentationVisible () {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        boolean ret = false;
        if (sc != null) {
            ret = sc.isSegmentationVisible();
        }
        return ret;
    }

    /**
     * Changes the colours without a refresh; sync_overlay only passes the map to the blitter and
     * marks it dirty.
     */
    public void setSegmentationColorMap (int[] cmap) {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        if (sc != null) {
            sc.setSegmentationColorMap (cmap);
            sync_overlay();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
    }

    /**
     * Throws when unsupported instead of returning null.
     */
    public int[] getSegmentationColorMap () {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        int[] ret = null;
        if (sc != null) {
            ret = sc.getSegmentationColorMap();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
        return ret;
    }

    /**
     * The engine's result is returned, and a refresh is scheduled whatever it is.
     */
    public boolean applySegmentation (short[] labels, int offset) {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        boolean ret = false;
        if (sc != null) {
            ret = sc.applySegmentation (labels, offset);
            refresh();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
        return ret;
    }

    /**
     * Same pattern as the label form, using a byte grid.
     */
    public boolean applySegmentation (byte[] bgrid) {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        boolean ret = false;
        if (sc != null) {
            ret = sc.applySegmentation (bgrid);
            refresh();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
        return ret;
    }
    
    /**
     * Returns the engine's result and refreshes regardless of it.
     */
    public boolean intersect (byte[] bgrid) {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        boolean ret = false;
        if (sc != null) {
            ret = sc.intersect (bgrid);
            refresh();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
        return ret;    }

    /**
     * Returns the engine's result and refreshes regardless of it.
     */
    public boolean union (byte[] bgrid) {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        boolean ret = false;
        if (sc != null) {
            ret = sc.union (bgrid);
            refresh();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
        return ret;    }

    /**
     * Returns the engine's result and refreshes regardless of it.
     */
    public boolean negation () {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        boolean ret = false;
        if (sc != null) {
            ret = sc.negation ();
            refresh();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
        return ret;    }

    /**
     * Refreshes after clearing; throws when unsupported.
     */
    public void clearSegmentation () {
        SegmentationCapable sc = (SegmentationCapable) engine.getCapable ("com.ge.med.terra.jami.capable.SegmentationCapable");
        if (sc != null) {
            sc.clearSegmentation ();
            refresh();
        } else {
            throw new UnsupportedOperationException ("SegmentationCapable:: not supported");
        }
    }
    // End SegmentationCapable


    public int addVolumeLayer(XjVolumeInfo volInfo) {
        
        // The engine picks the layer index; that index's per-layer pixel attributes are cleared
        // and its rescale set, with no refresh here.
        int nlayer = engine.addVolume(volInfo);
        renderer.clearIPA(nlayer);
        double rescaleSlope = XjVolumeUtils.calcVolumeRescaleSlope (volInfo);
        double rescaleIntercept = XjVolumeUtils.calcVolumeRescaleIntercept (volInfo);
        renderer.setRescaleLayer (rescaleSlope, rescaleIntercept, nlayer);
        return nlayer;
    }
    
    /**
     * Same as the volume form, reading rescale values from the model's volume.
     */
    public int addVolumeLayer(XjVolumeModel volModel) {
        int nlayer = engine.addVolumeModel(volModel);
        renderer.clearIPA(nlayer);
        XjVolumeInfo volInfo = volModel.getVolume();
        double rescaleSlope = XjVolumeUtils.calcVolumeRescaleSlope (volInfo);
        double rescaleIntercept = XjVolumeUtils.calcVolumeRescaleIntercept (volInfo);
        renderer.setRescaleLayer (rescaleSlope, rescaleIntercept, nlayer);
        return nlayer;
    }

    /**
     * Replacing layer 0 marks the volume unloaded so the camera getters read the engine, then
     * pulls the engine's camera; other layers keep the current camera.
     */
    public void setVolumeLayer(XjVolumeInfo volInfo, int layer) {
        // Don't allow render until first volume model is setup...
        if (layer == 0) {
            isVolumeLoaded = false;
        }
        engine.setVolume(volInfo, layer);
        if (layer == 0) {
            syncCameraFromEngine();
            isVolumeLoaded = true;
        }
        renderer.clearIPA(layer);    //When a volume is changed, no ipa for that layer.
        double rescaleSlope = XjVolumeUtils.calcVolumeRescaleSlope (volInfo);
        double rescaleIntercept = XjVolumeUtils.calcVolumeRescaleIntercept (volInfo);
        renderer.setRescaleLayer (rescaleSlope, rescaleIntercept, layer);
    }

    /**
     * Same sequence as the volume form, for a model.
     */
    public void setVolumeLayer(XjVolumeModel volModel, int layer) {
        // Don't allow render until first volume model is setup...
        if (layer == 0) {
            isVolumeLoaded = false;
        }
    	engine.setVolumeModel(volModel, layer);
        if (layer == 0) {
            syncCameraFromEngine();
            isVolumeLoaded = true;
        }
        renderer.clearIPA(layer);    //When a volume is changed, no ipa for that layer.
        XjVolumeInfo volInfo = volModel.getVolume();

        double rescaleSlope = XjVolumeUtils.calcVolumeRescaleSlope (volInfo);
        double rescaleIntercept = XjVolumeUtils.calcVolumeRescaleIntercept (volInfo);
        renderer.setRescaleLayer (rescaleSlope, rescaleIntercept, layer);
    }
    
    /**
     * Null when the engine has no model at that index.
     */
    public XjVolumeInfo getVolume(int layerNo) {
        XjVolumeModel vm = engine.getVolumeModel(layerNo);
        if ( vm != null) {
            return vm.getVolume();
        }
        return null;
    }

    public XjVolumeModel getVolumeModel(int layerNo) {
        XjVolumeModel vm = engine.getVolumeModel(layerNo);
        return vm;
    }

    /**
     * The blitter's per-layer attributes are cleared before the engine removes the layer; the
     * engine's return value is passed back.
     */
    public int removeVolumeLayer(int layer) {
        renderer.clearIPA(layer);
        return engine.removeVolumeModel(layer);
    }
    
    // Volume/Selected Layer Station Implementation
    public void selectVolumeLayer(int layer) {
        // The event carries the old and new selected layer as read from the blitter.
        int oldVal = renderer.getImageLayer();
        renderer.selectImageLayer (layer);
        firePropertyChange("VOLUME_LAYER_PROPERTY", oldVal, renderer.getImageLayer());
 
    }

    public int getVolumeLayer() {
        return renderer.getImageLayer();
    }

    public int getNumVolumeLayers() {
        return engine.getNumVolumes();
    }

    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
        renderer.setPixelCombiner(fpc);    
    }

    public XjFusionPixelCombiner getPixelCombiner() {
        return renderer.getPixelCombiner();    
    }

    /**
     * Layer 0 keeps its map in the render attributes as a JamiIndexColorModel, with null clearing
     * it, and remembers the array for getColorMap; other layers go to the blitter; COLOR_MAP is
     * fired in both cases.
     */
    public void setColorMap(int layer, int[] cMap) {
        if (layer == 0) {
    
            IndexColorModel colorModel = null;
    
            if (cMap != null) {
                colorModel = new XpViewport.JamiIndexColorModel (cMap);
            }
    
            _actColorMap = cMap;
    
            XpImageRenderAttributes kir = getImageRenderAttributes();
            kir.setColormap(colorModel);
            setImageRenderAttributes(kir);
            renderer.refreshImage();
        } else {
            setImageLayerColorMap (layer, cMap);
        }
        firePropertyChange ("COLOR_MAP", null, cMap);
    }

    /**
     * Applies to the layer currently selected in the blitter.
     */
    public void setColorMap (int[] cMap) {
        int layer = renderer.getImageLayer();
        setColorMap (layer, cMap);
    }

    /**
     * Layers above 0 are looked up at index layer - 1 of the blitter's image layer list, so layer
     * 2 reads entry 1.
     */
    public int[] getColorMap() {
        int layer = renderer.getImageLayer();
        List l = renderer.getImageLayers(); 
        if (layer == 0 || l == null) {
            return _actColorMap;
        }
        XpImageLayer il = (XpImageLayer) l.get (layer -1);
        return il.getColorMapTable();
    }

    /**
     * Protected hooks so subclasses can change how non-base layers are updated.
     */
    protected void setImageLayerColorMap (int layer, int[] cmap) {
        renderer.setColorMap (layer, cmap);
    }
    
    protected void setImageLayerWindowing (int layer, double ww, double wl) {
        renderer.setWindowing (layer, ww, wl);
    }

    protected void setImageLayerVideoInverted (int layer, boolean ivvideo) {
        renderer.setInverseVideo (layer, ivvideo);
    }

    protected void resetImageLayerWindowing (int layer) {
        renderer.resetWindowing (layer);
    }

    /**
     * Negative widths are ignored and zero is allowed; the window is clamped to the limits and
     * recomputed, e.g. limits 0 to 1000 with width 400 at level 900 give 700 to 1000, width 300,
     * level 850.
     */
    public synchronized void setWindowing(int layer, double width, double level) {
        if (width < 0) { // width Really can be 0
            return; 
        }
        double hw = width * 0.5;
        double min = level - hw;
        double max = level + hw;

        if (min < winLowerLimit) {
            min = winLowerLimit;
        } else if (min > winUpperLimit){
            min = winUpperLimit;
        }
        if (max > winUpperLimit) {
            max = winUpperLimit;
        } else if (max < winLowerLimit){
            max = winLowerLimit;
        }

        width = max - min;
        level = (max + min) * 0.5;

        // For layers above 0, the old values come from getWinMin and getWinMax, which read the
        // currently selected layer.
        double oldMin = 0.0;
        double oldMax = 0.0;
        if (layer == 0) {
            XpImageRenderAttributes ira = getImageRenderAttributes();
            oldMin = ira.getWindowMin();
            oldMax = ira.getWindowMax();
            ira.setWindowing(width, level);
            setImageRenderAttributes(ira);
        } else {
            oldMin = getWinMin();
            oldMax = getWinMax();
            setImageLayerWindowing (layer, width, level);
        }

        // winMin and winMax events fire only for bounds that actually moved.
        if (min != oldMin)
            firePropertyChange("winMin", oldMin, min);
        if (max != oldMax)
            firePropertyChange("winMax", oldMax, max);
    }
    
    /**
     * Applies to the layer currently selected in the blitter.
     */
    public synchronized void setWindowing(double width, double level) {
        int layer = renderer.getImageLayer();
        setWindowing (layer, width, level);
    }

    /**
     * Example: min 100 and max 500 become width 400 at level 300.
     */
    public void setWinMinMax(double min, double max) {
        double ww = max - min;
        double wl = (max + min) * 0.5;
        setWindowing (ww, wl);
    }

    /**
     * Layer 0 reads the render attributes, other layers read the blitter's per-layer pixel
     * attributes when there is no layer list, otherwise the image layer at index layer - 1.
     */
    public double getWinMin() {
        int layer = renderer.getImageLayer();
        List l = renderer.getImageLayers(); 
        if (layer == 0) {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            return kir.getWindowMin();
        }
        if (l == null) {
            XpImagePixelAttributes ipa = renderer.getIPA(layer);
            return ipa.getWindowMin();
        }
        XpImageLayer il = (XpImageLayer) l.get (layer -1);
        return il.getWindowMin();
    }

    /**
     * Keeps the current max, so the call still passes through setWindowing's clamping.
     */
    public final void setWinMin(double min) {
        double winMax = getWinMax ();
        setWinMinMax (min, winMax);
    }

    /**
     * Same three sources as getWinMin.
     */
    public double getWinMax() {
        int layer = renderer.getImageLayer();
        List l = renderer.getImageLayers(); 
        if (layer == 0) {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            return kir.getWindowMax();
        } 
        if (l == null) {
            XpImagePixelAttributes ipa = renderer.getIPA(layer);
            return ipa.getWindowMax();
        }
        XpImageLayer il = (XpImageLayer) l.get (layer -1);
        return il.getWindowMax();
    }

    /**
     * Keeps the current min, so the call still passes through setWindowing's clamping.
     */
    public final void setWinMax(double max) {
        double winMin = getWinMin ();
        setWinMinMax (winMin, max);
    }

    /**
     * For layer 0 the frame's default window and normal video are restored with auto-repaint off,
     * and the previous auto-repaint setting is restored afterwards; other layers use the blitter's
     * reset.
     */
    public void resetWindowing() {
        int layer = renderer.getImageLayer();
        boolean arp = isAutoRepaint();
        if (layer == 0) {
            setAutoRepaint(false);
            XpImage img = getFrame();
            if (img != null) {
                double ww = img.getDefaultWindowWidth();
                double wl = img.getDefaultWindowLevel();
                double min = wl - (ww / 2.f);
                double max = wl + (ww / 2.f);
                setWinMinMax(min, max);
                setVideoInverted(false);
            }
        } else {
            resetImageLayerWindowing(layer);
        }
        setAutoRepaint(arp);
    }

    /**
     * A limit below the lower limit is ignored; otherwise a window max above it is pulled down
     * through setWinMax.
     */
    public final void setWinUpperLimit(double wuLimit) {
        if (wuLimit >= winLowerLimit) {
            winUpperLimit = wuLimit;
            double max = getWinMax();
            if (max > winUpperLimit) {
                setWinMax(winUpperLimit);
            }
        }
    }

    public final double getWinUpperLimit() {
        return winUpperLimit;
    }

    /**
     * A limit above the upper limit is ignored; otherwise a window min below it is raised through
     * setWinMin.
     */
    public final void setWinLowerLimit(double wlLimit) {
        if (wlLimit <= winUpperLimit) {
            winLowerLimit = wlLimit;
            double min = getWinMin();
            if (min < this.winLowerLimit) {
                setWinMin(winLowerLimit);
            }
        }
    }

    public final double getWinLowerLimit() {
        return winLowerLimit;
    }

    /**
     * The no-change check reads isVideoInverted(), which reports the currently selected layer; the
     * event fires only when that value differs.
     */
    public void setVideoInverted(int layer, boolean inverted) {
        boolean old_ivvideo = isVideoInverted();
        if (old_ivvideo != inverted) {
            if (layer == 0) {
                XpImageRenderAttributes kir = getImageRenderAttributes();
                kir.setVideoInverted(inverted);
                setImageRenderAttributes(kir);
            } else {
                setImageLayerVideoInverted (layer, inverted);
            }
            firePropertyChange("videoInverted", old_ivvideo, inverted);
        }

    }

    /**
     * Applies to the layer currently selected in the blitter.
     */
    public void setVideoInverted(boolean inverted) {
        int layer = renderer.getImageLayer();
        setVideoInverted (layer, inverted);
    }


    /**
     * Same three sources as getWinMin, by selected layer.
     */
    public boolean isVideoInverted() {
        int layer = renderer.getImageLayer();
        List l = renderer.getImageLayers(); 
        boolean ivvideo = false;
        if (layer == 0) {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            ivvideo = kir.isVideoInverted();
        } else if (l == null) {
            XpImagePixelAttributes ipa = renderer.getIPA(layer);
            ivvideo = ipa.isVideoInverted();
        } else {
            XpImageLayer il = (XpImageLayer) l.get (layer -1);
            ivvideo = il.isVideoInverted();
        }
        return ivvideo;
    }

    /**
     * Returns a new array each call, so callers may change it without affecting later calls.
     */
    public double[] getRange() {
        // Fixed range, the same for all layers.
        double[] range = new double[2];
        range[0] = 0; 
        range[1] = 1200;
        return range;
    }


    @Override
    public void setBackground(Color bg) {
        // The engine gets the colour's ARGB value, and a null colour falls back to the same
        // 0xff000000 value passed as the second argument.
        super.setBackground(bg);
        engine.setBackground((null==bg? 0xff000000: bg.getRGB()), 0xff000000);
    }
    
    /**
     * Takes effect for the next engine event.
     */
    public void setIgnoreRenderEngineEvents (boolean ignore) {
        ignoreRenderEngineEvents = ignore;
    }
    
    /**
     * Allow callers to force the component to render its contents unconditionally, 
     * even when not showing, and wait until the render has finished.
     */
    public void forceRenderContents () {
        // Renders even when hidden and blocks until RENDER_FINISH; if no thread runs yet, buffers
        // are sized to the current size first and the thread is started.
        forceRender = true;
        int w = getWidth();
        int h = getHeight();
        if (startIRE) {
            resizeBuffers(w, h); // needed for this as well...
            startIRE = false;
            startRenderThread();
        }
        Object lockRender = new Object ();
        
        PropertyChangeListener finishRender
        = new PropertyChangeListener () {
            public void propertyChange (PropertyChangeEvent evt) {
                synchronized (lockRender) {
                    lockRender.notifyAll();
                }
            }
         };
        // updateDisplay runs while lockRender is held, and the listener needs that lock to notify,
        // so RENDER_FINISH cannot be missed before the wait begins.
        addPropertyChangeListener ("RENDER_FINISH", finishRender);
        synchronized (lockRender) {
            updateDisplay();
            try {
                lockRender.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Region renders never fire RENDER_FINISH, so only a full render ends the wait.
        removePropertyChangeListener("RENDER_FINISH", finishRender);
        forceRender = false;
    }
    
    /**
     * Presents a volume with dimensions divided by the down-sample factors and direction vectors
     * multiplied by them, so the physical extent stays close to the original; all other calls pass
     * to the wrapped volume unchanged.
     */
    private static class ReducedVolume implements XjVolume, DownSampledVolume {
        private XjVolume proxy = null;

        private int volDownSampleXY = 1;

        private int volDownSampleZ = 1;
        
        private int[] orig_dims = new int[3];

        private int[] dims = new int[3];
        
        private double[] xdir = new double[3];
        private double[] ydir = new double[3];
        private double[] zdir = new double[3];

        /**
         * The factors must be non-zero because they divide the dimensions; the original dimensions
         * and directions are cached once here.
         */
        public ReducedVolume(XjVolume proxy, int volDownSampleXY, int volDownSampleZ) {
            this.proxy = proxy;
            this.volDownSampleXY = volDownSampleXY;
            this.volDownSampleZ = volDownSampleZ;
            // Cache the original dimensions and directions
            proxy.getVolumeDimensions(orig_dims);
            proxy.getXDirectionRAS (xdir);
            proxy.getYDirectionRAS (ydir);
            proxy.getZDirectionRAS (zdir);

            // Calculate the downsampled dimensions.
            dims[0] = orig_dims[0] / volDownSampleXY; // Truncation intentional
            dims[1] = orig_dims[1] / volDownSampleXY; // Truncation intentional
            dims[2] = orig_dims[2] / volDownSampleZ; // Truncation intentional
            // Direction vectors are scaled in place, so each reduced voxel step spans the factor's
            // worth of original voxels.
            vscale(xdir, volDownSampleXY); 
            vscale(ydir, volDownSampleXY); 
            vscale(zdir, volDownSampleZ); 
        }
        
        /**
         * Scales the three components in place.
         */
        private void vscale (double[] v, int s) {
            v[0] *= s;
            v[1] *= s;
            v[2] *= s;
        }

        public long getVSliceOffset(int arg0) {
            return proxy.getVSliceOffset(arg0);
        }

        public String getVSlicePath(int arg0) {
            return proxy.getVSlicePath(arg0);
        }


        public boolean isVolumeLittleEndian() {
            return proxy.isVolumeLittleEndian();
        }


        public int getBitsPerVoxel() {
            return proxy.getBitsPerVoxel();
        }

        public int getPixelType() {
            return proxy.getPixelType();
        }


        /**
         * Slice values come from the wrapped volume unchanged; the factors are exposed through
         * getDownSampleXY and getDownSampleZ.
         */
        public Object getVSliceValue(int arg0, int arg1, int arg2) {
            return proxy.getVSliceValue(arg0, arg1, arg2);
        }


        public String getRelatedComposite() {
            return proxy.getRelatedComposite();
        }


        public Object getValue(int arg0, int arg1) {
            return proxy.getValue(arg0, arg1);
        }

        public int getValues(XjTagValue[] arg0) {
            return proxy.getValues(arg0);
        }


        /**
         * Reports the reduced dimensions, copied into the caller's array or a new one when null.
         */
        public int[] getVolumeDimensions(int[] arg0) {
            if (arg0 == null) {
                arg0 = new int[3];
            }
            System.arraycopy (this.dims, 0, arg0, 0, this.dims.length);
            return arg0;
        }


        public double[] getRASOfOrigin(double[] arg0) {
            return proxy.getRASOfOrigin(arg0);
        }


        /**
         * Returns a copy of the scaled X direction.
         */
        public double[] getXDirectionRAS(double[] arg0) {
            if (arg0 == null) {
                arg0 = new double[3];
            }
            System.arraycopy (this.xdir, 0, arg0, 0, this.xdir.length);
            return arg0;
        }


        public double[] getYDirectionRAS(double[] arg0) {
            if (arg0 == null) {
                arg0 = new double[3];
            }
            System.arraycopy (this.ydir, 0, arg0, 0, this.ydir.length);
            return arg0;
        }


        public double[] getZDirectionRAS(double[] arg0) {
            if (arg0 == null) {
                arg0 = new double[3];
            }
            System.arraycopy (this.zdir, 0, arg0, 0, this.zdir.length);
            return arg0;
        }

        public int getDownSampleXY() {
            return volDownSampleXY;
        }

        public int getDownSampleZ() {
            return volDownSampleZ;
        }

        /**
         * Returns a copy of the dimensions before reduction, into the caller's array or a new one
         * when null.
         */
        public int[] getOriginalDimensions(int[] dims) {
            if (dims == null) {
                dims = new int[3];
            }
            System.arraycopy (this.orig_dims, 0, dims, 0, this.orig_dims.length);
            return dims;
        }
    }
}
