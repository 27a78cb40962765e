/*
 * Forwards all mouse events to a RetargetableMouseController and decides which installed
 * controller it binds to the left or middle button. Controllers are installed by mode number (0 to
 * 19); setLeftMouseButtonMode and setMiddleButtonMode bind the controller for a mode to
 * BUTTON1_DOWN_MASK or BUTTON2_DOWN_MASK and then notify ChangeListeners. Two property tables
 * exist: a static per-mode table filled at class load with names, icons, descriptions and cursors,
 * and a per-instance table keyed "mode|property". updateCursor reads only the per-instance table,
 * so the cursor set on the target comes from putModeProperty calls on this instance.
 */
package com.ge.med.terra.xpv.mouseController;

import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.xpv.cuiPanels.CuiPanelResources;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Handle the left mouse button</p>
 */
public class LeftMouseButtonController implements XpMouseController,LeftMouseButtonModeCapable {

  //
  // define the mouse support
  // modes: 0 select, 1 page, 2 pan, 3 zoom, 4 window/level, 5 rotate
  //
  private static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
  /**
   * Mode numbers must lie in 0..19 for both controllers_ and modeProps_; other values index
   * outside the arrays.
   */
  private static final int MAX_CONTROLLERS=20;
  /**
   * Shared by all instances; each slot is created on the first putMouseModeProperty for that mode.
   */
  static Map[] modeProps_ = new Map[MAX_CONTROLLERS];
  static {
    System.err.println("installing left mouse mode defaults..................................");
    // Mode 0 gets no cursor_property, and mode 1 gets no selected_icon_property, so lookups for
    // those return null. Icons load from resources next to this class.
    putMouseModeProperty(0,"name_property",
                         res.getString("MouseButtonController.SELECT"));
    putMouseModeProperty(0,"icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icocursorarrow_16_1.gif")));
    putMouseModeProperty(0,"selected_icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icocursorarrow_16_3.gif")));
    putMouseModeProperty(0,"short_description_property",
                         "Object Select Mode");
    putMouseModeProperty(1,"name_property",
                         res.getString("MouseButtonController.PAGE"));
    putMouseModeProperty(1,"icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icomodecursorpaging_24_1.png")));
    putMouseModeProperty(1,"short_description_property",
                         "Page Through Images");
    putMouseModeProperty(1,"cursor_property",
                         CustomCursor.PAGE_CURSOR);
    putMouseModeProperty(2,"name_property",
                         res.getString("MouseButtonController.PAN"));
    putMouseModeProperty(2,"icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icopan_16_1.gif")));
    putMouseModeProperty(2,"selected_icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icopan_16_3.gif")));
    putMouseModeProperty(2,"short_description_property",
                         "Pan/Roam Image");
    putMouseModeProperty(2,"cursor_property",
                         CustomCursor.PAN_CURSOR);
    putMouseModeProperty(3,"name_property",
                         res.getString("MouseButtonController.ZOOM"));
    putMouseModeProperty(3,"icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icozoom_16_1.gif")));
    putMouseModeProperty(3,"selected_icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icozoom_16_3.gif")));
    putMouseModeProperty(3,"short_description_property",
                         "Zoom Image");
    putMouseModeProperty(3,"cursor_property",
                         CustomCursor.ZOOM_CURSOR);
    putMouseModeProperty(4,"name_property",
                         res.getString("MouseButtonController.WINDOWING"));
    putMouseModeProperty(4,"icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icowindowlevel_16_1.gif")));
    putMouseModeProperty(4,"selected_icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("icowindowlevel_16_3.gif")));
    putMouseModeProperty(4,"short_description_property",
                         "Window/Level Image");
    putMouseModeProperty(4,"cursor_property",
                         CustomCursor.WL_CURSOR);
    putMouseModeProperty(5,"name_property",
                         res.getString("MouseButtonController.ROTATE"));
    putMouseModeProperty(5,"icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("drag3dcubecorner1.gif")));
    putMouseModeProperty(5,"selected_icon_property",
                         new ImageIcon(LeftMouseButtonController.class.
                                       getResource("drag3dcubecorner1.gif")));
    putMouseModeProperty(5,"short_description_property",
                         "Rotate");
    putMouseModeProperty(5,"cursor_property",
                         CustomCursor.ROTATION_3D_CURSOR);
    System.err.println("installation complete");
  }

  /**
   * Receives every event; the button bindings live in it and are made through addMouseController.
   */
  protected RetargetableMouseController impl_=new RetargetableMouseController();
  /**
   * Kept so that mode changes can update the cursor.
   */
  JComponent target;

  /**
   * The cursor is updated at once. Before any mode is chosen mode_ is -1, whose key is normally
   * absent, so a null cursor is set, which in AWT means the parent's cursor shows.
   */
  public void setTarget(JComponent jc) {
    impl_.setTarget(jc);
    this.target = jc;
    updateCursor();
  }

  private void updateCursor(){
    if (target != null) {
      Cursor c = (Cursor)getModeProperty(mode_,"cursor_property");
      target.setCursor(c);
    }
  }
  public void mouseClicked(MouseEvent e){
    impl_.mouseClicked(e);
  }
  public void mouseEntered(MouseEvent e){
    impl_.mouseEntered(e);
  }
  public void mouseExited(MouseEvent e){
    impl_.mouseExited(e);
  }
  public void mousePressed(MouseEvent e){
    impl_.mousePressed(e);
  }
  public void mouseReleased(MouseEvent e){
    impl_.mouseReleased(e);
  }
  public void mouseDragged(MouseEvent e){
    impl_.mouseDragged(e);
  }
  public void mouseMoved(MouseEvent e){
    impl_.mouseMoved(e);
  }

  /**
   * Duplicates are allowed, and removal drops only the first match.
   */
  List changeListeners = new ArrayList();
  public void addChangeListener(ChangeListener l) {
    changeListeners.add(l);
  }
  /**
   * -1 means no left-button mode has been chosen yet.
   */
  int mode_ = -1;
  private XpMouseController[] controllers_ = new XpMouseController[MAX_CONTROLLERS];

  public int getLeftMouseButtonMode(){
    return mode_;
  }

  /**
   * Get a named property of a given mouse mode.
   * @param mode to get the property of
   * @param property the string name of the property
   * @return Object the object returned by the property or null.
   */
  public static Object getMouseModeProperty(int mode,String property){
    // Returns null when the mode has no table or the property was never put.
    if (modeProps_[mode]!=null){
      return modeProps_[mode].get(property);
    } else {
      return null;
    }

  }

  /**
   * Put a property into the mouse mode property table
   * @param mode to put the property for
   * @param property the string name of the property
   * @param value to set the property to.
   */
  public static void putMouseModeProperty(int mode,String property,Object value){
    if (modeProps_[mode]==null){
      modeProps_[mode]=new HashMap();
    }
    modeProps_[mode].put(property,value);
  }
  public void removeChangeListener(ChangeListener l) {
    changeListeners.remove(l);
  }
  /**
   * Nothing happens when the mode is unchanged. On a change, an installed controller is bound to
   * plain left; with none installed, no new binding is made, yet the cursor and listeners are
   * still updated.
   */
  public void setLeftMouseButtonMode(int mode){
    if (mode_ != mode){
      mode_=mode;
      if (controllers_[mode]!=null){
        impl_.addMouseController(controllers_[mode],InputEvent.BUTTON1_DOWN_MASK);
      }
      updateCursor();
      fireStateChanged();
    }
  }
  int middleMode_ = -1;
  /**
   * Works like setLeftMouseButtonMode for BUTTON2_DOWN_MASK but keeps its own mode and leaves the
   * cursor alone.
   */
  public void setMiddleButtonMode(int mode){
    if (middleMode_ != mode){
      middleMode_=mode;
      if (controllers_[mode]!=null){
        impl_.addMouseController(controllers_[mode],InputEvent.BUTTON2_DOWN_MASK);
      }
      fireStateChanged();
    }
  }
  /**
   * Created on the first notification that has a listener and reused afterwards; its source is
   * always this.
   */
  private ChangeEvent changeEvent;
  protected void fireStateChanged() {
    // Iterates the live list, so adding or removing listeners from inside stateChanged makes the
    // ArrayList iterator throw ConcurrentModificationException.
    Iterator iter = changeListeners.listIterator();
    while (iter.hasNext()){
      ChangeListener l = (ChangeListener) iter.next();
      if (changeEvent==null){
        changeEvent = new ChangeEvent(this);
      }
      l.stateChanged(changeEvent);

    }

  }
  public void installController(XpMouseController controller, int mode){
    // Negative modes are ignored; an existing controller for the mode is replaced.
    if (mode>=0){
      controllers_[mode]=controller;
    }
  }
  /**
   * Two passes, one to count and one to fill, give ascending modes; with controllers at 0, 2, 3, 4
   * and 5 it returns [0, 2, 3, 4, 5].
   */
  public int[] getSupportedModes(){
    int count=0;
    for (int i = 0; i < controllers_.length; i++) {
      if (controllers_[i]!=null) count++;
    }
    int[] res= new int[count];
    if (count>0){
      int j=0;
      for (int i = 0; i < controllers_.length; i++) {
        if (controllers_[i]!=null) res[j++]=i;
      }
    }
    return res;
  }

  /**
   * Per-instance table keyed by the mode, a bar and the property name, for example
   * "1|cursor_property"; it is separate from the static modeProps_.
   */
  Map modePropMap = new HashMap();


  public Object getModeProperty(int mode,String property){
    return modePropMap.get(""+mode+"|"+property);
  }

  public void putModeProperty(int mode,String property,Object value){
    modePropMap.put(""+mode+"|"+property,value);
  }



}
