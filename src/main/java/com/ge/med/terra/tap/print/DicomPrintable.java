package com.ge.med.terra.tap.print;

/**
 * A printable image that tells the exam/series/image it shows (getESIString) and the file it
 * came from (getOriginalImagePath). It is idc's DicomPrintable under TAP's name, so a printer
 * job that asks for either sees the image's text and file.
 */
public interface DicomPrintable extends com.ge.med.idc.DicomPrintable
{
}
