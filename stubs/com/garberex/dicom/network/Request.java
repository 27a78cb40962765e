/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomWriter;
import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.UID;

import java.util.Vector;

/**
 * An A-ASSOCIATE-RQ: called and calling AE titles, the largest PDU the
 * requestor receives, and the presentation contexts it proposes.
 */
public class Request {

    String calledTitle = "";

    String callingTitle = "";

    int maxPduSize = 16384;

    String implementationClassUID = DicomWriter.IMPLEMENTATION_CLASS_UID;

    String implementationVersionName = "JDT_" + Jdt.getVersion();

    Vector<PresentationContext> contexts = new Vector<PresentationContext>();

    public void setCalledTitle(String title) {
        calledTitle = title;
    }

    public void setCallingTitle(String title) {
        callingTitle = title;
    }

    public String getCallingTitle() {
        return callingTitle;
    }

    /**
     * Sets the largest P-DATA PDU the requestor receives; 0 for no limit.
     */
    public void setMaxPduSize(int size) {
        maxPduSize = size;
    }

    public void setImplementationClassUID(String uid) {
        implementationClassUID = uid;
    }

    /**
     * Proposes an abstract syntax with transfer syntaxes, all named by their
     * UID constants, in a new presentation context.
     */
    public void addPresentationContext(int abstractSyntax, int[] transferSyntaxes) throws IllegalValueException {
        PresentationContext pc = new PresentationContext(2 * contexts.size() + 1, UID.getUIDEntry(abstractSyntax).getValue());
        for (int i = 0; i < transferSyntaxes.length; i++)
            pc.transferSyntaxes.addElement(UID.getUIDEntry(transferSyntaxes[i]).getValue());
        contexts.addElement(pc);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("A-ASSOCIATE-RQ: called " + calledTitle + ", calling " + callingTitle
            + ", max PDU " + maxPduSize + ", implementation " + implementationClassUID);
        for (int i = 0; i < contexts.size(); i++) {
            PresentationContext pc = contexts.elementAt(i);
            sb.append("\n  context ").append(pc.id).append(": ").append(pc.abstractSyntax).append(' ').append(pc.transferSyntaxes);
        }
        return sb.toString();
    }
}
