package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/** One item of a sequence: a set of tag values. */
public interface DMiSeqItem extends DMTagValueInterface
{
    public int getNumberOfTags();
    public DMTag[] getTags();
}
