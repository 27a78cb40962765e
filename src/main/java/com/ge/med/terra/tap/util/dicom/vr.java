package com.ge.med.terra.tap.util.dicom;

import java.util.HashMap;

/**
 * Value representations. A VR is held as an int of its two ASCII characters, e.g. "SQ" is
 * ('S' &lt;&lt; 8) | 'Q' = 21329. The dictionary gives the VR of the standard tags, for data sets
 * written with implicit VR and for values set without one.
 */
public class vr
{
    public static final int AE = 16709, AS = 16723, AT = 16724, CS = 17235, DA = 17473, DS = 17491,
        DT = 17492, FD = 17988, FL = 17996, IS = 18771, LO = 19535, LT = 19540, OB = 20290,
        OD = 20292, OF = 20294, OL = 20300, OW = 20311, PN = 20558, SH = 21320, SL = 21324,
        SQ = 21329, SS = 21331, ST = 21332, TM = 21581, UC = 21827, UI = 21833, UL = 21836,
        UN = 21838, UR = 21842, US = 21843, UT = 21844;

    /** Tag (8 hex digits) and VR, one after the other. */
    private static final String DICT =
        "00020000UL00020001OB00020002UI00020003UI00020010UI00020012UI00020013SH00020016AE"
        + "00040130CS00041130CS00041200UL00041202UL00041212US00041220SQ00041400UL00041410US"
        + "00041420UL00041430CS00041500CS00041510UI00041511UI00041512UI"
        + "00080005CS00080008CS00080012DA00080013TM00080016UI00080018UI00080020DA00080021DA"
        + "00080022DA00080023DA00080030TM00080031TM00080032TM00080033TM00080050SH00080060CS"
        + "00080064CS00080070LO00080080LO00080081ST00080090PN00080100SH00080102SH00080104LO"
        + "00081010SH00081030LO00081032SQ0008103ELO00081040LO00081050PN00081060PN00081070PN"
        + "00081090LO00081140SQ00081150UI00081155UI00082111ST"
        + "00100010PN00100020LO00100030DA00100032TM00100040CS00101000LO00101010AS00101020DS"
        + "00101030DS00102160SH00104000LT"
        + "00180010LO00180015CS00180020CS00180021CS00180022CS00180023CS00180050DS00180060DS"
        + "00180080DS00180081DS00180083DS00180084DS00180086IS00180087DS00180088DS00180090DS"
        + "00181000LO00181020LO00181030LO00181040LO00181100DS00181110DS00181111DS00181120DS"
        + "00181130DS00181140CS00181150IS00181151IS00181152IS00181160SH00181170IS00181190DS"
        + "00181210SH00181250SH00181310US00181314DS00185100CS"
        + "0020000DUI0020000EUI00200010SH00200011IS00200012IS00200013IS00200020CS00200032DS"
        + "00200037DS00200052UI00200060CS00201040LO00201041DS00204000LT"
        + "00280002US00280004CS00280006US00280008IS00280009AT00280010US00280011US00280012US"
        + "00280030DS00280034IS00280100US00280101US00280102US00280103US00280106US00280107US"
        + "00280120US00280300CS00280301CS00281050DS00281051DS00281052DS00281053DS00281054LO"
        + "00281101US00281102US00281103US00281201OW00281202OW00281203OW00282110CS"
        + "00321060LO00400244DA00400245TM00400253SH00400254LO00400275SQ"
        + "00540010US00540020US00540410SQ"
        + "00081115SQ00081160IS00181600CS00181602IS00181604IS00181606IS00181608IS00181610IS"
        + "00181612IS00181620IS00181622US00281055LO00283002US00283003LO00283006US00283110SQ"
        + "00700001SQ00700002CS00700003CS00700004CS00700005CS00700006ST00700008SQ00700009SQ"
        + "00700010FL00700011FL00700012CS00700014FL00700015CS00700020US00700021US00700022FL"
        + "00700023CS00700024CS00700041CS00700042US00700052SL00700053SL0070005ASQ00700060SQ"
        + "00700062IS00700066US00700068LO00700080CS00700081LO00700082DA00700083TM00700084PN"
        + "00700100CS00700101DS00700102IS00700103FL20500010SQ20500020CS"
        + "7FE00010OW";

    private static HashMap dict = new HashMap();

    static
    {
        for (int i = 0; i < DICT.length(); i += 10)
            dict.put(Integer.valueOf((int) Long.parseLong(DICT.substring(i, i + 8), 16)),
                Integer.valueOf(StringVRint(DICT.substring(i + 8, i + 10))));
    }

    private vr() {}

    public static int StringVRint(String s)
    { return (s.charAt(0) << 8) | s.charAt(1); }

    /** The two characters of the VR; "" when the code is not two capital letters. */
    public static String toString(int v)
    {
        char a = (char) ((v >> 8) & 0xff), b = (char) (v & 0xff);
        if (v >> 16 != 0 || a < 'A' || a > 'Z' || b < 'A' || b > 'Z')
            return "";
        return "" + a + b;
    }

    /**
     * The VR of a tag: from the dictionary; UL for group lengths; UN (0) for what it does not
     * know.
     */
    public static int lookup(int group, int element)
    {
        Integer v = (Integer) dict.get(Integer.valueOf((group << 16) | element));
        if (v != null)
            return v.intValue();
        if (element == 0)
            return UL;
        return 0;
    }

    /** VRs whose explicit form has a 4-byte length after two reserved bytes. */
    public static boolean hasLongLength(int v)
    {
        return v == OB || v == OW || v == OF || v == OD || v == OL || v == SQ || v == UT
            || v == UN || v == UC || v == UR;
    }

    /** VRs whose value is text. */
    public static boolean isString(int v)
    {
        return v == AE || v == AS || v == CS || v == DA || v == DS || v == DT || v == IS
            || v == LO || v == LT || v == PN || v == SH || v == ST || v == TM || v == UC
            || v == UI || v == UR || v == UT;
    }
}
