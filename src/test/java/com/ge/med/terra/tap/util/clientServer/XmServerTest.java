/*
 * Starts XmServer in a child JVM on a free port, waits for the start message on its merged output,
 * and opens a client XmSession to it. Over that one session it checks, in order, that an XmProxy
 * port mapping carries a whole HTTP response and that closing the near end of a mapped connection
 * ends the far end. It then checks that a DicomTransfer copies a three-frame file byte for byte
 * and reports a missing source file by name. The finally block stops the web server and kills the
 * child whether the checks pass or fail.
 */
package com.ge.med.terra.tap.util.clientServer;

import static org.junit.Assert.*;

import com.garberex.dicom.network.Peers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * XmServer main serving sessions: XmProxy maps a port through one, and a
 * DicomTransfer copies a multi-frame file over one.
 */
public class XmServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void proxyAndTransferThroughXmServer() throws Exception {
        int port = Peers.freePort();
        // The class path is the location XmServer was loaded from, so the child runs the same
        // compiled classes as the test.
        String cp = new File(XmServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Merging stderr into stdout gives one stream to read and keeps an unread error stream
        // from filling up and blocking the child.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dtap.server.port=" + port,
            "-Dtap.server.startmsg=READY", "-cp", cp, XmServer.class.getName()).redirectErrorStream(true).start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // some 18 kB: more than the proxy's four buffers of 1000 bytes
        final StringBuffer page = new StringBuffer();
        // The page is exactly 18890 bytes: 10 lines of 7 bytes, 90 of 8, 900 of 9 and 1000 of 10.
        for (int i = 0; i < 2000; i++)
            page.append("line ").append(i).append('\n');
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                byte[] b = page.toString().getBytes(StandardCharsets.US_ASCII);
                // The length is known up front, so the response is sent with a fixed
                // Content-Length.
                ex.sendResponseHeaders(200, b.length);
                OutputStream os = ex.getResponseBody();
                os.write(b);
                os.close();
            }
        });
        http.start();
        try {
            BufferedReader log = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // A null line means the child ended before printing READY, and the assertion reports
            // that instead of looping forever.
            for (String line = log.readLine(); !"READY".equals(line); line = log.readLine())
                assertNotNull("XmServer ended", line);

            XmSession ses = XmSession.factory("127.0.0.1:" + port);
            assertTrue(ses.isClient());
            assertTrue(ses.getId() > 0);
            // The factory hands back the same session for the same address.
            assertSame(ses, XmSession.factory("127.0.0.1:" + port));

            // a local port mapped to the web server on the far side of the session
            int local = Peers.freePort();
            new XmProxy(ses).mapPort(local, http.getAddress().getPort());
            String read = null;
            // The mapped port may not be listening yet, so connecting is retried up to 50 times,
            // 100 ms apart; only ConnectException is retried.
            for (int i = 0; read == null && i < 50; i++) {
                try {
                    java.net.URLConnection c = new URL("http://127.0.0.1:" + local + "/x").openConnection();
                    // The read timeout makes a stalled proxy fail the test instead of hanging it.
                    c.setReadTimeout(20000);
                    read = new String(c.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            assertEquals(page.toString(), read);

            // a proxied connection that the local side ends is ended on the far side too
            ServerSocket far = new ServerSocket(0);
            int local2 = Peers.freePort();
            new XmProxy(ses).mapPort(local2, far.getLocalPort());
            Socket near = null;
            for (int i = 0; near == null && i < 50; i++) {
                try {
                    near = new Socket("127.0.0.1", local2);
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            // The timeouts on accept and read make a connection that never arrives, or a close
            // that never reaches the far end, fail with SocketTimeoutException.
            far.setSoTimeout(10000);
            Socket farEnd = far.accept();
            near.close();
            farEnd.setSoTimeout(10000);
            // A read of -1 is end of stream, proving the near side's close reached the far socket.
            assertEquals(-1, farEnd.getInputStream().read());
            far.close();

            // a file of three frames: the header, then the frames, the one asked for first
            StringBuffer dump = new StringBuffer("(0008,0016) UI =SecondaryCaptureImageStorage\n(0008,0018) UI [1.2.3.4.5]\n"
                + "(0028,0002) US 1\n(0028,0004) CS [MONOCHROME2]\n(0028,0008) IS [3]\n(0028,0010) US 20\n(0028,0011) US 20\n"
                + "(0028,0100) US 16\n(0028,0101) US 16\n(0028,0102) US 15\n(0028,0103) US 0\n(7fe0,0010) OW ");
            // 1200 16-bit words are exactly three frames of 20 x 20 pixels, written as hex values
            // separated by backslashes.
            for (int i = 0; i < 1200; i++)
                dump.append(i == 0 ? "" : "\\").append(Integer.toHexString(i));
            File txt = tmp.newFile("mf.txt");
            Files.write(txt.toPath(), dump.append('\n').toString().getBytes(StandardCharsets.US_ASCII));
            File remote = new File(tmp.getRoot(), "mf.dcm");
            Peers.run(true, "dump2dcm", "+l", "20000", txt.getPath(), remote.getPath());
            File local1 = new File(tmp.getRoot(), "copy.dcm");
            DicomTransfer dt = new DicomTransfer();
            dt.installInto(ses);
            int id = dt.requestTransfer(remote.getPath(), local1.getPath());
            // The waits below come in the order 3, 2, 1, following the priority given to 3, each
            // limited to 10000; afterwards the copy must equal the source byte for byte.
            dt.topPriority(id, 3);
            dt.waitForFrame(id, 0L, 0);
            dt.waitForFrame(id, 10000, 3);
            dt.waitForFrame(id, 10000, 2);
            dt.waitForFrame(id, 10000, 1);
            assertArrayEquals(Files.readAllBytes(remote.toPath()), Files.readAllBytes(local1.toPath()));
            // When the source file does not exist, the wait throws a RuntimeException whose
            // message names the file.
            int missing = dt.requestTransfer(new File(tmp.getRoot(), "none.dcm").getPath(), local1.getPath() + "2");
            try {
                dt.waitForFrame(missing, 10000, 0);
                fail("no failure");
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("none.dcm"));
            }
        } finally {
            http.stop(0);
            // Destroying the child keeps the server from outliving the test and holding its port.
            server.destroy();
        }
    }
}
