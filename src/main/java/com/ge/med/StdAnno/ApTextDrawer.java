package com.ge.med.StdAnno;

/**
 * Draws the segments of a style's annotation; ApStyle.paintAnnotation opens
 * it, draws each visible segment and closes it.
 */
public interface ApTextDrawer {

    public void open();

    /**
     * @param text  the segment's text.
     * @param location  where the segment stands.
     * @param appearance  how it is drawn.
     * @param annotationKey  the segment's index in the style's descriptions.
     */
    public void draw(StringBuffer text, ApLocation location, ApAppearance appearance, int annotationKey);

    public void close();
}
