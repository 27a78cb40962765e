/*
 * Turns one custom film annotation group on or off for the modality of the current image. It takes
 * exactly two parameters: "on" or "off", and a group given either as a 1-based number or as the
 * letter w or g. A letter is resolved by name through getIndex. The group's mask at index-1 is set
 * in or cleared from the stored film custom annotation mask. The new mask is saved and also put as
 * a client property on the annotation-capable component. Any exception is caught and logged as an
 * invalid argument.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

public class XpFilmAnnotGroupAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_FILM_ANN_GROUP";
	}

	public void actionPerformed(ActionEvent e) {

		TransactionLogName tln = new TransactionLogName(
				"TID=CV_filmannotationGroup_custom");
		try {
			String[] params = getParams();
			// annotCap is later cast to FrameCapable and to JComponent; if it is null or of
			// another type, control ends in the outer catch.
			AnnotCapable annotCap = getAnnotCapable();
			// Check to see if params are null
			if (params == null) {
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
				getLogger().log(Level.WARNING, "Argument missing");
				return;
			}
			int length = params.length;

			// Exactly two parameters are accepted; fewer and more have separate user messages.
			if (length < 2) {
				// not sufficient param error
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
				getLogger().log(Level.WARNING, "Missing some argument");
				return;
			}
			if (length > 2) {
				// too many param error
				getLogger()
						.log(UserMessageLevel.USER_MSG,
								CvUtils.getResourceBundle().getString(
										"TOO_MANY_PARAM"));
				getLogger().log(Level.WARNING, "Too many argument");
				return;
			}
			// getting the modality of the current image
			XpMedicalImage img = (XpMedicalImage) ((FrameCapable) annotCap)
					.getFrame();
			// DICOM tag (0008,0060) is Modality; a getValue result of 0 means mod.value was
			// filled, and any other result aborts.
			XpDicomElement mod = new XpDicomElement(0x8, 0x60);
			String modality = null;
			if (img.getValue(mod) == 0) {
				modality = mod.value + "";
			} else {
				getLogger().log(Level.WARNING,
						"{0} SEV5 modality could not be evaluated", tln);
				return;
			}

			// getting the ON or OFF
			boolean onoff = false;
			// The on/off word is matched case-insensitively; any other word aborts.
			if (params[0].equalsIgnoreCase("on"))
				onoff = true;
			else if (params[0].equalsIgnoreCase("off"))
				onoff = false;
			else {
				// error invalid param
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
				getLogger().log(Level.WARNING, "{0} SEV5 Invalid argument", tln);
				return; // return from here
			}

			// getting the groupname to what is the group number
			int index = 0;
			try {
				// A numeric group is used directly, so "2" selects the second group; non-numeric
				// text falls into the catch.
				index = Integer.parseInt(params[1]);
			} catch (NumberFormatException nfe) {
				// first check to see if it is null or empty..
				if (params[1] != null && !params[1].equals(""))
				// not empty invalid param
				{
					//we know that custom annotation groups are either 'w' for windowing or 'g' for graphix results
					if(params[1].equalsIgnoreCase("w")){
						// Letter lookups return 0 when the name is not among the modality's
						// groups. An unknown letter only logs and leaves index at 0; both cases
						// are then rejected by the range check below.
						index = getIndex("Windowing",
								modality);
					} else if(params[1].equalsIgnoreCase("g")){
						index = getIndex("Graphic_Results",
							modality);
					} else {
						getLogger().log(
								UserMessageLevel.USER_MSG,
								CvUtils.getResourceBundle().getString(
										"INV_PARAM"));
						getLogger().log(
								Level.WARNING,
								"{0} Invalid argument list :" + nfe.getLocalizedMessage(),
								tln);
					}
				} else
				// invalid param
				{
					getLogger().log(UserMessageLevel.USER_MSG,
							CvUtils.getResourceBundle().getString("INV_PARAM"));
					getLogger().log(Level.WARNING,
							"{0} Invalid argument list :" + nfe.getLocalizedMessage(), tln);
				}

			}// end of catch
			String custGroupNm[] = XPDisplayPrefsUtils.getCustomAnnotationGroups(modality);
			// The index must lie in 1..length; with 3 groups, 0 and 4 are rejected with INV_PARAM.
			if (custGroupNm == null || index<1 ||index > custGroupNm.length) {
				getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
				getLogger().log(Level.WARNING,
						"{0} SEV5 NULL Custom groups", tln);
				return;
			}
			int mask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();

			// Example: stored mask 0b0101 and group mask 0b0010 give 0b0111 for "on", while "off"
			// leaves 0b0101 because that bit was already clear.
			if (onoff) {
				mask = mask
						| XPDisplayPrefsUtils.getCustomAnnotationGroupMask(index - 1);
			} else {
				mask = mask & (~(XPDisplayPrefsUtils
						.getCustomAnnotationGroupMask(index - 1)));
			}
			// The preference is stored first, and then the same value is set on the component as a
			// client property.
			XPDisplayPrefsUtils.updateFilmCustomAnnotationLevel(mask);

			((JComponent) annotCap).putClientProperty(
					"film_custom_annotation_level", new Integer(mask));

		} catch (Exception ex) {
			getLogger().log(Level.WARNING, "Invalid argument",ex);
		}
	}

	
	/**
	 * Case-insensitive linear search that returns the 1-based position of the first matching group
	 * name. It returns 0 when there are no groups or no match.
	 */
	private int getIndex(String string, String modality) {
		String groupElemts[];
		groupElemts = XPDisplayPrefsUtils.getCustomAnnotationGroups(modality);
		
		if(groupElemts!=null)
		{
			int eleLength=groupElemts.length; 
			for(int i=0;i<eleLength;i++)
			{
				if(groupElemts[i].equalsIgnoreCase(string))
				{
					return i+1;
				}
			} 
		}
		return 0;
	}
			
}
