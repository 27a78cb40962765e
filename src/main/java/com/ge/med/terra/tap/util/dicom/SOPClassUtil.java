package com.ge.med.terra.tap.util.dicom;

/** Reads lists of SOP class or transfer syntax ids from settings. */
public class SOPClassUtil
{
    private SOPClassUtil() {}

    /** "4135, 4136" gives {4135, 4136}; null gives null. Numbers go through Integer.decode. */
    public static int[] parseSOPClasses(String list)
    {
        if (list == null)
            return null;
        String[] s = list.trim().split("\\s*,\\s*");
        int[] ids = new int[s.length];
        for (int i = 0; i < s.length; i++)
            ids[i] = Integer.decode(s[i]).intValue();
        return ids;
    }
}
