package com.ge.med.terra.jami.render.remote;

import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmMessage;

/**
 * Client end of a remote 2D render connection: codes a command, sends it through its
 * RemoteCaller and decodes the reply. The reply of a render command (1) is the coded pixel
 * buffer itself.
 */
public class Rm2DClientDispatcher {

    /**
     * Sends a coded command to the server end of the connection and returns its coded reply.
     */
    public interface RemoteCaller {
	public byte[] call(byte[] data, int offset, int length);
    }

    private RemoteCaller caller = null;

    public Rm2DClientDispatcher(RemoteCaller caller) {
	this.caller = caller;
    }

    /**
     * @return the reply; for a render command the coded pixel buffer as a byte[]
     */
    public Object remoteCommand(RmCommand cmd) {
	byte[] data = RmMessage.encodeCommand(cmd);
	byte[] reply = caller.call(data, 0, data.length);
	if(cmd.getCommandId() == Rm2DServerDispatcher.RENDER) {
	    return reply;
	}
	return RmMessage.decodeReply(reply);
    }
}
