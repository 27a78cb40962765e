/*
 * Keeps an in-memory store of composites: install reads a stream fully into bytes, wraps them as a
 * MemComposite, files it under a patient node in childTable, records it in compHash under its ID,
 * and then notifies COMPOSITE_ADDED listeners. Every composite parses through the single oparser
 * owned here. Queries walk the patient nodes with a DMQuery filter and pass matches to a
 * DMiObjectReceiver, whose false answer ends the walk; the array-returning forms collect through
 * such a receiver. Saving copies a composite's bytes back in through install.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.dicomParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class MemSession extends Mem implements DMiSession  {

 /**
  * Maps each composite's ID, as returned by getID, to the composite.
  */
 Hashtable compHash=new Hashtable();
 dicomParser oparser=new dicomParser();

 Hashtable childTable=new Hashtable();

 int imgsize=0;
 int no_of_img=0;
 boolean fixmem = false;

 public DMiComposite getComposite(String id) {
  return (DMiComposite)compHash.get(id);
 }

 public DMiComposite[] getComposites() {
  return (DMiComposite[])compHash.values().toArray(new DMiComposite[0]);
 }

 public int getNumberOfComposites() {
  return compHash.size();
 }

 public void init(String session,String[] args) {
  String IMGSIZESTR="IMAGESIZE=";
  String NOIMG="NOIMG=";
  if (args==null) return;
  for (int i=0;i<args.length;i++) {
   if (args[i]==null) continue;
   String upper=args[i].toUpperCase();
   // Prefixes match case-insensitively, but the number is cut from the original text, e.g.
   // "imagesize=512" sets imgsize to 512; a non-numeric value throws NumberFormatException.
   if (upper.startsWith(IMGSIZESTR))
    imgsize=Integer.parseInt(args[i].substring(IMGSIZESTR.length()));
   if (upper.startsWith(NOIMG))
    no_of_img=Integer.parseInt(args[i].substring(NOIMG.length()));
  }
  // True only when both IMAGESIZE and NOIMG were given nonzero values.
  fixmem = ((imgsize!=0) && (no_of_img!=0));
  if (fixmem) {
   //allocate here
  }
 }

 public DMiObject[] getChildren(DMQuery q) {
  ArrayList a=new ArrayList();
  getChildren(q,new DMiObjectReceiver() {
   public boolean gotOne(DMiObject o) {
    a.add(o);
    return true;
   }
  });
  return (DMiObject[])a.toArray(new DMiObject[a.size()]);
 }

 public void getChildren(DMQuery q, DMiObjectReceiver  cb) {
  Iterator iter=childTable.values().iterator();
  while (iter.hasNext()) {
   MemObject item=(MemObject)iter.next();
   if (q!=null && !q.valid(item)) continue;
   boolean ret=cb.gotOne(item);
   if (!ret) break;
  }
 }

 private final String[] level={"patient","study","series","image"};

 public DMiObject[] getRelated(String ieType, DMQuery q) {
  ArrayList list=new ArrayList();
  getRelated(ieType,q,new DMiObjectReceiver() {
   public boolean gotOne(DMiObject o) {
    list.add(o);
    return true;
   }
  });
  return (DMiObject[])list.toArray(new DMiObject[list.size()]);
 }

 public void getRelated(final String ieType, final DMQuery q, final DMiObjectReceiver cb) {
  final DMiObjectReceiver fcb=cb;
  // Remembers the receiver's latest answer; gotOne(null) returns it without forwarding, which lets
  // the patient loop below stop once the receiver has last answered false.
  final DMiObjectReceiver callback=new DMiObjectReceiver() {
   boolean ret=true;
   public boolean gotOne(DMiObject o) {
    if (o!=null) ret=fcb.gotOne(o);
    return ret;
   }
  };
  if (level[0].equalsIgnoreCase(ieType)) {
   getChildren(q,cb);
  } else {
   // The same q filters the patients here and the results inside each patient, so a match must lie
   // under a patient that also passes q.
   getChildren(q,new DMiObjectReceiver() {
    public boolean gotOne(DMiObject o) {
     o.getRelated(ieType,q,callback);
     return callback.gotOne(null);
    }
   });
  }
 }

 public void save(DMiObject o,Hashtable prop) {
  //save all the composites associated to an object
  DMiComposite[] c=o.getComposites(null);
  for (int i=0;i<c.length;i++)
   save(c[i],prop);
 }

 public void save(DMiObject[] o,Hashtable prop) {
  for (int i=0;i<o.length;i++)
   save(o[i],prop);
 }
 public void save(DMiComposite o,Hashtable prop) {
  try {
  InputStream is = o.getInputStream();
  try {
   // Saving adds the composite's bytes to this session as a new install.
   install(is);
  } finally {
   is.close();
  }
  }catch(IOException ex) {throw new RuntimeException(ex);}
 }


 Vector eventList=new Vector();
 class EventContainer {
  int eventType; DMEventListener listener;
  public EventContainer(int type, DMEventListener l) {
   eventType=type;listener=l;
  }
 }
 public void addDMEventListener(int eventType,int freq,DMEventListener listener) {
  eventList.add( new EventContainer(eventType,listener));
 }

 public void removeDMEventListener(DMEventListener listener) {
  Iterator iter=eventList.iterator();
  EventContainer cont=null;
  while (iter.hasNext()) {
   EventContainer item=(EventContainer)iter.next();
   // Keeps the last match, so one call removes a single registration of a listener added under
   // several event types; with no match, remove(null) changes nothing.
   if (item.listener.equals(listener)) cont=item;
  }
  eventList.remove(cont);
 }

 private void fireEvent(int type,String msg) {
  Iterator iter=eventList.iterator();
  DMEvent e=new DMEvent(type,msg);
  while (iter.hasNext()) {
   EventContainer item=(EventContainer)iter.next();
   // Listeners run synchronously on the calling thread, in registration order.
   if (item.eventType==type)
    item.listener.actionPerformed(e);
  }
 }

 public void installFiles(File[] files,boolean destroy) throws FileNotFoundException,IOException {
  for (int i=0;i<files.length;i++) {
   InputStream is=new FileInputStream(files[i]);
   try {
    install(is);
   } finally {
    is.close();
   }
   // A file is deleted only after its stream is closed and install has returned; an exception
   // stops the loop and leaves that file and later ones in place.
   if (destroy) files[i].delete();
  }
 }

 byte[] inputBuffer=null;
 public void install(InputStream is) throws IOException {
 try {
 //this is based on the input stream being not desperately big & in bytes...
 if (inputBuffer==null) {
  inputBuffer=new byte[1024*1024];
 }

 int buflen=inputBuffer.length;
 int off=0;
 int len=buflen;
 for (;;) {
 int in=is.read(inputBuffer,off,len);
 if (in<0) break;
 off+=in;
 // A full buffer doubles: for a 1.5 MiB stream, reads fill 1 MiB, the buffer grows to 2 MiB, and
 // the remaining 0.5 MiB goes into the new half.
 if (buflen==off) {
 //get larger buffer
  byte[] tmp=new byte[buflen*2];
  System.arraycopy(inputBuffer,0,tmp,0,inputBuffer.length);
  inputBuffer=tmp;
  buflen=inputBuffer.length;
 }
 len=buflen-off;
 }//for(;;)
 // The exact-length copy gives the composite its own bytes, since inputBuffer is overwritten by
 // the next install.
 byte[] compdata=new byte[off];
 System.arraycopy(inputBuffer,0,compdata,0,off);
 MemComposite mc=new MemComposite(this,new memBuffer(compdata));
 // Fills the shared keyTags with this composite's values, which the tree code below reads from
 // there.
 mc.getValues(keyTags);
 TagValueList tvl=buildTVList(extractTagsGivenLevel(0,keyTags));
 if (childTable.containsKey(tvl)) {
 ((MemObject)childTable.get(tvl)).compVec.add(mc);
 ((MemObject)childTable.get(tvl)).addComposite(mc,keyTags);
 }
 else {
 MemObject patent=new MemObject(this,0,mc,keyTags);
 childTable.put(tvl,patent);
 }
 String id=mc.getID();
 // The ID is the compHash key, so a composite without one is rejected.
 if (id==null) throw new RuntimeException("no SOP instance UID for composite");
 compHash.put(id,mc);
 fireEvent(DMEvent.COMPOSITE_ADDED,id);
 return;
 } catch (IOException ex) {throw new RuntimeException(ex);}
 }

 public void addComposite(MemComposite comp) {
  comp.getValues(keyTags);
  TagValueList l=buildTVList(tvget(patNum, keyTags));
  MemObject o=(MemObject)childTable.get(l);
  if (o==null) {
   childTable.put(l,new MemObject(this,0,comp,keyTags));
  } else {
   o.compVec.add(comp);
   o.addComposite(comp,keyTags);
  }
  String id=comp.getID();
  if (id==null) throw new RuntimeException("no SOP instance UID for composite");
  compHash.put(id,comp);
  fireEvent(DMEvent.COMPOSITE_ADDED,id);
 }

 public String[] send(String str) {
  return null;
 }

 public DMiJob asynSend(String str) {
  return null;
 }

 public void ClearCache() {}
 public DMiObject getDMiObject(String type, String id) {
  // Only patient nodes are searched, by a linear scan on getID; any other type returns null.
  if ("patient".equalsIgnoreCase(type)) {
   Iterator iter=childTable.values().iterator();
   while (iter.hasNext()) {
    MemObject item=(MemObject)iter.next();
    if (item.getID().equals(id)) return item;
   }
  }
  return null;
 }
 public DMiJob[] getJobs() {return null;}
 public void close() {}
}//class
