package com.ge.med.cse.cvf.print;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintServiceAttribute;

/**
 * Print service attribute telling whether the printer (film composer) is alive.
 *
 * @see         javax.print.PrintService#getAttribute
 * @see         javax.print.PrintService#getAttributes()
 */
public class PrinterStatus implements PrintServiceAttribute {
  /**
   * Fixed at construction; reporting a status change needs a new attribute instance.
   */
  boolean flmAlive;

  public PrinterStatus(boolean isAlive) {
    this.flmAlive = isAlive;
  }


 /**
  * Returns the category of this service attribute.
  * @return PrinterStatus.class
  */
  public Class<? extends Attribute> getCategory() {
    // The class itself is the category, so a service attribute set holds at most one status.
    return PrinterStatus.class;
  }


  /**
  * Returns the name of this service attribute.
  * @return <code>"printerStatus"</code>
  */

  public String getName() {
    return "printerStatus";
  }

 /**
  * Returns the value of this service attribute.
  * @return <code>true</code> if printer is alive(filmcomposer)
  *         <code>false</code> if printer is gone(filmcomposer)
  */
  public boolean getValue() {
      return flmAlive;
  }

}
