/*
 * Packs an index file and a headers file into one byte stream, and unpacks such a stream back into
 * temporary files, so the pair can travel as a single aux object. Every constructor settles the
 * two file names and ends by calling setup(), which opens a Vindex on the index file and a
 * Vheaders on the headers file that reads through that index. The per-image calls (getImageTags,
 * getNumberOfImage, getFilePath, getOffset) all go through those two objects. getInputStream
 * writes two big-endian 4-byte lengths, then the index bytes, then the header bytes, and the
 * stream constructor reads exactly that layout. The nested converter plugs this round trip into
 * the Converter interface.
 */
package com.ge.med.terra.tap.dm.pesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.hyperpesi.Vheaders;
import com.ge.med.terra.tap.dm.hyperpesi.Vindex;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The aux object to put and get Vheaders data to/from the DM.
 * The format is:
 * INLEN (4) HDRLEN (4) INDEXDATA HEADERSDATA
 */
public class VheadersAuxObject implements DMAuxObject {
  public final static String HEADERNAME  = "v_headers";
  public final static String INDEXNAME   = "v_headers.index";
  public final static String TYPE = "vheader";
  protected String vHeadersName;
  protected String vIndexName;
  protected Vindex index;
  protected Vheaders vho;



  /**
   * If the absolute path ends with "v_headers", that is the headers file and the index name
   * replaces the suffix, so "/s1/v_headers" gives "/s1/v_headers.index". A directory "/s1" gets
   * "/s1/v_headers" and "/s1/v_headers.index". Any other path has the names appended with no
   * separator.
   */
  public VheadersAuxObject(File path) throws FileNotFoundException {
    String pathStr = path.getAbsolutePath();
    vHeadersName=pathStr;
    vIndexName=pathStr;
    
    if(pathStr.endsWith(HEADERNAME))
      vIndexName=vIndexName.substring(0,vIndexName.length()-HEADERNAME.length())+INDEXNAME;
    else {
      if(path.isDirectory()) {
	vIndexName=vIndexName+File.separator;
	vHeadersName=vHeadersName+File.separator;
      }
      vIndexName=vIndexName+INDEXNAME;
      vHeadersName=vHeadersName+HEADERNAME;
     
    }

    System.err.println(vIndexName);
    System.err.println(vHeadersName);

    setup();
  }

  /**
   * Both names are used exactly as given; setup() opens them right away.
   */
  public VheadersAuxObject(String index,String headers) throws FileNotFoundException {
    vIndexName=index;
    vHeadersName=headers;
    setup();
  }

  /**
   * Reads the 8-byte length header first, then copies each section into its own file in a fresh
   * temporary directory. Any stream that ends early raises IOException.
   */
  public VheadersAuxObject(InputStream is) throws IOException {
    // One buffer serves both the 8-byte header and the chunked copies, so a section of any size is
    // copied in pieces of at most 32768 bytes.
    byte[] buff = new byte[32768];
    readFully(is,buff,0,8);
    int indexlen = getInt(buff,0);
    int hdrlen = getInt(buff,4);
    int rlen=0,len;
    File outdir = File.createTempFile("hdr","dir");
    // createTempFile makes a plain file; replace it with a directory
    outdir.delete();
    boolean ret = outdir.mkdir();
    if(!ret)
      throw new IOException("could not make dir "+outdir);
    // Java deletes deleteOnExit files in reverse order of registration, so registering the
    // directory before its two files lets the files go first and the directory then be empty.
    outdir.deleteOnExit();
    File indexfd = new File(outdir,INDEXNAME);
    indexfd.deleteOnExit();
    FileOutputStream fos = new FileOutputStream(indexfd);

    try {
    while(rlen<indexlen) {
      // Each read is capped at the bytes still owed to this section, so the header bytes that
      // follow are not consumed; indexlen 40000 reads 32768 and then 7232.
      len = is.read(buff,0,(buff.length>(indexlen-rlen))?(indexlen-rlen):buff.length);
      if(len<0)
	throw new IOException();
      rlen+=len;
      fos.write(buff,0,len);
    }
    } finally {
    fos.close();
    }

    // The counter is reset so the second loop counts only header bytes.
    rlen=0;
    File headerfd = new File(outdir,HEADERNAME);
    headerfd.deleteOnExit();
    fos = new FileOutputStream(headerfd);

    try {
    while(rlen<hdrlen) {
      len = is.read(buff,0,(buff.length>(hdrlen-rlen))?(hdrlen-rlen):buff.length);
      if(len<0)
	throw new IOException();
      rlen+=len;
      fos.write(buff,0,len);
    }
    } finally {
    fos.close();
    }

    // From here on the object works on the temporary copies, not on the stream.
    vIndexName=indexfd.getAbsolutePath();
    vHeadersName=headerfd.getAbsolutePath();
    setup();
  }
  
  protected void setup() throws FileNotFoundException {
    // The index must be built first because Vheaders takes it as an argument.
    index = new Vindex(vIndexName);
    vho = new Vheaders(vHeadersName,index);
  }

  /**
   * An IOException is printed and not rethrown, so the caller gets no sign that the read failed.
   */
  public void getImageTags(int imageNumber, DMElement elements[]) {
    try{
      vho.getImageTags(imageNumber,elements);
    }catch(IOException ex) {
      ex.printStackTrace();
    }
  }
  
  public String getType()  {
    return TYPE;
  }

  public Properties getProperties() {
    return null; // nothing here yet
  } 

  /**
   * The whole payload is built in memory; a 100-byte index and a 2000-byte headers file give a
   * 2108-byte array with the index at 8..107 and the headers at 108..2107. Any failure is wrapped
   * in DMException.
   */
  public InputStream getInputStream() throws DMException {
   
    File index = new File(vIndexName);
    File path = new File(vHeadersName);
    
    int ilen,plen;

    ilen = (int)index.length();
    plen = (int)path.length();

    byte[] buff = new byte[ilen+plen+8]; // 8 bytes for the length

    try {
      putInt(buff,0,ilen);
      putInt(buff,4,plen);
      FileInputStream fis = new FileInputStream(index);
      try {
      readFully(fis,buff,8,ilen);
      } finally {
      fis.close();
      }
      
      fis = new FileInputStream(path);
      try {
      readFully(fis,buff,8+ilen,plen);
      } finally {
      fis.close();
      }
    } catch (Exception e) {
      throw new DMException(e);
    }

    ByteArrayInputStream bas = new ByteArrayInputStream(buff);

    return bas;
  }

   public String getFileName() {
    throw new UnsupportedOperationException();
  }


  /**
   * True only at series level and only when both named files exist directly in path.
   */
  public static boolean viable(int level,File path) {
    return (level==PesiObject.TYPE_SERIES) &&
      new File(path,HEADERNAME).exists() &&
      new File(path,INDEXNAME).exists();
  }

  public void putFile(java.lang.String path) {
    throw new UnsupportedOperationException();
  }



  public Object getObject() {
    throw new UnsupportedOperationException();
  }

  public Class getConverterClass() {
    return VheadersConverter.class;
  }

  public static class VheadersConverter implements Converter {
    public Object getObjectFromStream(InputStream str) {
      try{
	return new VheadersAuxObject(str); 
      }catch(IOException ex) {
	// The IOException is wrapped because this interface method declares no checked exception.
	throw new RuntimeException("unable to parse stream",ex);
      }
    }
    public InputStream getStreamFromObject(Object obj) {
      VheadersAuxObject v =(VheadersAuxObject) obj;
      return v.getInputStream();
    }
    public void writeFileFromObject(Object obj, String path) throws IOException {
      VheadersAuxObject v=(VheadersAuxObject)obj;
      
      writeFileFromStream(v.getInputStream(),path);
    }
    /**
     * Copies until the stream reports end; the output file is closed, but the input stream is left
     * open.
     */
    public void writeFileFromStream(InputStream str, String path) throws IOException {
      byte[] buff = new byte[32768];
      int len;
      FileOutputStream fos = new FileOutputStream(path);
      try {
      while(true) {
	len = str.read(buff);
	if(len<0)
	  break;
	fos.write(buff,0,len);
      }
      } finally {
      fos.close();
      }
    }
  }
  
  public int getNumberOfImage() {
    return index.count;
  }

  public String getFilePath(int i) {
    // i is an index into the Vindex arrays; a value outside 0..count-1 throws
    // ArrayIndexOutOfBoundsException.
    return index.filepath[i];
  }
  
  public int getOffset(int i) {
    return index.pxloffset[i];
  }
  


  /**
   * Big-endian: 0x01020304 is stored as bytes 01 02 03 04, the order getInt reads back.
   */
  private static void putInt(byte[] b,int off, int val) {
    b[off+3] = (byte) (val >>> 0);
    b[off+2] = (byte) (val >>> 8);
    b[off+1] = (byte) (val >>> 16);
    b[off+0] = (byte) (val >>> 24);
  }

  /**
   * A single read may return fewer bytes than asked for, so the loop keeps reading until len bytes
   * have arrived or the stream ends.
   */
  private static void readFully(InputStream is,byte[] buff, int off, int len) throws IOException {
    int n;
    int rlen=0;
    do {
      n = is.read(buff,off+rlen,(len-rlen));
      if(n<0)
	throw new IOException("end of stream");
      else
	rlen+=n;
    } while (rlen<len);
  }

  private static int readInt(InputStream is,byte[] buff) throws IOException{
    readFully(is,buff,0,4);
    return getInt(buff,0);
  }

  /**
   * Masking with 0xFF stops sign extension; without it, byte 0xFF would add -1 instead of 255.
   */
  private static int getInt(byte[] b,int off) {
    return
    
    ((b[off+3] & 0xFF) <<0)  +
    ((b[off+2] & 0xFF) <<8)  +
    ((b[off+1] & 0xFF) <<16) +
    ((b[off+0] & 0xFF) <<24);

  }
}
