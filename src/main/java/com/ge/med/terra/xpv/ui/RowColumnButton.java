/*
 * Lets the user pick a rows-by-columns size from a grid in a borderless dialog that opens below
 * the button. ListDataModel holds the grid size and the selected size, both as Dimension with
 * width as columns and height as rows, and RowColumnListUI draws the grid and maps points to cells
 * from that model. Moving the mouse over the list changes the selection through process, and
 * dragging into the last row or column also grows the grid up to rowsLimit and colsLimit.
 * Releasing the mouse, or the dialog losing focus, passes the selection to the RowColCapable
 * target, updates the tooltip and hides the dialog.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.Capable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.ptk.laf.CuiLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ListUI;

public class RowColumnButton extends JButton
{

  JDialog popup = null;
  JList list = new JList();
  JLabel infoLabel = new JLabel();
  JPanel labelPanel = new JPanel();
  Border labelBorder = BorderFactory.createLineBorder(UIManager.getColor("P9"), 1);

  /**
   * Upper bounds on grid growth during a drag; they never shrink a grid that is already larger.
   */
  int rowsLimit = 8, colsLimit = 8;
  static final int SZ = 192;
  public void setLimit(int rows, int cols)
  {
    this.rowsLimit = rows;
    this.colsLimit = cols;
  }

  /**
   * Returns the model's own selected_ object, so changing it bypasses setSelected and fires no
   * event.
   */
  public Dimension getDimension()
  {
    return ((ListDataModel)list.getModel()).getSelected(); 
  }
  /**
   * Sets the selection; the grid widens to contain it if needed.
   */
  public void setDimension(Dimension value)
  {
    ((ListDataModel)list.getModel()).setSelected(value);   
  }
  /**
   * Sets the grid size; a selection larger than the new grid is clamped to it.
   */
  public void setMaximumDimension(Dimension max)
  {
    ((ListDataModel)list.getModel()).setDimension(max);
  }
  /**
   * Demo wiring the button to an in-memory target that starts at 1 row by 1 column.
   */
  public static void main(String args[])
  {
    try
    {
      UIManager.setLookAndFeel(new CuiLookAndFeel());
    }
    catch (UnsupportedLookAndFeelException e)
    {
      e.printStackTrace();
    }
    JFrame f = new JFrame();
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    JPanel p = new JPanel();
    RowColumnButton rcb = new RowColumnButton();
    rcb.setRowColumnCapable(new RowColCapable(){
      int rows=1;
      int cols=1;
      public int getCols()
      {
        return cols;
      }

      public int getRows()
      {
        return rows;
      }

      public void setCols(int newCols)
      {
        cols=newCols;
      }

      public void setRowCol(int row, int col)
      {
        cols=col;
        rows=row;
      }

      public void setRows(int newRows)
      {
        rows = newRows;
      }

      public void addPropertyChangeListener(PropertyChangeListener l)
      {
      }

      public void addPropertyChangeListener(String prop, PropertyChangeListener l)
      {
      }

      public Capable getCapable(String capableIFName)
      {
        return "RowColCapable".equals(capableIFName)?this:null;
      }

      public boolean isAutoRepaint()
      {
        return false;
      }

      public void removePropertyChangeListener(PropertyChangeListener l)
      {
      }

      public void repaint()
      {
      }

      public void setAutoRepaint(boolean autoRepaint)
      {
      }

      public void removePropertyChangeListener(String s,PropertyChangeListener l)
      {
      }
      
    });
    p.add(rcb);
    f.setContentPane(p);
    f.setSize(300,200);
    f.setVisible(true);
  }


  /**
   * True from a drag until the next release; while it is set, plain moves are ignored, and only
   * drags can grow the grid.
   */
  private boolean drag;
  public RowColumnButton()
  {
    RowColumnListUI listui = new RowColumnListUI();
    // Starts with a 5-column by 4-row grid and a 2x2 selection; the tooltip is set here because
    // the model does not update it.
    ListDataModel  model = new ListDataModel(new Dimension(5,4));
    model.setSelected(new Dimension(2,2));
    setToolTipText("2 x 2");
    list.setModel(model);
    list.setUI(listui);
    list.addMouseMotionListener(new MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent me)
      {
        if (!drag)
          process(me);
      }
      
      public void mouseDragged(MouseEvent me)
      {
        drag = true;
        process(me);
      }
      
    }  
    );
    list.addMouseListener(new MouseAdapter()
    {
      // Commits the selection to the target as (rows, columns), that is height then width.
      public void mouseReleased(MouseEvent e) 
      {
        drag = false;
        Dimension sel = ((ListDataModel)list.getModel()).getSelected();
        int col = (int)sel.getWidth(); 
        int row = (int)sel.getHeight(); 
        if (rcc!=null)
          rcc.setRowCol(row,col);
        setToolTipText(row +" x "+col);
        repaint();
        popup.setVisible(false);
      }
    });
    labelPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    labelPanel.add(infoLabel);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Maps the pointer to a cell and selects the block from the top-left cell to that cell. An index
   * of -1 maps to the first cell when the pointer is above the list and to the last cell
   * otherwise.
   */
  private void process(MouseEvent e)
  {
    if (!isVisible())
      return;
    if (list==null)
      return;
    Point location = e.getPoint();
    int index = list.locationToIndex(location);
    if (index == -1)
    {
      if (location.y < 0)
      {
        index = 0;
      }
      else
      {
        index = list.getModel().getSize()-1;
      }
    }
    Dimension dim = (Dimension)((ListDataModel)list.getModel()).getElementAt(index);
    Dimension sel = ((ListDataModel)list.getModel()).getSelected();
    // Sets only a different size, so moves within one cell fire no data-change event.
    if (dim.getWidth()!=sel.getWidth() || dim.getHeight()!= sel.getHeight())
    {
      ((ListDataModel)list.getModel()).setSelected(dim);
    }
    Dimension max = ((ListDataModel)list.getModel()).getDimension();
    boolean change = false;
    int maxw = max.width;
    int maxh = max.height;
    // Example: in a 5x4 grid with the default limits, dragging onto cell (5,2) gives maxw 6 and
    // maxh 4. Capped at 8, the grid becomes 6x4, and the dialog is repacked to fit the wider list.
    if ( drag && (maxw == dim.width || maxh == dim.height) )
    {
      change = true;
    }
    // Both axes grow whenever the cell sits on an edge, but the result is applied only when change
    // is set.
    maxw = (maxw == dim.width)? maxw + 1:maxw;  
    maxh = (maxh == dim.height)? maxh + 1:maxh;
    maxw = Math.min(maxw,colsLimit);
    maxh = Math.min(maxh,rowsLimit);
    if (change)
    {
      ((ListDataModel)list.getModel()).setDimension(new Dimension(maxw,maxh));
      list.invalidate();
      popup.pack();
    }
    updateLabelText();
    list.repaint();
  }
  
  /**
   * Button face: a 24-pixel dark square divided by lighter grid lines.
   */
  private class RowColIcon implements Icon
  {
    static final int size = 24;
    public int getIconHeight()
    {
      return size;
    }

    public int getIconWidth()
    {
      return size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
       g.setColor(Color.GRAY.darker());
       g.fillRect(x,y,size,size);
       g.setColor(Color.WHITE.darker());
       Dimension dim = getDimension();
       dim = new Dimension(2,2);
       // With the fixed 2x2 division, each loop draws one line at offset 24*1/2 = 12, giving four
       // quadrants.
       for (int i=0;i<dim.width-1;i++)
         g.drawLine((i+1)*size/dim.width+x,y,(i+1)*size/dim.width+x,y+size-1);
       for (int i=0;i<dim.height-1;i++)
         g.drawLine(x,y+(i+1)*size/dim.height,x+size-1,y+(i+1)*size/dim.height);
    }
  }
  private void jbInit() throws Exception
  {
    setFocusable(false);
    icon_ = new RowColIcon();

    setIcon(icon_);
    addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        this_mouseClicked(e);
      }
    });
    
    
  }
  
  void updateLabelText()
  {
    Dimension dim = ((ListDataModel)list.getModel()).getSelected();
    // The label shows rows first, then columns.
    infoLabel.setText(dim.height+"x"+dim.width);
  }
  
  Icon icon_;
  /**
   * A disabled button opens nothing. The dialog is built on the first click, owned by the source's
   * top-level window, which must be a Frame for the cast. Later clicks only move the dialog back
   * under the button, so it keeps the owner from the first click.
   */
  public void this_mouseClicked(MouseEvent e)
  {
    if (!isEnabled()) return;
    if (popup==null)
    {
      JComponent src = (JComponent)e.getSource();
      popup  = new JDialog((Frame)src.getTopLevelAncestor());
      popup.setUndecorated(true);
      JPanel popupContent = new JPanel(new BorderLayout());
      popupContent.add(list);
      popupContent.add(labelPanel, BorderLayout.SOUTH);
      updateLabelText();
      popup.setContentPane(popupContent);
      popup.pack();
      popup.setLocation(src.getLocationOnScreen().x,src.getLocationOnScreen().y+src.getHeight());
      // Losing focus commits the same way as a mouse release; the isVisible check skips focus
      // losses that come after the dialog is already hidden.
      popup.addFocusListener(new FocusAdapter()
      {
        public void focusLost(FocusEvent fe)
        {
          if (popup.isVisible())
          {
            Dimension sel = ((ListDataModel)list.getModel()).getSelected();
            int col = (int)sel.getWidth(); 
            int row = (int)sel.getHeight(); 
            if (rcc!=null)
              rcc.setRowCol(row,col);
            setToolTipText(row +" x "+col);
            repaint();
            popup.setVisible(false);
          }
        }
      });
    }
    else
    {
      JComponent src = (JComponent)e.getSource();
      popup.setLocation(src.getLocationOnScreen().x,src.getLocationOnScreen().y+src.getHeight());
    }
    popup.setVisible(true);
  }

  /**
   * Flattens the grid row by row, with index = row*width + column; each element is the 1-based
   * (columns, rows) size of the block that ends at that cell. Example: in a 5x4 grid, index 7
   * yields (3,2).
   */
  public static class ListDataModel implements ListModel
  {
    public ListDataModel(Dimension dimension)
    {
      selected_ = new Dimension(dimension.width, dimension.height);
      dimension_ = new Dimension(dimension.width, dimension.height);
    }
    public ListDataModel()
    {
      this(new Dimension(1,1));
    }
    /**
     * These initial values are replaced by the constructor.
     */
    protected Dimension selected_ = new Dimension(1,1);
    public Dimension getSelected()
    {
      return selected_;
    }
    /**
     * Stores a copy, then widens the grid on any axis the selection exceeds. setDimension does the
     * reverse and clamps the selection, so after either call the selection never exceeds the grid.
     */
    public void setSelected(Dimension selected)
    {
      selected_ = new Dimension(selected.width, selected.height);
      if ( selected_.width > dimension_.width || selected_.height > dimension_.height)
      {
          dimension_ = new Dimension(Math.max(selected_.width,dimension_.width), Math.max(selected_.height, dimension_.height));
      }
      fireListDataChanged();
    }
    protected Dimension  dimension_ = new Dimension(2,2);
    public Dimension getDimension()
    {
      return dimension_;
    }

    public void setDimension(Dimension dimension)
    {
      dimension_ = new Dimension(dimension.width, dimension.height);
      if (selected_.width > dimension_.width || selected_.height > dimension_.height)
      {
          selected_ = new Dimension(Math.min(selected_.width, dimension_.width), Math.min(selected_.height, dimension_.height));
      }
      fireListDataChanged();
    }
    protected List listeners_ = new ArrayList();
    /**
     * Reports the whole range 0..size-1 as changed after any update; for a grid with a zero side
     * the end index is -1.
     */
    protected void fireListDataChanged()
    {
      ListDataEvent event = new ListDataEvent(this, 0, 0, getSize()-1);
      Iterator i = listeners_.iterator();
      while(i.hasNext())
        ((ListDataListener)i.next()).contentsChanged(event);
    }
    public int getSize()
    {
      return dimension_.width*dimension_.height;
    }

    public Object getElementAt(int index)
    {
      return new Dimension(index%dimension_.width+1, index/dimension_.width+1);
    }

    public void addListDataListener(ListDataListener l)
    {
      listeners_.add(l);
    }

    public void removeListDataListener(ListDataListener l)
    {
      listeners_.remove(l);
    }
    
  }
  public static class RowColumnListUI extends ListUI
  {
    /**
     * Cell size used only for the preferred size and by getCellBounds; painting and
     * locationToIndex divide the list's actual size instead.
     */
    static final int CELL_SIZE = 20; 
    public static ComponentUI createUI(JComponent c)
    {
      return new RowColumnListUI();
    }

    public Dimension getPreferredSize(JComponent c)
    {
      Dimension dim = ((ListDataModel)((JList)c).getModel()).getDimension();
      return new Dimension(CELL_SIZE*dim.width ,CELL_SIZE*dim.height);
    }

    /**
     * Row and column come from the larger of the two indexes.
     */
    public Rectangle getCellBounds(JList list, int index1, int index2)
    {
      ListDataModel model = (ListDataModel)list.getModel();
      Dimension shown =  model.getDimension();
      Dimension s = list.getSize();
      Insets i = list.getInsets();  
      int index = Math.max(index1, index2); 
      int r = index/shown.width;
      int c = index%shown.width;
      return new Rectangle(Math.round(c*CELL_SIZE), Math.round(r*CELL_SIZE), 
                           Math.round((c+1)*CELL_SIZE), Math.round((r+1)*CELL_SIZE));
    }

    public Point indexToLocation(JList list, int index)
    {
      return getCellBounds(list, index, index).getLocation();
    }

    /**
     * Example: a 100x80 list with no insets over a 5x4 grid has 20x20 cells; point (45,30) gives
     * column 2, row 1, and index 1*5+2 = 7. Points outside the list are not clamped here.
     */
    public int locationToIndex(JList list, Point location)
    {
      ListDataModel model = (ListDataModel)list.getModel();
      Dimension shown =  model.getDimension();
      Dimension s = list.getSize();
      Insets i = list.getInsets();  
      double cellSize[] = new double[]
       {(double)(s.width - (i.left+i.right)) / shown.width,  (double)(s.height - (i.top+i.bottom))/shown.height};
      int c = (int)Math.floor((location.x - i.left ) / cellSize[0]);
      int r = (int)Math.floor((location.y - i.top) / cellSize[1]);
      return r*shown.width + c;
    }
    
    
    public void paint(Graphics g, JComponent component)
    {
      JList list = (JList)component;
      ListDataModel model = (ListDataModel)list.getModel();
      Dimension shown =  model.getDimension();
      Dimension actual = model.getSelected();
      Dimension s = list.getSize();
      Insets i = list.getInsets();  
      // Cells stretch to the list's current size, so after a repack the grid fills the dialog.
      double cellSize[] = new double[]
      {(double)(s.width - (i.left+i.right)) / shown.width,  (double)(s.height - (i.top+i.bottom))/shown.height};
    
      for(int r = 0; r < shown.height;r++)
      {
        for(int c = 0; c < shown.width;c++)
        {
          // Cells inside the selected block, counted from the top-left, use key P9 and the rest
          // use P2; every cell then gets a P3 outline.
          g.setColor(UIManager.getColor(r < actual.height && c <actual.width ? "P9":"P2"));
          g.fillRect ((int)Math.round(c*cellSize[0]),
                      (int)Math.round(r*cellSize[1]),
                      (int)Math.round((c+1)*cellSize[0]),
                      (int)Math.round((r+1)*cellSize[1]));
          g.setColor(UIManager.getColor("P3"));
          g.drawRect ((int)Math.round(c*cellSize[0]),
                      (int)Math.round(r*cellSize[1]),
                      (int)Math.round((c+1)*cellSize[0]),
                      (int)Math.round((r+1)*cellSize[1]));
        }
      }  
    }
    
  }
  private RowColCapable rcc;
  /**
   * A null target disables the button. Otherwise the selection is set from the target's columns
   * and rows, which may widen the grid.
   */
  public void setRowColumnCapable(RowColCapable rcc)
  {
    this.rcc = rcc;
    setEnabled(rcc!=null);
    if (rcc!=null)
      ((ListDataModel)list.getModel()).setSelected(new Dimension(rcc.getCols(), rcc.getRows()));
  }
  
  
  /**
   * Keeps the tooltip in step with the enabled state: the current rows x columns when enabled,
   * empty when disabled.
   */
  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    if (b)
    {
      Dimension sel = ((ListDataModel)list.getModel()).getSelected();
      int col = (int)sel.getWidth(); 
      int row = (int)sel.getHeight(); 
      setToolTipText(row +" x "+col);
    }
    else
    {
      setToolTipText("");
    }
  }

}
