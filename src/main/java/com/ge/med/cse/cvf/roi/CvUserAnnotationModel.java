package com.ge.med.cse.cvf.roi;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpUserAnnotationModel;

/**
 * The user annotation of the CoreViewer: a text box at its anchor pointing at a place of the
 * image, as the user annotation action or a presentation state's text object puts it on an image.
 */
public class CvUserAnnotationModel extends XpUserAnnotationModel {

    /**
     * @param text the text shown
     * @param textAnchor anchor location of the text area
     * @param target image location pointed to
     */
    public CvUserAnnotationModel(String text, CPoint textAnchor, CPoint target) {
        super(text, textAnchor, target);
    }
}
