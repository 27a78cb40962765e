package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.remote.RmServer3DEngine;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;
import com.ge.med.terra.jami.render.remote.RmServer2DEngine;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** 
 * An RmRenderSession that renders in-process.
 */
public class LocalRenderSession implements RmRenderSession {

    private boolean closed = false;

    public LocalRenderSession() {}

    /**
     * Creates a new in-process render connection of the
     * requested type.
     *
     * @param connectionType "3D" or "2D".
     * @param args arguments to the connection; args[0] is passed
     * to the connection, and for "3D" names the render engine class.
     * @return a newly-created render connection, or null if the
     * session is closed or the type is unknown.
     */
    public RmRenderConnection createConnection(String connectionType, String[] args) {

	// args[0] is read for both types, so args must hold at least one element. A closed session
	// returns null rather than throwing.
	if(!closed) {
	    if(connectionType.equalsIgnoreCase("3D")) {
		return new Client3DRenderConnection(args[0]);
	    } else if(connectionType.equalsIgnoreCase("2D")) {
		return new Client2DRenderConnection(args[0]);
	    }
	}
	return null;
    }

    /** 
     * Return data of a given type for the requested DMObject path.
     *
     * @param args args[0] is the string "volume" for Volume data, or
     * "images" for ImageSet data; args[1] is the path of the DMObject
     * for which data is to be returned.
     *
     * @return the XjVolume object to which the DMO path points, if
     * data type "volume" was requested.  If "images" was requested,
     * a XjImage[] array containing the images in the series is returned.
     * Otherwise null.
     */
    public Object getRemoteData(String[] args) {
	// Only the first related series is used. dmo[0] is indexed without a length check.
	DMSession dms = new DMSession(new String[] { "file", args[1] });
	DMObject[] dmo = dms.getRelated("series");

	if(args[0].equalsIgnoreCase("volume")) {
	    XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] { dmo[0] });
	    return vol;
	} else if(args[0].equalsIgnoreCase("images")) {
	    XjImage[] imgs = dmo[0].getImages(null);
	    return imgs;
	} else {
	    return null;
	}
    }

    public void close() {
	closed = true;
    }
    

    //------------------------------------------------------------
    // PRIVATE CLASSES
    //------------------------------------------------------------
    private static class Client2DRenderConnection implements RmRenderConnection {

	private RmServer2DEngine serverEngine = null;
	/**
	 * Each connection class has its own counter, so a 2D and a 3D connection can share the same
	 * id.
	 */
	protected static int ID_CNT = 0;
	private int connection_id = 0;
	private List tmonitors = new ArrayList();
	private RmPixelBufferCodec pbcodec = new PassThruPBCodec();

	public Client2DRenderConnection(String arg) {
	    setId(ID_CNT++);
	    serverEngine = new RmServer2DEngine(null);
	}

	@Override
	public void addTaskMonitor(TaskMonitor tm) {
	    tmonitors.add(tm);
	}

	@Override
	public void close() {
	    // can't be closed
	}

	@Override
	public Object execute(RmCommand cmd) {
	    return serverEngine.executeCommand(cmd);
	}

	@Override
	public String getCodec() {
	    return null;
	}

	@Override
	public int getId() {
	    return connection_id;
	}

	protected void setId(int id) {
	    connection_id = id;
	}

	@Override
	public String[] getSupportedCodecs() {
	    return null;
	}

	@Override
	public void removeTaskMonitor(TaskMonitor tm) {
	    tmonitors.remove(tm);
	}

	@Override
	public RmPixelBuffer render(int renderOutputLayer,
				   int passno,
				   byte renderType) 
	{
	    // Command 1 returns {length, stream}, and the payload starts at offset 0. This differs
	    // from the 3D reply layout.
	    Object retval = serverEngine.executeCommand(new RmCommand((byte) 1, 
								      new Object[] { 
									  new Integer(renderOutputLayer),
									  new Integer(passno),
									  new Byte(renderType) }));
	    Object[] retvals = (Object[])retval;
	    int pblen = ((Integer)retvals[0]).intValue();
	    byte[] pbstream = (byte[])retvals[1];
	    // This connection's codec is fixed at PassThruPBCodec; setCodec always refuses to change
	    // it.
	    return pbcodec.decode(pbstream, 0, pblen);
	}

	@Override
	public boolean setCodec(String codecName) {
	    return false;
	}
    }

    private static class Client3DRenderConnection implements RmRenderConnection {

	private RmServer3DEngine serverEngine = null;
	protected static int ID_CNT = 0;
	private int connection_id = 0;
	private List tmonitors = new ArrayList();
	private RmPixelBufferCodec pbcodec = new PassThruPBCodec();

	public Client3DRenderConnection(String render_engine) {
	    setId(ID_CNT++);
	    T3DRenderEngine engine = Commons3D.createRenderEngine(render_engine);
	    if(engine != null) { 
		serverEngine = new RmServer3DEngine( engine );
	    } else { 
		throw new RuntimeException("Invalid render engine class: " + render_engine);
	    }
	}

	@Override
	public void close() {
	}

	@Override
	public Object execute(RmCommand cmd) {
	    return serverEngine.executeCommand(cmd);
	}

	@Override
	public String[] getSupportedCodecs() {
	    // Command 35 returns the server's codec class names. setCodec matches them exactly and
	    // case-sensitively.
	    return (String[])serverEngine.executeCommand(new RmCommand((byte) 35, null));
	}

	@Override
	public String getCodec() {
	    if(pbcodec != null) {
		return pbcodec.getName();
	    }
	    return null;
	}

	@Override
	public boolean setCodec(String codecName) {
	    Class codecClass = null;
	    String currCodec = getCodec();
	    try {
		// The class must load locally before the server is asked, so the server is not switched to
		// a codec the client cannot decode.
		codecClass = Class.forName(codecName);
	    } catch(ClassNotFoundException e) {
		return false;
	    }

	    String[] supportedCodecs = getSupportedCodecs();
	    boolean found = false;
	    for(int i=0; i<supportedCodecs.length; i++) {
		if(supportedCodecs[i].equals(codecName)) {
		    found = true;
		    break;
		}
	    }

	    if(!found) return false;

	    // Command 36 switches the server's codec. The local codec changes only after the server
	    // agrees, so both sides encode and decode the same format.
	    boolean success = 
		((Boolean)serverEngine.executeCommand(new RmCommand((byte) 36, 
								    new Object[] { codecName }))).booleanValue();
	    if(success) {
		try {
		    // The codec class needs a public no-argument constructor. Any failure here reverts the
		    // server to the previous codec name.
		    Constructor con = codecClass.getConstructor( (Class[])null);
		    pbcodec = (RmPixelBufferCodec)con.newInstance((Object[])null);
		} catch(Exception e) {
		    success = false;
		    // roll back on the server so that client and server are synched
		    serverEngine.executeCommand(new RmCommand((byte) 36, 
							      new Object[] { currCodec }));
		}
	    }
	    return success;
	}

	@Override
	public RmPixelBuffer render(int renderOutputLayer,
				    int passno,
				    byte renderType) {
	    RmCommand cmd = new RmCommand((byte) 5, 
					  new Object[] { 
					      new Integer(renderOutputLayer),
					      new Integer(passno),
					      new Byte(renderType) });

	    Object retval = serverEngine.executeCommand(cmd);
	    Object[] retvals = (Object[])retval;
	    // Command 5 returns {offset, length, stream}. The pixel buffer starts at offset within the
	    // stream.
	    int pboffset = ((Integer)retvals[0]).intValue();
	    int pblen = ((Integer)retvals[1]).intValue();
	    byte[] pbstream = (byte[])retvals[2];
	    return pbcodec.decode(pbstream, pboffset, pblen);
	}

	@Override
	public void addTaskMonitor(TaskMonitor tm) {
	    tmonitors.add(tm);
	}

	@Override
	public void removeTaskMonitor(TaskMonitor tm) {
	    tmonitors.remove(tm);
	}

	protected void setId(int id) {
	    connection_id = id;
	}

	@Override
	public int getId() {
	    return connection_id;
	}

    }



}
