package com.ge.med.terra.jami.annotation;

import com.ge.med.cse.cvf.annotation.XpApdAnnotationGenerator;

/**
 * Knows which DICOM elements the annotations need, so that a loader can read them with the
 * images. Elements are written "group,element" in decimal.
 */
public class XpAnnotationManager
{
    /**
     * The elements the image model and the simple annotation read: dates and times, modality,
     * manufacturer, institution, station, study description, model, patient name, id, birth date,
     * sex, age, weight, exam, series and image numbers, rows, columns, pixel spacing, image
     * position and orientation, pixel representation, window, rescale, image type and the SOP
     * class and instance.
     */
    private static final String[] defaultTags = {
        "8,32", "8,34", "8,48", "8,50", "8,96", "8,112", "8,128", "8,4112", "8,4144", "8,4240",
        "16,16", "16,32", "16,48", "16,64", "16,4112", "16,4144",
        "32,16", "32,17", "32,19", "32,50", "32,55",
        "40,16", "40,17", "40,48", "40,259", "40,4176", "40,4177", "40,4178", "40,4179",
        "8,8", "8,22", "8,24"
    };

    private static XpApdAnnotationGenerator apd = null;

    public static String[] getDefaultTags() {
        return defaultTags;
    }

    /**
     * @return the elements the styled annotation of an image of this modality and image type
     * reads, with the default elements.
     */
    public static synchronized String[] getNeededTags(String modality, String imgType) {
        if (apd == null) {
            apd = new XpApdAnnotationGenerator();
        }
        return apd.getNeededTags(modality, imgType);
    }
}
