package com.ge.med.terra.tap.util.dicom;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A DICOM toolkit object read as a stream: the object written as a DICOM file (preamble, "DICM",
 * the file meta information, completed where it lacks any, and the data set), as a session's
 * install or the film composer takes a screen save. The object is written when the stream is
 * made, so later changes to it are not seen.
 */
public class WrapperStream extends ByteArrayInputStream
{
    public WrapperStream(DicomObject dicomObject) throws IOException, DicomException
    {
        super(encode(dicomObject));
    }

    private static byte[] encode(DicomObject dicomObject) throws IOException, DicomException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        dicomObject.write(bos, true);
        return bos.toByteArray();
    }
}
