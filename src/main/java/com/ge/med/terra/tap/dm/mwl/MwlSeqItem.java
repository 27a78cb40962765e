package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TagValue;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Provides sequence item access to a DicomObject.
 */
public class MwlSeqItem implements DMiSeqItem {
    private DicomObject item;


    /**
     * Constructor.
     *
     * @param dicomObject the elements that are part of this sequence item
     */
    public MwlSeqItem(DicomObject dicomObject) {
        item = dicomObject;
    }


    /**
     * Returns the value of the passed tag in this item. If the requested
     * value is a sequence, an instance of DMiSequence is returned.
     *
     * @param tag the tag that identifies the requested value
     *
     * @return null if no values, the value if one found, a DMiSequence if it
     *  is a sequence.
     */
    public Object getValue(DMTag tag) {
        return MwlObject.getValueFromDicomObject(item, tag);
    }


    /**
     * Returns the number of tags in this sequence item or zero if none.
     *
     * @return the number of tags found
     */
    public int getNumberOfTags() {
        return item.numberOfElements();
    }


    /**
     * Returns an array of the DMTags that are part of this sequence item.
     *
     * @return an array of DMTags
     */
    public DMTag[] getTags() {
        Enumeration<TagValue> en = item.enumerateVRs(false);
        ArrayList<DMTag> list = new ArrayList<DMTag>(10);
        TagValue tv = null;

        while (en.hasMoreElements()) {
            tv = en.nextElement();

            list.add(new DMTag(tv.getGroup(), tv.getElement()));
        }

        return list.toArray(new DMTag[list.size()]);
    }


    /**
     * Returns the type of the sequence item.
     *
     * @return always null
     */
    public String getType() {
        return null;
    }


    /**
     * Prints the contents of the item to the output stream. Intended to assist
     * with debugging.
     *
     * @param out the output stream to which debug info is to be written
     */
    public void printDebugInfo(OutputStream out) throws IOException {
        item.dumpVRs(out);
    }
}
