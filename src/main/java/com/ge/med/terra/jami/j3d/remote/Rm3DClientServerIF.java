package com.ge.med.terra.jami.j3d.remote;

/**
 * The two ends of a remote 3D render connection: RmClient3DEngine sends RmCommands, and
 * RmServer3DEngine.executeCommand runs them on its engine. The command ids: 0 setVolume (reply
 * the id of the server's volume model), 1 setVolumeModel, 2 setRenderStyle, 3 setBackground,
 * 5 render a pass (reply {offset, length, coded pixels}), 7 renderPixel, 8 output size,
 * 9 clearBuffers, 10 clearPixels, 11 render styles, 12 setProperty, 13 setPerspective, 14-19
 * the camera, 20-23 depth, RAS, voxel and value of a pixel, 24 the multipass algorithm classes,
 * 25, 26 and 34 preset, colour table and ray tracer, 27-33 segmentation, 35 and 36 the codecs.
 */
public interface Rm3DClientServerIF {
}
