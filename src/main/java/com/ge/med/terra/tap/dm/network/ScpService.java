package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;

import java.util.Properties;

/**
 * A DIMSE service of the local SCP: it answers the commands it supports on
 * the SOP classes it supports.
 */
public interface ScpService {

    public void init(scp scp, Properties props);

    /**
     * UID constants of the SOP classes served.
     */
    public int[] getSupportedSOPClass();

    /**
     * Command field values of the requests served, e.g. 48 for C-ECHO-RQ.
     */
    public int[] getSupportedCommands();

    /**
     * Answers a request whose command set was read from the association.
     *
     * @return false when the request failed
     */
    public boolean doCommand(int command, Association as, DicomObject dcm, Request request, Response response);
}
