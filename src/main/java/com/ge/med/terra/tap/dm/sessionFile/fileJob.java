/*
 * Runs one save job over a session, on the caller's thread. The constructor keeps the parameter as
 * either an object or a composite, and start() calls run(), which picks a path by jobType; each
 * composite's input stream is passed to the session's install. State moves from pending to in
 * progress to succeeded or failed, while cancel, pause and resume change only flags and state.
 * Only a succeeded or failed job fires a completion event, unregisters itself from the session and
 * drops its references; waitForCompletion polls state until the job leaves the pending,
 * in-progress and paused states.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMJob;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.util.Hashtable;

public class fileJob implements DMiJob {

    /**
     * Job kinds chosen in run(); DO_SEND reaches only a message printed by doSend().
     */
    public static final int SAVE_OBJECT         = 0;
    public static final int SAVE_COMPOSITE      = 1;
    public static final int DO_SEND             = 2;
            
    /**
     * State codes used by the state field and getStatusString(); together with the codes below
     * they take the values 0 to 4 and 6, each distinct.
     */
    public static final int JOB_PAUSED            = 3;
    public static final int JOB_FAILED            = 4;
    
    public static final int JOB_SUCEEDED          = 0;
    public static final int JOB_INPROGRESS        = 1;
    public static final int JOB_PENDING           = 2;
    public static final int JOB_CANCELLED         = 6;
    
    DMiObject           object;
    DMiComposite        composite;
    fileSession          session;
   
    long                jobHandle;
    int                 jobType;
    /**
     * Volatile because cancel() and pause() may run on other threads while waitForCompletion()
     * polls this field.
     */
    volatile int state;
    
    /** Creates a new instance of fileJob */
    public fileJob(fileSession newSession, 
                    int jobType, Object jobParam) {
        this.session = newSession;
        this.jobType = jobType;
        if (jobParam instanceof DMiObject) {
            this.object = (DMiObject)jobParam;
        } else if (jobParam instanceof DMiComposite) {
            this.composite = (DMiComposite)jobParam;
        }
        // A new job stays pending until run(); if jobType is unrecognized, run() leaves it
        // pending.
        this.state = JOB_PENDING;
        // The default handle is the identity hash widened to long; setJobHandle can replace it.
        this.jobHandle = hashCode();
    }
    
    public void setSession(fileSession newSession) {
        this.session = newSession;
    }
    public void setJobHandle(long handle) {
        this.jobHandle = handle;
    }
    /**
     * Runs the job on the calling thread, so start() returns only after the save has finished or
     * thrown.
     */
    public void start() {
        run();
    }
    int imagesSaved = 0;
    int totalImages = 0;
    boolean pauseFlag = false;
    volatile boolean cancelFlag = false;
    public void run() {
        try {
            switch (jobType) {
                case SAVE_OBJECT:
                    saveObject();
                    break;
                case SAVE_COMPOSITE:
                    saveComposite();
                    break;
                case DO_SEND:
                    doSend();
                    break;
                default:
                    System.out.println("Unrecognized jobTyp");
            }
        } finally {
            // Cancelled jobs and unrecognized job types skip this block, so they stay registered
            // with the session and keep their references.
            if (state == JOB_SUCEEDED || state == JOB_FAILED) {
                DMEvent dme = new DMEvent(
                        DMEvent.JOB_COMPLETED,
                        "Job Completed Event");
                dme.setSource(new DMJob(this));
                session.fireEvent(dme);

                session.removeJob(this);
                // After these are cleared, getSession() returns null and getJobName() falls back
                // to "Job- " plus the handle.
                this.object = null;
                this.composite = null;
                this.session = null;
            }
        }
    }
    public DMiSession getSession() {
        return this.session;
    }
    
    public long getJobHandle() {
        return this.jobHandle;
    }
    /**
     * Setting cancelFlag stops save(DMiObject) before its next composite. The CANCELLED state also
     * stops saveObject and saveComposite from marking the job succeeded.
     */
    public void cancel() {
        if (state == JOB_INPROGRESS ||
            state == JOB_PENDING ||
            state == JOB_PAUSED) {
               cancelFlag = true;
               state = JOB_CANCELLED;
        } else {
            System.out.println("Not cancelling because status= "+getStatusString());
        }
    }

    public int getStatus() {
        return state;
    }

    public void executeImmediately() {
    }
    /**
     * Polls every 500 ms; a paused job keeps this loop running until another thread resumes or
     * cancels it, or the waiting thread is interrupted.
     */
    public void waitForCompletion() {
        while (state == JOB_INPROGRESS || 
              state == JOB_PAUSED ||
              state == JOB_PENDING) {
            try {
                Thread.currentThread().sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Only a running or pending job can pause; resume() puts it back to PENDING, not INPROGRESS.
     */
    public void pause() {
        if (state == JOB_INPROGRESS || state == JOB_PENDING) {
            pauseFlag = true;
            state = JOB_PAUSED;
        } else {
            System.out.println("Not pausing because status= "+getStatusString());
        }
    }

    public void resume() {
        if (state == JOB_PAUSED) {
            pauseFlag = false;
            state = JOB_PENDING;
        } else {
            System.out.println("Not resuming because status= "+getStatusString());
        }
    }
    private void saveObject() {
        if (state == JOB_CANCELLED) return;
        state = JOB_INPROGRESS;
        save(object);
        // Reached only if every save succeeded; a failure sets FAILED, runs the completion block and
        // then throws out of run. A cancel during the save keeps its state.
        if (state != JOB_CANCELLED) state = JOB_SUCEEDED;
    }
    
    /**
     * Same flow as saveObject, applied to a single composite, so a cancel before run() skips the
     * save entirely.
     */
    private void saveComposite() {
        
        if (state == JOB_CANCELLED) return;
        state = JOB_INPROGRESS;
        save(composite);
        if (state != JOB_CANCELLED) state = JOB_SUCEEDED;

    }
    
    private void doSend() {
        System.out.println("doSend() Not Yet Implemented");
    }
    
    /**
     * For an object job the name comes from the first related PATIENT object, so at least one must
     * exist. For a composite job the value is read from the composite itself.
     */
    public String getJobName() {
        String name = "";
        if (object != null) {
            name += object.getRelated("PATIENT", null)[0].getValue(new DMTag(0x0010, 0x0010));
        } else if (composite != null) {
            name += composite.getValue(new DMTag(0x0010, 0x0010));
        } else {
            name = "Job- "+Long.toString(getJobHandle());
        }
        return name;
    }
    
    public String getStatusString() {
        switch (state) {
            case JOB_PENDING:
                return "Pending";
            case JOB_SUCEEDED:
                return "Successfully Completed";
            case JOB_CANCELLED:
                return "Cancelled";
            case JOB_FAILED:
                return "Failed";
            case JOB_INPROGRESS:
                String str = "In progress";
                // The progress suffix appears only for object jobs with a nonzero total, e.g. "In
                // progress(3 of 10 images done)".
                if (object != null && totalImages != 0) {
                    str += "("+imagesSaved+" of "+totalImages+" images done)";
                }
                return str;
            case JOB_PAUSED:
                return "Paused";
            default:
                return "UNKNOWN";
        }

    }

    /**
     * cancelFlag is checked before each composite, so a cancel that arrives during an install lets
     * that composite finish and then stops.
     */
    public void save(DMiObject object) {
        DMiComposite[] comp = object.getComposites(null);
        for (int i=0;i<comp.length && !cancelFlag; i++) {
            save(comp[i]);
        }
    }
    
    /**
     * Any failure marks the job FAILED and is rethrown as DMException; run()'s finally block still
     * fires the completion event and unregisters the job before the exception leaves run().
     */
    public void save(DMiComposite composite) {
        try {
            session.install(composite.getInputStream());
        } catch (Exception ex) {
            ex.printStackTrace();
            state = JOB_FAILED;
            throw new DMException(ex);
        }
    }

    public String toString() {
        return getJobName()+" [Status- "+getStatusString()+"]";
    }
    
    public String[] getResultString() {
        return null;
    }
    
    /**
     * Hashtable is synchronized and rejects null keys and values with a NullPointerException.
     */
    private Hashtable properties = new Hashtable();
    
    public Object getProperty(String key) {
        return this.properties.get(key);
    }
    
    public void setProperty(String key, Object value) {
        this.properties.put(key, value);
    }
    
    public int getState() {
        return this.state;
    }
}
