package com.garberex.dicom.network;

import static org.junit.Assert.assertEquals;

import com.garberex.dicom.DicomObject;

import java.io.File;
import java.net.Socket;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The upper layer and DIMSE messages against dcmtk's dcmqrscp: a message
 * longer than the peer's PDU, two presentation contexts, explicit VR big
 * endian, abort. (The acceptor side runs in NetworkTest, through the
 * project's SCP.)
 */
public class AssociationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Socket socket;

    private Association open(int port, int model) throws Exception {
        socket = new Socket("127.0.0.1", port);
        Association as = new Association(socket.getInputStream(), socket.getOutputStream());
        Request rq = new Request();
        rq.setCalledTitle("PACS");
        rq.setCallingTitle("JSCU");
        rq.addPresentationContext(4097, new int[] { 8193 });
        rq.addPresentationContext(model, new int[] { 8195 });
        as.sendAssociateRequest(rq);
        Response rsp = as.receiveAssociateResponse();
        assertEquals(0, ResponsePolicy.getResultForAbstractSyntax(rq, (Acknowledge) rsp, 4097));
        assertEquals(0, ResponsePolicy.getResultForAbstractSyntax(rq, (Acknowledge) rsp, model));
        return as;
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
    public void findsInFragmentsAndEachSyntax() throws Exception {
        File dir = tmp.newFolder("pacs");
        int port = Peers.freePort();
        Vector<File> files = new Vector<File>();
        for (int i = 1; i <= 30; i++)
            files.add(Peers.image(tmp.getRoot(), "Doe^" + (i % 2), "P" + (i % 2), 1, 1, i, ""));
        Process pacs = Peers.pacs(dir, "PACS", port, new String[0], files.toArray(new File[0]));
        try {
            // a find in explicit VR big endian, its identifier longer than the PACS's PDU
            Association as = open(port, 4132);
            Vector<DicomObject> found = find(as, 4132, "P1");
            assertEquals(15, found.size());
            for (int i = 0; i < found.size(); i++)
                assertEquals("Doe^1", found.get(i).getS(147));
            as.sendReleaseRequest();
            as.receiveReleaseResponse();
            socket.close();

            as = open(port, 4135);
            assertEquals(30, find(as, 4135, null).size());
            as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
            socket.close();
        } finally {
            pacs.destroy();
        }
    }
}
