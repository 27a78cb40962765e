/*
 * Holds a per-voxel label volume in a padded byte or short array laid out like the source volume,
 * and offers a reflection factory for segmentation algorithms plus a Swing viewer. The grid's
 * dimensions and vol_offset come from the superclass constructor, and the Byte and Short
 * subclasses put vol_offset padding before and after the dx*dy*dz voxels. display builds a frame
 * around a private panel that renders one z-slice at a time through a fixed 14-color table and
 * steps through slices with the arrow and page keys. main builds a synthetic ring volume, labels
 * it by thresholds and shows it.
 */
package com.ge.med.terra.jami.seg;

import com.ge.med.idc.TaskMonitor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;

/*
	Label segmentation grid.
	
	An object of this class can be fed to (one of the)
	1. LabelViewer components (if so implemented).
	2. Statstical segmentation algorithms
	3. Model-based propagation algorithms.
*/

public abstract class LabelGrid extends SegGrid
{
	/**
	 * Contract for pluggable segmenters, which createSegAlgorithm instantiates by class name.
	 */
	public interface SegAlgorithm
	{
		public abstract String getName();
		
		/*
			Perform segmentation based on info in vdobj (a ViewableData[] object,
			usually an array of length one with the experiment).
			Progress and commands are handled thru tm.
			
			Returns a new LabelGrid object: null if task was terminated via tm.
		*/
		public abstract LabelGrid segment
		(
			Object[] vdobj,
			TaskMonitor tm
		);
	}

	public LabelGrid(Object voldata, int vol_offset, int dx, int dy, int dz)
	{
		super(voldata, vol_offset, dx, dy, dz);
	}

	/**
	 * Loads the named class and calls its public no-argument constructor, and the class must
	 * implement SegAlgorithm for the cast to succeed. Each listed reflection failure is printed
	 * and turns into a null return, so callers must check for null before use.
	 */
	public static SegAlgorithm createSegAlgorithm(String className)
	{
		try
		{
			Class cl = Class.forName(className);
			Constructor c = cl.getConstructor((Class[])null);
			SegAlgorithm sa = (SegAlgorithm) c.newInstance((Object[])null);
			return sa;
		}
		catch (ClassNotFoundException e)
		{ e.printStackTrace(); }
		catch (SecurityException e)
		{ e.printStackTrace(); }
		catch (NoSuchMethodException e)
		{ e.printStackTrace(); }
		catch (IllegalArgumentException e)
		{ e.printStackTrace(); }
		catch (InstantiationException e)
		{ e.printStackTrace(); }
		catch (IllegalAccessException e)
		{ e.printStackTrace(); }
		catch (InvocationTargetException e)
		{ e.printStackTrace(); }
		return null;
	}
	
	public static class Byte extends LabelGrid
	{
		public byte[] labels = null;

		public Byte(Object voldata, int vol_offset, int dx, int dy, int dz)
		{
			super(voldata, vol_offset, dx, dy, dz);
			int len = dx*dy*dz;
			// Voxel i of the volume lives at labels[vol_offset+i]: with vol_offset 10 and a 2x2x2
			// grid the array has 28 entries and the voxels occupy indices 10 to 17.
			labels = new byte[2*vol_offset+len]; //FIX! voldata.length is bytes!
			Arrays.fill(labels, (byte)0);
		}
	}

	public static class Short extends LabelGrid
	{
		public short[] labels = null;

		public Short(Object voldata, int vol_offset, int dx, int dy, int dz)
		{
			super(voldata, vol_offset, dx, dy, dz);
			int len = dx*dy*dz;
			// Same padded layout as Byte, but with 16-bit labels, so values up to 32767 can be
			// shown by the viewer.
			labels = new short[2*vol_offset+len]; //FIX! voldata.length is shorts!
			Arrays.fill(labels, (short)0);
		}
	}
	
	public JFrame display()
	{
		return display("Label Segmentation");
	}
	
	/**
	 * Opens a frame sized to one dx by dy slice and returns it, so callers can set its close
	 * behavior, as main does.
	 */
	public JFrame display(String title)
	{
		JFrame jf = new JFrame(title);
		ImgPanel ip = new ImgPanel(jf, this, title);
		ip.setPreferredSize(new Dimension(dx, dy));
		jf.setContentPane(ip);
		jf.pack();
		jf.setVisible(true);
		return jf;
	}
	
	/**
	 * Draws slice sliceNo of its grid into an RGB image, and sync must run after any slice change
	 * so the buffer matches before repaint.
	 */
	private static class ImgPanel extends JPanel implements KeyListener, MouseListener
	{
		private BufferedImage labimg = null;
		private LabelGrid lg = null;
		private int sliceNo = 0;
		private String origTitle = "";
		private JFrame jf = null;
		
		/**
		 * Opaque colors indexed by label modulo 14, so label 0 is black and label 15 wraps to the
		 * same red as label 1.
		 */
		private static int[] cmap = //a 14 entry colormap
		{
			(255 << 24) | (  0 << 16) | (  0 << 8) | (  0 << 0),
			(255 << 24) | (255 << 16) | (  0 << 8) | (  0 << 0),
			(255 << 24) | (  0 << 16) | (255 << 8) | (  0 << 0),
			(255 << 24) | (  0 << 16) | (  0 << 8) | (255 << 0),
			(255 << 24) | (255 << 16) | (255 << 8) | (  0 << 0),
			(255 << 24) | (  0 << 16) | (255 << 8) | (255 << 0),
			(255 << 24) | (255 << 16) | (  0 << 8) | (255 << 0),
			(255 << 24) | (255 << 16) | (255 << 8) | (255 << 0),
			(255 << 24) | (  0 << 16) | (143 << 8) | (  0 << 0),
			(255 << 24) | (143 << 16) | (  0 << 8) | (  0 << 0),
			(255 << 24) | (  0 << 16) | (  0 << 8) | (143 << 0),
			(255 << 24) | (143 << 16) | (143 << 8) | (143 << 0),
			(255 << 24) | (143 << 16) | (143 << 8) | (  0 << 0),
			(255 << 24) | (  0 << 16) | (143 << 8) | (143 << 0),
		};
		
		public ImgPanel(JFrame jf, LabelGrid lg, String title)
		{
			addKeyListener(this);
			addMouseListener(this);
			this.lg = lg;
			this.jf = jf;
			this.origTitle = title;
			// The image is exactly one slice and is drawn at the origin without scaling, so each
			// voxel is one pixel.
			labimg = new BufferedImage(lg.dx, lg.dy, BufferedImage.TYPE_INT_RGB);
			sync();
		}
		
		public void paintComponent(Graphics g)
		{
			Graphics2D g2 = (Graphics2D) g;
			// The title shows the current slice index and is refreshed on every paint.
			if (jf != null) jf.setTitle(origTitle+"  ["+sliceNo+"]");
			g2.drawRenderedImage(labimg, null);
		}
		
		private void sync()
		{
			// Writes straight into the image's backing int array, so pixels change without setRGB
			// calls, and clearing it first leaves skipped voxels black.
			int[] ldata = ((DataBufferInt)labimg.getRaster().getDataBuffer()).getData();
			Arrays.fill(ldata, 0);
			int dz = lg.dz; int dy = lg.dy; int dx = lg.dx;
			// An out-of-range slice leaves a fully black image instead of indexing outside the
			// array.
			if (sliceNo<0 || sliceNo>=dz) return;
			// Slice z starts vol_offset+z*dx*dy elements into labels: vol_offset 131072, dx=dy=256
			// and z=2 give 262144.
			int offset = lg.vol_offset+sliceNo*dx*dy;
			if (lg instanceof Byte)
			{
				byte[] data = ((Byte)lg).labels;
				for (int i=0;i<dx*dy;i++)
				{
					// Masking to 0..255 keeps byte labels above 127 from going negative, and label
					// 200 maps to color 200%14=4.
					int idx = (data[offset+i]&0xFF)%(cmap.length);
					ldata[i] = cmap[idx];
				}
			}
			else
			{
				// Any grid that is not a Byte is treated as a Short here.
				short[] data = ((Short)lg).labels;
				for (int i=0;i<dx*dy;i++)
				{
					int v = data[offset+i];
					// Negative short labels get no color and stay black.
					if (v<0) continue;
					int idx = v%(cmap.length);
					ldata[i] = cmap[idx];
				}
			}
		}
		
		/**
		 * Up and Page Up step back while Down and Page Down step forward, and both wrap around:
		 * with dz 128, stepping up from slice 0 lands on 127. Every key, even an unhandled one,
		 * resyncs and repaints.
		 */
		public void keyPressed(KeyEvent e)
		{
			int key = e.getKeyCode();
			switch(key) {
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_UP:
				sliceNo--;
				if (sliceNo<0) sliceNo = lg.dz-1;
				break;
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_DOWN:
				sliceNo++;
				if (sliceNo>=lg.dz) sliceNo = 0;
				break;
			default:
				break;
			}
			sync();
			repaint();
		}
		public void keyReleased(KeyEvent e){}
		public void keyTyped(KeyEvent e){}
		
		/**
		 * Clicking or pressing gives the panel keyboard focus, without which its key listener gets
		 * no events.
		 */
		public void mouseClicked(MouseEvent e)
		{
			requestFocus();
		}
		public void mouseEntered(MouseEvent e){}
		public void mouseExited(MouseEvent e){}
		public void mousePressed(MouseEvent e)
		{
			requestFocus();
		}
		public void mouseReleased(MouseEvent e)
		{
		}
	}
	
	/**
	 * Builds a 256x256x128 short volume padded by 131072 elements on each side and fills it with
	 * concentric disks about the slice center. It then labels the volume by value and opens the
	 * viewer.
	 */
	public static void main(String[] args)
	{
		int dx = 256; int dy = dx; int dz = 128;
		int PAD = 128*1024;
		short[] data = new short[2*PAD+dx*dy*dz]; //don't forget POLSPAD!
		int mx = dx/2; int my = mx;
		for (int z=0;z<dz;z++)
		{
			int pgsize = dx*dy;
			int PGOFFSET = PAD+z*pgsize;
			for (int y=0;y<dy;y++)
			{
				int ry = Math.abs(my-y);
				int OFFSET = PGOFFSET+y*dx;
				for (int x=0;x<dx;x++)
				{
					int rx = Math.abs(mx-x);
					double rad = Math.sqrt(rx*rx+ry*ry);
					// With dx 256 the first two radii are 48 and 96: the center voxel gets 30000,
					// a voxel at radius 100 gets 12000, and voxels past radius 132 stay 0.
					if (rad<0.1875*dx) data[OFFSET+x] = 30000;
					else if (rad<0.375*dx) data[OFFSET+x] = 16000;
					else if (rad<132) data[OFFSET+x] = 12000;
					else if (rad<126) data[OFFSET+x] = 8000;
				}
			}
		}
		Byte bseg = new Byte(data, PAD, dx, dy, dz);
		for (int i=0;i<dx*dy*dz;i++)
		{
			// Each threshold sits just above a fill value, so background 0 becomes label 1 (red),
			// 12000 label 2 (green), 16000 label 3 (blue) and 30000 label 4 (yellow).
			if (data[PAD+i]<8001)
				bseg.labels[PAD+i] = 1;
			else if (data[PAD+i]<12001)
				bseg.labels[PAD+i] = 2;
			else if (data[PAD+i]<16001)
				bseg.labels[PAD+i] = 3;
			else if (data[PAD+i]<30001)
				bseg.labels[PAD+i] = 4;
		}
		
		// Closing this frame ends the program.
		bseg.display("cmap").setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
}
