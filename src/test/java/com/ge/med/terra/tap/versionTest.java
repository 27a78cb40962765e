/*
 * Runs version.main with System.out redirected into a buffer and checks that the printed text
 * holds the TAP version, build date and toolkit version lines. The finally block puts the original
 * stream back even if main throws.
 */
package com.ge.med.terra.tap;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class versionTest {

    @Test
    public void printsTapAndToolkitVersions() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer, so all output is there when it is read.
        System.setOut(new PrintStream(out, true));
        try {
            version.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String text = out.toString();
        assertTrue(text, text.contains("Version : TAP_1.0"));
        assertTrue(text, text.contains("Build Date : 20260801"));
        assertTrue(text, text.contains("JDT Version : 2.50 (build 31)"));
    }
}
