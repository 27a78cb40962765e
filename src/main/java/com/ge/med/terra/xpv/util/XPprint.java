package com.ge.med.terra.xpv.util;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Prints things. Imagine that.
 */	
public class XPprint   
{
	PrintPort pport = null;
	boolean setCol;
	
	//if the image is FramePositioningCapable, get the number of frames
	//so we have the option of printing them all
	int nImages = 1;
	
	/**
	 * Frame count sets the page count, and setCol stays false, so print gives one page per frame.
	 */
	public XPprint (JComponent port)
	{
		if(port instanceof FramePositioningCapable)
			nImages = ((FramePositioningCapable)port).getNumFrames();

		pport = new PrintPort (port);
	}
	
	public XPprint (JComponent port, int numImages, int width, 
				int height, boolean setRowcol)
	{
		// The component is painted offscreen for printing, so it needs an explicit size. Double
		// buffering is turned off so paint draws straight into the printer Graphics.
		port.setSize(width, height);
		port.setDoubleBuffered(false);
		pport = new PrintPort(port);
		nImages = numImages;
		setCol = setRowcol;
	}
	
	public Book getBook ()
	{
		Book book = new Book();
		
		// Append the pages to be printed in the book
		int rows = pport.getRows();
		int cols = pport.getCols();
		int pg = nImages;
		if(setCol)
		{
			// With setCol, a page holds rows*cols frames. For example, 10 images on a 2x2 layout
			// gives 10/4 = 2, and the check below raises it to 3 pages.
			pg = (int)(Math.ceil(nImages/(rows * cols)));
			
			//integer division drops any remainder, so add an extra
			//page in this case
			if(pg * rows * cols < nImages)
				pg++;
		}
		for(int i = 0; i < pg; i++)
		{
			book.append(pport, new PageFormat());
		}
		return book;
	}
	public void print ()
	{
		// Get a PrinterJob
		final PrinterJob printerJob = PrinterJob.getPrinterJob();
		Book book = new Book();
		
		// Append the pages to be printed in the book
		int rows = pport.getRows();
		int cols = pport.getCols();
		int pg = nImages;
		if(setCol)
		{
			pg = (int)(Math.ceil(nImages/(rows * cols)));
			
			//integer division drops any remainder, so add an extra
			//page in this case
			if(pg * rows * cols < nImages)
				pg++;
		}
		for(int i = 0; i < pg; i++)
		{
			book.append(pport, new PageFormat());
		}
			
		// Specify the Book instance to Printer Job
		printerJob.setPageable(book);
		
		// The dialog runs on the calling thread. Only the print itself runs on a new thread, so
		// the caller is not blocked while pages render. A cancelled dialog still starts the
		// thread, which then does nothing.
		final boolean doPrint = printerJob.printDialog();

                Thread t = new Thread(new Runnable(){
                    public void run ()
                    {
                        if (doPrint) {
                            try {
                                // A PrinterException here is shown to the user in a dialog.
                                printerJob.print();
                            } catch (final PrinterException exception) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run ()
                                    {
                                        JOptionPane.showMessageDialog(null, exception.getMessage(),
                                                "Print", JOptionPane.ERROR_MESSAGE);
                                    }
                                });
                            }
                        }
                    }
                });
                t.start ();
	}
	
	class PrintPort implements Printable
	{
		private JComponent port = null;
		/**
		 * These stay 1x1 unless the port is RowColCapable.
		 */
		private int nRows = 1;
		private int nCols = 1;
		private final JFrame jf;
		private final JPanel jp;
		
		public PrintPort (JComponent port)
		{
			jf = new JFrame("Offscreen");
			jp = new JPanel();
			this.port = port;
			if(port instanceof RowColCapable)
			{
				nRows = ((RowColCapable)port).getRows();
				nCols = ((RowColCapable)port).getCols();
			}
		}
		
		int getCols()
		{
			return nCols;
		}
		
		int getRows()
		{
			return nRows;
		}
		
		public int print(Graphics g, PageFormat format, int pageIndex)
					throws PrinterException
		{
			if(port instanceof FramePositioningCapable)
				((FramePositioningCapable)port).setFrameIndex(nRows * nCols * pageIndex);

			Graphics2D g2d = (Graphics2D)g;
			// The origin moves to the imageable area before scaling, so the margins are not
			// scaled.
			g2d.translate(format.getImageableX(),format.getImageableY());
			
			// Setting the preferred size to the current size keeps pack() from resizing the
			// component, and the frame lays it out before painting.
			port.setPreferredSize(port.getSize());
			jf.setContentPane(port);
			jf.pack();
			// Use bilinear interpolation
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
						RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			double sx = format.getImageableWidth()/port.getWidth();
			double sy = format.getImageableHeight()/port.getHeight(); 
			
			// Using the smaller factor for both axes keeps the aspect ratio. For example, a
			// 468x648 area and a 512x512 port give 0.914 for both.
			if(sx > sy)
				sx = sy;
			else
				sy = sx;
			g2d.scale(sx, sy); 
			port.paint(g2d);
			// Swapping the placeholder panel back in detaches the port from the offscreen frame.
			jf.setContentPane(jp);
			jf.dispose();
			
			// Always return PAGE_EXISTS; the book decides the page count
			return PAGE_EXISTS;
		}
	}
}
