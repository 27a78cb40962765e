/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.charset;

import java.nio.charset.Charset;

/**
 * A character set named by a defined term of Specific Character Set
 * (0008,0005), e.g. "ISO_IR 100", with the Java charset that encodes it.
 * Code extension (ISO 2022 escape sequences) is not done: a term
 * "ISO 2022 IR n" is taken as its single byte set.
 */
public class DicomCharset {

    private static final String[][] TERMS = {
        { "ISO_IR 6", "ISO-8859-1" }, { "ISO_IR 100", "ISO-8859-1" }, { "ISO_IR 101", "ISO-8859-2" },
        { "ISO_IR 109", "ISO-8859-3" }, { "ISO_IR 110", "ISO-8859-4" }, { "ISO_IR 144", "ISO-8859-5" },
        { "ISO_IR 127", "ISO-8859-6" }, { "ISO_IR 126", "ISO-8859-7" }, { "ISO_IR 138", "ISO-8859-8" },
        { "ISO_IR 148", "ISO-8859-9" }, { "ISO_IR 166", "x-iso-8859-11" }, { "ISO_IR 13", "JIS_X0201" },
        { "ISO_IR 192", "UTF-8" }, { "GB18030", "GB18030" }, { "GBK", "GBK" } };

    /**
     * The default repertoire (ISO-IR 6), used where no character set is
     * specified. Bytes beyond ASCII are read as ISO 8859-1.
     */
    public static final DicomCharset DEFAULT = new DicomCharset(TERMS[0][0], Charset.forName(TERMS[0][1]));

    private String term;
    private Charset charset;

    private DicomCharset(String term, Charset charset) {
        this.term = term;
        this.charset = charset;
    }

    /**
     * Returns the character set of a defined term, DEFAULT for an empty
     * term, or null for a term that is not known.
     */
    public static DicomCharset forTerm(String term) {
        String t = term.trim();
        if (t.length() == 0)
            return DEFAULT;
        if (t.startsWith("ISO 2022 IR "))
            t = "ISO_IR " + t.substring(12);
        for (int i = 0; i < TERMS.length; i++) {
            if (TERMS[i][0].equals(t))
                return i == 0 ? DEFAULT : new DicomCharset(TERMS[i][0], Charset.forName(TERMS[i][1]));
        }
        return null;
    }

    public String decode(byte[] b, int offset, int length) {
        return new String(b, offset, length, charset);
    }

    public byte[] encode(String s) {
        return s.getBytes(charset);
    }

    public String toString() {
        return term;
    }
}
