/*
 * Serializable wrapper over a sequence peer. getValue(itemNumber, tag) is shorthand for getItem
 * followed by getValue on that item, so a nested sequence comes back wrapped again.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiSequence;

import java.io.Serializable;

public class DMSequence implements Serializable
{
    private DMiSequence peer;

    public DMSequence(DMiSequence peer)
    { this.peer = peer; }

    public DMiSequence getPeer()
    { return peer; }

    public Object getValue(int itemNumber, DMTag tag)
    {
        DMSeqItem item = getItem(itemNumber);
        return item.getValue(tag);
    }

    public int getNumberOfItems()
    {
        return peer.getNumberOfItems();
    }

    public DMSeqItem getItem(int index)
    {
        // Returns a new wrapper on every call; index checks are left to the peer.
        return new DMSeqItem(peer.getItem(index));
    }
}
