package com.ge.med.terra.jami.remote;

/**
 * A session with a render server: it opens render connections and gives the data, volumes and
 * image sets, that the server holds.
 */
public interface RmRenderSession {

    /**
     * @param connectionType "3D" or "2D"
     * @param args args[0] names the server-side renderer (for "3D" the render engine class)
     * @return a new connection, or null when none can be made
     */
    public RmRenderConnection createConnection(String connectionType, String[] args);

    /**
     * @param args args[0] is "volume" or "images", args[1] names the data on the server
     * @return an XjVolumeInfo for "volume", an XjImage[] for "images", otherwise null
     */
    public Object getRemoteData(String[] args);

    public void close();
}
