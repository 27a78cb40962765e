/*
 * Connects a client render session to a remote render service through a WSCaller that the
 * subclass's createConnector builds on first use. On the client side, createConnection builds 2D
 * or 3D connections that open a remote engine through the caller and send byte-encoded commands
 * tagged with the connection's id. getRemoteData wraps remote volumes or image sets. On the server
 * side, __createRemoteRendering, __newVolume and __newImageSet build local engines and data
 * objects and register them in maps keyed by ids, so later getConnection and getData calls can
 * find them. Each connection holds a pixel-buffer codec that decodes rendered frames, and setCodec
 * keeps it in step with the server's codec.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.j3d.remote.Rm3DClientServerIF;
import com.ge.med.terra.jami.j3d.remote.Rm3DDispatcher;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBuffer;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmRenderConnection;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.remote.RmServerDataManager;
import com.ge.med.terra.jami.remote.ServerImageSet;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;
import com.ge.med.terra.jami.render.remote.Rm2DClientDispatcher;
import com.ge.med.terra.jami.render.remote.Rm2DClientServerIF;
import com.ge.med.terra.jami.render.remote.Rm2DServerDispatcher;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WSRenderSession implements RmRenderSession {
	private String hostname = "localhost";
	private int portno = -1;
	private WSCaller caller = null;
	/**
	 * Static, so the counter is shared by every session in the JVM: connection ids are unique
	 * across sessions, not per session.
	 */
	private static int connectionIdCnt = 0;
	/**
	 * Holds data objects built by __newVolume and __newImageSet, keyed by the id
	 * RmServerDataManager returned for them.
	 */
	private Map<Integer,XjDicomObject> serverData=new HashMap<Integer,XjDicomObject>();
	/**
	 * Holds server-side connections keyed by ids taken from connectionIdCnt, read back through
	 * getConnection.
	 */
	private Map<Integer,WSConnection> connectionMap=new HashMap<Integer,WSConnection>();

	public WSRenderSession(String hostname, int port) {
		this.hostname=hostname;
		this.portno=port;
	}
	
	/**
	 * Leaves hostname as "localhost" and portno as -1, so createConnector receives those values
	 * unless a subclass sets them.
	 */
	protected WSRenderSession() {};
	
	abstract protected WSCaller createConnector(String host, int port);
	
	/**
	 * Builds the caller once and then reuses it for every connection and remote data object this
	 * session creates.
	 */
	private WSCaller getCaller() {
		if (caller == null)
			caller = createConnector(hostname, portno);
		return caller;
	}

	@Override
	public RmRenderConnection createConnection(String connectionType,
			String[] rEngineArgs) {
		RmRenderConnection crc = null;
		// The type match ignores case, and any other type returns null. Only rEngineArgs[0] is
		// read, as the engine class name.
		if (connectionType.equalsIgnoreCase("3D"))
			crc = new WS3DRenderConnection(getCaller(),rEngineArgs[0]);
		else if (connectionType.equalsIgnoreCase("2D"))
			crc = new WS2DRenderConnection(getCaller(),rEngineArgs[0]);
		return crc;
	}
	
	public int __createRemoteRendering(String connectType, String engineName) {
		// The post-increment makes the first call return 0 and the next 1. The id is used up even
		// when connectType is neither "2D" nor "3D". In that case nothing is stored, and the log
		// line prints null.
		int newConnectionId= connectionIdCnt++;
		if(connectType.equals("2D")) {
			WS2DRenderConnection rc = new WS2DRenderConnection(newConnectionId);
			// The engine id returned here is not kept, so the connection is found later only by
			// newConnectionId.
			rc.__createRemoteEngine(engineName);
			connectionMap.put(newConnectionId, rc);
			
		} else if(connectType.equals("3D")) {
			WS3DRenderConnection rc = new WS3DRenderConnection(newConnectionId);
			rc.__createRemoteEngine(engineName);
			connectionMap.put(newConnectionId, rc);
		}
		System.err.println(">>> Created remote connection: [" + newConnectionId + "] -- " + connectionMap.get(newConnectionId));
		return newConnectionId;
	}
	
	protected WSConnection getConnection(int connectionId) { // NOSONAR
		return connectionMap.get(connectionId);
	}

	/**
	 * Prints volume metadata to stderr. Each getter it calls on a WSVolume triggers a remote fetch
	 * that would otherwise wait until first use.
	 */
	private static void printVolumeInfo(XjVolumeInfo vol) {
		int[] dims = vol.getVolumeDimensions(null);
		System.err.println(Arrays.toString(dims));
		System.err.println(vol.getBitsPerVoxel());
		System.err.println(Arrays.toString(vol.getXDirectionRAS(null)));
		System.err.println(Arrays.toString(vol.getYDirectionRAS(null)));
		System.err.println(Arrays.toString(vol.getZDirectionRAS(null)));
		System.err.println(Arrays.toString(vol.getRASOfOrigin(null)));
		System.err.println(vol.getRelatedComposite());
		System.err.println(vol.getValue(0x028, 0x10));
		System.err.println(vol.getValue(0x10, 0x10));
		System.err.println(vol.getVSliceValue(2, 0x10,0x10));
		System.err.println("============================================");
	}

	/**
	 * remoteRef[0] picks the kind, ignoring case, and remoteRef[1] is the descriptor passed to the
	 * caller. An unknown kind returns null. Building a WSVolume loads the volume remotely at once.
	 */
	public Object getRemoteData(String[] remoteRef) {
		if (remoteRef[0].equalsIgnoreCase("volume")) {
			XjVolumeInfo vol = new WSVolume(getCaller(), remoteRef[1]);
			printVolumeInfo(vol);
			return vol;
		} else if (remoteRef[0].equalsIgnoreCase("images")) {
			WSImageSet imgSet = new WSImageSet(getCaller(), remoteRef[1]);
			XjImage[] imgs = imgSet.getImages();
			return imgs;
		}
		return null;
	}

	@Override
	public void close() {
	}
	
	/**
	 * Opens the path as a file-backed DMSession and builds the volume from only the first related
	 * "series" object. The id from RmServerDataManager is reused as the serverData key, so
	 * getData(id) returns this same volume.
	 */
	protected int __newVolume(String volumePath) {
		DMSession dms = new DMSession(new String[] {"file", volumePath});
		DMObject[] dmo = dms.getRelated("series");
		XjVolume vol = DMVolume.buildVolume("DMObjectVolume", new Object[] {dmo[0]});
		int id = RmServerDataManager.instance().addDataObject(vol);
		this.serverData.put(id,vol);
		return id;
	}
	
	/**
	 * The data manager stores the bare image array from getMedicalImages, while serverData keeps
	 * the ServerImageSet wrapper. getData(id) therefore returns the wrapper.
	 */
	protected int __newImageSet(String imgPath) {
		DMSession dms = new DMSession(new String[] {"file", imgPath});
		DMObject[] dmo = dms.getRelated("series");
		XjImage[] imgs = dmo[0].getImages(null);
		ServerImageSet sis = new ServerImageSet(imgs);
		int id = RmServerDataManager.instance().addDataObject(sis.getMedicalImages());
		this.serverData.put(id,sis);
		return id;
	}
	
	protected XjDicomObject getData(int dataId) {
		return this.serverData.get(dataId);
	}

	/**
	 * Has two construction modes. A client-side connection gets a caller, and its id is set only
	 * after the remote engine opens. A server-side connection gets only an id, with no caller.
	 */
	protected static abstract class WSConnection implements RmRenderConnection {

		public static final byte CREATE_RENDERENGINE = (byte) 0x00;
		public static final byte RMCOMMAND = (byte) 0x01;
		private List tmonitors = new ArrayList(); // NOSONAR
		private int id = -1;
		/**
		 * Frames are decoded with this pass-through codec until setCodec installs another one.
		 */
		private RmPixelBufferCodec codec = new PassThruPBCodec();
		private WSCaller caller = null;
		public WSConnection(WSCaller caller) {
			this.caller = caller;
		}
		public WSConnection(int id) {
			setId(id);
		}
		public void addTaskMonitor(TaskMonitor tm) {
			this.tmonitors.add(tm);
			
		}

		public void removeTaskMonitor(TaskMonitor tm) {
			this.tmonitors.remove(tm);
		}
		
		public int getId() {
			return this.id;
		}
		protected void setId(int newId) {
			this.id = newId;
		}
		public void close() {
			caller.closeConnection();
		}
		public String getCodec() {
			if(this.codec != null)
				return this.codec.getName();
			else
				return null;
		}
		
		public RmPixelBufferCodec getPBCodec() {
			return codec;
		}
		public void setPBCodec(RmPixelBufferCodec codec2) {
			codec = codec2;
		}
		
		/**
		 * Sends the cmd bytes from argsoff for argslen bytes, tagged with this connection's id.
		 * The client constructors set the id before any command can be sent.
		 */
		public byte[] rmcommand(byte[] cmd, int argsoff, int argslen) {
			return caller.remoteCommand(getId(), cmd, argsoff, argslen);
		}
		
		public int openConnection(String rclass,String rengineClass) {
			return caller.openConnection(rclass, rengineClass);
		}
		
		public abstract ByteBuffer __rmcommand(byte [] args);
	}

	/**
	 * Client commands are encoded by Rm2DClientDispatcher, which calls back into call() to send
	 * the bytes through the caller. Incoming server commands go to a separate
	 * Rm2DServerDispatcher.
	 */
	protected static class WS2DRenderConnection extends WSConnection implements RmRenderConnection, Rm2DClientServerIF, Rm2DClientDispatcher.RemoteCaller {
		
		private Rm2DClientDispatcher clientDispatcher = new Rm2DClientDispatcher(this);
		private Rm2DServerDispatcher serverDispatcher = new Rm2DServerDispatcher();
		

		public WS2DRenderConnection(WSCaller caller, String rengineClass) {
			super(caller);
			// setId must follow the remote open, because rmcommand tags every command with
			// getId().
			int id = this.createRemoteEngine(rengineClass);
			setId(id);
		}
		
		public WS2DRenderConnection(int id) {
			super(id);
		}

		public int createRemoteEngine(String rengineClass) {
			return openConnection("2D", rengineClass);
		}
		
		public int __createRemoteEngine(String rengine) {
			int rengineId=serverDispatcher.createEngine(rengine); 
			return rengineId;
		}

		public Object rmcommand(RmCommand rcmd)	{
			return clientDispatcher.remoteCommand(rcmd);
		}

		public ByteBuffer __rmcommand(byte [] cmd) {
			return serverDispatcher.processCommand(cmd);
		}
		
		/**
		 * Callback used by the client dispatcher to send encoded command bytes to the server under
		 * this connection's id.
		 */
		public byte[] call(byte[] data, int offset, int length) {
			return rmcommand(data, offset, length);
		}
		public Object execute(RmCommand cmd) {
			return rmcommand(cmd);
		}
		
		public String[] getSupportedCodecs() {
			return (String[]) rmcommand(new RmCommand((byte) 13,null));
		}

		/**
		 * The whole reply array is decoded with the codec currently installed, so client and
		 * server must agree on the codec.
		 */
		public RmPixelBuffer render(int index, int pass, byte type) {
			byte pbstream[] = (byte [])rmcommand(new RmCommand((byte) 1,new Object [] {new Integer(index),new Integer(pass),new Byte(type)},true));
			return getPBCodec().decode(pbstream,0,pbstream.length);
		}

		/**
		 * Checks three things before switching: the name must load as a class here, appear in the
		 * server's supported list, and be accepted by the server. An unknown class returns false
		 * without any remote call. If the no-arg constructor then fails, the server is told to go
		 * back to the previous codec name and false is returned.
		 */
		public boolean setCodec(String codec) {
			Class codecClass=null;
			String currCodec = getCodec();
			try {
			 codecClass = Class.forName(codec);
			} catch(ClassNotFoundException cnfe) {
				return false;
			}
			
			String [] scs=getSupportedCodecs();
			boolean found=false;
			for(int i=0;i<scs.length;i++) {
				if(scs[i].equals(codec)) {
					found=true; break;		
				}
			}
			if(!found) return false;
			
			boolean result=(boolean) rmcommand(new RmCommand((byte) 14,new Object [] {codec}));
			if(result==true) {
				try {
					java.lang.reflect.Constructor con = codecClass.getConstructor((Class[])null);
					setPBCodec((RmPixelBufferCodec)con.newInstance((Object[])null));
				} catch (Exception e) {
					result=false;
					//now, the codec set on the server and on the client are not in synch
					rmcommand(new RmCommand((byte) 14,new Object [] {currCodec}));
				} 
			}
			return result;
		}

	}
	
	/**
	 * One Rm3DDispatcher both encodes client commands and processes incoming server commands.
	 */
	protected static class WS3DRenderConnection extends WSConnection implements RmRenderConnection, Rm3DClientServerIF, Rm3DDispatcher.RemoteCaller {
		private Rm3DDispatcher dispatcher = new Rm3DDispatcher(this);
		private byte [] cache_buff=null;
		private ByteBuffer cache_bb=null;
		public WS3DRenderConnection(WSCaller caller, String rengineClass) {
			super(caller);
			int id = this.createRemoteEngine(rengineClass);
			setId(id);
		}
		public WS3DRenderConnection(int id) {
			super(id);
		}
		public int createRemoteEngine(String rengineClass) {
			return openConnection("3D", rengineClass);
		}
		
		public int __createRemoteEngine(String rengine) {
			int rengineId=dispatcher.createEngine(rengine); 
			return rengineId;
		}

		public Object rmcommand(RmCommand rcmd)	{
			return dispatcher.remoteCommand(rcmd);
		}

		/**
		 * If the dispatcher's buffer has a position above zero, the remaining bytes are copied to
		 * the start of a cached array. For example, position 4 and limit 100 copy 96 bytes and
		 * return cache_bb with limit 96. The cache is reused, so each call overwrites the buffer
		 * returned by the previous one.
		 */
		public ByteBuffer __rmcommand(byte [] cmd) {
			ByteBuffer bb = dispatcher.processCommand(cmd);
			if(bb!=null) {
				int offset=bb.position();
				if(offset>0) {
					// copy the remaining bytes to the start of a reused buffer
					int len=bb.remaining();
					// The array is replaced only when it is missing or too small. A larger earlier
					// array is kept.
					if(cache_buff==null || cache_buff.length < len) {
						this.cache_buff=new byte[len];
						this.cache_bb  =ByteBuffer.wrap(cache_buff,0,len);
					}
					byte [] data=bb.array();
					System.arraycopy(data,offset, cache_buff,0,len);
					// clear() resets the limit to the array's full length, so limit(len) must
					// follow. For example, with a 200-byte cache and len 96, clear sets the limit
					// to 200 and limit(96) trims it back.
					cache_bb.clear();
					cache_bb.limit(len);
					bb=cache_bb;
				}
			}
			return bb;
		}
		
		public byte[] call(byte[] data, int offset, int length) {
			return rmcommand(data, offset, length);
		}
		public Object execute(RmCommand cmd) {
			return rmcommand(cmd);
		}

		/**
		 * Overridden to do nothing, so closing a 3D connection leaves the shared caller open,
		 * unlike a 2D connection, which inherits WSConnection.close.
		 */
		public void close() {		
		}
		
		public String[] getSupportedCodecs() {
			return (String[]) rmcommand(new RmCommand((byte) 35,null));
		}

		public RmPixelBuffer render(int index, int pass, byte type) {
			byte pbstream[] = (byte [])rmcommand(new RmCommand((byte) 5,new Object [] {new Integer(index),new Integer(pass),new Byte(type)},true));
			return getPBCodec().decode(pbstream,0,pbstream.length);
		}

		/**
		 * Follows the same check, apply and revert sequence as the 2D setCodec, using the 3D
		 * command codes.
		 */
		public boolean setCodec(String codec) {
			Class codecClass=null;
			String currCodec = getCodec();
			try {
			 codecClass = Class.forName(codec);
			} catch(ClassNotFoundException cnfe) {
				return false;
			}
			
			String [] scs=getSupportedCodecs();
			boolean found=false;
			for(int i=0;i<scs.length;i++) {
				if(scs[i].equals(codec)) {
					found=true; break;		
				}
			}
			if(!found) return false;
			
			boolean result=(boolean) rmcommand(new RmCommand((byte) 36,new Object [] {codec}));
			if(result==true) {
				try {
					java.lang.reflect.Constructor con = codecClass.getConstructor((Class[])null);
					setPBCodec((RmPixelBufferCodec)con.newInstance((Object[])null));
				} catch (Exception e) {
					result=false;
					//now, the codec set on the server and on the client are not in synch
					rmcommand(new RmCommand((byte) 36,new Object [] {currCodec}));
				} 
			}
			return result;
		}

	}
	
	/**
	 * Holds volume geometry given at construction. Every tag lookup answers null or 0.
	 */
	protected static class WSVolumeInfo implements XjVolumeInfo {
		private int[] dims = null;
		private double[] ulhc = null;
		private double[] xdir = null;
		private double[] ydir = null;
		private double[] zdir = null;
		private WSCaller caller = null;
		private int bpp = 0;
		private int pixelType = 1;

		private String fpath = null;

		public WSVolumeInfo(int bpp, int pixType, int[] dims, double[] ulhc,
				double[] xdir, double[] ydir, double[] zdir, String fpath) {
			this.dims = dims;
			this.ulhc = ulhc;
			this.xdir = xdir;
			this.ydir = ydir;
			this.zdir = zdir;
			this.bpp = bpp;
			this.pixelType = pixType;
			this.fpath = fpath;
		}

		public int getBitsPerVoxel() {
			return bpp;
		}

		public int getPixelType() {
			return pixelType;
		}

		public Object getVSliceValue(int index, int group,
				int elementId) {
			return null;
		}
		
		public Object getValue(int group, int elementId) {
			return this.getVSliceValue(0, group, elementId);
		}

		public int getValues(com.ge.med.idc.XjTagValue[] values) {
			return 0;
		}

		public String getRelatedComposite() {
			return fpath;
		}

		/**
		 * Copies the first three entries into the given array, or into a new one if it is null. A
		 * given array must hold at least three entries.
		 */
		public int[] getVolumeDimensions(int[] dims) {
			if (dims == null)
				dims = new int[3];
			System.arraycopy(this.dims, 0, dims, 0, 3);
			return dims;
		}

		/**
		 * Same copy-into-or-allocate rule as getVolumeDimensions, applied to the origin.
		 */
		public double[] getRASOfOrigin(double[] ras_ulc) {
			double v[] = ras_ulc;
			if (v == null)
				v = new double[3];
			System.arraycopy(ulhc, 0, v, 0, 3);
			return v;
		}

		public double[] getXDirectionRAS(double[] ras_dx) {
			double v[] = ras_dx;
			if (v == null)
				v = new double[3];
			System.arraycopy(xdir, 0, v, 0, 3);
			return v;
		}

		public double[] getYDirectionRAS(double[] ras_dy) {
			double v[] = ras_dy;
			if (v == null)
				v = new double[3];
			System.arraycopy(ydir, 0, v, 0, 3);
			return v;
		}

		public double[] getZDirectionRAS(double[] ras_dz) {
			double v[] = ras_dz;
			if (v == null)
				v = new double[3];
			System.arraycopy(zdir, 0, v, 0, 3);
			return v;
		}
	}
	
	public String getRemoteHost() {
		return this.hostname;
	}

	public int getRemotePortNo() {
		return this.portno;
	}

	

}
