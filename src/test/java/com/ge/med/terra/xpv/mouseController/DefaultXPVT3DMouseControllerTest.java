/*
 * Builds a phantom volume in a temporary folder, shows it in a 256 by 256 T3DViewport driven by a
 * DefaultXPVT3DMouseController, and checks what left-button drags do to the camera. The drag
 * helper sends a press, a drag and a release in that order, always starting at the viewport centre
 * (128, 128), so each drag's offset is its target point minus the centre. The component is shut
 * down in a finally block, so a failed assertion does not leave the renderer running.
 */
package com.ge.med.terra.xpv.mouseController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.dicom.ImageCreator;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultXPVT3DMouseControllerTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The phantom volume as the program shows it: the left button rotates, in mode 3 it zooms. */
  @Test
  public void theLeftButtonRotatesTheVolumeAndZoomsInModeThree() throws Exception {
    ImageCreator.main(new String[] { tmp.getRoot().getPath(), "1", "1", "1", "32" });
    DMSession s = new DMSession("file", tmp.getRoot().getPath(), null);
    T3DViewport vp = new T3DViewport();
    DefaultXPVT3DMouseController mc = new DefaultXPVT3DMouseController();
    vp.setMouseController(mc);
    vp.setSize(256, 256);
    vp.doLayout();
    vp.setVolume(DMVolume.buildVolume("DMObjectVolume", new Object[] { s.getRelated("series")[0] }));
    T3DComponent tc = vp.getT3DComponent();
    try {
      // The contents are rendered before the camera is read, so the look and eye points kept below
      // are the ones after the first render.
      tc.forceRenderContents();
      assertEquals(5, mc.getLeftMouseButtonMode());
      double[] look = vp.getLookPoint(null);
      double[] eye = vp.getEyePoint(null);
      // A 64-pixel downward drag in the default mode must turn the eye about a fixed look point:
      // the look point stays put and the eye keeps its distance to it, yet it moves by more than
      // one unit.
      drag(mc, tc, 128, 192);
      assertArrayEquals(look, vp.getLookPoint(null), 1e-9);
      double[] eye2 = vp.getEyePoint(null);
      assertEquals(JnVector3d.distance(eye, look), JnVector3d.distance(eye2, look), 1e-9);
      assertTrue(JnVector3d.distance(eye, eye2) > 1);

      mc.setLeftMouseButtonMode(3);
      double height = vp.getViewHeight();
      drag(mc, tc, 128, 256);
      tc.forceRenderContents();
      // The drag from 128 to 256 covers 128 pixels, half of the 256-pixel height, and the view
      // height must grow by a factor of e, while the eye stays where the rotation left it.
      assertEquals(height * Math.E, vp.getViewHeight(), 1e-6);
      assertArrayEquals(eye2, vp.getEyePoint(null), 1e-9);
    } finally {
      tc.shutdown();
    }
  }

  static void drag(DefaultXPVT3DMouseController mc, T3DComponent tc, int x, int y) {
    // The press and the drag carry BUTTON1_DOWN_MASK, so the controller sees the left button held,
    // and the release carries no modifiers.
    mc.mousePressed(new MouseEvent(tc, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 128, 128, 1, false, 1));
    mc.mouseDragged(new MouseEvent(tc, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, 1));
    mc.mouseReleased(new MouseEvent(tc, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, 1));
  }
}
