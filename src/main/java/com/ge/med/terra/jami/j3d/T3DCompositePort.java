/*
 * Arranges a grid of T3DViewport children inside one viewport and lets the grid answer the same
 * imaging calls as a single 3D view. The grid size lives in an XpDynamicGridLayout, and changing
 * rows or columns runs syncPorts. syncPorts creates any missing child ports, shows the ones inside
 * rows×cols, hides the rest and lays the grid out again. One selected index, selPort, is shared
 * state: most getters and single-view setters (camera, windowing, render style) go to that port,
 * while annotation, color map and volume model setters reach every port. Mouse presses on a child
 * select it, and property changes from children are fired again by the composite.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.ActiveAnnotationCapable;
import com.ge.med.idc.Capable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpDynamicGridLayout;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.remote.RmRenderSession;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

/**
 * A viewport whose children are T3DViewport ports; each capability interface is met either by
 * delegating to the selected port or by broadcasting to all ports.
 */
public class T3DCompositePort extends XpViewport
  implements T3DCapable, T3DRenderStyleCapable, RowColCapable,
             SelectionCapable, ActiveAnnotationCapable,
             AnnotCapable, WindowLevelCapable,
             PropertyChangeListener, ColorMapCapable {
  /**
   * One-pixel cyan line that marks the selected port; setPortSelection puts it on the selected
   * port and clears the border on the others.
   */
  public final static Border PRIMARY_SELECTION = BorderFactory.createLineBorder(Color.cyan,1);

  // View orientation actions
  protected final ViewResetAction sAction = new ViewResetAction(null, "S", null);
  protected final ViewResetAction iAction = new ViewResetAction(null, "I", null);
  protected final ViewResetAction aAction = new ViewResetAction(null, "A", null);
  protected final ViewResetAction pAction = new ViewResetAction(null, "P", null);
  protected final ViewResetAction lAction = new ViewResetAction(null, "L", null);
  protected final ViewResetAction rAction = new ViewResetAction(null, "R", null);


  /**
   * Class name of the render engine for new child ports; with a server session it names the remote
   * engine, otherwise it is passed to Commons3D, and when null each port uses its default
   * constructor.
   */
  private String    renderEngineClass = null;
  /**
   * Child ports in slot order; a port's index here is the slot index its SelectionMouseAdapter
   * reports, and syncPorts only ever appends to it.
   */
  private List      portList     = new Vector();

  /**
   * Set by setVolume and cleared by setVolumeModel, so it is null whenever the model came from
   * outside rather than from a volume.
   */
  private XjVolumeInfo  vol      = null;
  /**
   * Volume model shared by all ports; ports created later by syncPorts receive it too, so newly
   * added grid cells show the same data.
   */
  private XjVolumeModel vm       = null;
  /**
   * Index of the selected port, or -1 for none; the single-port calls below do nothing or return a
   * fixed default while it is -1.
   */
  private int       selPort      = -1;
  private Border    selBorder = PRIMARY_SELECTION;

  private XpDynamicGridLayout gridLayout  = new XpDynamicGridLayout(2, 2);
  /**
   * Raised by doInvalidate and consumed by callRepaint, so that a layout pass runs once per
   * repaint request rather than on every change.
   */
  private boolean   invalidatePending = false;

  /**
   * When not null, every child port is built as a remote port on this session.
   */
  private RmRenderSession serverSession = null;


  /**
   * Field initialisers (empty port list, 2×2 layout) run before init, which is why init can rely
   * on them.
   */
  public T3DCompositePort() {
    super();
    init();
  }

  public T3DCompositePort(String renderEngineClass) {
    this.renderEngineClass = renderEngineClass;
    init();
  }

  public T3DCompositePort(RmRenderSession serverSession, String remoteRenderEngineClass) {
    this.renderEngineClass = remoteRenderEngineClass;
    this.serverSession     = serverSession;
    init();
  }

  /**
   * setRowCol(2, 2) goes through syncPorts on an empty list, so four child ports exist before
   * initPorts resets them and selects port 0.
   */
  private void init() {
    setLayout(gridLayout);
    setRowCol(2, 2);

    initPorts();
  }

  /**
   * setComponentSelection(0) sees selPort still at -1, so it always takes the setPortSelection
   * path and gives port 0 the selection border.
   */
  private void initPorts() {
    int nports = getNumPorts();
    for(int i = 0; i < nports; i++) {
      T3DViewport vp = getPort(i);
      vp.getAnnotationGenerator().reset();
    }
    setComponentSelection(0);
  }

  /**
   * Default orientations for the first four slots; syncPorts only adds ports, so the four created
   * during construction are always present here.
   */
  private void initViews() {
    setView(0, "A");
    setView(1, "A");
    setView(2, "R");
    setView(3, "I");
  }

  /**
   * Only port 0 loads the volume; the model it builds is then shared by reference with the other
   * ports, so every cell shows one dataset.
   */
  public void setVolume(XjVolumeInfo volume) {
    vol = volume;
    getPort(0).setVolume(volume);
    vm  = getPort(0).getVolumeModel();

    // Starts at 1 because port 0 already holds the model it built itself.
    for(int i = 1; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setVolumeModel(vm);
    }

    // Reapplies the default orientations, so any views the user had set are replaced on every new
    // volume.
    initViews();
    repaint();
  }

  /**
   * Unlike setVolume, every port including port 0 receives the given model, and the stored volume
   * info is dropped because it no longer matches.
   */
  public void setVolumeModel(XjVolumeModel volmodel) {
    vol = null;
    vm  = volmodel;

    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setVolumeModel(vm);
    }

    initViews();
    repaint();
  }

  /**
   * A negative index is ignored; the view letter is matched without regard to case, and a letter
   * other than S, I, A, P, L or R leaves the port unchanged.
   */
  public void setView(int portIdx, String view) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      String v = view.toLowerCase();
      // The event's id carries the port index and its command carries the lower-cased letter, e.g.
      // setView(2, "R") sends id 2 with command "r".
      ActionEvent ev = new ActionEvent(vp, portIdx, v);
      if( v.equals("a") ) {
        // The six actions are single shared instances, so the target must be set to this port just
        // before each call or the last target would be reset instead.
        aAction.setTarget(vp); aAction.actionPerformed(ev);
      } else if( v.equals("p") ) {
        pAction.setTarget(vp); pAction.actionPerformed(ev);
      } else if( v.equals("s") ) {
        sAction.setTarget(vp); sAction.actionPerformed(ev);
      } else if( v.equals("i") ) {
        iAction.setTarget(vp); iAction.actionPerformed(ev);
      } else if( v.equals("l") ) {
        lAction.setTarget(vp); lAction.actionPerformed(ev);
      } else if( v.equals("r") ) {
        rAction.setTarget(vp); rAction.actionPerformed(ev);
      }
    }
  }

  public XjVolumeInfo getVolume() {
    return vol;
  }

  public XjVolumeModel getVolumeModel() {
    return vm;
  }

  /**
   * Image queries read only the selected port; with no selection they return null.
   */
  public XpImage getImageAt(int idx) {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getImageAt(idx);
    }
    return null;
  }

  public XpMedicalImage[] getImages() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getImages();
    }
    return null;
  }


  /**
   * The composite's own capabilities take priority; only a name the superclass does not resolve is
   * looked up on the selected port.
   */
  public Capable getCapable(String capableIFName) {
    Capable c = super.getCapable(capableIFName);
    if( c == null ) {
      if (selPort >= 0) {
        T3DViewport vp = (T3DViewport)portList.get(selPort);
        c = vp.getCapable(capableIFName);
      }
    }

    return c;
  }

  public void refreshContents() {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.refreshContents();
    }
  }

  /**
   * Out-of-range indices, including -1, give null instead of throwing, so getSelectedPort returns
   * null when nothing is selected.
   */
  public final T3DViewport getPort(int idx) {
    int len = portList.size();
    if( idx >= 0 && idx < len )
      return (T3DViewport)portList.get(idx);
    return null;
  }

  public final T3DViewport getSelectedPort() {
    return getPort(selPort);
  }

  public final int getSelectedPortIndex() {
    return selPort;
  }

  public final int getNumPorts() {
    return portList.size();
  }

  /**
   * Appends without adding the port to the container or wiring listeners; createChildPort does
   * that for ports made by syncPorts.
   */
  public final void addPort(T3DViewport vp) {
    portList.add(vp);
  }

  public final Iterator getPorts() {
    return portList.iterator();
  }

  /**
   * Brings the port list in line with the grid size. For example, going from 2×2 to 3×3 creates
   * ports for slots 4 to 8; going back to 1×2 hides slots 2 to 8 but keeps them, so their state
   * returns if the grid grows again.
   */
  protected void syncPorts() {
     int rows, cols;
     rows = getRows();
     cols = getCols();
    // Add more viewports if we need to
    int portListLen = getNumPorts();
    int idx         = portListLen;
    int configLen     = rows * cols;
    // Slot indices continue from the current list length, so each new port's mouse adapter reports
    // the index it will hold in portList.
    if(portListLen < configLen) {
      int numberToCreate = configLen-portListLen;
      for (int i=0; i < numberToCreate; i++){
        T3DViewport vp = createChildPort(idx++);
        addPort(vp);
      }
    }

    // Make the ports in the display set visible
    if (isVisible()) {
      // Ports are only made visible while the composite itself is visible.
      for(int j = 0; j < configLen; j++) {
        T3DViewport vp = getPort(j);
        vp.setVisible(true);
      }
    }

    // The ports not in the display set become non-visible
    int nports = getNumPorts();
    for(int j = configLen; j < nports; j++) {
      T3DViewport vp = getPort(j);
      // make sure parent of any focused components is requested focus
      // or focus will be lost.
      boolean focus = vp.getT3DComponent().hasFocus();
      // A hidden component that held focus would lose it outright, so the composite takes focus
      // before the port is hidden.
      if (focus) requestFocus();
      vp.setVisible(false);
    }

    // If the selected port is about to get swiped set selected port to
    // the 1st viewport in the 1st row.
    if (selPort >= configLen)
      setPortSelection(0);


    // Flags a layout pass and runs it at once, so the grid places added and hidden ports before
    // the repaint.
    doInvalidate();
    callRepaint();

  }

  /**
   * Builds one child port for the given slot and wires it in: the engine choice follows
   * serverSession, then renderEngineClass, then the default constructor.
   */
  private T3DViewport createChildPort(int slotIdx) {
    T3DViewport vp = null;

    if (serverSession != null) {
       vp = new T3DViewport(serverSession, renderEngineClass);
    } else {
      if( renderEngineClass != null )
        vp = new T3DViewport(Commons3D.createRenderEngine(renderEngineClass));
      else vp = new T3DViewport();
    }
    // A port created after a volume was loaded joins the shared model at once instead of staying
    // empty.
    if (vm != null)
      vp.setVolumeModel(vm);

    // Adding to this container lets the grid layout position the port.
    add(vp);

    // Every new port starts in the "REFORMAT" render style.
    vp.setRenderStyle("REFORMAT");

    // The same adapter handles both press and motion events, and its slot index fixes which port a
    // press selects.
    SelectionMouseAdapter sma = new SelectionMouseAdapter(slotIdx);
    vp.getT3DComponent().addMouseListener(sma);
    vp.getT3DComponent().addMouseMotionListener(sma);
    // Lets the composite fire this port's property changes again through propertyChange.
    vp.addPropertyChangeListener(this);

    return vp;
  }



  /**
   * Gives the styles of the selected port, or null with no selection.
   */
  public String[] getSupportedRenderStyles() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getSupportedRenderStyles();
    }
    return null;
  }

  /**
   * Changes only the given port; the single-argument form uses the selected port, so with no
   * selection it does nothing.
   */
  public void setRenderStyle(int portIdx, String style) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setRenderStyle(style);
    }
  }

  public void setRenderStyle(String style) {
    setRenderStyle(selPort, style);
  }

  public String getRenderStyle(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getRenderStyle();
    }
    return null;
  }

  public String getRenderStyle() {
    return getRenderStyle(selPort);
  }

  /**
   * The camera and bounds calls without an index all forward to the indexed versions below using
   * selPort.
   */
  public void getWorldBounds(double[] ulc, double[] xside, double[] yside,  double[] zside) {
    getWorldBounds(selPort, ulc, xside, yside, zside);
  }

  public void setLookPoint(double[] point) {
    setLookPoint(selPort, point);
  }
  public double[] getLookPoint(double[] look_pt) {
    return getLookPoint(selPort, look_pt);
  }
  public void setEyePoint(double[] point) {
    setEyePoint(selPort, point);
  }
  public double[]  getEyePoint(double[] eye_pt) {
    return getEyePoint(selPort, eye_pt);
  }
  public void setUp(double[] vec) {
    setUp(selPort, vec);
  }
  public double[] getUp(double[] up_vect) {
    return getUp(selPort, up_vect);
  }
  public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
    setCamera(selPort, eyepoint, lookpoint, up);
  }
  public void setViewHeight(double height) {
    setViewHeight(selPort, height);
  }
  public double getViewHeight() {
    return getViewHeight(selPort);
  }
  public void setAspectRatio(double aspect) {
    setAspectRatio(selPort, aspect);
  }
  public double getAspectRatio() {
    return getAspectRatio(selPort);
  }
  public void setViewClip(double[] clipOffsets) {
    setViewClip(selPort, clipOffsets);
  }
  public double[] getViewClip(double[] viewClip) {
    return getViewClip(selPort, viewClip);
  }
  public void setPerspective(boolean b) {
    setPerspective(selPort, b);
  }
  public boolean isPerspective() {
    return isPerspective(selPort);
  }


  /**
   * Each indexed camera method ignores negative indices; getters then return a fixed default
   * instead of a port value.
   */
  public void getWorldBounds(int portIdx, double[] ulc, double[] xside, double[] yside,  double[] zside) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.getWorldBounds(ulc, xside, yside, zside);
    }
  }

  public void setLookPoint(int portIdx, double[] point) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setLookPoint(point);
    }
  }
  public double[] getLookPoint(int portIdx, double[] look_pt) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getLookPoint(look_pt);
    }
    // With no port the caller's array comes back unchanged, so its contents are whatever the
    // caller passed in.
    return look_pt;
  }
  public void setEyePoint(int portIdx, double[] point) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setEyePoint(point);
    }
  }
  public double[]  getEyePoint(int portIdx, double[] eye_pt) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getEyePoint(eye_pt);
    }
    return eye_pt;
  }
  public void setUp(int portIdx, double[] vec) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setUp(vec);
    }
  }
  public double[] getUp(int portIdx, double[] up_vect) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getUp(up_vect);
    }
    return up_vect;
  }
  public void setCamera(int portIdx, double[] eyepoint, double[] lookpoint, double[] up) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setCamera(eyepoint, lookpoint, up);
    }
  }
  public void setViewHeight(int portIdx, double height) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setViewHeight(height);
    }
  }
  public double getViewHeight(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getViewHeight();
    }
    // Zero view height is the reply when no port is selected.
    return 0;
  }
  public void setAspectRatio(int portIdx, double aspect) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setAspectRatio(aspect);
    }
  }
  public double getAspectRatio(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getAspectRatio();
    }
    // An aspect ratio of 1.0 is the reply when no port is selected.
    return 1.0;
  }
  public void setViewClip(int portIdx, double[] clipOffsets) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setViewClip(clipOffsets);
    }
  }
  public double[] getViewClip(int portIdx, double[] viewClip) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getViewClip(viewClip);
    }
    return null;
  }
  public void setPerspective(int portIdx, boolean b) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setPerspective(b);
    }
  }
  public boolean isPerspective(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.isPerspective();
    }
    return false;
  }

  /**
   * Dimension takes width then height, so columns go first; a 2×2 grid becomes (2, 2), and a 3-row
   * by 2-column grid becomes (2, 3).
   */
  private void fireRowColChangeEvent(int oldR, int oldC) {
    int r = gridLayout.getRows();
    int c = gridLayout.getColumns();
    Dimension oldD = new Dimension(oldC, oldR);
    Dimension newD = new Dimension(c, r);
    firePropertyChange("RowColumnProperty", oldD, newD);
  }

  /**
   * The old size is read before the layout changes so the event can report both; syncPorts runs
   * before the event, so listeners already see the ports for the new size.
   */
  public void setRowsAndColumns(int rows, int columns) {
    int oldR = gridLayout.getRows();
    int oldC = gridLayout.getColumns();
    gridLayout.setRows(rows);
    gridLayout.setColumns(columns);

    syncPorts();

    fireRowColChangeEvent(oldR, oldC);
  }

  /**
   * Changes rows only and keeps the current column count; setCols below mirrors this for columns.
   */
  public void setRows(int rows) {
    int oldR = gridLayout.getRows();
    int oldC = gridLayout.getColumns();

    gridLayout.setRows(rows);

    syncPorts();

    fireRowColChangeEvent(oldR, oldC);
  }

  public void setCols(int columns) {
    int oldR = gridLayout.getRows();
    int oldC = gridLayout.getColumns();

    gridLayout.setColumns(columns);

    syncPorts();

    fireRowColChangeEvent(oldR, oldC);
  }

  /**
   * Routes to setRowsAndColumns, so it also syncs ports and fires the row/column event.
   */
  public void setRowCol(int row, int col) {
    setRowsAndColumns(row, col);
  }

  public final int getRows() {
    return gridLayout.getRows();
  }

  public final int getCols() {
    return gridLayout.getColumns();
  }

  public final int getNumComponents() {
    return getNumPorts();
  }

  public final int getComponentSelection(){
    return selPort;
  }

  /**
   * A different index below the port count moves the selection; any other different index, such as
   * one past the end, is ignored without an event.
   */
  public final void setComponentSelection(int selection) {
    int idx = getComponentSelection();
    int size = getNumPorts();
    if (idx != selection && selection < size) {
      setPortSelection(selection);
    } else if (idx == selection) {
      // Reselecting the current port still sends an event: the fixed old value -99 makes old and
      // new differ, so listeners are told again.
      firePropertyChange("ComponentSelection", -99, selection);
    }

  }

  /**
   * Returns the port as a plain component, or null outside 0 to count-1.
   */
  public final JComponent getViewportComponent(int selection) {
    JComponent comp = null;
    int size = getNumPorts();
    if (selection >= 0 && selection < size) {
       comp = getPort(selection);
    }
    return comp;
  }

  /**
   * Stores the index without a range check, then puts the border on the matching port and clears
   * the border on every other port; -1 clears them all.
   */
  public final void setPortSelection(final int portIdx) {
    selPort = portIdx;

     for(int i = 0; i < portList.size(); i++) {
       T3DViewport vp = (T3DViewport)portList.get(i);
       if (selPort == i) {
          vp.setBorder(selBorder);
       } else {
          vp.setBorder(null);
       }
    }

    // The old value is always -1 rather than the previous index, so a change to any index other
    // than -1 is reported even when the index is unchanged.
    firePropertyChange("ComponentSelection", -1, portIdx);
  }
  /**
   * Set the windowing attributes (width, level)
   * Width will be the difference between the min
   * and the max, and the level will be centered.
   * This allows the use of window level controllers
   * that deal with width and level for their input/feedback.
   * @param width double.
   * @param level double.
   */
  public synchronized void setWindowing(double width, double level) {
    // Turns width and level into a range centred on the level, e.g. width 400 and level 40 give
    // min -160 and max 240.
    double min  = level - width * 0.5;
    double max  = level + width * 0.5;
    setWinMinMax(min, max);
  }

  /**
   * Each windowing call without an index forwards to the indexed version below using selPort.
   */
  public void setWinMinMax(double min, double max) {
    setWinMinMax(selPort, min, max);
  }

  public double getWinMin() {
    return getWinMin(selPort);
  }

  public final void setWinMin(double min) {
    setWinMin(selPort, min);
  }

  public double getWinMax() {
    return getWinMax(selPort);
  }

  public final void setWinMax(double max) {
    setWinMax(selPort, max);
  }

  public void resetWindowing() {
    resetWindowing(selPort);
  }

  public final void setWinUpperLimit(double wuLimit) {
    setWinUpperLimit(selPort,wuLimit);
  }

  public final double getWinUpperLimit() {
    return getWinUpperLimit(selPort);
  }

  public final void setWinLowerLimit(double wlLimit) {
    setWinLowerLimit(selPort,wlLimit);
  }

  public final double getWinLowerLimit() {
    return getWinLowerLimit(selPort);
  }

  public void setVideoInverted(boolean inverted) {
    setVideoInverted(selPort, inverted);
  }

  public boolean isVideoInverted() {
    return isVideoInverted(selPort);
  }

  public double[] getRange() {
    return getRange(selPort);
  }

  /**
   * The indexed windowing methods follow one rule: a negative index changes nothing, and getters
   * then return 0, false or null.
   */
  public void setWinMinMax(int portIdx, double min, double max) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setWinMinMax(min, max);
    }
  }

  public double getWinMin(int portIdx)  {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getWinMin();
    }
    return 0;
  }

  public final void setWinMin(int portIdx, double min) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setWinMin(min);
    }
  }

  public double getWinMax(int portIdx)  {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getWinMax();
    }
    return 0;
  }

  public final void setWinMax(int portIdx, double max) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setWinMax(max);
    }
  }

  public void resetWindowing(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.resetWindowing();
    }
  }

  public final void setWinUpperLimit(int portIdx, double wuLimit) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setWinUpperLimit(wuLimit);
    }
  }

  public final double getWinUpperLimit(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getWinUpperLimit();
    }
    return 0;
  }

  public final void setWinLowerLimit(int portIdx, double wlLimit) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setWinLowerLimit(wlLimit);
    }
  }

  public final double getWinLowerLimit(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getWinLowerLimit();
    }
    return 0;
  }

  public void setVideoInverted(int portIdx, boolean inverted) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      vp.setVideoInverted(inverted);
    }
  }

  public boolean isVideoInverted(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.isVideoInverted();
    }
    return false;
  }

  public double[] getRange(int portIdx) {
    if (portIdx >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(portIdx);
      return vp.getRange();
    }
    return null;
  }

  /**
   * Annotation queries read the selected port, while the setters below change all ports so the
   * cells stay consistent.
   */
  public String[] getAnnotationSegments() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getAnnotationSegments();
    }

    return null;
  }

  /**
   * Registered on every existing port; ports created later by syncPorts do not get this listener.
   */
  public void setActiveAnnotationListener(String annotSegment, MouseInputListener mil) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setActiveAnnotationListener(annotSegment, mil);
    }
  }

   public void setActiveAnnotationListener(String annotSegment, MouseInputListener mil, String tooltip) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setActiveAnnotationListener(annotSegment, mil, tooltip);
    }
  }

  public void clearActiveAnnotationListener(String annotSegment) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.clearActiveAnnotationListener(annotSegment);
    }
  }
  public void clearActiveAnnotationListeners() {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.clearActiveAnnotationListeners();
    }
  }

  // Also applies the language to every child viewport.
  protected void applyAnnotationLanguage(String lang){
    // Sets the composite's own language first, then sets each existing port.
    super.applyAnnotationLanguage(lang);
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setAnnotationLanguage(lang);
    }
  }

  /**
   * Groups and items come from the selected port only, on the assumption that the broadcast
   * setters keep every port alike.
   */
  public String[] getAnnotationGroups() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getAnnotationGroups();
    }

    return null;
  }

  public String[] getAnnotationItems() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getAnnotationItems();
    }

    return null;
  }

  public String[] getAnnotationItems(String agName) {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getAnnotationItems(agName);
    }
    return null;
  }

  /**
   * Turns a group on or off in every port, whatever the selection.
   */
  public void setAnnotationGroup(String agName, boolean activate) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setAnnotationGroup(agName, activate);
    }
  }

  public void setAnnotationItems(String[] annoItems, boolean activate) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setAnnotationItems(annoItems, activate);
    }
  }

  /**
   * Writes the selected port's answers into queryRes; with no selection the array is left
   * untouched.
   */
  public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      vp.queryAnnotationItems(annoItems, queryRes);
    }
  }

  public boolean queryAnnotationItem(String aiName) {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.queryAnnotationItem(aiName);
    }
    return false;
  }

  public void setAnnotationVisible(boolean annotVisible) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setAnnotationVisible(annotVisible);
    }
  }

  /**
   * Reports the selected port's flag, which matches the others only because setAnnotationVisible
   * is broadcast to all of them.
   */
  public boolean isAnnotationVisible() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.isAnnotationVisible();
    }
    return false;
  }

  public void setAnnotationColor(Color c) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setAnnotationColor(c);
    }
  }

  public Color getAnnotationColor() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getAnnotationColor();
    }

    return null;
  }


  /**
   * One color map is set on every port; getColorMap reads back the selected port's map.
   */
  public void setColorMap(int[] cmap) {
    for(int i = 0; i < portList.size(); i++) {
      T3DViewport vp = (T3DViewport)portList.get(i);
      vp.setColorMap(cmap);
    }
  }

  public int[] getColorMap() {
    if (selPort >= 0) {
      T3DViewport vp = (T3DViewport)portList.get(selPort);
      return vp.getColorMap();
    }
    return null;
  }

  /**
   * Only marks the layout as stale; the work is done by the next callRepaint.
   */
  protected void doInvalidate() {
    invalidatePending = true;
  }

  /**
   * Runs the pending layout pass, if any, before requesting the repaint.
   */
  protected final void callRepaint() {
    if( invalidatePending ) {
        // invalidate followed by validate makes the container lay out its ports again at once
        // instead of waiting for a later pass.
        invalidate();
        validate();
        invalidatePending = false;
    }

    request_repaint();
  }

  /*************************************************************/
  /*************************   Inner classes ********************/
  /*************************************************************/

  private class SelectionMouseAdapter extends MouseInputAdapter {
   /**
    * Slot index of the port this adapter is attached to, fixed when createChildPort builds it.
    */
   private int portno = -1;

    public SelectionMouseAdapter(int portno){
      this.portno = portno;
    }

    public void mouseClicked(MouseEvent me) {}
    /**
     * A press gives keyboard focus to the pressed port's 3D component, then selects that slot;
     * pressing the selected port again fires a ComponentSelection event once more.
     */
    public void mousePressed(MouseEvent e) {
      getPort(portno).getT3DComponent().requestFocus();
       setComponentSelection(portno);
    }

  }// End of SelectionMouseAdapter

   /**
    * Child ports register this composite as listener in createChildPort, so their changes arrive
    * here.
    */
   public void propertyChange(PropertyChangeEvent evt) {
    Object  source = evt.getSource();
    Object newval  = evt.getNewValue();
    Object oldval  = evt.getOldValue();
    String propName = evt.getPropertyName();

    // Only events from T3DViewport sources are passed on; they are fired again with the composite
    // as source under the same property name and values.
    if( source instanceof T3DViewport) {
      firePropertyChange(propName, oldval, newval);
    }
  }// End of propertyChange



}
