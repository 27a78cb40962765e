/*
 * Displays an HTML text page, built by MRDicomInfo from a DMObject and level, in a read-only
 * editor pane inside a scroll pane, and prints that pane across as many pages as its height needs.
 * Printing scales the pane down to the page width when it is wider, and each page shifts the
 * drawing up by one page height. A single click on the panel or on the editor pane sets the
 * component selection to 0 and fires a "ComponentSelection" property change. getCapable hands out
 * this object for the printing, selection and mouse interfaces it implements.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;

public class ExamInfoTextPage extends JPanel implements Pageable, Printable, SelectionCapable, MouseListener {
	JPanel jPanel1 = new JPanel();
	
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	DMObject dmo;
	String level;
	JScrollPane jScrollPane1 = new JScrollPane();
	JEditorPane jEditorPane1 = new JEditorPane();
	String ieLevel;
	int numPages;
	GridLayout gridLayout1 = new GridLayout();
	Border border1;
    
    public ExamInfoTextPage() {
        myInit();
    }
		
    /**
     * Returns this for exactly the four interface names listed and null for any other name.
     */
    public Capable getCapable(String capableIFName) {
			if(capableIFName.equals("java.awt.print.Printable") || 
					capableIFName.equals("java.awt.print.Pageable") || capableIFName.equals("com.ge.med.idc.SelectionCapable") || capableIFName.equals("java.awt.event.MouseListener"))
				return this;
			else
				return null;
		}
    
		/**
		 * Runs myInit before setDMObject, so the editor pane is already switched to HTML when the
		 * text is set.
		 */
		public ExamInfoTextPage(DMObject obj, String ieLevel) {
        dmo = obj;
        this.ieLevel = ieLevel;
        myInit();
        this.setDMObject(dmo, ieLevel);
		}	
		
		private void myInit(){									
        // A failure while building the layout is printed, and initialisation goes on with whatever
        // was built.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
				// A null background makes these components take their parent's background.
				jScrollPane1.setBackground(null);
				jPanel1.setBackground(null);
				jEditorPane1.setContentType("text/html");
				// Clicks inside the editor pane go to the pane rather than to this panel, so the
				// pane needs its own listener to select the page.
				jEditorPane1.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e)
					{
						setComponentSelection(0);
					}
				});
				this.addMouseListener(this);
		}

	/**
	 * Each call builds a fresh MRDicomInfo and replaces the whole editor text with its HTML.
	 */
	public void setDMObject(DMObject dmo, String ieLevel){
		MRDicomInfo page = new MRDicomInfo ();
		page.setDMObject(dmo, ieLevel);
		this.jEditorPane1.setText(page.generateHTMLTextPage());
		repaint();
	}

    
    /**
     * Stand-alone demo: opens a data session, then shows an empty page in a 600x1000 frame that
     * exits the program on close.
     */
    public static void main (String args[]){
        new DMSession(new String[]{"file", "D:\\dev\\pet\\cmp0000038790.tdb"});
        ExamInfoTextPage infoTextPage1 = new ExamInfoTextPage();
        try
        {
            UIManager.setLookAndFeel(new CuiLookAndFeel());
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            ex.printStackTrace();
        }
        JFrame frame = new JFrame();
        frame.setTitle("JFree Panel");
        frame.setSize(600, 1000);
        frame.setContentPane(infoTextPage1);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    /**
     * Layout: the scroll pane, with the editor pane as its view, fills the centre of jPanel1, and
     * jPanel3, with a 10-pixel empty top border, sits below it.
     */
    private void jbInit() throws Exception {
    	border1 = BorderFactory.createEmptyBorder(10,0,0,0);
      this.setLayout(borderLayout1);
      jPanel1.setLayout(borderLayout2);
      jEditorPane1.setBorder(null);
      jEditorPane1.setMinimumSize(new Dimension(500, 100));
      jEditorPane1.setPreferredSize(new Dimension(500, 100));
      jEditorPane1.setEditable(false);
      jEditorPane1.setText("jEditorPane1");
      jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jPanel3.setLayout(gridLayout1);
      jPanel3.setBorder(border1);
      this.add(jPanel1, BorderLayout.CENTER);
      jPanel1.add(jPanel3, BorderLayout.SOUTH);
      jPanel1.add(jScrollPane1, BorderLayout.CENTER);
      jScrollPane1.getViewport().add(jEditorPane1, null);
    }
    
    public int getNumberOfPages()
    {
        // Same page count as print() works out for the default page format.
        PageFormat pf = getPageFormat(0);
        // Depends on the pane's current laid-out size. Example: a 936x2000 pane and a 468x648
        // imageable area give scale 0.5 and ceil(1000 / 648) = 2 pages.
        double scale = Math.min(1.0, pf.getImageableWidth() / jEditorPane1.getWidth());
        numPages = (int)Math.ceil(scale * jEditorPane1.getHeight() / pf.getImageableHeight());
        return numPages;
    }
    
    /**
     * Returns the same default PageFormat for every index; the index is not checked.
     */
    public PageFormat getPageFormat(int pageIndex)  throws IndexOutOfBoundsException
    {
        return new PageFormat();
    }
    
    /**
     * Returns this for any index; print itself answers NO_SUCH_PAGE past the last page.
     */
    public  Printable getPrintable(int pageIndex)  throws  IndexOutOfBoundsException
    {
        return this;
    }
    /**
     * Prints the text pane into multiple pages
     *
     * @return - PAGE_EXISTS if the page was rendered, else NO_SUCH_PAGE
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
    throws  PrinterException
    {
         Graphics2D g2 = (Graphics2D) g;

        g2.getFontMetrics().getHeight();
        g2.getFontMetrics().getDescent();
        double pageHeight = pageFormat.getImageableHeight();//height of printable area
				double pageWidth = pageFormat.getImageableWidth();
				
				double tableWidth = jEditorPane1.getWidth();
        double tableHeight = jEditorPane1.getHeight();
        double scale = 1.0;
				// Scales only when the pane is at least as wide as the page, so narrow content
				// prints at full size.
				if (tableWidth >= pageWidth)
				{
					scale =  pageWidth / tableWidth;
				}
				int totalNumPages = (int)Math.ceil(scale * tableHeight/pageHeight);


        if(pageIndex >= totalNumPages)
        {
            return  NO_SUCH_PAGE ;
        } else{
					// Translating before scaling makes the offset count in page units of the
					// scaled content: page 2 shows the slice starting 2 x pageHeight down the
					// scaled pane.
					g2.translate(0, -pageIndex*pageHeight);
				}
				g2.scale(scale, scale);
        jEditorPane1.paint(g2);
        return(PAGE_EXISTS);

    }

	/**
	 * Holds -99 until the first selection; as only 0 is ever set, the first click fires a change
	 * and later clicks return early.
	 */
	int selection = -99;

	public int getNumComponents() {
		return 0;
	}

	public int getComponentSelection() {
		return 0;
	}

	public void setComponentSelection(int value) {
		if (selection == value)
			return;
		selection = value;
		// The old value passed is always -99, not the previous selection.
		this.firePropertyChange("ComponentSelection", -99, value);
	} 
	
	public JComponent getViewportComponent(int index)	{
		return this;
	}
	
	public boolean isAutoRepaint(){
		return false;		
	}
	
	public void setAutoRepaint(boolean autoRepaint){
		
	}
		
	public void mouseClicked(MouseEvent e) {
		int clickCount = e.getClickCount();
		// Only single clicks select; the first click of a double click already has a count of 1,
		// so it selects too.
		if(clickCount==1)		{
			this.setComponentSelection(0);
		}
	}
	
	public void mouseEntered(MouseEvent e) {

	}
	public void mouseExited(MouseEvent e) {

	}
	public void mousePressed(MouseEvent e) {

	}
	public void mouseReleased(MouseEvent e) {

	}
	
	
}
