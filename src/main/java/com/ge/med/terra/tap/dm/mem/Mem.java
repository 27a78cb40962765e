package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.tagValue;

/**
 * The levels of the memory session's tree and the key tags that tell the nodes of each level
 * apart: patient name and id, study, series and SOP instance UIDs.
 */
public class Mem
{
    protected static final String[] ieorder = { "patient", "study", "series", "image" };

    /** The key tags of each level, as {group, element}. */
    private static final int[][][] levelTags = {
        { { 0x10, 0x10 }, { 0x10, 0x20 } },
        { { 0x20, 0x0d } },
        { { 0x20, 0x0e } },
        { { 0x08, 0x18 } }
    };

    /** The key tags of the patient level. */
    protected static final int[][] patNum = levelTags[0];

    /** All key tags, sorted, to be filled from each composite. */
    protected tagValue[] keyTags = {
        new tagValue(0x08, 0x18), new tagValue(0x10, 0x10), new tagValue(0x10, 0x20),
        new tagValue(0x20, 0x0d), new tagValue(0x20, 0x0e)
    };

    /** The index of the level in ieorder, ignoring case; -1 when there is none. */
    protected int getLevel(String ieType)
    {
        for (int i = 0; i < ieorder.length; i++)
            if (ieorder[i].equalsIgnoreCase(ieType))
                return i;
        return -1;
    }

    /** The elements of tv that key the given level. */
    protected tagValue[] extractTagsGivenLevel(int level, tagValue[] tv)
    { return tvget(levelTags[level], tv); }

    /** The elements of tv with the given tags, in the order of tags. */
    protected tagValue[] tvget(int[][] tags, tagValue[] tv)
    {
        tagValue[] out = new tagValue[tags.length];
        for (int i = 0; i < tags.length; i++)
            for (int j = 0; j < tv.length; j++)
                if (tv[j].is(tags[i][0], tags[i][1]))
                    out[i] = tv[j];
        return out;
    }

    protected TagValueList buildTVList(tagValue[] tv)
    { return new TagValueList(tv); }
}
