package com.ge.med.idc;

/**
 * Compresses and decompresses files. A class named by a setting (tap.remote.ICOMPRESS) is built
 * with its no-argument constructor. decompress reports its end to the listeners, with the
 * destination file as the task name; compress returns when the destination is written.
 */
public interface XjCompressor
{
    public void addTaskEventListener(TaskMonitor listener);

    public void compress(String srcFile, String destFile) throws Exception;

    public void decompress(String srcFile, String destFile);
}
