/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The DICOM data dictionary. Each entry has a fixed index, by which callers
 * name elements (e.g. 147 for Patient's Name); the entries are read from
 * ddict.txt beside this class, line N being index N.
 * <p>
 * Value representations are handled as type codes:
 * 0 unknown (UN), 1 UL, 2 US, 3 SL, 4 SS, 5 FL, 6 FD, 7 AT, 8 OB, 9 UI,
 * 10 SQ, 11 DA, 12 TM, 13 DT, 14 AS, 15 CS, 16 DS, 17 IS, 18 LO, 19 LT,
 * 20 PN, 21 SH, 22 OB or OW, 23 ST, 24 OW, 25 AE, 26 US or SS, 27 OF,
 * 28 US or OW, 29 UT. UN, OB, OW, OF, SQ and UT have a 32 bit value length
 * in explicit VR; so have UC and UR (read as UT) and OD, OL, OV, SV and UV
 * (read as unknown).
 */
final class DDict {

    private static final String[] TYPE_NAMES = {
        "UN", "UL", "US", "SL", "SS", "FL", "FD", "AT", "OB", "UI",
        "SQ", "DA", "TM", "DT", "AS", "CS", "DS", "IS", "LO", "LT",
        "PN", "SH", "OB or OW", "ST", "OW", "AE", "US or SS", "OF", "US or OW", "UT" };

    private static final String[] TYPE_CODE_NAMES = {
        "Unknown", "Unsigned Long", "Unsigned Short", "Signed Long", "Signed Short",
        "Floating Point Single", "Floating Point Double", "Attribute Tag", "Other Byte String",
        "Unique Identifier", "Sequence of Items", "Date", "Time", "Date Time", "Age String",
        "Code String", "Decimal String", "Integer String", "Long String", "Long Text",
        "Person Name", "Short String", "Other Byte or Word String", "Short Text",
        "Other Word String", "Application Entity", "Unsigned or Signed Short",
        "Other Float String", "Unsigned Short or Other Word String", "Unlimited Text" };

    private static int[] tags;
    private static int[] types;
    private static String[] names;
    private static Hashtable<Integer, Integer> indexOfTag = new Hashtable<Integer, Integer>();

    static {
        Vector<String> lines = new Vector<String>();
        try {
            InputStream in = DDict.class.getResourceAsStream("ddict.txt");
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
            String line;
            while ((line = r.readLine()) != null) {
                if (!line.startsWith("#"))
                    lines.addElement(line);
            }
            r.close();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        tags = new int[lines.size()];
        types = new int[lines.size()];
        names = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            String[] f = lines.elementAt(i).split(" ");
            if (f.length < 4) {
                tags[i] = -1;
                continue;
            }
            tags[i] = (int) Long.parseLong(f[0].replace("xx", "00"), 16);
            types[i] = typeOfDictionaryVR(f[1]);
            names[i] = f[3];
            indexOfTag.put(new Integer(tags[i]), new Integer(i));
        }
    }

    private DDict() { }

    private static int typeOfDictionaryVR(String vr) {
        if (vr.equals("ox") || vr.equals("px"))
            return 22;
        if (vr.equals("xs"))
            return 26;
        if (vr.equals("lt"))
            return 28;
        //offsets in a DICOMDIR; item tags, whose length follows the tag as a
        //4 byte number in every transfer syntax
        if (vr.equals("up") || vr.equals("na"))
            return 1;
        try {
            return getTypeCode(vr);
        } catch (DicomException e) {
            return 0;
        }
    }

    /**
     * Returns the dictionary index of a tag, or Integer.MAX_VALUE when the
     * tag is not in the dictionary.
     */
    static int lookupDDict(int group, int element) {
        Integer index = indexOfTag.get(new Integer((group << 16) | element));
        if (index == null && isRepeatingGroup(group))
            index = indexOfTag.get(new Integer(((group & 0xff00) << 16) | element));
        return index == null ? Integer.MAX_VALUE : index.intValue();
    }

    private static boolean isRepeatingGroup(int group) {
        return ((group & 0xff00) == 0x5000 || (group & 0xff00) == 0x6000) && (group & 1) == 0
            || (group & 0xff00) == 0x7f00 && group != 0x7fe0;
    }

    /**
     * Returns the type code of a tag: the dictionary's, UL for a group
     * length, LO for a private creator, else 0 (unknown).
     */
    static int getTypeCode(int group, int element) {
        int index = lookupDDict(group, element);
        if (index != Integer.MAX_VALUE)
            return types[index];
        if (element == 0)
            return 1;
        if ((group & 1) == 1 && element >= 0x10 && element <= 0xff)
            return 18;
        return 0;
    }

    /**
     * Returns the type code of the dictionary entry at an index.
     */
    static int getTypeCode(int index) {
        checkIndex(index);
        return types[index];
    }

    /**
     * Returns the type code of a VR as written in explicit VR encoding.
     *
     * @exception DicomException  When the two characters name no VR.
     */
    static int getTypeCode(String vr) throws DicomException {
        if (vr.equals("UC") || vr.equals("UR"))
            return 29;
        if (vr.equals("OD") || vr.equals("OL") || vr.equals("OV") || vr.equals("SV") || vr.equals("UV"))
            return 0;
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(vr))
                return i;
        }
        throw new DicomException("unknown VR \"" + vr + "\"");
    }

    /**
     * Returns the VR of a type code, e.g. "OB"; ambiguous codes give e.g.
     * "OB or OW".
     */
    static String getTypeName(int typeCode) {
        return TYPE_NAMES[typeCode];
    }

    /**
     * Returns the VR of a type code with its meaning, e.g. "OB (Other Byte String)".
     */
    static String getTypeCodeName(int typeCode) {
        if (typeCode < 0 || typeCode >= TYPE_NAMES.length)
            return "type " + typeCode;
        return TYPE_NAMES[typeCode] + " (" + TYPE_CODE_NAMES[typeCode] + ")";
    }

    /**
     * Returns the tag of the entry at an index, group in the upper 16 bits.
     */
    static int getTag(int index) {
        checkIndex(index);
        return tags[index];
    }

    /**
     * Returns the name of the entry at an index.
     */
    static String getName(int index) {
        checkIndex(index);
        return names[index];
    }

    private static void checkIndex(int index) {
        if (index < 0 || index >= tags.length || tags[index] == -1)
            throw new IllegalArgumentException("no data dictionary entry " + index);
    }
}
