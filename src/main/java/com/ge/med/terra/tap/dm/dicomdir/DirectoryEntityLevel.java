package com.ge.med.terra.tap.dm.dicomdir;

import java.util.Locale;

/**
 * The directory entity levels of a DICOMDIR, from the top: PATIENT, STUDY, SERIES and the
 * records below a series (IMAGE, PRESENTATION, SR DOCUMENT, ...), which all count as IMAGE.
 */
public class DirectoryEntityLevel {

    public static final int PATIENT = 0;
    public static final int STUDY = 1;
    public static final int SERIES = 2;
    public static final int IMAGE = 3;

    private DirectoryEntityLevel() {
    }

    /**
     * Gets the index of a level or directory record type, in any case: 0 for PATIENT, 1 for
     * STUDY, 2 for SERIES, 3 for any other type; -1 for null.
     */
    public static int getIndex(String level) {
        if (level == null) {
            return -1;
        }
        String l = level.trim().toUpperCase(Locale.ENGLISH);
        if (l.equals("PATIENT")) {
            return PATIENT;
        } else if (l.equals("STUDY")) {
            return STUDY;
        } else if (l.equals("SERIES")) {
            return SERIES;
        }
        return IMAGE;
    }
}
