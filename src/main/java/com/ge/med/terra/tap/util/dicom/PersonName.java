package com.ge.med.terra.tap.util.dicom;

/**
 * A DICOM person name, "Family^Given^Middle^Prefix^Suffix", shown as "Family, Given Middle"
 * with prefix and suffix around it. Only the first (alphabetic) component group is used.
 */
public class PersonName
{
    private String name;

    public PersonName(String name)
    { this.name = name; }

    public String toFormattedString()
    { return toFormattedString(name); }

    /** "Doe^John^A^Dr" gives "Dr Doe, John A"; null gives "". */
    public static String toFormattedString(String pn)
    {
        if (pn == null)
            return "";
        int eq = pn.indexOf('=');
        String[] c = ((eq >= 0) ? pn.substring(0, eq) : pn).split("\\^", -1);
        String family = part(c, 0), given = (part(c, 1) + " " + part(c, 2)).trim();
        String s = family;
        if (given.length() > 0)
            s = (s.length() > 0) ? s + ", " + given : given;
        return (part(c, 3) + " " + s + " " + part(c, 4)).trim();
    }

    private static String part(String[] c, int i)
    { return (i < c.length) ? c[i].trim() : ""; }
}
