/*
 * Text-valued print request and job attribute; its presence alone makes IOSPrinterJob report
 * 1024x1024 images instead of 512x512, and its text is not read there.
 */
package com.ge.med.cse.cvf.print;

import java.util.Locale;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;

public class MIDPrint extends TextSyntax implements PrintJobAttribute, PrintRequestAttribute {

    public MIDPrint(String info, Locale locale) {
        super(info, locale);

    }

    /**
     * Equal only to another MIDPrint with equal text and locale.
     */
    @Override
    public boolean equals(Object object) {
        return super.equals(object)
                && (object instanceof MIDPrint);
    }

    @Override
    public final String getName() {
        return "MIDPrint";
    }

    @Override
    public Class getCategory() {
        return MIDPrint.class;
    }

}
