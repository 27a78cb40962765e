package com.garberex.dicom.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garberex.dicom.DicomObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The upper layer and DIMSE messages against dcmtk: as requestor of dcmqrscp,
 * and as acceptor of echoscu and storescu.
 */
public class AssociationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Socket socket;

    private Association open(int port, String called, int maxPdu, int model) throws Exception {
        socket = new Socket("127.0.0.1", port);
        Association as = new Association(socket.getInputStream(), socket.getOutputStream());
        Request rq = new Request();
        rq.setCalledTitle(called);
        rq.setCallingTitle("JSCU");
        rq.setMaxPduSize(maxPdu);
        rq.addPresentationContext(4097, new int[] { 8193 });
        rq.addPresentationContext(model, new int[] { 8195, 8194 });
        as.sendAssociateRequest(rq);
        Response rsp = as.receiveAssociateResponse();
        if (rsp instanceof Acknowledge) {
            assertEquals(0, ResponsePolicy.getResultForAbstractSyntax(rq, (Acknowledge) rsp, 4097));
            assertEquals(0, ResponsePolicy.getResultForAbstractSyntax(rq, (Acknowledge) rsp, model));
            return as;
        }
        socket.close();
        assertTrue(rsp.toString(), rsp instanceof Reject);
        return null;
    }

    private static Vector<DicomObject> find(Association as, int model, String patientID) throws Exception {
        DicomObject keys = new DicomObject();
        keys.set(78, "IMAGE");
        keys.set(147, null);
        keys.set(148, patientID);
        keys.set(425, null);
        keys.set(426, null);
        keys.set(63, null);
        // a long key of no use to the PACS makes the identifier longer than its PDU
        keys.set_ge(0x0020, 0x4000, new String(new char[20000]).replace('\0', 'x'));
        as.send(model, DimseUtil.createFindRequest(new Integer(7), new Integer(model), new Integer(0)), keys);
        Vector<DicomObject> found = new Vector<DicomObject>();
        for (;;) {
            DicomObject rsp = as.receiveCommand();
            assertEquals(0x8020, rsp.getI(3));
            assertEquals(7, rsp.getI(5));
            if (rsp.getI(9) != 0xff00)
                return found;
            found.add(as.receiveData());
        }
    }

    @Test
    public void requestorOfDcmqrscp() throws Exception {
        File dir = tmp.newFolder("pacs");
        int port = Peers.freePort();
        Vector<File> files = new Vector<File>();
        for (int i = 1; i <= 30; i++)
            files.add(Peers.image(tmp.getRoot(), "Doe^" + (i % 2), "P" + (i % 2), 1, 1, i, ""));
        Process pacs = Peers.pacs(dir, "PACS", port, new String[0], files.toArray(new File[0]));
        try {
            // an unknown called AE title is rejected
            assertNull(open(port, "NOPACS", 16384, 4132));

            // echo, then a find with answers split into fragments of a small PDU both ways
            Association as = open(port, "PACS", 1024, 4132);
            DicomObject echo = new DicomObject();
            echo.set(3, new Integer(0x30));
            echo.set(4, new Integer(1));
            echo.set(8, new Integer(257));
            as.send(4097, echo, null);
            DicomObject rsp = as.receiveCommand();
            assertEquals(0x8030, rsp.getI(3));
            assertEquals(0, rsp.getI(9));

            Vector<DicomObject> found = find(as, 4132, "P1");
            assertEquals(15, found.size());
            for (int i = 0; i < found.size(); i++)
                assertEquals("Doe^1", found.get(i).getS(147));
            assertEquals(0, find(as, 4132, "P9").size());
            as.sendReleaseRequest();
            as.receiveReleaseResponse();
            socket.close();

            // a study root find in explicit VR big endian
            as = open(port, "PACS", 0, 4135);
            assertEquals(30, find(as, 4135, null).size());
            as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            socket.close();
        } finally {
            pacs.destroy();
        }
    }

    @Test
    public void acceptorOfEchoscuAndStorescu() throws Exception {
        final ServerSocket ss = new ServerSocket(0);
        final File store = tmp.newFolder("store");
        final Vector<Object> seen = new Vector<Object>();
        Thread t = new Thread() {
            public void run() {
                try {
                    for (;;) {
                        Socket s = ss.accept();
                        Association as = new Association(s.getInputStream(), s.getOutputStream());
                        Request rq = as.receiveAssociateRequest();
                        Response rsp = ResponsePolicy.prepareResponse(rq, "JSCP", null,
                            new int[] { 4097, 4103 }, new int[] { 8194, 8193 }, false);
                        if (rsp instanceof Acknowledge)
                            ((Acknowledge) rsp).setMaxPduSize(1024);
                        as.sendAssociateResponse(rsp);
                        seen.add(rsp);
                        for (int r = rsp instanceof Acknowledge ? as.peek() : 0; r == Association.PDATA_PDU; r = as.peek()) {
                            DicomObject cmd = as.receiveCommand();
                            DicomObject reply = new DicomObject();
                            reply.set(5, cmd.get(4));
                            reply.set(8, new Integer(257));
                            reply.set(9, new Integer(0));
                            if (cmd.getI(3) == 1) {
                                DicomObject data = as.receiveData();
                                seen.add(data);
                                reply.set(3, new Integer(0x8001));
                                reply.set(13, cmd.get(13));
                                as.send(4103, reply, null);
                            } else {
                                reply.set(3, new Integer(0x8030));
                                as.send(4097, reply, null);
                            }
                        }
                        if (rsp instanceof Acknowledge && as.peek() == Association.RELEASE_REQUEST) {
                            as.receiveReleaseRequest();
                            as.sendReleaseResponse();
                        } else if (rsp instanceof Acknowledge) {
                            seen.add(as.receiveAbort());
                        }
                        s.close();
                    }
                } catch (Exception e) {
                    if (!ss.isClosed())
                        seen.add(e);
                }
            }
        };
        t.start();
        String port = String.valueOf(ss.getLocalPort());
        try {
            Peers.run(true, "echoscu", "-aec", "JSCP", "127.0.0.1", port);
            assertTrue(seen.get(0) instanceof Acknowledge);

            Peers.run(false, "echoscu", "-aec", "OTHER", "127.0.0.1", port);
            assertTrue(seen.get(1).toString(), seen.get(1) instanceof Reject);

            Peers.run(true, "echoscu", "--abort", "-aec", "JSCP", "127.0.0.1", port);
            assertTrue(seen.get(3).toString(), seen.get(3) instanceof Abort);

            // a file stored in each transfer syntax, in fragments of 1 KB, arrives with its values and pixels
            File f = Peers.image(tmp.getRoot(), "Store^Me", "S1", 1, 1, 5,
                "(0010,1010) AS [042Y]\n(0020,4000) LT [" + new String(new char[3000]).replace('\0', 'y') + "]\n");
            String[] syntaxes = { "-xi", "-xe" };
            for (int i = 0; i < syntaxes.length; i++) {
                Peers.run(true, "storescu", syntaxes[i], "-aec", "JSCP", "127.0.0.1", port, f.getPath());
                DicomObject data = (DicomObject) seen.get(5 + 2 * i);
                DicomObject orig = new DicomObject();
                orig.read(new FileInputStream(f));
                assertEquals("Store^Me", data.getS(147));
                assertEquals("042Y", data.get_ge(0x10, 0x1010));
                assertEquals(orig.get_ge(0x20, 0x4000), data.get_ge(0x20, 0x4000));
                assertEquals(new String((byte[]) orig.get(1184), "ISO-8859-1"), new String((byte[]) data.get(1184), "ISO-8859-1"));
                File back = new File(store, i + ".dcm");
                FileOutputStream out = new FileOutputStream(back);
                data.write(out, true);
                out.close();
                Peers.run(true, "dcmftest", back.getPath());
            }
        } finally {
            ss.close();
        }
    }
}
