/*
 * A split button that shows one current action and opens a popup of the others from a small arrow
 * at its bottom-right corner. The first action passed in becomes the current one. Choosing a popup
 * item runs that item's action and then, unless the action's "changeOnSelection" value is "no",
 * makes it the button's action and rebuilds the popup without it. Every popup selection also fires
 * a "ClearPanel" property change from this button. setEnabled and setCapable are passed on to all
 * stored actions, and hovering draws a light line along the arrow's left edge.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class XpComboButton extends JButton implements PlasmaControl,MouseListener,ActionListener{
    private JButton arrowButton;
    private JPopupMenu popup;    
    private Vector<Action> actionList = new Vector<Action>();
	protected JMenuItem [] popupItems;
    protected Border emptyBorder = BorderFactory.createEmptyBorder();
    protected Border raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
    boolean isMouseIn = false;
    /**
     * At least one action is required, since the first element is read unconditionally.
     */
    public XpComboButton(Action[] actions){
        initUI();
        //Store the actions in the list for the combo button        
        //First get the first one set as the default action for the button.        
        for(int i=0;i<actions.length;i++)
            actionList.add(actions[i]);
        Action action = actionList.get(0);
		
		setName(actionList.get(0).getClass().getName());
        // Text is shown only when the action defines "showActionText" and has a "Name"; otherwise
        // initUI's hideActionText TRUE keeps the button icon-only.
        if(action.getValue("showActionText")!=null && 
           action.getValue("Name") !=null)
            putClientProperty("hideActionText", Boolean.FALSE);
        setAction(actionList.get(0));
        actionList.trimToSize();
        // One menu item per action, including the current one, so item j can stay paired with
        // action j when the popup is rebuilt.
        popupItems = new JMenuItem[actionList.size()];

        for(int i=0;i<popupItems.length;i++){
            popupItems[i]=new JMenuItem(){
                // With an action attached, an item shows its Name only if that action defines
                // "showActionText" and null otherwise; without an action, the hideActionText TRUE
                // set below also yields null.
                public String getText(){
                    Action act = getAction();
                    if(act!=null){
                        if(act.getValue("showActionText")!=null && 
                           act.getValue("Name")!=null){
                            return (String)act.getValue("Name");
                        }
                        return null;
                    }
                    else{
                        return (getClientProperty("hideActionText")==Boolean.TRUE)?
                            null:super.getText();                        
                    }
                }
            };
            popupItems[i].putClientProperty("hideActionText",Boolean.TRUE);
        }            
		configurePopup();
    }

    ClearPropertyTrigger clearPropertyTrigger =new ClearPropertyTrigger();
    /**
     * Fires "ClearPanel" from false to true on this button, so the values always differ and
     * listeners on the button are always notified.
     */
    private class ClearPropertyTrigger
    implements ActionListener{
        public void actionPerformed(ActionEvent e) {
            firePropertyChange("ClearPanel",false,true);
        }
        
    }
    
    protected void initUI(){
        setText(null);
        arrowButton= new JButton(new DownArrowIcon());
        arrowButton.setName("XpArrowBtn");
        putClientProperty("hideActionText", Boolean.TRUE);
        setFocusable(false);
        setMargin(new Insets(0,0,0,0));
        setIconTextGap(0);
        
        arrowButton.setBorder(emptyBorder);
        arrowButton.setFocusable(false);
        
        // The arrow is a separate component, so it needs this listener too to keep hover state set
        // while the pointer is over it.
        arrowButton.addMouseListener(this);
        arrowButton.addActionListener(this);
        
        arrowButton.setPreferredSize(new Dimension(11,20));
        popup = new JPopupMenu();
        popup.setName("XpComboPopUp");
        addMouseListener(this);
        
        setLayout(new LayoutManager(){
            
            public void addLayoutComponent(String name, Component comp) {
            }
            
            public void layoutContainer(Container parent) {
                // The arrow is 11 pixels wide and 3 shorter than the button, placed 1 pixel from
                // the bottom-right corner; a 40x24 button gives arrow bounds (28,2,11,21).
                arrowButton.setPreferredSize(new Dimension(11,getHeight()-3));
                Dimension arrowPrefSize = arrowButton.getPreferredSize();
                arrowButton.setBounds(parent.getWidth()-arrowPrefSize.width-1,
                                      parent.getHeight()-arrowPrefSize.height-1,arrowPrefSize.width,arrowPrefSize.height);
            }
            
            public Dimension minimumLayoutSize(Container parent) {
                return null;
            }
            
            public Dimension preferredLayoutSize(Container parent) {
                return null;
            }
            
            public void removeLayoutComponent(Component comp) {
            }
            
        });
        add(arrowButton);
    }
    
    protected void configurePopup(){
        // Rebuilding from scratch keeps the current action out of the popup after each change.
        popup.removeAll();
        int i=0;
		int j=0;
        while(i<actionList.size()){
            // i and j advance together, so each action keeps its own item and the current action's
            // item is left out.
            if(!actionList.get(i).equals(getAction())){				
				popupItems[j].setAction(actionList.get(i));
				popupItems[j].setName(actionList.get(i).getClass().getName());
                // Remove-then-add keeps repeated rebuilds from stacking duplicate listeners on the
                // same item.
                popupItems[j].removeActionListener(this);
                popupItems[j].addActionListener(this);
                popupItems[j].removeActionListener(clearPropertyTrigger);
                popupItems[j].addActionListener(clearPropertyTrigger);
                popup.add(popupItems[j]);
            }
            i++;
			j++;
        }
    }
    
    public void paint(Graphics g)
    {
        // The hover line is drawn after the normal paint, so it sits on top, and the original
        // color is restored afterwards.
        super.paint(g);

        if(isMouseIn && isEnabled())
        {
            Graphics2D g2 = (Graphics2D) g;
            Color beforePaint = g2.getColor();
            g2.setColor(new Color(203,220,230));
            Rectangle arrowDim = arrowButton.getBounds();
            g2.drawLine(arrowDim.x, arrowDim.y, arrowDim.x, arrowDim.y+arrowDim.height);
            g2.setColor(beforePaint);
        }
    }
    
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        arrowButton.setEnabled(b);

        // Disabling the button also disables every stored action, including those only reachable
        // from the popup.
        for(Action act : actionList)
        {
            act.setEnabled(b);
        }
    }
    
    public void setCapable(Capable capable)
    {
        for(Action act : actionList)
        {
            // Only actions that are PlasmaControls receive the Capable; the button keeps no
            // reference of its own.
            if(act instanceof PlasmaControl)
                ((PlasmaControl)act).setCapable(capable);
        }
    }
    
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource().equals(arrowButton))
        {        
            // The popup opens just below the arrow and only if it is not already showing.
            if(!popup.isShowing())
            {
                popup.show(arrowButton,0,arrowButton.getHeight());
            }
        }
        else if(e.getSource() instanceof JMenuItem)
        {
            Action toSet = ((JMenuItem)e.getSource()).getAction();
            // An action marked "no" still runs from its menu item but does not replace the
            // button's current action.
            if("no".equals(toSet.getValue("changeOnSelection")))
                return;
            setAction(toSet);
            configurePopup();
        }
    }
    
    public void mouseEntered(MouseEvent e)
    {
        isMouseIn = true;
        repaint();
    }
    
    public void mouseExited(MouseEvent e)
    {
        isMouseIn = false;
        repaint();
    }
    
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseClicked(MouseEvent e){}
    
    protected static class DownArrowIcon implements Icon {
        static final int size=6;
        public int getIconHeight() {
            return size;
        }

        public int getIconWidth() {
            return size;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2=(Graphics2D)g;
            g2.setColor(c.isEnabled()?Color.BLACK:Color.GRAY);
            // A small downward triangle 6 pixels wide and 3 tall, black when the host component is
            // enabled and grey when disabled.
            int[] xPoints = new int[]{x,x+size,x+3};
            int[] yPoints = new int[]{y,y,y+3};
            g2.drawPolygon(xPoints,yPoints,3);
            g2.fillPolygon(xPoints,yPoints,3);
        }
    }
}
