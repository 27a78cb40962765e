/*
 * A grid-icon button that lets the user pick a rows-by-columns layout from a popup of up to 5x5
 * cells. Clicking the button opens the popup, which holds the cell list, a separator and an info
 * label. Moving over the list selects a cell and shows its size in the label. Releasing the mouse
 * hides the popup, and the popup's visibility listener then applies the selection to the
 * RowColCapable found through the Capable given to setCapable. Changes from that Capable flow back
 * into the model and label, so setCapable must come before the popup is first closed. Throughout,
 * a Dimension's width holds columns and its height holds rows.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Capable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.ui.RowColumnButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class RowColFormatButton extends JButton implements PlasmaControl,MouseMotionListener,MouseListener,
PropertyChangeListener{
   JPopupMenu popup = new JPopupMenu();
   JList list = new JList();
   JLabel infoLabel = new JLabel();
   JPanel labelPanel = new JPanel();
   JPanel leftPanel = new  JPanel();
   Border labelBorder = BorderFactory.createLineBorder(UIManager.getColor("P9"));
	RowColumnButton.ListDataModel model;
	Capable cap_;
	
	/**
	 * Read once per instance and false by default; when true, the icon draws the current selection
	 * instead of its fixed 2x2 grid.
	 */
	boolean paintRowCols = CvPropertiesManager.getBoolean
	("RowColFormatButton.paintRowCols", false);
	
	public RowColFormatButton(){
		setFocusable (false);
		setIcon(new RowColIcon() );
		// The dropdown offers at most 5x5 rows/columns.
		model =new RowColumnButton.ListDataModel(new Dimension(5,5));
		list.setModel(model);
		list.setUI(new RowColumnButton.RowColumnListUI());
		
		list.addMouseMotionListener(this);
		list.addMouseListener(this);
		infoLabel.setName("InfoLabel");
		// Any change to the label text, from hovering or from the Capable, becomes the button's
		// tooltip as well.
		infoLabel.addPropertyChangeListener("text",new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt){
				setToolTipText(infoLabel.getText() );
			}
		});

		leftPanel.setPreferredSize(new Dimension(25,15) );
		labelPanel.setLayout(new BorderLayout());
		labelPanel.add(leftPanel,BorderLayout.WEST);
		labelPanel.add(infoLabel,BorderLayout.CENTER);
		labelPanel.setBorder(labelBorder);
		labelPanel.setPreferredSize(new Dimension(40,25) );
		popup.add(list);
		popup.add(new JSeparator() );
		popup.add(labelPanel);
		popup.setName("FormalSelector");

		setName(this.getClass().getName() );
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The popup only opens when hidden, with its top at the button's bottom edge (y
				// equals the button height).
				if(!popup.isVisible() )
					popup.show((Component)e.getSource(),0,getBounds().height);
			}
		});
		// Closing the popup by any route, whether mouse release or a click elsewhere, fires this
		// and applies the current selection.
		popup.addPropertyChangeListener("visible", new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt){
				if(popup.isVisible() ==false)
					processRowColRequest();
			}
		});

	}
    public void setCapable(Capable capable) {
		cap_ = capable;
		RowColCapable rowColCap = getRowColCapable();
		// Columns go in width and rows in height, so 2 rows by 3 columns becomes Dimension(3,2).
		model.setSelected(new Dimension(rowColCap.getCols(),
										rowColCap.getRows() ) );
		this.setToolTipText(rowColCap.getRows()+"X"+rowColCap.getCols() );
		// Removing before adding keeps a repeated setCapable with the same object from registering
		// this listener twice.
		capable.removePropertyChangeListener("RowColumnProperty",this);
		capable.addPropertyChangeListener("RowColumnProperty", this);
		capable.removePropertyChangeListener("ComponentSelection", this);
		capable.addPropertyChangeListener("ComponentSelection", this);	
    }


	public void mouseMoved(MouseEvent e){

        // Maps the pointer to the nearest list cell, whose element is that cell's rows/columns
        // Dimension; hovering the cell with width 3 and height 2 shows "2x3".
        int index = list.locationToIndex(e.getPoint() );
        Dimension dim =(Dimension) ((RowColumnButton.ListDataModel)
            list.getModel()).getElementAt(index);
        Dimension sel =((RowColumnButton.ListDataModel)
            list.getModel()).getSelected();
        int col = (int)dim.getWidth();        
        int row = (int)dim.getHeight();

        String label = row + "x" + col;
        infoLabel.setText(label);
        // The model is only updated when the hovered size differs from the current selection.
        if(dim.getWidth() != sel.getWidth()  || dim.getHeight()!=sel.getHeight() ){    
            ((RowColumnButton.ListDataModel)list.getModel()).setSelected(dim);
        }        
        list.repaint();
        repaint();
	}
    public void mouseReleased(MouseEvent e) {        
        // Hiding the popup triggers the "visible" listener, which calls processRowColRequest.
        popup.setVisible(false);
        repaint();
    }
    
    protected void processRowColRequest(){
        // The rows and columns are applied only once the popup is closed, passing height as rows
        // and width as columns.
        if(!popup.isVisible() ){
            Dimension sel = model.getSelected();
            RowColCapable rowColCap=getRowColCapable();
            rowColCap.setRowCol((int)sel.getHeight(),(int)sel.getWidth() );
            rowColCap.repaint();
        }
        repaint();
    }
   

	/**
	 * Handles both "RowColumnProperty" and "ComponentSelection" by re-reading rows and columns
	 * from the Capable, which keeps the label, the tooltip and the model selection in step with
	 * it.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		RowColCapable rowColCap = getRowColCapable();
		int rows = rowColCap.getRows();
		int cols = rowColCap.getCols();		
		infoLabel.setText(rows+"X"+cols);
		model.setSelected(new Dimension(cols,rows));

	}   
	  private RowColCapable getRowColCapable() {
         // Requires cap_ to be set by setCapable; the lookup is keyed by RowColCapable's class
         // name.
         return (RowColCapable) cap_.getCapable(RowColCapable.class.getName());
    }          
    /**
     * A 24-pixel grey square with white grid lines, one fewer per axis than the grid size; with
     * width 3, the vertical lines fall at x+8 and x+16 (24*1/3 and 24*2/3).
     */
    private class RowColIcon implements Icon {
         static final int size = 24;

         Dimension dim = new Dimension(2,2);
         public int getIconHeight() {

             return size;
         }

         public int getIconWidth() {
             return size;       
         }

         public void paintIcon(Component c, Graphics g, int x, int y) {
             g.setColor(Color.GRAY.darker() );
             g.fillRect(x,y,size,size);
             g.setColor(Color.white);
             g.drawRect(x,y,size,size);
			 if(paintRowCols)
				 dim = RowColFormatButton.this.getDimension();
             for(int i=0;i< dim.width -1;i++)                 
                 g.drawLine((i+1)*size/(dim.width)+x,y,(i+1)*size/(dim.width)+x,y+size -1);

             for(int i=0;i< dim.height -1;i++)
                 g.drawLine(x,y+(i+1)*size/dim.height,x+size -1, y+(i+1)*size/dim.height);
            
         }
    }
 
	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseDragged(MouseEvent e){}

	/**
	 * Returns the model's selection, with width as columns and height as rows.
	 */
	public Dimension getDimension(){
		return model.getSelected();
	}
}
