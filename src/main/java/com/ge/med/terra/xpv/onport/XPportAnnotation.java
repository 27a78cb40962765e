package com.ge.med.terra.xpv.onport;

/**
 * The text of one annotation level at the four corners of a port. Each corner has labels and the
 * DICOM tags ("group,element", decimal) whose values follow them: labels {"Im:","Se:"} with tags
 * {"32,19","32,17"} read "Im: 12" and "Se: 3".
 */
public class XPportAnnotation
{
    String[] nw = new String[0];
    String[] nwTags = new String[0];
    String[] ne = new String[0];
    String[] neTags = new String[0];
    String[] sw = new String[0];
    String[] swTags = new String[0];
    String[] se = new String[0];
    String[] seTags = new String[0];

    public void setNW(String[] labels) { nw = labels; }

    public void setNWTags(String[] tags) { nwTags = tags; }

    public void setNE(String[] labels) { ne = labels; }

    public void setNETags(String[] tags) { neTags = tags; }

    public void setSW(String[] labels) { sw = labels; }

    public void setSWTags(String[] tags) { swTags = tags; }

    public void setSE(String[] labels) { se = labels; }

    public void setSETags(String[] tags) { seTags = tags; }
}
