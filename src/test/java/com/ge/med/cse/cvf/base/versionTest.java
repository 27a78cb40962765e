/*
 * Checks that version.main prints the CV_Version value of the version.properties resource found
 * beside the version class, by capturing what it writes to System.out.
 */
package com.ge.med.cse.cvf.base;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

public class versionTest {
    @Test
    public void printsTheVersionOfItsResource() throws Exception {
        Properties p = new Properties();
        p.load(version.class.getResourceAsStream("version.properties"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so the printed line can be compared, and the finally
        // puts the old stream back even if main throws.
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            version.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // trim drops surrounding whitespace such as a line ending, and the expected text has no
        // space after the equals sign.
        assertEquals("CoreViewer version =" + p.getProperty("CV_Version"), out.toString().trim());
    }
}
