package com.ge.med.terra.tap.dmui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Small helpers of the DM user interface.
 */
public class DmuUtils
{
  private DmuUtils()
  {
  }

  /**
   * The icon of the button that chooses the columns of a table: three columns under a header
   * row, 10 x 10 pixels.
   */
  public static Icon createTableColumnControlIcon()
  {
    BufferedImage img = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.DARK_GRAY);
    g.fillRect(0, 0, 10, 3);
    g.drawRect(0, 0, 9, 9);
    g.drawLine(3, 3, 3, 9);
    g.drawLine(6, 3, 6, 9);
    g.dispose();
    return new ImageIcon(img);
  }
}
