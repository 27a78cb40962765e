/*
 * Routes a viewer's mouse events to one of several sub-controllers, chosen by the exact modifier
 * mask at the moment of the press, and pages frames with the wheel. The constructor builds five
 * built-in controllers and binds four of them, plus a right-button menu controller, to masks in
 * controllerMap_. It also records the reverse mapping and a per-controller property map. setTarget
 * hands the component to every bound controller and finds the enclosing FramePositioningCapable,
 * which the wheel code pages through. A press selects activeController_ and may swap the cursor;
 * clicks, drags and the release go to that controller, and the release restores the cursor.
 * setLeftMouseBinding rebinds the plain left button and fires a property change.
 */
package com.ge.med.terra.xpv.mouseController;

import com.ge.med.idc.CineCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelUtils;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * <p>A mouse controller for 2D viewers.</p>
 *
 */
public class Default2DViewerMouseController implements XpMouseController,MouseWheelListener {

  /**
   * Maps an Integer modifier mask to its controller; each mask has at most one controller, and a
   * later add for the same mask replaces it.
   */
  protected Map controllerMap_ = new HashMap();
  /**
   * Maps a controller to its own copy of the property map it was added with.
   */
  protected Map propertyMap_ = new HashMap();
  private JComponent target_;
  /**
   * Maps a controller to the mask it was last added under; removeMouseController uses it to find
   * the entry in controllerMap_.
   */
  private Map controllerReverseMap_ = new HashMap();
  /**
   * Set on each press and kept until the next press; a release does not clear it, and an unmatched
   * press sets it to null.
   */
  private XpMouseController activeController_;
  /**
   * The nearest FramePositioningCapable ancestor of the target, found by setTarget; while it is
   * null, wheel paging does nothing.
   */
  private FramePositioningCapable vp = null;
  /**
   * Cursor shown before a press swapped it; it is non-null only between such a press and its
   * release.
   */
  private Cursor oldCursor_;

  public static final String CURSOR_PROPERTY="Cursor";
  public static final String ICON_PROPERTY="Icon";
  public static final String NAME_PROPERTY="Name";
  public static final String SHORT_DESCRIPTION_PROPERTY="ShortDescription";
  /**
   * Shared static tables; addMouseController stores copies, so later edits to these maps do not
   * reach controllers that are already bound.
   */
  public static final Map SELECT_PROPERTIES = new HashMap();
  public static final Map PAGING_PROPERTIES = new HashMap();
  public static final Map ZOOM_PROPERTIES = new HashMap();
  public static final Map PAN_PROPERTIES = new HashMap();
  public static final Map WL_PROPERTIES = new HashMap();
  static {
    SELECT_PROPERTIES.put(CURSOR_PROPERTY,Cursor.getDefaultCursor());
    SELECT_PROPERTIES.put(ICON_PROPERTY,CuiPanelUtils.getIcon("CURSOR_ARROW_ICO"));
    SELECT_PROPERTIES.put(NAME_PROPERTY,"Select");
    SELECT_PROPERTIES.put(SHORT_DESCRIPTION_PROPERTY,"Select Object");

    PAGING_PROPERTIES.put(CURSOR_PROPERTY,CustomCursor.PAGE_CURSOR);
    PAGING_PROPERTIES.put(ICON_PROPERTY,CuiPanelUtils.getIcon("CURSOR_PAGING_ICO"));
    PAGING_PROPERTIES.put(NAME_PROPERTY,"Page");
    PAGING_PROPERTIES.put(SHORT_DESCRIPTION_PROPERTY,"Cine Paging");

    ZOOM_PROPERTIES.put(CURSOR_PROPERTY,CustomCursor.ZOOM_CURSOR);
    ZOOM_PROPERTIES.put(ICON_PROPERTY,CuiPanelUtils.getIcon("CURSOR_ZOOM_ICO"));
    ZOOM_PROPERTIES.put(NAME_PROPERTY,"Zoom");
    ZOOM_PROPERTIES.put(SHORT_DESCRIPTION_PROPERTY,"Zoom In/Out");

    PAN_PROPERTIES.put(CURSOR_PROPERTY,CustomCursor.PAN_CURSOR);
    PAN_PROPERTIES.put(ICON_PROPERTY,CuiPanelUtils.getIcon("CURSOR_HAND_ICO"));
    PAN_PROPERTIES.put(NAME_PROPERTY,"Pan/Roam");
    PAN_PROPERTIES.put(SHORT_DESCRIPTION_PROPERTY,"Move Image");

    WL_PROPERTIES.put(CURSOR_PROPERTY,CustomCursor.WL_CURSOR);
    WL_PROPERTIES.put(ICON_PROPERTY,CuiPanelUtils.getIcon("CURSOR_WINDOW_ICO"));
    WL_PROPERTIES.put(NAME_PROPERTY,"Window/Level");
    WL_PROPERTIES.put(SHORT_DESCRIPTION_PROPERTY,"WindowLevel");
  }

  /**
   * Slots in mouseControllers_ and the values setLeftMouseBinding accepts; the Map array given to
   * the right-button controller uses the same order.
   */
  public static final int NumberOfControllers=5;
  public static final int SELECT_INDEX = 0;
  public static final int PAGING_INDEX = 1;
  public static final int PAN_INDEX    = 2;
  public static final int ZOOM_INDEX   = 3;
  public static final int WL_INDEX     = 4;

  /**
   * Property name fired by setLeftMouseBinding, with the old and new index as values.
   */
  public static final String LEFT_MOUSE_BINDING_PROPERTY="leftMouse";
  protected PropertyChangeSupport pcs_;
  public void addPropertyChangeListener(PropertyChangeListener l){
    pcs_.addPropertyChangeListener(l);
  }
  public void addPropertyChangeListener(String prop,PropertyChangeListener l){
    pcs_.addPropertyChangeListener(prop,l);
  }
  public void removePropertyChangeListener(PropertyChangeListener l){
    pcs_.removePropertyChangeListener(l);
  }
  public void removePropertyChangeListener(String prop,PropertyChangeListener l){
    pcs_.removePropertyChangeListener(prop,l);
  }
  /**
   * Looks up by exact mask, so BUTTON1_DOWN_MASK alone and BUTTON1_DOWN_MASK|SHIFT_DOWN_MASK are
   * separate bindings; returns null if unbound.
   */
  public XpMouseController getMouseController(int binding){
    return (XpMouseController) controllerMap_.get(new Integer(binding));
  }
  /**
   * An unbound mask or a controller added with null properties yields null; otherwise the caller
   * gets a fresh Properties holding the stored entries.
   */
  public Properties getMouseControllerProperties(int binding){
    Map map = (Map) propertyMap_.get(getMouseController(binding));
    if (map==null) return null;
    Properties props = new Properties();
    props.putAll(map);
    return props;
  }
  /**
   * Binding a controller whose mask is already taken leaves the displaced controller's reverse and
   * property entries in place; null properties leave any earlier entry for this controller
   * unchanged.
   */
  public void addMouseController(XpMouseController controller, int binding,Map properties){
    controllerMap_.put(new Integer(binding),controller);
    controllerReverseMap_.put(controller,new Integer(binding));
    if (properties!=null){
      propertyMap_.put(controller,new HashMap(properties));
    }
    // Controllers added before setTarget get their target later, when setTarget walks
    // controllerMap_.
    if (target_!=null){
      controller.setTarget(target_);
    }
  }

  /**
   * The five built-in controllers by *_INDEX; rebinding reuses these instances rather than
   * creating new ones.
   */
  private XpMouseController[] mouseControllers_=null;

  /**
   * Current plain-left binding; 0 matches the select binding made by the constructor.
   */
  private int index_=0;

  /**
   * A controller that was never added only triggers removals of absent keys.
   */
  public void removeMouseController(XpMouseController controller){
    if (controller==null) return;
    Object o=controllerReverseMap_.get(controller);
    controllerReverseMap_.remove(controller);
    propertyMap_.remove(controller);
    if (o!=null){
      controllerMap_.remove(o);
    }
  }


  public Default2DViewerMouseController(){
    pcs_ = new PropertyChangeSupport(this);
    mouseControllers_=new XpMouseController[NumberOfControllers];
    mouseControllers_[SELECT_INDEX]=new com.ge.med.terra.jami.j3d.SelectMouseController();
    mouseControllers_[PAGING_INDEX]=new PagingMouseController();
    mouseControllers_[PAN_INDEX]=new PanMouseController();
    mouseControllers_[ZOOM_INDEX]=new ZoomMouseController();
    mouseControllers_[WL_INDEX]=new WLMouseController();
    // Bindings are exact masks: shift+left pans, middle does window/level
    // and ctrl+left zooms. Plain left starts on select and is rebound by setLeftMouseBinding.
    addMouseController(mouseControllers_[SELECT_INDEX],InputEvent.BUTTON1_DOWN_MASK,SELECT_PROPERTIES);
    addMouseController(mouseControllers_[PAN_INDEX],InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, PAN_PROPERTIES);
    addMouseController(mouseControllers_[WL_INDEX],InputEvent.BUTTON2_DOWN_MASK, WL_PROPERTIES);
    addMouseController(mouseControllers_[ZOOM_INDEX],InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK,ZOOM_PROPERTIES);
    // The right-button controller receives this controller and the five property maps in index
    // order, and has no properties of its own.
    addMouseController(new com.ge.med.terra.xpv.mouseController.RightMenuMouseController(this,
                   new Map[]{SELECT_PROPERTIES,
                       PAGING_PROPERTIES,
                       PAN_PROPERTIES,
                       ZOOM_PROPERTIES,
                       WL_PROPERTIES}),InputEvent.BUTTON3_DOWN_MASK,null);
  }

  /**
   * Only controllers currently in controllerMap_ get the target here; the paging controller gets
   * it when setLeftMouseBinding adds it.
   */
  public void setTarget(JComponent jc){
    target_=jc;
    Iterator iter=controllerMap_.values().iterator();
    while (iter.hasNext()){
      XpMouseController controller=(XpMouseController) iter.next();
      controller.setTarget(jc);
    }
    JComponent comp = target_;
    // Expects jc to have a FramePositioningCapable ancestor or to be one itself; the walk stops at
    // the first one it finds.
    while (!(comp instanceof FramePositioningCapable)) {
      comp = (JComponent) comp.getParent();
    }
    vp=(FramePositioningCapable) comp;
  }

  /**
   * For example, going from 0 to 1 binds the paging controller to plain left in place of select
   * and fires leftMouse 0 to 1. An index outside 0..4 still changes index_ and fires, but binds
   * nothing. When pan, zoom or window/level is chosen, its shift+left, ctrl+left or middle binding
   * stays as well.
   */
  public void setLeftMouseBinding(int newIndex){
    if (newIndex!=index_){
      int oldIndex = index_;
      index_=newIndex;
      switch (index_){
        case SELECT_INDEX:{
          addMouseController(mouseControllers_[SELECT_INDEX],InputEvent.BUTTON1_DOWN_MASK,
                             SELECT_PROPERTIES);
        } break;
        case PAGING_INDEX:{
          addMouseController(mouseControllers_[PAGING_INDEX],InputEvent.BUTTON1_DOWN_MASK,
                             PAGING_PROPERTIES);
        } break;
        case PAN_INDEX:{
          addMouseController(mouseControllers_[PAN_INDEX],InputEvent.BUTTON1_DOWN_MASK,
                             PAN_PROPERTIES);
        } break;
        case ZOOM_INDEX:{
          addMouseController(mouseControllers_[ZOOM_INDEX],InputEvent.BUTTON1_DOWN_MASK,
                             ZOOM_PROPERTIES);
        } break;
        case WL_INDEX:{
          addMouseController(mouseControllers_[WL_INDEX],InputEvent.BUTTON1_DOWN_MASK,
                             WL_PROPERTIES);
        } break;
      }
      // Fired after the rebinding, so listeners already see the new controller when they query it.
      pcs_.firePropertyChange(LEFT_MOUSE_BINDING_PROPERTY,oldIndex,index_);
    }
  }


  public void mouseClicked(MouseEvent e) {
    if (activeController_==null) return;
    activeController_.mouseClicked(e);
  }

  public void mousePressed(MouseEvent e) {
    // getModifiersEx at press time includes the pressed button's DOWN mask, so ctrl+left gives
    // BUTTON1_DOWN_MASK|CTRL_DOWN_MASK and selects zoom; any extra modifier, such as alt, matches
    // nothing.
    activeController_=(XpMouseController) controllerMap_.get(
          new Integer(e.getModifiersEx()));
    if (activeController_==null){
      // After an unmatched press, clicks, drags and the release are ignored until a press that
      // matches.
      System.err.println("mouse controller not found!");
      return;
    }
    Map prop = (Map)propertyMap_.get(activeController_);
    if (prop!=null){
      Cursor cursor = (Cursor) prop.get(CURSOR_PROPERTY);
      if (cursor!=null){
        // The old cursor is saved only when a cursor is swapped in, so the release restores only
        // what this press changed.
        oldCursor_=e.getComponent().getCursor();
        e.getComponent().setCursor(cursor);
      }
    }
    activeController_.mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    if (activeController_==null) return;
    // The controller sees the release before the cursor is restored.
    activeController_.mouseReleased(e);
    if (oldCursor_!=null){
      e.getComponent().setCursor(oldCursor_);
      oldCursor_=null;
    }
  }

  /**
   * Enter, exit and move events are not forwarded, so sub-controllers see only press, click, drag
   * and release.
   */
  public void mouseEntered(MouseEvent e) {
    return;
  }

  public void mouseExited(MouseEvent e) {
    return;
  }

  public void mouseDragged(MouseEvent e) {
    if (activeController_!=null){
      activeController_.mouseDragged(e);
    }
  }

  public void mouseMoved(MouseEvent e) {
    return;
  }

  ////////////////////////////////////////////////////////////////////
  // Wheel Handling
  //
  // WHEEL_SENSITIVITY is the wheel interval (by millisecond) in
  // which wheel acceleration is activated.
  // FAST_WHEEL_SCROLL_AMOUNT is the number of slices to be
  // skipped when flipping rapidly.
  ////////////////////////////////////////////////////////////////////
  long wheelPrevTime_ = 0;
  /**
   * Milliseconds; events closer together than this step by FAST_WHEEL_SCROLL_AMOUNT frames instead
   * of one.
   */
  static final int WHEEL_SENSITIVITY = 500;
  static final int FAST_WHEEL_SCROLL_AMOUNT = 3;

  /*
   * viewer uses wheel to move between frames.
   */
  public void mouseWheelMoved(MouseWheelEvent e) {
    // Only unit scrolling pages; block scroll events are ignored.
    if (e.getScrollType()==MouseWheelEvent.WHEEL_UNIT_SCROLL){
      int sign=(e.getWheelRotation()>0)?1:-1;
      long t = System.currentTimeMillis();
      // For example, a forward notch 600 ms after the last one gives dz = 1, and one 200 ms after
      // gives dz = 3; since wheelPrevTime_ starts at 0, the first notch always moves one frame.
      int dz = (t - wheelPrevTime_ > WHEEL_SENSITIVITY) ? 1 * sign : sign * FAST_WHEEL_SCROLL_AMOUNT;
      page(dz);
      // Updated on every notch, so continuous fast spinning keeps stepping by 3.
      wheelPrevTime_ = t;
    }
  }

  /**
   * Frame index wraps around. With size 10 and index 0, unit -3 gives (0-3+10)%10 = 7; at index 8,
   * unit +3 gives 11%10 = 1. Adding size once is enough while |unit| <= size. A port with no
   * frames is not paged.
   */
  private void page(int unit) {
    if (vp == null) return;
    // vp must also implement CineCapable, and wheel paging is suppressed while cine playback is
    // on.
    if (((CineCapable) vp).getCine()) return;
    // The frame count, the index read and the index write happen as one step with respect to other
    // page calls on this controller.
    synchronized (this) {
      int size = vp.getNumFrames();
      if (size == 0) return;
      if (unit < 0) {
        vp.setFrameIndex((vp.getFrameIndex() + unit + size) % size);
      } else {
        vp.setFrameIndex((vp.getFrameIndex() + unit) % size);
      }
    }
  }

}
