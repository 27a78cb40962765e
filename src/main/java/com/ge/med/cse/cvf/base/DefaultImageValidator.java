/*
 * Accepts a selection only when its first object's modality is in the configured list and its
 * image type is neither 3DMOD nor SR. Each rejection is reported both to the log and to the user.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.idc.ImageValidator;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultImageValidator implements ImageValidator {
	private static final Logger logger = Logger.getLogger(ImageValidator.class.getName());
	//Array of supported modalities
	private static final String modalities[] = CvPropertiesManager.getProperty("cvf.modalities","ct,mr,pr").split(",");
	
	//Checks if the given image objects are of supported modalities.
	@Override
	public boolean isValid(DMTagValueInterface[] sel) {
		// now check the selection to match the modality.
		if(sel != null && sel.length > 0) {
			boolean supported = false;
			// Only the first object decides for the whole selection.
			String modality = DicomUtils.getModality(sel[0]);
			// A null or blank modality leaves supported false, so the selection is rejected.
			if(modality != null && modality.trim().length() > 0) {
				for(int i=0; i<modalities.length; i++) {
					if(modalities[i].equalsIgnoreCase(modality)) {
						supported = true;
						break;
					}
				}
			}
			
			if(!supported) {
				logger.log(Level.WARNING, "{0} Unsupported modality " + modality);
				logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("SE_NOT_SUPPORTED")+ " " + modality);
				return false;
			}
			
			String imageType = DicomUtils.getImageType(sel[0], false);
			if(imageType != null) {
				if("3DMOD".equalsIgnoreCase(imageType) || imageType.equalsIgnoreCase("SR")) {
					logger.log(Level.WARNING, "{0} Unsupported image type " + imageType);
					logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("SE_NOT_SUPPORTED")+ " " + imageType);
					return false;
				}	
			}
			return true;				
		}	
		logger.log(Level.WARNING, "Selection is null/ or empty");
		return false;
 	}
}
