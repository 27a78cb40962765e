package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides sequence access to a single DicomObject.
 */
public class MwlSequence implements DMiSequence {
    private DicomObject seq;
    private DMTag tag;


    /**
     * Constructor.
     *
     * @param dicomObject the dicom object with the sequence
     * @param group the DMTag group
     * @param element the DMTag element
     */
    public MwlSequence(DicomObject dicomObject, int group, int element) {
        seq = dicomObject;

        tag = new DMTag(group, element);
    }


    /**
     * Returns the value of the passed tag in the sequence item at the passed
     * index. If the requested value is a sequence, an instance of
     * DMiSequence is to be returned. The index is zero-based.
     *
     * @param itemNumber the index of the item within the sequence
     * @param tag the tag that identifies the requested values
     *
     * @return null if no values, the value if one found, a DMiSequence if it
     *  is a sequence.
     */
    public Object getValue(int itemNumber, DMTag tag) {
        DMiSeqItem item = getItem(itemNumber);

        return item.getValue(tag);
    }


    /**
     * Returns the number of items in this sequence.
     *
     * @return the number of items found in this sequence
     */
    public int getNumberOfItems() {
        return seq.getSize_ge(tag.getGroup(), tag.getElement());
    }


    /**
     * Return an instance of DMiSeqItem for the item specified by the passed
     * index.
     *
     * @param n the desired item index within the sequence
     *
     * @return an instance of DMiSeqItem
     */
    public DMiSeqItem getItem(int n) {
        DicomObject item = (DicomObject) seq.get_ge(tag.getGroup(), tag.getElement(), n);

        return new MwlSeqItem(item);
    }  


    /**
     * Prints the contents of the sequence to the output stream, with a
     * backslash line between items. Intended to assist with debugging.
     *
     * @param out the output stream to which debug info is to be written
     */
    public void printDebugInfo(OutputStream out) throws IOException {
        String lineSeparator = System.getProperty("line.separator", "\n");
        StringBuffer sb = new StringBuffer(3);
        sb.append("\\");
        sb.append(lineSeparator);

        int nItems = getNumberOfItems();

        for (int i = 0; i < nItems; i++) {
            if (i > 0) {
                out.write(sb.toString().getBytes());
            }

            ((DicomObject) seq.get_ge(tag.getGroup(), tag.getElement(), i)).dumpVRs(out);
        }
    }
}
