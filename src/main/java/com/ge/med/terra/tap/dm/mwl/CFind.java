/*
 * Runs Modality Worklist C-FIND queries over one association that stays open across queries. The
 * expected call order is makeAssociation, then any number of doFind calls, each followed by
 * getObjects, then releaseAssociation. The transfer syntaxes come from the session properties when
 * TRANSFER_PARAMS is set, and the maximum PDU size comes from the Tap properties. messageID,
 * socket, as and found are shared between these calls.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.DimseUtil;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.network.NWUtils;
import com.ge.med.terra.tap.dm.network.cfind;

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

/**
 * C-FIND SCU of the Modality Worklist information model. The association is
 * kept open between finds until releaseAssociation.
 */
public class CFind {

    private String calledAE, calledHost, callingAE;

    private int calledPort;

    private int[] tsids = { 8193, 8195 };

    /**
     * Read when the object is built; a non-numeric property value throws NumberFormatException
     * then.
     */
    private int maxPduSize = Integer.parseInt(Tap.getProperty("tap.dm.scu.cfindMaxPduSize", "16352"));

    /**
     * Pre-incremented in doFind, so the first request carries message ID 1.
     */
    private int messageID = 0;

    private Socket socket;

    private Association as;

    private Vector<DicomObject> found = new Vector<DicomObject>();

    public CFind(String calledAE, String calledHost, int calledPort, String callingAE, Properties props) {
        this.calledAE = calledAE;
        this.calledHost = calledHost;
        this.calledPort = calledPort;
        this.callingAE = callingAE;
        if (props != null && props.getProperty(MwlSession.TRANSFER_PARAMS) != null)
            tsids = MwlSession.parseTransferParams(props.getProperty(MwlSession.TRANSFER_PARAMS));
    }

    /**
     * Opens the association unless it is open.
     *
     * @return 0 when it is open, 1 when the server did not accept it
     */
    public int makeAssociation() throws Exception {
        // An open association is reused; no new socket is made.
        if (as != null)
            return 0;
        socket = NWUtils.getNWSocket(calledHost, calledPort, -1);
        try {
            as = MwlUtils.associate(socket, calledAE, callingAE, maxPduSize, 4141, tsids);
        } catch (Exception e) {
            // Closes the socket before rethrowing so a failed association does not leave it open.
            socket.close();
            throw e;
        }
        // On refusal as stays null, so a later call tries again with a new socket.
        return as == null ? 1 : 0;
    }

    /**
     * Finds the scheduled procedure steps matching the keys; getObjects()
     * returns them.
     */
    public void doFind(DicomObject keys) throws Exception {
        // makeAssociation must have returned 0 first, because as is used directly. The matches of
        // the previous find are dropped here.
        found.clear();
        as.send(4141, DimseUtil.createFindRequest(new Integer(++messageID), new Integer(4141), new Integer(0)), keys);
        if (MwlSession.debug())
            keys.dumpVRs(System.out);
        int status;
        // Each pending status is followed by one data set, a match; any other status ends the
        // loop.
        while ((status = as.receiveCommand().getI(9)) == cfind.C_FIND_PENDING_OK || status == cfind.C_FIND_PENDING_WARNING)
            found.add(as.receiveData());
        // Matches received before a cancel or failure status stay in found.
        if (status != cfind.C_FIND_COMPLETED)
            Tap.log.log(Level.WARNING, "MWL C-FIND ended with status 0x" + Integer.toHexString(status));
    }

    public DicomObject[] getObjects() {
        return found.toArray(new DicomObject[found.size()]);
    }

    public void releaseAssociation() throws IOException {
        if (as != null) {
            // as is cleared first, so even a failed release leaves the object closed, and the next
            // makeAssociation opens a new association.
            Association a = as;
            as = null;
            try {
                a.sendReleaseRequest();
                a.receiveReleaseResponse();
            } finally {
                socket.close();
            }
        }
    }
}
