package com.ge.med.terra.jami.remote;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XjMedicalImage;

/**
 * The images of a series loaded on a render server. Its own tag values are those of the first
 * image, the values the images of a series share.
 */
public class ServerImageSet implements XjDicomObject {

    private XjImage[] images = null;
    private XpMedicalImage[] medicalImages = null;

    public ServerImageSet(XjImage[] images) {
	this.images = images;
	this.medicalImages = XjMedicalImage.createImages(images);
    }

    public XpMedicalImage[] getMedicalImages() {
	return medicalImages;
    }

    public Object getValue(int group, int element) {
	return (images.length > 0) ? images[0].getValue(group, element) : null;
    }

    public int getValues(XjTagValue[] tagValues) {
	return (images.length > 0) ? images[0].getValues(tagValues) : 0;
    }
}
