package com.ge.med.idc;

/**
 * A volume whose voxels stay on a rendering server; render commands name it there by its id.
 */
public interface RemoteVolume extends XjVolumeInfo
{
    /**
     * @return the id of the volume on the server.
     */
    public int getRemoteId();
}
