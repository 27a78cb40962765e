package com.ge.med.terra.xpv.mouseController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

/**
 * <p>A LeftMouseButtonController whose right button opens a menu: first one item a supported
 * mode (its name and icon from the mode properties, the mode in use selected), choosing one makes
 * it the left button's mode; then the groups of actions added with addActionGroup.</p>
 */
public class ConfigurableMouseController extends LeftMouseButtonController {

  protected JPopupMenu popup_ = new JPopupMenu();
  /**
   * The mode items at the top of popup_, made anew each time the menu opens.
   */
  private List modeItems_ = new ArrayList();

  /**
   * Adds the actions at the end of the menu, below a separator when the menu holds items
   * already.
   */
  public void addActionGroup(List actions){
    if (actions.size()==0) return;
    if (popup_.getComponentCount()>0){
      popup_.addSeparator();
    }
    Iterator iter = actions.iterator();
    while (iter.hasNext()){
      popup_.add((Action) iter.next());
    }
  }

  /**
   * A property of a mode as this controller has it, else the default of every controller.
   */
  private Object getProperty(int mode,String property){
    Object o = getModeProperty(mode,property);
    return (o!=null) ? o : getMouseModeProperty(mode,property);
  }

  private void updateModeItems(){
    Iterator iter = modeItems_.iterator();
    while (iter.hasNext()){
      popup_.remove((java.awt.Component) iter.next());
    }
    modeItems_.clear();
    int[] modes = getSupportedModes();
    for (int i = 0; i < modes.length; i++) {
      final int mode = modes[i];
      JRadioButtonMenuItem item = new JRadioButtonMenuItem((String) getProperty(mode,"name_property"),
                                                           (Icon) getProperty(mode,"icon_property"),
                                                           mode==getLeftMouseButtonMode());
      item.setToolTipText((String) getProperty(mode,"short_description_property"));
      item.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          setLeftMouseButtonMode(mode);
        }
      });
      popup_.insert(item,i);
      modeItems_.add(item);
    }
    if (modes.length>0 && popup_.getComponentCount()>modes.length
        && !(popup_.getComponent(modes.length) instanceof JPopupMenu.Separator)){
      popup_.insert(new JPopupMenu.Separator(),modes.length);
      modeItems_.add(popup_.getComponent(modes.length));
    }
  }

  /**
   * A right-button press opens the menu where the mouse is; the press still goes on to the
   * controllers, none of which is bound to the right button, so the rest of that gesture does
   * nothing.
   */
  public void mousePressed(MouseEvent e){
    if (SwingUtilities.isRightMouseButton(e)){
      updateModeItems();
      popup_.show(e.getComponent(),e.getX(),e.getY());
    }
    super.mousePressed(e);
  }
}
