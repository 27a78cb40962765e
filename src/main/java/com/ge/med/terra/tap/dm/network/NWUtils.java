package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.garberex.dicom.network.ResponsePolicy;
import com.ge.med.terra.tap.Tap;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

/**
 * Network helpers of the DICOM sessions.
 */
public class NWUtils {

    /**
     * Connects to a DICOM peer.
     *
     * @param timeout milliseconds to connect and to wait for each read; 0 or
     *                less for no limit
     */
    public static Socket getNWSocket(String host, int port, int timeout) throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), Math.max(timeout, 0));
        if (timeout > 0)
            s.setSoTimeout(timeout);
        return s;
    }

    public static Association createAssociation(Socket s) throws IOException {
        return new Association(s.getInputStream(), s.getOutputStream());
    }

    /**
     * Sends an association request over a connected socket.
     *
     * @return the association, or null (the socket closed) when the peer did
     *         not accept the abstract syntax
     */
    public static Association associate(Socket s, Request request, int abstractSyntax) throws Exception {
        Association as = createAssociation(s);
        as.sendAssociateRequest(request);
        Response response = as.receiveAssociateResponse();
        if (response instanceof Acknowledge
                && ResponsePolicy.getResultForAbstractSyntax(request, (Acknowledge) response, abstractSyntax) == 0)
            return as;
        Tap.log.log(Level.WARNING, "association not accepted: " + response);
        s.close();
        return null;
    }
}
