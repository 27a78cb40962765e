/*
 * Paints CTApStyle and MRApStyle into a Collector that records the drawn text under
 * "quadrant,line" keys. Values come from a DMAccessor over an ImageCreator phantom image installed
 * in a file session under the rule's folder. Most tests build the style with ct(), change runtime
 * variables, group state or priority, call paintAnnotation, and then check the collected lines,
 * the segments, the tooltips or the tag list. The accessor's asked set lets a test compare the
 * elements a paint reads with the style's own tag list.
 */
package com.ge.med.StdAnno;

import static org.junit.Assert.*;

import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The CT and MR annotation styles over a CT phantom of a file session. */
public class ApStyleTest
{
    /**
     * Gives each test an empty folder, so every phantomImage call installs into a fresh session.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Reads the elements of a DM object, noting each "group,element" asked for. */
    static class DMAccessor implements ApDicomAccessor
    {
        /**
         * May be null; then every lookup misses, which missingKeysAndValuesGiveBlanks uses for an
         * image with no values.
         */
        DMObject dobj;
        /**
         * Grows across paints and is never cleared, so it holds every element read since
         * construction.
         */
        Set<String> asked = new HashSet<String>();

        DMAccessor(DMObject dobj)
        {
            this.dobj = dobj;
        }

        /**
         * With type 2 only the string is filled. Any other type also parses the index-th
         * backslash-separated item, so "0.5\0.7" at index 1 gives apdFloat 0.7 and apdInteger 0. A
         * non-numeric item then throws NumberFormatException.
         */
        public ApDicomElement getValue(int group, int element, int index, int type)
        {
            // Recorded before the lookup, so elements the object lacks are counted as asked too.
            asked.add(group + "," + element);
            ApDicomElement e = new ApDicomElement();
            Object v = dobj == null ? null : dobj.getValue(group, element);
            // A missing value returns the element without setting isValued or any value field.
            if (v == null)
                return e;
            e.isValued = true;
            e.apdString = v.toString();
            if (type != 2)
            {
                // The Java literal "\\\\" is the regular expression for one backslash, the
                // separator between multiple values.
                double d = Double.parseDouble(e.apdString.split("\\\\")[index].trim());
                // The cast truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
                e.apdInteger = (int) d;
                e.apdFloat = d;
            }
            return e;
        }
    }

    /** Collects the drawn text by "quadrant,line", segments of a line joined, in drawing order. */
    static class Collector implements ApTextDrawer
    {
        /**
         * Insertion order is kept, so the key order is the drawing order that
         * locationsAreLineQuadrantSegment checks.
         */
        Map<String, String> lines = new LinkedHashMap<String, String>();

        public void open()
        {
            // Emptying the map here makes each paint that opens the drawer start clean; the
            // repeated paints in groupsAndPriorityHideSegments depend on that.
            lines.clear();
        }

        public void draw(StringBuffer text, ApLocation location, ApAppearance appearance, int key)
        {
            String k = location.quadrant + "," + location.line;
            // A later segment on the same line is appended directly after the earlier ones, with
            // no separator added.
            lines.put(k, (lines.containsKey(k) ? lines.get(k) : "") + text);
        }

        public void close()
        {
        }

        String line(int quadrant, int line)
        {
            // Null means nothing was drawn at that place. That differs from "", which is what
            // blank segments leave, as in the MR case.
            String s = lines.get(quadrant + "," + line);
            return s == null ? null : s.trim();
        }
    }

    /**
     * Installs one patient, study and series of five slices and returns the first image the
     * session relates.
     */
    DMObject phantomImage() throws Exception
    {
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        new ImageCreator().install(1, 1, 1, 5, s);
        return s.getRelated("image")[0];
    }

    /**
     * With every group on, no segment is hidden by group state; the priority is left as the style
     * sets it.
     */
    static CTApStyle ct(ApDicomAccessor a, Collector c)
    {
        CTApStyle style = new CTApStyle();
        style.setValueAccessor(a);
        style.setTextDrawer(c);
        style.setAllGroupsOn();
        return style;
    }

    @Test
    public void ctStyleAnnotatesAPhantomImage() throws Exception
    {
        DMObject img = phantomImage();
        DMAccessor a = new DMAccessor(img);
        Collector c = new Collector();
        CTApStyle style = ct(a, c);
        style.setRTVar("windowWidth", 400);
        style.setRTVar("windowLevel", 40);
        style.paintAnnotation();
        assertEquals("PHANTOM, PATIENT1", c.line(1, 2));
        assertEquals("Ex: 1", c.line(3, 1));
        assertEquals("Se: 1", c.line(3, 2));
        // The expected number is read from the phantom itself rather than written as a constant.
        assertEquals("Im: " + img.getValue(0x20, 0x13), c.line(3, 4));
        assertEquals("W:400 L:40", c.line(5, 0));
        // tooltips are [language][location]; the tags list every element the build reads
        assertEquals("patient name", style.getTooltip(ApStyle.en_US, 3));
        assertEquals("Patientenname", style.getTooltip(ApStyle.de, 3));
        // The 53 locations are numbered 0 to 52, so 53 is one past the end and gives no tooltip.
        assertNull(style.getTooltip(ApStyle.en_US, 53));
        assertEquals(53, style.getNumberOfLocations());
        assertEquals(101, style.getDicomTags().length);
        // Keys are decimal, so "16,16" is group 0x0010, element 0x0010, the element MRDicomInfo
        // labels Patient Name.
        assertTrue(a.asked.contains("16,16"));
        // Every element the paint read must be among the listed tags.
        assertTrue(new HashSet<String>(Arrays.asList(style.getDicomTags())).containsAll(a.asked));

        // MR: 93 locations laid out, but no build of its own, so every segment stays blank
        MRApStyle mr = new MRApStyle();
        Collector mc = new Collector();
        mr.setTextDrawer(mc);
        mr.setAllGroupsOn();
        mr.paintAnnotation();
        assertEquals(93, mr.getNumberOfLocations());
        assertEquals(169, mr.getDicomTags().length);
        assertEquals("RAS east", mr.getTooltip(ApStyle.en_US, 0));
        // Summing the segments over each quadrant's lines must give the location count, 93, so
        // every location is placed exactly once.
        int segs = 0;
        for (int q = 0; q < mr.getNumQuads(); q++)
            for (int l = mr.getStartLine(q); l <= mr.getLastLine(q); l++)
                segs += mr.getNumSegments(q, l);
        assertEquals(93, segs);
        for (String s : mc.lines.values())
            assertEquals("", s);
    }

    @Test
    public void the24HourScanTimeShowsItsMinutesAndSeconds() throws Exception
    {
        // acquisition time 13:45:02, the date and time format 4 (24 hours)
        DMAccessor a = new DMAccessor(phantomImage())
        {
            // Only group 8, element 50 (decimal) is replaced; every other element still comes from
            // the phantom.
            public ApDicomElement getValue(int group, int element, int index, int type)
            {
                if (group != 8 || element != 50)
                    return super.getValue(group, element, index, type);
                ApDicomElement e = new ApDicomElement();
                e.isValued = true;
                e.apdInteger = 134502;
                return e;
            }
        };
        Collector c = new Collector();
        CTApStyle style = ct(a, c);
        style.setRTVar("timedateFormat", "4");
        style.paintAnnotation();
        // The assertion message is the line itself, so a failure shows what was drawn there
        // instead.
        assertTrue(c.line(5, -1), c.line(5, -1).contains("13:45:02"));
    }

    @Test
    public void theTimeOfDayFormatShowsTheTimeGiven()
    {
        // %r is a 12-hour format, so 13:45:02 shows as 01:45:02; only the start is checked,
        // leaving room for whatever follows it.
        assertTrue(new CTApStyle().format("%r", 134502L).startsWith("01:45:02"));
    }

    @Test
    public void ctStyleOverTheJamiAnnotationNamesTheSliceAxis() throws Exception
    {
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        new ImageCreator().install(1, 1, 1, 5, s);
        // the fifth slice is axial at z = 10 mm; the style splits the orientation text itself
        XpMedicalDmImage img = new XpMedicalDmImage(s.getRelated("series")[0].getImages(null)[4]);
        // The style is created from its class name, the way the annotation loads a style by name.
        XpApdAnnotation am = new XpApdAnnotation(img, XpApdAnnotation.createApStyle("com.ge.med.StdAnno.CTApStyle"));
        BufferedImage out = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
        // Painting is needed before the segment results are filled.
        am.drawAnnotation(out.createGraphics(), new Rectangle(512, 512));
        assertEquals("S10.00", am.getApStyle().getSegAt(3, 3, 1).result.toString().trim());
    }

    @Test
    public void missingKeysAndValuesGiveBlanks()
    {
        ApStringHash h = new ApStringHash();
        h.putValue("16", "Large");
        // Lookups accept both an int and a string key; the int 16 finds the value stored under
        // "16".
        assertEquals("Large", h.getValue(16));
        // A missing key gives "" rather than null, as the next line shows for an int key as well.
        assertEquals("", h.getValue("en_US"));
        assertEquals("", h.getValue(17));
        // an image with no values: every table lookup misses, the name falls back
        Collector c = new Collector();
        ct(new DMAccessor(null), c).paintAnnotation();
        assertEquals("no_name_", c.line(1, 2));
        // The collected line is trimmed, so only the label remains when the exam value is blank.
        assertEquals("Ex:", c.line(3, 1));
    }

    @Test
    public void groupsAndPriorityHideSegments() throws Exception
    {
        Collector c = new Collector();
        CTApStyle style = ct(new DMAccessor(phantomImage()), c);
        style.setRTVar("windowWidth", 400);
        style.setGroupState("Patient_Name", false);
        assertFalse(style.getGroupState("Patient_Name"));
        style.paintAnnotation();
        // With its group off, the name segment is not drawn at all, so the line is null rather
        // than blank.
        assertNull(c.line(1, 2));
        // Only the last four characters are compared, because the line holds more than the ID.
        assertEquals("PID1", c.line(1, 3).substring(c.line(1, 3).length() - 4));
        // only the window segments have priority 10
        style.setCurrentPriority(10);
        style.paintAnnotation();
        // The only key left must be "5,0".
        assertEquals(Arrays.asList("5,0"), Arrays.asList(c.lines.keySet().toArray()));
        style.setCurrentPriority(0);
        style.setAllGroupsOff();
        style.paintAnnotation();
        // With every group off nothing is drawn, so the map that open emptied stays empty.
        assertTrue(c.lines.isEmpty());
    }

    @Test
    public void locationsAreLineQuadrantSegment() throws Exception
    {
        Collector c = new Collector();
        CTApStyle style = ct(new DMAccessor(phantomImage()), c);
        int n = 0;
        for (int q = 0; q < style.getNumQuads(); q++)
            for (int l = style.getStartLine(q); l <= style.getLastLine(q); l++)
                for (int s = 0; s < style.getNumSegments(q, l); s++)
                {
                    ApLocation loc = style.getSegAt(q, l, s).location;
                    // Each segment's own location must match the quadrant, line and index it was
                    // fetched by.
                    assertEquals(q + "," + l + "," + s, loc.quadrant + "," + loc.line + "," + loc.segment);
                    n++;
                }
        assertEquals(53, n);
        style.paintAnnotation();
        // what the build writes at quadrant 1, line 2 is the patient name segment
        ApSeg name = style.getSegAt(1, 2, 0);
        assertEquals("AShortPatientName", name.name);
        assertEquals("PHANTOM, PATIENT1", name.result.toString());
        // a quadrant is drawn from line 0 up, then from line -1 down
        StringBuilder order = new StringBuilder();
        // Keeps the quadrant 5 keys and strips the "5," prefix, leaving just the line numbers in
        // drawing order.
        for (String k : c.lines.keySet())
            if (k.startsWith("5,"))
                order.append(k.substring(2)).append(' ');
        assertEquals("0 -1 -2 -3 -4 -5 -6 -7 -8", order.toString().trim());
    }
}
