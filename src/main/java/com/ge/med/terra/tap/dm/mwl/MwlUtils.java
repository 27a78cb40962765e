package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.ge.med.terra.tap.dm.network.NWUtils;

import java.net.Socket;

/**
 * Settings and helpers shared by the worklist associations.
 */
public class MwlUtils {

    /**
     * Implementation class UID sent in the association requests, or null for
     * the toolkit's own.
     */
    private static String implementationClassUID = null;

    public static void setImplementationClassUID(String uid) {
        implementationClassUID = uid;
    }

    /**
     * Requests an association over a connected socket, proposing one
     * abstract syntax with transfer syntaxes.
     *
     * @return the association, or null (the socket closed) when the server
     *         did not accept the abstract syntax
     */
    static Association associate(Socket socket, String calledAE, String callingAE, int maxPduSize,
            int abstractSyntax, int[] tsids) throws Exception {
        Request request = new Request();
        request.setCalledTitle(calledAE);
        request.setCallingTitle(callingAE);
        request.setMaxPduSize(maxPduSize);
        if (implementationClassUID != null)
            request.setImplementationClassUID(implementationClassUID);
        request.addPresentationContext(abstractSyntax, tsids);
        return NWUtils.associate(socket, request, abstractSyntax);
    }
}
