/*
 * Handles one incoming DICOM connection for the scp server: it accepts or rejects the association,
 * then reads commands and hands each to the ScpService that scp returns for its command code. init
 * must run before start or go, copying the accepted SOP classes, transfer syntaxes, PDU size and
 * debug flag from the server. start runs go on its own thread so the server can keep accepting
 * sockets, and go closes the socket on every path through its finally block.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UnknownUIDException;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Reject;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;
import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public class DefaultSocketHandler implements ScpSocketHandler {
    private Socket s;

    private String title;

    private int[] sops;

    private int[] allowedTS;

    private int maxPduSize;

    private boolean debug = false;

    private scp scp;

    /**
     * Values are copied once at init; the sops and allowedTS arrays are shared references to the
     * server's arrays, not copies.
     */
    public void init(String title, Socket s, scp scpServer) {
        this.s = s;
        this.title = title;
        this.sops = scpServer.sops;
        this.allowedTS = scpServer.allowedTS;
        this.debug = scpServer.debug;
        this.maxPduSize = scpServer.maxPduSize;
        this.scp = scpServer;
    }

    /**
     * Each connection gets its own thread, which ends when go returns.
     */
    public void start() { // thread
        (new Thread() {
            public void run() {
                go();
            }

        }).start();
    }

    public void go() {
        Association as = null;
        Request request = null;
        Response response = null;
        try {
            as = com.ge.med.terra.tap.dm.network.NWUtils.createAssociation(s);
            request = as.receiveAssociateRequest();
            if (debug)
                Tap.log.info("********* SCP received request from: " + request.getCallingTitle());
            // Whether the result is an Acknowledge or a Reject depends on this server's title, the
            // supported SOP classes and the allowed transfer syntaxes.
            response = ResponsePolicy.prepareResponse(request, title, null, sops, allowedTS, false);
            String caller = request.getCallingTitle();

            if (response instanceof Acknowledge) {
                ((Acknowledge) response).setMaxPduSize(maxPduSize);
                if (debug)
                    Tap.log.info("Setting scp MaxPduSize: " + maxPduSize);
            }

            if (debug)
                Tap.log.info("********* SCP sending response: " + (response instanceof Acknowledge ? "Acknowledge" : "Reject"));

            as.sendAssociateResponse(response);

            // A rejected association never enters the command loop; its socket is closed here and
            // again in finally.
            if (response instanceof Reject) {
                Tap.log.warning("Association request from " + caller + " rejected");
                Tap.log.warning("Reason: " + ((Reject) response).toString());
                s.close();
            } else if (response instanceof Acknowledge) {
                int result;
                // The loop ends only on an unsupported command, a release request or an abort; any
                // other peek result is logged in debug mode and the loop keeps waiting.
                for (;;) {
                    // wait for incoming a-dt messages
                    result = as.peek();
                    if (result == Association.PDATA_PDU) {
                        if (debug)
                            Tap.log.info("result == Association.PDATA_PDU");
                        DicomObject dcm = as.receiveCommand();
                        if (debug)
                            dcm.dumpVRs(System.err);

                        // The command field read here picks the service; the service itself checks
                        // the rest of the command.
                        int command = dcm.getI(3);
                        ScpService serv = scp.getService(command);
                        if (serv != null) {
                            serv.doCommand(command, as, dcm, request, response);
                        } else {
                            Tap.log.warning("Unsupported command received: " + command + ", aborting");
                            // An unknown command aborts the whole association rather than sending
                            // an error reply.
                            as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                            break;
                        }
                    }

                    else if (result == Association.RELEASE_REQUEST) {
                        if (debug)
                            Tap.log.info("result == Association.RELEASE_REQUEST");
                        // A socket that vanishes during the release handshake is only logged, and
                        // the loop still ends.
                        try {
                            as.receiveReleaseRequest();
                            as.sendReleaseResponse();
                        } catch (SocketException se) {
                            Tap.log.warning("peer/socket disappeared before I could handle Association Release Request");
                        }
                        break;
                    }

                    else if (result == Association.ABORT) {
                        if (debug)
                            Tap.log.info("result == Association.ABORT");
                        try {
                            Abort abort = as.receiveAbort();
                            Tap.log.info(abort.toString());
                        } catch (SocketException se) {
                            Tap.log.warning("peer/socket disappeared before I could receive Association Abort");
                        }
                        break;
                    }

                    else {
                        if (debug)
                            Tap.log.info("result == <" + result + ">");
                    }
                } // end forever loop
                Tap.log.info("Closing SCP socket handler");
                s.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            // Closing here and again in finally is harmless, since closing an already closed
            // Socket has no effect; the other exceptions are only printed.
            try {
                s.close();
            } catch (Exception ex) {
                Tap.log.warning("Failed closing socket: ");
                ex.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalValueException e) {
            e.printStackTrace();
        } catch (DicomException e) {
            e.printStackTrace();
        } catch (UnknownUIDException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the socket is closed after rejection, after the loop and
            // after any caught exception.
            try {
                s.close();
            } catch (IOException ex) {
                Tap.log.warning("Failed closing socket: ");
                ex.printStackTrace();
            }
        } // End of try.
    }
}
