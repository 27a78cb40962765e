/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.IllegalValueException;
import com.garberex.dicom.UID;
import com.garberex.dicom.UnknownUIDException;

/**
 * Decides on associations: the answer of an acceptor to a request, and the
 * result a requestor got for an abstract syntax.
 */
public final class ResponsePolicy {

    private ResponsePolicy() { }

    /**
     * Returns the result the acknowledge gives for the abstract syntax (a UID
     * constant): 0 when a context proposing it was accepted, else the result
     * of the first such context (1 user rejection, 2 no reason, 3 abstract
     * syntax not supported, 4 transfer syntaxes not supported); -1 when it was
     * not proposed or not answered.
     */
    public static int getResultForAbstractSyntax(Request request, Acknowledge ack, int abstractSyntax)
            throws IllegalValueException {
        String uid = UID.getUIDEntry(abstractSyntax).getValue();
        int result = -1;
        for (int i = 0; i < request.contexts.size(); i++) {
            PresentationContext pc = request.contexts.elementAt(i);
            PresentationContext answer = PresentationContext.find(ack.contexts, pc.id);
            if (!pc.abstractSyntax.equals(uid) || answer == null)
                continue;
            if (answer.result == 0)
                return 0;
            if (result == -1)
                result = answer.result;
        }
        return result;
    }

    /**
     * Prepares the answer of an acceptor. A request called by another title
     * than calledTitle, or calling from a title not in callingTitles (null
     * for any), is rejected permanently. Otherwise each context is accepted
     * when its abstract syntax is one of abstractSyntaxes, with the first of
     * transferSyntaxes (the acceptor's order) that the requestor proposed.
     *
     * @param rejectWithoutContext  Whether a request none of whose contexts
     *                              is accepted is rejected rather than
     *                              acknowledged with every context refused.
     * @exception UnknownUIDException  Declared for the toolkit's callers; the
     *                                 UIDs of a request are compared as strings
     *                                 and an unknown one refuses its context.
     */
    public static Response prepareResponse(Request request, String calledTitle, String[] callingTitles,
            int[] abstractSyntaxes, int[] transferSyntaxes, boolean rejectWithoutContext)
            throws IllegalValueException, UnknownUIDException {
        if (!request.calledTitle.equals(calledTitle))
            return new Reject(1, 1, 7);
        if (callingTitles != null && !contains(callingTitles, request.callingTitle))
            return new Reject(1, 1, 3);
        Acknowledge ack = new Acknowledge();
        ack.calledTitle = request.calledTitle;
        ack.callingTitle = request.callingTitle;
        boolean accepted = false;
        for (int i = 0; i < request.contexts.size(); i++) {
            PresentationContext pc = request.contexts.elementAt(i);
            PresentationContext answer = new PresentationContext(pc.id, pc.abstractSyntax);
            answer.result = 3;
            for (int j = 0; j < abstractSyntaxes.length && answer.result == 3; j++) {
                if (UID.getUIDEntry(abstractSyntaxes[j]).getValue().equals(pc.abstractSyntax))
                    answer.result = 4;
            }
            for (int j = 0; j < transferSyntaxes.length && answer.result == 4; j++) {
                String ts = UID.getUIDEntry(transferSyntaxes[j]).getValue();
                if (pc.transferSyntaxes.contains(ts)) {
                    answer.result = 0;
                    answer.transferSyntaxes.addElement(ts);
                    accepted = true;
                }
            }
            //a refused context still names a transfer syntax in the PDU
            if (answer.result != 0)
                answer.transferSyntaxes.addElement(pc.transferSyntaxes.isEmpty() ? "" : pc.transferSyntaxes.elementAt(0));
            ack.contexts.addElement(answer);
        }
        if (!accepted && rejectWithoutContext)
            return new Reject(1, 1, 1);
        return ack;
    }

    private static boolean contains(String[] titles, String title) {
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(title))
                return true;
        }
        return false;
    }
}
