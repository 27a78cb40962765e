/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * Text forms of tags for logs and dumps.
 */
final class DumpUtils {

    private DumpUtils() { }

    /**
     * Returns a tag as "(gggg,eeee)" in hex.
     */
    static String tagString(int group, int element) {
        return "(" + hex4(group) + "," + hex4(element) + ")";
    }

    /**
     * Returns a tag with its dictionary name, e.g. "(0010,0010) PatientName".
     */
    static String tagDescriptionString(int group, int element) {
        int index = DDict.lookupDDict(group, element);
        String name;
        if (index != Integer.MAX_VALUE)
            name = DDict.getName(index);
        else if (element == 0)
            name = "GroupLength";
        else if ((group & 1) == 1)
            name = "Private";
        else
            name = "Unknown";
        return tagString(group, element) + " " + name;
    }

    private static String hex4(int value) {
        String s = Integer.toHexString(value & 0xffff).toUpperCase();
        return "0000".substring(s.length()) + s;
    }
}
