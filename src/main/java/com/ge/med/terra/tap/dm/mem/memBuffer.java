package com.ge.med.terra.tap.dm.mem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The bytes of one composite; what is written to its output stream replaces them on close. */
public class memBuffer
{
    private byte[] data;

    public memBuffer(byte[] data)
    { this.data = data; }

    public InputStream getInputStream()
    { return new ByteArrayInputStream(data); }

    public OutputStream getOutputStream()
    {
        return new ByteArrayOutputStream()
            {
                public void close()
                { data = toByteArray(); }
            };
    }
}
