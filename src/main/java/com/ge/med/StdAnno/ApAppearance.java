package com.ge.med.StdAnno;

/**
 * How a segment is drawn, as the layout gives it: a font code, a style
 * code, a placement code and a colour written "#rrggbb". The layouts use
 * font 1 and style 0 throughout, and placement 1 only for the east and
 * west side markers. The text drawer reads the codes as they stand.
 */
public class ApAppearance {
    public int font;
    public int style;
    public int placement;
    public String colour;

    public ApAppearance(int font, int style, int placement, String colour) {
        this.font = font;
        this.style = style;
        this.placement = placement;
        this.colour = colour;
    }
}
