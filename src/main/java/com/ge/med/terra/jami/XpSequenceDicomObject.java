/*
 * Keeps its own copy of len bytes starting at off. The lookup methods return -1 or null for every
 * query, and toString shows the bytes as text (decoded with the platform default charset) only
 * when there are at most 64.
 */
package com.ge.med.terra.jami;

/**
 * Concrete class to store uninterpreted dicom sequence contents for later parsing.
 */
public class XpSequenceDicomObject implements XpDicomObject {
    public byte[] data;
    public XpSequenceDicomObject(byte[] data, int off, int len) {
       this.data = new byte[len];
       System.arraycopy(data, off, this.data, 0, len);
    }
    public int getValue(XpDicomElement value) { return -1; }
    public int  getValues(XpDicomElement[] values) { return -1; }
    public Object getValue(int group, int element) { return null; }
    public String toString() { 
       if (data.length <= 64) {
          String s = new String(data);
	     return "[sequence (" + data.length + " bytes) = \"" + s + "\"]"; 
       }
       return "[sequence (" + data.length + " bytes)]"; 
    }
}
