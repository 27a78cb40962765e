package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvRectangularRoi;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;

import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * This class is used to create a rectangular ROI. The ROI is built from the
 * given parameters if any, otherwise its position is requested from the ROI
 * utilities. When image calibration is enabled, images that still need
 * calibration are refused with a message.
 * 
 */
public class XpRectangularROIAction extends BaseAction {

    private static final Logger logger = Logger.getLogger(XpRectangularROIAction.class.getName());
    
    /**
     * Read once when the class loads. The property defaults to false, which skips the calibration
     * check.
     */
    private static final boolean imageCalibration = Boolean.parseBoolean(CvPropertiesManager.getProperty("cvf.imageCalibration", "false"));
    /**
     * Reset to true on each invocation and only recomputed when the selected viewport is a non-3D
     * frame owner holding a DICOM object.
     */
    private boolean calibrated = true;

    @Override
    public void setCapable(Capable cap) {
	// Only delegates to the base class.
	super.setCapable(cap);
    }

    @Override
    protected String getName() {
	return "XP_RECTANGULAR_ROI";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
		logger.log(Level.INFO, "XpRectangularROIAction.actionPerformed()");
		// Works only with a volume capable, or with a frame capable whose frame passes
		// measurementsValid. Otherwise the user is told the command is not supported.
		XjVolumeCapable volCap = (XjVolumeCapable) getCapable().getCapable(XjVolumeCapable.class.getName());
		FrameCapable frameCapable = (FrameCapable)getCapable().getCapable(FrameCapable.class.getName());
		if (volCap == null && (frameCapable == null || !CvUtils.measurementsValid(frameCapable.getFrame()))) {
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
		    return;
		}
		if (imageCalibration) {
			calibrated = true;
			JComponent port = getSelectedViewport();
			// 3D viewports are left out of the calibration check.
			if (port != null && !(port instanceof T3DCapable)) {
		    	if(port instanceof FrameOwner){
		    		XpImage img = ((FrameOwner)port).getFrame();
		    		if(img instanceof XpDicomObject) {
					XpDicomObject dicomObj = (XpDicomObject) img;
					calibrated = !CvUtils.needCalibration(dicomObj);
		    		}
		    	}
			}
		}
		if (imageCalibration && !calibrated) {
			String message = CvUtils.getResourceBundle().getString("ROI_NOT_SUPPORTED");
			JComponent comp = getSelectedMainViewport();
			// The dialog is parented on the selected main viewport and blocks until dismissed; no
			// ROI is created.
			JOptionPane.showMessageDialog(comp, message);
		} else {
			Shape roiShape = null;
			String[] params = getParams();
			try {
			    if (params != null && params.length > 0) { // if there are params
					roiShape = parseParams(params);
					// Cleared after parsing, even when parsing produced no shape.
					setParams(null); // reset the params for next usage.
			    } else {
					roiShape = CvUtils.getROIUtils().getROIPosition(getROICapable(), ROIUtils.ROITYPE.RECTANGLE);
			    }
			    if (roiShape != null) { // if a shape was returned
					// The cast needs a Rectangle2D. Another shape type ends in the catch with the
					// not-supported message.
					getROICapable().add(new CvRectangularRoi.Rectangle((Rectangle2D) roiShape));
			    } else { 
			    	// we must throw away the current ROI and do not add into panel.
			    	getLogger().log(Level.WARNING, "Rectangle Shape returned NULL.");
			    }
			} catch (Exception exp) {
			    getLogger().log(Level.WARNING, "Exception during the rectangular roi add", exp);
			    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
			}
		}
    }

    /**
     * This method is to parse the parameters and creates a rectangular shape
     * from given parameters.
     * 
     * @param args
     *            Arguments for creating the rectangle: the x and y
     *            coordinates of four points (eight values).
     */
    private Shape parseParams(String [] args) {
		Shape s = null;
		Point2D[] pts = null;
		// Any count other than eight, or an unparsable value, yields null after the user message,
		// so nothing is added.
		if(args.length != 8) {
		    getLogger().log(Level.WARNING, "Invalid Rectangular ROI arguments");
		    getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
		} else {
		    try {
				Double [] dpts = new Double [8];
				for(int i=0; i < args.length; i++)
				    dpts[i] = Double.parseDouble(args[i]);
				pts = new Point2D [4];
				pts[0] = new Point2D.Double(dpts[0].doubleValue(), dpts[1].doubleValue());
				pts[1] = new Point2D.Double(dpts[2].doubleValue(), dpts[3].doubleValue());
				pts[2] = new Point2D.Double(dpts[4].doubleValue(), dpts[5].doubleValue());
				pts[3] = new Point2D.Double(dpts[6].doubleValue(), dpts[7].doubleValue());
				// Validate the Image points. 
				pts [0] = CvUtils.getValidImagePoint(pts[0], getROICapable());
				pts [1] = CvUtils.getValidImagePoint(pts[1], getROICapable());
				pts [2] = CvUtils.getValidImagePoint(pts[2], getROICapable());
				pts [3] = CvUtils.getValidImagePoint(pts[3], getROICapable());
				
				// Bounding box of the four validated points, independent of their order:
				// (10,20),(50,20),(50,80),(10,80) give x=10, y=20, w=40, h=60.
				double minX = pts[0].getX(), maxX = pts[0].getX(), minY = pts[0].getY(), maxY = pts[0].getY();
				for(int i=1; i < 4; i++) {
				    if(minX > pts[i].getX())
				    	minX = pts[i].getX();
				    if(maxX < pts[i].getX())
					maxX = pts[i].getX();
				    if(minY > pts[i].getY())
					minY = pts[i].getY();
				    if(maxY < pts[i].getY()) 
					maxY = pts[i].getY();
				}
				
				// Converting into rectangle. 
				int width = Math.abs((int) (maxX-minX)); 
				// Sizes are truncated to whole units, e.g. 60.9 becomes 60, while the origin keeps
				// its fraction.
				int height = Math.abs((int) (maxY-minY));
				
				s = new Rectangle2D.Double(minX, minY, width, height);
				
		    } catch(Exception e) {
			getLogger().log(Level.WARNING, "Invalid Rectangular ROI arguments", e);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
		    }
		}
		return s;
    }
}
