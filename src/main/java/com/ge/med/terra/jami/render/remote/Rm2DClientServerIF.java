package com.ge.med.terra.jami.render.remote;

/**
 * The two ends of a remote 2D render connection: RmClient2DEngine sends RmCommands, and
 * RmServer2DEngine.executeCommand runs them. The command ids: 1 render a pass (reply {length,
 * coded pixels}), 2 and 3 set and get fit to viewport, 4 the image, 5 the selected image layer,
 * 6 the number of image layers, 7 the render attributes, 8 clip graphics, 9 the output size,
 * 10 the multipass algorithm classes, 11 clearBuffers, 12 select an image layer, 13 and 14 the
 * codecs.
 */
public interface Rm2DClientServerIF {
}
