package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmMessage;

import java.nio.ByteBuffer;

/**
 * Carries the commands of a remote 3D render connection as bytes. On the client it codes a
 * command, sends it through its RemoteCaller and decodes the reply; on the server it creates the
 * RmServer3DEngine of the connection and runs the commands it receives on it. The reply of a
 * render command (5) is the coded pixel buffer itself.
 */
public class Rm3DDispatcher {

    /**
     * Sends a coded command to the server end of the connection and returns its coded reply.
     */
    public interface RemoteCaller {
	public byte[] call(byte[] data, int offset, int length);
    }

    private static final byte RENDER = 5;

    private RemoteCaller caller = null;
    private RmServer3DEngine engine = null;

    public Rm3DDispatcher(RemoteCaller caller) {
	this.caller = caller;
    }

    /**
     * Client side: runs a command on the server engine.
     *
     * @return the reply; for a render command the coded pixel buffer as a byte[]
     */
    public Object remoteCommand(RmCommand cmd) {
	byte[] data = RmMessage.encodeCommand(cmd);
	byte[] reply = caller.call(data, 0, data.length);
	if(cmd.getCommandId() == RENDER) {
	    return reply;
	}
	return RmMessage.decodeReply(reply);
    }

    /**
     * Server side: creates the engine of the connection around a render engine of the named
     * class.
     *
     * @return the id of the server engine
     */
    public int createEngine(String rengineClass) {
	engine = new RmServer3DEngine(Commons3D.createRenderEngine(rengineClass));
	return engine.getServer3DEngineId();
    }

    /**
     * Server side: runs a coded command on the engine.
     *
     * @return the coded reply, from its position to its limit
     */
    public ByteBuffer processCommand(byte[] cmd) {
	RmCommand rcmd = RmMessage.decodeCommand(cmd);
	Object reply = engine.executeCommand(rcmd);
	if(rcmd.getCommandId() == RENDER) {
	    Object[] r = (Object[])reply;
	    int offset = ((Integer)r[0]).intValue();
	    int length = ((Integer)r[1]).intValue();
	    return ByteBuffer.wrap((byte[])r[2], offset, length);
	}
	return ByteBuffer.wrap(RmMessage.encodeReply(reply));
    }
}
