package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMTag;

/**
 * An information entity of the patient/study/series/image model: its name and the tags whose
 * values tell its instances apart.
 */
public class jdbIE
{
    private String name;
    private DMTag[] keyTags;

    jdbIE(String name, DMTag[] keyTags)
    {
        this.name = name;
        this.keyTags = keyTags;
    }

    public String getIEName()
    { return name; }

    public DMTag[] getKeyTags()
    { return keyTags; }
}
