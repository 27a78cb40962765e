package com.ge.med.StdAnno;

/**
 * The place of an annotation segment: a line of one of the nine quadrants
 * and the segment's index on that line. Lines count from 0 outward and may
 * be negative.
 */
public class ApLocation {
    public int line;
    public int quadrant;
    public int segment;

    /**
     * The line comes first: ApLocation(2, 1, 0) is line 2 of quadrant 1,
     * which setSegStringAt addresses as (1, 2, 0).
     */
    public ApLocation(int line, int quadrant, int segment) {
        this.line = line;
        this.quadrant = quadrant;
        this.segment = segment;
    }
}
