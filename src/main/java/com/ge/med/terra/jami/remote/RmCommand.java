package com.ge.med.terra.jami.remote;

/**
 * One command of a remote render connection: a command id, which the server engine switches
 * on, and its arguments. The ids are those of RmServer3DEngine and RmServer2DEngine.
 */
public class RmCommand {

    private byte commandId = 0;
    private Object[] args = null;
    /**
     * Whether the caller waits for the command to be done on the server. Every connection of
     * this package runs its commands in order and waits for each reply.
     */
    private boolean synchronous = true;

    public RmCommand(byte commandId, Object[] args) {
	this(commandId, args, true);
    }

    public RmCommand(byte commandId, Object[] args, boolean synchronous) {
	this.commandId = commandId;
	this.args = args;
	this.synchronous = synchronous;
    }

    public byte getCommandId() {
	return commandId;
    }

    /**
     * @return the arguments; null for a command without any
     */
    public Object[] getArgs() {
	return args;
    }
}
