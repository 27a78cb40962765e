/*
 * Defines the messages exchanged with the data server: a one-byte message code, an int transaction
 * id that pairs a request with its answer, and one serialized payload object. Request codes are
 * positive and each answer code is the negative of its request, as MSG_OGET_DMIMAGE 40 is answered
 * by RSP_OGET_DMIMAGE -40. toByteArray writes the three parts through Java serialization, and the
 * byte-array constructor reads them back in the same order, letting through only the classes
 * CARRIED allows. printMessageType maps a code back to its constant name by reflection, and
 * objectSize measures a payload's serialized length.
 */
package com.ge.med.terra.tap.dm.rm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class Msg {

 final public static byte MSG_INIT                = 1;
 final public static byte MSG_SGET_RELATED        = 2;
 final public static byte MSG_SGET_A_RELATED      = 3;
 final public static byte MSG_SGET_A_CANCEL       = 4;
 final public static byte MSG_SGET_COMP           = 5;
 final public static byte MSG_SGET_NCOMP          = 6;
 final public static byte MSG_SSEND  = 8;
 final public static byte MSG_SCLOSE  = 9;
 final public static byte MSG_SCLEAR_CACHE  = 10;
 final public static byte MSG_SINSTALL_FILE  = 11;
 final public static byte MSG_SADD_ELISTEN  = 12;

 final public static byte MSG_OGET_VALUE         = 31;
 final public static byte MSG_OGET_VALUES        = 32;
 final public static byte MSG_OSET_VALUES        = 33;
 final public static byte MSG_OGET_RELATED       = 34;
 final public static byte MSG_OGET_COMP          = 35;
 final public static byte MSG_OGET_A_RELATED     = 36;
 final public static byte MSG_OGET_A_CANCEL      = 37;
 final public static byte MSG_OGET_NUMRELATED    = 38;
 final public static byte MSG_OGET_DMIMAGE       = 40;
 final public static byte MSG_OSAVE              = 41;
 final public static byte MSG_ODELETE            = 42;

 final public static byte MSG_CGET_VALUE          = 61;
 final public static byte MSG_CGET_VALUES         = 62;
 final public static byte MSG_CGET_FILE          = 63;

 final public static byte MSG_AGET_INPUTSTREAM   = 71;

 final public static byte MSG_EVENT = 72;
 

 final public static byte RSP_INIT                = -1;
 final public static byte RSP_SGET_RELATED        = -2;
 final public static byte RSP_SGET_A_RELATED      = -3;
 final public static byte RSP_SGET_A_CANCEL       = -4;
 final public static byte RSP_SGET_COMP           = -5;
 final public static byte RSP_SGET_NCOMP          = -6;
 final public static byte RSP_SSEND               = -8;
 final public static byte RSP_SCLOSE               = -9;
 final public static byte RSP_SCLEAR_CACHE               = -10;
 final public static byte RSP_SINSTALL_FILE               = -11;

 final public static byte RSP_OGET_VALUE         = -31;
 final public static byte RSP_OGET_VALUES        = -32;
 final public static byte RSP_OSET_VALUES        = -33;
 final public static byte RSP_OGET_RELATED       = -34;
 final public static byte RSP_OGET_COMP          = -35;
 final public static byte RSP_OGET_A_RELATED     = -36;
 final public static byte RSP_OGET_A_CANCEL      = -37;
 final public static byte RSP_OGET_NUMRELATED    = -38;
 final public static byte RSP_OGET_DMIMAGE       = -40;
 final public static byte RSP_OSAVE              = -41;
 final public static byte RSP_ODELETE            = -42;

 final public static byte RSP_CGET_VALUE          = -61;
 final public static byte RSP_CGET_VALUES         = -62;
 final public static byte RSP_CGET_FILE          = -63;

 final public static byte RSP_AGET_INPUTSTREAM   = -71; 

 /**
  * Message code; a negative value marks an answer, as isResponse tests.
  */
 public byte   sid;
 /**
  * Transaction id; an answer carries the same value as the request it answers.
  */
 public int    tid;
 public Object data;

 /**
  * The classes a message carries: the packets, tags and elements with their values (strings,
  * numbers, arrays, sequence items), events, the Vectors of a stream, Properties and the
  * failures a server answers with, with the maps they hold. No other class is read.
  */
 static final ObjectInputFilter CARRIED = ObjectInputFilter.rejectUndecidedClass(ObjectInputFilter.merge(
     ObjectInputFilter.allowFilter(Throwable.class::isAssignableFrom, ObjectInputFilter.Status.UNDECIDED),
     ObjectInputFilter.Config.createFilter("java.lang.*;java.util.Vector;java.util.Hashtable;java.util.HashMap;java.util.Properties;"
         + "java.util.Map$Entry;java.util.ArrayList;java.util.Collections$EmptyList;"
         + "com.ge.med.terra.tap.dm.rm.RmQueryPacket;com.ge.med.terra.tap.dm.rm.RmImage$Info;"
         + "com.ge.med.terra.tap.dm.DMTag;com.ge.med.terra.tap.dm.DMElement;"
         + "com.ge.med.terra.tap.util.dicom.tagValue;com.ge.med.terra.tap.dm.DMEvent")));

  /**
   * Prints the name of every public static final field of Msg whose byte value equals m.sid, so an
   * sid of -31 prints RSP_OGET_VALUE. getFields returns only public fields, so the package-private
   * CARRIED is never read as a byte, and sid, tid and data fail the static test. A reflection
   * failure is printed, not thrown.
   */
  public static
  void printMessageType(Msg m)
  {
   Class mc = Msg.class;
   Field[] f = mc.getFields();

   try
   {
     for(int i=0; i<f.length; i++ )
     {
       int mod = f[i].getModifiers();
       if( Modifier.isFinal(mod) && Modifier.isStatic(mod) )
       {
         if( f[i].getByte(null) == m.sid )
         {
           System.out.println(f[i].getName());
         }
       }
     }
   }
   catch( Exception ex )
   {
     System.out.println("ex="+ex);
   }
  }

  /**
   * Relies on the sign rule of the codes, where every request constant is positive and every
   * answer constant negative: sid 5 is a request and -5 an answer.
   */
  public final boolean isResponse()
  {
   return (sid < 0);
  }

  /**
   * Builds an outgoing message; a null data makes it throw a RuntimeException.
   */
  public Msg(byte sid, int tid, Object data)
  {
    this.sid = sid;
    this.tid = tid;
    this.data = data;
    
    if (data == null) 
        throw new RuntimeException("data should not be null");
  }

  public Msg() {}

  /**
   * Rebuilds a message from bytes made by toByteArray, reading code, transaction id and payload in
   * the order they were written. Any failure, including a class refused by CARRIED (which
   * ObjectInputStream reports as an InvalidClassException, an IOException), is rethrown as an
   * unchecked RuntimeException.
   */
  public Msg(byte[] buff) {
    ByteArrayInputStream bais =
            new ByteArrayInputStream(buff);
    try {
      ObjectInputStream is =
              new ObjectInputStream(bais);
      // The filter must be installed before the first read, since ObjectInputStream refuses a new
      // filter once reading has begun. CARRIED allows any Throwable subclass and any class
      // matching its pattern list; rejectUndecidedClass turns every class neither check allows
      // into a rejection.
      is.setObjectInputFilter(CARRIED);

      sid = is.readByte();
      tid = is.readInt();
      data = is.readObject();
    } catch (ClassNotFoundException e) {
        throw new RuntimeException(e);
    } catch (IOException e) {
        throw new RuntimeException(e);
    }
  }

  /**
   * Each call uses a new ObjectOutputStream, so each array starts with its own stream header,
   * which the byte-array constructor expects.
   */
  public final byte[] toByteArray() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      ObjectOutputStream os = new ObjectOutputStream(baos);
      os.writeByte(sid);
      os.writeInt(tid);
      os.writeObject(data);
    }
    catch( IOException ex ) {}

    return baos.toByteArray();
  }

  /**
   * The length counts the four-byte stream header written by every new ObjectOutputStream, as well
   * as the object itself.
   */
  public static int objectSize(Object o)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(o);
    } catch (IOException ex) {}
    return baos.toByteArray().length;
  }

}
