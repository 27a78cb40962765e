package com.garberex.dicom.network;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Debian dcmtk peers for the network tests: a dcmqrscp PACS and a wlmscpfs
 * worklist server started on free loopback ports, and DICOM files written by
 * dump2dcm.
 */
public class Peers {

    public static int freePort() throws IOException {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /**
     * Starts a program, its output going to a log file beside dir, and waits
     * until it listens on the port.
     */
    public static Process start(File dir, int port, String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
            .redirectOutput(new File(dir.getParentFile(), dir.getName() + ".log")).start();
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                return p;
            } catch (IOException e) {
                if (!p.isAlive())
                    break;
                Thread.sleep(100);
            }
        }
        p.destroy();
        throw new IOException(cmd[0] + " did not listen on " + port);
    }

    /**
     * Runs a program to its end; returns its output.
     *
     * @param ok  Whether it is to succeed (exit code 0) or fail.
     */
    public static String run(boolean ok, String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        if ((p.waitFor() == 0) != ok)
            throw new IOException(cmd[0] + (ok ? " failed: " : " did not fail: ") + out);
        return out;
    }

    /**
     * Writes a DICOM file of a 2x2 CT image with dump2dcm; extra lines of
     * dump text are added to the data set.
     */
    public static File image(File dir, String patientName, String patientID, int study, int series, int image,
            String extra) throws Exception {
        String root = "1.2.826.0.1.3680043.2.1125." + Math.floorMod(patientID.hashCode(), 100000) + ".";
        String uid = root + study + "." + series + "." + image;
        String dump = "(0008,0016) UI =CTImageStorage\n"
            + "(0008,0018) UI [" + uid + "]\n"
            + "(0008,0020) DA [20240101]\n"
            + "(0008,0060) CS [CT]\n"
            + "(0010,0010) PN [" + patientName + "]\n"
            + "(0010,0020) LO [" + patientID + "]\n"
            + "(0020,000d) UI [" + root + study + "]\n"
            + "(0020,000e) UI [" + root + study + "." + series + "]\n"
            + "(0020,0010) SH [" + study + "]\n"
            + "(0020,0011) IS [" + series + "]\n"
            + "(0020,0013) IS [" + image + "]\n"
            + "(0028,0002) US 1\n"
            + "(0028,0004) CS [MONOCHROME2]\n"
            + "(0028,0010) US 2\n"
            + "(0028,0011) US 2\n"
            + "(0028,0100) US 16\n"
            + "(0028,0101) US 16\n"
            + "(0028,0102) US 15\n"
            + "(0028,0103) US 0\n"
            + extra
            + "(7fe0,0010) OW " + image + "\\2\\3\\4\n";
        File txt = new File(dir, uid + ".txt");
        Files.write(txt.toPath(), dump.getBytes(StandardCharsets.ISO_8859_1));
        File dcm = new File(dir, uid + ".dcm");
        run(true, "dump2dcm", txt.getPath(), dcm.getPath());
        txt.delete();
        return dcm;
    }

    /**
     * Starts dcmqrscp as the PACS of AE title ae on a port, storing into
     * dir; moves go to the AE titles, host and ports of the host table
     * entries ("NAME = (AE, host, port)"). The files given are stored into it
     * with storescu.
     */
    public static Process pacs(File dir, String ae, int port, String[] hosts, File... files) throws Exception {
        File db = new File(dir, "db");
        db.mkdirs();
        StringBuffer cfg = new StringBuffer("NetworkTCPPort = " + port + "\nMaxPDUSize = 16384\nMaxAssociations = 16\n"
            + "HostTable BEGIN\n");
        for (int i = 0; i < hosts.length; i++)
            cfg.append(hosts[i]).append('\n');
        cfg.append("HostTable END\nVendorTable BEGIN\nVendorTable END\nAETable BEGIN\n")
            .append(ae).append(' ').append(db.getPath()).append(" RW (200, 1024mb) ANY\nAETable END\n");
        File cfgFile = new File(dir, "dcmqrscp.cfg");
        Files.write(cfgFile.toPath(), cfg.toString().getBytes(StandardCharsets.ISO_8859_1));
        Process p = start(dir, port, "dcmqrscp", "-c", cfgFile.getPath(), String.valueOf(port));
        for (int i = 0; i < files.length; i++)
            run(true, "storescu", "-aec", ae, "127.0.0.1", String.valueOf(port), files[i].getPath());
        return p;
    }

    /**
     * Starts wlmscpfs on a port with a worklist of AE title ae in dir: one
     * file a scheduled procedure step, written by dump2dcm from the dump text
     * given.
     */
    public static Process worklist(File dir, String ae, int port, String... dumps) throws Exception {
        File wl = new File(dir, ae);
        wl.mkdirs();
        new File(wl, "lockfile").createNewFile();
        for (int i = 0; i < dumps.length; i++) {
            File txt = new File(dir, i + ".txt");
            Files.write(txt.toPath(), dumps[i].getBytes(StandardCharsets.ISO_8859_1));
            run(true, "dump2dcm", "-g", txt.getPath(), new File(wl, i + ".wl").getPath());
        }
        return start(dir, port, "wlmscpfs", "-dfp", dir.getPath(), String.valueOf(port));
    }
}
