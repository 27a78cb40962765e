package com.ge.med.terra.tap.util.er;

import java.nio.charset.StandardCharsets;

/**
 * An event passed by the event router: a type, which picks the listeners, and a message.
 */
public class EREvent
{
    private String type;
    private byte[] message;

    EREvent(String type, byte[] message)
    {
        this.type = type;
        this.message = message;
    }

    public String getType()
    { return type; }

    /** The message as sent by EventRouter.sendEvent. */
    public String getMessageAsString()
    { return new String(message, StandardCharsets.UTF_8); }

    byte[] getMessage()
    { return message; }
}
