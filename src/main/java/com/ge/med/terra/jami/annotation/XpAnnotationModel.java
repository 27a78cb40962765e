package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpDicomObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * The DICOM annotation of one image: it reads the elements it shows from a DICOM object and draws
 * them in the corners of the viewport. Its text can be split into groups and items that are turned
 * on and off, and into segments (numbered by their annotation key) that have tooltips.
 */
public abstract class XpAnnotationModel
{
    private static XpAnnotationPolicy policy = null;

    private XpDicomObject dobj;
    private XpAnnotationConfig config = null;
    private int margin = 5;
    /**
     * null until setForeground; the text is white then.
     */
    Color foreground = null;
    private Map properties = new HashMap();

    public XpAnnotationModel(XpDicomObject dobj) {
        this.dobj = dobj;
    }

    /**
     * @param xap chooses the font of every annotation by viewport size; null keeps the font of the
     * graphics.
     */
    public static void setAnnotationPolicy(XpAnnotationPolicy xap) {
        policy = xap;
    }

    public static XpAnnotationPolicy getAnnotationPolicy() {
        return policy;
    }

    public final XpDicomObject getDicomObject() {
        return dobj;
    }

    /**
     * Reads the DICOM elements shown; called before the first paint.
     */
    public abstract void loadDicomTags();

    /**
     * Draws the annotation in bounds.
     */
    public abstract void drawAnnotation(Graphics g, Rectangle bounds);

    /**
     * @return the annotation key of the text drawn at (x, y), or -1.
     */
    public abstract int insideAnnotation(int x, int y);

    /**
     * @return the tooltip of the segment with this annotation key.
     */
    public abstract String getTooltip(int key);

    public void setAnnotationConfig(XpAnnotationConfig config) {
        this.config = config;
    }

    public XpAnnotationConfig getAnnotationConfig() {
        return config;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public final int getMargin() {
        return margin;
    }

    public void setForeground(Color c) {
        foreground = c;
    }

    public final Color getForeground() {
        return (foreground != null) ? foreground : Color.white;
    }

    /**
     * Keeps a value for the model (for example "ACTIVE_ANNOT_MAP", the boolean[] of active
     * annotation keys).
     */
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public final Object getProperty(String name) {
        return properties.get(name);
    }

    /**
     * Draws one line of text with its baseline at y, in the foreground colour, over a black shadow
     * when the application shadows text.
     */
    protected final void line(Graphics2D g, String s, int x, int y) {
        line(g, s, x, y, getForeground());
    }

    /**
     * Draws one line of text as line(g, s, x, y), in colour c.
     */
    protected final void line(Graphics2D g, String s, int x, int y, Color c) {
        if (XpAppContext.isShadowed()) {
            g.setColor(Color.black);
            g.drawString(s, x + 1, y + 1);
        }
        g.setColor(c);
        g.drawString(s, x, y);
    }

    /**
     * @return the names of the annotation groups (levels of detail), or null when there are none.
     */
    public String[] getAnnotationGroups() {
        return null;
    }

    /**
     * @return the names of all annotation items, or null when there are none.
     */
    public String[] getAnnotationItems() {
        return null;
    }

    /**
     * @return the names of the items of group agName, or null.
     */
    public String[] getAnnotationItems(String agName) {
        return null;
    }

    /**
     * Turns the items of group agName on (the others off) or off.
     */
    public void setAnnotationGroup(String agName, boolean activate) {
    }

    public void setAnnotationItems(String[] annoItems, boolean activate) {
    }

    public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
        for (int i = 0; i < annoItems.length; i++) {
            queryRes[i] = queryAnnotationItem(annoItems[i]);
        }
    }

    public boolean queryAnnotationItem(String aiName) {
        return false;
    }

    /**
     * @return the names of the segments of the annotation, or null.
     */
    public String[] getAnnotationSegments() {
        return null;
    }

    /**
     * @return the annotation key of the named segment, or -1.
     */
    public int getAnnotationKey(String segment) {
        return -1;
    }

    /**
     * Lets go of what the model holds.
     */
    public void dispose() {
        properties.clear();
    }
}
