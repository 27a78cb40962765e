package com.ge.med.terra.tap.dm.network;

import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Local DICOM SCP: listens on a port and answers, for its AE title, the
 * commands of the ScpServices it was given. Each connection is handled by a
 * DefaultSocketHandler on a thread of its own.
 */
public class scp {

    /**
     * Folder the received objects are written to.
     */
    public static String cstoreDir = Tap.getProperty("tap.dm.scp.cstoreDir", System.getProperty("java.io.tmpdir"));

    /**
     * UID constants of the SOP classes of all services.
     */
    int[] sops;

    /**
     * Transfer syntaxes accepted, in the order preferred.
     */
    int[] allowedTS = { 8194, 8193, 8195 };

    boolean debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");

    int maxPduSize = Integer.parseInt(Tap.getProperty("tap.dm.scp.maxPduSize", "16384"));

    private Hashtable<Integer, ScpService> services = new Hashtable<Integer, ScpService>();

    private ServerSocket ss;

    /**
     * Starts listening.
     *
     * @param title     the AE title answered
     * @param port      the port listened on
     * @param services  the services, each initialised with props
     */
    public scp(final String title, int port, ScpService[] services, Properties props) throws IOException {
        Vector<Integer> v = new Vector<Integer>();
        for (int i = 0; i < services.length; i++) {
            services[i].init(this, props);
            int[] c = services[i].getSupportedCommands();
            for (int j = 0; j < c.length; j++)
                this.services.put(new Integer(c[j]), services[i]);
            int[] s = services[i].getSupportedSOPClass();
            for (int j = 0; j < s.length; j++)
                v.add(new Integer(s[j]));
        }
        sops = new int[v.size()];
        for (int i = 0; i < sops.length; i++)
            sops[i] = v.get(i).intValue();

        ss = new ServerSocket(port);
        Thread t = new Thread() {
            public void run() {
                while (!ss.isClosed()) {
                    try {
                        Socket s = ss.accept();
                        ScpSocketHandler h = new DefaultSocketHandler();
                        h.init(title, s, scp.this);
                        h.start();
                    } catch (IOException e) {
                        if (!ss.isClosed())
                            Tap.log.warning("SCP " + title + " failed to accept a connection: " + e);
                    }
                }
            }
        };
        t.setDaemon(true);
        t.setName("scp " + title + " on port " + port);
        t.start();
    }

    /**
     * Returns the service of a command field, or null.
     */
    public ScpService getService(int command) {
        return services.get(new Integer(command));
    }

    /**
     * Stops listening; associations in progress go on.
     */
    public void stop() throws IOException {
        ss.close();
    }
}
