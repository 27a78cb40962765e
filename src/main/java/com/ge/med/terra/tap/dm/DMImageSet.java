/*
 * Forwards each XjImageSet call to the inherited peer, passing frame numbers and access speeds
 * through unchanged. The DMAuxObject methods carry no data here: each getter returns null and
 * putFile does nothing.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.AccessListener;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjImageSet;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * <pre>
 * Title:		DMImageSet
 * Description: The image set class.
 * </pre>
 */
public class DMImageSet extends DMImageSetBase implements XjImageSet, DMAuxObject
{
	/**
	 * Listener registration and access requests go straight to the peer, and this class keeps no
	 * state of its own.
	 */
	public void addAccessListener(AccessListener cb) {
		peer.addAccessListener(cb);
	}

	public byte getGeneralPixelAccessSpeed() {
		return peer.getGeneralPixelAccessSpeed();
	}

	public XjImage getImage(int frame) {
		return peer.getImage(frame);
	}

	public int getNumberOfFrames() {
		return peer.getNumberOfFrames();
	}

	public Object getValue(int frame, int group, int element) {
		return peer.getValue(frame, group, element);
	}

	public int getValues(int frame, DMElement[] tv) {
		return peer.getValues(frame, tv);
	}

	public boolean isAvailable(byte access_speed) {
		return peer.isAvailable(access_speed);
	}

	public void releaseAccess(int frame, byte access_speed) {
		peer.releaseAccess(frame, access_speed);
	}

	public void requestAccess(int frame, byte access_speed, int quality) {
		peer.requestAccess(frame, access_speed, quality);
	}


    /**
     * Callers using the DMAuxObject side must handle a null from every getter below.
     */
    public Class getConverterClass() {
        return null;
    }

    public String getFileName() {
        return null;
    }

    public InputStream getInputStream() {
        return null;
    }

    public Object getObject() {
        return null;
    }

    public Properties getProperties() {
        return null;
    }

    public String getType() {
        return null;
    }

    public void putFile(String path) {
    }

}
