/*
 * Lays out a list of image scenes across a rows-by-columns grid of child XpFrameVisualizer ports,
 * keeping their selection, display settings and input listeners in step. Images become
 * XpImageScene objects in orgSceneList. sceneList is that same list unless a multi-image operation
 * is set; then it holds scenes built from the operation's output frames. syncPorts creates or
 * hides ports to fit the grid, then layoutImages lets the subclass place scenes (doLayoutPorts)
 * and rebuilds selection state. Settings stored here go to existing ports and are replayed by
 * createChildPort on new ones; render-attribute calls go through the primary selected port.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCapable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.DynamicLoadCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.FusionCapable;
import com.ge.med.idc.GSPSCapable;
import com.ge.med.idc.OnPortCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.PropagationCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.SceneSelectionCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.Sortable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.MultiImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.RenderSettingsCapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.filter.XpMultiImageOp;
import com.ge.med.terra.jami.image.JVolumeImage;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.render.XpImageRenderSettings;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

/**
 * Defines a viewport that consists of one or more viewports
 *
 */

public abstract class XpCompositePort extends XpViewport
                                      implements CPICapable,
                                                 GSPSCapable,
                                                 AnnotCapable,
                                                 OnPortCapable,
                                                 RowColCapable,
                                                 SelectionCapable,
                                                 XpImageRenderAttributesOwner,
                                                 SceneSelectionCapable,
                                                 PanZoomCapable,
                                                 ClipCapable,
                                                 WindowLevelCapable,
                                                 ROICapable,
                                                 UserAnnoCapable,
                                                 ComponentCapable,
                                                 ColorMapCapable,
                                                 RenderSettingsCapable,
                                                 ImageOpCapable,
                                                 Sortable,
                                                 XpMedicalImageListListener,
                                                 FramePositioningCapable,
                                                 FrameCapable,
                                                 MultiImageOpCapable,
                                                 CineCapable,
                                                 DynamicLoadCapable,
                                                 ActiveAnnotationCapable,
                                                 FusionCapable,
                                                 PropagationCapable,
                                                 XpSeriesDisplayer {
  /**
   * Default border of the primary and secondary selected ports
   */
  public static final Border PRIMARY_SELECTION = BorderFactory.createLineBorder ( Color.cyan ,1);
  // Both borders are 1-pixel line borders; each new port receives the current primary and
  // secondary borders in createChildPort, and the setters push a replacement to every existing
  // port.
  public static final Border SECONDARY_SELECTION = BorderFactory.createLineBorder ( Color.yellow ,1);

  /**
   * Selection based on concept of SelectionManager
   */
  public static final int SCENE_SELECTION_MODE = 1;
  /**
   * Selection based on viewport
   */
  public static final int PORT_SELECTION_MODE = 2;
  // In scene mode the selection lives on the scenes (setSelectedState) and layoutImages copies it
  // into portSelectedState; in port mode portSelectedState is the source and layoutImages pushes
  // it onto the scenes.
  private int selectionMode = SCENE_SELECTION_MODE;

  /**
   * A only 1 (or none) viewport can be selected
   */
  public static final int SINGLE_SELECTION = 1;
  /**
   * Any or all viewports may be selected
   */
  public static final int MULTI_SELECTION = 2;
  // Under single selection, a newly primary port clears the previous primary port and scene; under
  // multi selection a single click demotes the previous primary to secondary (state 2).
  private int selectionPolicy = SINGLE_SELECTION;
  private Border primaryBorder = PRIMARY_SELECTION;
  private Border secondaryBorder = SECONDARY_SELECTION;
  // Rows and columns are stored only in this layout; the 2 by 2 default means syncPorts creates
  // four ports the first time it runs.
  private XpDynamicGridLayout gridLayout = new  XpDynamicGridLayout(2 ,2 );
  // Child ports in creation order; syncPorts hides ports beyond rows*cols rather than taking them
  // out, so this list can be longer than the visible grid.
  private List portList = new ArrayList();
  // Scenes that ports display; getScene reads it through sortMap when a comparator is set.
  private List sceneList = new ArrayList();
  // Starts as the same list object as sceneList; setImages and loadMultiImageOp reassign them
  // separately, so they stay aliased only while no multi-image operation is set.
  private List orgSceneList = sceneList;
  // Set by doInvalidate and consumed by callRepaint, so a layout change costs one
  // invalidate/validate pass at the next repaint rather than one per change.
  private boolean invalidatePending = false;
  private String rendererType = null;
  private XpMultiImageOp mio = null;
  // One entry per port: 0 unselected, 1 primary, 2 secondary. Sized 4 for the default 2 by 2 grid;
  // syncPorts resizes it to the port count and keeps existing entries.
  private int[] portSelectedState = new int[4];
  // Index of the primary port, or -1 when none; getSelectedPort passes it to getPort, which
  // returns null for -1.
  private int selPort = -1;
  // Scene index of the last primary port, kept after that port loses its scene so setPortSelection
  // and the render-attribute getters can still find the scene.
  private int selSceneIdx = -1;
  private Object interpolationHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
  private Object cineQuality = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
  // Holds the hint in use before cine started, restored by setCine(false).
  private Object prevInterpolationHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
  // Colour table for the base layer (0) only; getColorMap reads tables of other layers from the
  // layer objects.
  private int[] colorMap = null;
  private Shape clipShape = null;
  private Shape imageClipShape = null;
  // Maps an annotation segment name to a two-element list of listener and tooltip (tooltip may be
  // null), replayed onto each new port.
  private Map activeAnnotation = new HashMap();
  // Maps an on-port control class to its location, replayed by createChildPort through
  // addPortControl.
  private Map opControlMap = new HashMap();
  private Class layoutMgrClass = XpOnPortLayoutManager.class;
  private java.awt.Color annotationColor = null;
  private boolean annotVisible = true;
  private Class agClass = null;
  private Properties props = null;
  // Remembers activated annotation groups and items so createChildPort can apply them to ports
  // made later; setImages clears it.
  private AnnotationState annoState = new AnnotationState();
  // Sixteen slots indexed by how many layers a scene already has, so in shared mode every scene's
  // layer at the same depth gets the same pixel attributes object.
  private XpImagePixelAttributes[] layerIPA = new XpImagePixelAttributes[16];
  // The one attributes object handed to every scene that createScene makes while shared render
  // attributes are on, so a change to it shows in all those scenes.
  private XpImageRenderAttributes sharedIRA = new XpImageRenderAttributes();
  // Used for keeping track of property changes
  private XpImageRenderAttributes oldIRA = new XpImageRenderAttributes();
  // Read by createScene only, so turning it on or off affects scenes created afterwards, not
  // existing ones.
  private boolean isSharedIRA = false;
  // When set and not shared, updatePropRenderAttributes copies the primary port's attributes onto
  // every other selected scene.
  private boolean isSyncIRA = true;
  private boolean fitToViewport = true;
  private boolean clipGraphics = true;
  private XpViewportManager vpManager = null;
  // sortMap[k] is the sceneList index shown at sorted position k; null when no comparator is set
  // or after setImages.
  private Integer[] sortMap = null;
  private PortComparator pComparator = new PortComparator();
  private Comparator sortComparator = null;
  private boolean debug = false;
  // Window bounds used to clamp setWinMinMax and resetWindowing; they start unbounded and the
  // setters keep lower at or below upper.
  private double winUpperLimit = Double.MAX_VALUE;
  private double winLowerLimit = -Double.MAX_VALUE;
  private boolean annotTooltip = true;
  private boolean mousewheelPaging = true;
  private boolean keyboardPaging = true;
  // One instance shared by every port's image component, so wheel and paging keys on any port move
  // this composite's frame offset.
  private KeyboardWheelManager kwManager = new KeyboardWheelManager(this );
  // Drives cine playback; setCine starts and stops it and setCineRate forwards rate changes.
  private XpCineMotor projector = new XpCineMotor(this ,10 );
  private boolean cineOn = false;
  private int cineRate = 10;
  // startOffset and endOffset bound each other: setEndOffset rejects values below startOffset and
  // setStartOffset rejects values above endOffset.
  private int startOffset = 0;
  private int endOffset = 0;
  private int cineSkip = 1;
  private int cineMode = 0;
  private XjFusionPixelCombiner fpc = null;
  // Listeners added through the overridden add*Listener methods; createChildPort replays all four
  // lists onto each new port.
  private ArrayList mwListeners = new ArrayList();
  private ArrayList mListeners = new ArrayList();
  private ArrayList mmListeners = new ArrayList();
  private ArrayList kbListeners = new ArrayList();
  // Fired by the multi-image operation on MULTI_IMAGE_OP_SYNC; refresh then rebuilds the scenes
  // from the operation's current output.
  private PropertyChangeListener miopSyncPCL = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent pce) {
      refresh();
    }
  };
  // Attached to every scene by createScene; turns a scene's generic component events into ROI or
  // user-annotation events, passing the scene that raised them as the extra source argument.
  private PropertyChangeListener componentPCL = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent pce) {
      Object obj = pce.getNewValue();
      String pname = pce.getPropertyName();
      // Objects that are neither RoiActor nor XpUserAnnotationModel, and other property names, are
      // dropped silently.
      if (obj instanceof RoiActor) {
        if (pname.equals("COMPONENT_ADDED")) {
          firePropertyChange("ROI_ADDED", null, obj, pce.getSource() );
        } else if (pname.equals("COMPONENT_REMOVED")) {
          firePropertyChange("ROI_REMOVED", null, obj, pce.getSource() );
        }
      } else if (obj instanceof XpUserAnnotationModel) {
        if (pname.equals("COMPONENT_ADDED")) {
          firePropertyChange("USERANNO_ADDED", null, obj, pce.getSource() );
        } else if (pname.equals("COMPONENT_REMOVED")) {
          firePropertyChange("USERANNO_REMOVED", null, obj, pce.getSource() );
        }
      }
    }
  };

  /**
   * Creates a XpCompositePort supporting single selection
   */
  public XpCompositePort(){
    // No ports exist yet after construction; they are created on the first syncPorts, for example
    // through setRowCol or setImages followed by sync in a subclass.
    super();
    init();
  }

  /**
   * Creates a XpCompositePort with the specified selection mode and policy
   *
   * @param selectionPolicy An integer indicating whether is is one port or
   * multiple ports which can be selected (SINGLE_SELECTION, MULTI_SELECTION).
   * @param selectionMode An integer indicating whether selection is based on a
   * SelectionManager concept (SCENE_SELECTION_MODE), or based on a viewport
   * (PORT_SELECTION_MODE). SCENE_SELECTION_MODE is the default behavior.
   */
  public XpCompositePort(int selectionPolicy, int selectionMode){
    super();
    // Both values are stored as given and must be the class constants; setPortSelection and
    // layoutImages compare against them.
    this.selectionPolicy = selectionPolicy;
    this.selectionMode = selectionMode;
    init();
  }

  /**
   * Creates an XpCompositePort with the specified renderer type
   *
   * @param rendererType The renderer type, e.g., XpViewport.RENDERER_TYPE_2D 
   * or RENDERER_TYPE_OPENGL
   */
  public
  XpCompositePort(String rendererType){
    super();
    // Stored for createChildPort, which passes it to each new XpFrameVisualizer; init does not use
    // it.
    this.rendererType = rendererType;
    init();
  }

  /**
   * Creates an XpCompositePort with a specified renderer type and selection mode
   * and policy
   *
   * @param rendererType The renderer type, e.g., XpViewport.RENDERER_TYPE_2D 
   * or RENDERER_TYPE_OPENGL
   * @param selectionPolicy An integer indicating whether is is one port or
   * multiple ports which can be selected (SINGLE_SELECTION, MULTI_SELECTION).
   * @param selectionMode An integer indicating whether selection is based on a
   * SelectionManager concept (SCENE_SELECTION_MODE), or based on a viewport
   * (PORT_SELECTION_MODE). SCENE_SELECTION_MODE is the default behavior.
   */
  public 
  XpCompositePort(String rendererType, int selectionPolicy, int selectionMode){
    super();
    this.selectionPolicy = selectionPolicy;
    this.selectionMode = selectionMode;
    this.rendererType = rendererType;
    init();
  }
  
  private RmRenderSession renderSession = null;
  
  public XpCompositePort(RmRenderSession rs, String remote2DRenderer) {
    super();
    // With a render session, createChildPort builds every port with this session and renderer
    // name, ahead of the plain renderer-type case.
    this.renderSession = rs;
    this.rendererType = remote2DRenderer;
    init();
  }

  /**
   * Method which is called after the constructors. It setup simple listeners.
   *
   */
  protected void initListeners() {
    // Runs from init during construction, so an override runs before subclass fields are
    // initialised. The call goes through the overridden addMouseListener, so the listener is also
    // recorded in mListeners and added to every child port made later.
    addMouseListener(new PortMouseListener());
  }

  // Installs the grid layout and the listeners.
  private void init(){
    // The grid layout must be installed before any port is added, because syncPorts relies on it
    // for rows and columns.
    setLayout(gridLayout);
    initListeners();
  }


  // Copies this composite's images, layout and settings into o, which must be an XpCompositePort.
  // The steps are ordered: the shared/sync flags come before setImages so the new scenes are built
  // with the right attribute sharing. setRowCol creates the target's ports before the per-port
  // copy, and the scene state is copied before the final layout.
  protected void copyObject(Object o) {
    XpCompositePort cp = (XpCompositePort) o ;
    cp.setSize(getSize());
    cp.setPreferredSize(getPreferredSize());
    XpMedicalImage[] imgs = getImages();
    int frameIndex = getFrameIndex();
    // createScene in the target reads isSharedRenderAttributes, so this must precede setImages.
    cp.setSharedRenderAttributes(isSharedRenderAttributes());
    cp.setSyncRenderAttributes(isSyncRenderAttributes());
    cp.setImages(imgs);
    if (mio != null) {
      // setMultiImageOp on the target reads the images just set, so the operation's output frames
      // come from the same inputs.
      cp.setMultiImageOp(mio);
    }
    // Creates the target's ports through syncPorts so the per-port loop below finds a counterpart
    // for each of this composite's ports.
    cp.setRowCol(getRows(),getCols());
    if (agClass != null) {
      cp.setAnnotationGenerator(agClass, props);
    }
    cp.setFrameIndex(frameIndex);
    // Scene contents such as graphics and attributes are carried over from the original scenes
    // into the target's original scenes.
    XpImageScene.copyScenes(orgSceneList,cp.orgSceneList);
    if (mio != null) {
      XpImageScene.copyScenes(sceneList, cp.sceneList);
    } else {
      // Without a multi-image operation both lists must be the same object, as setImages leaves
      // them, so that adds and removes affect both.
      cp.sceneList = cp.orgSceneList;
    }
    int nports = getNumPorts();
    for (int i = 0; i < nports ;i++) {
      XpFrameVisualizer port = getPort(i);
      XpFrameVisualizer newport = cp.getPort(i);
      // getPort returns null past the end, so ports without a counterpart in either composite are
      // skipped.
      if (port != null && newport != null) {
        port.copyObject(newport);
      }

    }
    cp.doLayoutPorts();
  }

  public final void setImages(XjImage[] imgList) {
    setImages(XjMedicalImage.createImages(imgList));
  }

  private J3DVolumeModel j3d_vm = null;

  // A null volume clears the images through setVolumeModel(null).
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

  // The model is cast to J3DVolumeModel, so any other non-null XjVolumeModel implementation throws
  // ClassCastException. A LinearByte volume also gets its colour table, when present, and a fixed
  // window of 0 to 255.
  public void setVolumeModel(XjVolumeModel vm) {
    this.j3d_vm = (J3DVolumeModel) vm;
    if (j3d_vm != null) {
      XpMedicalImage[] imgs = JVolumeImage.getImages(j3d_vm.j_vol);
      setImages(imgs);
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

  // Ignored while cine runs. Resets sorting, base colour map, shared attributes and remembered
  // annotation state, then builds new scenes. It does not call sync or layoutImages itself;
  // callers such as the subclass or refresh must do that.
  public void setImages(XpMedicalImage[] imageList) {
    if (getCine()) {
      return;
    }

    // Sort positions referred to the old scene list; the comparator itself is kept but is not
    // reapplied until syncComparator runs.
    sortMap = null;
    colorMap = null;
    sharedIRA.reset();
    annoState.clear();
    orgSceneList = createScenes(imageList);
    if (mio != null) {
      setupMultiImageOp();
    } else {
      sceneList = orgSceneList;
    }
  }

  public int addImage(XjImage image) {
    return addImage(XjMedicalImage.createImage(image));
  }

  public int addImage(XpMedicalImage image) {
    // Adding is refused during cine or with a multi-image operation, because sceneList then holds
    // operation output rather than the original images; -1 signals refusal.
    if (!getCine() && (mio == null)) {
      XpImageScene m = createScene(image);
      sceneList.add(m);
      // syncComparator rebuilds sortMap for the new length before sync and layout read scenes by
      // sorted position.
      syncComparator();
      sync();
      layoutImages();
      // The new scene's index in sceneList order: with 5 scenes before the add, 5 is returned.
      return (getNumFrames() - 1);
    } else {
      return -1;
    }
 }

  public void replaceImage(XjImage im,int index) {
    replaceImage(XjMedicalImage.createImage(im),index);
  }

  // No cine or multi-image guard here; the scene at index (sceneList order) is replaced and a
  // relayout happens only if the old scene was on screen.
  public void replaceImage(XpMedicalImage image, int index) {
    boolean isvisible = isSceneVisible(index);
    XpImageScene m = createScene(image);
    sceneList.set(index, m);
    if (isvisible) {
      layoutImages();
    }
  }

  // Compares by identity against the scenes of the first rows*cols ports, which are the visible
  // ones after syncPorts.
  protected boolean isSceneVisible(int idx) {
    XpImageScene scene = (XpImageScene) sceneList.get(idx);
    int visibleports = getRows()*getCols();
    for (int i = 0; i < visibleports; i++) {
      XpFrameVisualizer fv = getPort(i);
      if (fv != null) {
        XpImageScene is = fv.getScene();
        if (is == scene) {
          return true;
        }
      }
     }
     return false;
  }

  public int addImages(XjImage[] images) {
    return addImages(XjMedicalImage.createImages(images));
  }

  // Returns the old frame count, which is the index of the first added scene: 3 existing plus 2
  // added returns 3.
  public int addImages(XpMedicalImage[] images) {
    if (!getCine() && (mio == null)) {
    int oldLength = getNumFrames();
    for (int i = 0; i < images.length; i++) {
      XpImageScene m = createScene(images[i]);
      sceneList.add(m);
    }
    syncComparator();
    sync();
    layoutImages();
    return oldLength;
    } else {
      return -1;
    }
  }

  public int addImage(XjImage image,int index) {
    return addImage(XjMedicalImage.createImage(image),index);
  }

  public int addImage(XpMedicalImage image, int index) {
    if (!getCine() && (mio == null)) {
      XpImageScene m = createScene(image);
      sceneList.add(index, m);
      syncComparator();
      sync();
      layoutImages();
      return index;
    } else {
      return -1;
    }
  }

  public int addImages(XjImage[] images,int index) {
    return addImages(XjMedicalImage.createImages(images),index);
  }


  public int addImages(XpMedicalImage[] images,int index) {
    if (!getCine() && (mio == null)) {
      for (int i = (images.length-1); i >= 0 ; i--) {
        // Inserted in reverse so the images keep their order at index
        XpImageScene m = createScene(images[i]);
        // Inserting [A,B] at 1 into [X,Y]: B goes in first giving X,B,Y, then A gives X,A,B,Y.
        sceneList.add(index,m);
      }
      syncComparator();
      sync();
      layoutImages();
      return index;
    } else {
      return -1;
    }
  }

  public int removeImage(int index) {
    if (!getCine() && (mio == null)) {
      sceneList.remove(index);
      // Keeps the cine end within range: with 10 frames and end 9, removing one gives
      // setEndOffset(8), which is still rejected if startOffset is above 8.
      if (getEndOffset() >= getNumFrames()) {
        setEndOffset(getNumFrames()-1);
      }
      syncComparator();
      layoutImages();
      return index;
    } else {
      return -1;
    }
  }

  // Resets every shared attribute and then applies the given width and level, so earlier pan, zoom
  // or colour settings in the shared object are lost.
  protected final void resetSharedIRA(double ww, double wl) {
    if (debug) {
      System.out.println("**** INITIALIZING WW/WL");
    }
    sharedIRA.reset();
    sharedIRA.setWindowing(ww,wl);
  }

  // Each port reloads its scene content, then the subclass places scenes again.
  public void refreshContents() {
    int len = getNumPorts();
    for (int i = 0; i < len; i++) {
      XpFrameVisualizer fv = getPort(i);
      if (fv != null) {
        fv.refreshContents();
      }
    }
    doLayoutPorts();
  }

  // Every port in portList, visible or not, gets the language; getPort is within range here so no
  // null check is needed.
  protected void applyAnnotationLanguage(String lang) {
    int len = getNumPorts();
    for (int i = 0; i < len; i++) {
      XpViewport vp = getPort(i);
      vp.setAnnotationLanguage(lang);
    }
  }

  public boolean isKeyboardPaging() {
    return keyboardPaging;
  }

  public void setKeyboardPaging(boolean keyboardPaging) {
    this.keyboardPaging = keyboardPaging;
  }

  public boolean isMouseWheelPaging() {
    return mousewheelPaging;
  }

  public void setMouseWheelPaging(boolean mousewheelPaging) {
    this.mousewheelPaging = mousewheelPaging;
  }

  // Builds one port for grid slot slotIdx and replays all settings stored on this composite. The
  // renderer choice is: remote session first, then renderer type, then the default. Listener
  // lists, annotation state, clip shapes, window limits and hints are applied before the port is
  // added, and the viewport manager callback runs just before add.
  private XpFrameVisualizer createChildPort(int slotIdx) {
    XpFrameVisualizer fv = null;
    if (renderSession != null) {
      fv = new XpFrameVisualizer(renderSession, rendererType);
    } else if (rendererType != null) {
      fv = new XpFrameVisualizer(rendererType);
    } else {
      fv = new XpFrameVisualizer();
    }
    
    fv.setBackground(getBackground());
    fv.setOnPortLayoutManager(layoutMgrClass);
    // Every on-port control registered through addPortControl is added with its stored location.
    Iterator it = opControlMap.keySet().iterator();
    while (it.hasNext()) {
      Class c = (Class)it.next();
      Object location = opControlMap.get(c);
      fv.addPortControl(c,location);
    }
    XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
    // Each port's image component reports mouse events to the application-wide selection manager
    // as well as to kwManager and the subclass handler.
    ivc.addMouseListener(XpAppContext.instance().getSelectionManager());
    ivc.addKeyListener(kwManager);
    ivc.addMouseWheelListener(kwManager);
    // The subclass builds a handler for this slot; a null handler means the slot has no extra
    // selection handling.
    MouseListener selHandler = getSelectionHandler(slotIdx);
    if (selHandler != null) {
      ivc.addMouseListener(selHandler);
    }
    // The composite's own recorded listeners go on the port itself, not its image component,
    // mirroring what the add*Listener overrides do for existing ports.
    for (int i = 0; i < kbListeners.size(); i++) {
      KeyListener l = (KeyListener) kbListeners.get(i);
      fv.addKeyListener(l);
    }
    for (int i = 0; i < mListeners.size(); i++) {
      MouseListener l = (MouseListener) mListeners.get(i);
      fv.addMouseListener(l);
    }
    for (int i = 0; i < mmListeners.size(); i++) {
      MouseMotionListener l = (MouseMotionListener) mmListeners.get(i);
      fv.addMouseMotionListener(l);
    }
    for (int i = 0; i < mwListeners.size(); i++) {
      MouseWheelListener l = (MouseWheelListener) mwListeners.get(i);
      fv.addMouseWheelListener(l);
    }
    fv.setAnnotationVisible(annotVisible);
    // A null annotation colour is never passed on, so new ports keep their default until
    // setAnnotationColor is given a colour.
    if (annotationColor != null) {
      fv.setAnnotationColor(annotationColor);
    }
    if (agClass != null) {
     fv.setAnnotationGenerator(agClass,props);
    }

    fv.setWinLowerLimit(winLowerLimit);
    fv.setWinUpperLimit(winUpperLimit);
    fv.setAnnotationTooltip(annotTooltip);
    fv.setInterpolationHint(interpolationHint);
    fv.setFitToViewport(fitToViewport);
    fv.setClipGraphics(clipGraphics);
    fv.setAnnotationLanguage(getAnnotationLanguage());
    fv.setPrimaryBorder(getPrimaryBorder());
    fv.setSecondaryBorder(getSecondaryBorder());

    // syncPorts always passes the current port count, which is never negative, so clip shapes are
    // applied on every path shown here.
    if (slotIdx >= 0) {
      if (clipShape != null) {
        fv.setClipShape(clipShape);
      }
      if (imageClipShape != null) {
        fv.setImageClip(imageClipShape);
      }
    }

    // Replays the remembered group and item flags after the generator is set on the port.
    annoState.applyViewport(fv);
    Iterator it1 = activeAnnotation.entrySet().iterator();
    while (it1.hasNext()) {
      Map.Entry me = (Map.Entry)it1.next();
      String segment = (String) me.getKey();
      List l = (List) me.getValue();
      // Entries always hold the listener at position 0 and the tooltip (possibly null) at 1, as
      // written by setActiveAnnotationListener.
      MouseInputListener mil = (MouseInputListener) l.get(0);
      String tooltip = (String) l.get(1);
      fv.setActiveAnnotationListener(segment,mil,tooltip);
    }
    if (vpManager != null) {
      // Lets an external manager configure the port before it is added to this container.
      vpManager.createViewportCB(fv);
    }
    add(fv);
    if (fpc != null) {
      fv.setPixelCombiner(fpc);
    }
    // Only the selected (primary) port forwards its property changes,
    // so a change is not fired once per port.
    fv.addPropertyChangeListener( new PropertyChangeListener(){
      public void propertyChange(PropertyChangeEvent pce){
        // The primary port is looked up when each event arrives, so after the selection moves
        // another port becomes the one whose changes are forwarded.
        XpFrameVisualizer fv = getSelectedPort();
        Object source_fv = pce.getSource();
        if (fv == source_fv) {
          String propName = pce.getPropertyName();
          // Swing fires "ancestor" when the port is added to or removed from a parent; forwarding
          // it would report the port's own hierarchy changes as this composite's.
          if ( !propName.equals("ancestor") ) {
            firePropertyChange(propName, pce.getOldValue(), pce.getNewValue());
          }
        }
      }
    });

    return fv;
  }

  // Hook called by syncPorts after ports are created and hidden, before the selection array is
  // resized and layout runs.
  protected void syncPortsCB() { }

  /**
   * Gets the selection policy
   * @return one of the valid selection policies (SINGLE_SELECTION, MULTI_SELECTION)
   */
  public final int getSelectionPolicy() {
    return selectionPolicy;
  }

  /**
   * Gets the selection mode
   * @return one of the valid selection modes (SCENE_SELECTION_MODE, PORT_SELECTION_MODE)
   */
  public final int getSelectionMode() {
    return selectionMode;
  }

  /**
   * Gets the selected state of a port of an XpCompositePort.
   *
   * @param portIdx Index of the port of interest (0 to get primary port)
   * @return The selection state (0 = not selected, 1 = primary,
   * 2 = secondary).
   */
  public final int getPortSelection(int portIdx) {
    // Out-of-range indexes read as unselected (0) rather than throwing.
    if (portIdx >= 0 && portIdx < portSelectedState.length) {
      return portSelectedState[portIdx];
    }
    return 0;
  }

  // Matches the ports to the grid: creates ports up to rows*cols, shows them if this composite is
  // visible, hides the rest, resizes the selection array, then lays out and repaints. Going from 2
  // by 2 to 1 by 2 hides ports 2 and 3; the array stays four long because the ports remain in
  // portList.
  protected void syncPorts() {
    int rows = getRows();
    int cols = getCols();
    int portListLen = getNumPorts();
    int idx = portListLen;
    int configLen = rows*cols; // Should always be better than zero
    if (portListLen < configLen) {
      int numberToCreate = configLen - portListLen ;
      for (int i = 0; i < numberToCreate; i++){
        // New ports get slot indexes continuing from the current count, so the first one created
        // when 4 ports exist is slot 4.
        XpFrameVisualizer fv = createChildPort(idx++);
        addPort(fv);
      }
    }
    if (isVisible()) {
      for (int j =0; j < configLen; j++) {
        XpFrameVisualizer fv  = getPort(j);
        fv.setVisible(true);
      }
    }
    int nports = getNumPorts();
    for (int j = configLen ; j < nports; j++) {
      XpFrameVisualizer fv = getPort(j);
      boolean focus = fv.getMedicalImageVc().getImageVc().hasFocus();
      // Focus is moved to the composite before hiding a focused port so keyboard paging keeps a
      // visible owner.
      if (focus) {
        requestFocus();
      }
      fv.setVisible(false);
    }
    syncPortsCB();
    portListLen = getNumPorts();
    // Grows or shrinks the array to the port count, keeping the common prefix; new entries start
    // at 0.
    if (portSelectedState.length != portListLen) {
      int[] pSelState = new int[portListLen];
      int newLen = Math.min(portListLen,portSelectedState.length);
      for (int i = 0; i < newLen;i++) {
        pSelState[i] = portSelectedState[i];
      }
      portSelectedState = pSelState;
    }
    // In port mode a primary port that just became hidden hands the primary state to port 0;
    // selPort of -1 fails the test and is left alone.
    if (selectionMode == PORT_SELECTION_MODE && selPort >= configLen) {
      portSelectedState[0] = 1;
      portSelectedState[selPort] = 0;
      selPort = 0;
    }
    layoutImages();
    // Marks a pending validation so callRepaint below performs one invalidate/validate pass.
    doInvalidate();
    callRepaint();
  }

  private final void clearSelections() {
    int size = getNumScenes();
    for (int i = 0; i < size ;i++ ) {
      XpImageScene fs = getScene(i);
      fs.setSelectedState(0);
    }
  }

  // Scenes are compared by identity; only selection states change, with no layout.
  private final void unselectAllScenesExcept(XpImageScene scene) {
    int size = getNumScenes();
    for (int i = 0; i < size ;i++ ) {
      XpImageScene fs = getScene(i);
      if (fs != scene) {
        fs.setSelectedState(0);
      }
    }
  }

  // Only the array changes; in port mode the next layoutImages pushes these states onto the
  // scenes.
  private final void unselectAllPortsExcept(XpFrameVisualizer port) {
    int size = getNumPorts();
    for (int i = 0; i < size;i++) {
      XpFrameVisualizer fv = getPort(i);
      if (port != fv) {
        portSelectedState[i] = 0;
      }
    }
  }

  // Takes effect on the next updatePropRenderAttributes call, not retroactively.
  public final void setSyncRenderAttributes(boolean sync) {
     this.isSyncIRA = sync;
  }

  public final boolean isSyncRenderAttributes() {
    return isSyncIRA;
  }

  // Only scenes created after the change use or stop using the shared attributes object.
  public final void setSharedRenderAttributes(boolean shared) {
     this.isSharedIRA = shared;
  }

  public final boolean isSharedRenderAttributes() {
    return isSharedIRA;
  }

  protected final XpImageRenderAttributes getSharedIRA() {
    return sharedIRA;
  }

  // sceneIdx is a sorted position; an out-of-range index, such as -1 for no previous scene, is
  // ignored.
  public final void setSceneSelection(int sceneIdx,int selectionState) {
    XpImageScene fs = getScene(sceneIdx);
    if (fs != null) {
      fs.setSelectedState(selectionState);
    }
  }

  // sceneIdx must be in range, since getScene returns null outside it.
  public final int getSceneSelection(int sceneIdx) {
    XpImageScene fs = getScene(sceneIdx);
    return fs.getSelectedState();
  }

  // Scene states are cleared before the port array so layoutImages finds nothing selected in
  // either mode.
  private void setNoSelection() {
    clearSelections();
    resetPortSelection();
    layoutImages();
  }

  /**
   * Sets the selection state of a port 
   *
   * @param portIdx index of the port to change (-1 will deselect all viewports).
   * @param selection Desired selection state (1 = primary, 2 = secondary;
   * any other value deselects the port)
   * @param doubleclick boolean indicating whether the double-click was used to set selection
   */

  public final void setPortSelection(int portIdx, int selection, boolean doubleclick) {
    // Any negative index clears every scene and port selection.
    if (portIdx < 0) {
       setNoSelection();
       return;
    }

    // portIdx must be below getNumPorts, since getPort returns null past the end.
    XpFrameVisualizer fv = getPort(portIdx);
    XpImageScene is = fv.getScene();

    // A port with no scene cannot hold a selection, and values other than 1 or 2 only clear that
    // port's entry; neither case fires an event.
    if (is == null || !(selection == 1 || selection == 2)) {
      portSelectedState[portIdx] = 0;
      return;
    }

    // The previous primary scene is found from the primary port's scene, or from the remembered
    // selSceneIdx when that port now shows nothing.
    if (is.getSelectedState() !=selection) {
      int sceneIdx = getSceneIndexAtPort(portIdx);
      int oldSelScene = -1;
      XpFrameVisualizer sfv = getSelectedPort();
      if (sfv != null) {
        XpImageScene sis = sfv.getScene();
        if (sis != null) {
          oldSelScene = getSceneIndexAtPort(getSelectedPortIndex());
        }
      }
      if (oldSelScene == -1) {
        oldSelScene = selSceneIdx;
      }
      portSelectedState[portIdx] = selection;
      // Under single selection the value is treated as primary: the previous primary port and its
      // scene are cleared before the new scene is marked.
      if (selectionPolicy == SINGLE_SELECTION) {
        selection = 1;
        if (portIdx != selPort) {
          if (sfv != null) {
            portSelectedState[selPort] = 0;
          }
        }
        setSceneSelection(oldSelScene,0);
      } else if (selectionPolicy == MULTI_SELECTION) {
        // Multi selection: a double-click clears every scene first, so in scene mode the clicked
        // scene ends up the only one selected; a single click demotes the old primary port and
        // scene to secondary (2). Example: port 0 primary, click port 2, and port 0 becomes 2
        // while port 2 becomes 1.
        if (selection == 1 && doubleclick) {
          clearSelections();
        } else if (selection == 1 && !doubleclick) {
          if (sfv != null) {
            portSelectedState[selPort] = 2;
          }
          setSceneSelection(oldSelScene,2);
        }
      }
      // Only a primary selection moves selPort and selSceneIdx and announces the new port; the old
      // value -1 makes the event differ from any port index.
      if (selection == 1) {
        selPort = portIdx;
        selSceneIdx = sceneIdx;
        firePropertyChange("ComponentSelection" ,-1, portIdx);
      }
      setSceneSelection(sceneIdx,selection);
      // In scene mode layoutImages rebuilds portSelectedState from the scene states, so the scene
      // states decide the final array.
      layoutImages();
      if (debug) {
        for (int i = 0; i < portSelectedState.length; i++) {
          System.out.println("SelState[" + i +"] = " + portSelectedState[i]);
        }
        System.out.println("--------------------------");
      }

    } else {
      // Clicking an already-selected port only changes anything on a double-click, which keeps it
      // and drops every other selection; the event is fired either way.
      if (doubleclick) {
        if (selectionMode == SCENE_SELECTION_MODE) {
          unselectAllScenesExcept(is);
        } else if (selectionMode == PORT_SELECTION_MODE) {
          unselectAllPortsExcept(fv);
        }
        layoutImages();
      }
      firePropertyChange("ComponentSelection" ,-1, portIdx);
    }
  }

  /**
   * It is the implementors responsibilty to make a copy of the current list 
   * if they need to concurrently modify it.
   * 
   * @param idx index of the port in the list
   * @return Port at specified index 
   * @see #getNumPorts
   */
  public final XpFrameVisualizer getPort(int idx){
    int len = portList.size();
    // Out-of-range indexes, including -1 from an empty selection, give null rather than an
    // exception.
    if (idx >= 0 && idx < len) {
      return (XpFrameVisualizer) portList.get(idx);
    }
    return null;
  }

  /**
   * Gets number of ports in this XpCompositePort
   *
   * @return the number of ports in this XpCompositePort
   */
  public final int getNumPorts(){
    // Tolerates a null portList, which it holds if an override such as setBackground runs from a
    // superclass constructor before this class's field initialisers.
    if (portList != null) {
      return portList.size();
    }
    return 0;
  }
  
  /**
   * Gets the number of scenes.
   * 
   * @return the number of scenes in this XpViewport
   */
  public int getNumScenes() {
    return sceneList.size();
  }

  /**
   * Gets the number of frames.
   * 
   * @return the number of frames in this XpViewport
   */
  public int getNumFrames() {
    // One frame per scene; multi-layer scenes still count once.
    return getNumScenes();
  }

  /**
   * Gets a scene given an index.
   * <br/>
   * Note: When scene comparator is defined the index is
   * interpreted as the sorted index.
   * @param i index of the scene
   * @return the scene or null if out of range
   * @see #setComparator
   */

  public final XpImageScene getScene(int i) {
    int n = getNumScenes();
    if (i >= 0 && i < n) {
      if (sortMap != null) {
        i = sortMap[i];
      }
      return  (XpImageScene) sceneList.get(i);
    }
    return null;
  }

  // Port index, not scene index; returns the scene that port currently shows, which may be null.
  public final XpImageScene getSceneAtPort(int i) {
    int n = portList.size();
    if (i >= 0 && i < n) {
      XpFrameVisualizer fv  = (XpFrameVisualizer) portList.get(i);
      XpImageScene fs = fv.getScene();
      return fs;
    }
    return null;
  }

  // Subclass mapping from a port to the sorted scene index it shows; used to track selSceneIdx and
  // the previous primary scene.
  public abstract int getSceneIndexAtPort(int portIdx);

  public final void addPort(XpFrameVisualizer fv) {
    portList.add(fv);
  }

  public final Iterator getPorts(){
    return portList.iterator();
  }

  // Places scenes through the subclass first, so the selection sync below reads each port's new
  // scene, then reconciles port and scene selection in the current mode and records the primary
  // scene index.
  protected void layoutImages() {

    doLayoutPorts();
    if (selectionMode == SCENE_SELECTION_MODE) {
      int nPorts = getNumPorts();
      boolean foundSelected = false;
      // Scene mode: every entry is rebuilt from the scene's state, and when several ports show
      // primary scenes the last one in port order becomes selPort.
      for (int i = 0; i < nPorts; i++) {
        int selState = 0;
        XpFrameVisualizer fv = getPort(i);
        if (fv != null) {
          XpImageScene is = fv.getScene();
          if (is != null) {
            selState = is.getSelectedState();
            if (selState == 1) {
              selPort = i;
              foundSelected = true;
            }
          } else {
            fv.refreshSelection();
          }
        }
        portSelectedState[i] = selState;
      }
      if (!foundSelected) {
        selPort = -1; 
      }
    } else {
      // For PORT_SELECTION_MODE, we are maintaining the same portSelectedState
      // array so we clear out the scenes.

      boolean reselect0 = false;
      // Port mode: the array is the source, so each port's state is written to its scene; a port
      // without a scene loses its state.
      int nPorts = getNumPorts();
      for (int i = 0; i < nPorts; i++) {
        XpFrameVisualizer fv = getPort(i);
        if (fv != null) {
          XpImageScene is = fv.getScene();
          if (is != null) {
            int state = portSelectedState[i];
            is.setSelectedState(state);
          } else {
            if (portSelectedState[i] == 1) {
              reselect0 = true;
            }
            // If there is no scene then there cant be any selection, so
            // reset the state array
            portSelectedState[i] = 0;
          }
          fv.refreshSelection();
        }
      }

      // If the primary selected port lost its scene, then select port 0
      if (reselect0) {
        // Port 0 becomes primary only if it shows a scene; otherwise no port is marked primary in
        // the array.
        XpImageScene is = getPort(0).getScene();
        if (is != null) {
          int state = 1;
          portSelectedState[0] = 1;
          is.setSelectedState(state);
          selPort = 0;
          getPort(0).refreshSelection();
        }
      }
    }
    // Local copy of the field; selSceneIdx keeps its old value when nothing is selected.
    int selPort = getSelectedPortIndex();
    if (selPort >= 0) {
      selSceneIdx = getSceneIndexAtPort(selPort);
    }
    if (isAutoRepaint()) {
      callRepaint();
    }
  }

  // Subclass hook that assigns scenes to ports from the scene list and the frame offset.
  protected abstract void doLayoutPorts();

  // Called once per new port with its slot index; may return null.
  protected abstract MouseListener getSelectionHandler(int slotIdx);

  // Applies a presentation state to every scene: graphics and attributes are cleared and reset,
  // the state applied, shutters attached, and layout redone. Zoom, window and pan of the primary
  // attributes are read before and after so only the values that changed are reported.
  public void setCPI(XpCPI cpi) {

    double oldZoom = getZoom();
    double oldMin = getWinMin();
    double oldMax = getWinMax();
    double oldPanX = getPanX();
    double oldPanY = getPanY();
    Point2D oldPan = new Point2D.Double(oldPanX, oldPanY);

    clearGraphics();
    resetIRA();
    cpi.applyCPI(sceneList);
    XpCPI.BitmapDisplayShutter bds = cpi.getBitmapDisplayShutter();
    if (bds != null) {
      XpImageRenderAttributes ira = getImageRenderAttributes();
      XpCPI.applyBitmapDisplayShutter(bds, ira);
    }
    // Shutter 1 is the display clip shape and shutter 0 the image clip, matching how getCPI stores
    // getClipShape and getImageClip.
    XpCPI.DisplayShutter ds = cpi.getDisplayShutter(1);
    XpCPI.DisplayShutter ids = cpi.getDisplayShutter(0);
    if (ds != null || ids != null) {
      XpCPI.applyCPI(cpi,this);
    }

    layoutImages();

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
    if (panX != oldPanX || panY != oldPanY) {
      firePropertyChange("pan", oldPan, pan);
    }
  }

  // Port 0 must exist; its image component size is recorded with the scenes, and the primary's
  // colour overlay and both clip shapes are stored as shutters.
  public XpCPI getCPI() {
    XpFrameVisualizer fv = getPort(0);
    java.awt.Dimension d = fv.getMedicalImageVc().getImageVc().getSize();
    XpCPI cpi = XpCPI.createCPI(sceneList,d,false);
    XpImageRenderAttributes ira = getImageRenderAttributes();
    XpColorOverlay co = ira.getColorOverlay();
    if (co != null) {
    XpCPI.setBitmapDisplayShutter(co,0,
                                  cpi);
    }
    Shape cs = getClipShape();
    Shape ics = getImageClip();
    if (cs != null) {
      XpCPI.addDisplayShutter(cs,
                              1,
                              0,
                              cpi);
    }
    if (ics != null) {
      XpCPI.addDisplayShutter(ics,
                              0,
                              0,
                              cpi);
    }
    return cpi;
  }

  public void clearGraphics() {
    XpCPI.clearGraphics(sceneList);
    // With a multi-image operation sceneList holds output scenes, so the original scenes are
    // cleared as well.
    if (mio != null) {
      XpCPI.clearGraphics(orgSceneList);
    }
    layoutImages();
  }

  public void setGSPS(InputStream gspsStream) {
    // A stream that yields no presentation state leaves the display unchanged.
    XpCPI cpi = XpDMgsps.getCPI(gspsStream);
    if (cpi != null) {
      setCPI(cpi);
      repaint();
    }
  }

  public final InputStream getGSPS() {
    XpDMgsps gspsFactory = new XpDMgsps(this);
    return gspsFactory.getGSPS();
  }

  // Each setting pairs frames[j] (a sorted position) with the value at the same j, so every value
  // array must be at least as long as its frames array. Indexes are checked one at a time, so an
  // out-of-range index throws after earlier entries were applied. Example: frames {0,3} with ww
  // {400,80} gives scene 0 width 400 and scene 3 width 80.
  public void setImageRenderSettings(XpImageRenderSettings irs){
    int len = getNumScenes();
    int n ;
    n = irs.getNumRoiSettings();
    for (int i = 0; i < n; i++) {
      XpImageRenderSettings.RoiSetting s = irs.getRoiSetting(i);
      int[] frames = s.frames;
      RoiActor[] ras = s.rois;
      for (int j = 0; j < frames.length; j++){
        int idx = frames[j];
        if (idx < 0 || idx >= len) {
          RuntimeException re = new IndexOutOfBoundsException("setImageRenderSettings (roi): Invalid Scene/Image Index=" + idx);
          throw re;                                              
        }
        XpImageScene is = getScene(idx);
        RoiActor ra = ras[j];
        if (is != null) {
          is.add(ra);
        }
      }
    }
    n = irs.getNumUserAnnoSettings();
    for (int i = 0; i < n; i++) {
      XpImageRenderSettings.UserAnnoSetting s = irs.getUserAnnoSetting(i);
      int[] frames = s.frames;
      XpUserAnnotationModel[] vals = s.uams;
      for (int j = 0; j < frames.length; j++){
        int idx = frames[j];
        if (idx < 0 || idx >= len) {
          RuntimeException re = new IndexOutOfBoundsException("setImageRenderSettings (user annotation): Invalid Scene/Image Index=" + idx);
          throw re;                                              
        }
        XpImageScene is = getScene(idx);
        XpUserAnnotationModel val = vals[j];
        if (is != null) {
          is.add(val);
        }
      }
    }
    n = irs.getNumWWWLSettings();
    for (int i = 0; i < n; i++) {
      XpImageRenderSettings.WWWLSetting s = irs.getWWWLSetting(i);
      int[] frames = s.frames;
      double[] wws = s.ww;
      double[] wls = s.wl;
      for (int j = 0; j < frames.length; j++){
        int idx = frames[j];
        if (idx < 0 || idx >= len) {
          RuntimeException re = new IndexOutOfBoundsException("setImageRenderSettings (ww/wl): Invalid Scene/Image Index=" + idx);
          throw re;                                              
        }
        XpImageScene is = getScene(idx);
        if (is != null) {
          // Each scene's attributes are read, changed and stored back so the scene sees the change
          // as a set.
          XpImageRenderAttributes ira= is.getImageRenderAttributes();
          ira.setWindowing(wws[j],wls[j]);
          is.setImageRenderAttributes(ira);
        }
      }
    }
    n = irs.getNumPanSettings();
    for (int i = 0; i < n; i++) {
      XpImageRenderSettings.PanSetting s = irs.getPanSetting(i);
      int[] frames = s.frames;
      double[] pxs = s.panX;
      double[] pys = s.panY;
      for (int j = 0; j < frames.length; j++){
        int idx = frames[j];
        if (idx < 0 || idx >= len) {
          RuntimeException re = new IndexOutOfBoundsException("setImageRenderSettings (pan): Invalid Scene/Image Index=" + idx);
          throw re;                                              
        }
        XpImageScene is = getScene(idx);
        if (is != null) {
          XpImageRenderAttributes ira= is.getImageRenderAttributes();
          ira.setPan(pxs[j],pys[j]);
          is.setImageRenderAttributes(ira);
        }
      }
    }
    n = irs.getNumZoomSettings();
    for (int i = 0; i < n; i++) {
      XpImageRenderSettings.ZoomSetting s = irs.getZoomSetting(i);
      int[] frames = s.frames;
      double[] zoom = s.zoom;
      for (int j = 0; j < frames.length; j++){
        int idx = frames[j];
        if (idx < 0 || idx >= len) {
          RuntimeException re = new IndexOutOfBoundsException("setImageRenderSettings (zoom): Invalid Scene/Image Index=" + idx);
          throw re;                                              
        }
        XpImageScene is = getScene(idx);
        if (is != null) {
          XpImageRenderAttributes ira= is.getImageRenderAttributes();
          ira.setZoom(zoom[j]);
          is.setImageRenderAttributes(ira);
        }
      }
   }
   n = irs.getNumIVSettings();
   for (int i = 0; i < n; i++) {
      XpImageRenderSettings.IVSetting s = irs.getIVSetting(i);
      int[] frames = s.frames;
      boolean[] iv = s.iv;
      for (int j = 0; j < frames.length; j++){
        int idx = frames[j];
        if (idx < 0 || idx >= len) {
          RuntimeException re = new IndexOutOfBoundsException("setImageRenderSettings (inverse video): Invalid Scene/Image Index=" + idx);
          throw re;                                              
        }
        XpImageScene is = getScene(idx);
        if (is != null) {
          XpImageRenderAttributes ira= is.getImageRenderAttributes();
          ira.setVideoInverted(iv[j]);
          is.setImageRenderAttributes(ira);
        }
      }
   }
   n = irs.getNumOverlaySettings();
   for (int i = 0; i < n; i++) {
      XpImageRenderSettings.COverlaySetting s = irs.getCOverlaySetting(i);
      int[] frames = s.frames;
      XpColorOverlay[] co = s.coverlay;
      for (int j = 0; j < frames.length; j++){
        int idx = frames[j];
        if (idx < 0 || idx >= len) {
          RuntimeException re = new IndexOutOfBoundsException("setImageRenderSettings (color overlay): Invalid Scene/Image Index=" + idx);
          throw re;                                              
        }
        XpImageScene is = getScene(idx);
        if (is != null) {
          XpImageRenderAttributes ira= is.getImageRenderAttributes();
          ira.setColorOverlay(co[j]);
          is.setImageRenderAttributes(ira);
        }
      }
    }
    layoutImages();
    repaint();
  }

  private void fireRowColChangeEvent(int oldR, int oldC) {
    int r = gridLayout.getRows();
    int c = gridLayout.getColumns();
    // Dimension holds columns as width and rows as height: 2 rows by 3 columns is reported as 3 by
    // 2.
    Dimension oldD = new Dimension(oldC, oldR);
    Dimension newD = new Dimension(c, r);
    firePropertyChange("RowColumnProperty", oldD, newD);
  }

  // Ignored during cine; ports are synced before the event so listeners see the new port set.
  public void setRowsAndColumns(int rows,int columns) {
    if (getCine()) {
      return;
    }
    int oldR = gridLayout.getRows();
    int oldC = gridLayout.getColumns();
    gridLayout.setRows(rows);
    gridLayout.setColumns(columns);
    syncPorts();
    fireRowColChangeEvent(oldR, oldC);
  }

  public void setRows(int rows) {
    if (getCine()) {
      return;
    }
    int oldR = gridLayout.getRows();
    int oldC = gridLayout.getColumns();
    gridLayout.setRows(rows);
    syncPorts();
    fireRowColChangeEvent(oldR, oldC);
  }

  public void setCols(int columns) {
    if (getCine()) {
      return;
    }
    int oldR = gridLayout.getRows();
    int oldC = gridLayout.getColumns();
    gridLayout.setColumns(columns);
    syncPorts();
    fireRowColChangeEvent(oldR, oldC);
  }

  public void setRowCol(int row, int col) {
    if (getCine()) {
      return;
    }
    setRowsAndColumns(row, col);
  }

  public final int getRows() {
    return gridLayout.getRows();
  }

  public final int getCols() {
    return gridLayout.getColumns();
  }

  // Only marks the need; callRepaint does the actual invalidate and validate.
  protected void doInvalidate() {
    invalidatePending = true;
  }

  protected final void callRepaint() {
    // Validation runs at most once per batch of doInvalidate calls, then the flag clears.
    if (invalidatePending) {
      invalidate();
      validate();
      invalidatePending = false;
    }
    request_repaint();
  }


  // Remembers annotation choices made on this composite so applyViewport can replay them on ports
  // created later.
  private static class AnnotationState {
    private String agm = null;
    private Map aim = new HashMap();
    private String[] singleName = new String[1];

    /**
     * Only activation is recorded; deactivating a group leaves the last activated name in place
     * for new ports.
     */
    public final void setAnnotationGroup(String agName,boolean activate) {
      if (activate) {
        this.agm = agName;
      } 
    }

    public final void setAnnotationItems(String[] annoItems,boolean activate) {
      for (int i = 0; i < annoItems.length; i++) {
        // Per item the latest flag wins, so activating then deactivating an item replays it as
        // inactive.
        Boolean b = activate ? Boolean.TRUE : Boolean.FALSE;
        aim.put(annoItems[i],b);
      }
    }

    public final void clear() {
      this.agm = null;
      aim.clear();
    }

    public final void applyViewport(XpFrameVisualizer fv) {
      if (fv == null) {
        return;
      }

      if (agm != null) {
        fv.setAnnotationGroup(agm,true);
      }
      Iterator i = aim.entrySet().iterator();
      while(i.hasNext()){
        Map.Entry me = (Map.Entry) i.next();
        // The one-element array is reused so each item is applied with its own flag, one call per
        // item.
        singleName[0] = (String)me.getKey();
        Boolean value = (Boolean)me.getValue();
        fv.setAnnotationItems(singleName,value.booleanValue());
      }
    }
  }

  // AnnotCapable
  public String[] getAnnotationGroups() {
    // Annotation queries report the primary port's view; with no primary port they return null.
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getAnnotationGroups();
    } 
    return null;
  }

  // AnnoCapable
  public String[] getAnnotationItems() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getAnnotationItems();
    } 
    return null;
  }

  // AnnoCapable
  public void setAnnotationGroup(String agName,boolean activate) {
    // Applies to every port, visible or hidden, then records the choice for ports made later.
    int len = getNumPorts();
    for (int i = 0; i < len; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.setAnnotationGroup(agName,activate);
    }

    annoState.setAnnotationGroup(agName,activate);
  }

  // AnnotCapable
  public void setAnnotationItems(String[] annoItems,boolean activate) {
    int len = getNumPorts();
    for (int i = 0; i < len; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.setAnnotationItems(annoItems,activate);
    }
    annoState.setAnnotationItems(annoItems,activate);
  }

  // AnnotCapable
  public void queryAnnotationItems(String[] annoItems,boolean[] queryRes) {
    // Every port receives the same queryRes array in turn, so the answers left are those the last
    // port writes.
    int len = getNumPorts();
    for (int i = 0; i < len; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.queryAnnotationItems(annoItems,queryRes);
    }
  }

  // AnnotCapable
  public boolean queryAnnotationItem(String aiName) {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.queryAnnotationItem(aiName);
    } 
    return false;
  }

  // AnnotCapable
  public String[] getAnnotationItems(String agName){
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getAnnotationItems(agName);
    } 
    return null;
  }

  public void setAnnotationColor(java.awt.Color c) {
    int nports = getNumPorts();
    for (int i = 0; i < nports; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.setAnnotationColor(c);
    }
    // Stored after pushing, so createChildPort gives new ports the same colour unless it is null.
    annotationColor = c;
  }

  public java.awt.Color getAnnotationColor() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getAnnotationColor();
    } 
    return null;
  }

  public void setAnnotationVisible(boolean annotVisible) {
    int nports = getNumPorts();
    for (int i = 0; i < nports; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.setAnnotationVisible(annotVisible);
    }
    this.annotVisible = annotVisible;
  }

  public boolean isAnnotationVisible() {
    return annotVisible;
  }

  public void setAnnotationGenerator(Class agClass,Properties props) {
    this.agClass = agClass;
    this.props = props;
    int len = getNumPorts();
    for (int i=0; i < len; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.setAnnotationGenerator(agClass, props);
    }
  }


  public XpAnnotationGenerator getAnnotationGenerator() {
    XpFrameVisualizer fv = getSelectedPort();
    // Falls back to port 0 when nothing is selected, so a generator is returned whenever any port
    // exists.
    if (fv  == null) {
      fv = getPort(0);
    }
    if (fv != null) {
      return fv.getAnnotationGenerator();
    } 
    return null;
  }

  public final int getSelectedSceneIndex() {
    return selSceneIdx;
  }

  // Compared by string value; any value other than the two known modes makes propagateROI() do
  // nothing.
  private String propagationMode = "PROPAGATION_MODE_FORWARD";

  public void setPropagationMode(String mode) {
    propagationMode = mode;
  }

  /**
   * Copies the measuring ROIs of the selected image to the images after it
   * (PROPAGATION_MODE_FORWARD) or to all the others (PROPAGATION_MODE_ALL).
   */
  public void propagateROI() {
    if ("PROPAGATION_MODE_ALL".equals(propagationMode)) {
      // Numbers are 1-based: ALL covers 1 to the scene count, FORWARD starts at the selected index
      // plus 2, the scene after it. With scene 3 selected and 10 scenes, FORWARD covers scenes 4
      // to 9 by index.
      propagateROI(1, getNumScenes());
    } else if ("PROPAGATION_MODE_FORWARD".equals(propagationMode)) {
      propagateROI(getSelectedSceneIndex() + 2, getNumScenes());
    }
  }

  /**
   * Copies the measuring ROIs (XpStatisticsRoi) of the selected image to the images numbered from
   * to (from 1), each copy measuring its own image.
   */
  public void propagateROI(int from, int to) {
    // Nothing happens when no scene has been selected.
    int sel = getSelectedSceneIndex();
    if (sel < 0) {
      return;
    }
    List rois = getScene(sel).getRois();
    // Converts the 1-based inclusive range to indexes and clamps it: from 2 to 4 visits indexes 1
    // to 3, and a to past the scene count stops at the last scene.
    for (int i = Math.max(1, from) - 1; i < Math.min(to, getNumScenes()); i++) {
      XpImageScene is = getScene(i);
      // The selected scene is skipped so its ROIs are not duplicated onto itself.
      for (int j = 0; i != sel && j < rois.size(); j++) {
        if (rois.get(j) instanceof XpStatisticsRoi) {
          // Only statistics ROIs are copied; each clone is bound to the target scene's frame and
          // left unselected.
          XpStatisticsRoi copy = (XpStatisticsRoi) ((XpStatisticsRoi) rois.get(j)).clone();
          copy.setImage(is.getFrame());
          copy.setSelected(false);
          is.add(copy);
        }
      }
    }
    refreshContents();
  }

  public final XpFrameVisualizer  getSelectedPort() {
    if (getNumPorts() > 0) {
      // With no primary port selPort is -1 and getPort returns null.
      return getPort(selPort);
    }
    return null;
  }
  
  private final int getSelectedPortIndex() {
    return selPort;
  }

  /**
   * Gets index of the primary selected scene.
   *
   * @return index of the primary selected scene
   */
  public final int getPrimarySelectedIndex() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      XpImageScene is = fv.getScene();
      return getSceneIndexAtPort(getSelectedPortIndex());
    }
    return -1;
  }

  // Writes through the primary port, or, if none, to the remembered primary scene, then spreads
  // the change and fires property events.
  public void setImageRenderAttributes(XpImageRenderAttributes attr) {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      fv.setImageRenderAttributes(attr);
    } else {
      int idx = getSelectedSceneIndex();
      XpImageScene is = getScene(idx);
      if (is != null) {
        is.setImageRenderAttributes(attr);
      }
    }
    updatePropRenderAttributes();
  }

  public XpImageRenderAttributes getImageRenderAttributes() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getImageRenderAttributes();
    } else {
      int idx = getSelectedSceneIndex();
      XpImageScene is = getScene(idx);
      if (is != null) {
        return is.getImageRenderAttributes();
      }
    }
    return null;
  }

  // Layer 0 is the base image; layer n reads list entry n-1. With 2 layers, layer 2 reads entry 1
  // and layer 3 returns null.
  public XpImagePixelAttributes getImagePixelAttributes(int layer) {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getImagePixelAttributes(layer);
    } else {
      int idx = getSelectedSceneIndex();
      XpImageScene is = getScene(idx);
      if (is != null) {
        if (layer == 0) { // base Image
            return is.getImageRenderAttributes().getImagePixelAttributes();
        } else {
            List layers = is.getImageLayers();
            if (layers != null) {
              int len = layers.size();
              if (layer <= len) {
                XpImageLayer img_layer = (XpImageLayer) layers.get(layer - 1);
                XpImagePixelAttributes ipa = img_layer.getImagePixelAttributes();
                return ipa;
              }
            }
        }

      }
    }
    return null;
  }



  public final void addPortControl(Class onPortComp,Object location) {
    // Stored so createChildPort adds the same control to future ports.
    opControlMap.put(onPortComp,location);
    Iterator i = getPorts();
    while (i.hasNext()) {
      Object o1 = i.next();
      if (o1 instanceof OnPortCapable) {
        OnPortCapable oplm = (OnPortCapable) o1;
        oplm.addPortControl(onPortComp,location);
      }
    }
  }

  public final void setOnPortLayoutManager(Class layoutMgrClass) {
    // Classes that are not LayoutManager implementations are ignored silently.
    if (LayoutManager.class.isAssignableFrom(layoutMgrClass)) {  
      this.layoutMgrClass = layoutMgrClass;
      Iterator i = getPorts();
      while (i.hasNext()) {
        Object o = i.next();
        if (o instanceof OnPortCapable) {
          OnPortCapable oplm = (OnPortCapable) o;
          oplm.setOnPortLayoutManager(layoutMgrClass);
        }
      }
    }
  }

  public final void removePortControl(Class onPortComp) {
    // Removed from the stored map too, so new ports no longer get the control.
    opControlMap.remove(onPortComp);
    Iterator i = getPorts();
    while (i.hasNext()) {
      Object o1 = i.next();
      if (o1 instanceof OnPortCapable) {
        OnPortCapable oplm = (OnPortCapable) o1;
        oplm.removePortControl(onPortComp);
      }
    }
  }

  // Spreads the primary port's attributes and reports what changed. Sync without sharing copies
  // them into every other selected scene; sharing needs no copy as the scenes hold one object;
  // with neither, nothing is refreshed. Changes are found by comparing against the oldIRA
  // snapshot: zoom 1.0 then 2.0 fires zoom once, and a repeated call fires nothing.
  public void updatePropRenderAttributes() {
    XpImageRenderAttributes ira = null;
    XpFrameVisualizer selFv = getSelectedPort();
    boolean change = false;
    if (isSyncRenderAttributes() && !isSharedRenderAttributes()) {
      change = false;
      if (selFv != null) {
        ira = selFv.getImageRenderAttributes();
      }
      if (ira != null) {
        XpImageScene selScene = selFv.getScene();
        int slen = getNumScenes();
        for (int i = 0; i < slen; i++) {
          XpImageScene is = getScene(i);
          int selected = is.getSelectedState();
          // The primary's own scene is skipped; secondary and primary states (above 0) both
          // receive the copy.
          if (is != selScene && selected > 0) {
            XpImageRenderAttributes attr = is.getImageRenderAttributes();
            attr.set(ira);
            is.setImageRenderAttributes(attr);
          }
        }
        change = true;
      }
    } else if (isSharedRenderAttributes()) {
      change = true;
    }

    // oldIRA is shared by the whole composite, so selecting a port with different pan, zoom or
    // window reports those differences on the next call.
    if (selFv != null) {
      ira = selFv.getImageRenderAttributes();
      double oldWMAX = oldIRA.getWindowMax();
      double oldWMIN = oldIRA.getWindowMin();
      double newWMAX = ira.getWindowMax();
      double newWMIN = ira.getWindowMin();
      if (oldIRA.getPanX() != ira.getPanX() ||
          oldIRA.getPanY() != ira.getPanY()) {
        firePropertyChange("pan", null,ira.getPan());
      }
      if (oldIRA.getZoom() != ira.getZoom()) {
        firePropertyChange("zoom",oldIRA.getZoom(),ira.getZoom());
      }
      if (oldWMAX != newWMAX) {
        firePropertyChange("winMax",oldWMAX,newWMAX);
      }
      if (oldWMIN != newWMIN) {
        firePropertyChange("winMin",oldWMIN,newWMIN);
      }
      // The snapshot is updated after the comparisons so the next call reports only later changes.
      oldIRA.set(ira);
    }

    if (change) {
      refreshImageRenderAttributes();
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }

  protected final void refreshImageRenderAttributes() {
    int np = getNumPorts();
    for (int i =  0; i < np; i++) {
      XpFrameVisualizer fv = getPort(i);
      if (fv != null) {
        fv.getMedicalImageVc().refreshImageRenderAttributes();
      }
    }
  }

  /**
   * Gets the number of components.  A component is a concept used in
   * AccessControl. The default implementation returns the number of
   * ports.
   *
   * @return number of components
   */
  public final int getNumComponents() {
    return getNumPorts();
  }

  /**
   * Gets the selected component.   
   *
   * @return index of the primary selected port
   */
  public final int getComponentSelection() {
    return selPort;
  }

  protected final void resetPortSelection() {
    int size = getNumPorts();
    for (int j = 0; j < size ; j++) {
      portSelectedState[j] = 0;
    }
    selPort = -1;
  }

  public final void setComponentSelection(int selection) {
    int idx = getComponentSelection();
    int size  = getNumPorts();
    // A negative selection different from the current one reaches setPortSelection, which clears
    // every selection.
    if (idx != selection && selection < size) {
      setPortSelection(selection,1,false);
    } else if (idx == selection) {
      // Reselecting the current port still notifies listeners; -99 as the old value keeps old and
      // new from being equal.
      firePropertyChange("ComponentSelection",-99,selection);
    }
  }

  /**
   * Gets the port at the given index.
   * <br>
   *
   * @param  selection index of the port
   */

  public final JComponent getViewportComponent(int selection) {
    JComponent comp = null;
    int size  = getNumPorts();
    if (selection >= 0 && selection < size) {
      comp = getPort(selection);
    }
    return comp;
  }


  // Zoom and the other single-value setters change the primary attributes in place and store them
  // back through setImageRenderAttributes, so propagation and events follow.
  public void setZoom(double zoom) {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) { 
      ira.setZoom(zoom);
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }


  // ZoomCapable
  public final double getZoom(){
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) {
      return ira.getZoom();
    }
    // 1 is reported when there are no attributes, meaning no port and no remembered scene.
    return 1; 
  }

  public void setRotate(double rotate) {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) { 
      // Angles are taken in degrees and stored in radians: 90 becomes about 1.5708, and getRotate
      // converts back.
      rotate = Math.toRadians(rotate); 
      ira.setAngle(rotate);
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }

  // RotateCapable
  public final double getRotate(){
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) {
      return Math.toDegrees(ira.getAngle());
    }
    return 0; 
  }

  // PanCapable
  public void setPan(double pan_x, double pan_y) {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) { 
      ira.setPan(pan_x,pan_y);
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }

  // PanCapable
  public void setPanY(double pan_y) {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) { 
      double pan_x = ira.getPanX();
      ira.setPan(pan_x,pan_y);
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }

  // PanCapable
  public final double getPanY() {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) {
      return ira.getPanY();
    }
    return 0; 
  }

  // PanCapable
  public void setPanX(double pan_x) {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) { 
      double pan_y = ira.getPanY();
      ira.setPan(pan_x,pan_y);
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }

  // PanCapable
  public final double getPanX() {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) {
      return ira.getPanX();
    }
    return 0; 
  }

  // FlipCapable
  public void flipVertical() {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) { 
      ira.getImageOrientation().flipVertical();
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }

  // FlipCapable
  public void flipHorizontal() {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) { 
      ira.getImageOrientation().flipHorizontal();
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
    }
  }

  // PanZoomCapable
  public void resetPanZoom() {
    // Resets the affine transform of every scene, not only selected ones, then propagates and
    // refreshes every port.
    int ns = getNumScenes();
    for (int i = 0; i < ns; i++) {
      XpImageScene is = getScene(i);
      XpImageRenderAttributes ira = is.getImageRenderAttributes();
      ira.resetAffine();
      is.setImageRenderAttributes(ira);
    }
    updatePropRenderAttributes();
    refreshImageRenderAttributes();
    if (isAutoRepaint()) {
      callRepaint();
    }
  }

  public void resetIRA() {
    // With shared attributes one reset covers all scenes created while sharing was on; otherwise
    // each scene resets its own.
    if (isSharedIRA) {
      sharedIRA.reset();
    } else {
      int ns = getNumScenes();
      for (int i = 0; i < ns; i++) {
        XpImageScene is = getScene(i);
        is.resetIRA();
      }
    }
    refreshImageRenderAttributes();
  }

// WindowLevelCapable interface
  public double[] getRange() {
    // Uses image 0's defaults, which must exist: width 400 and level 40 give the range -160 to
    // 240.
    XpImage img = getImageAt(0);
    double ww = img.getDefaultWindowWidth();
    double wl = img.getDefaultWindowLevel();
    return new double[]{wl-ww/2, wl+ww/2};
  }

  // Clamps both ends into the window limits, then applies the window only if min does not exceed
  // max. With limits 0 to 1000, a request of -50 to 1200 becomes 0 to 1000, giving width 1000 and
  // level 500. A request of 700 to 600 is dropped silently, with no event.
  private void setWinMinMax(int layer,double min, double max) {
    // Clamp min and max to the lower and upper limit as set up from
    // XpCompositePort and XpSingularPort.

    if (min < winLowerLimit) {
      min = winLowerLimit;
    }else if (min > winUpperLimit) {
      min = winUpperLimit;
    }
    if (max > winUpperLimit) {
      max = winUpperLimit;
    }else if (max < winLowerLimit) {
      max = winLowerLimit;
    }

    if (min >= winLowerLimit &&
        max <= winUpperLimit &&
        min <= max ) {

      double ww = max - min;
      double wl = (max + min)*.5;
      double oldMin = getWinMin();
      double oldMax = getWinMax();
      // Layer 0 changes the primary render attributes; other layers change the layer object of the
      // primary port (or port 0).
      if (layer == 0) { // base Image
          XpImageRenderAttributes ira = getImageRenderAttributes();
          if (ira != null) { 
            ira.setWindowing(ww,wl);
            setImageRenderAttributes(ira);
          }
      } else {
          setImageLayerWindowing(layer,ww,wl);
      }

      if (min != oldMin) {
        firePropertyChange("winMin",oldMin,min);
      }
      if (max != oldMax) {
        firePropertyChange("winMax",oldMax,max);
      }
      auto_repaint();
    }
  }
  public void setWinMinMax(double min, double max) {
    // The active layer is read from port 0, whichever port is primary.
    int layer = getImageLayer();
    setWinMinMax(layer,min,max);
  }

  // WindowLEvelCapable
  public double getWinMin(){
    int layer = getImageLayer();
    if (layer == 0) { // base Image
        XpImageRenderAttributes ira = getImageRenderAttributes();
        if (ira != null) { 
          return ira.getWindowMin();
        }
    } else {
        XpImageLayer il = getImageLayer(layer);
        if (il != null) {
          return il.getWindowMin();
        }
    }

    // Defaults of 0 here and 255 in getWinMax are returned when there is no port and no remembered
    // scene.
    return 0; 
  }

  // WindowLEvelCapable
  public void setWinMin(double min) {
    double max = getWinMax();
    setWinMinMax(min,max);
  }

  // WindowLEvelCapable
  public double getWinMax(){
    int layer = getImageLayer();
    if (layer == 0) { // base Image
        XpImageRenderAttributes ira = getImageRenderAttributes();
        if (ira != null) { 
          return ira.getWindowMax();
        }
    } else {
        XpImageLayer il = getImageLayer(layer);
        if (il != null) {
            return il.getWindowMax();
        }
    }
    return 255; 
  }

  // reset windowing level to default for all the multi-frame
  public void resetWindowing() {
      int ns = getNumScenes();
      for (int i = 0; i < ns; i++) {
          XpImageScene is = getScene(i);
          XpImage img = is.getFrame();
          if ( img != null ) {
              double ww = img.getDefaultWindowWidth();
              double wl = img.getDefaultWindowLevel();
              double min = wl-ww/2;
              double max = wl+ww/2;
              // clamp to the window limits
              if (min < winLowerLimit) {
                  min = winLowerLimit;
              }
              if (max > winUpperLimit) {
                  max = winUpperLimit;
              }
              ww = max - min;
              wl = (max + min)*.5;
              XpImageRenderAttributes ira = is.getImageRenderAttributes();
              ira.resetPixel(ww,wl);
              is.setImageRenderAttributes(ira);
          }
      }
      updatePropRenderAttributes();
      refreshImageRenderAttributes();
  }

  public void setWinMax(double max) {
    double min = getWinMin();
    setWinMinMax(min,max);
  }

  public void setWindowing(double width, double level){
    // Width and level become a min/max pair: width 400 at level 40 gives -160 to 240.
    double min = level - width/2;
    double max = level + width/2;
    setWinMinMax(min,max);
  }

  public void setWindowing(int layer,double width, double level){
    double min = level - width/2;
    double max = level + width/2;
    setWinMinMax(layer,min,max);
  }

  public void setVideoInverted(int layer,boolean inverted){
    // The old value is read before the change so the videoInverted event carries both states.
    boolean old_inverted = isVideoInverted();
    if (layer == 0) { // base Image
        XpImageRenderAttributes ira = getImageRenderAttributes();
        if (ira != null) {
          ira.setVideoInverted(inverted);
          setImageRenderAttributes(ira);
        }
    } else {
        setImageLayerVideoInverted(layer,inverted);
    }
    firePropertyChange("videoInverted",old_inverted,inverted);
    auto_repaint();
  }
  public void setVideoInverted(boolean inverted){
    int layer = getImageLayer();
    setVideoInverted(layer,inverted);
  }

  /*
   * user may change the maximum window level
   * add this setting to restrict window level
   */
  public void setWinUpperLimit(double wuLimit) {
    // A limit below the current lower limit is ignored; otherwise the current window max is pulled
    // down if needed and every port receives the new limit.
    if ( wuLimit >= winLowerLimit ) {
      winUpperLimit = wuLimit;
      double max = getWinMax();
      if ( max > winUpperLimit ) {
	setWinMax(winUpperLimit);
      }
      int nports = getNumPorts();
      for (int i=0; i < nports; i++) {
        XpSingularPort sp = (XpSingularPort)getPort(i);
        sp.setWinUpperLimit(wuLimit);
      }
    }
  }

  public double getWinUpperLimit()
  {
    return winUpperLimit;
  }

  /*
   * user may change the minimum window level
   * add this setting to restrict window level
   */
  public void setWinLowerLimit(double wlLimit) {
    // A limit above the current upper limit is ignored; otherwise the current window min is raised
    // if needed and every port receives the new limit.
    if ( wlLimit <= winUpperLimit ) {
      winLowerLimit = wlLimit;
      double min = getWinMin();
      if ( min < winLowerLimit ) {
	setWinMin(winLowerLimit);
      }
      int nports = getNumPorts();
      for (int i=0; i < nports; i++) {
        XpSingularPort sp = (XpSingularPort)getPort(i);
        sp.setWinLowerLimit(wlLimit);
      }
    }
  }

  public double getWinLowerLimit()
  {
    return winLowerLimit;
  }

  public boolean isVideoInverted(){
    int layer = getImageLayer();
    if (layer == 0) { // base Image
        XpImageRenderAttributes ira = getImageRenderAttributes();
        if (ira != null) { 
          return ira.isVideoInverted();
        }
      
    } else {
        XpImageLayer il = getImageLayer(layer);
        if (il != null) {
          return il.isVideoInverted();
        }

    }
    return false; 
  }

  public final Shape getClipShape() {
    // Read back from the primary port's component rather than the stored field, so it is null when
    // no port is selected.
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getMedicalImageVc().getClipShape();
    }
    return null;
  }

    public final void setImageClip(Shape s) {
    // Stored so createChildPort applies the same image clip to ports made later.
    this.imageClipShape = s;
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.getMedicalImageVc().setImageClip(s);
    }
  }

  public final Shape getImageClip() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getMedicalImageVc().getImageClip();
    }
    return null;
  }

  public final void setClipShape(Shape clipShape) {
    this.clipShape = clipShape;
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      XpFrameVisualizer fv = getPort(i);
      fv.getMedicalImageVc().setClipShape(clipShape);
    }
  }

  /**
   * Sets whether to fit the image to the viewport .
   *
   * @param fToViewport
   */
  public final void setFitToViewport(boolean fToViewport) {
    // Only a real change is pushed to the ports.
    if (this.fitToViewport != fToViewport) {
      this.fitToViewport = fToViewport;
      int len = getNumPorts();
      for (int i = 0; i < len ; i++) {
        XpFrameVisualizer fv = getPort(i);
        fv.setFitToViewport(this.fitToViewport);
      }
    }
  }

  /**
   * Gets value indicating whether to fit the image to the viewport .
   *
   * @return whether to fit the image to the viewport 
   */
  public final boolean getFitToViewport() {
    return fitToViewport;
  }

  public final void setClipGraphics(boolean clipGraphics) {
    if (this.clipGraphics != clipGraphics) {
      this.clipGraphics = clipGraphics;
      int len = getNumPorts();
      for (int i = 0; i < len ; i++) {
        XpFrameVisualizer fv = getPort(i);
        fv.setClipGraphics(clipGraphics);
      }
    }
  }

  public final boolean isClipGraphics() {
    return clipGraphics;
  }

  //ActiveAnnotationCapable

  public String[] getAnnotationSegments() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getAnnotationSegments();
    }
    return null;
  } 


    /**
     * <br/>
     * @param annotSegment name of the annotation segment to add listener
     * @param mil the listener for the given annotation segment
     */
    public void setActiveAnnotationListener(String annotSegment,MouseInputListener mil) {
      // Null segment names are ignored; the listener is stored with a null tooltip for replay on
      // new ports.
      if (annotSegment != null ) {
        int len = getNumPorts();
        for (int i = 0; i < len ; i++) {
          XpFrameVisualizer fv = getPort(i);
          fv.setActiveAnnotationListener(annotSegment,mil);
        }
        List l = new ArrayList();
        l.add(mil);
        l.add(null);
        activeAnnotation.put(annotSegment,l);
      }
    }

    /**
     * <br/>
     * @param annotSegment name of the annotation segment to add listener
     * @param mil the listener for the given annotation segment
     * @param tooltip the tooltip to set for the listener
     */

    public void setActiveAnnotationListener(String annotSegment,
                                            MouseInputListener mil,String tooltip) {

      // The latest listener and tooltip for a segment replace any earlier pair, both on ports and
      // in the replay map.
      if (annotSegment != null ) {
        int len = getNumPorts();
        for (int i = 0; i < len ; i++) {
          XpFrameVisualizer fv = getPort(i);
          fv.setActiveAnnotationListener(annotSegment,mil,tooltip);
        }
        List l = new ArrayList();
        l.add(mil);
        l.add(tooltip);
        activeAnnotation.put(annotSegment,l);
      }
    }


    /**
     * <br/>
     * @param annotSegment name of the annotation segment to add listener
     */

    public void clearActiveAnnotationListener(String annotSegment) {
      // Also forgets the segment so ports made later do not receive it.
      if (annotSegment != null ) {
        int len = getNumPorts();
        for (int i = 0; i < len ; i++) {
          XpFrameVisualizer fv = getPort(i);
          fv.clearActiveAnnotationListener(annotSegment);
        }
        activeAnnotation.remove(annotSegment);
      }
    }

    public void clearActiveAnnotationListeners() {
      int len = getNumPorts();
      for (int i = 0; i < len ; i++) {
        XpFrameVisualizer fv = getPort(i);
        fv.clearActiveAnnotationListeners();
      }
      activeAnnotation.clear();
    }

// RoiCapable support

  public void add(RoiActor m) {
    // Ignored during cine; the ROI goes to the primary port's scene, or port 0's when nothing is
    // selected.
    if (getCine()) {
      return;
    }
    XpFrameVisualizer fv = getSelectedPort();
    if (fv == null) {
      fv = getPort(0);
    }
    if (fv != null) { 
      fv.add(m);
      fv.repaint();
    }
  }

  /**
   * Removes ROI from scene. Scans all ports for the actor.
   *
   * @param ra RoiActor to remove
   * @return True if removed, false otherwise
   */
  public boolean remove(RoiActor ra) {
    // Ports are searched first so a visible scene is resynced and repainted; scenes not on any
    // port are then searched without a repaint.
    int nPorts = getNumPorts();
    for (int i = 0; i < nPorts; i++) {
      XpFrameVisualizer fv = getPort(i);
      if (fv != null) {
        XpImageScene is = fv.getScene();
        if (is != null && is.remove(ra)) {
          fv.syncScene();
          fv.repaint();
          return true;
        }
      }
    }
    int nScenes = getNumScenes();
    for (int i = 0; i < nScenes; i++) {
      XpImageScene is = getScene(i);
      if (is != null && is.remove(ra)) {
        return true;
      }
    }
    return false;
  }

  public final List getRois() {
    XpFrameVisualizer fv = getSelectedPort();
    // With no primary port, port 0's scene is used; null when that port shows no scene.
    if (fv == null) {
      fv = getPort(0);
    }
    if (fv != null) {
      XpImageScene scene = fv.getScene();
      if (scene != null) {
        return scene.getRois();
      }
    }
    return null;
  }

  public final RoiActor  getRoi() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv == null) {
      fv = getPort(0);
    }
    if (fv != null) {
        XpImageScene scene = fv.getScene();
        if (scene != null) {
          return scene.getRoi();
        }
      }
    return null;
    }

// UserAnnoCapable support

  public void add(XpUserAnnotationModel m) {
    // Same rules as adding a ROI: ignored during cine, primary port first, else port 0.
    if (getCine()) {
      return;
    }
    XpFrameVisualizer fv = getSelectedPort();
    if (fv == null) {
      fv = getPort(0);
    }
    if (fv != null) { 
      fv.add(m);
      fv.repaint();
    }
  }

  // UserAnnoCapable
  public boolean remove(XpUserAnnotationModel m) {
    // Searches visible ports first, then every scene, and stops at the first removal.
    int nPorts = getNumPorts();
    for (int i = 0; i < nPorts; i++) {
      XpFrameVisualizer fv = getPort(i);
      if (fv != null) {
        XpImageScene is = fv.getScene();
        if (is != null && is.remove(m)) {
          fv.syncScene();
          fv.repaint();
          return true;
        }
      }
    }
    int nScenes = getNumScenes();
    for (int i = 0; i < nScenes; i++) {
      XpImageScene is = getScene(i);
      if (is != null && is.remove(m)) {
        return true;
      }
    }
    return false;
  }

  public final List getUserAnnos() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv == null) {
      fv = getPort(0);
    }
    if (fv != null) {
      XpImageScene scene = fv.getScene();
      if (scene != null) {
        return scene.getUserAnnos();
      }
    }
    return null;
  }
// End of ROI and User annotation support

// ComponentCapable support
  public final ComponentCreator getComponentCreator() {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv != null) {
      return fv.getComponentCreator();
    }
    return null;
  }

  public final void setComponentCreator(ComponentCreator rc) {
    // Ignored during cine; pushed only to ports that exist now.
    if (getCine()) {
      return;
    }
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
    XpFrameVisualizer fv = getPort(i);
      fv.setComponentCreator(rc);
    }
  }

// End Of ComponentCapable Support

// ImageOpCapable
  public final void addImageOp(XpImageOp imageOp) {
    // Added to the primary attributes and propagated; no event fires when there is no attributes
    // object.
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) {
      ira.addImageOperation(imageOp);
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
      firePropertyChange("IMAGEOP_ADDED", null, imageOp);
    }
 }

  public final List getImageOps() {
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) {
      return ira.getImageOperations();
    }
    return null;
  }

  public final void clearImageOps() {
    // Clears only the primary attributes, then propagates like any other attribute change.
    XpImageRenderAttributes ira = getImageRenderAttributes();
    if (ira != null) {
      ira.clearImageOperations();
      setImageRenderAttributes(ira);
      if (isAutoRepaint()) {
        callRepaint();
      }
      firePropertyChange("IMAGEOPS_CLEARED", null, this);
    }
  }

  public final void setColorMap(int[] cMap) {
    // Applies to the layer currently selected on port 0.
    int layer = getImageLayer();
    setColorMap(layer,cMap);
  }
  
  public final void setColorMap(int layer,int[] cMap) {
    int[] oldMap = null;
    // For the base layer the table is wrapped in a colour model; a null table removes the colour
    // model and clears the stored table.
    if (layer == 0) {
       IndexColorModel colorModel = null;
       if (cMap != null) {
         colorModel = new JamiIndexColorModel(cMap);
       }
       oldMap = this.colorMap;
       this.colorMap = cMap;
       XpImageRenderAttributes ira = getImageRenderAttributes();
       if (ira != null) {
         ira.setColormap(colorModel);
         setImageRenderAttributes(ira);
       }

    } else {
        XpImageLayer il = getImageLayer(layer);
        if (il != null) {
          oldMap = il.getColorMapTable();
        }
        // For other layers the old table is read from the primary port's layer before it is
        // replaced.
        setImageLayerColorMap(layer,cMap);
    }
    auto_repaint();
    // Fired on every call, with the old and new tables as values.
    firePropertyChange("COLOR_MAP",oldMap,cMap);
  }

  public final int[] getColorMap() {
    int layer = getImageLayer();
    if (layer == 0) {
      return colorMap;
    } else {
        XpImageLayer il = getImageLayer(layer);
        if (il != null) {
          return il.getColorMapTable();
        }
    }
    return null;
  }

// End of Color Map Support

// ViewportManager support

  public final XpViewportManager getViewportManager() {
    return vpManager;
  }

  public final void setViewportManager(XpViewportManager vm) {
    // Existing ports get the callback now; createChildPort calls it for later ports.
    this.vpManager = vm;
    if (vm != null) {
      for (int i = 0; i < portList.size() ; i++) {
          XpFrameVisualizer fv = (XpFrameVisualizer) portList.get(i);
          vm.createViewportCB(fv);
      }
    }
  }
  // End of ViewportManager Support

  /**
   * Compares two scene indices by their frames using the sort comparator.
   * Once sorted, the XpCompositePort renders its scenes in the sorted order
   * when laid out again.
   *
   **/
  private class PortComparator  implements Comparator {
    public int compare(Object o1, Object o2) {
      Integer idx1 = (Integer)o1;
      Integer idx2 = (Integer)o2;
      XpImageScene s1 = (XpImageScene) sceneList.get(idx1);
      XpImageScene s2 = (XpImageScene) sceneList.get(idx2);
      XpImage img1 = s1.getFrame();
      XpImage img2 = s2.getFrame();
      // sortComparator must be set; syncComparator only uses this comparator when it is.
      return sortComparator.compare(img1,img2);
    }
  }

  public void setComparator(Comparator comparator) {
      sortComparator = comparator;
      syncComparator();
  }
  public Comparator getComparator() {
    return sortComparator;
  }
  // Rebuilds sortMap from the current comparator and relays out. Frames with keys 30, 10 and 20 at
  // indexes 0 to 2 give sortMap [1,2,0]. Arrays.sort on objects is stable, so equal frames keep
  // their list order.
  public void syncComparator() {
    if (sortComparator != null) {
      int len = getNumScenes();
      sortMap = new Integer[len];
      for (int i = 0; i < len ; i++) {
          sortMap[i] = new Integer(i);
      }
      Arrays.sort(sortMap,pComparator);
    } else {
    // Without a comparator getScene uses sceneList order directly.
    sortMap = null;
    }

    layoutImages();
  }

// End Comparable Support

  public final void setDebug(boolean dbg) {
    debug = dbg;
  }

  public final Border getPrimaryBorder() {
    return primaryBorder;
  }

  /**
   * Sets the border used to indicate that the port is selected (primary).
   * The default value is PRIMARY_SELECTION.
   *
   * @param bd the border used to indicate that the port is primary selected.
   */
  public final void setPrimaryBorder(Border bd) {
    // Pushed to every port, then syncPorts lays out and repaints so the border shows.
    primaryBorder = bd;
    for (int i =0; i < getNumPorts(); i++) {
      getPort(i).setPrimaryBorder(primaryBorder);
    } 
    syncPorts();
  }

  public final Border getSecondaryBorder() {
    return secondaryBorder;
  }

  /**
   * Sets the border used to indicate that the port is selected (secondary).
   * The default value is SECONDARY_SELECTION.
   *
   * @param bd the border used to indicate that the port is secondary selected.
   */
  public final void setSecondaryBorder(Border bd) {
    // Pushed to every port, then syncPorts lays out and repaints so the border shows.
    secondaryBorder = bd;
    for (int i =0; i < getNumPorts(); i++) {
      getPort(i).setSecondaryBorder(secondaryBorder);
    } 
    syncPorts();
  }

  // Disposes every port, hidden ones included.
  public void dispose() {
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      XpViewport vp = getPort(i);
      vp.dispose();
    }
  }

  public final boolean isAnnotationTooltip(){
      return annotTooltip;
  }

  public final void setAnnotationTooltip(boolean annotTooltip){
    this.annotTooltip = annotTooltip;
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
        XpSingularPort sp = (XpSingularPort) getPort(i);
        sp.setAnnotationTooltip(annotTooltip);
    }
  }

  public final Object getInterpolationHint(){
     return interpolationHint;
  }

  public final void setInterpolationHint(Object interpolationHint){
    // Only the three standard interpolation values are accepted, compared by identity; anything
    // else is ignored.
    if (interpolationHint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
   		|| interpolationHint == RenderingHints.VALUE_INTERPOLATION_BILINEAR
   		|| interpolationHint == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
      this.interpolationHint = interpolationHint;
      int len = getNumPorts();
      for (int i = 0; i < len ; i++) {
        XpSingularPort sp = (XpSingularPort) getPort(i);
        sp.setInterpolationHint(interpolationHint);
      }
    }
  }

  public final void setCineQuality(Object cineQuality) {
    // Same accepted values as setInterpolationHint; used in place of the normal hint while cine
    // runs.
    if (cineQuality == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
   		|| cineQuality == RenderingHints.VALUE_INTERPOLATION_BILINEAR
   		|| cineQuality == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
      this.cineQuality = cineQuality;
    }
  }

  public final Object getCineQuality() {
      return cineQuality;
  }

  /**
   * Checks if the viewports in the XpCompositePort are constrained to be squares.
   *
   * @return true if viewports are constrained to be squares; false otherwise
   */
  public final boolean isSquareViewports() {
    return gridLayout.isSquareComponents();
  }

  /**
   * Sets if the viewports in the XpCompositePort are constrained to be squares.
   *
   * @param squareViewports true implies viewports must be square
   */
  public final void setSquareViewports(boolean squareViewports) {
    // Only a real change triggers the relayout and repaint.
    boolean old = isSquareViewports();
    if (old != squareViewports) {
      gridLayout.setSquareComponents(squareViewports);
      invalidate();
      validate();
      repaint();
    }
  }

  // FramePositioningCapable, KeyActionHandler methods
  public final void forward(int n) {
    // The offset stops at the last frame: with 10 frames, offset 8 forward 4 gives 9.
    int offset = getOffset();
    int nFrames = getMaxFrame();
    offset += n;
    offset = (offset >= nFrames ? nFrames - 1 : offset);
    setOffset(offset);
    repaint();
  }
  
  public final void back(int n) {
    // The offset stops at 0: offset 2 back 5 gives 0.
    int offset = getOffset() - n;
    int nFrames = getMaxFrame();
    offset = (offset < 0 ? 0 : offset);
    setOffset(offset);
    repaint();
  }

  public void pageDown() {
    // A page is one grid's worth of frames: a 2 by 3 grid moves 6.
    int nshown = getRows()* getCols();
    forward(nshown);
  }

  public void pageUp() {
    int nshown = getRows()* getCols();
    back(nshown);
  }

  public String getRendererType() {
    return rendererType;
  }

  protected static class PortMouseListener extends MouseAdapter {
    public void mousePressed (MouseEvent me) {
      // The event source must be a JComponent; a press gives it keyboard focus so paging keys
      // reach it.
      JComponent jc = (JComponent) me.getSource();
      jc.requestFocus();
    }

  }

  // FrameCapable
  public  final XpImage getFrame() {
    // The frame at the current frame index, or null when that index is out of range.
    int size   = getNumFrames();
    int index  = getFrameIndex();
    XpImage img = null;
    if ( index >= 0 && index < size ){
       img = getFrame(index);
    }
    return img;
  }

  public final XpImage getFrame(int idx) {
    return getImageAt(idx);
  }

  // MedicalImageCapable
  public XpImage getImageAt(int idx) {
    // idx is a sorted position, read through getScene.
    if (idx >= 0 && idx < getNumScenes()) {
      return getScene(idx).getFrame();
    }
    return null;
  }

  // Always the original images in insertion order, ignoring sorting and any multi-image operation
  // output.
  public final XpMedicalImage[] getImages() {
    int len = orgSceneList.size();
    XpMedicalImage[] imgs = new XpMedicalImage[len];
    for (int i = 0; i < len ; i++) {
      imgs[i] = (XpMedicalImage) ((XpImageScene)
                                  orgSceneList.get(i)).getFrame();
    }
    return imgs;
  }

  public final int getNumberMedicalImages() {
    return orgSceneList.size();
  }

  // Uses the frame at sorted position 0; with no scenes the shared attributes are left as they
  // are.
  protected void defaultSharedIRA() {
    // Default level and width to that of first image retrieved
    XpImage img = getFrame(0);
    if (img != null) {
      double ww = img.getDefaultWindowWidth();
      double wl = img.getDefaultWindowLevel();
      resetSharedIRA(ww,wl);
    } 
  }

  // Subclass hook that updates the ports after the scene list changes; called after adds and on
  // loading a multi-image operation.
  protected abstract void sync();

  public final void setMultiImageOp(XpMultiImageOp multiImageOp) {
    // Ignored during cine or when the same operation is set again; the old operation's sync
    // listener is removed first.
    if (getCine()) {
      return;
    }
    if (this.mio == multiImageOp) {
      return;
    }
    if (this.mio != null) {
      this.mio.removePropertyChangeListener("MULTI_IMAGE_OP_SYNC",miopSyncPCL);
    }
    this.mio = multiImageOp;
    loadMultiImageOp();
    if (this.mio  != null) {
      this.mio.addPropertyChangeListener("MULTI_IMAGE_OP_SYNC",miopSyncPCL);
    }
  }

  // Rebuilds sceneList, resets shared attributes to the first frame's window, lets the subclass
  // sync, reinstalls the grid layout and selects port 0.
  private void loadMultiImageOp() { 

    if ( mio != null ) {
      setupMultiImageOp();
    } else {
      sceneList = orgSceneList;
    }
    defaultSharedIRA();
    sync();
    setLayout(gridLayout);
    setComponentSelection(0); //Select a scene
  }

  public final XpMultiImageOp getMultiImageOp() {
    return mio;
  }

  // Called on operation sync: the original images are passed back through setImages, which feeds
  // them into the operation again. This also resets sorting, colour map and annotation state;
  // nothing happens without images or an operation.
  public void refresh(){
    XpMedicalImage[] images = getImages();
    if (images.length > 0) {
      XpMultiImageOp mio = getMultiImageOp();
      if (mio != null) {
        setImages(images);
      }
    }
  }

  private XpImageScene createScene(XpImage img) {
    XpImageScene is = null;
    // In shared mode the new scene is given the shared attributes object rather than its own.
    if (isSharedRenderAttributes()) {
      is = new XpImageScene(img,getSharedIRA());
    } else {
      is = new XpImageScene(img);
    }
    is.addPropertyChangeListener("COMPONENT_ADDED",componentPCL);
    is.addPropertyChangeListener("COMPONENT_REMOVED",componentPCL);
    return is;
  }

  private List createScenes(XpImage[] imgs) {
    int len = 0;
    // A null array gives an empty scene list.
    if (imgs != null) {
      len = imgs.length;
    }
    List scenes = new ArrayList();
    for (int i = 0; i < len ; i++) {
      XpImageScene is = createScene(imgs[i]);
      scenes.add(i,is);
    }
    return scenes;
  }

  private void setupMultiImageOp() {
    // The operation receives the original images; its output frame count, which may differ from
    // the input count, sets the number of scenes.
    mio.setFrames(getImages());
    XpImage[] miopImages = createMultiImageOpImages();
    sceneList = createScenes(miopImages);
  }

  private XpImage[] createMultiImageOpImages() {
    int numFrames = mio.getNumFrames();
    XpImage[] miopImages = new XpImage[numFrames];
    for (int i = 0; i < numFrames; i++) {
      // Each output frame is a MultiImageOpImage bound to the operation and its frame index.
      miopImages[i] = new MultiImageOpImage(mio, i);
    }
    return miopImages;
  }

  protected final XpDicomObject getDicomSource(int idx) {
    // With an operation, the index is interpreted by the operation; otherwise it is a sorted scene
    // position.
    if (mio != null) {
      return mio.getDicomSource(idx);
    }
    if (idx >= 0 && idx < getNumScenes()) {
      return (XpMedicalImage) getScene(idx).getFrame();
    }
    return null;
  }

  // CineCapable
  public void setCine(boolean cine) {
    // Starting saves the interpolation hint, switches to cineQuality, turns off borders and
    // auto-repaint, and starts the projector. Any call with false restores the saved hint, which
    // is bilinear if cine never ran, stops the projector and repaints. The Cine event fires on
    // every call.
    boolean prevCine = getCine();
    this.cineOn = cine; 
    if (!prevCine &&  cine ) {
      setAutoRepaint(false); 
      prevInterpolationHint = getInterpolationHint();
      setInterpolationHint(cineQuality);
      enableDrawBorder(false);
      projector.setCineRate(getCineRate());
      projector.start();
    } 
    if (!cine) {
      setInterpolationHint(prevInterpolationHint);
      projector.stopProjection();
      enableDrawBorder(true);
      setAutoRepaint(true); 
      repaint();
    }
    firePropertyChange("Cine" ,prevCine, cine);
  }


  // CineCapable
  public boolean getCine() {
    return cineOn;
  }

  // CineCapable
  public void setCineRate(int rate) {
      // An unchanged rate fires no event.
      int oldRate = getCineRate();
      if (rate == oldRate) {
          return;
      }
      this.cineRate = rate;
      if (projector != null ) {
        projector.setCineRate(rate);
      }
      firePropertyChange("CineRate" ,oldRate, rate);
  }

  // CineCapable
  public int getCineRate() {
      return cineRate;
  }

  public void setOffset(int offset) {
     setFrameIndex(offset);
  }

  public void setEndOffset(int offset) {
    // Accepted only from startOffset to the last frame: with start 2 and 10 frames, 1 and 10 are
    // rejected and 9 is accepted.
    int len = getMaxFrame();
    if (offset >= 0 && offset >= startOffset && offset < len) {
      endOffset = offset ;
    }
  }

  public int getEndOffset() {
    return endOffset;
  }

  public void setStartOffset(int offset) {
    // Accepted only from 0 to endOffset and below the frame count; both start at 0, so the end
    // must be raised before the start can move.
    int len = getMaxFrame();
    if (offset >= 0 && offset <= endOffset && offset < len) {
      startOffset = offset ;
    }
  }

  public int getStartOffset() {
    return startOffset;
  }

  public int getOffset() {
    return  getFrameIndex();
  }

  public int getMaxFrame () {
    return getNumFrames();
  }

  public final int getNumberShown() {
    // With a 2 by 2 grid and 6 ports, 4 are shown; with fewer ports than grid cells the port count
    // wins.
    int nc = getNumComponents();
    int rc = getRows()* getCols();
    return Math.min(nc,rc);
  }

  public int getCineSkip() {
    return cineSkip;
  }

  public void setCineSkip(int cineSkip) {
    this.cineSkip = cineSkip;
  }

  public final void setCineMode(int cineMode) {
      if (cineMode != this.cineMode) {
        int old = this.cineMode;
        this.cineMode = cineMode;
        firePropertyChange("CineMode" ,old, cineMode);
    }
  }

  public final int getCineMode() {
      return cineMode;
  }

  private void enableDrawBorder(boolean drawBorder) {
      // Each port is told to refresh its selection so the border change shows at once.
      int n = getNumPorts();
      for (int i = 0; i < n; i++) {
        XpFrameVisualizer fv = getPort(i);
        fv.setDrawBorder(drawBorder);
        fv.refreshSelection(); 
      }
  }

  // XpCapable
  public Capable getCapable(String capableIFName) {
      // FusionCapable is offered only when port 0's image component supports fusion; other names,
      // and unknown class names, go to the superclass.
      try {
      Class cl = Class.forName(capableIFName);
      if (cl == FusionCapable.class) {
        XpFrameVisualizer fv = getPort(0);
        if (fv.getMedicalImageVc().getImageVc().isFusionCapable()) {
          return this;
        }
      }
      } catch(ClassNotFoundException ex) { }
      return super.getCapable(capableIFName);
  }

  // Pages the composite from any port's image component using the wheel and the paging keys, if
  // the matching paging flags are on.
  protected static class KeyboardWheelManager extends KeyAdapter implements MouseWheelListener {
    private XpCompositePort vp = null;
    /**
     * Read once when the class initialises; a non-integer property value makes that initialisation
     * fail with NumberFormatException.
     */
    private static final int UNITS =  Integer.
                                      parseInt(XpPropertiesManager.
                                               getProperty("jami.mousewheel.scrollunits",
                                                           "1"));
    public KeyboardWheelManager(XpCompositePort vp) {
      this.vp = vp;
    }

    public void mouseWheelMoved(MouseWheelEvent mwe) {
      if (vp.isMouseWheelPaging()) {
        // Only the sign is used: any forward wheel event moves UNITS frames, however far the wheel
        // turned.
        int units = mwe.getUnitsToScroll();
        if (units > 0) {
          vp.forward(UNITS);
        } 
        if (units < 0) {
          vp.back(UNITS);
        }

      }
    }

    public void keyPressed (KeyEvent ke) {
      int key = ke.getKeyCode();
      if (vp.isKeyboardPaging()) {
        int nshown = vp.getRows()* vp.getCols();
        if (key == ke.VK_PAGE_DOWN) {
          vp.pageDown();
        } else if (key == ke.VK_PAGE_UP) {
          vp.pageUp();
        } else if(key == ke.VK_HOME) {
          vp.setOffset(0);
          vp.repaint();
        } else if(key == ke.VK_END) {
          // End goes to the last frame, or 0 when there are no frames.
          int nFrames = vp.getMaxFrame(); 
          int idx = nFrames - 1;
          vp.setOffset(idx < 0 ? 0 : idx);
          vp.repaint();
        } else if (key == ke.VK_RIGHT) {
          vp.forward(1);
        } else if (key == ke.VK_LEFT) {
          vp.back(1);
        }
      }
    }
  }

  // Recorded so getKeyListeners reports it and createChildPort adds it to future ports; it also
  // goes to the composite and every existing port.
  public synchronized void addKeyListener(KeyListener l) {
    super.addKeyListener(l); 
    kbListeners.add(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.addKeyListener(l);
    }
  }

  // Recorded so getMouseListeners reports it and createChildPort adds it to future ports; it also
  // goes to the composite and every existing port.
  public synchronized void addMouseListener(MouseListener l) {
    super.addMouseListener(l); 
    mListeners.add(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.addMouseListener(l);
    }
  }

  public synchronized void addMouseMotionListener(MouseMotionListener l) {
    super.addMouseMotionListener(l); 
    mmListeners.add(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.addMouseMotionListener(l);
    }
  }

  public synchronized void addMouseWheelListener(MouseWheelListener l) {
    super.addMouseWheelListener(l); 
    mwListeners.add(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.addMouseWheelListener(l);
    }
  }

  public synchronized void removeKeyListener(KeyListener l) {
    // Removed from the composite, the record and every port, so later ports no longer get it
    // either.
    super.removeKeyListener(l); 
    kbListeners.remove(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.removeKeyListener(l);
    }
  }

  public synchronized void removeMouseListener(MouseListener l) {
    super.removeMouseListener(l); 
    mListeners.remove(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.removeMouseListener(l);
    }
  }

  public synchronized void removeMouseMotionListener(MouseMotionListener l) {
    super.removeMouseMotionListener(l); 
    mmListeners.remove(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.removeMouseMotionListener(l);
    }
  }

  public synchronized void removeMouseWheelListener(MouseWheelListener l) {
    super.removeMouseWheelListener(l); 
    mwListeners.remove(l);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      JComponent port = getPort(i);
      port.removeMouseWheelListener(l);
    }
  }

  // Reports only listeners added through these overrides, as copies, not those Swing holds for
  // this component.
  public synchronized KeyListener[] getKeyListeners() {
    int size = kbListeners.size();
    KeyListener[] l  = new KeyListener[size];
    for (int i = 0; i < size ; i++) {
      l[i] =  (KeyListener)  kbListeners.get(i);
    }
    return l;
  }

  public synchronized MouseListener[] getMouseListeners() {
    int size = mListeners.size();
    MouseListener[] l  = new MouseListener[size];
    for (int i = 0; i < size ; i++) {
      l[i] =  (MouseListener)  mListeners.get(i);
    }
    return l;
  }

  public synchronized MouseMotionListener[] getMouseMotionListeners() {
    int size = mmListeners.size();
    MouseMotionListener[] l  = new MouseMotionListener[size];
    for (int i = 0; i < size ; i++) {
      l[i] =  (MouseMotionListener)  mmListeners.get(i);
    }
    return l;
  }

  public synchronized MouseWheelListener[] getMouseWheelListeners() {
    int size = mwListeners.size();
    MouseWheelListener[] l  = new MouseWheelListener[size];
    for (int i = 0; i < size ; i++) {
      l[i] =  (MouseWheelListener)  mwListeners.get(i);
    }
    return l;
  }

  // ImageLayerCapable
  protected void setImageLayerWindowing(int layer,double ww, double wl) {
      XpFrameVisualizer fv = getSelectedPort();
      if (fv == null) {
          fv = getPort(0);
      }
      if (fv != null) {
        XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
        List l = ivc.getImageLayers();
        if (l != null) {
          XpImageLayer il = (XpImageLayer) l.get(layer - 1);
          il.setWindowing(ww, wl);
        }
      }
  }

  protected void setImageLayerVideoInverted(int layer,boolean ivvideo) {
      XpFrameVisualizer fv = getSelectedPort();
      if (fv == null) {
          fv = getPort(0);
      }
      if (fv != null) {
        XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
        List l = ivc.getImageLayers();
        if (l != null) {
            XpImageLayer il = (XpImageLayer) l.get(layer - 1);
            il.setVideoInverted(ivvideo);
        }
      }
  }

  protected void setImageLayerColorMap(int layer, int[] cmap) {
      XpFrameVisualizer fv = getSelectedPort();
      if (fv == null) {
          fv = getPort(0);
      }
      if (fv != null) {
        XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
        List l = ivc.getImageLayers();
        if (l != null) {
          XpImageLayer il = (XpImageLayer) l.get(layer - 1);
          il.setColorMap(cmap);
        }
      }
  }

  protected void resetImageLayerWindowing(int layer)
  {
      XpFrameVisualizer fv = getSelectedPort();
      if (fv == null) {
          fv = getPort(0);
      }
      if (fv != null) {
        XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
        List l = ivc.getImageLayers();
        if (l != null) {
          XpImageLayer il = (XpImageLayer) l.get(layer - 1);
          il.resetWindowing();
        }
      }
  }

  // Layer numbers are 1-based into the primary port's (or port 0's) layer list; null when there is
  // no port or no layer list.
  private XpImageLayer getImageLayer(int layer_no) {
    XpFrameVisualizer fv = getSelectedPort();
    if (fv == null) {
        fv = getPort(0);
    }
    if (fv != null) {
       XpImage2DVc ivc = fv.getMedicalImageVc().getImageVc();
       List l = ivc.getImageLayers();
       if (l != null) {
           XpImageLayer il = (XpImageLayer)l.get(layer_no - 1);
           return il;
       }
    }
    return null;
  }

  // Adds one layer to each of the first min(scenes, imgs.length) scenes. In shared mode, the
  // layers at the same depth share one pixel attributes object from layerIPA, which has 16 slots.
  // Returns scene 0's layer count minus 1 after the add; if scene 0 reports 2 layers, the result
  // is 1. With no scenes it is -1.
  public int addImageLayer(XpMedicalImage[] imgs) {
    // Extra images beyond the scene count are ignored; if there are fewer images, later scenes get
    // no layer.
    int len = Math.min(getNumScenes(),imgs.length);
    for (int i =0 ; i < len; i++) {
      XpImageScene is = getScene(i);
      XpImageLayer il = null;
      if (isSharedRenderAttributes()) {
        int nlayers = is.getNumLayers();
        // The slot is the scene's layer count before the add, so a first layer uses slot 0, a
        // second slot 1.
        if (layerIPA[nlayers] == null) {
            layerIPA[nlayers] = new XpImagePixelAttributes();
        }
        il = new XpImageLayer(imgs[i],layerIPA[nlayers]);
      } else {
        il = new XpImageLayer(imgs[i]);
      }
      is.addImageLayer(il);
      // A null image still gets a layer, but no default window is applied.
      if (imgs[i] != null) {
          il.setWindowing(imgs[i].getDefaultWindowWidth(),imgs[i].getDefaultWindowLevel());
      }
    }
    XpImageScene is = getScene(0);
    int layer = is != null ? is.getNumLayers() - 1 : -1;
    // Resyncs ports so they pick up the new layer.
    syncPorts();
    return layer;
  }

  public int addImageLayer(XjImage[] imgs) {
      return addImageLayer(XjMedicalImage.createImages(imgs));
  }

  public int removeImageLayer(int layer) {
    int nscenes = getNumScenes();
    int ret = -1;
    for (int i =0 ; i < nscenes; i++) {
      XpImageScene is = getScene(i);
      ret = is.removeImageLayer(layer);
      // Scenes before the failing one have already lost the layer; the return value is the last
      // scene's result.
      if (ret == -1) {
          // Stop at the first scene that fails
          break;
      }
    }
    if (ret != -1) {
        refreshContents();
        repaint();
    }
    return ret;
  }

  public void selectImageLayer(int layer) {
    // Every port selects the same layer; layer-dependent calls read the selection from port 0.
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      XpSingularPort sp = (XpSingularPort) getPort(i);
      sp.getMedicalImageVc().getImageVc().selectImageLayer(layer);
    }
  }

  public int getImageLayer() {
    XpSingularPort sp = (XpSingularPort) getPort(0);
    if (sp != null) {
      // Returns 0, the base image, when there are no ports.
      return sp.getMedicalImageVc().getImageVc().getImageLayer();
    }
    return 0; 
  }

  public int getNumImageLayers() {
    XpSingularPort sp = (XpSingularPort) getPort(0);
    if (sp != null) {
      return sp.getMedicalImageVc().getImageVc().getNumImageLayers();
    }
    return 0;
  }

  public void setPixelCombiner(XjFusionPixelCombiner fpc) {
    int len = getNumPorts();
    // Stored so createChildPort sets the same combiner on future ports.
    this.fpc = fpc;
    for (int i = 0; i < len ; i++) {
      XpSingularPort sp = (XpSingularPort) getPort(i);
      sp.getMedicalImageVc().getImageVc().setPixelCombiner(fpc);
    }
  }

  public XjFusionPixelCombiner getPixelCombiner() {
    return fpc ;
  }


  public void setBackground(Color background) {
    // Every port follows the composite's background, and new ports copy it in createChildPort.
    super.setBackground(background);
    int len = getNumPorts();
    for (int i = 0; i < len ; i++) {
      XpSingularPort sp = (XpSingularPort) getPort(i);
      sp.setBackground(background);
    }
  }

  public Class getAnnotationClass() {
    return agClass;
  }

  public void setProjector(XpCineMotor projector) {
    // Replaces the cine motor used by setCine and setCineRate; the previous motor is not stopped
    // here.
    this.projector = projector;
  }

}
