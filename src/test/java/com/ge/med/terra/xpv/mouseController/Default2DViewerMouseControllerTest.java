package com.ge.med.terra.xpv.mouseController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class Default2DViewerMouseControllerTest {
  static final int LEFT = InputEvent.BUTTON1_DOWN_MASK;

  /** The bindings are exact masks; only the plain left one is rebound, and the cursor follows. */
  @Test
  public void eachMaskHasItsControllerAndOnlyThePlainLeftIsRebound() {
    Default2DViewerMouseController c = new Default2DViewerMouseController();
    assertTrue(c.getMouseController(LEFT | InputEvent.SHIFT_DOWN_MASK) instanceof PanMouseController);
    assertTrue(c.getMouseController(LEFT | InputEvent.CTRL_DOWN_MASK) instanceof ZoomMouseController);
    assertTrue(c.getMouseController(InputEvent.BUTTON2_DOWN_MASK) instanceof WLMouseController);
    assertTrue(c.getMouseController(InputEvent.BUTTON3_DOWN_MASK) instanceof RightMenuMouseController);
    assertNull(c.getMouseController(LEFT));
    final List<String> changes = new ArrayList<String>();
    c.addPropertyChangeListener(Default2DViewerMouseController.LEFT_MOUSE_BINDING_PROPERTY, new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { changes.add(e.getOldValue() + ">" + e.getNewValue()); }
    });
    c.setLeftMouseBinding(Default2DViewerMouseController.PAGING_INDEX);
    c.setLeftMouseBinding(Default2DViewerMouseController.PAGING_INDEX);
    c.setLeftMouseBinding(Default2DViewerMouseController.WL_INDEX);
    assertEquals("[0>1, 1>4]", changes.toString());
    assertSame(c.getMouseController(InputEvent.BUTTON2_DOWN_MASK), c.getMouseController(LEFT));
    assertTrue(c.getMouseController(LEFT | InputEvent.SHIFT_DOWN_MASK) instanceof PanMouseController);

    JPanel p = new JPanel();
    Cursor before = p.getCursor();
    c.mousePressed(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, LEFT | InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
    assertSame(CustomCursor.ZOOM_CURSOR, p.getCursor());
    c.mouseReleased(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
    assertSame(before, p.getCursor());
  }
}
