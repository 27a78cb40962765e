package com.ge.med.terra.xpv.mouseController;

import java.awt.Cursor;

/**
 * <p>The cursors shown while a mouse mode is at work. They are the platform's own cursors, so
 * they exist on every display and without one.</p>
 */
public class CustomCursor {

  public static final Cursor PAGE_CURSOR = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
  public static final Cursor PAN_CURSOR = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
  public static final Cursor ZOOM_CURSOR = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
  public static final Cursor WL_CURSOR = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
  public static final Cursor ROTATION_3D_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

  private CustomCursor(){
  }
}
