package com.ge.med.terra.jami.remote;

/**
 * The server end of a render connection: it runs the client's commands
 * (executeCommand(RmCommand)) and codes its pixels with one of the codecs below.
 */
public interface RmServerEngine {

    /**
     * The class names of the codecs a server engine can code its pixel buffers with; the first
     * is the lossless default.
     */
    public static final String[] SUPPORTED_CODECS = {
	"com.ge.med.terra.jami.remote.codec.PassThruPBCodec",
	"com.ge.med.terra.jami.remote.codec.SimpleLossyPBCodec"
    };

    public Object executeCommand(RmCommand cmd);
}
