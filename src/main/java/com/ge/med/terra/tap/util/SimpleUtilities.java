package com.ge.med.terra.tap.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/** File, process and data helpers of the TAP. */
public class SimpleUtilities extends SimpleUtilitiesBase
{
    private static Vector debugInfoNotify = new Vector();

    /** Copies the stream to a new file at path; the stream is left open. */
    public static void copyFile(InputStream is, String path) throws IOException
    {
        OutputStream os = new FileOutputStream(path);
        try
        {
            byte[] b = new byte[65536];
            for (int n; (n = is.read(b)) > 0; )
                os.write(b, 0, n);
        }
        finally
        { os.close(); }
    }

    public static void copyFile(String from, String to) throws IOException
    {
        InputStream is = new FileInputStream(from);
        try
        { copyFile(is, to); }
        finally
        { is.close(); }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFilesRecursively(File f)
    {
        File[] list = f.listFiles();
        for (int i = 0; list != null && i < list.length; i++)
            deleteFilesRecursively(list[i]);
        f.delete();
    }

    public static int getProcessID()
    { return (int) ProcessHandle.current().pid(); }

    /** The folder for temporary files (java.io.tmpdir). */
    public static String getTempDir()
    { return System.getProperty("java.io.tmpdir"); }

    /** The bytes of 16-bit samples, high byte first when bigEndian. */
    public static byte[] shortToByte(short[] s, boolean bigEndian)
    {
        byte[] b = new byte[s.length * 2];
        for (int i = 0; i < s.length; i++)
        {
            byte hi = (byte) (s[i] >> 8), lo = (byte) s[i];
            b[2 * i] = bigEndian ? hi : lo;
            b[2 * i + 1] = bigEndian ? lo : hi;
        }
        return b;
    }

    /** Registers code that prints a class's debug information; it runs when the JVM exits. */
    public static void addDebugInfoNotify(Runnable r)
    {
        if (debugInfoNotify.isEmpty())
            Runtime.getRuntime().addShutdownHook(new Thread()
                {
                    public void run()
                    {
                        for (int i = 0; i < debugInfoNotify.size(); i++)
                            ((Runnable) debugInfoNotify.get(i)).run();
                    }
                });
        debugInfoNotify.add(r);
    }
}
