package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.cuiAutoControls.CuiROIAngle;
import com.ge.med.terra.xpv.cuiAutoControls.CuiROIEllipse;
import com.ge.med.terra.xpv.cuiAutoControls.CuiROILine;
import com.ge.med.terra.xpv.cuiAutoControls.CuiROIPointDetails;
import com.ge.med.terra.xpv.cuiAutoControls.CuiROIRectangle;

import java.awt.FlowLayout;

/**
 * Regions of interest on the selected port: rectangle, ellipse, line, angle and point, each shown
 * with its statistics (the XPV ROI controls).
 */
public class XpROIStatisticsPanel extends XPcaAutoControlPanel {

	public XpROIStatisticsPanel() {
		setTitle(CvUtils.getResourceBundle().getString("XP_ROI_STATISTICS_TITLE"));
		setName("roiStatisticsPanel");
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new CuiROIRectangle());
		add(new CuiROIEllipse());
		add(new CuiROILine());
		add(new CuiROIAngle());
		add(new CuiROIPointDetails());
	}
}
