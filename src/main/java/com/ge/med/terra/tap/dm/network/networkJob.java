package com.ge.med.terra.tap.dm.network;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMJob;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.util.Hashtable;

/**
 * DM network job
 */
public class networkJob implements DMiJob {

   // 0 completed, 1 active, 2 pending, 3 paused, 4 failed, 6 cancelled
   int state = DMJob.STATE_PENDING;

   /**
    * Hashtable rejects null keys and values, so setProperty with either one throws
    * NullPointerException.
    */
   Hashtable prop = new Hashtable();

   DMiObject objectToSave;

   int total;
   int done;

   Exception exception = null;

   public networkJob(DMiObject obj)    {
      objectToSave = obj;
   }

   /**
    *  Pause job
    */
   public void pause() {
      System.out.println("Pause not implemented");
   }

   /**
    *  Resume paused job
    */
   public void resume() {
      System.out.println("Resume no implemented");
   }

   /**
    *  Cancel job
    */
   public void cancel(){
      setState(DMJob.STATE_CANCELLED);
   }

   public void completed(){
      setState(DMJob.STATE_SUCEEDED);
   }

   public void fail(Exception ex){
      // The cause is stored before the state changes, so a waiter woken by setState finds it
      // already set.
      exception = ex;
      setState(DMJob.STATE_FAILED);
   }

   public void fail(String ex){
      exception = new DMException(ex);
      setState(DMJob.STATE_FAILED);
   }

   public int getState(){
      return state;
   }

   public void executeImmediately(){throw new UnsupportedOperationException("Method executeImmediately() not yet implemented.");
   }

   /**
    * Blocks while the job is pending, active or paused. If wait throws, this returns early without
    * rethrowing a stored failure. Otherwise a recorded failure is rethrown wrapped in
    * RuntimeException. The state is checked under the lock setState notifies under, so no change is missed.
    */
   public synchronized void waitForCompletion(){
      while ((state == DMJob.STATE_INPROGRESS) || (state == DMJob.STATE_PAUSED) || (state == DMJob.STATE_PENDING)){
         try {
            synchronized (this) {
               this.wait();
            }
         } catch (Exception ex) {
            System.err.println("waitForCompletion() faild!");
            return;
         }
      }
      if (exception != null) throw new RuntimeException(exception);
   }

   public synchronized void waitForResume(){
   while (state == DMJob.STATE_PAUSED){
      try {
         synchronized (this){
            this.wait();
         }
      } catch (Exception ex){
         System.err.println("waitForResume() faild!");
         return;
      }
    }
   }

   /**
    *  Returns the job handle
    */
   public long getJobHandle(){
      // This is the default identity hash widened to long, so distinct jobs are not guaranteed
      // distinct handles.
      return hashCode();
   }

   /**
    *  Return status of the job as a string
    */
   public String getStatusString(){
      switch (state) {
         case DMJob.STATE_PENDING:
            return "Pending";
         case DMJob.STATE_INPROGRESS:
            {
            String str = "In progress";
            // done and total start at 0 and no method here changes them.
            str += "(" + done + " of " + total + " images done)";
            return str;
            }
         case DMJob.STATE_PAUSED:
            return "Paused";
         case DMJob.STATE_SUCEEDED:
            return "Successfully Completed";
         case DMJob.STATE_FAILED:
            return "Failed";
         case DMJob.STATE_CANCELLED:
            return "Cancelled";
      }
      return "UNKNOWN";
      }

   public String[] getResultString(){
   throw new UnsupportedOperationException("Method getResultString() not yet implemented.");
   }

   /**
    *  Sets a property of the job
    *
    * @param  key   Key name String
    * @param  value Object representing value
    */
   public void setProperty(String key, Object value){
      prop.put(key, value);
   }

   /**
    *  Retrieves the property for a given key
    *
    * @param  key   Key name string
    * @return       Object representing the property
    */
   public Object getProperty(String key){
      return prop.get(key);
   }

   public void setState(int s){
      // every waiter is woken to recheck the state
      this.state = s;
      synchronized (this) {
         this.notifyAll();
      }
   }

}
