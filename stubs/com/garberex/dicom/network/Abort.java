/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

/**
 * An A-ABORT: its source and, for the service provider, its reason.
 */
public class Abort extends Response {

    /** Source: the service user. */
    public static final int DICOM_UL_SERVICE_USER = 0;

    /** Source: the service provider. */
    static final int DICOM_UL_SERVICE_PROVIDER = 2;

    public static final int REASON_NOT_SPECIFIED = 0;

    static final int UNEXPECTED_PDU = 2;

    public static final int INVALID_PDU_PARAMETER_VALUE = 6;

    int source;

    int reason;

    Abort(int source, int reason) {
        this.source = source;
        this.reason = reason;
    }

    public String toString() {
        String why = reason == UNEXPECTED_PDU ? "unexpected PDU"
            : reason == INVALID_PDU_PARAMETER_VALUE ? "invalid PDU parameter value"
            : reason == REASON_NOT_SPECIFIED ? "reason not specified" : "reason " + reason;
        return "A-ABORT: source " + (source == DICOM_UL_SERVICE_USER ? "service user" : "service provider") + ", " + why;
    }
}
