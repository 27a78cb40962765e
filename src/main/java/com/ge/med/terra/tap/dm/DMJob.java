package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiJob;

/**
 * <pre>
 * Title:		DMJob
 * Description: DICOM Manager Job class
 * </pre>
 */
public class DMJob
{
//
// Public constants.
//

	/** The operation is finished successfully, but was not
		always executed: it may have been cached. */
	public static final int STATE_SUCEEDED	= 0;
	
	/** The operation is currently executing. */
	public static final int STATE_INPROGRESS = 1;

	/** This job has not started executing yet. */
	public static final int STATE_PENDING	= 2;

	/** This job has been suspended: the execution is not
		active. The job can be resumed by calling resume(). */
	public static final int STATE_PAUSED	= 3;
	
	/** This job has failed for a variety of reasons. */
	public static final int STATE_FAILED	= 4;
	
	/** This job has been cancelled, and will be or is being
		removed from the manager's job list. */
	public static final int STATE_CANCELLED = 6;
	
	/** This job's state is currently unknown (some error). */
	public static final int STATE_UNKNOWN	= -1;
	
	/** A job's property: the destination XjPACS for this
		job: a String corresponding to a valid XjPACS
		machine ID. */
	public static final String PROPERTY_TO_SESSION = "To";
	
	/** A job's property: the home (local) XjPACS for this
		job: a String corresponding to a valid XjPACS
		machine ID. */
	public static final String PROPERTY_FROM_SESSION = "From";
	
	/** A job's property: the date and time the job is submitted
		or executed. */
	public static final String PROPERTY_DATE = "Date";

	/**
	 * These keys carry no documented value type, so what they accept is left to the peer job.
	 */
	public static final String PROPERTY_SAVE_OBJECT = "Object";
	public static final String PROPERTY_SAVE_COMPOSITE = "Composite";
	public static final String PROPERTY_SEND_CMD = "SendCmd";

	/**
	 * All calls are forwarded to this peer, which may be null. With a null peer the control
	 * methods do nothing, while the query and property methods throw NullPointerException.
	 */
	DMiJob peer;
	
	public DMJob(DMiJob j)
	{
		peer = j;
	}
	
// =====================================================================
//
// Public control methods.

	/** Pause this job if it is currently executing. If not, this call has no effect.
		It is possible for a job to have completed while issuing a pause request. */
	public void pause()
	{
		// The null guard makes a job without a peer ignore control requests.
		if (peer != null) peer.pause();
	}

	/** Resume this job if it is currently paused. If not, this call has no effect.
		It is possible for a job to have completed while issuing a resume request. */
	public void resume()
	{
		if (peer != null) peer.resume();
	}

	/** Cancel this job. Depending on the convivial state of this job,
		it may or may not be cancelled. It is possible for a job to
		have completed while issued a cancel request. */
	public void cancel()
	{
		if (peer != null) peer.cancel();
	}
	
	/** Instruct the manager to place this job at the front of its queue
		and execute it immediately. If the job has already been submitted,
		this method will do nothing. If the job has already been executed
		this method will also do nothing. If the job has been paused in
		favour of this job, this method will restart it, and it will be
		paused again when the currently executing job has been completed. */
	public void executeImmediately()
	{
		if (peer != null) peer.executeImmediately();
	}
	
	/** Call this method to wait for a job to completed. After pausing
		or cancelling a job, for example, it must finish before the
		next job can execute.
		
		Calling this method on a completed (or cancelled) job, or a job
		that has not been submitted has no effect. */
	public void waitForCompletion()
	{
		// Returns at once when there is no peer.
		if (peer != null) peer.waitForCompletion();
	}

// =====================================================================
//
// Public query methods.

	public long getJobHandle()
	{
		// Unlike the control methods above, this has no null guard.
		return peer.getJobHandle();
	}

	/** Get the current status of the job as a String. */
	public String getStatusString()
	{
		return peer.getStatusString();
	}
	
	/** Get the job's result strings. */
	public String[] getResultString()
	{
		return peer.getResultString();
	}

	/** Set a job property. The property handler is identified by the
		key, and a value must be supplied.
		@param key The key for the property: it can be any String,
				but see the XjJob class for a standardized list.
		@param value The value of the property: JAMI XjJob implementation
				may support different types of values: ist Strings,
				Vectors or Images for example. */
	public void setProperty(String key, Object value)
	{
		peer.setProperty(key, value);
	}
	
	/** Get a property value. If the key is not valid or
		if the property has not been set, this method
		returns null. */
	public Object getProperty(String key)
	{
		return peer.getProperty(key);
	}

	/** Get the current state of the job.
		See the XjJob class for possible states. */
	public int getState()
	{
		return peer.getState();
	}


}
