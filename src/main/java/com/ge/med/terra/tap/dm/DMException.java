package com.ge.med.terra.tap.dm;

/** Failure in the DM layer; unchecked, so peers may throw it from any call. */
public class DMException extends RuntimeException
{
    public DMException(String message)
    { super(message); }

    public DMException(Throwable cause)
    { super(cause); }

    public DMException(String message, Throwable cause)
    { super(message, cause); }
}
