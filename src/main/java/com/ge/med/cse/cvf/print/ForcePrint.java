/*
 * Wraps a localized text value as a print job and request attribute whose category is this class
 * itself, so services can look it up by class.
 */
package com.ge.med.cse.cvf.print;

import java.util.Locale;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;

public class ForcePrint extends TextSyntax
        implements PrintJobAttribute, PrintRequestAttribute {


  public ForcePrint(String  info,  Locale locale ) {
  super(info, locale);
  }

  /**
   * A DndPrint holding the same text and locale is never equal.
   */
  public boolean equals(Object object) {

      return (super.equals(object) && object instanceof ForcePrint);
  }


    public final String getName() {

        return "ForcePrint";
    }

    public Class getCategory() {

              return ForcePrint.class;
    }


}
