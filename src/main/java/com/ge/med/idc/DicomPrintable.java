package com.ge.med.idc;

import java.awt.print.Printable;

/**
 * A printable image that also tells the exam/series/image it shows and the file it came from.
 */
public interface DicomPrintable extends Printable
{
    public String getESIString();

    public String getOriginalImagePath();
}
