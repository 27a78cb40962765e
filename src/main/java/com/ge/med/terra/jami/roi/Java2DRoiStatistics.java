/*
 * Computes region-of-interest measurements on an XpImage by drawing the ROI shape into a one-bit
 * mask the size of the image slice and then reading only the pixels that are set in that mask.
 * setImage must be called first, because it records the slice size and the rescale slope and
 * intercept and allocates the mask. Until then the measurement methods return -1, null, or their
 * statistics or histogram argument unchanged. Each measurement redraws the mask through
 * drawBitmap, and getPixelStatistics then passes the image, the mask and a padded box to
 * XpImageUtils.calcStats, which fills one reused XpPixelStatistics. getArea and calcHistogram
 * build on that result, so they overwrite it too.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPixelStatistics;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.util.Arrays;

public class Java2DRoiStatistics implements RoiStatistics
{
    private XpImage img         = null;
    /**
     * Reused by every call and handed out by getPixelStatistics, so a caller's reference sees its
     * values replaced by the next measurement.
     */
    private XpPixelStatistics ps= new XpPixelStatistics();
    private BufferedImage bitimg=null;
    private int width           = 0;
    private int height          = 0;
    /**
     * Pixel count of the last getPixelStatistics call; getArea reads it right after refreshing it.
     */
    private int numPixels       = -1;
    private double rescaleSlope     = 1.0; 
    private double rescaleIntercept = 0.0;
    
    public void setImage(XpImage img)
    {
        // A null image keeps the previous size, rescale values and mask; it only makes the
        // measurement methods stop working.
        this.img=img;  
        
        if (img!=null)
        {
            width  = img.getSlice().width;
            height = img.getSlice().height;

            rescaleSlope     = img.getRescaleSlope(); 
            rescaleIntercept = img.getRescaleIntercept();
            
            // The mask is reallocated only when the slice size changes, so a series of equal-sized
            // slices reuses one bitmap.
            if (bitimg==null || width!=bitimg.getWidth() || height!=bitimg.getHeight())
                bitimg= new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
        }
    }
        
    public double getArea(Shape s, double angle)
    {
        if (img!=null)
        {
            double pdx=img.getPixelDimensionX();
            double pdy=img.getPixelDimensionY();
    
            // Compute Area
    
            getPixelStatistics(s, angle);
            
            // Pixel count times the pixel area, e.g. 100 mask pixels at 0.5 by 0.5 give 25.0.
            return (numPixels * pdx * pdy);
        }
        else
            return -1;
    }
    
    public double getLength(Shape s, double angle)
    {
        if (img!=null)
        {
            double pdx=img.getPixelDimensionX();
            double pdy=img.getPixelDimensionY();	
    
            return XpImageUtils.calcShapeLength(s, pdx, pdy);
        }
        else
            return -1;
    }

    public XpPixelStatistics getPixelStatistics(Shape s, double angle)
    {
        if (img!=null)
        {
            drawBitmap(s, angle);
    
            Rectangle2D r2d = s.getBounds2D();
            double w = r2d.getWidth();
            double h = r2d.getHeight();
            double x = r2d.getX();
            double y = r2d.getY();
                
            // A rotation about the centre keeps every corner within half the diagonal of that
            // centre, so the box becomes a square whose side is the diagonal. For 6 by 8 bounds,
            // hw=3 and hh=4 give maxDist=5, which gives a 10 by 10 square around the same centre.
            if (angle != 0.0)
            {
                double hw = r2d.getWidth() * 0.5;
                double hh = r2d.getHeight()*0.5;
                double maxDist = Math.sqrt(hw * hw + hh * hh);
                double cx = r2d.getX() + hw;
                double cy = r2d.getY() + hh;
    
                w = h = 2 * maxDist;
                x = cx - maxDist;
                y = cy - maxDist;
            }
    
            // The casts truncate toward zero, and the 2-pixel margin below covers the edge pixels
            // that truncation and antialiasing can add outside the shape.
            int x1 = (int)x;
            int y1 = (int) y;
            int x2 = (int) (x + w);
            int y2 = (int) (y + h);
    
            x1 -= 2;
            y1 -= 2;
            x2 += 2;
            y2 += 2;
    
            calcStats(x1, y1, x2, y2);
            numPixels=ps.getNumPixels();
        }
        return ps;
    }
    
    private static Raster getRaster(RenderedImage ri)
    {
        Raster r=null;
        if (ri!=null)
        {
            // A BufferedImage raster is its live data; other images return a copy from getData.
            if (ri instanceof BufferedImage)
                r=((BufferedImage) ri).getRaster();
            else    // other RenderedImage types: use a copy of the data
                r=ri.getData();
        }
        return r;
    }
    
    /**
     * Covers the full extent of the raster, from its minimum corner out to width and height.
     */
    private void calcStats()
    {
        Raster r = getRaster(img.getPixelData());
        if (r!=null)
        {
            int w=r.getWidth();
            int h=r.getHeight();
            int x1=r.getMinX();
            int y1=r.getMinY();
            calcStats(x1, y1, x1+w, y1+h);
        }
    }
    
    private void calcStats(int x1, int y1, int x2, int y2)
    {
        if (img!=null)
        {
            // The pixel representation decides how XpImageUtils reads the stored values, signed or
            // unsigned.
            int pixelRepresentation = XpImageUtils.getPixelRepresentation(img);
            XpImageUtils.calcStats(img.getPixelData(), bitimg,rescaleSlope,rescaleIntercept, pixelRepresentation, x1,y1,x2,y2, ps);
        }
    }

    public BufferedImage getPixels(Shape s, double angle)
    {
        if (img!=null)
        {
            drawBitmap(s, angle);
            // The same mask object is returned each time and is cleared and redrawn by the next
            // measurement.
            return bitimg;
        }
        else
            return null;
    }

    public JnHistogram calcHistogram(Shape s, double angle, JnHistogram hist)
    {
        if (img!=null)
        {
            if (hist==null)
               hist = new JnHistogram(80);
            int[] histogram=hist.histogram;
            Point maximumPt=hist.maximumPt;
            Arrays.fill(histogram, 0);  
            
            XpPixelStatistics ps = getPixelStatistics(s, angle);
    
            // histogram
            int nHistogramPts = histogram.length;
    
            // Buckets divide the modality range evenly; for example, a min of 0, a max of 800 and
            // 80 buckets give a bucketSize of 10.
            double bucketSize = (ps.max - ps.min) / nHistogramPts;
    
            // A one-bit packed row takes the width divided by 8, rounded up; a width of 513 gives
            // 65 bytes.
            int rowByteLength = width / 8;
    
            if ((width % 8) != 0)
                rowByteLength++;
    
            int bucket;
    
            Raster r = getRaster(img.getPixelData());
            if (r!=null)
            {
                DataBuffer db=r.getDataBuffer();
                short[] sdata=null;
                byte[] bdata=null;
                int[] idata=null;
                
                // For a buffer of any other type, no array is set, so pval stays 0 for every mask
                // pixel.
                if (db instanceof DataBufferUShort)
                    sdata=((DataBufferUShort) db).getData();
                else if(db instanceof DataBufferShort)
                    sdata=((DataBufferShort) db).getData();
                else if (db instanceof DataBufferByte)
                    bdata=((DataBufferByte) db).getData();
                else if (db instanceof DataBufferInt)
                    idata=((DataBufferInt) db).getData();
                int maxX=0, maxY=0;
                // Stored values are read as signed only where the pixel representation says so.
                boolean signed = XpImageUtils.getPixelRepresentation(img) == 1;
        
                // The packed mask that drawBitmap just filled for this same shape and angle.
                byte[] bitmap=((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
                // The scan covers only the bounds that calcStats stored, not the whole image.
                int sX=ps.bounds.x;
                int sY=ps.bounds.y;
                int eX=ps.bounds.x+ps.bounds.width;
                int eY=ps.bounds.y+ps.bounds.height;
                for (int y=sY; y<=eY; y++)
                {
                    // Row start in the packed mask; the pixel data below is indexed as rows of
                    // width values.
                    int idx_offset=y*rowByteLength;
                    for (int x=sX; x<=eX; x++)
                    {
                        int idx=idx_offset + (x/8);
                        int bit=(x % 8);
        
                        // only pixels set in the ROI bitmap are counted
                        int on=XpPixelStatistics.bitmasks[bit] & bitmap[idx];
                        if (on!=0)
                        {
                            int pval=0;
         
                            if (sdata!=null)
                                pval=(db instanceof DataBufferUShort && !signed) ? (sdata[(y*width)+x] & 0xffff) : sdata[(y*width)+x];
                            else if (bdata!=null)
                                pval=signed ? bdata[(y*width)+x] : bdata[(y*width)+x] & 0xff;
                            else if (idata!=null)
                                pval=idata[(y*width)+x];
                                                
                            // The buckets span the modality values of ps, so the stored value
                            // is rescaled first.
                            bucket=(int) ((pval*rescaleSlope + rescaleIntercept - ps.min)/ bucketSize);
        
                            // A value equal to max lands at index nHistogramPts, so it is folded
                            // into the last bucket. When max equals min, 0/0 is NaN and casts to
                            // 0, which puts every value in bucket 0.
                            if (bucket>=nHistogramPts)
                                bucket=nHistogramPts-1;
        
                            // A value below ps.min gives a negative bucket; the resulting
                            // exception is only logged and that pixel is not counted.
                            try
                            {
                                histogram[bucket]++;
        
                                // Tracks the tallest bucket, which is stored as maximumPt with x
                                // as the bucket index and y as its count.
                                if (histogram[bucket] > maxY)
                                {
                                    maxY = histogram[bucket];
                                    maxX = bucket;
                                }
                            }
                            catch (Exception ex)
                            {
                                XpLog.logger().warning("Histogram Array Indexing problem: "+bucket+" min="+ps.min+" pval="+pval+ " bSize="+bucketSize);
                            }
                        }
                    }
                }
                
                hist.bucketSize=bucketSize;
                hist.startX=ps.min;
                hist.endX=ps.max;
                maximumPt.setLocation(maxX, maxY);
            }
        }
        return hist;
    }
    
    /**
     * A scratch point reused by drawBitmap so that no point is allocated on each redraw.
     */
    private Point2D tmpPoint1=new Point2D.Double();
    
    private final void drawBitmap(Shape shape, double angle)
    {
        if (bitimg!=null)
        {
            getCenter(shape, tmpPoint1);
            double cx=tmpPoint1.getX();
            double cy=tmpPoint1.getY();
        
            Graphics2D g2=(Graphics2D) bitimg.getGraphics();
     
            byte[] data = ((DataBufferByte) bitimg.getRaster().getDataBuffer()).getData();
            // Clearing first keeps the pixels of the previous shape out of this mask.
            Arrays.fill(data, (byte) 0);  
            
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON );
            
            // The shape is stored unrotated, so the graphics are turned by -angle about the same
            // centre that getPixelStatistics uses for its rotated bounding square.
            g2.rotate(-angle, cx, cy);
           
            g2.fill(shape);
        }
    }
    
    private static void getCenter(Shape shape, Point2D center)
    {
        Rectangle2D bounds = shape.getBounds2D();
        // The centre of the bounding box, which is also the pivot that getPixelStatistics assumes.
        double cx = bounds.getX() + bounds.getWidth() / 2.0;
        double cy = bounds.getY() + bounds.getHeight() / 2.0;
        center.setLocation(cx, cy);     
    }

}
