/*
 * Decides whether an array of images may be built into a 3D volume and returns the first failing
 * status string. The checks run in order: image count, then modality against "cvf.j3d.modalities",
 * then image type against "cvf.j3d.unsupported_imagetypes", then photometric interpretation, then
 * estimated memory size. Geometry is checked last by J3DGeomUtils.validateInputVolume. Only the
 * first image's tags are read for everything except the count, and any exception maps to the error
 * string for code -1.
 */
package com.ge.med.cse.cvf.dataloader;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Arrays;
import java.util.List;

public class DefaultVolumeDataSetValidator implements DatasetValidator {
	public static final String UNSUPPORTED_MODALITY = "INVALID_MODALITY";
	public static final String UNSUPPORTED_MODALITY_IMAGETYPE = "INVALID_IMAGETYPE";
	public static final String UNSUPPORTED_PHOTOMETRIC_PRESENTATION = "INVALID_PHOTOMETRIC_INTERPRETATION";
	public static final String UNSUPPORTED_SIZE = "EXCEEEDS_SIZE";		
	public String validateImages(DMTagValueInterface[] imgs) {
			try{
				// A volume needs at least two images, so null, empty or single-image input is
				// refused.
				if(imgs == null || imgs.length <=1 ) {
					return DatasetLoaderUtils.INVALID_FOR_VOLUME;
				}
				// The property must be set, or split throws and the catch returns the -1 error
				// string; entries are uppercased but not trimmed.
				String[] volumeModalities =  CvPropertiesManager.getProperty("cvf.j3d.modalities").split(",");
				for(int i=0;i< volumeModalities.length; i++)
					volumeModalities[i] = volumeModalities[i].toUpperCase();
				
				String currentModality =  ((String)imgs[0].getValue(new DMTag(0x0008, 0x0060))).toUpperCase();
				
				List<String>  supporteList = Arrays.asList(volumeModalities);				
				if(!supporteList.contains(currentModality)) {
					return UNSUPPORTED_MODALITY;
				}
				
				String modalityType = DicomUtils.getImageType( imgs[0], false);				
				// Image types are matched exactly and are case-sensitive.
				String [] unsupportedImgType = CvPropertiesManager.getProperty("cvf.j3d.unsupported_imagetypes").split(",");
				List<String>  unsupportedList = Arrays.asList(unsupportedImgType);
				
				if(unsupportedList.contains(modalityType)) {
					return UNSUPPORTED_MODALITY_IMAGETYPE;
				}
				
				//get photometric interpretation tag
				String photoInterpretation = (String)imgs[0].getValue(new DMTag(0x0028, 0x0004));
				// Only MONOCHROME2 is accepted; a missing tag throws and falls through to the -1
				// error string.
				if(!"MONOCHROME2".equals(photoInterpretation.trim())) {
					return UNSUPPORTED_PHOTOMETRIC_PRESENTATION;
				}
				
				//Check Size
				long allowedSize = Long.parseLong(CvPropertiesManager.getProperty("cvf.j3d.maxdatasize"));
				int row = Integer.parseInt(imgs[0].getValue(new DMTag(0x0028, 0x0010)).toString());
				int col = Integer.parseInt(imgs[0].getValue(new DMTag(0x0028, 0x0011)).toString());				
				
				// Bytes per pixel are derived from Bits Allocated / 8. For example, 512 x 512
				// pixels x 300 images x 2 bytes = 157,286,400 bytes. The cast to long before
				// multiplying keeps this from overflowing int.
				int bytes = Integer.parseInt(imgs[0].getValue(new DMTag(0x0028,0x0100)).toString())/8;				
				int numberofImages = imgs.length;
				long requestedsize = ((long) row*col)*numberofImages*bytes;
				
				if(requestedsize > allowedSize) {
					return UNSUPPORTED_SIZE;
				}
				
				// perform other errors checking
				int code = J3DGeomUtils.validateInputVolume(imgs);
				// Whatever string J3DGeomUtils maps the code to is returned unchanged as the final
				// status.
				String status = J3DGeomUtils.getErrorString(code);
				
				return status;
			}catch(Exception ex){
				ex.printStackTrace();
				return J3DGeomUtils.getErrorString(-1);
			}			
	}
}
