/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * A DICOM association over a connection (DICOM upper layer, PS3.8): the
 * A-ASSOCIATE, P-DATA-TF, A-RELEASE and A-ABORT PDUs, and DIMSE messages sent
 * and received as command and data set fragments in presentation data values.
 * Commands are encoded in implicit VR little endian, data sets in the
 * transfer syntax accepted for their presentation context.
 */
public class Association {

    /** peek(): the next PDU is a P-DATA-TF. */
    public static final int PDATA_PDU = 10;

    /** peek(): the next PDU is an A-RELEASE-RQ. */
    public static final int RELEASE_REQUEST = 11;

    /** peek(): the next PDU is an A-ABORT. */
    public static final int ABORT = 12;

    private static final String APPLICATION_CONTEXT = "1.2.840.10008.3.1.1.1";

    private DataInputStream in;

    private OutputStream out;

    private Request request;

    private Acknowledge acknowledge;

    /** Largest PDU the peer receives, 0 for no limit. */
    private int peerMaxPduSize;

    /** A PDU read by peek() and not yet taken: its type and body. */
    private int pendingType = -1;

    private byte[] pendingBody;

    /** Presentation data values of the last P-DATA-TF not yet taken: context id, control header, data. */
    private Vector<Object[]> pdvs = new Vector<Object[]>();

    public Association(InputStream in, OutputStream out) {
        this.in = new DataInputStream(in);
        this.out = out;
    }

    // ---------------------------------------------------------------- PDUs

    private void writePdu(int type, byte[] body) throws IOException {
        byte[] pdu = new byte[6 + body.length];
        pdu[0] = (byte) type;
        putInt(pdu, 2, body.length);
        System.arraycopy(body, 0, pdu, 6, body.length);
        out.write(pdu);
        out.flush();
    }

    /**
     * Reads the next PDU unless peek() holds one; returns its type, its body
     * in pendingBody.
     */
    private int readPdu() throws IOException {
        if (pendingType == -1) {
            int type = in.read();
            if (type == -1)
                throw new EOFException("connection closed by the peer");
            in.readUnsignedByte();
            int len = in.readInt();
            if (len < 0)
                throw new IOException("PDU length " + (len & 0xffffffffL) + " too large");
            pendingBody = new byte[len];
            in.readFully(pendingBody);
            pendingType = type;
        }
        int type = pendingType;
        pendingType = -1;
        return type;
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    private static int getInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static int getShort(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }

    private static void item(ByteArrayOutputStream b, int type, byte[] value) {
        b.write(type);
        b.write(0);
        b.write(value.length >> 8);
        b.write(value.length);
        b.write(value, 0, value.length);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Returns a UID of an item, without the trailing NUL or space of padding.
     */
    private static String uid(byte[] b, int off, int len) {
        return new String(b, off, len, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim();
    }

    /**
     * Returns the body of an A-ASSOCIATE-RQ (type 1) or -AC (type 2).
     */
    private static byte[] associateBody(int type, String called, String calling, Vector<PresentationContext> contexts,
            int maxPduSize, String implementationClassUID, String implementationVersionName) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0);
        b.write(1);
        b.write(0);
        b.write(0);
        b.write(ascii(title(called)), 0, 16);
        b.write(ascii(title(calling)), 0, 16);
        b.write(new byte[32], 0, 32);
        item(b, 0x10, ascii(APPLICATION_CONTEXT));
        for (int i = 0; i < contexts.size(); i++) {
            PresentationContext pc = contexts.elementAt(i);
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            p.write(pc.id);
            p.write(0);
            p.write(type == 1 ? 0 : pc.result);
            p.write(0);
            if (type == 1)
                item(p, 0x30, ascii(pc.abstractSyntax));
            for (int j = 0; j < pc.transferSyntaxes.size(); j++)
                item(p, 0x40, ascii(pc.transferSyntaxes.elementAt(j)));
            item(b, type == 1 ? 0x20 : 0x21, p.toByteArray());
        }
        ByteArrayOutputStream u = new ByteArrayOutputStream();
        byte[] max = new byte[4];
        putInt(max, 0, maxPduSize);
        item(u, 0x51, max);
        item(u, 0x52, ascii(implementationClassUID));
        item(u, 0x55, ascii(implementationVersionName));
        item(b, 0x50, u.toByteArray());
        return b.toByteArray();
    }

    private static String title(String t) {
        StringBuffer sb = new StringBuffer(t == null ? "" : t);
        while (sb.length() < 16)
            sb.append(' ');
        return sb.substring(0, 16);
    }

    /**
     * Reads the fields of an A-ASSOCIATE-RQ into a Request, or of an
     * A-ASSOCIATE-AC into an Acknowledge (whose contexts take their abstract
     * syntax from the request).
     */
    private void parseAssociate(byte[] b, Request rq, Acknowledge ac) throws IOException {
        if (b.length < 68)
            throw new IOException("A-ASSOCIATE PDU of " + b.length + " bytes");
        String called = new String(b, 4, 16, StandardCharsets.ISO_8859_1).trim();
        String calling = new String(b, 20, 16, StandardCharsets.ISO_8859_1).trim();
        Vector<PresentationContext> contexts = rq != null ? rq.contexts : ac.contexts;
        int max = 0;
        String impl = "";
        for (int i = 68; i + 4 <= b.length; i += 4 + getShort(b, i + 2)) {
            int type = b[i] & 0xff;
            int end = i + 4 + getShort(b, i + 2);
            if (end > b.length)
                throw new IOException("item of type " + type + " runs past its PDU");
            if (type == 0x20 || type == 0x21) {
                PresentationContext pc = new PresentationContext(b[i + 4] & 0xff, null);
                pc.result = b[i + 6] & 0xff;
                for (int j = i + 8; j + 4 <= end; j += 4 + getShort(b, j + 2)) {
                    String s = uid(b, j + 4, Math.min(getShort(b, j + 2), end - j - 4));
                    if ((b[j] & 0xff) == 0x30)
                        pc.abstractSyntax = s;
                    else if ((b[j] & 0xff) == 0x40)
                        pc.transferSyntaxes.addElement(s);
                }
                if (ac != null) {
                    PresentationContext proposed = PresentationContext.find(request.contexts, pc.id);
                    pc.abstractSyntax = proposed == null ? null : proposed.abstractSyntax;
                }
                contexts.addElement(pc);
            } else if (type == 0x50) {
                for (int j = i + 4; j + 4 <= end; j += 4 + getShort(b, j + 2)) {
                    if ((b[j] & 0xff) == 0x51 && getShort(b, j + 2) == 4)
                        max = getInt(b, j + 4);
                    else if ((b[j] & 0xff) == 0x52)
                        impl = uid(b, j + 4, Math.min(getShort(b, j + 2), end - j - 4));
                }
            }
        }
        if (rq != null) {
            rq.calledTitle = called;
            rq.callingTitle = calling;
            rq.maxPduSize = max;
            rq.implementationClassUID = impl;
        } else {
            ac.calledTitle = called;
            ac.callingTitle = calling;
            ac.maxPduSize = max;
            ac.implementationClassUID = impl;
        }
    }

    // ------------------------------------------------------ establishment

    public void sendAssociateRequest(Request request) throws IOException {
        this.request = request;
        writePdu(1, associateBody(1, request.calledTitle, request.callingTitle, request.contexts,
            request.maxPduSize, request.implementationClassUID, request.implementationVersionName));
    }

    /**
     * Reads the answer to the request sent: an Acknowledge, a Reject or an
     * Abort.
     */
    public Response receiveAssociateResponse() throws IOException {
        int type = readPdu();
        byte[] b = pendingBody;
        if (type == 2) {
            acknowledge = new Acknowledge();
            parseAssociate(b, null, acknowledge);
            peerMaxPduSize = acknowledge.maxPduSize;
            return acknowledge;
        }
        if (type == 3 && b.length >= 4)
            return new Reject(b[1] & 0xff, b[2] & 0xff, b[3] & 0xff);
        if (type == 7 && b.length >= 4)
            return new Abort(b[2] & 0xff, b[3] & 0xff);
        sendAbort(Abort.DICOM_UL_SERVICE_PROVIDER, Abort.UNEXPECTED_PDU);
        throw new IOException("unexpected PDU of type " + type + " instead of an A-ASSOCIATE response");
    }

    public Request receiveAssociateRequest() throws IOException {
        int type = readPdu();
        if (type != 1) {
            sendAbort(Abort.DICOM_UL_SERVICE_PROVIDER, Abort.UNEXPECTED_PDU);
            throw new IOException("unexpected PDU of type " + type + " instead of an A-ASSOCIATE-RQ");
        }
        request = new Request();
        parseAssociate(pendingBody, request, null);
        peerMaxPduSize = request.maxPduSize;
        return request;
    }

    /**
     * Sends the answer to the request received: an A-ASSOCIATE-AC for an
     * Acknowledge, an A-ASSOCIATE-RJ for a Reject, an A-ABORT for an Abort.
     */
    public void sendAssociateResponse(Response response) throws IOException {
        if (response instanceof Acknowledge) {
            Acknowledge ack = (Acknowledge) response;
            acknowledge = ack;
            writePdu(2, associateBody(2, request.calledTitle, request.callingTitle, ack.contexts,
                ack.maxPduSize, ack.implementationClassUID, ack.implementationVersionName));
        } else if (response instanceof Reject) {
            Reject rj = (Reject) response;
            writePdu(3, new byte[] { 0, (byte) rj.result, (byte) rj.source, (byte) rj.reason });
        } else {
            Abort ab = (Abort) response;
            sendAbort(ab.source, ab.reason);
        }
    }

    // ------------------------------------------------ release and abort

    public void sendReleaseRequest() throws IOException {
        writePdu(5, new byte[4]);
    }

    /**
     * Waits for the A-RELEASE-RP; P-DATA-TF still arriving is passed over.
     */
    public void receiveReleaseResponse() throws IOException {
        int type;
        while ((type = readPdu()) == 4)
            pdvs.removeAllElements();
        if (type == 7)
            throw new IOException("association aborted instead of released: " + new Abort(pendingBody[2] & 0xff, pendingBody[3] & 0xff));
        if (type != 6)
            throw new IOException("unexpected PDU of type " + type + " instead of an A-RELEASE-RP");
    }

    public void receiveReleaseRequest() throws IOException {
        int type = readPdu();
        if (type != 5)
            throw new IOException("unexpected PDU of type " + type + " instead of an A-RELEASE-RQ");
    }

    public void sendReleaseResponse() throws IOException {
        writePdu(6, new byte[4]);
    }

    /**
     * Sends an A-ABORT.
     *
     * @param source  Abort.DICOM_UL_SERVICE_USER or the service provider.
     * @param reason  Abort.REASON_NOT_SPECIFIED, Abort.INVALID_PDU_PARAMETER_VALUE, ...
     */
    public void sendAbort(int source, int reason) throws IOException {
        writePdu(7, new byte[] { 0, 0, (byte) source, (byte) reason });
    }

    public Abort receiveAbort() throws IOException {
        int type = readPdu();
        if (type != 7)
            throw new IOException("unexpected PDU of type " + type + " instead of an A-ABORT");
        return new Abort(pendingBody[2] & 0xff, pendingBody[3] & 0xff);
    }

    /**
     * Waits for the next PDU and tells what it is, without taking it:
     * PDATA_PDU, RELEASE_REQUEST or ABORT. Any other PDU is a protocol error:
     * the association is aborted and an IOException thrown.
     */
    public int peek() throws IOException {
        if (!pdvs.isEmpty())
            return PDATA_PDU;
        int type = readPdu();
        pendingType = type;
        if (type == 4)
            return PDATA_PDU;
        if (type == 5)
            return RELEASE_REQUEST;
        if (type == 7)
            return ABORT;
        pendingType = -1;
        sendAbort(Abort.DICOM_UL_SERVICE_PROVIDER, Abort.UNEXPECTED_PDU);
        throw new IOException("unexpected PDU of type " + type);
    }

    // -------------------------------------------------------------- DIMSE

    /**
     * Returns the next presentation data value without taking it, reading a
     * P-DATA-TF when none is left.
     */
    private Object[] nextPdv() throws IOException {
        while (pdvs.isEmpty()) {
            int type = readPdu();
            byte[] b = pendingBody;
            if (type == 7)
                throw new IOException("association aborted: " + new Abort(b[2] & 0xff, b[3] & 0xff));
            if (type != 4) {
                sendAbort(Abort.DICOM_UL_SERVICE_PROVIDER, Abort.UNEXPECTED_PDU);
                throw new IOException("unexpected PDU of type " + type + " instead of a P-DATA-TF");
            }
            for (int i = 0; i + 6 <= b.length; ) {
                int len = getInt(b, i);
                if (len < 2 || i + 4 + len > b.length)
                    throw new IOException("presentation data value of length " + len + " runs past its PDU");
                byte[] data = new byte[len - 2];
                System.arraycopy(b, i + 6, data, 0, data.length);
                pdvs.addElement(new Object[] { new Integer(b[i + 4] & 0xff), new Integer(b[i + 5] & 0xff), data });
                i += 4 + len;
            }
        }
        return pdvs.elementAt(0);
    }

    /**
     * Reads the fragments of a command or a data set up to the last one;
     * returns its presentation context id and its bytes.
     */
    private Object[] receiveMessage(boolean command) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        Integer id;
        for (;;) {
            Object[] pdv = nextPdv();
            int header = ((Integer) pdv[1]).intValue();
            if (((header & 1) == 1) != command)
                throw new IOException("a " + (command ? "data set" : "command") + " fragment came instead of a "
                    + (command ? "command" : "data set") + " fragment");
            pdvs.removeElementAt(0);
            id = (Integer) pdv[0];
            b.write((byte[]) pdv[2]);
            if ((header & 2) == 2)
                return new Object[] { id, b.toByteArray() };
        }
    }

    public DicomObject receiveCommand() throws IOException, DicomException {
        Object[] m = receiveMessage(true);
        DicomObject cmd = new DicomObject();
        cmd.read(new ByteArrayInputStream((byte[]) m[1]), 8193);
        return cmd;
    }

    /**
     * Reads the data set following a command, decoded in the transfer syntax
     * of its presentation context; null when the next fragment belongs to a
     * command, i.e. no data set came.
     */
    public DicomObject receiveData() throws IOException, DicomException {
        if ((((Integer) nextPdv()[1]).intValue() & 1) == 1)
            return null;
        Object[] m = receiveMessage(false);
        DicomObject data = new DicomObject();
        data.read(new ByteArrayInputStream((byte[]) m[1]), syntaxOf(((Integer) m[0]).intValue()));
        return data;
    }

    /**
     * Returns the UID constant of the transfer syntax accepted for a context;
     * an unknown syntax is read as explicit VR little endian.
     */
    private int syntaxOf(int id) throws IOException {
        PresentationContext pc = acknowledge == null ? null : PresentationContext.find(acknowledge.contexts, id);
        if (pc == null || pc.result != 0)
            throw new IOException("data on presentation context " + id + ", which was not accepted");
        try {
            return UID.getUIDEntry(pc.transferSyntaxes.elementAt(0)).getConstant();
        } catch (UnknownUIDException e) {
            return 8194;
        }
    }

    /**
     * Sends a command and, unless null, its data set on the accepted
     * presentation context of an abstract syntax. The command gets its group
     * length and, where it names no SOP class, the Affected SOP Class UID of
     * the context.
     *
     * @param abstractSyntax  UID constant of the abstract syntax.
     * @exception IllegalValueException  When no context of the abstract syntax was accepted.
     */
    public void send(int abstractSyntax, DicomObject command, DicomObject data) throws IOException, DicomException {
        String uid = UID.getUIDEntry(abstractSyntax).getValue();
        PresentationContext pc = null;
        for (int i = 0; acknowledge != null && i < acknowledge.contexts.size() && pc == null; i++) {
            PresentationContext c = acknowledge.contexts.elementAt(i);
            if (c.result == 0 && uid.equals(c.abstractSyntax))
                pc = c;
        }
        if (pc == null)
            throw new IllegalValueException("no accepted presentation context for " + uid);
        command.set(0, new Long(0));
        if (command.get(1) == null && command.get(2) == null)
            command.set(1, uid);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        command.write(b, 8193);
        sendFragments(pc.id, true, b.toByteArray());
        if (data != null) {
            b.reset();
            data.write(b, syntaxOf(pc.id));
            sendFragments(pc.id, false, b.toByteArray());
        }
    }

    /**
     * Sends a message in P-DATA-TF PDUs of one presentation data value each,
     * none longer than the peer receives.
     */
    private void sendFragments(int id, boolean command, byte[] data) throws IOException {
        int max = (peerMaxPduSize <= 6 ? 65536 : peerMaxPduSize) - 6;
        int off = 0;
        do {
            int n = Math.min(max, data.length - off);
            boolean last = off + n == data.length;
            byte[] body = new byte[6 + n];
            putInt(body, 0, n + 2);
            body[4] = (byte) id;
            body[5] = (byte) ((command ? 1 : 0) | (last ? 2 : 0));
            System.arraycopy(data, off, body, 6, n);
            writePdu(4, body);
            off += n;
        } while (off < data.length);
    }
}
