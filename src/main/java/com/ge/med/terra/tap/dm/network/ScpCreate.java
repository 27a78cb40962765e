/*
 * Stores objects received through one DICOM command on the scp server. doCreate checks the
 * command's SOP class, message ID and data set type, reads the data set, adds file meta
 * information, writes it under scp.cstoreDir as a file named by the command's instance value, and
 * sends a success response. The service is set up through init and called by the socket handler
 * through doCommand.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Acknowledge;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.ge.med.terra.tap.Tap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

public class ScpCreate implements ScpService {
    boolean init = false;

    scp scpServer;

    Properties props = null;

    boolean debug = false;

    /**
     * 320 is the only command doCommand routes to doCreate; any other returns false.
     */
    int[] cmds = { 320 };

    int[] sops = { 4142 }; // MPPS

    public void init(scp scp, Properties props) {
        debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
        this.scpServer = scp;
        this.props = props;
        init = true;
    }

    public int[] getSupportedSOPClass() {
        return sops;
    }

    public int[] getSupportedCommands() {
        return cmds;
    }

    public boolean doCommand(int command, Association as, DicomObject dcm, Request request, Response response) {
        if (command == 320)
            return doCreate(as, dcm, response);
        else
            return false;
    }

    /**
     * Every failed check sends an abort and returns false, any exception is printed and returns
     * false, and true means the response was sent.
     */
    public boolean doCreate(Association as, DicomObject dcm, Response response) {
        try {
            String pps_sopclass = UID.getUIDEntry(4142).getValue();
            String sopclass = dcm.getS(1);
            if (!sopclass.equals(pps_sopclass)) {
                System.out.println("wrong sop class in N-CREATE REQUEST: " + sopclass + " , aborting");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                return false;
            }

            Integer messageid = (Integer) dcm.get(4);
            if (messageid == null) {
                System.out.println("message ID missing from N-CREATE REQUEST, aborting");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                return false;
            }

            int dataSetType = dcm.getI(8);

            // check if there is no data set
            if (dataSetType == 257) {
                System.out.println("No Data Set present as per Data Set Type tag, Aborting C-Store");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.INVALID_PDU_PARAMETER_VALUE);
                return false;
            }

            // The data set is read after the command checks but before the file name check, so a
            // bad name aborts only after the data has been received.
            DicomObject data = as.receiveData();

            /*******************************************************************
             * Create a File Meta Information Group of elements. Each file should contain a File Meta Information Group before its
             * Data Set. In most cases just the TransferSyntax UID is of interest.
             ******************************************************************/
            int associationTS = -1;
            if (response instanceof Acknowledge) {
                // Uses the first transfer syntax held in the Acknowledge as the one recorded in
                // the file meta information.
                associationTS = ((Acknowledge) response).getTransferSyntax(0).getConstant();
            }

            DicomObject meta = new DicomObject(); // file meta information
            meta.set(28, new byte[] { 0x00, 0x01 });
            meta.set(29, pps_sopclass);
            // The same command value is used both in the meta information and as the file name
            // below.
            meta.set(30, dcm.get(13));
            meta.set(31, UID.getUIDEntry(associationTS).getValue());
            meta.set(33, "GSP_TAP");

            // attach the File Meta Information Group to the data
            data.setFileMetaInformation(meta);

            String instanceName = String.valueOf(dcm.get(13));
            // Example: "1.2.3" passes, while "", "..", "../x", "a/b" and "C:x" are rejected, so
            // the file is written directly in cstoreDir.
            if (!isPlainFileName(instanceName)) {
                System.out.println("invalid SOP instance UID in N-CREATE REQUEST: " + instanceName + " , aborting");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                return false;
            }

            FileOutputStream fout = new FileOutputStream(scp.cstoreDir + "/" + instanceName);
            try {
                // The finally block closes the stream even if writing fails; that exception then
                // reaches the outer catch, and no response is sent.
                data.write(fout, true);
            } finally {
                fout.close();
            }

            /*******************************************************************
             * Create the Response
             ******************************************************************/
            DicomObject responsedcm = new DicomObject();
            // The response echoes the request's message ID, marks that no data set follows (257,
            // the same value rejected above) and carries status 0.
            responsedcm.set(3, new Integer(33088));
            responsedcm.set(5, messageid);
            responsedcm.set(8, new Integer(257));
            responsedcm.set(9, new Integer(0));
            as.send(4142, responsedcm, null);
            System.out.println("sent N-CREATE RESPONSE");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * getName equal to the whole name rules out any path part the platform recognises, and the
     * explicit character checks also reject separators of other platforms.
     */
    private static boolean isPlainFileName(String name) {
        return name.length() > 0 && !".".equals(name) && !"..".equals(name) && new File(name).getName().equals(name)
                && name.indexOf('/') == -1 && name.indexOf('\\') == -1 && name.indexOf(':') == -1;
    }

}
