package com.ge.med.terra.jami.remote;

import com.ge.med.idc.TaskMonitor;

/**
 * A connection from a client render engine to its engine on a render server. Commands go to
 * the server engine's executeCommand; the rendered pixels come back from render as pixel
 * buffers, coded by the connection's codec.
 */
public interface RmRenderConnection {

    /**
     * Runs a command on the server engine.
     *
     * @return the reply of the command, null for a command without one
     */
    public Object execute(RmCommand cmd);

    /**
     * Renders pass passno of an output layer on the server.
     *
     * @param renderType 55 takes the pass from the server's threaded render, any other type
     *        renders it on the call
     */
    public RmPixelBuffer render(int renderOutputLayer, int passno, byte renderType);

    /**
     * @return the class names of the codecs the server can code with
     */
    public String[] getSupportedCodecs();

    /**
     * @return the name of the codec in use, null if there is none
     */
    public String getCodec();

    /**
     * Switches the server and the client to the named codec.
     *
     * @return false, and the codec is kept, when either side cannot use it
     */
    public boolean setCodec(String codecName);

    public int getId();

    public void addTaskMonitor(TaskMonitor tm);

    public void removeTaskMonitor(TaskMonitor tm);

    public void close();
}
