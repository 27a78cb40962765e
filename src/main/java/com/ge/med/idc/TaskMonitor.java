package com.ge.med.idc;

/** Told how a long task goes: its start with the work it has, progress, end or failure. */
public interface TaskMonitor
{
    public void taskBegin(String taskName, int totalWork);

    public void taskProgress(String taskName, int workUnits);

    public void taskDone(String taskName);

    public void taskFailed(String taskName, String message, Exception e);
}
