/*
 * An ROI visual component that passes each changed image to its current RoiActor, when one is set.
 */
package com.ge.med.terra.jami;

public class XpPortRoiVc extends XpImageRoiVc
    implements XpImageListener {

    public XpPortRoiVc() {
        super();
    }
    public XpPortRoiVc(RoiActor roiActor) {
        super(roiActor);
    }
    public final void imageChanged(Object src, XpImage img) {
        RoiActor roiActor = getRoiActor();
        if (roiActor != null)
            roiActor.setImage(img);
    }
}
