package com.ge.med.terra.tap.dm.network;

import java.net.Socket;

/**
 * Runs the associations of one connection accepted by the local SCP.
 */
public interface ScpSocketHandler {

    public void init(String title, Socket s, scp scpServer);

    /**
     * Handles the connection on a thread of its own.
     */
    public void start();
}
