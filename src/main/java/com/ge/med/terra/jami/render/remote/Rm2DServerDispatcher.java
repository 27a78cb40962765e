package com.ge.med.terra.jami.render.remote;

import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmMessage;

import java.nio.ByteBuffer;

/**
 * Server end of a remote 2D render connection: creates the connection's RmServer2DEngine and
 * runs the coded commands it receives on it.
 */
public class Rm2DServerDispatcher {

    static final byte RENDER = 1;

    private RmServer2DEngine engine = null;

    public Rm2DServerDispatcher() {}

    /**
     * @param renderer the renderer the client asked for, as RmServer2DEngine takes it
     * @return the id of the server engine
     */
    public int createEngine(String renderer) {
	engine = new RmServer2DEngine(renderer);
	return engine.getServer2DEngineId();
    }

    /**
     * @return the coded reply, from its position to its limit
     */
    public ByteBuffer processCommand(byte[] cmd) {
	RmCommand rcmd = RmMessage.decodeCommand(cmd);
	Object reply = engine.executeCommand(rcmd);
	if(rcmd.getCommandId() == RENDER) {
	    Object[] r = (Object[])reply;
	    return ByteBuffer.wrap((byte[])r[1], 0, ((Integer)r[0]).intValue());
	}
	return ByteBuffer.wrap(RmMessage.encodeReply(reply));
    }
}
