/*
 * Tests Default2DViewerMouseController, which hands each mouse gesture on an image viewport to a
 * controller chosen by its exact modifier mask. The drag helper presses at the centre of a 512 by
 * 512 image view, drags by a given offset and releases; the wheel helper makes one unit scroll
 * event stamped with the current time. The tests trace panning, zooming, windowing and wheel
 * paging on a ten-frame phantom, show that a port with no frames is left alone, and check the mask
 * bindings, the rebinding of the plain left button and the cursor shown during a drag.
 */
package com.ge.med.terra.xpv.mouseController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.event.MouseWheelEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Default2DViewerMouseControllerTest {
  /**
   * Left button held and nothing else; joined with other masks to form the gestures under test.
   */
  static final int LEFT = InputEvent.BUTTON1_DOWN_MASK;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * On a port of 10 phantom images (128 x 128 shown at 512 x 512): shift-drag pans, ctrl-drag
   * zooms, middle drag windows, and the wheel pages, 3 frames a step when steps come fast,
   * wrapping.
   */
  @Test
  public void onAPortTheMouseAndTheWheelPanZoomWindowAndPage() throws Exception {
    // Writes the ten phantom images into the temporary folder through the creator's command line
    // entry.
    ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "10" });
    DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
    XpImageViewport vp = new XpImageViewport();
    vp.setImages(XpMedicalDmImage.wrapDMImages(s.getRelated("series")[0].getImages(null)));
    vp.setSize(512, 512);
    vp.doLayout();
    Default2DViewerMouseController c = new Default2DViewerMouseController();
    vp.setMouseController(c);
    // Events are sourced from the inner image view, sized like the viewport so its centre is at
    // (256, 256).
    JComponent src = vp.getMedicalImageVc().getImageVc();
    src.setSize(512, 512);

    drag(c, src, LEFT | InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1, 60, 40);
    // A shift drag of 60 by 40 screen pixels pans 15 by 10: the 128-pixel image shown at 512 is
    // scaled 4 times, so 60 / 4 = 15 and 40 / 4 = 10.
    assertEquals(15.0, vp.getPanX(), 1e-6);
    assertEquals(10.0, vp.getPanY(), 1e-6);
    drag(c, src, LEFT | InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, 0, -100);
    // A ctrl drag 100 pixels up takes the zoom to 2.
    assertEquals(2.0, vp.getZoom(), 1e-6);
    drag(c, src, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2, 200, 100);
    // The middle drag of 200 right and 100 down leaves the window at -160 to 440, 600 wide around
    // level 140.
    assertEquals(-160.0, vp.getWinMin(), 1e-6);
    assertEquals(440.0, vp.getWinMax(), 1e-6);

    c.mouseWheelMoved(wheel(src, 1));
    // The first wheel step moves one frame.
    assertEquals(1, vp.getFrameIndex());
    c.mouseWheelMoved(wheel(src, 1));
    // The second step, close behind the first, moves 3 frames, from 1 to 4.
    assertEquals(4, vp.getFrameIndex());
    c.mouseWheelMoved(wheel(src, -1));
    c.mouseWheelMoved(wheel(src, -1));
    // Two quick steps back go 4 - 3 = 1 and then 1 - 3 = -2, which wraps to 8 of the 10 frames.
    assertEquals(8, vp.getFrameIndex());
  }

  /** On a port with no images, left paging drags and wheel steps leave it as it is. */
  @Test
  public void aPortWithoutFramesIsNotPaged() {
    XpImageViewport vp = new XpImageViewport();
    Default2DViewerMouseController c = new Default2DViewerMouseController();
    vp.setMouseController(c);
    // Plain left drags now page, so the drag below would change frames on a port that had any.
    c.setLeftMouseBinding(Default2DViewerMouseController.PAGING_INDEX);
    JComponent src = vp.getMedicalImageVc().getImageVc();
    int index = vp.getFrameIndex();
    drag(c, src, LEFT, MouseEvent.BUTTON1, 0, 20);
    c.mouseWheelMoved(wheel(src, 1));
    // With no frames, neither the drag nor the wheel step changes the index.
    assertEquals(index, vp.getFrameIndex());
  }

  static void drag(Default2DViewerMouseController c, JComponent src, int mask, int button, int dx, int dy) {
    // Press at the centre, drag by (dx, dy), then release with no buttons held; the same button id
    // is used throughout.
    c.mousePressed(new MouseEvent(src, MouseEvent.MOUSE_PRESSED, 0, mask, 256, 256, 1, false, button));
    c.mouseDragged(new MouseEvent(src, MouseEvent.MOUSE_DRAGGED, 0, mask, 256 + dx, 256 + dy, 1, false, button));
    c.mouseReleased(new MouseEvent(src, MouseEvent.MOUSE_RELEASED, 0, 0, 256 + dx, 256 + dy, 1, false, button));
  }

  static MouseWheelEvent wheel(JComponent src, int rotation) {
    // Three units per notch with the given rotation; stamping the current time makes back-to-back
    // calls close in time, which the paging test relies on for its 3-frame steps.
    return new MouseWheelEvent(src, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 256, 256, 0, false,
                               MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation);
  }

  /** The bindings are exact masks; only the plain left one is rebound, and the cursor follows. */
  @Test
  public void eachMaskHasItsControllerAndOnlyThePlainLeftIsRebound() {
    Default2DViewerMouseController c = new Default2DViewerMouseController();
    // Each exact mask has its own controller: shift-left pans, ctrl-left zooms, middle windows,
    // right goes to the menu controller and plain left selects.
    assertTrue(c.getMouseController(LEFT | InputEvent.SHIFT_DOWN_MASK) instanceof PanMouseController);
    assertTrue(c.getMouseController(LEFT | InputEvent.CTRL_DOWN_MASK) instanceof ZoomMouseController);
    assertTrue(c.getMouseController(InputEvent.BUTTON2_DOWN_MASK) instanceof WLMouseController);
    assertTrue(c.getMouseController(InputEvent.BUTTON3_DOWN_MASK) instanceof RightMenuMouseController);
    assertTrue(c.getMouseController(LEFT) instanceof com.ge.med.terra.jami.j3d.SelectMouseController);
    final List<String> changes = new ArrayList<String>();
    // Listens only to the left binding property and logs each change as old>new.
    c.addPropertyChangeListener(Default2DViewerMouseController.LEFT_MOUSE_BINDING_PROPERTY, new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { changes.add(e.getOldValue() + ">" + e.getNewValue()); }
    });
    c.setLeftMouseBinding(Default2DViewerMouseController.PAGING_INDEX);
    // Setting the same binding again fires no event, so the log holds just 0>1 and 1>4.
    c.setLeftMouseBinding(Default2DViewerMouseController.PAGING_INDEX);
    c.setLeftMouseBinding(Default2DViewerMouseController.WL_INDEX);
    assertEquals("[0>1, 1>4]", changes.toString());
    // Bound to WL_INDEX, plain left now uses the very controller of the middle button.
    assertSame(c.getMouseController(InputEvent.BUTTON2_DOWN_MASK), c.getMouseController(LEFT));
    // Shift-left still pans, since only the plain left mask was rebound.
    assertTrue(c.getMouseController(LEFT | InputEvent.SHIFT_DOWN_MASK) instanceof PanMouseController);

    JPanel p = new JPanel();
    Cursor before = p.getCursor();
    // A ctrl-left press shows the zoom cursor on the event's source, and the release puts the
    // earlier cursor back.
    c.mousePressed(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, LEFT | InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
    assertSame(CustomCursor.ZOOM_CURSOR, p.getCursor());
    c.mouseReleased(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
    assertSame(before, p.getCursor());
  }
}
