package com.ge.med.terra.tap.dm.peer;

/** A job run by a session; the states are those of DMJob. */
public interface DMiJob
{
    public void pause();
    public void resume();
    public void cancel();
    public void executeImmediately();
    public void waitForCompletion();
    public long getJobHandle();
    public String getStatusString();
    public String[] getResultString();
    public void setProperty(String key, Object value);
    public Object getProperty(String key);
    public int getState();
}
