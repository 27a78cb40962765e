/*
 * Checks that DMTag reads tag strings written in several ways and prints them as fixed four-digit
 * hex, and that DMQuery tests one fileSeqItem of three values with wildcards, case, numeric
 * comparison and AND, keeps its first condition's fields and lists every tag it names.
 */
package com.ge.med.terra.tap.dm;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.sessionFile.fileSeqItem;
import com.ge.med.terra.tap.util.dicom.tagValue;

import org.junit.Test;

/** Tag lookup and the query rules the sessions filter with. */
public class DMQueryTest
{
    /**
     * Builds a tagValue for group g and element e with its value set directly, so the item can
     * hold strings or Integers.
     */
    static tagValue tv(int g, int e, Object v)
    {
        tagValue t = new tagValue(g, e);
        t.value = v;
        return t;
    }

    @Test
    public void tagsParseAndQueriesMatch()
    {
        assertEquals(new DMTag(0x51, 0x1001), DMTag.parseTagString("(0x0051, 0x1001)"));
        assertEquals(new DMTag(16, 16), DMTag.parseTagString("0x10,16"));
        assertEquals("(0x0010,0x0010)", new DMTag(16, 16).toString());

        fileSeqItem o = new fileSeqItem(new Object[] { tv(0x10, 0x10, "Setter^Ann"),
            tv(0x20, 0x13, "12"), tv(0x28, 0x10, Integer.valueOf(512)) });
        // The opening parenthesis is missing, yet the query still matches the name.
        assertTrue(new DMQuery("0x10, 0x10) = Set*").valid(o));
        assertTrue(new DMQuery("(0x0010,0x0010) = setter^a?n").valid(o));
        // Without a wildcard the whole value must match, so "Set" fails against "Setter^Ann".
        assertFalse(new DMQuery("(0x0010,0x0010) = Set").valid(o));
        // "12" > 9 holds only as a number, since the string "12" sorts before "9".
        assertTrue(new DMQuery("(0x0010,0x0010) != Doe* and (0x0020,0x0013) > 9").valid(o));
        assertFalse(new DMQuery("(0x0010,0x0010) = Set* AND (0x0020,0x0013) < 9").valid(o));
        assertTrue(new DMQuery("(0x0028,0x0010) >= 512").valid(o));
        // The item has no (0x0008,0x0050), yet "*" still matches.
        assertTrue(new DMQuery("(0x0008,0x0050) = *").valid(o));

        // group, element and sval come from the first condition alone.
        DMQuery q = new DMQuery("(0x0008, 0x0018) = 1.2.3 AND (0x0020,0x0013) = 4");
        assertEquals(8, q.group);
        assertEquals(0x18, q.element);
        assertEquals("1.2.3", q.sval);
        assertArrayEquals(new int[][] { { 8, 0x18 }, { 0x20, 0x13 } }, q.getTags());
        // a bare tag list, as sessions are told what to sort or cache by
        q = new DMQuery("(0x10,0x10) AND (0x10,0x0020)");
        assertArrayEquals(new int[][] { { 16, 16 }, { 16, 32 } }, q.getTags());
        assertTrue(q.valid(o));
    }
}
