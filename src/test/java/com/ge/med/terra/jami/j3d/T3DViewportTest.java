/*
 * Exercises a T3DViewport as a user drives it, through its mouse controller and a Cursor3DVc, over
 * a volume from a generated DICOM series. showPhantom sizes and lays out a 256 x 256 viewport
 * before setting the volume and forces a first render; the @After method shuts the component down.
 * drag sends press, drag and release to the controller, and the tests compare eye, look point, up
 * and view height before and after against the rotation, pan and zoom each gesture should give.
 */
package com.ge.med.terra.jami.j3d;

import static org.junit.Assert.*;

import com.ge.med.idc.XjVolume;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.jnu.geom.GeomUtils;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A T3DViewport as a user works it: the 3D cursor dragged, the view rotated, panned and zoomed. */
public class T3DViewportTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private T3DViewport vp;
    private T3DComponent tc;

    @Before
    public void showPhantom() throws Exception
    {
        ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "32" });
        DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
        XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { s.getRelated("series")[0] });
        vp = new T3DViewport();
        // The pixel arithmetic in the tests assumes this 256 x 256 size.
        vp.setSize(256, 256);
        vp.doLayout();
        vp.setVolume(vol);
        tc = vp.getT3DComponent();
        tc.forceRenderContents();
    }

    @After
    public void shutdown()
    {
        tc.shutdown();
    }

    private MouseEvent event(int id, int x, int y, int modifiers, int button)
    {
        // Events have tc as their source, time 0, one click and no popup trigger.
        return new MouseEvent(tc, id, 0, modifiers, x, y, 1, false, button);
    }

    /** A drag of the mouse controller from (x0, y0) to (x1, y1). */
    private void drag(int x0, int y0, int x1, int y1, int modifiers, int button)
    {
        XpMouseController mc = vp.getMouseController();
        mc.mousePressed(event(MouseEvent.MOUSE_PRESSED, x0, y0, modifiers, button));
        mc.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, x1, y1, modifiers, button));
        // The release carries no modifiers, as when the buttons are up.
        mc.mouseReleased(event(MouseEvent.MOUSE_RELEASED, x1, y1, 0, button));
    }

    /** A 3D cursor of model over the view, laid out. */
    private Cursor3DVc addCursor(DefaultCursor3DModel model)
    {
        Cursor3DVc cursor = new Cursor3DVc(model, vp);
        // Index 0 puts the cursor first among the component's children, the top of the AWT
        // z-order.
        tc.add(cursor, 0);
        // Both layouts run so the cursor gets its bounds before contains is asked.
        vp.doLayout();
        tc.doLayout();
        return cursor;
    }

    @Test
    public void cursorFollowsTheDragAndTheMouseRotatesPansAndZooms()
    {
        // the cursor starts at the centre of the volume, dragged it lands on the plane shown
        DefaultCursor3DModel model = new DefaultCursor3DModel(vp);
        Cursor3DVc cursor = addCursor(model);
        cursor.paint(new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB).getGraphics());
        // The cursor's RAS point is mapped to the display pixel it is drawn at.
        double[] disp = GeomUtils.RAStoDisplay(model.getPoint(null).generateArray(), vp.getEyePoint(null),
                vp.getLookPoint(null), vp.getUp(null), vp.getViewHeight(), 256, 256, null);
        int cx = (int) disp[0], cy = (int) disp[1];
        assertTrue(cursor.contains(cx, cy));
        cursor.mousePressed(new MouseEvent(cursor, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, cx, cy, 1, false, 1));
        cursor.mouseDragged(new MouseEvent(cursor, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, cx - 50, cy - 40, 1, false, 1));
        cursor.mouseReleased(new MouseEvent(cursor, MouseEvent.MOUSE_RELEASED, 0, 0, cx - 50, cy - 40, 1, false, 1));
        CPoint p = model.getPoint(null);
        double[] expected = GeomUtils.DisplayToRAS(new int[] { cx - 50, cy - 40 }, vp.getEyePoint(null),
                vp.getLookPoint(null), vp.getUp(null), vp.getViewHeight(), 256, 256, null);
        // Within 1 mm of where the release pixel maps back into RAS.
        assertEquals(0, JnVector3d.distance(p.generateArray(), expected), 1.0);

        // left drag a quarter of the width: the eye turns 45 degrees about the look point
        double[] look = vp.getLookPoint(null);
        double[] eye = vp.getEyePoint(null);
        // 64 pixels is a quarter of the 256-pixel width.
        drag(128, 128, 192, 128, InputEvent.BUTTON1_DOWN_MASK, 1);
        double[] look2 = vp.getLookPoint(null);
        double[] eye2 = vp.getEyePoint(null);
        assertArrayEquals(look, look2, 1e-9);
        double[] v1 = { eye[0] - look[0], eye[1] - look[1], eye[2] - look[2] };
        double[] v2 = { eye2[0] - look[0], eye2[1] - look[1], eye2[2] - look[2] };
        assertEquals(JnVector3d.length(v1), JnVector3d.length(v2), 1e-9);
        // dot(v1, v1) stands in for |v1| |v2| since the lengths were just shown equal.
        assertEquals(Math.PI / 4, Math.acos(JnVector3d.dot(v1, v2) / JnVector3d.dot(v1, v1)), 1e-9);

        // shift and left drag 64 pixels down: the look point and eye move a quarter view height
        double height = vp.getViewHeight();
        // 64 pixels is a quarter of the 256-pixel height, so the look point and the eye both move
        // height / 4.
        drag(128, 128, 128, 192, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 1);
        assertEquals(height / 4, JnVector3d.distance(look, vp.getLookPoint(null)), 1e-9);
        assertEquals(height / 4, JnVector3d.distance(eye2, vp.getEyePoint(null)), 1e-9);

        // right drag down by half the height zooms out by e
        drag(128, 128, 128, 256, InputEvent.BUTTON3_DOWN_MASK, 3);
        // The zoom is read after a render.
        tc.forceRenderContents();
        assertEquals(height * Math.E, vp.getViewHeight(), 1e-6);
    }

    @Test
    public void aCursorModelSetLaterDrivesTheViewInPlaceOfTheFirst()
    {
        // in auto page mode a cursor moved off the screen brings the look point to it
        DefaultCursor3DModel first = new DefaultCursor3DModel(vp);
        Cursor3DVc cursor = addCursor(first);
        cursor.setAutoPage(true);
        DefaultCursor3DModel second = new DefaultCursor3DModel(vp);
        cursor.setCursorModel(second);
        double[] look = vp.getLookPoint(null);
        double[] up = vp.getUp(null);
        double h = vp.getViewHeight();
        // One view height along up from the look point, off the top of the screen.
        double[] off = { look[0] + h * up[0], look[1] + h * up[1], look[2] + h * up[2] };
        first.setPoint(new CPoint(off, (byte) 2));
        // The replaced model no longer moves the view.
        assertArrayEquals(look, vp.getLookPoint(null), 1e-9);
        second.setPoint(new CPoint(off, (byte) 2));
        // The new model, in auto page mode, brings the look point to the point.
        assertArrayEquals(off, vp.getLookPoint(null), 1e-6);
    }

    @Test
    public void zoomedAndZoomedBackBeforeARenderTheViewKeepsItsHeight()
    {
        double height = vp.getViewHeight();
        // Two height changes come before any render; the rendered height must be the last one set.
        vp.setViewHeight(height * 2);
        vp.setViewHeight(height);
        tc.forceRenderContents();
        assertEquals(height, tc.getRenderedViewHeight(), 1e-9);
    }
}
