/*
 * Shows one action at a time on the button face and keeps the others in a popup menu that a small
 * triangle button in the lower-right corner opens. The constructor makes the first action current
 * and puts the rest in the popup. Choosing a popup item makes that action current and rebuilds the
 * popup from actionVector with every action except the chosen one. Clicks on the face run the
 * current action through mouseClicked, and the hover flag set by the shared mouse listener makes
 * paint draw a bevel along the corner. Painting goes through an offscreen image that is reused
 * while the size stays the same.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.laf.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;

public class PaletteComboButton2 extends JButton implements MouseInputListener
{
  
  /**
   * Side length in pixels of the corner triangle; paint also uses it to place the hover bevel.
   */
  static final int ARROW_SIZE = 8;
  static final int ARROW_MARGIN = 2; 
  /**
   * Gap between the button edge and the bevel lines; together with ARROW_MARGIN and ARROW_SIZE it
   * puts the far ends of the bevel 12 pixels from the corner.
   */
  static final int CORNER_BUTTON_MARGIN = 2; 
  
  static final Color CORNER_BUTTON_EDGE_DARK = new Color(65, 65, 65);
  static final Color CORNER_BUTTON_EDGE_BRIGHT = new Color(203, 203, 203);
  static final Color CORNER_BUTTON_ROLLOVER_COLOR = Color.YELLOW;
  static final Color CORNER_BUTTON_NORMAL_COLOR = Color.BLACK;
  
  protected JPopupMenu popup = new JPopupMenu();
  protected JButton arrowButton = new JButton();
  /**
   * Wraps a single placeholder action that does nothing, so the popup starts empty.
   */
  public PaletteComboButton2()
  {
    this(new Action[]{new AbstractAction("dummy")
    {
      public void actionPerformed(ActionEvent e)
      {
      }}});
  }
  
  /**
   * Every action in constructor order; al looks up the chosen action's index here and rebuilds the
   * popup from this list, so the menu order stays fixed.
   */
  protected Vector actionVector = new Vector(); 
  /**
   * The current action, shown on the face and run by mouseClicked.
   */
  protected Action action_;
  public PaletteComboButton2(Action[] actions)
  {
    setFocusable(false);
    setBorder(PtkBorderFactory.createButtonBorder(false, false, false, false));
    setMargin(new Insets(0, 0, 0, 0));
    // actions must hold at least one element; element 0 becomes the current action and is never
    // put in the popup at construction.
    actionVector.add(actions[0]);
    for (int i=1;actions!=null && i<actions.length;i++)
    {
      // al is already set here because field initializers run before the constructor body,
      // wherever they sit in the class.
      addItem(actions[i]);
      actionVector.add(actions[i]);
    }
    addMouseListener(this);
    addMouseMotionListener(this);
    setButtonProp(actions[0]);
    // Set up the arrow button.
    LayoutManager lm = new LayoutManager()
    {
      public void addLayoutComponent(String name, Component comp)
      {
      }

      public void layoutContainer(Container parent)
      {
        Component c = parent.getComponent(0);
        Dimension d = c.getPreferredSize();
        c.setBounds(parent.getWidth() - d.width-1, 
                    parent.getHeight() - d.height-1,
                    d.width, d.height);
      }

      public Dimension minimumLayoutSize(Container parent)
      {
        return new Dimension(8, 8);
      }

      public Dimension preferredLayoutSize(Container parent)
      {
        // Reports the enclosing button's own preferred size.
        return getPreferredSize();
      }

      public void removeLayoutComponent(Component comp)
      {
      }
    };
        
    setLayout(lm);
    
    add(arrowButton, BorderLayout.SOUTH);
    
    
    // Set up the attributes of the arrow button.
    arrowButton.setRolloverEnabled(true);
   
    
    // Set up the rollover action.
    arrowButton.setRolloverIcon(new TriangleIcon(CORNER_BUTTON_ROLLOVER_COLOR ,
    ARROW_SIZE));
    
    arrowButton.setIcon(new TriangleIcon(CORNER_BUTTON_NORMAL_COLOR ,
    ARROW_SIZE));
    arrowButton.setMargin(new Insets(0,0,0,0));
    arrowButton.setBorder(new EmptyBorder(0,0,0,0));
    arrowButton.setBorderPainted(false);
    arrowButton.setFocusable(false);
    arrowButton.setContentAreaFilled(false);
    arrowButton.setOpaque(false);
    
    // Set up the action of the arrow button.
    arrowButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Opens the menu at the arrow button's bottom-right corner.
        popup.show(arrowButton, 
                    arrowButton.getWidth(),
                    arrowButton.getHeight());
      }
      });
    // The arrow shares this listener, so entering it also sets the hover state; mouseClicked
    // checks the source, so a click on the arrow does not run the current action.
    arrowButton.addMouseListener(this);      
  }
  
  /**
   * Solid right triangle with its right angle at the bottom-right of the icon area.
   */
  private static class TriangleIcon implements Icon
  {
    int size_;
    Color color_;
    public TriangleIcon(Color c, int sz)
    {
      color_ = c;
      size_ = sz;
    }
    public int getIconHeight()
    {
      return size_;
    }

    public int getIconWidth()
    {
      return size_;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      Graphics2D g2 = (Graphics2D) g;
      g2.translate(x,y);
      // triangle in the lower right corner
      int xpts[] =
              { ARROW_SIZE,
                ARROW_SIZE,
                0};
              int ypts[] =
              { 0,
                ARROW_SIZE,
                ARROW_SIZE };
      g2.setColor(color_);
      g2.drawPolygon(xpts, ypts, 3);
      g2.fillPolygon(xpts, ypts, 3);

      // Restores the origin so later painting with the same Graphics is not shifted.
      g2.translate(-x,-y);
    }
  }
  
  /**
   * Runs when a popup item is chosen. Example: with actions A, B, C and B chosen, index is 1, B
   * becomes current and the popup is rebuilt as A, C. Listeners come off the old items before
   * removeAll, so the discarded items no longer call back here.
   */
  ActionListener al = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      AbstractButton ab = (AbstractButton)e.getSource();
      Action a = ab.getAction();
      int index = actionVector.indexOf(a);
      if (index>=0)
      {
        setButtonProp(a);
        Component c[] = popup.getComponents();
        for (int i=0;i<c.length;i++)
          ((AbstractButton)c[i]).removeActionListener(al);
        popup.removeAll();
        for (int i=0;i<actionVector.size();i++)
          if (i != index)
            addItem((Action)actionVector.elementAt(i));
      }
    }
  };
  BufferedImage im;
  private void setButtonProp(Action a)
  {
    // An icon wins over text: an action with SMALL_ICON shows only its icon, otherwise its NAME.
    // The tooltip follows SHORT_DESCRIPTION and is cleared when that value is absent.
    action_ = a;
    Icon c = (Icon)a.getValue(Action.SMALL_ICON);
    if (c!=null)
    {
      setIcon(c);
      setText("");
    }
    else
    {
      setIcon(null);
      setText((String)a.getValue(Action.NAME));
    }
    String tt = (String)a.getValue(Action.SHORT_DESCRIPTION);
    if (tt!=null)
    {
      setToolTipText(tt);
    }
    else
    {
      setToolTipText(null);
    }
  }
  
  public void addItem(Action a)
  {
    JMenuItem menuItem = new JMenuItem(a);
    // Items that carry an icon show only the icon, matching the face.
    if (menuItem.getIcon()!=null)
      menuItem.setText("");
    popup.add(menuItem);
    menuItem.addActionListener(al);
  }
  
  public void removeItem(Action a)
  {
    
  }


  public void paint(Graphics g)
  {
    int w = getWidth();
    int h = getHeight();
    // Allocates a new image only when the size changes.
    if (im == null || im.getWidth()!=w || im.getHeight()!=h)
    {
      im = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    }
    Graphics2D g2 = im.createGraphics();
    Utilities.antiAlias(g2);
    super.paint(g2);
    // Example for a 40x30 button: the dark line runs from (38,18) to (28,28), and the bright line
    // runs one pixel lower and to the right, from (38,19) to (29,28), parallel to the triangle's
    // slanted edge.
    if (inButton)
    {
      g2.setColor(CORNER_BUTTON_EDGE_DARK);
      g2.drawLine(getWidth() -  CORNER_BUTTON_MARGIN , getHeight()-CORNER_BUTTON_MARGIN - ARROW_SIZE - ARROW_MARGIN, 
          getWidth() -  CORNER_BUTTON_MARGIN  - ARROW_SIZE - ARROW_MARGIN, getHeight()-CORNER_BUTTON_MARGIN);
      g2.setColor(CORNER_BUTTON_EDGE_BRIGHT);
      g2.drawLine(getWidth() -  CORNER_BUTTON_MARGIN, getHeight()-CORNER_BUTTON_MARGIN + 1 - ARROW_SIZE - ARROW_MARGIN, 
          getWidth() -  CORNER_BUTTON_MARGIN +1 - ARROW_SIZE - ARROW_MARGIN, getHeight()-CORNER_BUTTON_MARGIN);

    }
    g2.dispose();
    g.drawImage(im ,0,0,null);
  }

  /**
   * Only clicks on the face run the action. The command string is the action's ACTION_COMMAND_KEY
   * value, which is null when that key is unset.
   */
  public void mouseClicked(MouseEvent e)
  {
    if (action_!=null)
      if (e.getSource() == this)
        action_.actionPerformed(new ActionEvent(this, 0,  (String)action_.getValue(Action.ACTION_COMMAND_KEY)));  
  }

  boolean inArrow = false;
  boolean inButton = false;
  /**
   * Fires for both the face and the arrow button; the flag stops repeated repaints while the
   * pointer stays inside.
   */
  public void mouseEntered(MouseEvent e)
  {
    if (!inButton)
    {
      inButton = true;
      repaint();
    }
  }

  /**
   * Leaving either the face or the arrow clears the hover state. Moving from the face onto the
   * arrow gives an exit on the face and then an enter on the arrow, so the bevel is shown again.
   */
  public void mouseExited(MouseEvent e)
  {
    if (inButton)
    {
      inButton = false;
      repaint();
    }
    if (inArrow)
    {
      inArrow = false;
      repaint();
    }    
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }    

  
  /**
   * Demo with one text action and one icon action loaded from the classpath, placed in the panel's
   * corner.
   */
  public static void main(String args[])
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          UIManager.setLookAndFeel(new CuiLookAndFeel());
        }
        catch (UnsupportedLookAndFeelException e1)
        {
          e1.printStackTrace();
        }
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel p = new JPanel(new GridBagLayout());
        Action as[] = new Action[2];
        as[0] = new AbstractAction("text")
        {
  
          public void actionPerformed(ActionEvent e)
          {
            System.out.println("text");
          }};
        as[1] = new AbstractAction("text2",
                                   new ImageIcon(this.getClass().getClassLoader()
          .getResource("com/ge/med/terra/xpv/cuiIcons/bright.png")))
        {
          
  
          public void actionPerformed(ActionEvent e)
          {
            System.out.println("icon");
          }};
        p.add(new PaletteComboButton2(as), new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0,0,0,0),0,0));
        f.setContentPane(p);
        f.setSize(300,200);
        f.setVisible(true);
      }
  
    });
  }  

  public void mouseDragged(MouseEvent e)
  {
  }

  public void mouseMoved(MouseEvent e)
  {
  }

  
}
