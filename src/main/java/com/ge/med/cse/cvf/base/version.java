/*
 * Prints the CoreViewer version, read from the CV_Version entry of version.properties, a resource
 * in this class's package; an I/O error while reading is printed instead.
 */
package com.ge.med.cse.cvf.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class version
{
    public static void main (String[] args)
    {
        Properties prop = new Properties();
        try
        {
            try (InputStream in = version.class.getResourceAsStream("version.properties"))
            {
                prop.load(in);
            }
            
            System.out.println ("CoreViewer version =" + prop.getProperty("CV_Version"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
