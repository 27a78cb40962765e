/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

/**
 * An A-ASSOCIATE-RJ: result (1 permanent, 2 transient), source (1 service
 * user, 2 service provider ACSE, 3 service provider presentation) and reason.
 */
public class Reject extends Response {

    int result;

    int source;

    int reason;

    Reject(int result, int source, int reason) {
        this.result = result;
        this.source = source;
        this.reason = reason;
    }

    public String toString() {
        String why;
        if (source == 1)
            why = reason == 2 ? "application context name not supported"
                : reason == 3 ? "calling AE title not recognized"
                : reason == 7 ? "called AE title not recognized" : "no reason given";
        else if (source == 2)
            why = reason == 2 ? "protocol version not supported" : "no reason given";
        else
            why = reason == 1 ? "temporary congestion" : reason == 2 ? "local limit exceeded" : "reason " + reason;
        return "A-ASSOCIATE-RJ: " + (result == 1 ? "rejected permanent" : "rejected transient")
            + ", source " + source + ", " + why;
    }
}
