/*
 * Wraps one medical image view component (mivc) in a viewport and exposes its display controls:
 * windowing, color maps, video inversion, zoom, pan, rotation, flips, clipping, annotations and
 * input listeners. Most public methods delegate to mivc or to its inner image component. Render
 * settings follow a read-modify-write pattern: the render attributes are fetched, changed and set
 * back, then auto_repaint runs and, for several settings, a property change fires. Layer 0 goes
 * through those render attributes, while any other layer number n addresses entry n-1 of the image
 * component's layer list. ROI and user annotation views are pooled and matched to their models by
 * syncScene, and a component creator swaps the mouse controller for a measurement cursor until it
 * reports a finished component.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreationListener;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.FusionCapable;
import com.ge.med.idc.OnPortCapable;
import com.ge.med.idc.OnPortControl;
import com.ge.med.idc.PaintStatCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.render.remote.RmImage2DVc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

/**
 * The implementation of singular viewport (a viewport
 * containing a single frame). Currently, the following
 * I/V related function supported by this class:
 *   - window/level
 *   - zoom and fit
 *   - rotate
 *   - pan
 *   - flip
 *   - closed 2D graphics (ROI, closed hand draw) support)
 *   - open 2D Graphics (user annotation, open handdraw
 *     support).
 *   - image clip
 */
public abstract class XpSingularPort extends XpViewport
                                             implements OnPortCapable,
                                        ComponentCreationListener,
                                        FrameOwner, ComponentCapable,
                                        PaintStatCapable, WindowLevelCapable,
                                        ClipCapable,
                                        XpImageRenderAttributesOwner,
                                        PanZoomCapable, ROICapable,
                                        UserAnnoCapable, SliceSourceCapable,
                                        ColorMapCapable,
					ActiveAnnotationCapable
{
	/**
	 * Color table last set for layer 0. getColorMap returns it for that layer because the render
	 * attributes hold only the IndexColorModel built from it. It is null until a map is set, and
	 * null again after a null map is set.
	 */
	private int[] _actColorMap = null;
    /**
     * Builds a port around a local image view component that uses the default renderer, then runs
     * the shared setup.
     */
    public XpSingularPort()
    {
        mivc = new XpMedicalImage2DVc();
        initializeSingularPort();
    }

    /**
     * Builds a port whose image is rendered through the given remote render session and remote 2D
     * renderer name. The remote view is wrapped in a medical image component before the shared
     * setup runs.
     */
    public XpSingularPort(RmRenderSession rs,String remote2DRenderer)
    {
        RmImage2DVc ivc = new RmImage2DVc(rs,remote2DRenderer);
        mivc = new XpMedicalImage2DVc(ivc);
        initializeSingularPort();
    }

    /**
     * Stores the renderer type so getRendererType can report it, and creates the image component
     * for that type.
     */
    public XpSingularPort( final String rendererType )
    {
        this.rendererType	= rendererType;
        this.mivc			= new XpMedicalImage2DVc( rendererType );
        initializeSingularPort();
    }
    /**
     * Provides a custom initializer for an instance of XpSingularPort
     */
    public void initializeImageViewport(){}

    /**
     * Shared setup that every constructor runs after assigning mivc; each step reaches into mivc,
     * so the call must not move before that assignment. contentPane and onPortCtls come from field
     * initializers, which Java runs before the constructor body, so both already exist here.
     */
    private final void initializeSingularPort()
    {
        setBackground(Color.black);
        // The selection manager listens on the inner image component rather than on this port, so
        // clicks on the image itself reach it.
        mivc.getImageVc().addMouseListener(XpAppContext.instance().getSelectionManager());
        setLayout(new XpStackLayout());
        XpImageMouseControls imc = new XpImageMouseControls();
        imc.setRepaint(true);
        // mc is still null at this point, so setMouseController attaches this controller's
        // listeners to the image component and makes this port its target.
        setMouseController(imc);

        //add Container to hold 3rd party components
        contentPane.setLayout(contentPaneLayout);
        // The content pane sits inside the image component, so third-party components added to it
        // are laid out with GridBag over the image.
        mivc.getImageVc().add(contentPane);
        add(mivc);

        // Subclass hook. It runs after the image component is added but before the on-port
        // container exists.
        initializeImageViewport();

        //add in an on port container
        onPortCtls.setLayout(new XpOnPortLayoutManager());
        // Index 0 is the front of the AWT z-order, so the on-port controls are painted above the
        // image component added just before.
        add(onPortCtls,0);

    }

    /**
     * Copies the visible Replicable children of this port's image component, and the on/off state
     * of every annotation item, into another port. The target must be an XpSingularPort, or the
     * cast throws ClassCastException. A null clone is skipped. Annotation items are set one at a
     * time so that each keeps its own activated flag.
     */
    protected void copyObject(Object o)
    {
        XpSingularPort iv = (XpSingularPort)o;
        XpImage2DVc ivc = mivc.getImageVc();
        int childCount = ivc.getComponentCount();
        for (int i = 0; i < childCount; i++) {
            Component c = ivc.getComponent(i);
            // Hidden children are skipped, so pooled views that syncROI or syncUserAnnotation
            // switched off are not copied.
            if (c.isVisible() && (c instanceof Replicable)) {
                Replicable rep = (Replicable)c;
                Component newcomponent = (Component)rep.clone();
                if (newcomponent != null)
                    iv.getMedicalImageVc().getImageVc().add(newcomponent);
            }
        }
        String[] agItems = mivc.getAnnotationItems();
        if (agItems != null)
        {
            for (int i = 0;i < agItems.length;i++)
            {
                boolean activate = mivc.queryAnnotationItem(agItems[i]);
                iv.getMedicalImageVc().setAnnotationItems(new String[]{agItems[i]},activate);
            }
        }
    }

    /**
     * Only an XpApdAnnotationGenerator accepts a language. Any other generator, or none at all,
     * leaves the call without effect.
     */
    protected final void applyAnnotationLanguage( final String lang )
    {
        XpAnnotationGenerator ag = getAnnotationGenerator();
        if( ag instanceof XpApdAnnotationGenerator )
        {
        	final XpApdAnnotationGenerator generator = (XpApdAnnotationGenerator)ag;
        	generator.setLanguage( lang );
        }
    }


    /**
     * Get the rendererType
     *
     * @return  the String of the renderer type, can be null in case of
     *          the default renderer type (the exact renderer type depends
     *          on the setting of system property)
     */
    public final String getRendererType()
    {
        return rendererType;
    }



    /**
     * Get the mouse controller
     */
    public final XpMouseController getMouseController()
    {
        return mc;
    }

    /**
     * Detaches the mouse controller from the image component and clears the cursor. A cursor is
     * saved only when none is saved yet. So two disables in a row keep the cursor from before the
     * first call, not the null that the first call set.
     */
    public final void disableMouseController()
    {
        if (oldCursor == null)
            oldCursor = getCursor();
        setCursor(null);
        if (mc != null)
        {
            mivc.getImageVc().removeMouseListener(mc);
            mivc.getImageVc().removeMouseMotionListener(mc);
        }
    }

    /**
     * Restores the saved cursor, or null if none was saved, then reattaches the controller. Each
     * call should follow a disable: AWT accepts the same listener twice, so an unpaired call would
     * deliver every event twice.
     */
    public final void enableMouseController()
    {
        setCursor(oldCursor);
        oldCursor = null;
        if (mc != null)
        {
            mivc.getImageVc().addMouseListener(mc);
            mivc.getImageVc().addMouseMotionListener(mc);
        }
    }

    /**
     * Set the mouse controller
     */
    public final void setMouseController(XpMouseController mc)
    {
        // Passing the current controller does nothing. Otherwise the old controller is detached
        // and the new one attached. The cursor that disable saved is put back, so the cursor is
        // the same before and after the swap.
        if (mc != this.mc)
        {
            disableMouseController();
            this.mc = mc;
            enableMouseController();
            // A null controller is allowed and leaves the port with no mouse controller.
            if (mc != null)
                mc.setTarget(this);
        }
    }

    /**
     * The null checks let this method run before mivc is assigned, as happens when an overridden
     * method is called during superclass construction.
     */
    public void setBackground(Color background)
    {
        super.setBackground(background);
        if (mivc != null)
        {
            XpImage2DVc ivc = mivc.getImageVc();
            if (ivc != null)
                mivc.getImageVc().setBackground(background);
        }
    }

    /**
     * Asks the image component to rebuild its image, then calls auto_repaint, the same repaint
     * path every setter in this class uses.
     */
    public final void refreshContents()
    {
        mivc.refreshImage();
        auto_repaint();
    }

    public void dispose()
    {
        if (mivc != null)
            mivc.getImageVc().dispose();
    }

    public final XpMedicalImage2DVc getMedicalImageVc()
    {
        return mivc;
    }

    /**
     * Maps a point between the coordinate systems chosen by coordSys, using the image component.
     * With no mivc, the output point is left untouched.
     */
    public final void transform(CPoint input  , CPoint output, byte coordSys )
    {
        if (mivc != null)
            mivc.transform( input,output,coordSys );
    }

    public final long getPaintCount()
    {
        return mivc.getPaintCount();
    }

    public final Container getContentPane()
    {
        return contentPane;
    }

    /**
     * Add an onport control to the embedded OnPort container
     */
    public final void addPortControl(Class onPortComp,Object location)
    {
        try {
            // The class needs a public no-argument constructor. If it has none, or if construction
            // throws, the exception is caught below and nothing is added.
            Component c = (Component)(onPortComp.getConstructor().newInstance());
            if (c != null)
            {
                // An OnPortControl is wired to the image component's events and given this port as
                // its capable target before it is shown.
                if (c instanceof OnPortControl)
                {
                    OnPortControl pp = (OnPortControl)c;
                    pp.listenTo(mivc.getImageVc());
                    pp.setCapable(this);
                }

                onPortCtls.add(c,location);
                // The map is keyed by class. Adding a second control of the same class replaces
                // the map entry, and removePortControl then removes only the newer instance.
                onPortMap.put(onPortComp,c);
            }
        }
        catch (InstantiationException ex) {}
        catch (IllegalAccessException ex) {}
        catch (IllegalArgumentException ex) {}
        catch (InvocationTargetException ex) {}
        catch (SecurityException ex) {}
        catch (NoSuchMethodException ex)
        {
        }
    }


    /**
     * Replaces the on-port layout with a new instance of the given class. A class without a public
     * no-argument constructor, or one whose constructor throws, leaves the current layout in
     * place.
     */
    public final void setOnPortLayoutManager(Class layoutMgrClass)
    {
        try {
            LayoutManager lm = (LayoutManager)(layoutMgrClass.getConstructor().newInstance());
            if (lm != null)
                onPortCtls.setLayout(lm);
        }
        catch(NoSuchMethodException ex) {
        }
        catch(SecurityException ex) {
        }
        catch(InvocationTargetException ex) {
        }
        catch(IllegalArgumentException ex) {
        }
        catch(IllegalAccessException ex) {
        }
        catch(InstantiationException ex){
        }
    }

    /**
     * Removes the control that addPortControl created for this class. A class that was never added
     * does nothing.
     */
    public final void removePortControl(Class onPortComp)
    {
        Component c = (Component)onPortMap.get(onPortComp);
        if (c != null)
        {
            onPortCtls.remove(c);
            onPortMap.remove(onPortComp);
        }
    }

    public final ComponentCreator getComponentCreator()
    {
        return componentCreator;
    }

    /**
     * Loaded from a resource next to this class. The center of the icon becomes the hotspot of the
     * measurement cursor.
     */
    public static final ImageIcon CROSS_ICON =
                new ImageIcon(XpSingularPort.class.getResource(
                                                        "measureCursor.gif"));
     // Without a display no custom cursor can be made (the toolkit throws), so a headless port
     // gets the predefined crosshair.
     public static final Cursor MEASUREMENT_CURSOR = GraphicsEnvironment.isHeadless() ?
                Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) :
                Toolkit.getDefaultToolkit().createCustomCursor(
                CROSS_ICON.getImage(),
                new Point(CROSS_ICON.getIconWidth()/2,
                CROSS_ICON.getIconHeight()/2),"Measurement");

    /**
     * Switches the port into or out of component-creation mode. Any current creator is
     * unregistered first, so at most one creator holds this port. A non-null creator is registered
     * for this port and its image component, the mouse controller is detached and the measurement
     * cursor is shown. Passing null re-enables the controller only when oldCursor holds a saved
     * cursor.
     */
    public final void setComponentCreator(ComponentCreator rc)
    {
        if (componentCreator != null)
        {
            componentCreator.removeViewport(this,mivc.getImageVc());
            componentCreator.removeComponentCreationListener(this);
            componentCreator = null;
        }
        if (rc != null)
        {
            rc.addViewport(this,mivc.getImageVc());
            rc.addComponentCreationListener(this);
            componentCreator = rc;
            disableMouseController();
            // This must run after disableMouseController, so that the saved cursor is the one from
            // before creation mode rather than the measurement cursor.
            setCursor(MEASUREMENT_CURSOR);
        }
        else if (oldCursor != null)
            enableMouseController();
    }

    /**
     * Called by the creator once a component is finished. It leaves creation mode, restores the
     * mouse controller and cursor, and lets each selected, visible ROI view request keyboard focus
     * in list order. The early return makes a repeated notification harmless.
     */
    public final void componentCreationNotification(ComponentCapable cc)
    {
        if (componentCreator == null)
            return;
        componentCreator.removeViewport(this,mivc.getImageVc());
        componentCreator.removeComponentCreationListener(this);
        componentCreator = null;
        enableMouseController();

        for (int i = 0;i < roiList.size();i++)
        {
            XpImageRoiVc vc = (XpImageRoiVc)roiList.get(i);
            if (vc != null && vc.isVisible())
            {
                RoiActor ra = vc.getRoiActor();
                if (ra != null && ra.isSelected())
                    vc.requestFocus();
            }
        }
    }

    /**
     * Does nothing; only the finish notification changes this port's state.
     */
    public void componentAddedNotification(ComponentCapable cc)
    {

    }

    public final XpImageRenderAttributes getImageRenderAttributes()
    {
        return mivc.getImageRenderAttributes();
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr)
    {
        mivc.setImageRenderAttributes(attr);
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer)
    {
        return mivc.getImagePixelAttributes(layer);
    }

    /**
     * The border is set on both the image component and this port. getBorder reads it back from
     * the image component while mivc exists.
     */
    public final void setBorder(Border b)
    {
        if (mivc != null)
            mivc.getImageVc().setBorder(b);
        super.setBorder(b);
    }

    public final Border getBorder()
    {
        if (mivc != null)
            return mivc.getImageVc().getBorder();
        return super.getBorder();
    }

    public final Object getInterpolationHint()
    {
        return mivc.getInterpolationHint();
    }

    public final void setInterpolationHint(Object interpolationHint)
    {
        // Only the three standard interpolation values are accepted, and they are compared by
        // identity. Any other object, including null, is ignored and the previous hint stays.
        if (interpolationHint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
            ||
            interpolationHint == RenderingHints.VALUE_INTERPOLATION_BILINEAR
            ||
            interpolationHint == RenderingHints.VALUE_INTERPOLATION_BICUBIC)
        {
            mivc.setInterpolationHint(interpolationHint);
        }
    }

    public final java.awt.Shape getClipShape()
    {
        return mivc.getClipShape();
    }

    public final void setImageClip(java.awt.Shape s)
    {
        mivc.setImageClip(s);
    }

    public final java.awt.Shape getImageClip()
    {
        return mivc.getImageClip();
    }

    public final void setClipShape(java.awt.Shape clipShape)
    {
        mivc.setClipShape(clipShape);
    }

    public final XpSlice getActiveSlice()
    {
        XpImage mi = mivc.getFrame();
        // Null when no frame is loaded.
        return (mi != null ? mi.getSlice() : null);
    }


    /**
     * A singular port holds one frame, so this returns 0 on every call.
     */
    public int getFrameIndex()
    {
        return 0;
    }

    public String[] getAnnotationGroups()
    {
        return mivc.getAnnotationGroups();
    }

    public String[] getAnnotationItems()
    {
        return mivc.getAnnotationItems();
    }

    public String[] getAnnotationItems(String agName)
    {
        return mivc.getAnnotationItems(agName);
    }

    public void setAnnotationGroup(String agName,boolean activate)
    {
        mivc.setAnnotationGroup(agName,activate);
    }

    public void setAnnotationItems(String[] annoItems,boolean activate)
    {
        mivc.setAnnotationItems(annoItems,activate);
    }

    public void queryAnnotationItems(String[] annoItems,boolean[] queryRes)
    {
        mivc.queryAnnotationItems(annoItems,queryRes);
    }

    public boolean queryAnnotationItem(String aiName)
    {
        return mivc.queryAnnotationItem(aiName);
    }


    /**
     * Creates the generator through its public no-argument constructor, gives it the properties
     * and installs it on the image component. If construction fails, the exception is caught and
     * the current generator stays.
     */
    public void setAnnotationGenerator(Class agClass,Properties props)
    {
        try {
            XpAnnotationGenerator ag = (XpAnnotationGenerator)(agClass.getConstructor().newInstance());
            if (ag != null)
            {
                ag.setProperties(props);
                mivc.setAnnotationGenerator(ag);
            }
        }
        catch (NoSuchMethodException ex)
        {

        }
        catch (SecurityException ex) {}
        catch(InvocationTargetException ex) {}
        catch(IllegalArgumentException ex)
        {

        }
        catch(IllegalAccessException ex)
        {

        }
        catch(InstantiationException ex)
        {

        }
    }

    public XpAnnotationGenerator getAnnotationGenerator()
    {
        return mivc.getAnnotationGenerator();
    }

    /**
    * Set the annotation color
    * @see XpMedicalImage2DVc#setAnnotationColor
    */
    public void setAnnotationColor(Color c)
    {
        mivc.setAnnotationColor(c);
    }
    /**
     * Get the annotation color
     * @see XpMedicalImage2DVc#getAnnotationColor
     */
    public Color getAnnotationColor()
    {
        return mivc.getAnnotationColor();
    }

        /**
         * Turn on/off annotation
         * @see XpMedicalImage2DVc#setAnnotationVisible
         */
    public void setAnnotationVisible(boolean annotVisible)
    {
        mivc.setAnnotationVisible(annotVisible);
    }

        /**
         * Return whether annotation is in visible state
         * @see XpMedicalImage2DVc#isAnnotationVisible
         */
    public boolean isAnnotationVisible()
    {
        return mivc.isAnnotationVisible();
    }


    /**
     * Layers are numbered from 1 here: layer n is entry n-1 of the image component's layer list,
     * because layer 0 means the render attributes. A null list does nothing, and a number past the
     * list size makes List.get throw IndexOutOfBoundsException.
     */
    protected void setImageLayerWindowing(int layer,double ww,
                                                double wl)
    {
        java.util.List l = mivc.getImageVc().getImageLayers();
        if (l != null)
        {
            XpImageLayer il = (XpImageLayer)l.get(layer - 1);
            il.setWindowing(ww,wl);
        }
    }


    /**
     * Uses the same 1-based layer mapping as setImageLayerWindowing.
     */
    protected void setImageLayerVideoInverted(int layer,boolean ivvideo)
    {
        java.util.List l = mivc.getImageVc().getImageLayers();
        if (l != null)
        {
            XpImageLayer il = (XpImageLayer)l.get(layer - 1);
            il.setVideoInverted(ivvideo);
        }
    }

    /**
     * Uses the same 1-based layer mapping; the table is stored on the layer, not in the render
     * attributes.
     */
    protected void setImageLayerColorMap(int layer, int[] cmap)
    {
        java.util.List l = mivc.getImageVc().getImageLayers();
        if (l != null)
        {
            XpImageLayer il = (XpImageLayer)l.get(layer - 1);
            il.setColorMap(cmap);
        }
    }


    /**
     * Restores the layer's own default windowing, using the same 1-based mapping.
     */
    protected void resetImageLayerWindowing(int layer)
    {
        java.util.List l = mivc.getImageVc().getImageLayers();
        if (l != null)
        {
            XpImageLayer il = (XpImageLayer)l.get(layer - 1);
            il.resetWindowing();
        }
    }

    /**
     * For layer 0 the table becomes a JamiIndexColorModel in the render attributes and is also
     * kept in _actColorMap; a null table clears the color model. Other layers store the table on
     * the layer itself. Because null is passed as the old value, the COLOR_MAP event fires on
     * every call, even when the map is unchanged.
     */
    public void setColorMap(int layer, int[] cMap)
    {
        if (layer == 0)
        {
			IndexColorModel colorModel = null;
			if(cMap != null){
				colorModel = new JamiIndexColorModel(cMap);
			}
			_actColorMap = cMap;
            XpImageRenderAttributes kir = getImageRenderAttributes();
            kir.setColormap(colorModel);
            setImageRenderAttributes(kir);
        }
        else
            setImageLayerColorMap(layer,cMap);
        firePropertyChange("COLOR_MAP",null,cMap);
        auto_repaint();
    }

    public void setColorMap(int[] cMap)
    {
        // Applies to the layer currently selected on the image component.
        int layer = mivc.getImageVc().getImageLayer();
        this.setColorMap(layer,cMap);
    }

    /**
     * Get the color map for si image
     */
    public int[] getColorMap()
    {
        XpImage2DVc r = mivc.getImageVc();
        int layer = r.getImageLayer();
        if (layer == 0)
        {
			// Layer 0 returns the table kept by setColorMap, or null if none was set.
			return _actColorMap;
        }
        else
        {
            java.util.List l = r.getImageLayers();
            if (l != null)
            {
                XpImageLayer il = (XpImageLayer)l.get(layer - 1);
                return il.getColorMapTable();
            }
        }
        return null;
    }

    /**
    * Sets the image windowing, clamped to the window limits
    * @param width the windowing width
    * @param level the windowing level
    * @see com.ge.med.terra.jami.XpViewport#setWindowing( int, double, double )
    */
    public synchronized void setWindowing(int layer, double width,double level)
    {
        // Negative widths are ignored; a width of zero is accepted.
        if (width < 0)
            return;

        // The window is turned into bounds, each bound is clamped to winLowerLimit..winUpperLimit,
        // and the result is turned back into a window. Example with limits 0 and 4095: width 1000
        // and level 4000 give min 3500 and max 4500. Max clamps to 4095, so the applied width is
        // 595 and the level 3797.5.
        double hw = width*0.5;
        double min = level - hw;
        double max = level + hw;

        if (min < winLowerLimit)
            min = winLowerLimit;
        else if (min > winUpperLimit)
            min = winUpperLimit;

        if (max > winUpperLimit)
            max = winUpperLimit;
        else if (max < winLowerLimit)
            max  = winLowerLimit;

        width = max - min;
        level = (max + min)*0.5;

        // The old bounds are read before the new window is applied, so the winMin and winMax
        // events carry the previous values. An event fires only for a bound that changed.
        double oldMin = 0.0;
        double oldMax = 0.0;
        if (layer == 0)
        {
            XpImageRenderAttributes ira = getImageRenderAttributes();
            oldMin = ira.getWindowMin();
            oldMax = ira.getWindowMax();
            ira.setWindowing(width,level);
            setImageRenderAttributes(ira);
        }
        else
        {
            oldMin = getWinMin();
            oldMax = getWinMax();
            setImageLayerWindowing(layer,width,level);
        }

        if (min != oldMin)
            firePropertyChange("winMin",oldMin,min);
        if (max != oldMax)
            firePropertyChange("winMax",oldMax,max);

        auto_repaint();
    }

    /**
     * Applies to the layer currently selected on the image component.
     */
    public synchronized void setWindowing(double width,double level)
    {
        int layer = mivc.getImageVc().getImageLayer();
        this.setWindowing(layer,width,level);
    }

    /**
     * Turns bounds into width and level: min 100 and max 300 give width 200 and level 200. A min
     * above the max gives a negative width, which setWindowing ignores.
     */
    public void setWinMinMax(double min, double max)
    {
        double ww = max - min;
        double wl = (max + min)*0.5;
        setWindowing(ww,wl);
    }


   /**
    * Get minimum value of window of si image

    * return min the value of minimum window
    * @see com.ge.med.terra.jami.XpViewport#getWinMin
    */
    public double getWinMin()
    {
        int layer = mivc.getImageVc().getImageLayer();
        if (layer == 0)
        {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            return kir.getWindowMin();
        }
        else
        {
            // A selected layer above 0 is read from list entry layer-1. With no layer list the
            // method returns 0.
            java.util.List l = mivc.getImageVc().getImageLayers();
            if (l != null)
            {
                XpImageLayer il = (XpImageLayer)l.get(layer - 1);
                return il.getWindowMin();
            }
        }
        return 0;
    }

    /**
     * Keeps the current max and moves only the min; setWindowing still clamps the result to the
     * limits.
     */
    public final void setWinMin(double min)
    {
        double winMax = getWinMax();
        setWinMinMax(min,winMax);
    }
   /**
    * Get maximum value of window of si image

    * return min the value of maximum window
    * @see com.ge.med.terra.jami.XpViewport#getWinMax
    */
    public double getWinMax()
    {
        int layer = mivc.getImageVc().getImageLayer();
        if (layer == 0)
        {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            return kir.getWindowMax();
        }
        else
        {
            java.util.List l = mivc.getImageVc().getImageLayers();
            if (l != null)
            {
                XpImageLayer il = (XpImageLayer)l.get(layer - 1);
                return il.getWindowMax();
            }
        }
        return 0;
    }

    /**
     * Keeps the current min and moves only the max, with the same clamping.
     */
    public final void setWinMax(double max)
    {
        double winMin = getWinMin();
        setWinMinMax(winMin,max);
    }


    /**
    *Method used to reset the window defaults of the currently active
    * image cell
    * set the default width and level
    */
    public void resetWindowing()
    {
        int layer = mivc.getImageVc().getImageLayer();
        // For layer 0, auto-repaint is off during the reset, so the windowing and inversion
        // changes repaint only once at the end. The caller's setting is restored afterwards.
        boolean arp = isAutoRepaint();
        if (layer == 0)
        {
            setAutoRepaint(false);
            XpImage img = getFrame();
            if (img != null)
            {
                double ww = img.getDefaultWindowWidth();
                double wl = img.getDefaultWindowLevel();
                // The default window becomes bounds: width 400 and level 40 give -160 and 240.
                // setWinMinMax turns these back into the same window unless the limits clamp them.
                double min = wl - (ww/2.0d);
                double max = wl + (ww/2.0d);
                this.setWinMinMax(min,max);
                // Resetting layer 0 also clears video inversion.
                this.setVideoInverted(false);
            }
        }
        else
            resetImageLayerWindowing(layer);
        setAutoRepaint(arp);
        auto_repaint();
    }

    public final void setWinUpperLimit(double wuLimit)
    {
        // A limit below the lower limit is ignored, so the lower limit never exceeds the upper.
        // Raising the limit leaves the window as it is. Lowering it below the current max pulls
        // the max down to the new limit.
        if (wuLimit >= winLowerLimit)
        {
            winUpperLimit = wuLimit;
            double max = getWinMax();
            if (max > winUpperLimit)
                setWinMax(winUpperLimit);
        }
    }

    public final double getWinUpperLimit()
    {
        return winUpperLimit;
    }

    public final void setWinLowerLimit(double wlLimit)
    {
        // A limit above the upper limit is ignored. Raising it above the current min pushes the
        // min up to the new limit.
        if (wlLimit <= winUpperLimit)
        {
            winLowerLimit = wlLimit;
            double min = getWinMin();
            if (min < winLowerLimit)
                setWinMin(winLowerLimit);
        }
    }

    public final double getWinLowerLimit()
    {
        return winLowerLimit;
    }

    public void setVideoInverted(int layer, boolean inverted)
    {
        boolean old_ivvideo = isVideoInverted();
        // Acts, and fires videoInverted, only when the requested state differs from the state
        // isVideoInverted reports.
        if (old_ivvideo != inverted)
        {
            if (layer == 0)
            {
                   XpImageRenderAttributes kir = getImageRenderAttributes();
                kir.setVideoInverted(inverted);
                setImageRenderAttributes(kir);
            }
            else
                setImageLayerVideoInverted(layer,inverted);
            firePropertyChange("videoInverted",
                                old_ivvideo,inverted);
            auto_repaint();
        }
    }

    public void setVideoInverted(boolean inverted)
    {
        int layer = mivc.getImageVc().getImageLayer();
        this.setVideoInverted(layer,inverted);
    }

    public boolean isVideoInverted()
    {
        int layer = mivc.getImageVc().getImageLayer();
        // Stays false when a layer above 0 is selected but there is no layer list.
        boolean ivvideo = false;
        if (layer == 0)
        {
            XpImageRenderAttributes kir = getImageRenderAttributes();
            ivvideo = kir.isVideoInverted();
        }
        else
        {
            java.util.List l = mivc.getImageVc().getImageLayers();
            if (l != null)
            {
                XpImageLayer il = (XpImageLayer)l.get(layer - 1);
                ivvideo = il.isVideoInverted();
            }
        }
        return ivvideo;
    }

    public double[] getRange()
    {
    	// Returns {min, max} from the pixel statistics fetched with the argument 16. When no
    	// statistics are available, both entries stay 0.0.
    	XpPixelStatistics kps = getMedicalImageVc().getPixelStatistics(16);
    	double range[] = new double[2];
    	if(kps != null)
    	{
    	    range[0] = kps.getMin();
    	    range[1] = kps.getMax();
    	}

    	return range;
    }

    /**
    * Set the zoom of the image
    *  provided the zoom is positive and is repainted
    */
    public void setZoom(double zoom)
    {
        // Zero and negative zooms are ignored.
        if (zoom <= 0)
            return;
        XpImageRenderAttributes kir = getImageRenderAttributes();
        double oldZoom = kir.getZoom();
        kir.setZoom(zoom);
        setImageRenderAttributes(kir);
        // Fired after the new zoom is stored. firePropertyChange sends no event when the old and
        // new zoom are equal.
        this.firePropertyChange("zoom",oldZoom,zoom);
        auto_repaint();
    }
    /**
     * Returns zoom of the displayed image
     */
    public double getZoom()
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return kir.getZoom();
    }
        /**
        * Rotate the image to the given angle in degrees
        */
    public void setRotate(double rotate)
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        // Takes degrees and stores radians, so 90 is stored as about 1.5708; getRotate converts
        // back. Unlike setZoom, no property change fires.
        rotate = Math.toRadians( rotate );
        kir.setAngle(rotate);
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    public double getRotate()
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return Math.toDegrees( kir.getAngle() );
    }

    /**
     *         Set the pan
     *         @param pan_x x with respect to panel
     *        @param pan_y y with respect to panel.
     */
    public void setPan(double pan_x, double pan_y)
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        kir.setPan(pan_x, pan_y);
        setImageRenderAttributes(kir);
        auto_repaint();
        // The pan is read back from the attributes for the event. currentPan is passed as the old
        // value and only then moved to the new pan, so these two lines must stay in this order.
        Point2D newPan = kir.getPan();
        this.firePropertyChange("pan",currentPan,newPan);
        currentPan.setLocation(newPan);
    }

    public void setPanY(double pan_y)
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        // Keeps the current x, changes only y, and fires the same pan event as setPan.
        double pan_x = kir.getPanX();
        kir.setPan(pan_x, pan_y);
        setImageRenderAttributes(kir);
        auto_repaint();
        Point2D newPan = kir.getPan();
        this.firePropertyChange("pan",currentPan,newPan);
        currentPan.setLocation(newPan);
    }

    public double getPanY()
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return kir.getPanY();
    }

    public void setPanX(double pan_x)
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        // Keeps the current y, changes only x, and fires the same pan event as setPan.
        double pan_y = kir.getPanY();
        kir.setPan(pan_x, pan_y);
        setImageRenderAttributes(kir);
        auto_repaint();
        Point2D newPan = kir.getPan();
        this.firePropertyChange("pan",currentPan,newPan);
        currentPan.setLocation(newPan);
    }

    public double getPanX()
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        return kir.getPanX();

    }



/**
* Flip the image vertically
*/
    public void flipVertical()
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        // Changes the orientation object held by the attributes in place, then sets the attributes
        // back so the image component picks up the change.
        kir.getImageOrientation().flipVertical();
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    /**
 * Flip the image horizontally
 */
    public void flipHorizontal()
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        // Same in-place orientation change as flipVertical, along the other axis.
        kir.getImageOrientation().flipHorizontal();
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    /**
 * Reset any changes made to zoom/pan/flip/rotate.
 */
    public void resetPanZoom()
    {
        XpImageRenderAttributes kir = getImageRenderAttributes();
        // No zoom or pan events fire here, and currentPan keeps its last value.
        kir.resetAffine();
        setImageRenderAttributes(kir);
        auto_repaint();
    }

    /**
     * Register listener to key events.
     */
    public synchronized void addKeyListener(KeyListener l)
    {
        // Listener registration goes to the image component, which receives the input; the port
        // itself keeps none of these listeners.
        mivc.getImageVc().addKeyListener(l);
    }
    /**
     * adds MouseListener
     */
    public synchronized void addMouseListener(MouseListener l)
    {
        mivc.getImageVc().addMouseListener(l);
    }
    public synchronized void addMouseMotionListener(MouseMotionListener l)
    {
        mivc.getImageVc().addMouseMotionListener(l);
    }

    public synchronized void addMouseWheelListener(MouseWheelListener l)
    {
        mivc.getImageVc().addMouseWheelListener(l);
    }

        /**
         * Adds specified FocusListener to the image.
         */
    public synchronized void addFocusListener(FocusListener l)
    {
        // Before mivc is assigned, the listener is kept by the port itself.
        if (mivc != null)
            mivc.getImageVc().addFocusListener(l);
        else
            super.addFocusListener(l);
    }

    /**
     * Removes the key listener
     */
    public synchronized void removeKeyListener(KeyListener l)
    {
        mivc.getImageVc().removeKeyListener(l);
    }

    public synchronized void removeMouseListener(MouseListener l)
    {
        mivc.getImageVc().removeMouseListener(l);
    }
    public synchronized void removeMouseMotionListener(MouseMotionListener l)
    {
        mivc.getImageVc().removeMouseMotionListener(l);
    }

    public synchronized void removeMouseWheelListener(MouseWheelListener l)
    {
        mivc.getImageVc().removeMouseWheelListener(l);
    }

    public synchronized void removeFocusListener(FocusListener l)
    {
        if (mivc != null)
            mivc.getImageVc().removeFocusListener(l);
        else
            super.removeFocusListener(l);
    }

        /**
     * Get all listeneres for key events
     */
    public synchronized KeyListener[] getKeyListeners()
    {
        // Reports the image component's listeners, which is where the add methods put them.
        return mivc.getImageVc().getKeyListeners();
    }
        /**
        * Get all listeneres for MouseListener
        */

    public synchronized MouseListener[] getMouseListeners()
    {
        return mivc.getImageVc().getMouseListeners();
    }

    public synchronized MouseMotionListener[] getMouseMotionListeners()
    {
        return mivc.getImageVc().getMouseMotionListeners();
    }

    public synchronized MouseWheelListener[] getMouseWheelListeners()
    {
        return mivc.getImageVc().getMouseWheelListeners();
    }

    /**
     * Get all listeners for FocusEvents
     */
    public synchronized FocusListener[] getFocusListeners()
    {
        return mivc.getImageVc().getFocusListeners();
    }


	/**
	 * Return whether annotation tooltips are active.
         *
         * @return true when annotation tooltips are active; false otherwise.
         * @see com.ge.med.terra.jami.XpMedicalImage2DVc#isAnnotationTooltip
         */
        public final boolean	isAnnotationTooltip() {
            return mivc.getAnnotationVc().isAnnotationTooltip();
        }


	/**
	 * Activate/deactivate annotation tooltips.
	 *
         * @param annotTooltip true when annotation tooltips are to be active; false otherwise.
         * @see com.ge.med.terra.jami.XpMedicalImage2DVc#setAnnotationTooltip
         */
        public final void	setAnnotationTooltip( boolean annotTooltip ) {
            mivc.getAnnotationVc().setAnnotationTooltip( annotTooltip );
        }

    public final void setFitToViewport(boolean fToViewport)
    {
        // The fit setting lives on the image component, and getFitToViewport reads it from there.
        mivc.getImageVc().setFitToViewport(fToViewport);
    }

    public final boolean getFitToViewport()
    {
        return mivc.getImageVc().getFitToViewport();
    }


    /**
     * Syncs the ROI and user annotation view components held within
     * the image view component with their models.
     */
    public final void syncScene()
    {
        // ROIs are synced before user annotations. Both may add view components and set
        // invalidateFlag, and one invalidate/validate then lays them all out. The flag starts
        // true, so the first call always validates.
        syncROI();
        syncUserAnnotation();
        if (invalidateFlag)
        {
            invalidate();
            validate();
            invalidateFlag = false;
        }
    }

    //Private ROI helpers
    private XpImageRoiVc getRoiVc(int i)
    {
        // Returns the pooled ROI view at index i. When the pool is too small, a new view is
        // created and added to the image component. syncROI asks for indexes 0, 1, 2 and so on in
        // order, so the pool grows by one at a time and i never skips past its end.
        XpImageRoiVc vc = null;
        if (i < roiList.size())
            vc = (XpImageRoiVc)roiList.get(i);
        else
        {
            vc = new XpImageRoiVc();
            XpMedicalImage2DVc mivc = getMedicalImageVc();
            mivc.getImageVc().add(vc);
            roiList.add(vc);
            invalidateFlag = true;
        }
        return vc;
    }
    //used to sync the state of the ROI Actors to the ROI Vcs
    protected void syncROI()
    {
        // Assigns each ROI actor from getRois to a pooled view, clip ROIs first. So actors [A,
        // clip C, B] go to views 0, 1 and 2 as C, A, B.
        List rois = getRois();
        // A null ROI list is treated as empty, which hides every pooled view.
        int size = (rois != null ? rois.size() : 0);

        int roisAssigned = 0;
        //use a 2 pass algorithm
        // the first pass assigns the clip ROI actors so they
        // come first
        for (int i =0;i < size;i++)
        {
            RoiActor ra = (RoiActor)rois.get(i);
            if (ra instanceof ClipRoiActor)
            {
                XpImageRoiVc vc = getRoiVc(roisAssigned);
                RoiActor cra = vc.getRoiActor();
                // The actor is set only when it changed, so a view that already shows this actor
                // is not reset.
                if (cra != ra)
                    vc.setRoiActor(ra);
                ++roisAssigned;
                vc.setVisible(true);
            }
        }
        //second pass assigns the remaining ROI actors
        for (int i =0;i < size;i++)
        {
            RoiActor ra = (RoiActor)rois.get(i);
            if (!(ra instanceof ClipRoiActor))
            {
                XpImageRoiVc vc = getRoiVc(roisAssigned);
                RoiActor cra = vc.getRoiActor();
                if (cra != ra)
                    vc.setRoiActor(ra);
                ++roisAssigned;
                vc.setVisible(true);
                // Only selected non-clip ROIs request focus.
                if (ra.isSelected())
                    vc.requestFocus();
            }
        }

        //turn off the viewcomponents that can be reused
        for (int i = size;i < roiList.size();i++)
        {
            XpImageRoiVc vc =(XpImageRoiVc)roiList.get(i);
            vc.setRoiActor(null);
            vc.setVisible(false);
            invalidateFlag = true;
        }
    }

    //used to sync the user annotation actors to the user annotation
    //Vc's
    protected void syncUserAnnotation()
    {
        // Unlike syncROI, a null list returns at once and leaves the existing views as they are.
        // Views are matched to models by position, and each view's visibility follows its model.
        List uannos = getUserAnnos();
        if (uannos == null)
            return;

        int size = uannos.size();
        XpMedicalImage2DVc mivc = getMedicalImageVc();
        for (int i = 0;i < size;i++)
        {
            XpUserAnnotationModel uam = (XpUserAnnotationModel)uannos.get(i);
            XpUserAnnotationVc vc;
            if (i < uAnnoList.size())
            {
                vc = (XpUserAnnotationVc)uAnnoList.get(i);
                vc.getUserAnnotationModel();
                vc.setUserAnnotationModel(uam);
            }
            else
            {
                vc = new XpUserAnnotationVc(uam);
                mivc.getImageVc().add(vc);
                uAnnoList.add(vc);
                invalidateFlag = true;
            }
            vc.setVisible(uam.isVisible());
        }

        // Extra views are hidden but keep their last model.
        for (int i =size; i < uAnnoList.size();i++)
        {
            XpUserAnnotationVc vc = (XpUserAnnotationVc)uAnnoList.get(i);
            vc.setVisible(false);
            invalidateFlag = true;
        }
    }
    public final void setClipGraphics(boolean clipGraphics)
    {
        // Whether graphics are clipped is set on the image component, and isClipGraphics reads it
        // from there.
        mivc.getImageVc().setClipGraphics(clipGraphics);
    }

    public final boolean isClipGraphics()
    {
        return mivc.getImageVc().isClipGraphics();
    }

    public String[] getAnnotationSegments()
    {
        return mivc.getAnnotationVc().getAnnotationSegments();
    }

    public void setActiveAnnotationListener(String annotSegment,MouseInputListener mil)
    {
        // Registers a mouse listener for the named annotation segment; getAnnotationSegments lists
        // the valid names.
        mivc.getAnnotationVc().setActiveAnnotationListener(annotSegment,mil);
    }
    
    public void setActiveAnnotationListener(String annotSegment,MouseInputListener mil, String tooltip)
    {
        mivc.getAnnotationVc().setActiveAnnotationListener(annotSegment,mil,tooltip);
    }
    
    public void clearActiveAnnotationListener(String annotSegment)
    {
        mivc.getAnnotationVc().clearActiveAnnotationListener(annotSegment);
    }

    public void clearActiveAnnotationListeners()
    {
        mivc.getAnnotationVc().clearActiveAnnotationListeners();
    }


    /**
     * Resolves the interface by name and returns the first object that implements it: this port,
     * then its image component, then mivc. FusionCapable is special: this port is returned only if
     * the image component reports fusion capability and the port implements the interface. An
     * unknown name, or no match, falls back to the superclass lookup.
     */
    public Capable getCapable(String capableIFName)
    {
        try {
            Class cl = Class.forName(capableIFName);
            if (cl == FusionCapable.class)
            {
                if (mivc.getImageVc().isFusionCapable() &&
                    this instanceof FusionCapable)
                    return this;
            }
            else
            {
                if (cl.isAssignableFrom(getClass()))
                    return this;
                else if (cl.isAssignableFrom(mivc.getImageVc().getClass()))
                    return mivc.getImageVc();
                else if (cl.isAssignableFrom(mivc.getClass()))
                    return mivc;
            }
        }
        catch (java.lang.ClassNotFoundException ex) {}

        return super.getCapable(capableIFName);
    }

    //support for fusion via renderer
    public void selectImageLayer(int layer)
    {
        // The old layer is read first so the IMAGE_LAYER_PROPERTY event carries it. No event fires
        // when the old and new layer are equal.
        int old_layer = mivc.getImageVc().getImageLayer();
        mivc.getImageVc().selectImageLayer(layer);
        firePropertyChange( "IMAGE_LAYER_PROPERTY",old_layer,layer );
    }

    public int getNumImageLayers()
    {
        return mivc.getImageVc().getNumImageLayers();
    }

    public int getImageLayer()
    {
        return mivc.getImageVc().getImageLayer();
    }

    public void setPixelCombiner(XjFusionPixelCombiner fpc)
    {
        mivc.getImageVc().setPixelCombiner(fpc);
    }

    public XjFusionPixelCombiner getPixelCombiner()
    {
        return mivc.getImageVc().getPixelCombiner();
    }

    /**
     * Later views shift down one index, so the next syncUserAnnotation pairs them with different
     * models.
     */
    public void removeUserAnnotVc(XpUserAnnotationVc vc)
    {
        uAnnoList.remove(vc);
    }



    /**
     * Holds third-party components inside the image component; getContentPane returns it.
     */
    private XpVisualComponent contentPane = new XpVisualComponent();
    private GridBagLayout contentPaneLayout = new GridBagLayout();
    /**
     * Container for on-port controls, kept in front of the image component.
     */
    private XpVisualComponent onPortCtls = new XpVisualComponent();
    /**
     * Maps each control class passed to addPortControl to the instance created for it.
     */
    private Map onPortMap = new HashMap();
    /**
     * Non-null only while creation mode is on; componentCreationNotification uses it as a guard.
     */
    private ComponentCreator componentCreator = null;
    /**
     * Set when pooled views are added or hidden; syncScene clears it after revalidating.
     */
    private boolean invalidateFlag = true;
    /**
     * Pool of ROI views, with clip ROIs first after syncROI. Entries are never removed, only
     * hidden.
     */
    private List roiList = new ArrayList();
    /**
     * Pool of user annotation views, matched to models by position. Entries leave only through
     * removeUserAnnotVc.
     */
    private List uAnnoList = new ArrayList();
    /**
     * Last pan reported by a pan event, used as the old value of the next one.
     */
    private Point2D currentPan = new Point2D.Double();
    /**
     * Clamp range used by setWindowing; it starts unbounded on both sides.
     */
    private double winUpperLimit = Double.MAX_VALUE;
    private double winLowerLimit = -Double.MAX_VALUE;
    private String rendererType = null;
    /**
     * Assigned in every constructor. Only setBackground, dispose, transform, setBorder, getBorder
     * and the focus add/remove methods check it for null.
     */
    private XpMedicalImage2DVc mivc = null;
    private XpMouseController mc = null;



    /**
     * Cursor saved by disableMouseController and restored by enableMouseController. It is non-null
     * only between a disable that saved a cursor and the next enable.
     */
    Cursor oldCursor;

}
