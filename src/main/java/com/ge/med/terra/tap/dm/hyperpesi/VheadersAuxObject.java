/*
 * Wraps an index file and a concatenated headers file, found from a directory, from two explicit
 * paths, or rebuilt from a serialized stream into a temporary directory. Each constructor ends in
 * setup, which parses the index and builds a Vheaders over both files for getImageTags to use.
 * getInputStream writes the stream layout that the stream constructor reads back: two big-endian
 * lengths, the index bytes, then the header bytes. The nested converter links the two for the
 * DMAuxObject framework.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VheadersAuxObject implements DMAuxObject
{
  public static final String TYPE = "vheader";
  public static final String HEADERNAME = "v_headers";
  public static final String INDEXNAME="v_headers.index";
  protected Vindex index;
  protected String vIndexName, vHeadersName;
  protected Vheaders vho;
  
  /**
   * If the path already ends in v_headers it is taken as the header file and the index is its
   * sibling. Otherwise both names are appended, so "/data/s1" gives "/data/s1/v_headers" and
   * "/data/s1/v_headers.index".
   */
  public VheadersAuxObject(File dir) throws FileNotFoundException
  {
    String dirStr = dir.getAbsolutePath();
    
    vHeadersName = vIndexName = dirStr;
    
    if (dirStr.endsWith(HEADERNAME)) vIndexName = vIndexName.substring(0, vIndexName.length() - HEADERNAME.length()) + INDEXNAME;
    else
    {
      if (!dirStr.endsWith(File.separator))
      {
        vIndexName += File.separator;
        vHeadersName += File.separator;
      }
      vIndexName += INDEXNAME;
      vHeadersName += HEADERNAME;
    }
    
    setup();
  }

  
  public VheadersAuxObject(String index, String vheaders) throws FileNotFoundException
  {
    this.vIndexName=index;
    this.vHeadersName=vheaders;    
    setup();
  }

  public VheadersAuxObject(InputStream ins) throws IOException
  {
    int len;
    byte buff[] = new byte[32768];
    int rlen;
   
    // stream layout: index length, header length, index bytes, header bytes
    readFully(ins,buff,0,8);
    int indexlen = getInt(buff,0);
    int hdrlen = getInt(buff,4);
    if (indexlen < 0 || hdrlen < 0)
    {
      throw new IOException("invalid section length");
    }
    rlen = 0;
    
    // The temp file is made only to get a unique name; it is deleted and recreated as a directory.
    File outdir = File.createTempFile("hdr", "dir");
    outdir.delete();
    
    boolean ret = outdir.mkdir();
   
    if (!ret)
    {
      throw new IOException("could not make dir "+outdir);
    }
    // deleteOnExit deletes in reverse order of registration, so the two files registered after the
    // directory are removed before it.
    outdir.deleteOnExit();
    
    File indexfd = new File(outdir, INDEXNAME);
    indexfd.deleteOnExit();
    FileOutputStream fos = new FileOutputStream(indexfd);
    try {
    
    while (rlen < indexlen)
    {
      // Reads no more than the bytes still owed to this section, so no header bytes end up in the
      // index file.
      len = ins.read(buff,0,(buff.length>indexlen-rlen?indexlen-rlen:buff.length));
      
      // A stream that ends before the declared length is reached fails here.
      if (len < 0) throw new IOException();
      rlen += len;
      
      fos.write(buff, 0, len);     
    }
    
    } finally { fos.close(); }
   
    rlen = 0;
    
    File headerfd = new File(outdir, HEADERNAME);
    headerfd.deleteOnExit();
    fos = new FileOutputStream(headerfd);
    try {
    
    while (rlen < hdrlen)
    {
      len = ins.read(buff,0,(buff.length>hdrlen-rlen?hdrlen-rlen:buff.length));
      
      if (len < 0) throw new IOException();
      rlen += len;
      
      fos.write(buff, 0, len);     
    }
    
    } finally { fos.close(); }
    this.vIndexName = indexfd.getAbsolutePath();
    this.vHeadersName = headerfd.getAbsolutePath();
    
    setup();
  }
 
  protected void setup() throws FileNotFoundException
  {
    index = new Vindex(vIndexName);
    vho = new Vheaders(vHeadersName, index);
  }
  
  /**
   * IOExceptions are printed and not propagated, so on failure dmtags may be left partly filled.
   */
  public void getImageTags(int imageNo, DMElement[] dmtags)
  {
    try
    {
      vho.getImageTags(imageNo, dmtags);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public String getType()
  {
    return TYPE;
  }

  @Override
  public Properties getProperties()
  {
    return null;
  }
  
  /**
   * Builds the whole serialized form in memory; each file's length is cast to int for the prefix
   * and the buffer size.
   */
  public InputStream getInputStream() throws DMException
  {
    File index = new File(vIndexName);
    File path = new File(vHeadersName);
    
    int ilen = (int) index.length();
    int plen = (int) path.length();
    
    byte buff[] = new byte[ ilen+plen+8 ];
    
    try
    {
      putInt(buff, 0, ilen);
      putInt(buff, 4, plen);
      
      FileInputStream fis = new FileInputStream(index);
      try { readFully(fis, buff, 8, ilen); } finally { fis.close(); }
      fis = new FileInputStream(path);
      try { readFully(fis, buff, 8+ilen, plen); } finally { fis.close(); }
    }
    catch (Exception e)
    {
      throw new DMException(e);
    }
    
    ByteArrayInputStream bas = new ByteArrayInputStream(buff);

    return bas;
  }


public String getFileName()
{
  throw new UnsupportedOperationException();
}

/**
 * True only at series level and only when both files exist directly in the directory.
 */
public static boolean viable(int level,File path) {
  return (level==HyperPesiObject.TYPE_SERIES) && new File(path,HEADERNAME).exists() 
                    && new File(path,INDEXNAME).exists();
}


  @Override
  public void putFile(String path)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object getObject()
  {
    throw new UnsupportedOperationException();
  }

  public Class getConverterClass()
  {
    return VheadersConverter.class;
  }

  public static class VheadersConverter implements DMAuxObject.Converter {
    
    public Object getObjectFromStream(InputStream ins)
    {
      try {
	return new VheadersAuxObject(ins);
      } catch (IOException ex) {
	throw new RuntimeException("unable to parse stream",ex);
      }
    }
  
    public InputStream getStreamFromObject(Object o)
    {
      VheadersAuxObject vho = (VheadersAuxObject) o;
      return vho.getInputStream();
    }
    
    public void writeFileFromObject(Object o, String path) throws IOException
    {
      VheadersAuxObject vho = (VheadersAuxObject) o;
      writeFileFromStream(vho.getInputStream(),path);
    }
    
    /**
     * Copies until end of stream and closes only the output file.
     */
    public void writeFileFromStream(InputStream ins, String path) throws IOException
    {
      byte buff[] = new byte[32768];
      FileOutputStream fos = new FileOutputStream(path);
      int len;
      try {
      while ( (len=ins.read(buff)) >= 0) {
	fos.write(buff,0,len);
      }
      } finally { fos.close(); }
    }
  }

  public int getNumberOfImage() {
    return index.count;
  }

  public String getFilePath(int c) {
    return index.filepath[c];
  }
  
  /**
   * Big-endian: 300 becomes the bytes 00 00 01 2C at offset through offset+3.
   */
  private static void putInt(byte[] b,int offset,int number) {
    
    b[offset+0+3]=(byte)(number>>>0);  //LSB
    b[offset+0+2]=(byte)(number>>>8); 
    b[offset+0+1]=(byte)(number>>>16);
    b[offset+0+0]=(byte)(number>>>24); //MSB
  }

  /**
   * Loops because a single read may return fewer bytes than asked for; an early end of stream
   * throws.
   */
  private static void readFully(InputStream ins, byte[] buf, int off, int len) 
                                                     throws IOException
  {
    int rlen=0;
    int nlen;
    do {
      if ((nlen=ins.read(buf,off+rlen,len-rlen)) < 0) {
	throw new IOException("end of stream");
      }
      rlen+=nlen;
    } while (rlen < len);
  }
 
 /**
  * Inverse of putInt: bytes 00 00 01 2C give 300.
  */
 private static int getInt(byte[] b,int offset) {
    
    int number = ((b[offset+0+3]&0xff)<<0)+ //LSB
                 ((b[offset+0+2]&0xff)<<8)+ 
                 ((b[offset+0+1]&0xff)<<16)+
                 ((b[offset+0+0]&0xff)<<24); //MSB
    
    return number;
  }
  
}
