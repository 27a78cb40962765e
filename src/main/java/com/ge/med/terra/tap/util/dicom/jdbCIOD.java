package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMTag;

/**
 * The information entities of a composite IOD, from patient down to image. A patient is told
 * apart by name, id and birth date, a study, series and image by their instance UIDs.
 */
public class jdbCIOD
{
    /** The same model serves every composite. */
    public static final jdbCIOD IMAGE = new jdbCIOD();

    private jdbIE[] ies = {
        new jdbIE("patient", new DMTag[] { new DMTag(0x10, 0x10), new DMTag(0x10, 0x20), new DMTag(0x10, 0x30) }),
        new jdbIE("study", new DMTag[] { new DMTag(0x20, 0x0d) }),
        new jdbIE("series", new DMTag[] { new DMTag(0x20, 0x0e) }),
        new jdbIE("image", new DMTag[] { new DMTag(0x08, 0x18) })
    };

    private jdbCIOD() {}

    /** The entity of the given name, ignoring case ("Exam" is the study); null if none. */
    public jdbIE getIE(String name)
    {
        if ("exam".equalsIgnoreCase(name))
            name = "study";
        for (int i = 0; i < ies.length; i++)
            if (ies[i].getIEName().equalsIgnoreCase(name))
                return ies[i];
        return null;
    }
}
