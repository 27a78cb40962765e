package com.ge.med.terra.jami.annotation;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Brings the MR and CT annotation styles up to date with the image component before a paint: the
 * window, level and zoom it shows with, and the results of the first ROIs on it ("roiResult1" to
 * "roiResult3": mean, standard deviation and area).
 */
public class XpMRCTApdAnnotationConfig implements XpAnnotationConfig
{
    /** The ROI results the styles show. */
    private static final int MAX_ROI_RESULTS = 3;

    public void configAnnotation(XpAnnotationVc avc, JComponent jc)
    {
        setRenderAttributes(avc, jc);
        setROIInfo(avc, jc);
    }

    /** The style of the annotation avc paints, or null when it is no APD annotation. */
    protected static ApStyle getApStyle(XpAnnotationVc avc)
    {
        XpAnnotationModel am = avc.getAnnotationModel();
        return (am instanceof XpApdAnnotation) ? ((XpApdAnnotation) am).getApStyle() : null;
    }

    /**
     * Hands the window and zoom jc shows its image with to the style.
     */
    protected void setRenderAttributes(XpAnnotationVc avc, JComponent jc)
    {
        ApStyle apStyle = getApStyle(avc);
        if (apStyle == null || !(jc instanceof XpImageRenderAttributesOwner)) {
            return;
        }
        XpImageRenderAttributes ira = ((XpImageRenderAttributesOwner) jc).getImageRenderAttributes();
        if (ira == null) {
            return;
        }
        try {
            apStyle.setRTVar("windowWidth", (int) Math.round(ira.getWindowWidth()));
            apStyle.setRTVar("windowLevel", (int) Math.round(ira.getWindowLevel()));
            apStyle.setRTVar("zoomFactor", ira.getZoom());
        } catch (RuntimeException e) {
            // a style without these variables
        }
    }

    /**
     * Hands the statistics of the first ROIs on jc, in the order they were added, to the style.
     */
    protected void setROIInfo(XpAnnotationVc avc, JComponent jc)
    {
        ApStyle apStyle = getApStyle(avc);
        if (apStyle == null) {
            return;
        }
        Component[] comps = jc.getComponents();
        int n = 0;
        for (int i = 0; i < comps.length && n < MAX_ROI_RESULTS; i++) {
            if (!(comps[i] instanceof XpImageRoiVc)) {
                continue;
            }
            RoiActor ra = ((XpImageRoiVc) comps[i]).getRoiActor();
            if (!(ra instanceof XpStatisticsRoi)) {
                continue;
            }
            XpStatisticsRoi sr = (XpStatisticsRoi) ra;
            XpPixelStatistics ps = sr.getPixelStatistics();
            n++;
            String text = (ps == null) ? "" : "ROI" + n + " Mean " + Math.round(ps.getMean() * 10) / 10.0 + " SD "
                    + Math.round(ps.getStdDev() * 10) / 10.0 + " Area " + Math.round(sr.getArea() * 10) / 10.0 + " mm2";
            try {
                apStyle.setRTVar("roiResult" + n, text);
            } catch (RuntimeException e) {
                // a style without ROI results
            }
        }
    }

    /**
     * The configuration of the full PET annotation: the same items.
     */
    public static class PETFull extends XpMRCTApdAnnotationConfig
    {
    }
}
