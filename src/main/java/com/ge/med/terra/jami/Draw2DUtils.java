/*
 * Gives 8-bit gray rasters that the inherited line routine draws into, each set pixel taking
 * intensity 125. Both classes write straight into the BufferedImage's own byte array, one byte per
 * pixel in row order at index y*width+x, so drawn lines show in the image with no copy. ImgPanel
 * draws its lines once, when it is built, and paints the image as its content.
 */
package com.ge.med.terra.jami;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Draw2DUtils extends Draw2DUtilsBase {

	private Draw2DUtils() {
	}

	/**
	 * An image buffer with access to its byte array data. 
	 */
	public static class ImageBuffer implements Draw2DUtilsBase.Raster2D {

		private BufferedImage bi = null;
		private int w = 0;
		private int h = 0;
		private byte[] pixels = null;

		public ImageBuffer(int w,int h) {
			bi = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
			pixels = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
			this.w = w;
			this.h = h;
		}

		public final BufferedImage getImage() {
			return bi;
		}

		public int getWidth() {
			return bi.getWidth();
		}

		public int getHeight() {
			return bi.getHeight();
		}

		public void clear() {
			Arrays.fill(pixels,(byte)0);
		}

		public void setPixel(int x, int y) {
			// Points outside the buffer are dropped: in a 500-wide buffer, (500, 0) is ignored
			// rather than landing at the start of row 1.
			if (x >= 0 && x < w && y >= 0 && y < h) {
				pixels[y*w + x] = (byte)125;
			}
		}

	}

	private static class ImgPanel extends JPanel implements Draw2DUtilsBase.Raster1D, Draw2DUtilsBase.Raster2D {

		private BufferedImage bi = null;
		private byte[] pixels = null;

		public ImgPanel(int w,int h) {
			bi = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
			pixels = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();

			// This runs after pixels is bound, so the lines are already in the image before the
			// panel is first painted.
			drawLines(w, h, this);
		}

		public void drawLines(int w, int h, Draw2DUtilsBase.Raster2D r) {
			// For a 500x500 panel this draws diagonals (0,0)-(499,499) and (499,0)-(0,499), a
			// vertical at x=250 and a horizontal at y=250.
			lineBresenham(0, 0, w-1, h-1, r);
			lineBresenham(w-1, 0, 0, h-1, r);
			lineBresenham(w/2, 0, w/2, h-1, r);
			lineBresenham(0, h/2, w-1, h/2, r);
		}

		public int getWidth() {
			return bi.getWidth();
		}

		public int getHeight() {
			return bi.getHeight();
		}

		public void clear() {
			Arrays.fill(pixels,(byte)0);
		}

		public void setPixel(int idx) {
			pixels[idx] = (byte)125;
		}

		public void setPixel(int x, int y) {
			pixels[ y*bi.getWidth() + x] = (byte)125;
		}

		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D)g;
			g2.drawRenderedImage( bi, null);
		}

	}

	/**
	 * Command line entry point.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("LineFast");

		JPanel jp = new ImgPanel(500, 500);
		
		frame.setBounds(100, 100, 512, 512);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(jp);
		frame.setVisible(true);

	}

}
