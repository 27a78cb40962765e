package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeInfo;

import java.awt.Shape;

/**
 * The calls a WSRenderSession makes on its render server. The server answers them with the
 * server-side methods of its own WSRenderSession (__createRemoteRendering, __newVolume,
 * __newImageSet and the connections' __rmcommand).
 */
public interface WSCaller {

    /**
     * Creates a render engine on the server.
     *
     * @param connectType "3D" or "2D"
     * @return the id of the connection on the server
     */
    public int openConnection(String connectType, String rengineClass);

    /**
     * Sends a coded render command to the engine of a connection.
     *
     * @return the coded reply
     */
    public byte[] remoteCommand(int connectionId, byte[] cmd, int off, int len);

    public void closeConnection();

    /**
     * Loads the first series of a folder on the server as a volume.
     *
     * @return the id of the volume on the server
     */
    public int loadVolume(String volumePath);

    public XjVolumeInfo getVolumeInfo(int volumeId);

    /**
     * Fills the values of the tags of a volume's slice (-1 for the volume) or of an image of an
     * image set.
     */
    public void getValues(int dataId, int index, XjTagValue[] values);

    /**
     * Loads the images of the first series of a folder on the server.
     *
     * @return the id of the image set on the server
     */
    public int loadImageSet(String imgPath);

    public int getNumImages(int imageSetId);

    public WSImageInfo getImage(int imageSetId, int index);

    /**
     * @return the statistics of the image inside the shape turned by angle, as
     *         RemoteImage.getStatistics gives them
     */
    public double[] getStatistics(int imageSetId, int index, Shape s, double angle);
}
