/*
 * Pans the image in the selected port by an x, y offset in port pixels given as two integer
 * command parameters. The offset is scaled by the ratio of image slice size to port size, divided
 * by the zoom, added to the current pan and limited to half the image size each way. Only an
 * XPscreen capable with a frame is panned, and any exception is caught and logged.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

public class XpPanAction extends BaseAction {

	protected String getName() {
		return "XP_PAN";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// pz is not null-checked; a missing pan/zoom capable throws at getPanX and ends in the
		// catch below.
		PanZoomCapable pz = getPanZoomCapable();
		try
		{
			String[] params = getParams();
			int imgWidth = 0;
			int imgHeight = 0;
			int portWidth = 0;
			int portHeight = 0;
			double panx = 0;
			double pany = 0;
			double initPanx = 0;
			double initPany = 0;

			if (params != null)
			{
				if (params.length == 2)
				{
				 	// parseInt rejects non-integers such as "1.5"; the exception is logged by the
				 	// catch.
				 	panx = Integer.parseInt(params[0]);
					pany = Integer.parseInt(params[1]);

					initPanx  = pz.getPanX();
					initPany = pz.getPanY();

					FrameCapable fc = (FrameCapable) getCapable().getCapable( FrameCapable.class.getName());
					if (fc == null)
					{
						getLogger().log(Level.WARNING, "Not FrameCapable");
						return;
					}
					// With no frame both sizes stay 0, so the limits are 0 and any nonzero pan is
					// clamped to 0.
					if (fc != null && fc.getFrame() != null)
					{
						imgWidth = fc.getFrame().getSlice().width;
						imgHeight = fc.getFrame().getSlice().height;
					}

					if (!(getCapable() instanceof XPscreen))
					{
						return;
					}
					int idx = ((XPscreen)getCapable()).getSelectedPortNumber();
					// The port's size, not the screen's, sets the scale for the offset.
					JComponent port = ((XPscreen)getCapable()).getPort(idx);
					portWidth = port.getWidth();
					portHeight = port.getHeight();

					// Logic for relative pan.
					double zoom  = pz.getZoom();

					// Example: an image 512 wide in a port 256 wide with panx 10 gives dix 20; at
					// zoom 2 the pan X grows by 10.
					double dix = imgWidth*panx/portWidth;
					double diy = imgHeight*pany/portHeight;

					double panX = initPanx + dix/zoom ;
					double panY = initPany + diy/zoom ;

					double limPanx = 0;
					double limPany = 0;
					// pan offset is relative to the image centre, limited to
					// -Image_Width/2 .. +Image_Width/2 (and likewise for height)
					limPanx = imgWidth/2;
					limPany = imgHeight/2;
					double absPx = Math.abs(panX);
					double absPy = Math.abs(panY);

					if (absPx > limPanx)
					{
						panX = panX < 0 ? -limPanx : limPanx;
					}

					if (absPy > limPany)
					{
						panY = panY < 0 ? -limPany : limPany;
					}

					pz.setPan(panX, panY);



				} else
				{
					// Any parameter count other than two is reported to the user as an invalid
					// parameter.
					getLogger().log(Level.WARNING, "Invalid argument");
					getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				}
			} else {
				getLogger().log(Level.WARNING, "Scroll command needs x, y arguments");
			}

		}


		catch(Exception ex)
		{
			getLogger().log(Level.WARNING, "Exception during command scroll", ex);
		}
	}
}
