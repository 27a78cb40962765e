package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Association;
import com.ge.med.terra.tap.dm.network.NWUtils;

import java.net.Socket;
import java.util.Properties;

/**
 * C-ECHO to the worklist server, on an association of its own, in implicit VR
 * little endian.
 */
public class CEcho {

    private String calledAE, calledHost, callingAE;

    private int calledPort;

    public CEcho(String calledAE, String calledHost, int calledPort, String callingAE, Properties props) {
        this.calledAE = calledAE;
        this.calledHost = calledHost;
        this.calledPort = calledPort;
        this.callingAE = callingAE;
    }

    /**
     * Opens an association, sends a C-ECHO-RQ and releases the association.
     *
     * @return the status of the C-ECHO-RSP, 0 for success; 1 when the
     *         association was not accepted
     */
    public int doEcho() throws Exception {
        Socket socket = NWUtils.getNWSocket(calledHost, calledPort, -1);
        try {
            Association as = MwlUtils.associate(socket, calledAE, callingAE, 16384, 4097, new int[] { 8193 });
            if (as == null)
                return 1;
            DicomObject req = new DicomObject();
            req.set(3, new Integer(0x30));
            req.set(4, new Integer(1));
            req.set(8, new Integer(257));
            as.send(4097, req, null);
            int status = as.receiveCommand().getI(9);
            as.sendReleaseRequest();
            as.receiveReleaseResponse();
            return status;
        } finally {
            socket.close();
        }
    }
}
