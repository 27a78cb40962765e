/*
 * Each test builds a 200 by 200 viewport over a 32-slice phantom, connects it to a linked cursor
 * director, and then drives actions, active annotations and setters the way the UI would. Camera,
 * clip, frame and visibility state are read back to check the result. The cursor is found by
 * scanning the 3D component's children after setup. Every viewport a test makes has its 3D
 * component shut down at the end.
 */
package com.ge.med.cse.cvf.j3d;

import static org.junit.Assert.*;

import com.ge.med.cse.cvf.j3d.action.J3DCenterOnCursorAction;
import com.ge.med.cse.cvf.j3d.action.J3DCenterOnFOVAction;
import com.ge.med.cse.cvf.j3d.action.J3DDfovActiveAnnotation;
import com.ge.med.cse.cvf.j3d.action.J3DDfovStepActiveAnnotation;
import com.ge.med.cse.cvf.j3d.action.J3DRenderStyleAction;
import com.ge.med.cse.cvf.j3d.action.J3DResetCursorAction;
import com.ge.med.cse.cvf.j3d.action.J3DShowHideCubeTrackballAction;
import com.ge.med.cse.cvf.j3d.action.J3DShowHideCursorAction;
import com.ge.med.cse.cvf.j3d.action.J3DShowHideOrientationCubeAction;
import com.ge.med.cse.cvf.j3d.action.J3DThicknessActiveAnnotation;
import com.ge.med.cse.cvf.j3d.cpanels.J3DThkPagingPopPanel;
import com.ge.med.cse.cvf.util.Phantoms;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.j3d.CubeTrackball;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.J3DVolumeModel;
import com.ge.med.terra.jami.j3d.OrientationCubeVc;
import com.ge.med.terra.tap.dm.DMObject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The 3D view's controls on a CT phantom of 32 slices (0.7 mm pixels, 2.5 mm apart): render style,
 * slab thickness, DFOV, view type, centring and the cursor reset, paging the slices, and hiding the
 * cursor and the orientation cube.
 */
public class J3DViewportTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private J3DViewport port;
    /**
     * The viewport's own 3D cursor, taken from the component scan in showPhantom; it stays null if
     * the scan finds none.
     */
    private Cursor3DVc cursor;

    @Before
    public void showPhantom() throws Exception
    {
        DMObject series = Phantoms.series(Phantoms.write(tmp.getRoot(), 32, null));
        port = new J3DViewport();
        // Sized and laid out by hand, because the test has no window to do it.
        port.setSize(200, 200);
        port.doLayout();
        // Connected before the volume is set, and the scan below expects a Cursor3DVc among the
        // components afterwards.
        new J3DLinkedCursorDirector().connectViewport(port);
        // DynamicVolume.Creator builds the volume from the series' image objects, and
        // J3DVolumeModel wraps it for the view.
        port.setVolumeModel(new J3DVolumeModel(new DynamicVolume.Creator().createVolume(series.getRelated("image"))));
        for (Component c : port.getT3DComponent().getComponents())
        {
            if (c instanceof Cursor3DVc)
                cursor = (Cursor3DVc) c;
        }
    }

    @After
    public void shutdown()
    {
        port.getT3DComponent().shutdown();
    }

    /**
     * Hands one click at (10, 10) straight to the listener, so no event queue or window is
     * involved; button selects the annotation's behaviour.
     */
    private void click(java.awt.event.MouseListener l, int button)
    {
        l.mouseClicked(new MouseEvent(port, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false, button));
    }

    /**
     * Component-wise a minus b for 3-vectors, used to get the direction of sight as look minus
     * eye.
     */
    private static double[] sub(double[] a, double[] b)
    {
        return new double[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
    }

    @Test
    public void styleThicknessDfovViewTypeCentringAndCursorResetChangeTheView()
    {
        // render style: the short names of the action
        J3DRenderStyleAction style = new J3DRenderStyleAction();
        style.setCapable(port);
        style.actionPerformed(new ActionEvent(port, 0, "MINIP"));
        assertEquals("MAJOR_AXIS_MINIP", port.getRenderStyle());

        // thickness: right clicks thicken the slab by 2 mm, from one slice (2.5 mm) up to the
        // volume's depth
        J3DThicknessActiveAnnotation thickness = new J3DThicknessActiveAnnotation();
        thickness.listenTo(port);
        click(thickness, MouseEvent.BUTTON3);
        // getViewClip gives near and far offsets symmetric about the look point, so a 2.5 mm slab
        // reads as -1.25 and 1.25.
        assertArrayEquals(new double[] { -1.25, 1.25 }, port.getViewClip(null), 1e-9);
        for (int i = 0; i < 50; i++)
            click(thickness, MouseEvent.BUTTON3);
        // Fifty more clicks would reach 2.5 + 50 * 2 = 102.5 mm, so the width is capped at 80 mm,
        // which is 32 slices of 2.5 mm.
        assertEquals(80, port.getViewClip(null)[1] * 2, 1e-9);

        // DFOV: a left click halves the field of view, which fits the volume's 89.6 mm at start
        assertEquals(89.6, port.getViewHeight(), 1e-6);
        J3DDfovActiveAnnotation dfov = new J3DDfovActiveAnnotation();
        dfov.listenTo(port);
        click(dfov, MouseEvent.BUTTON1);
        port.getT3DComponent().forceRenderContents();
        // 44.8 is 89.6 halved.
        assertEquals(44.8, port.getViewHeight(), 1e-6);

        // view type: sagittal looks along x and pages the 128 columns
        port.setViewType("SAGITTAL");
        // The look-minus-eye vector has no y or z part, so the view looks straight along x.
        double[] v = sub(port.getLookPoint(null), port.getEyePoint(null));
        assertEquals(0, v[1], 1e-9);
        assertEquals(0, v[2], 1e-9);
        assertEquals(129, port.getNumFrames());

        // centring: on the cursor (the look point goes there, the view keeps its direction), then
        // on the FOV (the volume's centre comes onto the line of sight)
        CPoint c = cursor.getCursorModel().getPoint(null);
        // Moves the cursor 10 in y and -5 in z, so centring on it has to move the look point.
        cursor.getCursorModel().setPoint(new CPoint(new double[] { c.x, c.y + 10, c.z - 5 }, (byte) 2));
        J3DCenterOnCursorAction onCursor = new J3DCenterOnCursorAction();
        onCursor.setCapable(port);
        onCursor.actionPerformed(null);
        assertArrayEquals(new double[] { c.x, c.y + 10, c.z - 5 }, port.getLookPoint(null), 1e-9);
        // The same direction v as before, so centring moved the camera without turning it.
        assertArrayEquals(v, sub(port.getLookPoint(null), port.getEyePoint(null)), 1e-9);
        J3DCenterOnFOVAction onFov = new J3DCenterOnFOVAction();
        onFov.setCapable(port);
        onFov.actionPerformed(null);
        v = sub(port.getLookPoint(null), port.getEyePoint(null));
        double[] d = sub(new double[] { 0.35, 0.35, 40 }, port.getLookPoint(null));
        // This is the cross product of d and v, which is zero only when d is parallel to the line
        // of sight, that is, when the point lies on it.
        double[] across = { d[1] * v[2] - d[2] * v[1], d[2] * v[0] - d[0] * v[2], d[0] * v[1] - d[1] * v[0] };
        assertArrayEquals(new double[] { 0, 0, 0 }, across, 1e-6);

        // reset: the cursor goes back to the look point
        J3DResetCursorAction reset = new J3DResetCursorAction();
        reset.setCapable(port);
        reset.actionPerformed(null);
        assertArrayEquals(port.getLookPoint(null), cursor.getCursorModel().getPoint(null).generateArray(), 1e-9);
    }

    @Test
    public void pagingMovesThePlaneAcrossTheSlicesAndFollowsTheCamera()
    {
        port.setViewType("2D");
        // In 2D the frames are the 32 axial slices.
        assertEquals(32, port.getNumFrames());
        port.setFrameIndex(4);
        // Frame 4 lies four slices of 2.5 mm up, at z = 10.
        assertEquals(4 * 2.5, port.getLookPoint(null)[2], 1e-9);
        // a camera moved elsewhere gives the frame of its plane
        double[] look = port.getLookPoint(null), eye = port.getEyePoint(null);
        // Putting eye and look both at z = 20 keeps the direction and moves the plane to 20 / 2.5
        // = frame 8.
        look[2] = eye[2] = 20;
        port.setCamera(eye, look, port.getUp(null));
        port.getT3DComponent().forceRenderContents();
        // The frame index comes from the camera after the render, not from the last setFrameIndex
        // call.
        assertEquals(8, port.getFrameIndex());
    }

    @Test
    public void hideCursorMadeAfterTheCursorHidesItAtTheFirstClick()
    {
        // a port's menu is made again once the modality is read, after its cursor was added
        J3DShowHideCursorAction showHide = new J3DShowHideCursorAction();
        showHide.setCapable(port);
        showHide.actionPerformed(null);
        // A single call hides the cursor, so the action starts from the cursor's shown state.
        assertFalse(cursor.isVisible());
    }

    @Test
    public void theOrientationCubeIsInTheViewAndItsActionHidesAndShowsIt()
    {
        // Found by scanning, like the cursor in showPhantom; if no cube is present, the first
        // assert fails with a NullPointerException.
        OrientationCubeVc cube = null;
        for (Component c : port.getT3DComponent().getComponents())
        {
            if (c instanceof OrientationCubeVc)
                cube = (OrientationCubeVc) c;
        }
        assertTrue(cube.isVisible());
        J3DShowHideOrientationCubeAction showHide = new J3DShowHideOrientationCubeAction();
        showHide.setCapable(port);
        // Each call toggles the cube: hidden here, shown again by the next call.
        showHide.actionPerformed(null);
        assertFalse(cube.isVisible());
        showHide.actionPerformed(null);
        assertTrue(cube.isVisible());
    }

    @Test
    public void aDfovStepLeftClickLargerThanTheViewKeepsTheViewHeight()
    {
        // the default step of 100 mm is more than the 89.6 mm of the view
        J3DDfovStepActiveAnnotation dfov = new J3DDfovStepActiveAnnotation();
        dfov.listenTo(port);
        click(dfov, MouseEvent.BUTTON1);
        port.getT3DComponent().forceRenderContents();
        // The height stays at 89.6 instead of shrinking by the step.
        assertEquals(89.6, port.getViewHeight(), 1e-6);
    }

    @Test
    public void theCubeTrackballActionHidesTheObliqueTrackballAtTheFirstClick()
    {
        port.setViewType("OBLIQUE");
        J3DShowHideCubeTrackballAction showHide = new J3DShowHideCubeTrackballAction();
        showHide.setCapable(port);
        showHide.actionPerformed(null);
        // Passes only if no CubeTrackball child is still visible; other components are not
        // checked.
        for (Component c : port.getT3DComponent().getComponents())
            assertFalse(c instanceof CubeTrackball && c.isVisible());
    }

    @Test
    public void theCursorOfAPortLinkedAfterOneWithoutVolumeGoesAtItsDisconnect()
    {
        // first connects while it has no volume and gets one only afterwards; second already has a
        // volume when it connects.
        J3DViewport first = new J3DViewport(), second = new J3DViewport();
        J3DLinkedCursorDirector director = new J3DLinkedCursorDirector();
        director.connectViewport(first);
        second.setVolumeModel(port.getVolumeModel());
        director.connectViewport(second);
        first.setVolumeModel(port.getVolumeModel());
        // Disconnecting second has to remove its Cursor3DVc, as the loop below checks.
        director.disconnectViewport(second);
        for (Component c : second.getT3DComponent().getComponents())
            assertFalse(c instanceof Cursor3DVc);
        first.getT3DComponent().shutdown();
        second.getT3DComponent().shutdown();
    }

    @Test
    public void theSlabBarMovedToAnotherViewKeepsThatViewsSlabAndStyle()
    {
        J3DViewport other = new J3DViewport();
        other.setSize(200, 200);
        other.doLayout();
        other.setVolumeModel(port.getVolumeModel());
        other.setViewType("SAGITTAL");
        other.setRenderStyle("REFORMAT");
        // A 10 mm slab is set on the fixture port before the bar is attached to it.
        port.setViewClip(new double[] { -5, 5 });
        J3DThkPagingPopPanel bar = new J3DThkPagingPopPanel();
        bar.setCapable(port);
        // Attaching the bar leaves the port's own clip unchanged.
        assertArrayEquals(new double[] { -5, 5 }, port.getViewClip(null), 1e-9);
        bar.setCapable(other);
        // After moving, the bar keeps other's zero-width clip and REFORMAT style and does not
        // carry over the first port's slab.
        assertArrayEquals(new double[] { 0, 0 }, other.getViewClip(null), 1e-9);
        assertEquals("REFORMAT", other.getRenderStyle());
        other.getT3DComponent().shutdown();
    }
}
