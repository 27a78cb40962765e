/*
 * Decides whether DM objects have a supported modality by comparing their lower-cased tag (0x0008,
 * 0x0060) value with the comma-separated list in the "cvf.modalities" property. The first
 * element's type picks the rule: for "image" only that element is checked, and for "series" every
 * element must match. Null or empty input, or any other type, is reported as unsupported.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.cvf.dataloader.DatasetValidator;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Arrays;
import java.util.List;

public class MVMolalityDatasetValidator implements DatasetValidator {

    @Override
    public String validateImages(DMTagValueInterface imgs[]) {
        if (imgs == null || imgs.length == 0) {
            return "NOT_SUPPORTED_MODALITY";
        }
        final String supportedModality = CvPropertiesManager.getProperty("cvf.modalities");
        final String[] allModality = supportedModality.split(",");
        // Entries are compared exactly as written, so they must be lower case without spaces. With
        // "ct, mr", a value "MR" becomes "mr" and does not match the entry " mr".
        final List<String> supportedModalityList = Arrays.asList(allModality);

        if (imgs[0].getType().equalsIgnoreCase("image")) {
            final String modality = imgs[0].getValue(new DMTag(0x0008, 0x0060)).toString().toLowerCase();
            if (supportedModalityList.contains(modality)) {
                return "SUPPORTED_MODALITY";
            }
            return "NOT_SUPPORTED_MODALITY";

        } else if (imgs[0].getType().equalsIgnoreCase("series")) {

            for (int i = 0; i < imgs.length; i++) {
                final String modality = imgs[i].getValue(new DMTag(0x0008, 0x0060)).toString().toLowerCase();
                if (!supportedModalityList.contains(modality)) {
                    return "NOT_SUPPORTED_MODALITY";
                }
            }
            return "SUPPORTED_MODALITY";
        }
        return "NOT_SUPPORTED_MODALITY";
    }

}
