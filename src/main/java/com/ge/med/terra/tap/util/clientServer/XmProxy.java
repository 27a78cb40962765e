package com.ge.med.terra.tap.util.clientServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

public class XmProxy {
   
	private XmSession ses;

	public static final int PACKET_SIZE = 1000;


	public static void main(String[] args)
	{
		System.out.println("running the client....");
		try {

			readSomething(4664);
			Thread.sleep(1000);

			XmSession ses = new XmSession("127.0.0.1",5248);
			System.out.println("new XmSession");
			XmProxy prox = new XmProxy(ses);
			prox.mapPort(8080, 4664 );
			System.out.println("prox.mapPort(8080,4664) ");

			Thread.sleep(200000);

			System.out.println("shutting down.");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public static void readSomething(int n)
	{
		try {
			URL u = new URL("http://127.0.0.1:"+ n +"/search&s=ZKoS4CLfsMnrtEum-5x9iigmjZE?q=&ie=UTF-8");
			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(u.openStream()));
			int k = 0;
			try {
				while(true)
				{
					String s = lnr.readLine();

					if(s==null)break;
					k++;
				}
			} finally {
				lnr.close();
			}
			System.out.println(">>>> read "+ k + " lines <<<<<<<");
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("-----------------------------");
	}


	public XmProxy(XmSession ses)
	{
		this.ses = ses;
	}

	/**
	 * mapPort - maps a local port to a port on the far side of the tunnel
	 * @param local int - port number of the local port
	 * @param remote int - port number of the remote port
	 */
	public void mapPort(final int local, final int remote)
	{
		Thread t = new Thread(){

			@Override
			public void run() {
				ServerSocket ss = null;
				try {
					System.out.println("## accept  "+local );
					ss = new ServerSocket(local);
					while(true)
					{
						Socket s = ss.accept();
						System.out.println("## got connection "+ s.getInetAddress());
						ProxyService p = new ProxyService();
						p.db = "##";
						ses.installHandle(p);
						p.connect(ses,s,remote,local);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally
				{
					if(null != ss)
					{
						try {
							ss.close();
						} catch (IOException ioex) {
						}
					}
				}
			}			
		};

		t.setDaemon(true);
		t.setName("map" + local + " to " + remote);
		t.start();
	}


	static class ProxyService implements XmService 
	{
		private XmServiceStatus status;
		private short type; 
		private XmSession client;
		private Socket soc;
		private OutputStream os;
		private String db = "&&";


		class Buff
		{
			short mid;
			int len;
			byte data[] = new byte[PACKET_SIZE + 2];

			int read(InputStream is) throws IOException
			{
				short ret = (short)is.read(data,2, PACKET_SIZE );
				len = ret + 2;
				Utils.putShort(data,0,ret);
				return ret;
			}


			void setToOpenSocket(int remotePort)  
			{
				len = 6;
				Utils.putShort(data,0, (short)4);
				Utils.putInt(data,2,remotePort);
			}

			Buff close()
			{
				len = 2;
				Utils.putShort(data,0, (short)0);
				return this;
			}
		}

		private Vector outGoing = new Vector();
		private Vector unUsed = new Vector();
		private byte[] readlen;
		private byte[] readBuff;
		private short lastMID;


		public ProxyService()
		{
			for(int i = 0; i< 4;i ++)
			{
				unUsed.add(new Buff());
			}
			readlen = new byte[2];
			readBuff =new byte[PACKET_SIZE]; 
			lastMID = -1;
			status = new  XmServiceStatus();
			db="$$";
			System.out.println(db +"server side!!!"); 
			new Exception().printStackTrace();

		}

		/**
		 * queue a message, it will be added to the out going queue and then it can be
		 * sent. We cant just write it to the stream because a tread can come along
		 * later and write on top of it.
		 * @param out - the message to send.
		 */
		public synchronized void queMsg(Buff out)
		{
			System.out.println(db +"queMsg " + out.len +" bytes");
			if(outGoing.isEmpty())
			{
				//there is no one in que so it should be safe to send it directly.
				outGoing.add(out);
				client.writeMessage(this);
			}
			else
				outGoing.add(out);
		}


		public void connect(  com.ge.med.terra.tap.util.clientServer.XmSession ses,
				Socket s, int remotePort,int localPort) 
		{
			client = ses; 
			soc = s;
			try {
				os = s.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Buff b = free();
			b.setToOpenSocket(remotePort);
			queMsg(b);
			startReader(localPort);
		}

		private void startReader(final int localPort) {
			Thread t = new Thread()
			{
				@Override
				public void run() {
					InputStream is;
					try
					{
						is = soc.getInputStream();
						os = soc.getOutputStream();
					}
					catch (IOException e1)
					{
						queMsg(free().close());
						e1.printStackTrace();
						return;
					}

					while(true)
					{

						try {

							Buff b = free();
							int k=b.read(is);
							if(k == -1)
							{
								queMsg(b.close()); // tell the far side that the connection has ended
								break;
							}
							queMsg(b);
						} catch (IOException e) {

							queMsg(free().close()); // tell the far side that we have lost the connection
							e.printStackTrace();
							break;
						}
					}
					try {
						soc.close();
					} catch (IOException e) {
					}
				}
			};
			t.setDaemon(true);
			t.setName("XmProxy read on "+localPort);
			t.start();
		}

		synchronized void sendOne()
		{


		}

		/**
		 * free - a buffer to fill, waiting until the writer has sent one if all are in use.
		 */
		synchronized Buff free()
		{
			while(unUsed.isEmpty())
			{
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			return (Buff)unUsed.remove(0);
		}


		@Override
		public void setID(short type)
		{
			this.type =type; 
		} 


		@Override
		public short getID() {
			return type;
		}


		@Override
		public void setParent(com.ge.med.terra.tap.util.clientServer.XmSession client) {
			System.out.println("public void setClient(XmSession client)");
			this.client = client;
		}


		@Override
		public void connectionLost() {

		}

		/**
		 * readMessage - this is used for the service on the server side as the
		 * xm connection reads messages destined for it. These messages are
		 * generated by the client.
		 */
		@Override
		public int readMessage(InputStream is) throws IOException {
			System.out.println(db +" readMessage ");
			Utils.readFully(is, readlen);
			int len = Utils.getShort(readlen, 0);
			if(len < 0 || len > readBuff.length)
			{
				throw new IOException("invalid message length " + len);
			}
			if(len == 0)
			{
				// on this site if we then close the output this should
				// generate a read error on the other side (ie close the original connection)
				os.close();
			}

			System.out.println(db +" reading " + len +" bytes");
			Utils.readFully(is, readBuff,0, len);
			if(soc==null)
			{
				int localPort  = Utils.getInt(readBuff, 0);
				soc = new Socket("127.0.0.1",localPort);			
				System.out.println(db +" soc = new Socket(127.0.0.1,"+localPort+");");
				os = soc.getOutputStream();
				startReader(localPort);
			}
			else
				os.write(readBuff,0, len);


			return len;
		}

		/**
		 * writeMessage - this is used by the client on the server side.
		 */
		@Override
		public synchronized int writeMessage(OutputStream os,short mid) throws IOException
		{
			// is it a resent???
			if(lastMID >= mid && lastMID <=(mid + 10))
			{
				System.err.println(db +"Warning have to resend!");
				// then write from the unUSed vector
				Iterator ittr = unUsed.iterator();
				while(ittr.hasNext())
				{
					Buff b = (Buff) ittr.next();
					if(b.mid==mid)
					{
						// bingo
						os.write(b.data, 0, b.len );;
						return b.len;
					}
				}
				return -1;
			}

			// write the first one.
			Buff b = (Buff)outGoing.remove(0);
			System.out.println(db +" Write " +b.len  +" bytes");
			os.write(b.data,0,b.len);
			b.mid = mid;
			unUsed.add(b);
			notifyAll();


			if(!outGoing.isEmpty())
				client.writeMessage(this);
			
			lastMID = mid;
			return b.len;


		}

		@Override
		public XmServiceStatus getStatus() {
			return status;
		}
	}
}
