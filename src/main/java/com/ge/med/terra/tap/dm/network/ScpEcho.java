/*
 * Answers echo commands for the scp server: doCommand routes command 48 to doEcho, which checks
 * the request's SOP class and message ID. It aborts the association if either check fails, and
 * otherwise sends a response carrying the same message ID with no data set and status 0.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.ge.med.terra.tap.Tap;

import java.util.Properties;

public class ScpEcho implements ScpService {
    boolean init = false;

    scp scp;

    Properties props = null;

    boolean debug = false;

    /**
     * 48 is the only command routed to doEcho; any other returns false.
     */
    int[] cmds = { 48 };

    int[] sops = { 4097 };

    public void init(scp scp, Properties props) {
        this.debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
        this.scp = scp;
        this.props = props;
        this.init = true;
    }

    public int[] getSupportedSOPClass() {
        return sops;
    }

    public int[] getSupportedCommands() {
        return cmds;
    }

    public boolean doCommand(int command, Association as, DicomObject dcm, Request request, Response response) {
        if (command == 48)
            return doEcho(as, dcm);
        else
            return false;
    }

    /**
     * Returns true only after the response has been sent; an exception is printed and returns
     * false.
     */
    public boolean doEcho(Association as, DicomObject dcm) {
        try {
            // does the request have the verification SOP class?
            String ve_sopclass = UID.getUIDEntry(4097).getValue();
            String sopclass = dcm.getS(1);
            if (!sopclass.equals(ve_sopclass)) {
                // The Tap.logLevel checks only control logging; the abort is sent whatever the
                // level.
                if (Tap.logLevel >= Tap.LEVEL_WARNING)
                    Tap.log.warning("wrong sop class in C-ECHO REQUEST: " + sopclass + " , aborting");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                return false;
            }

            // does the request have a message ID?
            Integer messageid = (Integer) dcm.get(4);
            if (messageid == null) {
                if (Tap.logLevel >= Tap.LEVEL_WARNING)
                    Tap.log.warning("message ID missing from C-ECHO REQUEST, aborting");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                return false;
            }

            if (Tap.logLevel >= Tap.LEVEL_FINE)
                Tap.log.fine("receive C-ECHO REQUEST");

            // send response
            DicomObject responsedcm = new DicomObject();
            // 257 marks that no data set follows the command, and 0 is the status value sent with
            // every echo reply.
            responsedcm.set(3, new Integer(32816));
            responsedcm.set(5, messageid);
            responsedcm.set(8, new Integer(257));
            responsedcm.set(9, new Integer(0));
            as.send(4097, responsedcm, null);
            if (Tap.logLevel >= Tap.LEVEL_FINE)
                Tap.log.fine("sent C-ECHO RESPONSE");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
