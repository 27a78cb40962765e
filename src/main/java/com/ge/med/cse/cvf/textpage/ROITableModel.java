package com.ge.med.cse.cvf.textpage;

import com.ge.med.cse.cvf.roi.CvContinuousReporter;
import com.ge.med.cse.cvf.roi.CvFreeHandRoi;
import com.ge.med.cse.cvf.roi.CvPointRoi;
import com.ge.med.cse.cvf.roi.CvPolygonRoi;
import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Component;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

/**
 * This class is the table model class of Text Page's ROI panel which provides
 * calculated ROI values for displaying in the table.
 * <p>
 * ROI values shall be values like center, area, angle, max and min pixel values
 * etc...
 * <p>
 * Each table row shall display the values of a single ROI.
 */

public class ROITableModel extends AbstractTableModel {

    /**
     * Labels/Description for columns to displayed in Table Column wise. 
     */
    private String[] columnLabels;

    Capable cap_;

    /**
     * List to fetch ROI value from. 
     * Each list element shall correspond to an ROI of a single row.
     */
    RoiActor[] roiList;
    
    private static final DecimalFormat rasf = new DecimalFormat("###0.00");

    /**
     * Constructor.
     * @param colDetails column labels table.
     * @param listOfROI ROI objects
     * @param capable Capable object for getting active viewport.
     * 
     */
    ROITableModel(String[] colDetails, RoiActor[] listOfROI, Capable capable) {
        this.columnLabels = colDetails;
        this.roiList = listOfROI;
        this.cap_ = capable;
    }

    /*
     * Computes the ROI values of the ROI at rowIndex and returns the one
     * selected by columnIndex as a string. Values that do not apply to the
     * ROI are returned as an empty string, as are unknown columns.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        String returnValue = "";
       
        // The ROI values are recomputed from the viewport for every cell, so one row of ten
        // columns runs getROIInfo ten times.
        ROIElement element = getROIInfo(roiList[rowIndex]);

        switch (columnIndex) {
	        case 0:
	            returnValue = element.R;
	            break;
	            
	        case 1: 
	        	// Zero is the "not applicable" value that getROIInfo sets for line and freehand
	        	// ROIs, so it shows as a blank cell.
	        	if (element.Mean == 0)
	        		returnValue = "";
	        	else
	        		returnValue = Double.toString(getRoundedValue(element.Mean)) ;
	        	break;
	        case 2: 
	        	if (element.Sdv == 0)
	        		returnValue = "";
	        	else
	        		returnValue = Double.toString(getRoundedValue(element.Sdv)) ;
	        	break;
	        case 3: 
	        	// getROIInfo sets -1 for ROIs without pixel statistics. The min and max columns
	        	// are blank only for negative values.
	        	if (element.MinPxl < 0)
	        		returnValue = "";
	        	else
	        		returnValue = Integer.toString((int) getRoundedValue(element.MinPxl));
	        	break;
	        case 4:
	        	if (element.MaxPxl < 0)
	        		returnValue = "";
	        	else
	        		returnValue = Integer.toString((int) getRoundedValue(element.MaxPxl)) ;
	        	break;
	        case 5: 
	        	returnValue = element.Center;
	        	break;
	        case 6: 
	        	returnValue = element.Dim;
	        	break ;
	        case 7: 
	        	// Area is shown with two decimals, e.g. 3.14159 shows as "3.14" and 0.5 as "0.50".
	        	if (element.Area == 0)
	        		returnValue = "";
	        	else 
	        		returnValue = rasf.format(element.Area);
	        	break;
	        case 8: 
	        	// Angle has no blank case and always shows a number, e.g. 0.0 for point and
	        	// freehand ROIs.
	        	returnValue = Double.toString(getRoundedValue(element.Ang)) ;
	        	break;
	        case 9: 
	        	if (element.Pxls == 0)
	        		returnValue = "";
	        	else 
	        		returnValue = Integer.toString(element.Pxls) ;
	        	break;
        }
        
        // Columns outside 0 to 9 return the empty string.
        return returnValue;
    }
    
    /**
     * Function is used for getting formatted string values. 
     * @param toRound
     * @return the double value rounded to 1 decimal digit
     */
    public static double getRoundedValue(double toRound) {
    	// Rounds half up to one decimal. For example, 12.345 becomes 123.45, rounds to 123 and
    	// gives 12.3, while -2.25 becomes -22.5, which Math.round takes to -22, giving -2.2.
    	return (double)Math.round(toRound * Math.pow(10, 1)) / Math.pow(10, 1);
    }
    
    /**
     * Method returns column header for the column in the table.
     */
    public String getColumnName(int columnIndex) {
        return columnLabels[columnIndex];
    }

    /**
     * This gets column count of the table.
     */
    public int getColumnCount() {
        return columnLabels.length;
    }

    /**
     * This gets row count of the table,
     */
    public int getRowCount() {
        return roiList.length;
    }

    /**
     * ROI object is passed and the calculated ROI values for it are returned.
     * <p>
     * 
     * @param ra RoiActor object
     * 
     * @return ROIElement instance from table row of ROI values
     */
    public ROIElement getROIInfo(RoiActor ra) {
        
        /* Get current viewport component for ROI selection and query (may be 2D, 3D or may even be an exp viewport if it is
         * not up cast yet). */
        XpViewport port = (XpViewport)((SelectionCapable)cap_).getViewportComponent(((SelectionCapable)cap_).getComponentSelection());

        Component[] roiVc = null;

        // get the real component out of the exp viewport (get the selected frame port and get the component from there)
        if (port instanceof XpCompositePort) {
            XpFrameVisualizer viz = ((XpCompositePort)port).getSelectedPort();
            roiVc = viz.getMedicalImageVc().getImageVc().getComponents();
        } else // it is a 3D viewport
        if (port instanceof T3DViewport) {
            roiVc = ((T3DViewport)port).getT3DComponent().getComponents();
        }

        // An ROI that is not an XpStatisticsRoi is returned with every field at its default value.
        ROIElement elem = new ROIElement();

        // values are only computed for statistics rois
        if (ra instanceof XpStatisticsRoi) {

            // get the roiVc that corresponds to this ROI (so we can perform
            // coordinate transforms) & query the roiActor for data
            XpStatisticsRoi stat = (XpStatisticsRoi)ra;
            XpVisualComponent roiVcExp = null;
            for (Component roi : roiVc) {
                if (roi instanceof XpImageRoiVc && ((XpImageRoiVc)roi).getRoiActor().equals(stat)) {
                    roiVcExp = (XpVisualComponent)roi;
                    break;
                }
            }

            //cvContinuousReporter shall be used for geting Right/Anterior/Superior directions  
            CvContinuousReporter toGetRAS = new CvContinuousReporter();
            

            Rectangle2D rectx = stat.getBounds2D();            
            // Center is the middle of the ROI bounding box, with z set to 0. For example, x=10 and
            // width=20 give 20.
            CPoint point = new CPoint(rectx.getX() + rectx.getWidth() / 2,
                    rectx.getY() + rectx.getHeight() / 2, 0, (byte)(0)); 
            toGetRAS.setImage(stat.getImage());
            toGetRAS.setPoint(point);

            // Center stays null when no image ROI component in the viewport belongs to this ROI,
            // or when the transform returns null.
            if (roiVcExp != null) {
                // xform the center info to image space
                CPoint cpt = roiVcExp.transform(point, (byte)2);

                if (cpt != null)
                    elem.Center = RASFormatter(cpt) ;
                    
            }

            elem.R = stat.getRoiLabel();

            // getAngle is in radians, so pi/2 shows as 90.0.
            elem.Ang = Math.toDegrees(stat.getAngle());
            // Dim is the bounding width and height times the pixel spacing, e.g. 50 pixels at 0.5
            // per pixel gives 25.0. The two values are separated by four spaces.
            elem.Dim = getRoundedValue(stat.getBounds2D().getWidth() * stat.getImage().getPixelDimensionX()) 
            		+ "    " +getRoundedValue(stat.getBounds2D().getHeight() * stat.getImage().getPixelDimensionY());

            elem.MaxPxl = stat.getPixelStatistics().getMax();
            elem.MinPxl = stat.getPixelStatistics().getMin();
            elem.Mean = stat.getPixelStatistics().getMean();
            elem.Pxls = stat.getPixelStatistics().getNumPixels();
            elem.Sdv = stat.getPixelStatistics().getStdDev();

            if (stat instanceof CvRectangularRoi.Rectangle) {
                CvRectangularRoi.Rectangle rect = (CvRectangularRoi.Rectangle)stat;
                elem.Area = rect.getIdealArea();
            } else // ellipse rois
            if (stat instanceof CvRectangularRoi.Ellipse) {

                CvRectangularRoi.Ellipse ellipse = (CvRectangularRoi.Ellipse)stat;
                elem.Area = ellipse.getIdealArea();
            } else // polygon rois
            if (stat instanceof CvPolygonRoi) {
                CvPolygonRoi poly = (CvPolygonRoi)stat;

                // only closed polygon rois can be considered to have areas (3
                // points minimum)
                if (poly.getNumPoints() >= 3 && poly.isClosed()) {
                    // Closed polygons of three or more points report the measured area and no
                    // dimensions.
                    elem.Area = stat.getArea();
                    elem.Dim = "";
                  
                } else // open polygonal rois will be treated as "line" rois
                {
                    // Open polygons get the same blanking values as freehand ROIs: zero for mean,
                    // pixels, deviation and area, and -1 for min and max.
                    elem.Center = "";
                    elem.Mean = 0;
                    elem.Pxls = 0;
                    elem.Sdv = 0 ;
                    elem.Area = 0;
                    elem.MaxPxl = -1;
                    elem.MinPxl = -1;

                    elem.Ang = Math.toDegrees(poly.getLineAngle());

                    // 2-point rois
                    if (poly.getNumPoints() == 2) {

                        // Only two-point lines show a length. Open polygons with more than three
                        // points keep the width and height Dim computed above.
                        elem.Dim = "" + getRoundedValue(stat.getLength());

                    } else // 3-point rois that are open
                    if (poly.getNumPoints() == 3 && !poly.isClosed())
                        elem.Dim = "";

                }// line polygonal rois
            } else // freehand rois
            if (stat instanceof CvFreeHandRoi) {

                elem.Center = "";
                elem.Mean = 0;
                elem.Pxls = 0;
                elem.Sdv = 0 ;
                elem.Area = 0;
                elem.MaxPxl = -1;
                elem.MinPxl = -1;

                elem.Ang = 0;
                                
                elem.Dim = "" + getRoundedValue(stat.getLength());
                

            } else // point rois
            if (stat instanceof CvPointRoi) {

                CvPointRoi ptroi = (CvPointRoi)stat;
                elem.Mean = ptroi.getValue();
                elem.Pxls = 1; // single point roi is one pixel
                elem.Sdv = 0;
                elem.Area = 0;
                // Min and max equal the point value, so both columns show it, while deviation and
                // area stay blank.
                elem.MaxPxl = elem.Mean;
                elem.MinPxl = elem.Mean;
              
                // a point roi has no angle
                elem.Ang = 0;

                elem.Dim = "1";
            
            } // point
        } // roiStat
        return elem;
    }

    private String RASFormatter(CPoint cp) {
    	String R = null;
    	// A zero coordinate takes the second letter, so (0, 0, 0) gives L0, P0 and I0.
    	if(cp.x > 0)
    		R = "R" + Math.round(cp.x);
    	else
    		R = "L" + Math.round(-cp.x);
    	
    	String A = null;
    	if(cp.y > 0)
    		A = "A" + Math.round(cp.y);
    	else
    		A = "P" + Math.round(-cp.y);
    	
    	String S = null;
    	if(cp.z > 0)
    		S = "S" + Math.round(cp.z);
    	else
    		S = "I" + Math.round(-cp.z);
    	
    	// Single-digit values are padded with two spaces to keep the columns aligned. For example,
    	// (12.4, -3.6, 0) gives "R12  P4    I0  ".
    	if(R.length() < 3) R += "  ";
    	if(A.length() < 3) A += "  ";
    	if(S.length() < 3) S += "  ";
    	return R + "  " + A + "  " + S;
	}

	/**
     * This class is used by getROIInfo method as return object to return all
     * the details of the particular roi .
     */
    private class ROIElement {
    	
		/**
		 * Fields are declared in the column order 0 to 9 that getValueAt reads them in.
		 */
		private String R;
		private double Mean;
		private double Sdv;
		private double MinPxl ;
		private double MaxPxl;
		private String Center;
		private String Dim;
		private double Area;
		private double Ang;
		private int Pxls;
	}
}// class
