/*
 * Exercises the form formatters, which turn a stored tag value into display text and, through an
 * editor component, turn typed or chosen text back into a stored value. It also exercises the
 * table formatters, whose comparators order rows. holding fakes a record that answers only the
 * formatter's own tag, and row builds a DMObject over a proxy peer. edit and choose drive an
 * editor by loading a stored value, changing its Swing components and reading the result back. The
 * tests then often pass that result to isValid, because editors hand unparsable input back
 * unchanged.
 */
package com.ge.med.terra.tap.dmui;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatAS;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatDA;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatDT;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatIS;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatLO;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatLT;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatPN;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatPregnancy;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatProtocol;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatSH;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatSex;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatTM;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatWeight;
import com.ge.med.terra.tap.dmui.form.DmuFormFormatter;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatAS;
import com.ge.med.terra.tap.dmui.table.DmuFormatDefault;
import com.ge.med.terra.tap.dmui.table.DmuFormatIS;
import com.ge.med.terra.tap.dmui.table.DmuFormatSH;
import com.ge.med.terra.tap.dmui.table.DmuFormatter;

import java.awt.Container;
import java.awt.Font;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * The form formatters: the text shown for a stored value, the stored value their editors give
 * back for what a user types or chooses, and the values they refuse.
 */
public class DmuFormatTest
{
    /** The text shown for a stored value (null: the tag is missing). */
    static Object shown(DmuFormFormatter f, Object stored)
    {
        // The formatter reads its value through the fake holder, so a null stored value looks to
        // it like a missing tag.
        return f.getValue(holding(f, stored));
    }

    static DMTagValueInterface holding(final DmuFormFormatter f, final Object stored)
    {
        return new DMTagValueInterface()
        {
            public String getType() { return "composite"; }
            // Returns stored only for the tag parsed from the formatter's own tag string and null
            // for any other, so a formatter that reads other tags finds them missing.
            public Object getValue(DMTag tag)
            { return tag.equals(DMTag.parseTagString(f.getTag())) ? stored : null; }
        };
    }

    /** The editor of f opened on the stored value; its text fields get the texts, in order. */
    static Object edit(DmuFormFormatter f, Object stored, String... texts)
    {
        DmuFormEditorInterface ed = f.getValueEditor();
        // The editor is loaded with the unformatted value, as a form would load it, not with the
        // display text.
        ed.setValue(f.getValueUnformatted(holding(f, stored)));
        Vector fields = new Vector();
        // The fields are gathered depth-first in component order; texts are matched to them by
        // position, and a null text leaves its field as loaded.
        collect(ed.getComponent(), fields);
        for (int i = 0; i < texts.length; i++)
            if (texts[i] != null)
                ((JTextComponent) fields.get(i)).setText(texts[i]);
        return ed.getValue();
    }

    static void collect(java.awt.Component c, Vector fields)
    {
        // JComboBox is itself a Container, so it is tested first and kept as one field instead of
        // being descended into.
        if (c instanceof JTextComponent || c instanceof JComboBox)
            fields.add(c);
        else if (c instanceof Container)
            for (java.awt.Component k : ((Container) c).getComponents())
                collect(k, fields);
    }

    static Object choose(DmuFormFormatter f, Object stored, String item)
    {
        DmuFormEditorInterface ed = f.getValueEditor();
        // Unlike edit, the raw stored value goes straight into the editor, which must be a bare
        // JComboBox; a null item keeps whatever selection loading made.
        ed.setValue(stored);
        JComboBox combo = (JComboBox) ed.getComponent();
        if (item != null)
            combo.setSelectedItem(item);
        return ed.getValue();
    }

    @Test
    public void datesTimesAndNames() throws Exception
    {
        DateFormat longDate = DateFormat.getDateInstance(DateFormat.LONG);
        java.util.Date jan31 = new SimpleDateFormat("yyyyMMdd").parse("20240131");
        DmuFormFormatDA da = new DmuFormFormatDA("(0x0010,0x0030)");
        // Both the plain and the dotted stored forms parse to the same day and show in the long
        // date format.
        assertEquals(longDate.format(jan31), shown(da, "20240131"));
        assertEquals(longDate.format(jan31), shown(da, "2024.01.31"));
        // Text that does not parse is shown as stored, and a missing tag shows as empty text.
        assertEquals("unknown", shown(da, "unknown"));
        assertEquals("", shown(da, null));
        assertTrue(da.isValid("20240131"));
        assertFalse(da.isValid("2024013"));
        assertFalse(da.isValid(null));
        // the editor shows the long date, reads one typed back, gives a dotted date undotted
        assertEquals("19991224", edit(da, "20240131", longDate.format(new SimpleDateFormat("yyyyMMdd").parse("19991224"))));
        // With nothing typed, a dotted stored date comes back undotted.
        assertEquals("20240131", edit(da, "2024.01.31"));
        // Text that is not a date comes back verbatim, which is why the next line checks that
        // isValid refuses it.
        assertEquals("Christmas", edit(da, "20240131", "Christmas"));
        assertFalse(da.isValid(edit(da, "20240131", "Christmas")));

        DmuFormFormatTM tm = new DmuFormFormatTM("(0x0008,0x0030)");
        java.util.Date t = new SimpleDateFormat("HHmmss.SSS").parse("143045.500");
        // A stored time with colons and a fraction shows in the short time format of the default
        // locale.
        assertEquals(DateFormat.getTimeInstance(DateFormat.SHORT).format(t), shown(tm, "14:30:45.5"));
        // A value too short to parse is shown as stored; isValid accepts "1430" as hours and
        // minutes but refuses one digit and seven.
        assertEquals("1", shown(tm, "1"));
        assertFalse(tm.isValid("1"));
        assertFalse(tm.isValid("1234567"));
        assertTrue(tm.isValid("1430"));
        String seven = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new SimpleDateFormat("HHmmss").parse("070809"));
        assertEquals("143045.5", edit(tm, "143045.5"));
        // A time typed in the medium format is stored as HHmmss, here 070809.
        assertEquals("070809", edit(tm, "143045.5", seven));
        assertFalse(tm.isValid(edit(tm, "143045.5", "teatime")));

        DmuFormFormatDT dt = new DmuFormFormatDT("(0x0008,0x002A)");
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
                     .format(new SimpleDateFormat("yyyyMMddHHmmss.SSS").parse("20240131143045.000")),
                     shown(dt, "20240131143045.000"));
        assertEquals("2024", shown(dt, "2024"));
        // A year alone is shown unchanged but is not a valid date-time.
        assertFalse(dt.isValid("2024"));

        DmuFormFormatPN pn = new DmuFormFormatPN("(0x0010,0x0010)");
        // The components family^given^middle^prefix are shown as "prefix family, given middle".
        assertEquals("Dr Doe, John A", shown(pn, "Doe^John^A^Dr"));
        // The null leaves the family name as loaded and "Jane" replaces the given name; the empty
        // middle name and the group after "=" survive.
        assertEquals("Doe^Jane^^Dr=ideo", edit(pn, "Doe^John^^Dr=ideo", null, "Jane"));
        // Emptying the given name leaves "Roe" with no trailing caret, and emptying both leaves an
        // empty string.
        assertEquals("Roe", edit(pn, "Doe^John", "Roe", ""));
        assertEquals("", edit(pn, "Doe^John", "", ""));
        // The two renderers, built for different tags, differ in weight: bold for (0010,0010) and
        // plain for (0008,0090).
        assertTrue(pn.getValueRenderer(20).getComponent().getFont().isBold());
        assertFalse(new DmuFormFormatPN("(0x0008,0x0090)").getValueRenderer(20).getComponent().getFont().isBold());
        assertFalse(pn.isValid(Integer.valueOf(1)));

        DmuFormFormatAS as = new DmuFormFormatAS("(0x0010,0x1010)");
        // An age is three digits and a unit letter: "045Y" shows as 45 years and "003W" as 3
        // weeks. An unknown unit or a short form is shown as stored, and only the well-formed form
        // is valid.
        assertEquals("45 years", shown(as, "045Y"));
        assertEquals("3 weeks", shown(as, "003W"));
        assertEquals("045X", shown(as, "045X"));
        assertEquals("45Y", shown(as, "45Y"));
        assertTrue(as.isValid("045Y"));
        assertFalse(as.isValid("045X"));
        assertFalse(as.isValid(""));
    }

    @Test
    public void codedAndTextValues()
    {
        DmuFormFormatSex sex = new DmuFormFormatSex();
        // The trailing space is trimmed before "F" is looked up; an unlisted code such as "X" is
        // shown as stored.
        assertEquals("Female", shown(sex, "F "));
        assertEquals("", shown(sex, null));
        assertEquals("X", shown(sex, "X"));
        assertTrue(sex.isValid("M"));
        // The empty value is valid, but codes are case-sensitive, so "m" is refused.
        assertTrue(sex.isValid(""));
        assertFalse(sex.isValid("m"));
        assertFalse(sex.isValid("X"));
        assertEquals("F", choose(sex, "F", null));
        // Choosing a display item stores its code, and choosing the empty item stores "".
        assertEquals("O", choose(sex, "F", "Other"));
        assertEquals("", choose(sex, "F", ""));
        // An unlisted stored value stays selected and comes back unchanged, still invalid.
        assertFalse(sex.isValid(choose(sex, "X", null)));
        // a form reloading records whose stored values have no display value
        DmuFormEditorInterface ed = sex.getValueEditor();
        ed.setValue("X");
        ed.setValue("Y");
        ed.setValue("Y");
        // The item count guards against the list growing each time a form reloads an unlisted
        // value such as "Y".
        assertEquals(5, ((JComboBox) ed.getComponent()).getItemCount());

        DmuFormFormatPregnancy preg = new DmuFormFormatPregnancy();
        // Codes are accepted as an Integer or as a numeric String; 5, which has no label, is shown
        // as it is.
        assertEquals("Possibly pregnant", shown(preg, Integer.valueOf(2)));
        assertEquals("Unknown", shown(preg, "4"));
        assertEquals("5", shown(preg, Integer.valueOf(5)));
        // A missing value is valid, while "0" and non-numeric text are refused.
        assertTrue(preg.isValid(null));
        assertFalse(preg.isValid("0"));
        assertFalse(preg.isValid("yes"));
        // Choosing a label stores its Integer code, a null item keeps the loaded code, and the
        // empty item stores null.
        assertEquals(Integer.valueOf(3), choose(preg, Integer.valueOf(1), "Definitely pregnant"));
        assertEquals(Integer.valueOf(1), choose(preg, Integer.valueOf(1), null));
        assertNull(choose(preg, Integer.valueOf(1), ""));

        DmuFormFormatWeight w = new DmuFormFormatWeight();
        // "70.50 " is trimmed, parsed to 70.5 and shown in the locale's number format followed by
        // " kg"; text that is not a number is shown as stored.
        assertEquals(NumberFormat.getNumberInstance().format(70.5) + " kg", shown(w, "70.50 "));
        assertEquals("heavy", shown(w, "heavy"));
        assertEquals("", shown(w, null));
        // Zero is valid, but a negative weight and the empty string are not.
        assertTrue(w.isValid("0"));
        assertFalse(w.isValid("-0.5"));
        assertFalse(w.isValid(""));
        assertEquals("70.50", edit(w, "70.50"));
        // A locale-formatted 81.25 typed into the editor is stored with two decimals as "81.25".
        assertEquals("81.25", edit(w, "70.50", NumberFormat.getNumberInstance().format(81.25)));
        assertEquals("heavy", edit(w, "70.50", "heavy"));
        assertFalse(w.isValid(edit(w, "70.50", "heavy")));

        DmuFormFormatProtocol prot = new DmuFormFormatProtocol();
        // Backslash-separated values are shown joined with ", ".
        assertEquals("HEAD, NECK", shown(prot, "HEAD\\NECK"));
        String x64 = new String(new char[64]).replace('\0', 'x');
        // Each value may hold 64 characters, the LO limit, so a 65-character first value fails
        // even though the second is short.
        assertTrue(prot.isValid(x64 + "\\" + x64));
        assertFalse(prot.isValid(x64 + "x\\A"));

        DmuFormFormatIS is = new DmuFormFormatIS("(0x0020,0x0011)");
        // " +12 " is trimmed, its plus sign accepted and the result shown as the Integer 12; text
        // that is not a number is shown unchanged.
        assertEquals(Integer.valueOf(12), shown(is, " +12 "));
        assertEquals("twelve", shown(is, "twelve"));
        assertTrue(is.isValid("-7"));
        assertFalse(is.isValid("twelve"));
        // LO here refuses a backslash, and SH allows at most 16 characters: 17 fail and 16 pass.
        assertFalse(new DmuFormFormatLO("(0x0008,0x1030)").isValid("a\\b"));
        assertFalse(new DmuFormFormatSH("(0x0020,0x0010)").isValid("12345678901234567"));
        assertTrue(new DmuFormFormatSH("(0x0020,0x0010)").isValid("1234567890123456"));
        DmuFormFormatLT lt = new DmuFormFormatLT("(0x0020,0x4000)");
        // LT is limited to 10240 characters, so 10241 fail.
        assertFalse(lt.isValid(new String(new char[10241])));
        // The LT editor keeps the typed line break in the stored value.
        assertEquals("line 1\nline 2", edit(lt, "line 1", "line 1\nline 2"));
    }

    /** A table row whose every tag holds v (null: the tag is missing). */
    static DMObject row(final Object v)
    {
        // Every getValue call on the proxy returns v and every other method returns null, so each
        // tag of the row reads as v.
        return new DMObject((DMiObject) Proxy.newProxyInstance(DMiObject.class.getClassLoader(),
            new Class[] { DMiObject.class }, (p, m, a) -> m.getName().equals("getValue") ? v : null), null);
    }

    /** The values of a table column, in the order its formatter sorts them. */
    static Object sorted(DmuFormatter f, Object... values)
    {
        DMObject[] rows = new DMObject[values.length];
        for (int i = 0; i < values.length; i++)
            rows[i] = row(values[i]);
        Arrays.sort(rows, f.getComparator());
        for (int i = 0; i < rows.length; i++)
            values[i] = rows[i].getValue(0, 0);
        return Arrays.asList(values);
    }

    @Test
    public void tableColumnsSortMixedAndMissingValues()
    {
        // Ages are compared by their length of time, so 3 weeks comes before 45 years, and the
        // empty age sorts last.
        assertEquals(Arrays.asList("003W", "045Y", ""), sorted(new DmuFormatAS(), "045Y", "", "003W"));
        // Numbers compare numerically, and the non-number "x" follows them.
        assertEquals(Arrays.asList("1", "2", "x"), sorted(new DmuFormatIS(), "2", "x", "1"));
        // The values are compared as trimmed text: "12" comes before "7" because '1' < '7'.
        // Without trimming, the leading space of " 7" would sort it first.
        assertEquals(Arrays.asList("12", " 7"), sorted(new DmuFormatSH("(0x0020,0x0010)"), "12", " 7"));
        DmuFormatDefault def = new DmuFormatDefault("(0x0020,0x0013)");
        // Two missing values compare as equal.
        assertEquals(0, def.getComparator().compare(row(null), row(null)));
        // Longs compare by their full value: 1L << 32 cut to an int would be 0 and would wrongly
        // sort before 10.
        assertEquals(Arrays.asList(10L, 1L << 32), sorted(def, 1L << 32, 10L));
        // A String and an Integer compare without a ClassCastException, and here "5" comes first.
        assertEquals(Arrays.asList("5", 7), sorted(def, "5", 7));
    }
}
