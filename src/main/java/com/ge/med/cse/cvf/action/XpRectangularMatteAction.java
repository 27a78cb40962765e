package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.RoiActor;

import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.List;
import java.util.logging.Level;

public class XpRectangularMatteAction extends BaseAction {

    @Override
    protected String getName() {
	return "XP_RECTANGULAR_MATTE";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	Shape roiShape = null;
	String[] params = getParams();
	try {
	    if (params != null && params.length > 0) { // if there are params
		roiShape = parseParams(params);
		setParams(null); // reset the params for next usage.
	    } else {
		roiShape = CvUtils.getROIUtils().getROIPosition(getROICapable(), ROIUtils.ROITYPE.RECTMATTE);
	    }
	    if (roiShape != null) { // if a shape was returned
		List rois = getROICapable().getRois();
		int size = rois.size();
		// only one matte at a time: drop the existing one
		for(int i = 0; i < size; i++) {
		  // The loop stops at the first matte found, so only one existing matte is replaced per
		  // call.
		  RoiActor r = ((RoiActor) rois.get(i));
		  if(r instanceof CvImageMatte) {
		    getROICapable().remove(r);
		    break;
		  }
		}
		// The cast needs a RectangularShape. Any other shape ends in the catch with the
		// not-supported message.
		getROICapable().add(new CvImageMatte((RectangularShape) roiShape));
	    } else { // we must throw away the current ROI and do not add into
		     // panel.
		getLogger().log(Level.WARNING, "Rectangular Matte Shape returned NULL.");
	    }
	} catch (Exception exp) {
	    getLogger().log(Level.WARNING, "Exception during the rectangular matte add", exp);
	    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
	}
    }

    /**
     * This method is to parse the parameters and creates a rectangular matte
     * shape from given parameters. 
     * @param args Arguments for creating the rectangle: the x and y
     * coordinates of four points (eight values).
     */
    private Shape parseParams(String [] args) {
	Shape s = null;
	Point2D[] pts = null;
	// Any count other than eight, or an unparsable value, yields null after the user message. The
	// caller then adds nothing.
	if (args.length != 8) {
	    getLogger().log(Level.WARNING, "Invalid Rectangular Matte ROI arguments");
	    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
	} else {

	    try {
		Double[] dpts = new Double[8];
		for (int i = 0; i < args.length; i++)
		    dpts[i] = Double.parseDouble(args[i]);
		pts = new Point2D[4];
		pts[0] = new Point2D.Double(dpts[0].doubleValue(), dpts[1].doubleValue());
		pts[1] = new Point2D.Double(dpts[2].doubleValue(), dpts[3].doubleValue());
		pts[2] = new Point2D.Double(dpts[4].doubleValue(), dpts[5].doubleValue());
		pts[3] = new Point2D.Double(dpts[6].doubleValue(), dpts[7].doubleValue());
		// Validate the Image points.
		pts[0] = CvUtils.getValidImagePoint(pts[0], getROICapable());
		pts[1] = CvUtils.getValidImagePoint(pts[1], getROICapable());
		pts[2] = CvUtils.getValidImagePoint(pts[2], getROICapable());
		pts[3] = CvUtils.getValidImagePoint(pts[3], getROICapable());

		// The rectangle is the bounding box of the four validated points, so their order does not
		// matter: (10,20),(50,20),(50,80),(10,80) give x=10, y=20, w=40, h=60.
		double minX = pts[0].getX(), maxX = pts[0].getX(), minY = pts[0].getY(), maxY = pts[0].getY();
		for (int i = 1; i < 4; i++) {
		    if (minX > pts[i].getX())
			minX = pts[i].getX();
		    if (maxX < pts[i].getX())
			maxX = pts[i].getX();
		    if (minY > pts[i].getY())
			minY = pts[i].getY();
		    if (maxY < pts[i].getY())
			maxY = pts[i].getY();
		}

		// Converting into rectangle.
		int width = Math.abs((int) (maxX - minX));
		// Width and height are truncated to whole units, e.g. a span of 40.7 becomes 40, while the
		// origin keeps its fraction.
		int height = Math.abs((int) (maxY - minY));
		s = new Rectangle2D.Double(minX, minY, width, height);

	    } catch (Exception e) {
		getLogger().log(Level.WARNING, "Invalid Rectangular Matte ROI arguments", e);
		getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
	    }
	}
	return s;
    }
}
