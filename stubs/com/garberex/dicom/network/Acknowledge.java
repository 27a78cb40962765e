/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomWriter;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.UID;
import com.garberex.dicom.UIDEntry;
import com.garberex.dicom.UnknownUIDException;

import java.util.Vector;

/**
 * An A-ASSOCIATE-AC: the result and transfer syntax of each presentation
 * context proposed, and the largest PDU the acceptor receives.
 */
public class Acknowledge extends Response {

    String calledTitle = "";

    String callingTitle = "";

    int maxPduSize = 16384;

    String implementationClassUID = DicomWriter.IMPLEMENTATION_CLASS_UID;

    String implementationVersionName = "JDT_" + Jdt.getVersion();

    Vector<PresentationContext> contexts = new Vector<PresentationContext>();

    /**
     * Sets the largest P-DATA PDU the acceptor receives; 0 for no limit.
     */
    public void setMaxPduSize(int size) {
        maxPduSize = size;
    }

    /**
     * Returns the transfer syntax of the n-th accepted presentation context.
     *
     * @exception UnknownUIDException  When the transfer syntax is not known to the toolkit.
     */
    public UIDEntry getTransferSyntax(int n) throws UnknownUIDException {
        int k = n;
        for (int i = 0; i < contexts.size(); i++) {
            PresentationContext pc = contexts.elementAt(i);
            if (pc.result == 0 && k-- == 0)
                return UID.getUIDEntry(pc.transferSyntaxes.elementAt(0));
        }
        throw new UnknownUIDException("no accepted presentation context " + n);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("A-ASSOCIATE-AC: called " + calledTitle + ", calling " + callingTitle
            + ", max PDU " + maxPduSize + ", implementation " + implementationClassUID);
        for (int i = 0; i < contexts.size(); i++) {
            PresentationContext pc = contexts.elementAt(i);
            sb.append("\n  context ").append(pc.id).append(": ").append(PresentationContext.resultName(pc.result));
            if (pc.result == 0)
                sb.append(' ').append(pc.transferSyntaxes.elementAt(0));
        }
        return sb.toString();
    }
}
