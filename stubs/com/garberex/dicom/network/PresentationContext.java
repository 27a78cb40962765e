/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

import java.util.Vector;

/**
 * A presentation context of an association: its odd id, its abstract syntax,
 * the transfer syntaxes proposed (one when accepted) and the result.
 */
class PresentationContext {

    int id;

    String abstractSyntax;

    Vector<String> transferSyntaxes = new Vector<String>();

    /** 0 acceptance, 1 user rejection, 2 no reason, 3 abstract syntax not supported, 4 transfer syntaxes not supported. */
    int result;

    PresentationContext(int id, String abstractSyntax) {
        this.id = id;
        this.abstractSyntax = abstractSyntax;
    }

    /**
     * Returns the context of an id in a list, or null.
     */
    static PresentationContext find(Vector<PresentationContext> contexts, int id) {
        for (int i = 0; i < contexts.size(); i++) {
            if (contexts.elementAt(i).id == id)
                return contexts.elementAt(i);
        }
        return null;
    }

    private static final String[] RESULTS = {
        "acceptance", "user rejection", "no reason (provider rejection)",
        "abstract syntax not supported", "transfer syntaxes not supported" };

    static String resultName(int result) {
        return result >= 0 && result < RESULTS.length ? RESULTS[result] : "result " + result;
    }
}
