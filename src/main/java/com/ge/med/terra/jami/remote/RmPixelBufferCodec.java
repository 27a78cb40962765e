package com.ge.med.terra.jami.remote;

/**
 * Codes the pixel buffers a render server sends to its clients into a byte stream and back. The
 * server and the client of a connection use codecs of the same class, chosen by name.
 */
public interface RmPixelBufferCodec {

    /**
     * @return the class name of the codec, the name the connections and engines know it by
     */
    public String getName();

    /**
     * Writes the header and the pixels of pb into pbstream from pboffset on.
     *
     * @return the number of bytes written
     */
    public int encode(RmPixelBuffer pb, byte[] pbstream, int pboffset);

    /**
     * Reads a pixel buffer written by encode.
     *
     * @param pblength the number of bytes written by encode
     */
    public RmPixelBuffer decode(byte[] pbstream, int pboffset, int pblength);
}
