/*
 * Checks how LeftMouseButtonController and ConfigurableMouseController route mouse presses to the
 * controllers installed for each mode. Each Recorder appends its name to the shared list got when
 * a press reaches it, so the list's order is the order in which presses reached installed
 * controllers. The first test drives the controller directly with synthetic presses on a JPanel
 * target. The second needs a visible frame, because the right-button press opens a Swing popup of
 * modes, which it then reads through popup_.
 */
package com.ge.med.terra.xpv.mouseController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

/** The mode rules of the left/middle button controllers and the right-button mode menu. */
public class LeftMouseButtonControllerTest {
  /**
   * JUnit 4 makes a new test instance for each test method, so each test starts with an empty
   * list.
   */
  final List<String> got = new ArrayList<String>();

  /**
   * A controller whose only effect is to record, by name, that a press reached it.
   */
  class Recorder extends Xp2DViewerMouseController {
    final String name;
    Recorder(String name) { this.name = name; }
    public void mousePressed(MouseEvent e) { got.add(name); }
  }

  /**
   * Builds a single press at (5, 5) with the given modifier mask and button number; callers pass a
   * mask that matches the button.
   */
  static MouseEvent press(JPanel p, int mask, int button) {
    return new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, mask, 5, 5, 1, false, button);
  }

  @Test
  public void aModeBindsItsControllerToTheLeftButtonTheMiddleApart() {
    LeftMouseButtonController c = new LeftMouseButtonController();
    final int[] changes = new int[1];
    c.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) { changes[0]++; }
    });
    c.installController(new Recorder("pan"), 2);
    c.installController(new Recorder("zoom"), 3);
    // Mode -1 is left out of getSupportedModes, which lists only 2 and 3.
    c.installController(new Recorder("never"), -1);
    assertArrayEquals(new int[] { 2, 3 }, c.getSupportedModes());
    JPanel p = new JPanel();
    c.setTarget(p);
    c.setLeftMouseButtonMode(2);
    c.setMiddleButtonMode(3);
    c.mousePressed(press(p, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
    c.mousePressed(press(p, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2));
    // shift+left is bound to nothing
    c.mousePressed(press(p, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, MouseEvent.BUTTON1));
    // Only the plain left press and the plain middle press reached a controller: pan through left
    // mode 2 and zoom through middle mode 3.
    assertEquals("[pan, zoom]", got.toString());
    // a mode with no controller is taken, the left button keeps its controller
    c.setLeftMouseButtonMode(1);
    // The left mode is set to 1 twice; the change count checked below is 3 over the whole test.
    c.setLeftMouseButtonMode(1);
    assertEquals(1, c.getLeftMouseButtonMode());
    c.mousePressed(press(p, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
    assertEquals("[pan, zoom, pan]", got.toString());
    assertEquals(3, changes[0]);
  }

  /** Needs a display: the right button opens the menu of modes, an item picks the left mode. */
  @Test
  public void theRightButtonMenuOffersTheModesAndPicksOne() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    final ConfigurableMouseController c = new ConfigurableMouseController();
    c.installController(new Recorder("pan"), 2);
    c.installController(new Recorder("zoom"), 3);
    c.setLeftMouseButtonMode(2);
    final JFrame f = new JFrame();
    final JPanel p = new JPanel();
    f.setContentPane(p);
    f.setSize(200, 200);
    // The frame is shown and the right-button press is sent on the event dispatch thread, because
    // the press opens a popup over the visible panel.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        f.setVisible(true);
        c.setTarget(p);
        c.mousePressed(press(p, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3));
      }
    });
    try {
      // The checks below expect two items, the first labelled Pan and selected as the current left
      // mode 2, and the second for zoom.
      JRadioButtonMenuItem pan = (JRadioButtonMenuItem) c.popup_.getComponent(0);
      JRadioButtonMenuItem zoom = (JRadioButtonMenuItem) c.popup_.getComponent(1);
      assertEquals("Pan", pan.getText());
      assertEquals(true, pan.isSelected());
      // Clicking the zoom item sets the left button to mode 3, so the next left press reaches the
      // zoom recorder alone.
      zoom.doClick();
      assertEquals(3, c.getLeftMouseButtonMode());
      c.mousePressed(press(p, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
      assertEquals("[zoom]", got.toString());
      assertEquals(2, c.popup_.getComponentCount());
    } finally {
      // Disposing in finally releases the native window even when an assertion fails.
      f.dispose();
    }
  }
}
