package com.ge.med.terra.tap.dm;

/**
 * An event fired by a session: an id (one of the constants below), a message and an optional
 * source (a DMJob for a finished job, the cause of a failure, ...).
 */
public class DMEvent implements java.io.Serializable
{
    /** Any event; listeners registered for it get every event of a session. */
    public static final int GENERAL_EVENT = 0;
    /** A composite was installed; the message is its id. */
    public static final int COMPOSITE_ADDED = 1;
    /** An object was changed or removed; the message says which. */
    public static final int OBJECT_CHANGED = 2;
    /** A job finished; the source is the DMJob. */
    public static final int JOB_COMPLETED = 3;

    private int id;
    private String message;
    private Object source;

    public DMEvent(int id, String message)
    { this(id, message, null); }

    public DMEvent(int id, String message, Object source)
    {
        this.id = id;
        this.message = message;
        this.source = source;
    }

    public int getID()
    { return id; }

    public String getMessage()
    { return message; }

    public Object getSource()
    { return source; }

    public void setSource(Object source)
    { this.source = source; }

    public String toString()
    { return "DMEvent[" + id + "," + message + (source != null ? "," + source : "") + "]"; }
}
