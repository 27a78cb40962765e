/*
 * An abstract panel that switches between sub-panels through a combo box above a card area. On the
 * first setProperties call it reads "<name>.count" and "<name>.<i>" from properties_, where the
 * name comes from the subclass's getName. It instantiates each listed class, adds it as a card
 * under its trimmed title and lists the same title in the combo. Choosing a combo item shows the
 * card with that name. The panel is its own Border, drawing a frame whose top edge runs through
 * the middle of the combo. setScreen passes the properties and the screen on to every XPcaPanel
 * card.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A container for selecting between a set of XPcaPanels
 * through a combo box.
 */
public abstract class XpComboBoxControlContainer extends XPcaAutoControlPanel
implements Border, ItemListener{
    private static final long serialVersionUID = 8007565906387589965L;

    // The control that lists the names/titles of the sub-panels
    protected JComboBox subPanelsList = null;
    
    // The container that holds the sub-panels
    protected JPanel subPanelContainer = null;
    
    // The layout manager for the selected panel display
    private CardLayout cards = new CardLayout();

    /**
     * initUI runs inside the constructor, so a subclass override executes before the subclass's
     * own field initializers.
     */
    protected XpComboBoxControlContainer(){
        super();
        initUI();
    }
    
    /**
     * Creates and initializes the user interface components
     */
    protected void initUI(){
        setBackground(null);
        subPanelContainer = new JPanel(cards);
        subPanelContainer.setBackground(null);
        subPanelContainer.setBorder(null);
        subPanelsList = new JComboBox(new DefaultComboBoxModel());
        subPanelsList.setBackground(null);
        subPanelsList.setFocusable(false);
        subPanelsList.setOpaque(true);
        subPanelsList.setName("prefCtrlsContainer");
        
        setLayout(new LayoutManager(){
            public void addLayoutComponent(String name, Component comp) {}
            public void removeLayoutComponent(Component comp) {}
            
            // The combo sits at (30,5) at its preferred size and the card area fills the rest, 10
            // pixels in from each side; for a 300x200 panel with a 120x24 combo, the combo gets
            // (30,5,120,24) and the cards get (10,39,280,151).
            public void layoutContainer(Container parent) {
                Rectangle bounds = new Rectangle(0, 0, parent.getWidth(), parent.getHeight());
                Dimension jcomb = subPanelsList.getPreferredSize();
                int ypad=bounds.y+5;
                int xpad=bounds.x+30;
                subPanelsList.setBounds(xpad,ypad,jcomb.width, jcomb.height);
                ypad+=10+jcomb.height;
               subPanelContainer.setBounds(bounds.x+10,ypad,
                        parent.getWidth()-20,parent.getHeight()-ypad-10);
            }
            
            // The minimum size is just the combo's preferred size.
            public Dimension minimumLayoutSize(Container parent) {
                return subPanelsList.getPreferredSize();
            }
            
            public Dimension preferredLayoutSize(Container parent) {
                // Takes the largest preferred width and height over all cards, so the tallest and
                // widest card set the size whichever is shown; cards of at most 200x150 plus a
                // 120x24 combo give 320x214.
                int ncomponents = subPanelContainer.getComponentCount();
                int w = 0;
                int h = 0;
                for(int i=0;i<ncomponents;i++){
                    Component comp = subPanelContainer.getComponent(i);
                    Dimension d = comp.getPreferredSize();
                    if (d.width > w )w = d.width;
                    if (d.height > h )h = d.height;
                }
                Dimension listDim = subPanelsList.getPreferredSize();
                return new Dimension(w+listDim.width,h+listDim.height+40);
            }
        });
        add(subPanelContainer);
        add(subPanelsList);
        // The panel is its own border, and getBorder returns this as well.
        setBorder(this);
    }
    public Insets getBorderInsets(Component c) {
        // Zero insets leave the layout's space untouched, since the layout manager applies its own
        // offsets.
        return new Insets(0,0,0,0);
    }
    
    public boolean isBorderOpaque() {
        return false;
    }

    public Border getBorder(){return this;}

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Rectangle bounds = new Rectangle(x, y, width, height);
        Color color = g.getColor();
        Rectangle jcombBounds = subPanelsList.getBounds();
        // Starting the frame at half the combo height draws its top line through the combo; with a
        // 24-pixel combo the rectangle starts 12 pixels down and is 22 pixels shorter than the
        // panel.
        int yBord = bounds.y+jcombBounds.height/2;
        int xBord=bounds.x+5;
        g.setColor(Color.black);
        g.drawRect(xBord,yBord,getWidth()-10,getHeight()-(jcombBounds.height/2+10));
        g.setColor(color);
    }

    public void itemStateChanged(ItemEvent e) {
        // The selected string is also a card name, because configure uses the same trimmed title
        // for both; it is null while the combo is empty.
        String pnlToShow = (String)subPanelsList.getSelectedItem();
        if(pnlToShow!=null)
            cards.show(subPanelContainer,pnlToShow);
    }

    /**
     * Ensures configure builds the cards only once, however often setProperties is called.
     */
    boolean isConfigured = false;

    public void setProperties(Properties properties){
        super.setProperties(properties);
        if(!isConfigured){
            // configure runs after the superclass call and reads properties_.
            configure();
            isConfigured = true;
        }
    }

    public void setScreen(XPscreen screen) {
         super.setScreen(screen);
         for(int i=0;i<subPanelContainer.getComponentCount();i++){
             JComponent comp = (JComponent)subPanelContainer.getComponent(i);
             // Each card gets this panel's properties before the screen.
             if(comp instanceof XPcaPanel){
                 ((XPcaPanel)comp).setProperties(properties_);
                 ((XPcaPanel)comp).setScreen(screen);
             }
         }
     }

    protected void configure(){
        try{
            // For a name "Foo", the keys "Foo.count=2", "Foo.0" and "Foo.1" produce two cards; a
            // missing or non-numeric count ends in the catch block, and any cards added before a
            // failure stay in place.
            int countofPanel =
                Integer.parseInt(properties_.getProperty(getName()+
                                                         ".count"
                                                        ).trim());
            for(int i=0;i<countofPanel;i++){
                XPcaPanel panToAdd =
                    (XPcaPanel)Class.forName(properties_.getProperty(getName()+
                    "."+i).trim()).newInstance();
                // The card name and the combo entry use the same trimmed title, which is what lets
                // itemStateChanged find the card.
                subPanelContainer.add(panToAdd,panToAdd.getTitle().trim());
                panToAdd.setBorder(null);
                ((DefaultComboBoxModel)subPanelsList.getModel()).
                    addElement(panToAdd.getTitle().trim());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The listener is attached after the combo is filled and even when configuration fails, so
        // adding the first item does not trigger a card switch.
        subPanelsList.addItemListener(this);
    }

    /**
     * Always returns "NoName" unless a subclass overrides it.
     */
    public String getTitle(){return "NoName";}

    public abstract String getName();
}
