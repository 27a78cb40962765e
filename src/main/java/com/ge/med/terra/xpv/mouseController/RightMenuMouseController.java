package com.ge.med.terra.xpv.mouseController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * <p>The right-button menu of a Default2DViewerMouseController: one item a mode, named and
 * drawn from that mode's properties (NAME_PROPERTY, ICON_PROPERTY, SHORT_DESCRIPTION_PROPERTY
 * as tooltip). Choosing the item of index i binds that mode to the plain left button
 * (setLeftMouseBinding(i)); the item of the bound mode is the one selected.</p>
 */
public class RightMenuMouseController extends Xp2DViewerMouseController {
  private Default2DViewerMouseController controller_;
  private Map[] modes_;
  private JRadioButtonMenuItem[] items_;
  private JPopupMenu popup_;
  private int selected_;

  public RightMenuMouseController(Default2DViewerMouseController controller,Map[] modes){
    controller_=controller;
    modes_=modes;
    controller_.addPropertyChangeListener(Default2DViewerMouseController.LEFT_MOUSE_BINDING_PROPERTY,
      new PropertyChangeListener(){
        public void propertyChange(PropertyChangeEvent evt){
          select(((Integer) evt.getNewValue()).intValue());
        }
      });
  }

  /**
   * The menu is made on first use, the item of the last bound index (0 at first) selected.
   */
  private JPopupMenu getPopup(){
    if (popup_==null){
      popup_=new JPopupMenu();
      ButtonGroup group=new ButtonGroup();
      items_=new JRadioButtonMenuItem[modes_.length];
      for (int i = 0; i < modes_.length; i++) {
        final int index=i;
        items_[i]=new JRadioButtonMenuItem((String) modes_[i].get(Default2DViewerMouseController.NAME_PROPERTY),
                                           (Icon) modes_[i].get(Default2DViewerMouseController.ICON_PROPERTY),i==selected_);
        items_[i].setToolTipText((String) modes_[i].get(Default2DViewerMouseController.SHORT_DESCRIPTION_PROPERTY));
        items_[i].addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
            controller_.setLeftMouseBinding(index);
          }
        });
        group.add(items_[i]);
        popup_.add(items_[i]);
      }
    }
    return popup_;
  }

  private void select(int index){
    selected_=index;
    if (items_!=null && index>=0 && index<items_.length){
      items_[index].setSelected(true);
    }
  }

  public void mousePressed(MouseEvent e){
    getPopup().show(e.getComponent(),e.getX(),e.getY());
  }
}
