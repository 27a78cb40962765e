package com.ge.med.cse.cvf.print;

import java.util.Locale;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;

/**
 * This print attribute signifies the series print request,
 * Client Must add it to the printrequest attribute set(HashPrintRequestAttributeSet)
 */
public class SeriesPrint extends TextSyntax implements PrintJobAttribute, PrintRequestAttribute {

    /**
     * IOSPrinterJob checks only whether this attribute is present; its text and locale are
     * ignored. A request without it turns series mode off.
     */
    public SeriesPrint(String info, Locale locale) {
        super(info, locale);

    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object)
                && (object instanceof SeriesPrint);
    }

    @Override
    public final String getName() {
        return "SeriesPrint";
    }

    @Override
    public Class getCategory() {
        return SeriesPrint.class;
    }

}
