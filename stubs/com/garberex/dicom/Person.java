/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

/**
 * A person name (VR PN): up to three component groups (alphabetic,
 * ideographic, phonetic) separated by '=', each of up to five components
 * (family, given, middle, prefix, suffix) separated by '^'.
 */
public class Person {

    private String[][] groups;

    public Person(String name) {
        String[] g = name.split("=", -1);
        groups = new String[Math.min(g.length, 3)][];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = g[i].split("\\^", -1);
            for (int j = 0; j < groups[i].length; j++)
                groups[i][j] = groups[i][j].trim();
        }
    }

    /**
     * Returns the name as DICOM encodes it, without trailing empty
     * components or groups.
     */
    public String toDICOMString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < groups.length; i++) {
            if (i > 0)
                sb.append('=');
            int n = groups[i].length;
            while (n > 0 && groups[i][n - 1].length() == 0)
                n--;
            for (int j = 0; j < n; j++) {
                if (j > 0)
                    sb.append('^');
                sb.append(groups[i][j]);
            }
        }
        int len = sb.length();
        while (len > 0 && sb.charAt(len - 1) == '=')
            len--;
        return sb.substring(0, len);
    }

    public String toString() {
        return toDICOMString();
    }
}
