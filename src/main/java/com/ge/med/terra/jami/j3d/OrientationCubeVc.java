package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.XpVisualComponent;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * Overlay on a 3D view (added to its T3DComponent) showing how the patient lies: a small cube in
 * the lower left corner, turned like the view's camera, its faces lettered R, L, A, P, S and I.
 * It takes no mouse events.
 */
public class OrientationCubeVc extends XpVisualComponent
{
    /** The corners of the cube, RAS; corner c is (c & 1, c & 2, c & 4) with -1 for 0. */
    private static final int[][] FACES = {
        { 1, 3, 7, 5 }, { 0, 4, 6, 2 }, { 2, 6, 7, 3 }, { 0, 1, 5, 4 }, { 4, 5, 7, 6 }, { 0, 2, 3, 1 },
    };
    private static final String[] LABELS = { "R", "L", "A", "P", "S", "I" };
    private static final double[][] NORMALS = {
        { 1, 0, 0 }, { -1, 0, 0 }, { 0, 1, 0 }, { 0, -1, 0 }, { 0, 0, 1 }, { 0, 0, -1 },
    };

    /** The size of the square the cube is drawn in, in pixels. */
    protected static final int SIZE = 60;

    public OrientationCubeVc()
    {
        setOpaque(false);
    }

    public boolean contains(int x, int y)
    {
        return false;
    }

    public void paintComponent(Graphics g)
    {
        if (getParent() instanceof T3DCapable)
            paintCube(g, (T3DCapable) getParent(), 0, getHeight() - SIZE, SIZE);
    }

    /**
     * Draws the cube of t3d's camera in the square at (x, y) of the given size: the faces turned
     * to the viewer, grey, each with its letter.
     */
    protected static void paintCube(Graphics g, T3DCapable t3d, int x, int y, int size)
    {
        JnVector3d r = new JnVector3d();
        JnVector3d u = new JnVector3d();
        JnVector3d v = new JnVector3d();
        GeomUtils.calcDirectionVectors(t3d.getLookPoint(null), t3d.getEyePoint(null), t3d.getUp(null), r, u, v);
        if (r.length() == 0)
            return;
        double s = size * 0.27;
        int[] px = new int[8];
        int[] py = new int[8];
        for (int c = 0; c < 8; c++) {
            JnVector3d p = new JnVector3d((c & 1) != 0 ? 1 : -1, (c & 2) != 0 ? 1 : -1, (c & 4) != 0 ? 1 : -1);
            px[c] = x + size / 2 + (int) Math.round(s * p.dot(r));
            py[c] = y + size / 2 + (int) Math.round(s * p.dot(u));
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        FontMetrics fm = g2.getFontMetrics();
        for (int f = 0; f < 6; f++) {
            JnVector3d n = new JnVector3d(NORMALS[f]);
            if (n.dot(v) >= 0)
                continue;
            Polygon face = new Polygon();
            int cx = 0, cy = 0;
            for (int k = 0; k < 4; k++) {
                face.addPoint(px[FACES[f][k]], py[FACES[f][k]]);
                cx += px[FACES[f][k]];
                cy += py[FACES[f][k]];
            }
            // faces turned away from the viewer are darker
            int grey = 90 + (int) (110 * -n.dot(v));
            g2.setColor(new Color(grey, grey, grey, 200));
            g2.fillPolygon(face);
            g2.setColor(Color.WHITE);
            g2.drawPolygon(face);
            g2.setColor(Color.YELLOW);
            g2.drawString(LABELS[f], cx / 4 - fm.stringWidth(LABELS[f]) / 2, cy / 4 + fm.getAscent() / 2 - 1);
        }
    }
}
