package com.ge.med.terra.xpv.util;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * Turns a colour written in a properties file into a Color.
 */
public class XpColorConverter
{
  private XpColorConverter() {}

  /**
   * Accepts a name of the java.awt.Color constants in either case ("white", "lightGray",
   * "LIGHT_GRAY"), three numbers "r,g,b" from 0 to 255, or a number in the form Color.decode
   * reads ("#ffff00", "0xffff00"). Returns null for anything else.
   */
  public static Color getColor(String str)
  {
    if (str == null) {
      return null;
    }
    str = str.trim();
    StringTokenizer st = new StringTokenizer(str, ", ");
    try {
      if (st.countTokens() == 3) {
        return new Color(Integer.parseInt(st.nextToken()),
                         Integer.parseInt(st.nextToken()),
                         Integer.parseInt(st.nextToken()));
      }
      Field[] fields = Color.class.getFields();
      for (int i = 0; i < fields.length; i++) {
        if (fields[i].getType() == Color.class && fields[i].getName().equalsIgnoreCase(str)) {
          return (Color)fields[i].get(null);
        }
      }
      return Color.decode(str);
    } catch (Exception ex) {
      return null;
    }
  }
}
