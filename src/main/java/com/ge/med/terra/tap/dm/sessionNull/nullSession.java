/*
 * Implements DMiSession as a session with no data. Every lookup returns null, zero or an empty
 * array, and saves, listener calls and cache clearing do nothing. The two install methods only
 * close the stream or delete the files.
 */
package com.ge.med.terra.tap.dm.sessionNull;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A dummy peer object
 */
public class nullSession implements DMiSession {
  /**
   * The name and options are ignored, so there is no call order to keep.
   */
  public void init(String s, String [] options){}
  public DMiComposite getComposite(String uid){
       return null;
  }
  public DMiComposite [] getComposites(){
      // Each call returns a new zero-length array, so callers can loop over it without a null
      // check.
      return new DMiComposite[0];
  }
  public int getNumberOfComposites(){
       return 0;
  }
  public DMiObject [] getChildren(DMQuery q){
      return new DMiObject[0];
  }
  public DMiObject [] getRelated(String st, DMQuery q){
      return new DMiObject[0];
  }
  public int getNumberOfChildren(){
       return 0;
  }
  public void save(DMiObject o, Hashtable h){
  }
  public void save(DMiObject[] o, Hashtable h){
  }
  public void save(DMiComposite c, Hashtable h){
  }
  public DMiObject getDmObject(String iD){
      return null;
  }
  public void  addDMEventListener( int eventType, int type, DMEventListener l){
  }
  public void removeDMEventListener( DMEventListener l){
  }
  public void install(InputStream is) throws IOException{
    // Nothing is read from the stream; the call only closes it on the caller's behalf.
    is.close(); // kind of installed
  }
  public void installFiles(File files [], boolean del){
    // When del is true, each file is deleted without being installed. When del is false, the files
    // are left untouched.
    if (del){
      for (int i=0; i<files.length; i++){
        files[i].delete();
      }
    }
  }
  /**
   * This returns null rather than an empty array, so callers must check for null.
   */
  public String [] send(String command){
    return null;
  }
  public DMiJob asynSend(String command){
    return null;
  }
  public DMiObject getDMiObject(String type, String iD){
    return null;
  }
  /**
   * The receiver is never called, so a caller waiting on it gets no results.
   */
  public void getRelated(String type, DMQuery q, DMiObjectReceiver receiver){

  }
  public void getChildren(DMQuery q, DMiObjectReceiver receiver){

  }
  public void ClearCache(){

  }
  /**
   * Like send, this returns null instead of an empty array.
   */
  public DMiJob [] getJobs(){
    return null;
  }
  public String[] getResultString(){
    return null;
  }
  public void close(){
  }
}
