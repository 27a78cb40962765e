/*
 * Exposes a sequence as an array of items, where each item is an Object array of tagValue entries.
 * getValue scans one item directly, and getItem wraps an item in a fileSeqItem view over the same
 * array.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

public class fileSequence implements DMiSequence {
    
    public  Object[] items;
    public  fileSequence(tagValue t) {
        this.items = (Object[])t.value;
    }
    public  fileSequence(Object[] items) {
        this.items = items;
    }
    /**
     * itemNumber must be within the items array. A nested SQ is returned as another fileSequence,
     * and a missing tag yields null.
     */
    public  Object getValue(int itemNumber, DMTag tag) {
        Object[] tags = (Object[])items[itemNumber];
        for (int i=0;i<tags.length; i++) {
            tagValue t = (tagValue)tags[i];
            if (t.group == tag.getGroup() && t.element == tag.getElement()) {
                if (t.vrep == vr.SQ)
                    return new fileSequence(t);
                else 
                    return t.value;
            }
        }
        return null;
    }

    public  int getNumberOfItems() {
        return this.items.length;
    }
    public  DMiSeqItem getItem(int n) {
        return new fileSeqItem((Object[])items[n]);
    }
}
