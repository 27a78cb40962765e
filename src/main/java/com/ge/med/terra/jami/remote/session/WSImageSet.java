/*
 * Gives a lazily loaded list of images held on a remote service reached through a WSCaller. On the
 * first call, getImages asks the caller to load the set, then builds one WSImage per index. Each
 * WSImage fetches its size and file path once and caches tag values, so repeat queries do not go
 * back to the caller.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.RemoteImage;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;

import java.awt.Shape;
import java.awt.image.RenderedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one remote image set, loaded on first use.
 */
public class WSImageSet {

    private XjImage[] imgs = null;
    private WSCaller caller = null;
    private String remotePath = null;
    private int imageSetId = -1;

    public WSImageSet(WSCaller caller, String remotePath) {
	this.caller = caller;
	this.remotePath = remotePath;
    }

    /**
     * Later calls return the same array; getImageSetID stays -1 until this has run once.
     */
    public XjImage[] getImages() {
	if(imgs == null) {
	    imageSetId = caller.loadImageSet(remotePath);
	    int nimgs = caller.getNumImages(imageSetId);
	    imgs = new XjImage[nimgs];
	    for(int i=0; i<imgs.length; i++) {
		imgs[i] = new WSImage(caller, imageSetId, i);
	    }
	}
	return imgs;
    }

    public int getImageSetID() { return imageSetId; }

    private double[] getStatistics(int id, Shape s, double angle) {
	return null;
    }
    private void getPixels(int id, int x, int y, int w, int h, int[] pixels) { 
    }

    /**
     * Image proxy named by its set id and its index in the set.
     */
    private static class WSImage implements RemoteImage {

	private Map tagCache = new HashMap();
	private WSCaller caller = null;
	private int id = 0;
	private int imageSetId = -1;

	public WSImage(WSCaller caller, int imageSetId, int id) {
	    this.caller = caller;
	    this.imageSetId = imageSetId;
	    this.id = id;
	}

	private WSImageInfo iinfo = null;

	/**
	 * Fetched from the caller on first use and kept for later calls.
	 */
	private WSImageInfo getImageInfo() {
	    if(iinfo == null) {
		iinfo = caller.getImage(imageSetId, id);
	    }
	    return iinfo;
	}


	@Override
	public String getRemoteDescriptor() {
	    String dicom_cmp = getFilePath();
	    // Uses '/' if the path has one, otherwise '\\'; "a/b/c.dcm" gives "a/b", and a path with
	    // no separator is returned whole.
	    char remoteSeparatorChar = 
		(dicom_cmp.lastIndexOf('/') >= 0) ? '/' : '\\'; 
	    int lastIndex = dicom_cmp.lastIndexOf(remoteSeparatorChar);
	    String remoteDir = dicom_cmp.substring(0,lastIndex >= 0 ? lastIndex : dicom_cmp.length());
	    return remoteDir;
	}

	@Override
	public double[] getStatistics(Shape s, double angle) {
	    return caller.getStatistics(imageSetId, id, s, angle);
	}

	@Override
	public int[] getPixels(int x, int y, int w, int h, int[] pixels) {
	    // No pixel values are written: the given array, or a new zero-filled w*h array, is
	    // returned as is.
	    if(pixels == null) pixels = new int[w*h];
	    return pixels;
	}

	@Override
	public String getFilePath() {
	    return getImageInfo().getFilePath();
	}

	@Override
	public int getHeight() { 
	    return getImageInfo().getHeight(); 
	}

	@Override
	public RenderedImage getImageData() { 
	    throw new UnsupportedOperationException(); 
	}

	@Override
	public long getPixelOffset() { return 0; }

	@Override
	public int getWidth() { 
	    return getImageInfo().getWidth();
	}

	@Override
	public Object getValue(int group, int element) { 
	    // Groups 0x9999 and 0x9998 are answered locally with the image index and set id, whatever
	    // the element.
	    if(group == 0x9999) { // ID
		return new Integer(id);
	    } else if(group == 0x9998) {
		return new Integer(imageSetId);
	    }

	    // The key joins group and element in decimal, such as "40,16".
	    String key = ""+group+","+element;
	    if(tagCache.containsKey(key)) {
		return tagCache.get(key);
	    }

	    XjTagValue tv = new XjTagValue(group, element);
	    // The value is read from tv.value after the call and cached even when null, so a missing
	    // tag is fetched only once.
	    caller.getValues(imageSetId, id, new XjTagValue[] { tv });
	    tagCache.put(""+group+","+element, tv.value);
	    return tv.value;
	}

	@Override
	public int getValues(XjTagValue[] tv) {
	    for(int i=0; i<tv.length; i++) {
		Object value = getValue(tv[i].group, tv[i].element);
		// Null results leave the entry's existing value in place; the return is always the array
		// length.
		if(value != null) {
		    tv[i].value = value;
		}
	    }
	    return tv.length;
	}
    }
}
