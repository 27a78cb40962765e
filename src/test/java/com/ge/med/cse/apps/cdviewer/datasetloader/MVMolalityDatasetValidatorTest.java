/*
 * Checks MVMolalityDatasetValidator.validateImages on one-slice phantom series whose modality is
 * set to CT, PT or CR. Arrays of CT and PT images or series give SUPPORTED_MODALITY. A CR member,
 * an empty array or a study object gives NOT_SUPPORTED_MODALITY.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The modalities MediaViewer loads in 2D: those of cvf.modalities. */
public class MVMolalityDatasetValidatorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each modality is written to its own folder, so the three series do not share files.
     */
    private DMObject series(String folder, final String modality) throws Exception
    {
        return Phantoms.series(Phantoms.write(new File(tmp.getRoot(), folder), 1, new Phantoms.Edit()
        {
            public void edit(DicomComposite slice, int im)
            {
                slice.setValue(0x08, 0x60, modality);
            }
        }));
    }

    @Test
    public void imagesAndSeriesOfConfiguredModalitiesOnly() throws Exception
    {
        MVMolalityDatasetValidator v = new MVMolalityDatasetValidator();
        DMObject ct = series("ct", "CT");
        DMObject pt = series("pt", "PT");
        DMObject cr = series("cr", "CR");
        assertEquals("SUPPORTED_MODALITY", v.validateImages(ct.getRelated("image")));
        assertEquals("NOT_SUPPORTED_MODALITY", v.validateImages(cr.getRelated("image")));
        assertEquals("SUPPORTED_MODALITY", v.validateImages(new DMObject[] { ct, pt }));
        // A mixed array passes only if every member is supported: CT with PT passes, while CT with
        // CR fails.
        assertEquals("NOT_SUPPORTED_MODALITY", v.validateImages(new DMObject[] { ct, cr }));
        assertEquals("NOT_SUPPORTED_MODALITY", v.validateImages(new DMObject[0]));
        assertEquals("NOT_SUPPORTED_MODALITY", v.validateImages(ct.getRelated("study")));
    }
}
