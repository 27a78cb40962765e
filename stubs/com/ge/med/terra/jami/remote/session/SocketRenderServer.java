/*
 * Small replacement of the render server, which is not part of this code: it answers the calls
 * of SocketCaller on a loopback port with the server-side methods of a WSRenderSession
 * (__createRemoteRendering, __newVolume, __newImageSet and the connections' __rmcommand) and
 * the data they load.
 *
 * Usage: java com.ge.med.terra.jami.remote.session.SocketRenderServer PORT   (0 = a free port)
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.remote.ServerImageSet;
import com.ge.med.terra.jami.render.remote.RemoteRoiStatistics;
import com.ge.med.terra.jami.roi.Java2DRoiStatistics;

import java.awt.Shape;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

public class SocketRenderServer {

	private ServerSocket serverSocket = null;
	private SocketRenderSession session = new SocketRenderSession();

	/**
	 * Listens on the port of this machine's loopback address.
	 */
	public SocketRenderServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * Serves each client on a thread of its own until the server socket is closed.
	 */
	public void serve() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket client = serverSocket.accept();
				Thread t = new Thread("SocketRenderServer client " + client.getPort()) {
					public void run() {
						serveClient(client);
					}
				};
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	private void serveClient(Socket client) {
		try {
			client.setTcpNoDelay(true);
			ObjectOutputStream out = new ObjectOutputStream(client.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(client.getInputStream());
			while (true) {
				Object[] request = (Object[]) in.readObject();
				Object reply;
				try {
					reply = answer(request);
				} catch (RuntimeException e) {
					reply = e;
				}
				out.writeObject(reply);
				out.flush();
				out.reset();
			}
		} catch (EOFException e) {
			// the client has closed its socket
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private Object answer(Object[] request) {
		String call = (String) request[0];
		if (call.equals("openConnection")) {
			synchronized (session) {
				return new Integer(session.__createRemoteRendering((String) request[1], (String) request[2]));
			}
		} else if (call.equals("remoteCommand")) {
			WSRenderSession.WSConnection connection;
			synchronized (session) {
				connection = session.getConnection(intArg(request, 1));
			}
			ByteBuffer bb = connection.__rmcommand((byte[]) request[2]);
			byte[] reply = new byte[bb.remaining()];
			bb.get(reply);
			return reply;
		} else if (call.equals("loadVolume")) {
			synchronized (session) {
				return new Integer(session.__newVolume((String) request[1]));
			}
		} else if (call.equals("getVolumeInfo")) {
			XjVolumeInfo v = (XjVolumeInfo) data(request);
			return new Object[] {new Integer(v.getBitsPerVoxel()), new Integer(v.getPixelType()),
					v.getVolumeDimensions(null), v.getRASOfOrigin(null), v.getXDirectionRAS(null),
					v.getYDirectionRAS(null), v.getZDirectionRAS(null), v.getRelatedComposite()};
		} else if (call.equals("getValues")) {
			int index = intArg(request, 2);
			XjTagValue[] values = (XjTagValue[]) request[3];
			Object data = data(request);
			for (int i = 0; i < values.length; i++) {
				if (data instanceof ServerImageSet) {
					XpDicomElement e = new XpDicomElement(values[i].group, values[i].element);
					image(request).getValue(e);
					values[i].value = e.value;
				} else if (index < 0) {
					values[i].value = ((XjVolumeInfo) data).getValue(values[i].group, values[i].element);
				} else {
					values[i].value = ((XjVolumeInfo) data).getVSliceValue(index, values[i].group, values[i].element);
				}
			}
			return values;
		} else if (call.equals("loadImageSet")) {
			synchronized (session) {
				return new Integer(session.__newImageSet((String) request[1]));
			}
		} else if (call.equals("getNumImages")) {
			return new Integer(((ServerImageSet) data(request)).getMedicalImages().length);
		} else if (call.equals("getImage")) {
			XpMedicalImage img = image(request);
			return new WSImageInfo(((XjMedicalImage) img).getFilePath(), img.getSlice().width, img.getSlice().height);
		} else if (call.equals("getStatistics")) {
			Shape[] shape = new Shape[1];
			double[] angle = new double[1];
			RemoteRoiStatistics.decode((byte[]) request[3], 0, shape, angle);
			Java2DRoiStatistics rs = new Java2DRoiStatistics();
			rs.setImage(image(request));
			XpPixelStatistics ps = rs.getPixelStatistics(shape[0], angle[0]);
			return new double[] {ps.min, ps.max, ps.sum, ps.sumSq, ps.mean, ps.variance, ps.npixels,
					rs.getArea(shape[0], angle[0]), rs.getLength(shape[0], angle[0])};
		}
		throw new IllegalArgumentException("Unknown call: " + call);
	}

	private static int intArg(Object[] request, int i) {
		return ((Integer) request[i]).intValue();
	}

	private Object data(Object[] request) {
		synchronized (session) {
			return session.getData(intArg(request, 1));
		}
	}

	private XpMedicalImage image(Object[] request) {
		return ((ServerImageSet) data(request)).getMedicalImages()[intArg(request, 2)];
	}

	public static void main(String[] args) throws IOException {
		SocketRenderServer server = new SocketRenderServer(Integer.parseInt(args[0]));
		System.out.println("SocketRenderServer: listening on " + InetAddress.getLoopbackAddress().getHostAddress()
				+ ":" + server.getPort());
		server.serve();
	}
}
