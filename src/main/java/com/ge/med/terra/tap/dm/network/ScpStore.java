/*
 * Answers C-STORE requests for the local SCP. The scp calls init, then reads getSupportedCommands
 * and getSupportedSOPClass to route requests here. doCommand passes command 1 to doStore. doStore
 * reads the data set off the association and writes it, with a new file meta header, to a file in
 * scp.cstoreDir named by the request's instance UID. It then sends the store response on the same
 * association. init reads only the debug switch from the Tap properties.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;
import com.garberex.dicom.network.Abort;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;
import com.ge.med.terra.tap.Tap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * C-STORE SCP: writes each object received as a DICOM file named by its SOP
 * instance UID into scp.cstoreDir.
 */
public class ScpStore implements ScpService {
    /**
     * Set from tap.dm.scp.debug in init; when true, each written file is logged.
     */
    boolean debug = false;

    /**
     * Only command field 1 is served, and the scp maps that value to this service.
     */
    int[] cmds = { 1 };

    int[] sops = { 4099, 4100, 4101, 4102, 4103, 4104, 4105, 4106, 4107, 4108, 4109, 4110, 4111, 4112, 4113,
            4114, 4115, 4116, 4117, 4118, 4119, 4120 };

    public void init(scp scp, Properties props) {
        debug = Tap.getProperty("tap.dm.scp.debug", "false").equalsIgnoreCase("true");
    }

    public int[] getSupportedSOPClass() {
        return sops;
    }

    public int[] getSupportedCommands() {
        return cmds;
    }

    public boolean doCommand(int command, Association as, DicomObject dcm, Request request, Response response) {
        if (command == 1)
            return doStore(as, dcm);
        else
            return false;
    }

    /**
     * A request without data set, or whose instance UID is no plain file
     * name, aborts the association.
     */
    public boolean doStore(Association as, DicomObject dcm) {
        try {
            // The Data Set Type 257 marks a request without a data set, as the warning says. The
            // check comes before receiveData so nothing is read that was never sent.
            if (dcm.getI(8) == 257) {
                Tap.log.warning("No Data Set present as per Data Set Type tag, aborting C-STORE");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.INVALID_PDU_PARAMETER_VALUE);
                return false;
            }
            DicomObject data = as.receiveData();
            String instanceName = dcm.getS(13);
            // The name must equal its own last path element and carry no leading dot, backslash or
            // colon, so the file is created directly in scp.cstoreDir. For example, "../x" has the
            // name "x" and is refused.
            if (instanceName == null || !instanceName.equals(new File(instanceName).getName())
                    || instanceName.startsWith(".") || instanceName.indexOf('\\') != -1 || instanceName.indexOf(':') != -1) {
                Tap.log.warning("invalid SOP instance UID in C-STORE REQUEST: " + instanceName + " , aborting");
                as.sendAbort(Abort.DICOM_UL_SERVICE_USER, Abort.REASON_NOT_SPECIFIED);
                return false;
            }

            // the file is written in explicit VR little endian, whatever syntax it came in
            DicomObject meta = new DicomObject();
            meta.set(28, new byte[] { 0x00, 0x01 });
            // The meta header takes the request's field 1, the same value later used to pick the
            // response's presentation context, along with the checked instance name.
            meta.set(29, dcm.getS(1));
            meta.set(30, instanceName);
            meta.set(31, UID.getUIDEntry(8194).getValue());
            data.setFileMetaInformation(meta);
            File f = new File(scp.cstoreDir, instanceName);
            FileOutputStream fout = new FileOutputStream(f);
            try {
                // The true flag writes the meta header with the data. The finally closes the
                // stream even when writing throws, and that exception then reaches the catch
                // below.
                data.write(fout, true);
            } finally {
                fout.close();
            }
            if (debug)
                Tap.log.info("C-STORE: wrote " + f);

            // The response copies field 1, sets command field 0x8001 and status 0, and takes field
            // 5 from the request's field 4. Its Data Set Type 257 matches the null data passed to
            // send.
            DicomObject responsedcm = new DicomObject();
            responsedcm.set(1, dcm.getS(1));
            responsedcm.set(3, new Integer(0x8001));
            responsedcm.set(5, dcm.get(4));
            responsedcm.set(8, new Integer(257));
            responsedcm.set(9, new Integer(0));
            responsedcm.set(13, instanceName);
            as.send(UID.getUIDEntry(dcm.getS(1)).getConstant(), responsedcm, null);
            return true;
        } catch (Exception e) {
            // Any exception from reading, writing or sending is logged and turned into false
            // rather than thrown.
            Tap.log.warning("C-STORE failed: " + e);
            return false;
        }
    }
}
