/*
 * Exposes one sequence item, held as an array of tagValue entries. Lookups scan the array for a
 * matching group and element, wrapping a nested SQ value in a fileSequence over the same item
 * array.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

public class fileSeqItem implements DMiSeqItem {
    
    public  Object tvArray[];

    public fileSeqItem(Object[]tvArray) {
        this.tvArray = tvArray;
    }

    /**
     * The first match wins; a tag that is absent yields null.
     */
    public  Object getValue(DMTag tag) {
        for (int i=0; i< tvArray.length; i++) {
            tagValue t = (tagValue)tvArray[i];
            if (t.group == tag.getGroup() && t.element == tag.getElement()) {
                if (t.vrep == vr.SQ)
                    return new fileSequence(t);
                else
                    return t.value;
            }
        }
        return null;
    }

    public  int getNumberOfTags() {
        return tvArray.length;
    }

    public  DMTag[] getTags() {
        DMTag[] tags = new DMTag[tvArray.length];
        for (int i=0; i<tags.length; i++) {
            tagValue t =  (tagValue)tvArray[i];
            tags[i] =  new DMTag(t.group, t.element, t.vrString());
        }
        return tags;
    }
    
    public String getType() {
        return null;
    }
    
    /**
     * Clears every entry and then the array itself, so any later call on this item throws a
     * NullPointerException.
     */
    public void clearData() {
        for (int i=0;i<tvArray.length; i++) {
            tagValue tv  = (tagValue)tvArray[i];
            tv.clearData();
            tvArray[i] = null;
        }
        tvArray = null;
    }
}
