/*
 * Stores fixed-length records in a random access file, each record laid out as consecutive fields
 * whose byte lengths and value representations come from a tag table. setTags must run before
 * setFile, because setFile divides the file length by the record length that setTags computes;
 * with no tags that division is by zero. getEntry and newRecord read one record's bytes into a
 * Record. The Record's getValue and setValue decode and encode fields in that in-memory copy
 * through _getValue and _putValue, and sync writes the copy back at the record's offset. Every
 * Record shares the outer tag table, record length and file.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.util.dicom.vr;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/** a table based cache of fixed length records kept in a random access
 *  file.  Each record holds the values described by the tag table
 *  (group, element, length, vr).
 */

public class LevelCache {
   /**
    * Opened read-write by setFile and used by every Record for seeks, reads and writes.
    */
   RandomAccessFile raf;
   /**
    * One row per field: group, element, byte length and vr code, indexed by the GRP, ELEM, LEN and
    * VR constants.
    */
   private int[][] tagTable;
   /**
    * Number of whole records in the file; trailing bytes shorter than one record are not counted,
    * because of the integer division in setFile.
    */
   int no_of_rec;
   /**
    * Sum of the LEN column, so each record starts at recLen times its index.
    */
   int recLen;
   private static final int GRP=0,ELEM=1,LEN=2,VR=3;

   /**
    * Splits on a closing parenthesis, comma and opening parenthesis (with optional spaces) to get
    * one group per field, then splits each group on commas and strips parentheses and spaces.
    * Integer.decode accepts 0x hex, so "(0x10,0x10,64,PN),(10,10,16,fl)" gives rows with group 16
    * and length 64, then group 10 and length 16. A group with fewer than four parts throws
    * ArrayIndexOutOfBoundsException.
    */
   public static int[][] parseTagString(String str) {
      String substrs[]=str.split("\\)\\s*\\,\\s*\\(");
      int tt[][]=new int[substrs.length][4];
      for (int i=0; i < substrs.length; i++) {
	 String parts[]=substrs[i].split(",");
	 tt[i][GRP]=Integer.decode(parts[0].replaceAll("[\\)\\(\\s]",""));
	 tt[i][ELEM]=Integer.decode(parts[1].replaceAll("[\\)\\(\\s]",""));
	 tt[i][LEN]=Integer.decode(parts[2].replaceAll("[\\)\\(\\s]",""));
	 // The vr name is upper-cased, so "pn" and "PN" map to the same code.
	 tt[i][VR]=vr.StringVRint((parts[3].replaceAll("[\\)\\(\\s]",""))
				  .toUpperCase());
      }
      return tt;
   }
   
   public void setTags(String str) {
      setTags(parseTagString(str));
   }

   /**
    * Keeps the given array by reference and rejects any row whose vr code does not print as a
    * two-character name, naming the offending row in the exception.
    */
   public void setTags(int tt[][]) {
      tagTable=tt;
      
      recLen=0;
      for (int i=0; i < tt.length; i++) {
	 String vrstr = vr.toString(tt[i][VR]);
	 if (vrstr.length() != 2) {
	    throw new IllegalArgumentException("["+i+"]="+tt[i][VR]+" not a vr");
	 }
	 // For the 64/16 example table, recLen becomes 80 bytes.
	 recLen += tt[i][LEN];
      }
   }

   /**
    * "rw" mode creates the file if it is absent. A 170-byte file with an 80-byte recLen yields 2
    * records, and the last 10 bytes are ignored.
    */
   public void setFile(String path) throws IOException {
      raf= new RandomAccessFile(path,"rw");
      no_of_rec = (int)(raf.length()/recLen);
   }

   public int getRecCount() {
      return no_of_rec;
   }

   /**
    * Only the upper bound is checked here; the message reports the highest valid index.
    */
   public Record getEntry(int n) throws IOException {
      if (no_of_rec > n) {
	 return new Record(n);
      }
      throw new IllegalArgumentException("max rec no is "+(no_of_rec-1));
   } 
   
   /**
    * Grows the file by one record length and then reads the new slot back, so the returned Record
    * holds whatever setLength left in the extended bytes until setValue and sync overwrite them.
    */
   public Record newRecord() throws IOException {
      no_of_rec++;
      raf.setLength(no_of_rec*recLen);
      return new Record(no_of_rec-1);
	
   }

   /**
    * In-memory copy of one record. buff wraps data, so every put through buff changes the bytes
    * that sync writes. sync is true while data matches the file.
    */
   public class Record {
      int recNo;
      /**
       * Sized from recLen when the Record is created, so the tags must not change while Records
       * are in use.
       */
      byte data[] = new byte[recLen];
      boolean sync=false ;
      ByteBuffer buff = ByteBuffer.wrap(data);
   
      private Record(int n) throws IOException {
	 recNo=n;
	 // readFully throws EOFException if the file is shorter than the end of record n.
	 raf.seek(recLen*n);
	 raf.readFully(data);
	 sync=true;
      }
      
      /**
       * A field's offset is the sum of the lengths of all earlier fields; in the 64/16 table,
       * field 1 starts at byte 64.
       */
      public Object getValue(int n) {
	 int pos=0;
	 for (int j=0; j < n; j++) {
	    pos += tagTable[j][LEN];
	 }
	 // buff is shared by every field access on this record, so the position must be reset each
	 // time.
	 buff.position(pos);
	 return _getValue(buff,tagTable[n][VR],tagTable[n][LEN]);
      }

      /**
       * Changes only the in-memory bytes and clears the sync flag; nothing reaches the file until
       * sync is called.
       */
      public void setValue(int n, Object obj) {
	 sync=false ;
	 int pos=0;
	 for (int j=0; j < n; j++) {
	    pos += tagTable[j][LEN];
	 }
	 buff.position(pos);
	 _putValue(buff,tagTable[n][VR],tagTable[n][LEN],obj);
      }

      /**
       * Does nothing when no setValue has happened since the last read or write; otherwise it
       * rewrites the whole record.
       */
      public void sync() throws IOException { 
	 if (sync) {
	    return ;
	 }
	 raf.seek(recLen*recNo);
	 raf.write(data);
	 sync=true;
      }
   }

   /**
      given a buffer and a set of parameters, get the correct object from the 
      bytebuffer.
   */
   private static Object _getValue(ByteBuffer buff,int valRep, int len) {
      // Element counts are len divided by the element size, with leftover bytes ignored, so an FL
      // field of 16 bytes gives 4 floats. The ByteBuffer uses its default big-endian order.
      switch (valRep) {
	 case vr.FL:
	    float ret2[] = new float[len/4];
	    for (int j=0; j < ret2.length; j++) {
	       ret2[j]=buff.getFloat();
	    }
	    return ret2;
	 case vr.FD:
	    double ret3[] = new double[len/8];
	    for (int j=0; j < ret3.length; j++) {
	       ret3[j]=buff.getDouble();
	    }
	 return ret3;
	 // Unsigned shorts are widened into int with a mask, so stored bytes FF FF come back as 65535
	 // rather than -1.
	 case vr.US:
	    {
	       int ret5[] = new int[len/2];
	       for (int j=0; j < ret5.length; j++) {
		  ret5[j]|=buff.getShort() & 0xFFFF;
	       }
	       return ret5;
	    }
	 case vr.SS:
	    {
	       short ret4[] = new short[len/2];
	       for (int j=0; j < ret4.length; j++) {
		  ret4[j]=buff.getShort();
	       }
	       return ret4;	    
	    }
	 case vr.OW:
	    {
	       short ret10[] = new short[len/2];
	       for (int j=0; j < ret10.length; j++) {
		  ret10[j]=buff.getShort();
	       }
	       return ret10;
	    }
	 // Unsigned 32-bit values are masked into long to keep them non-negative.
	 case vr.UL:
	    {
	       long ret6[] =  new long[len/4];
	       for (int j=0; j < ret6.length; j++) {
		  ret6[j]|=buff.getInt() & 0xFFFFFFFFL;
	       }
	       return ret6;
	    }
	 case vr.SL:
	    {
	       int ret7[] = new int[len/4];
	       for (int j=0; j < ret7.length; j++) {
		  ret7[j]=buff.getInt();
	       }
	       return ret7;
	    }
	 case vr.LO:
	 case vr.LT:
	 case vr.PN:
	 case vr.SH:
	 case vr.ST:
	 case vr.UT:
	    // Text is stored as two-byte chars. asCharBuffer starts at buff's current position. trim
	    // drops the zero chars that _putValue pads with, because they count as whitespace for
	    // trim.
	    char ret8[] = new char[len/2];
	    buff.asCharBuffer().get(ret8);
	    String foo=new String(ret8);
	    return foo.trim();
	 // OB fields come back as the raw len bytes.
	 case vr.OB:
	    byte ret9[] = new byte[len];
	    buff.get(ret9);
	    return(ret9);
	 default:
	    throw new IllegalArgumentException("unsupported format "+
					       vr.toString(valRep));
      } 
   }

   /**
    * Arrays shorter than the field are accepted. Only text fields pad the rest; for numeric fields
    * the unused tail keeps its previous bytes. A value of the wrong array type throws
    * ClassCastException.
    */
   private static void _putValue(ByteBuffer buff,int valRep,int len,Object obj) {
      switch (valRep) {
	 case vr.FL:
	    float ret2[] = (float[])obj;
	    if (ret2.length > (len/4)) {
	       throw new IllegalArgumentException("cannot fit src");
	    }
	    for (int j=0; j < ret2.length; j++) {
	       buff.putFloat(ret2[j]);
	    }
	    return ;
	 case vr.FD:
	    double ret3[] = (double[])obj;
	    if (ret3.length > (len/8)) {
	       throw new IllegalArgumentException("cannot fit src");
	    }
	    for (int j=0; j < ret3.length; j++) {
	       buff.putDouble(ret3[j]);
	    }
	    return ;
	 case vr.US:
	    {
	       int ret5[] = (int[])obj; 
	       if (ret5.length > (len/2)) {
		  throw new IllegalArgumentException("cannot fit src");
	       }
	       for (int j=0; j < ret5.length; j++) {
		  // Only the low 16 bits are kept, so 65535 is stored as FF FF and read back as 65535 by
		  // _getValue.
		  buff.putShort((short)ret5[j]);
	       }
	    }
	    return ;
	 case vr.SS:
	    {
	       short ret4[] = (short[]) obj;
	       if (ret4.length > (len/2)) {
		  throw new IllegalArgumentException("cannot fit src");
	       }
	       for (int j=0; j < ret4.length; j++) {
		  buff.putShort(ret4[j]);	
	       }
	       return ;
	    }
	 case vr.OW:
	    {
	       short ret10[] = (short[]) obj;
	       if (ret10.length > (len/2)) {
		  throw new IllegalArgumentException("cannot fit src");
	       }
	       for (int j=0; j < ret10.length; j++) {
		  buff.putShort(ret10[j]);
	       }
	       return ;
	    }
	 case vr.UL:
	    {
	       long ret6[] =  (long[]) obj;
	       if (ret6.length > (len/4)) {
		  throw new IllegalArgumentException("cannot fit src");
	       }
	       for (int j=0; j < ret6.length; j++) {
		  // Only the low 32 bits are written, matching the masked read in _getValue.
		  buff.putInt((int)ret6[j]);
	       }
	       return ;
	    }
	 case vr.SL:
	    {
	       int ret7[] = (int[]) obj;
	       if (ret7.length > (len/4)) {
		  throw new IllegalArgumentException("cannot fit src");
	       }
	       for (int j=0; j < ret7.length; j++) {
		  buff.putInt(ret7[j]);
	       }
	       return ;
	    }
	 case vr.LO:
	 case vr.LT:
	 case vr.PN:
	 case vr.SH:
	 case vr.ST:
	 case vr.UT:
	    // Accepts either a String or a char array; anything else is rejected below.
	    char[] ret8=null;
	    if (obj instanceof String) {
	       ret8 = ((String)obj).toCharArray();
	    }
	    else if (obj instanceof char[]) {
	       ret8=(char[])obj;
	    }
	    if (ret8 == null) {
	       throw new IllegalArgumentException("not a string");
	    }
	    
	    if (ret8.length > (len/2)) {
	       throw new IllegalArgumentException("cannot fit src");
	    }
	    CharBuffer cb=buff.asCharBuffer();
	    cb.put(ret8);
	    // Zero-fills the rest of the field so the trim in _getValue returns exactly the stored
	    // text. "bob" in a 64-byte PN field writes 3 chars followed by 29 zero chars.
	    cb.put(new char [ (len/2)-ret8.length ]);
	    return ;
	 case vr.OB:
	    byte[] ret9= (byte[])obj;
	    buff.put(ret9);
	    return ;
	 default:
	    throw new IllegalArgumentException("unsupported format "+
					       vr.toString(valRep));
	 }
   }

   /**
    * Strings and Numbers are returned as text. Arrays show at most their first three elements, and
    * "..." is added when the length is three or more, so {1f,2f} gives "(1.0,2.0)". A null or any
    * other type gives "()".
    */
   public static String objToString(Object obj) {
      if (obj instanceof String) {
	 return (String) obj;
      }
      if (obj instanceof Number) {
	 return obj.toString();
      }
      
      String foo="(";
      if (obj instanceof float[]) {
	 float[] data=(float[]) obj;
	 for (int j=0; j < data.length && j < 3; j++) {
	    if (j != 0 ) {
	       foo += ",";
	    } 
	    foo += data[j];
	 }
	 if (data.length >= 3) {
	    foo += "...";
	 }
      }
      else if (obj instanceof int[]) {
	 int[] data=(int[]) obj;
	 for (int j=0; j < data.length && j < 3; j++) {
	    if (j != 0 ) {
	       foo += ",";
	    } 
	    foo += data[j];
	 }
	 if (data.length >= 3) {
	    foo += "...";
	 }
      }
      else if (obj instanceof short[]) {
	 short[] data=(short[]) obj;
	 for (int j=0; j < data.length && j < 3; j++) {
	    if (j != 0 ) {
	       foo += ",";
	    } 
	    foo += data[j];
	 }
	 if (data.length >= 3) {
	    foo += "...";
	 }
      }
      else if (obj instanceof byte[]) {
	 byte[] data=(byte[]) obj;
	 for (int j=0; j < data.length && j < 3; j++) {
	    if (j != 0 ) {
	       foo += ",";
	    } 
	    foo += data[j];
	 }
	 if (data.length >= 3) {
	    foo += "...";
	 }
      }
      else if (obj instanceof double[]) {
	 double[] data=(double[]) obj;
	 for (int j=0; j < data.length && j < 3; j++) {
	    if (j != 0 ) {
	       foo += ",";
	    } 
	    foo += data[j];
	 }

	 if (data.length >= 3) {
	    foo += "...";
	 }
      }
      else if (obj instanceof long[]) {
	 long[] data=(long[]) obj;
	 for (int j=0; j < data.length && j < 3; j++) {
	    if (j != 0 ) {
	       foo += ",";
	    } 
	    foo += data[j];
	 }
	 if (data.length >= 3) {
	    foo += "...";
	 }
      }
      foo+=")";
      return foo;
   }
   
   

  
   /**
    * Parses a sample tag string, opens a two-field cache, prints every existing record, then
    * appends one record holding a name and three floats. The three floats fill 12 of the FL
    * field's 16 bytes.
    */
   public static void main(String args[]) {
      String foo="(0x10,0x10,64,PN),(0x10,0x10,64,PN), (0x10,0x10,64,PN)";
      LevelCache.parseTagString(foo);
      LevelCache lc=new LevelCache();
      lc.setTags("(0x10,0x10,64,pn),(10,10,16,fl)");
      try {
	 lc.setFile("c:\\tmp\\foo.rc");
	 int c=lc.getRecCount();
	 
	 for (int i=0; i < c; i++) {
	    Record r=lc.getEntry(i);
	    for (int j=0; j < 2; j++) {
	       System.out.println(i+" "+objToString(r.getValue(j)));
	    }
	 }
	 Record r=lc.newRecord();
	 r.setValue(0,"bob");
	 r.setValue(1,new float[] { 1023, (float)Math.random(), 
				    (float)(System.currentTimeMillis()%100000)/
				    (float)1000}
		    );
	 // Without this call the new values would stay only in the Record's memory.
	 r.sync();

      } catch (IOException e) { e.printStackTrace(); }
   }
}
