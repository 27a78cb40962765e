/*
 * Computes ROI measurements by asking the image set through setImage for its statistics array. The
 * image is cast to XpRemoteMedicalImage, and the array is read at fixed positions. The static
 * encode and decode methods write and read a rectangle or ellipse ROI, with its rotation angle, in
 * a byte buffer. setImage must be called before any measurement; without an image, each getter
 * returns a fixed default. The histogram and pixel methods return null.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.remote.XpRemoteMedicalImage;
import com.ge.med.terra.jami.roi.RoiStatistics;
import com.ge.med.terra.tap.util.clientServer.Utils;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class RemoteRoiStatistics implements RoiStatistics {

	/**
	 * Written as the first byte of each encoded ROI so that decode can pick the shape class.
	 */
	private static final byte ROI_RECTANGLE = 0;
	private static final byte ROI_ELLIPSE = 1;
	private static final byte ROI_POLYGON = 2;

	private XpImage img = null;
	private XpPixelStatistics ps = new XpPixelStatistics();
	private int width = 0;
	private int height = 0;
	private double rescaleSlope = 1;
	private double rescaleIntercept = 0;




    public JnHistogram calcHistogram(Shape s, double angle, JnHistogram histogram) {

		return null;

	}


	/**
	 * Layout: one type byte, then angle, x, y, width and height as 8-byte doubles, 41 bytes in
	 * all. Starting at offset 10, it returns 51. Any other shape, GeneralPath included, writes
	 * nothing and returns startOffset. The caller must size buff.
	 */
	public static int encode(Shape s, double angle, byte buff[], int startOffset) {

    	int offset = startOffset;

    	if (s instanceof Rectangle2D) {

    		Rectangle2D r = (Rectangle2D)s;

    		buff[offset++] = ROI_RECTANGLE;

    		Utils.putDouble(buff, offset, angle);
    		offset += 8;

    		Utils.putDouble(buff, offset, r.getX());
    		offset += 8;
			Utils.putDouble(buff, offset, r.getY());
			offset += 8;
			Utils.putDouble(buff, offset, r.getWidth());
			offset += 8;
			Utils.putDouble(buff, offset, r.getHeight());
			offset += 8;


    	} else if (s instanceof Ellipse2D) {

    		Ellipse2D e = (Ellipse2D)s;

    		buff[offset++] = ROI_ELLIPSE;

    		Utils.putDouble(buff, offset, angle);
    		offset += 8;

    		Utils.putDouble(buff, offset, e.getX());
    		offset += 8;
			Utils.putDouble(buff, offset, e.getY());
			offset += 8;
			Utils.putDouble(buff, offset, e.getWidth());
			offset += 8;
			Utils.putDouble(buff, offset, e.getHeight());
			offset += 8;

    	} else if (s instanceof GeneralPath) {


    	}

    	return offset;


    }


	/**
	 * The type byte and angle are always read, which takes 9 bytes. For a rectangle or an ellipse,
	 * four more doubles are read, so a record starting at 0 returns 41. For a polygon or an
	 * unknown type, shape[0] is left as it was and 9 bytes past startOffset is returned. Callers
	 * pass one-element arrays to receive the results.
	 */
	public static int decode(byte[] buff, int startOffset, Shape shape[], double angle[]) {

	 	int offset = startOffset;

	    byte roiType = buff[offset++];

	    angle[0] = Utils.getDouble(buff, offset);
	    offset += 8;

	    double x, y, w, h;

	    switch (roiType) {

	    	case ROI_RECTANGLE :

	    		x = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		y = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		w = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		h = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		shape[0] = new Rectangle2D.Double(x, y, w, h);

	    		break;

			case ROI_ELLIPSE :

				x = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		y = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		w = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		h = Utils.getDouble(buff, offset);
	    		offset += 8;

	    		shape[0] = new Ellipse2D.Double(x, y, w, h);

				break;


	    	case ROI_POLYGON :



	    		break;
	    	
	    	default :

			break;	    	
	    
	    }


	    return offset;

	 }


	/**
	 * Each getter asks for the statistics array again. Area is at index 7, and it is 0 when no
	 * image is set.
	 */
	public double getArea(Shape s, double angle) {

		if (img != null) {

			double stats[] = ((XpRemoteMedicalImage)img).getStatistics(s, angle);

			return stats[7];


		}

		return 0;

	}


	/**
	 * Returns the perimeter of the specified shape.
	 */
	public double getLength(Shape s, double angle) {

		// Perimeter is at index 8. Unlike getArea, the no-image result is -1.0.
		if (img != null) {

			double stats[] = ((XpRemoteMedicalImage)img).getStatistics(s, angle);

			return stats[8];


		}

		return -1.0;

	}

	/**
	 * Returns the pixel statistics for the samples inside the specified shape.
	 *
	 * @param	s	Region of interest (ROI).
	 * @return	Pixel Statistics
	 */
	 public XpPixelStatistics getPixelStatistics(Shape s, double angle) {

		// Indices 0 to 6 hold min, max, sum, sum of squares, mean, variance and pixel count. The
		// same ps object is filled and returned on every call, so a later call overwrites what an
		// earlier caller holds. With no image, the last values are returned.
		if (img != null) {


			double stats[] = ((XpRemoteMedicalImage)img).getStatistics(s, angle);

			ps.min = stats[0];
			ps.max = stats[1];
			ps.sum = stats[2];
			ps.sumSq = stats[3];
			ps.mean = stats[4];
			ps.variance = stats[5];
			ps.npixels = (int)stats[6];


		}

		return ps;
	}


	public BufferedImage getPixels(Shape s, double angle) {

		return null;

	}


	// RoiStatistics :

	public void setImage(XpImage img) {

		// A null image keeps the previously cached size and rescale values. A non-remote image
		// fails with ClassCastException only later, in the measurement getters.
		this.img = img;

		if (img != null) {

			width = img.getSlice().width;
			height = img.getSlice().height;

			rescaleSlope = img.getRescaleSlope();
			rescaleIntercept = img.getRescaleIntercept();

		}


	}

}
