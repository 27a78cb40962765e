/*
 * Small replacement of the outside DICOM toolkit, written from its callers in this tree.
 */
package com.garberex.dicom.network;

/**
 * The answer to an A-ASSOCIATE-RQ: an Acknowledge (A-ASSOCIATE-AC), a
 * Reject (A-ASSOCIATE-RJ) or an Abort (A-ABORT).
 */
public abstract class Response {
}
