package com.ge.med.terra.tap.dm.peer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Data kept beside a DM object (an icon, ...), with a converter between stream and object. */
public interface DMAuxObject
{
    public String getType();
    public Properties getProperties();
    public Object getObject();
    public InputStream getInputStream();
    public String getFileName();
    public void putFile(String path);
    public Class getConverterClass();

    /** Turns the stored stream into the object and back. */
    public interface Converter
    {
        public Object getObjectFromStream(InputStream stream);
        public InputStream getStreamFromObject(Object obj);
        public void writeFileFromObject(Object obj, String path) throws IOException;
        public void writeFileFromStream(InputStream stream, String path) throws IOException;
    }
}
