/*
 * Adapts a DMiImage peer to the XjImage interface and keeps the session so it can build
 * DMComposite wrappers for its parent. Tag reads go to the image peer, except for a pseudo-tag
 * that returns the frame number. Array reads, the file path and the pixel offset go through the
 * parent composite.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiSequence;

public class DMImage extends DMImageBase implements XjImage
{
	private DMSession session;
	public DMImage(DMiImage peer, DMSession s){
		this.peer = peer;
		session = s;
	}

	public Object getProperty(Object key)
	{
		return peer.getProperty( key);
	}

	public int getIconWidth() {
		return peer.getIconWidth();
	}

	/**
	 * Width and height reuse the peer's icon size.
	 */
	public int getWidth() {
		return peer.getIconWidth();
	}

	public int getIconHeight() {
		return peer.getIconHeight();
	}

	public int getHeight() {
		return peer.getIconHeight();
	}

	public void preLoad() {
		peer.preLoad();
	}

	public void preUnload() {
		peer.preUnload();
	}

	public void refresh() {
		peer.refresh();
	}

	/**
	 * Group 0 element 1 is answered here with the frame number and is not sent to the peer, and
	 * sequences are rewrapped as in DMComposite.
	 */
	public Object getValue(DMTag tag) {
		if (tag.getGroup()==0 &&
				tag.getElement()==1)
		{
			return new Integer(peer.getFrameNumber());
		}
		
		Object o = peer.getValue(tag);
		if (o instanceof DMiSequence)
		{
			return new DMSequence((DMiSequence)o);
		}
		else
		{
			return o;
		}
	}
        public Object getValue(int group, int elem) {
            return getValue(new DMTag(group, elem));
        }
    
	public DMiImage getPeer() {
		return peer;
	}

	public DMComposite getComposite() {
		return new DMComposite(peer.getComposite(), session);
	}

	/**
	 * Converts the array to DMElements, lets the composite peer fill them and rewraps sequences.
	 * It then copies the results back into the same array and returns how many elements ended with
	 * a positive offset.
	 */
	public int getValues(XjTagValue[] xjTagValueArray) {
		DMElement[] elements = DMElement.genDMelements(xjTagValueArray);
		peer.getComposite().getValues(elements);
		for (int i=0; i<elements.length; i++){
			if(elements[i].value instanceof DMiSequence){
				elements[i].value = new DMSequence((DMiSequence)elements[i].value);
			}
		}

		return DMElement.getXjTagValue(elements, xjTagValueArray);
	}

	public String getFilePath() {
		return getComposite().getFilePath();
	}


	/**
	 * Requests the DICOM Pixel Data element with value filling turned off and returns the offset
	 * the composite reports for it.
	 */
	public long getPixelOffset() {
		DMElement dme = new DMElement(0x7FE0, 0x0010);
		dme.setFillValue(false);
		getComposite().getValues(new DMElement[] {dme});
		return dme.getOffset();
	}

        public int getFrameNumber() {
            return peer.getFrameNumber();
        }
}
