package com.ge.med.terra.tap.dm.peer;

/** The items of a sequence value. */
public interface DMiSequence
{
    public int getNumberOfItems();
    public DMiSeqItem getItem(int index);
}
