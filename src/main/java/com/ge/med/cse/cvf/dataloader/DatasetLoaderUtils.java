/*
 * Static helpers for loading datasets: status and task-name string constants, a check for PR
 * series, a lookup of needed tags by modality, sorting of images by Image Number, and a check of
 * whether a series may be built into a volume. Fusion checks and slice matching for a CT/PT series
 * pair are cached in two static maps. Each map is keyed by the CT Series Instance UID joined
 * directly to the PT one. The caches are shared by every caller, and nothing shown clears them, so
 * a pair is computed only once.
 */
package com.ge.med.cse.cvf.dataloader;

import com.ge.med.cse.cvf.dataloader.adv.CvDMObject;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DatasetLoaderUtils {
	/**
	 * Holds the result of CvImageFusionUtils.isValidFusionCombination for each CT+PT UID key that
	 * isFusionValid has already checked.
	 */
	private static HashMap<String, Boolean> fusionValidCache = new HashMap<String, Boolean>();
	/**
	 * Holds the matched-slice arrays built by filterMatchingSlieces; the same array instance is
	 * handed back on every later call for that pair.
	 */
	private static HashMap<String, DMObject[][]> fusionFilterCache = new HashMap<String, DMObject[][]>();
	public final static String APP_ID = System.getProperty("APP_IDENTIFIER");
	
	public static final String DATASET_3D_LAYERED = "DATASET_3D_FUSION";
	public static final String DATASET_3D_SINGLE = "DATASET_3D_SINGLE";
	public static final String DATASET_2D_FUSION = "DATASET_2D_FUSION";
	public static final String DATASET_2D_1 = "DATASET_2D_1";
	public static final String DATASET_2D_2= "DATASET_2D_2";
	public static final String DATASET_2D_COMPARE = "DATASET_2D_COMPARE";
	public static final String VALID_MODALITY = "VALID_MODALITY";
	public static final String NOT_VALID_FUSION = "NOT_VALID_FUSION";
	
	public static final String DATA_LOADING_TASK_2D_SINGLE_IMAGE = "DATA_LOADING_TASK_2D_SINGLE_IMAGE";
	public static final String DATA_LOADING_TASK_2D_COMPARE_IMAGE = "DATA_LOADING_TASK_2D_CIOMPARE_IMAGE";
	public static final String DATA_LOADING_TASK_2D_FUSION_IMAGE = "DATA_LOADING_TASK_2D_FUSION_IMAGE";
	
	public static final String DATA_LOADING_TASK_VOLUME_SINGLE = "DATA_LOADING_TASK_VOLUME_SINGLE";
	public static final String DATA_LOADING_TASK_VOLUME_FUSION = "DATA_LOADING_TASK_VOLUME_FUSION";
	
	public static final String DATA_LOADING_EXCEPTION = "DATA_LOADING_EXCEPTION";
	
	public static final String EXCEEEDS_SIZE = "EXCEEEDS_SIZE";
	public static final String INVALID_MODALITY = "INVALID_MODALITY";
	public static final String INVALID_IMAGETYPE = "INVALID_IMAGETYPE";
	public static final String INVALID_PHOTOMETRIC_INTERPRETATION = "INVALID_PHOTOMETRIC_INTERPRETATION";
	public static final String INVALID_FUSION_VOLUME = "INVALID_FUSION_VOLUME";
	public static final String INVALID_FUSION_IMAGE = "INVALID_FUSION_IMAGE";
	public static final String INVALID_FOR_VOLUME = "INVALID_FOR_VLUME";
	public static final String SUPPORTED_MODALITY= "SUPPORTED_MODALITY";
	public static final String VOLUME_CAN_NOT_BUILT= "VOLUME_NOT_SUPPORTED";
	
	public static final String NO_IMAGE_PRESENT = "NO_IMAGE_PRESENT";
	public static final String PORT_MULTIFRAME = "PORT_MULTIFRAME";
	
	/**
	 * Compares the Modality tag (0008,0060) with "PR", ignoring case; a null object or a missing
	 * tag yields false.
	 */
	public static boolean isPRSeries(DMObject dmo) {
		if(dmo!= null && "PR".equalsIgnoreCase((String)dmo.getValue(new DMTag(0x0008, 0x0060))))
			return true ;
		else
			return false;
	}
	
	public static DMTag []  getNeededTags(DMTagValueInterface series) {
		// The modality tag must be present, because toString is called on its value directly.
		String modatliy = series.getValue(new DMTag(0x0008,0x0060)).toString();		
		return CvUtils.getNeededTags("" + modatliy, "");
	}
	
	/**
	 * Pairs each image with its Image Number (0020,0013) and sorts the list by CvDMObject's
	 * natural ordering. A missing or unparsable number becomes Integer.MAX_VALUE: " 12 " becomes
	 * 12 after trimming, while "abc" gets MAX_VALUE.
	 */
	public static ArrayList<CvDMObject> sortImagesWithImageNumber(DMObject[] dmoImgTemp) {
		int totalBlank = dmoImgTemp.length;		
		ArrayList<CvDMObject> tempMVDMObject = new ArrayList<CvDMObject>();
		for(int j=0;j<totalBlank;j++) {
			Integer imgNumber = Integer.MAX_VALUE;
			Object obj =  dmoImgTemp[j].getValue(0x0020,0x0013);
			if(obj != null ) {
				try {
					imgNumber = Integer.parseInt(obj.toString().trim());
				}catch(Exception e){
					e.printStackTrace();
				}
			}	
			CvDMObject mvDMObject = new CvDMObject(dmoImgTemp[j], imgNumber );
			tempMVDMObject.add(mvDMObject);		
        }
		long time1 = System.currentTimeMillis();
		Collections.sort(tempMVDMObject);
		return tempMVDMObject;		
	}
	
	/**
	 * Checks run in this order: image count against "MV.volume.size" (default 600), then rejection
	 * of CT SCOUT, then the configured modality list. For example, a 601-image series returns
	 * EXCEEEDS_SIZE before its modality is looked at.
	 */
	public static String checkModalityForVolumeBuild( DMObject serObj )
	{
		String selectedModality  = DicomUtils.getModality(serObj);
		
		int numberofreleated = serObj.getNumberOfRelated("image");
		
		int volumesizelimit = Integer.parseInt(CvPropertiesManager.getProperty("MV.volume.size", "600")) ;
		
		if(numberofreleated > volumesizelimit) {
			return EXCEEEDS_SIZE;
		}
		
		String supportedVol = CvPropertiesManager.getProperty("cvf.j3d.modalities","ct,pt,mr");
		// Entries are not trimmed and are compared with the lowercased modality, so the list must
		// be lowercase with no spaces, as in "ct,pt,mr".
		String [] allModality = supportedVol.split(",");
		List<String>  modalitylist = Arrays.asList(allModality);
		// A CT SCOUT series is refused with INVALID_FOR_VOLUME even though "ct" is in the
		// supported list.
		if(selectedModality.equalsIgnoreCase("ct")) {
			String type = DicomUtils.getCTImageType(serObj,true);
			if(type.equalsIgnoreCase("SCOUT") ) {
				return INVALID_FOR_VOLUME;
			}			
		}
		if( modalitylist.contains(selectedModality.toLowerCase()))
		{
			return  VALID_MODALITY;
		}
		else {
			return  INVALID_MODALITY;
		}
	}
	private static DMTag seriesInstanceUIDTag = new DMTag(0x0020,0x000E);
	/**
	 * Computes the fusion check only once for each CT/PT UID pair; later calls return the cached
	 * Boolean.
	 */
	public static boolean isFusionValid(DMObject dmoct, DMObject dmopt) {
		String ctUID = (String)dmoct.getValue(seriesInstanceUIDTag);
		String ptUID = (String)dmopt.getValue(seriesInstanceUIDTag);
		String uidString = ctUID+ptUID;
		if(fusionValidCache.containsKey(uidString)){
			return	fusionValidCache.get(uidString);
		}
		else{
			boolean status = CvImageFusionUtils.isValidFusionCombination(dmoct, dmopt);
			fusionValidCache.put(uidString, status);
			return status;
		}
		
	}
	/**
	 * Pairs up matching CT and PT slices from each series' related images and caches the result
	 * under the same joined-UID key as isFusionValid.
	 */
	public static DMObject[][] filterMatchingSlieces(DMObject dmoCT, DMObject dmoPT){
		String ctUID = (String)dmoCT.getValue(seriesInstanceUIDTag);
		String ptUID = (String)dmoPT.getValue(seriesInstanceUIDTag);
		String uidString = ctUID+ptUID;
		if(fusionFilterCache.containsKey(uidString)){
			return	fusionFilterCache.get(uidString);
		}
		else{
			DMObject[][] ctpet = CvImageFusionUtils.filterOutMatchingSlices(dmoCT.getRelated("image"), dmoPT.getRelated("image"));
			fusionFilterCache.put(uidString, ctpet);
			return ctpet;
		}
	}
}
