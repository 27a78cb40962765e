package com.ge.med.terra.tap.dm.selection;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.dm.DMSession;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Assume;

/**
 * Runs a main in a new JVM inside a network namespace of its own, whose only interface is
 * loopback with the multicast range routed to it, so that the multicast groups the code joins
 * and sends to stay on this machine. Needs unshare and ip, as root; where no namespace can be
 * made the test is skipped.
 */
public class Loopback
{
    /** Returns what the main printed; its error output is shown when it fails. */
    public static String run(File dir, Map<String, String> env, Class main, String... args) throws Exception
    {
        boolean namespace;
        try
        { namespace = new ProcessBuilder("unshare", "-n", "ip", "link", "set", "lo", "up").start().waitFor() == 0; }
        catch (java.io.IOException ex)
        { namespace = false; }
        Assume.assumeTrue("no network namespace here", namespace);
        String cp = new File(DMSession.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
            + File.pathSeparator + new File(main.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<String> cmd = new ArrayList<String>(Arrays.asList("unshare", "-n", "sh", "-c",
            "ip link set lo up && ip route add 224.0.0.0/4 dev lo && exec \"$0\" \"$@\"",
            System.getProperty("java.home") + "/bin/java", "-cp", cp, main.getName()));
        cmd.addAll(Arrays.asList(args));
        File err = new File(dir, "stderr.txt");
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectError(err);
        pb.environment().putAll(env);
        Process p = pb.start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        assertEquals(out + Files.readString(err.toPath()), 0, rc);
        return out;
    }
}
