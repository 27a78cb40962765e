package com.ge.med.terra.jami.annotation;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApDicomAccessor;
import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApSeg;
import com.ge.med.StdAnno.ApStyle;
import com.ge.med.StdAnno.ApTextDrawer;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;


/**
 * The annotation of an image laid out by an annotation style (ApStyle): the style reads the DICOM
 * elements through this object and hands it the text of each visible segment to draw.
 * <p>
 * A style places its segments in nine quadrants: 0 east (right side, middle), 1 north-east, 2
 * north, 3 north-west, 4 west, 5 south-west, 6 south, 7 south-east and 8 the centre. Lines count
 * from the outer edge: from the top down in the north quadrants, from the bottom up (negative
 * lines) in the south ones, and from the middle in the others. The segments of a line are drawn
 * one after the other, left aligned on the west, right aligned on the east and centred between.
 * <p>
 * The annotation groups are the style's top groups (levels such as "all", "partial", "none"), the
 * annotation items the groups under them; all groups start on.
 */
public class XpApdAnnotation extends XpAnnotationModel implements ApDicomAccessor, ApTextDrawer
{
    private ApStyle apStyle;
    private int language = 0;
    /**
     * Element values read so far, by (group << 16) | element.
     */
    private Map values = new HashMap();
    private XpDicomElement element = new XpDicomElement(0, 0);

    // the paint in progress
    private Graphics2D g2 = null;
    private Rectangle bounds = null;
    private List segments = new ArrayList();
    private List boxes = new ArrayList();

    public XpApdAnnotation(XpDicomObject dobj, ApStyle apStyle) {
        super(dobj);
        this.apStyle = apStyle;
        apStyle.setValueAccessor(this);
        apStyle.setTextDrawer(this);
        apStyle.setAllGroupsOn();
        setAnnotationConfig(getAnnotationConfig(apStyle.getClass()));
    }

    /**
     * @return a new style of the named ApStyle class, or null when it cannot be made.
     */
    public static ApStyle createApStyle(String className) {
        try {
            return (ApStyle) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        } catch (LinkageError e) {
            return null;
        }
    }

    public final ApStyle getApStyle() {
        return apStyle;
    }

    /**
     * @return what brings the style's run-time variables (window, zoom) up to date before a
     * paint.
     */
    public XpAnnotationConfig getAnnotationConfig(Class apStyleClass) {
        return new XpMRCTApdAnnotationConfig();
    }

    /**
     * @param language a language code of ApStyle (en_US ... ru_RU); it also chooses the tooltips.
     */
    public void setLanguage(int language) {
        this.language = language;
        try {
            apStyle.setlang(language);
        } catch (RuntimeException e) {
            // the style has no "lang" variable
        }
    }

    /**
     * A text value also sets the style's run-time variable of that name, if it has one.
     */
    public void setProperty(String name, Object value) {
        super.setProperty(name, value);
        if (value instanceof String) {
            try {
                apStyle.setRTVar(name, (String) value);
            } catch (RuntimeException e) {
                // not a text variable of this style
            }
        }
    }

    /**
     * Reads the elements the style lists.
     */
    public void loadDicomTags() {
        String[] tags = apStyle.getDicomTags();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.length; i++) {
            int comma = tags[i].indexOf(',');
            lookup(Integer.parseInt(tags[i].substring(0, comma)), Integer.parseInt(tags[i].substring(comma + 1)));
        }
    }

    private Object lookup(int group, int elem) {
        Integer key = new Integer((group << 16) | elem);
        if (values.containsKey(key)) {
            return values.get(key);
        }
        element.group = group;
        element.element = elem;
        element.value = null;
        getDicomObject().getValue(element);
        values.put(key, element.value);
        return element.value;
    }

    /**
     * The value of an element for the style: the index-th of its backslash separated values as
     * an integer (type 0) or a number (1); as text (2) all of them, which the style splits itself.
     */
    public ApDicomElement getValue(int group, int elem, int index, int type) {
        ApDicomElement e = new ApDicomElement();
        Object v = lookup(group, elem);
        if (v instanceof Object[]) {
            Object[] a = (Object[]) v;
            v = (index < a.length) ? a[index] : null;
            index = 0;
        }
        if (v == null) {
            return e;
        }
        String s;
        if (v instanceof String) {
            String[] parts = ((String) v).split("\\\\", -1);
            if (index >= parts.length) {
                return e;
            }
            s = ((type == 2) ? (String) v : parts[index]).trim();
        } else if (index == 0) {
            s = v.toString();
        } else {
            return e;
        }
        if (type == 2) {
            e.apdString = s;
            e.isValued = s.length() > 0;
        } else {
            try {
                double d = (v instanceof Number) ? ((Number) v).doubleValue() : Double.parseDouble(s);
                e.apdFloat = d;
                e.apdInteger = (int) d;
                e.isValued = true;
            } catch (NumberFormatException ex) {
            }
        }
        return e;
    }

    public void drawAnnotation(Graphics g, Rectangle bounds) {
        g2 = (Graphics2D) g;
        this.bounds = bounds;
        Font saveFont = g.getFont();
        XpAnnotationPolicy policy = getAnnotationPolicy();
        if (policy != null) {
            g.setFont(policy.getAnnotationFont(bounds.width, bounds.height));
        }
        apStyle.paintAnnotation();
        g.setFont(saveFont);
        g2 = null;
    }

    public void open() {
        segments.clear();
    }

    public void draw(StringBuffer text, ApLocation location, ApAppearance appearance, int annotationKey) {
        segments.add(new Object[] { text.toString(), location, appearance, new Integer(annotationKey) });
    }

    /**
     * Lays the collected segments out line by line and draws them.
     */
    public void close() {
        boxes.clear();
        FontMetrics fm = g2.getFontMetrics();
        int lh = fm.getHeight();
        int asc = fm.getAscent();
        int desc = fm.getDescent();
        int m = getMargin();
        int len = segments.size();
        boolean[] done = new boolean[len];
        for (int i = 0; i < len; i++) {
            if (done[i]) {
                continue;
            }
            ApLocation loc = (ApLocation) ((Object[]) segments.get(i))[1];
            // the segments of this line, in the order drawn
            List line = new ArrayList();
            int width = 0;
            for (int j = i; j < len; j++) {
                Object[] s = (Object[]) segments.get(j);
                ApLocation l = (ApLocation) s[1];
                if (!done[j] && l.quadrant == loc.quadrant && l.line == loc.line) {
                    done[j] = true;
                    line.add(s);
                    width += fm.stringWidth((String) s[0]);
                }
            }
            int q = loc.quadrant;
            int x;
            if (q == 3 || q == 4 || q == 5) {
                x = bounds.x + m;
            } else if (q == 0 || q == 1 || q == 7) {
                x = bounds.x + bounds.width - m - width;
            } else {
                x = bounds.x + (bounds.width - width) / 2;
            }
            int y;
            if (q == 1 || q == 2 || q == 3) {
                y = bounds.y + m + asc;
            } else if (q == 5 || q == 6 || q == 7) {
                y = bounds.y + bounds.height - m - desc;
            } else {
                y = bounds.y + bounds.height / 2 + (asc - desc) / 2;
            }
            y += loc.line * lh;
            for (int k = 0; k < line.size(); k++) {
                Object[] s = (Object[]) line.get(k);
                String text = (String) s[0];
                int w = fm.stringWidth(text);
                if (w > 0) {
                    line(g2, text, x, y, getColor((ApAppearance) s[2]));
                    boxes.add(new Object[] { new Rectangle2D.Double(x, y - asc, w, lh), s[3] });
                }
                x += w;
            }
        }
    }

    /**
     * @return the annotation colour if one was set, else the segment's own.
     */
    private Color getColor(ApAppearance appearance) {
        if (foreground != null || appearance == null || appearance.colour == null) {
            return getForeground();
        }
        try {
            return Color.decode(appearance.colour);
        } catch (NumberFormatException e) {
            return getForeground();
        }
    }

    public int insideAnnotation(int x, int y) {
        for (int i = 0; i < boxes.size(); i++) {
            Object[] b = (Object[]) boxes.get(i);
            if (((Rectangle2D) b[0]).contains(x, y)) {
                return ((Integer) b[1]).intValue();
            }
        }
        return -1;
    }

    public String getTooltip(int key) {
        return apStyle.getTooltip(language, key);
    }

    public String[] getAnnotationGroups() {
        List names = new ArrayList();
        for (ApGroup g = apStyle.getFirstGroup(); g != null; g = apStyle.getNextGroup()) {
            names.add(g.getGroupName());
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public String[] getAnnotationItems() {
        LinkedHashSet items = new LinkedHashSet();
        String[] groups = getAnnotationGroups();
        for (int i = 0; i < groups.length; i++) {
            items.addAll(apStyle.getGroup(groups[i]).getChildren());
        }
        return (String[]) items.toArray(new String[items.size()]);
    }

    public String[] getAnnotationItems(String agName) {
        ApGroup g = apStyle.getGroup(agName);
        if (g == null) {
            return null;
        }
        Vector c = g.getChildren();
        return (String[]) c.toArray(new String[c.size()]);
    }

    /**
     * Activating a group shows its items alone; deactivating it hides them.
     */
    public void setAnnotationGroup(String agName, boolean activate) {
        ApGroup g = apStyle.getGroup(agName);
        if (g == null) {
            return;
        }
        if (activate) {
            apStyle.setAllGroupsOff();
        }
        apStyle.setGroupState(agName, activate);
        Vector c = g.getChildren();
        for (int i = 0; i < c.size(); i++) {
            apStyle.setGroupState((String) c.get(i), activate);
        }
    }

    public void setAnnotationItems(String[] annoItems, boolean activate) {
        for (int i = 0; i < annoItems.length; i++) {
            apStyle.setGroupState(annoItems[i], activate);
        }
    }

    public boolean queryAnnotationItem(String aiName) {
        return apStyle.getGroupState(aiName);
    }

    public String[] getAnnotationSegments() {
        List names = new ArrayList();
        for (int q = 0; q < apStyle.getNumQuads(); q++) {
            for (int l = apStyle.getStartLine(q); l <= apStyle.getLastLine(q); l++) {
                for (int s = 0; s < apStyle.getNumSegments(q, l); s++) {
                    ApSeg seg = apStyle.getSegAt(q, l, s);
                    if (seg != null && seg.name != null) {
                        names.add(seg.name);
                    }
                }
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public int getAnnotationKey(String segment) {
        for (int q = 0; q < apStyle.getNumQuads(); q++) {
            for (int l = apStyle.getStartLine(q); l <= apStyle.getLastLine(q); l++) {
                for (int s = 0; s < apStyle.getNumSegments(q, l); s++) {
                    ApSeg seg = apStyle.getSegAt(q, l, s);
                    if (seg != null && segment.equals(seg.name)) {
                        return seg.annotationKey;
                    }
                }
            }
        }
        return -1;
    }

    public void dispose() {
        super.dispose();
        values.clear();
        segments.clear();
        boxes.clear();
    }
}
