/*
 * Builds a small secondary-capture object with the DICOM toolkit, reads it as bytes through
 * WrapperStream, and parses the result with DicomComposite. The checks show that the stream is a
 * Part 10 file. The DICM prefix follows the 128-byte preamble, and the meta header's (0002,0002)
 * and (0002,0003) carry the values of (0008,0016) and (0008,0018).
 */
package com.ge.med.terra.tap.util.dicom;

import static org.junit.Assert.*;

import com.garberex.dicom.DicomObject;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** A screen save built on the DICOM toolkit, handed on as a stream that TAP reads as a file. */
public class WrapperStreamTest
{
    @Test
    public void objectReadsBackAsADicomFileWithItsMetaInformationCompleted() throws Exception
    {
        DicomObject sc = new DicomObject();
        sc.set_ge(0x0008, 0x0016, "1.2.840.10008.5.1.4.1.1.7");
        sc.set_ge(0x0008, 0x0018, "1.2.826.0.1.3680043.2.1125.1");
        sc.set_ge(0x0010, 0x0010, "PHANTOM^PATIENT1");
        sc.set_ge(0x0028, 0x0002, Integer.valueOf(3));
        sc.set_ge(0x0028, 0x0010, Integer.valueOf(2));
        sc.set_ge(0x0028, 0x0011, Integer.valueOf(2));
        sc.set_ge(0x0028, 0x0100, Integer.valueOf(8));
        // Two rows of two pixels with three 8-bit samples each make exactly these 12 bytes.
        byte[] pixels = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
        sc.set_ge(0x7FE0, 0x0010, pixels);

        byte[] file = new WrapperStream(sc).readAllBytes();
        // Bytes 128 to 131, just after the preamble, must spell DICM.
        assertEquals("DICM", new String(file, 128, 4, "ISO-8859-1"));

        DicomComposite read = new DicomComposite();
        read.read(new ByteArrayInputStream(file));
        // The media storage SOP class and instance UIDs in the meta header match the object's own
        // SOP class and instance UIDs.
        assertEquals("1.2.840.10008.5.1.4.1.1.7", read.getValue(0x0002, 0x0002));
        assertEquals("1.2.826.0.1.3680043.2.1125.1", read.getValue(0x0002, 0x0003));
        assertEquals("PHANTOM^PATIENT1", read.getValue(0x0010, 0x0010));
        assertEquals(Integer.valueOf(2), read.getValue(0x0028, 0x0010));
        // 8 bits allocated: the parser gives the pixel data back as bytes
        assertArrayEquals(pixels, (byte[]) read.getValue(0x7FE0, 0x0010));
    }
}
