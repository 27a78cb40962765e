/*
 * A LayoutManager2 that lines up controls along the four edges of a port area. Rows on the north
 * and south edges are centred horizontally, and columns on the east and west edges are centred
 * vertically. Each component is stored in a per-direction array according to its string
 * constraint. layoutContainer gives every control on a side that side's average preferred size,
 * shrinks them in proportion when they don't fit, and hides the controls that still can't fit.
 * Preferred and maximum sizes both report the parent's minimum size.
 */
package com.ge.med.terra.jami;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

public class XpOnPortLayoutManager implements LayoutManager2 {
    // parent layout is box of layouts

    public static final String SOUTH = "South";
    public static final String NORTH = "North";
    public static final String EAST = "East";
    public static final String WEST = "West";
    
    // all parent areas drawn relative to port area
    private String[] dir = {NORTH, SOUTH, EAST, WEST};
    // sets of controls for each direction
    Component[][] ctl = new Component[4][0];
    int HedgePad = 5;  // horizontal inset for north/south controls, widened to clear east/west controls
    int edgePad = 5; // inset from the edges of the port area
    int pad = 10; // space between controls
	
    /**
     * A null constraint is accepted but matches no direction, so the component is not tracked; the
     * same goes for unknown strings.
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        if (constraints == null || constraints instanceof String)
             addLayoutComponent((String)constraints, comp);
	else
	    throw new IllegalArgumentException("cannot add to layout: " +
                                               "constraint must be a" +
                                               " string (or null)");
    }

    public Dimension maximumLayoutSize(Container target) {
	return(target.getMinimumSize());
    }
    /**
     * Linear search over all four sides. Returns null for a component that isn't registered.
     */
    public Object getConstraints(Component comp) {
        // NOT MUCH EFFICIENT ...
        for (int i=0; i<ctl.length; i++)
            for (int j=0; j<ctl[i].length; j++)
                if (comp == ctl[i][j])
                    return(dir[i]);
        return(null);
    }

    /**
     * Adding the same component twice appends it twice.
     */
    public void addLayoutComponent(String name, Component comp) {
        for (int i=0; i<ctl.length; i++) {
	   if (dir[i].equals(name)) {
               int len = ctl[i].length;
               Component[] tmp = new Component[len + 1];
               System.arraycopy(ctl[i], 0, tmp, 0, len);
               ctl[i] = tmp;
               ctl[i][len] = comp;
           }
        }
    }
    /**
     * Later entries shift left over the match and the last slot is dropped. Only the first match
     * in each direction is removed, but the other directions are still searched.
     */
    public void removeLayoutComponent(Component comp) {
        for (int i=0; i<ctl.length; i++) {
            for (int j=0; j<ctl[i].length; j++) {
                if (comp == ctl[i][j]) {
                    for (int k=0; k<ctl[i].length-1; k++) {
                        if (k >= j) {
                            ctl[i][k] = ctl[i][k+1];
                        }
                    }
                    int len = ctl[i].length;
                    Component[] tmp = new Component[len - 1];
                    System.arraycopy(ctl[i], 0, tmp, 0, len-1);
                    ctl[i] = tmp;
                    break;
                }
            }
        }
    }
    public Dimension preferredLayoutSize(Container parent) {
        return(parent.getMinimumSize());
    }
    /**
     * 0 by 0 unless a minimum size has been set explicitly on the parent.
     */
    public Dimension minimumLayoutSize(Container parent) {
        if (parent.isMinimumSizeSet())
            return(parent.getMinimumSize());
        return(new Dimension(0, 0));
    }

    /**
     * Directions run west, east, south, north, so east and west can widen HedgePad before the
     * north and south rows are sized. HedgePad starts from edgePad on each layout, and the
     * wider of the east and west columns decides how far it widens.
     */
    public void layoutContainer(Container parent) {
        // layout sides of port
        HedgePad = edgePad;

        for (int dir=3; dir>=0; dir--) {
            Dimension ad = null;
            Dimension psize = parent.getSize();
            boolean done = false;
            int num = ctl[dir].length;
            // If the parent has no area, the method returns before that side, or any side after
            // it, is moved.
            if (psize.getWidth() <= 0 || psize.getHeight() <= 0)
                return;

            // A row fits when its width is at least 2*HedgePad + num*(w+pad) - pad. Example: width
            // 200, HedgePad 5, pad 10, three controls averaging 80x40 need 270. The trial width is
            // then (200-10+10)/3-10 = 56, and if every minimum width is below 56 the controls
            // become 56x28 (the height scaled as 56*40/80). Otherwise one control is dropped and
            // the loop tries again.
            if (dir < 2) {
                while (done == false) {
                    ad = getAvgPerferedSize(ctl[dir]);
                    if ((psize.width) < (HedgePad * 2) + ((pad + ad.width) * num) - pad) {
                        int testSize = 0;
                        if (num != 0)
                            testSize = (((psize.width) - (HedgePad * 2) + pad ) / num) - pad;
                        else
                            testSize = 0;
                        Dimension minD = getMaxMinSize(ctl[dir]);
                        if (minD.width < testSize) {
                            ad.height = (testSize * ad.height) / ad.width;
                            ad.width = testSize;
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                    if (done == false) {
                        num--;
                    }
                }
            } else {
                // Columns try only one shrink. If the largest minimum height doesn't fit, one
                // control is dropped and the rest keep the average preferred size. Example: height
                // 100 and three controls of 30x40 give (100-10+10)/3-10 = 23, so the size becomes
                // 17x23.
                ad = getAvgPerferedSize(ctl[dir]);
                if (psize.height < edgePad * 2 + ((pad + ad.height) * num) - pad) {
                    int testSize = ((psize.height - edgePad * 2 + pad) / num) - pad;
                    Dimension minD = getMaxMinSize(ctl[dir]);
                    if (minD.height < testSize) {
                        ad.width = (testSize * ad.width) / ad.height;
                        ad.height = testSize;
                        // Widens the row inset past the side column so north and south controls
                        // start clear of it.
                        HedgePad = Math.max(HedgePad, ad.width + edgePad);
                        done = true;
                    }
                } else {
                    done = true;
                }
                if (done == false) {
                    num--;
                }
            }

            // Rows centre a span of num*(w+pad)-pad across the width, and columns centre the same
            // span down the height. South then pins to the bottom and east to the right edge, each
            // edgePad in.
            int x = edgePad;
            int y = edgePad;
            if (dir < 2) /* N/S sides layout horizontally */ {
                x = (parent.getWidth() - ((num * (pad + ad.width)) - pad)) / 2;
            } else /* W/E sides layout vertically */ {
                y = (parent.getHeight() - ((num * (pad + ad.height)) - pad)) / 2;
            }
            if (dir == 1)
                y = parent.getHeight() - ad.height - edgePad;
            if (dir == 2)
                x = parent.getWidth() - ad.width - edgePad;
            if (dir < 2) {
                for (int i1 = 0; i1 < num; i1++) {
                    ctl[dir][i1].setLocation(x, y);
                    ctl[dir][i1].setSize(ad);
                    ctl[dir][i1].setVisible(true);
                    x += ad.width + pad;
                }
            } else {
                for (int i1 = 0; i1 < num; i1++) {
                    ctl[dir][i1].setLocation(x, y);
                    ctl[dir][i1].setSize(ad);
                    ctl[dir][i1].setVisible(true);
                    y += ad.height + pad;
                }
            }
            // Controls that didn't fit are shrunk to zero at the origin and hidden.
            for (int i1 = num; i1 < ctl[dir].length; i1++) {
                ctl[dir][i1].setLocation(0, 0);
                ctl[dir][i1].setSize(0, 0);
                ctl[dir][i1].setVisible(false);
            }
        }
    }
    /**
     * Largest minimum width and height in the list. An empty list gives 0 by 0.
     */
    private Dimension getMaxMinSize(Component[] list) {
        int minHeight = 0;
        int minWidth = 0;
        for (int j=0; j<list.length; j++) {
            Dimension d = list[j].getMinimumSize();
            if (minHeight < d.height)
                minHeight = d.height;
            if (minWidth < d.width)
                minWidth = d.width;
        }
        return(new Dimension(minWidth, minHeight));
    }
    /**
     * Integer mean of the preferred widths and heights. Despite their names, the locals hold sums.
     */
    private Dimension getAvgPerferedSize(Component[] list) {
        int minHeight = 0;
        int minWidth = 0;
        if (list.length == 0)
            return(new Dimension(0, 0));
        for (int j=0; j<list.length; j++) {
            Dimension d = list[j].getPreferredSize();
            minHeight += d.height;
            minWidth += d.width;
        }
        return(new Dimension(minWidth / list.length,
                             minHeight / list.length));
    }
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }
    /**
     * Every size is recomputed in layoutContainer, so there is no cached state to discard.
     */
    public void invalidateLayout(Container target) {
        // Does nothing
    }
}
