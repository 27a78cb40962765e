/*
 * Small replacement of the render server's client transport, which is not part of this code:
 * the WSCaller of SocketRenderSession. Each call is one request and one reply on a socket to
 * SocketRenderServer, as serialized objects: the request is {call name, arguments...}, the reply
 * the result, or the exception the server met.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.render.remote.RemoteRoiStatistics;

import java.awt.Shape;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class SocketCaller implements WSCaller {

	private String host = null;
	private int port = -1;
	private Socket socket = null;
	private ObjectOutputStream out = null;
	private ObjectInputStream in = null;

	public SocketCaller(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Sends one request and waits for its reply; the socket is opened on the first call and
	 * after closeConnection.
	 */
	private synchronized Object call(Object[] request) {
		try {
			if (socket == null) {
				socket = new Socket(host, port);
				socket.setTcpNoDelay(true);
				out = new ObjectOutputStream(socket.getOutputStream());
				out.flush();
				in = new ObjectInputStream(socket.getInputStream());
			}
			out.writeObject(request);
			out.flush();
			// objects are sent afresh each time: the same array may hold other values next time
			out.reset();
			Object reply = in.readObject();
			if (reply instanceof Throwable) {
				throw new RuntimeException("Render server: " + request[0] + " failed", (Throwable) reply);
			}
			return reply;
		} catch (IOException e) {
			closeConnection();
			throw new RuntimeException("Render server " + host + ":" + port + ": " + e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Render server reply: " + e);
		}
	}

	public int openConnection(String connectType, String rengineClass) {
		return ((Integer) call(new Object[] {"openConnection", connectType, rengineClass})).intValue();
	}

	public byte[] remoteCommand(int connectionId, byte[] cmd, int off, int len) {
		byte[] data = new byte[len];
		System.arraycopy(cmd, off, data, 0, len);
		return (byte[]) call(new Object[] {"remoteCommand", new Integer(connectionId), data});
	}

	public synchronized void closeConnection() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}

	public int loadVolume(String volumePath) {
		return ((Integer) call(new Object[] {"loadVolume", volumePath})).intValue();
	}

	public XjVolumeInfo getVolumeInfo(int volumeId) {
		Object[] v = (Object[]) call(new Object[] {"getVolumeInfo", new Integer(volumeId)});
		return new WSRenderSession.WSVolumeInfo(((Integer) v[0]).intValue(), ((Integer) v[1]).intValue(),
				(int[]) v[2], (double[]) v[3], (double[]) v[4], (double[]) v[5], (double[]) v[6], (String) v[7]);
	}

	public void getValues(int dataId, int index, XjTagValue[] values) {
		XjTagValue[] filled = (XjTagValue[]) call(new Object[] {"getValues", new Integer(dataId), new Integer(index), values});
		for (int i = 0; i < values.length; i++) {
			values[i].value = filled[i].value;
		}
	}

	public int loadImageSet(String imgPath) {
		return ((Integer) call(new Object[] {"loadImageSet", imgPath})).intValue();
	}

	public int getNumImages(int imageSetId) {
		return ((Integer) call(new Object[] {"getNumImages", new Integer(imageSetId)})).intValue();
	}

	public WSImageInfo getImage(int imageSetId, int index) {
		return (WSImageInfo) call(new Object[] {"getImage", new Integer(imageSetId), new Integer(index)});
	}

	public double[] getStatistics(int imageSetId, int index, Shape s, double angle) {
		byte[] roi = new byte[41];
		int len = RemoteRoiStatistics.encode(s, angle, roi, 0);
		if (len == 0) {
			throw new UnsupportedOperationException("Remote statistics of " + s.getClass().getName());
		}
		return (double[]) call(new Object[] {"getStatistics", new Integer(imageSetId), new Integer(index), roi});
	}
}
