/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import com.garberex.log.JdtLoggerFactory;

/**
 * Version and settings of the toolkit. The settings are read from system
 * properties: jdt.lookupddict (default true), jdt.fixda, jdt.noseqdelim
 * (default false), jdt.readfilemetaimplicit (default true).
 */
public final class Jdt {

    /** Build number of the toolkit. */
    public static final int BUILD = BuildInfo.getBuildNumber();

    private static JdtLoggerFactory loggerFactory = new JdtLoggerFactory();

    private Jdt() { }

    /**
     * Returns the version of the toolkit, e.g. "2.50".
     */
    public static String getVersion() {
        return BuildInfo.getVersionMajor() + "." + BuildInfo.getVersionMinor();
    }

    public static JdtLoggerFactory getJdtLoggerFactory() {
        return loggerFactory;
    }

    /**
     * Whether a value of unknown VR (UN) in explicit VR takes its type from
     * the data dictionary.
     */
    public static boolean isLookupDDict() {
        return setting("jdt.lookupddict", true);
    }

    /**
     * Whether a date of length 8 followed by a known tag instead of digits is
     * read as empty.
     */
    public static boolean isFixDA() {
        return setting("jdt.fixda", false);
    }

    /**
     * Whether a sequence of undefined length may end without a sequence
     * delimitation item.
     */
    public static boolean isNoSeqDelim() {
        return setting("jdt.noseqdelim", false);
    }

    /**
     * Whether file meta information written with implicit VR is read.
     */
    public static boolean isReadFileMetaImplicit() {
        return setting("jdt.readfilemetaimplicit", true);
    }

    private static boolean setting(String name, boolean def) {
        String value = System.getProperty(name);
        return value == null ? def : value.trim().equalsIgnoreCase("true");
    }
}
