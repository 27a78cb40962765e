/*
 * Wraps a sequence-item peer and passes tag queries on to it, wrapping nested sequence values in
 * DMSequence so they can be walked item by item. Unlike DMObject, getType always returns null
 * here.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;

/** Contains related elements and sequence values in the hierarchy.
 */
public class DMSeqItem implements DMTagValueInterface
{

    DMiSeqItem peer;

    public DMSeqItem(DMiSeqItem peer)
    { this.peer = peer; }

    public Object getValue(DMTag tag)
    {
        Object value = peer.getValue(tag);
        if (value instanceof DMiSequence)
            return new DMSequence((DMiSequence) value);
        return value;
    }

    public int getNumberOfTags()
    { return peer.getNumberOfTags(); }

    public DMTag[] getTags()
    { return peer.getTags(); }

    public String getType()
    {return null;}

    public DMiSeqItem getPeer()
    { return peer; }

}
