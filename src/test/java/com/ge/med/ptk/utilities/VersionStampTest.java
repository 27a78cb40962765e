/*
 * Runs VersionStamp's main in a separate JVM with this test's class path, and checks what it
 * prints for the given arguments.
 */
package com.ge.med.ptk.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class VersionStampTest {
    /**
     * Builds the command java -cp <class path> VersionStamp args, reads the output until end of
     * stream, requires exit code 0, and returns the trimmed text.
     */
    private static String run(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = VersionStamp.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        // Standard error is merged into standard output, so the single read loop drains everything
        // and the child cannot block on a full error pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        for (int c; (c = in.read()) >= 0; ) out.write(c);
        assertEquals(0, p.waitFor());
        return out.toString().trim();
    }

    @Test
    public void versionFlagPrintsTheStampAndOtherArgumentsDoNot() throws Exception {
        // -v need not come first: with x before it, the stamp is still printed.
        assertTrue(run("x", "-v").startsWith("@(#)ptk2 2.8"));
        assertEquals("", run("-x"));
    }
}
