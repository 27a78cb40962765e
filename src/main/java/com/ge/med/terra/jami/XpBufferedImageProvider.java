/*
 * Serves a fixed array of BufferedImages as medical images, wrapping each one once at construction
 * in an XpBufferedImage, in the same order.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.image.XpBufferedImage;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

/**
 *        wrapper for set of static BufferedImages, 
 *        implements XpMedicalImageProvider
 */
public class XpBufferedImageProvider implements XpMedicalImageProvider {

	private XpMedicalImage[] _mImageSet = null;
	/**
	 * A HashSet, so registering the same listener twice keeps one entry.
	 */
	private Set _listeners = new HashSet();
	
	public XpBufferedImageProvider( BufferedImage[] imageSet ) 
	{
		// A null array leaves getImages returning null.
		if ( imageSet != null )
		{
			int len=imageSet.length;
			_mImageSet = new XpMedicalImage[len];
			for ( int i=0; i<len; i++ ) 
			{
				_mImageSet[i] = new XpBufferedImage( imageSet[i] );
			}
		}
	}

	public XpMedicalImage[] getImages() 
	{
		return _mImageSet;
	}

	public void addMedicalImageListListener(XpMedicalImageListListener listener) 
	{
		_listeners.add( listener );
	}

	public void removeMedicalImageListListener(XpMedicalImageListListener listener) 
	{        
		_listeners.remove( listener );
	}

}
