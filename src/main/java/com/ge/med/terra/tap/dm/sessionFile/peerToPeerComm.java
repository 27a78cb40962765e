/*
 * Connects sessions over a UDP multicast group so that a message sent for one directory reaches
 * the other listeners of that same directory. The constructor switches the directory's backslashes
 * to forward slashes, builds an ID from the current time plus the session's hash, joins the group
 * and starts a daemon thread that runs serverListen. sendMessage puts the directory and ID in
 * front of each message, separated by "]". The listener drops its own messages and those for other
 * directories, then passes the remaining text to the session's recivedEvent through
 * SimpleUtilitiesBase.invokeLater. killThread sets the interrupt flag before closing the socket,
 * so the listener can log the resulting SocketException as a normal stop.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilitiesBase;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.StringTokenizer;
import java.util.logging.Level;

public class peerToPeerComm{

	private final static int broadCastNo = 6789;
	private final static String broadCastIP = "229.5.6.7";
	private InetAddress addr;
	private MulticastSocket ms;
	private String UID;
	private WeakReference session;
	private String dir;
	private Thread daemon;
	private boolean interrupt=false;

	public peerToPeerComm(String dir, fileSession session){
		try{
			// With a null dir no socket or thread is created, so sendMessage later sends nothing
			// because ms stays null.
			if (dir==null) return;
			this.dir=dir.replace('\\','/');
			// For example, a time of 1000 plus a hash of 255 gives 1255, which becomes "4e7".
			this.UID = Long.toHexString(System.currentTimeMillis()+session.hashCode());
			// The session is held weakly, so this object does not keep it reachable.
			this.session = new WeakReference(session);
			addr = InetAddress.getByName(broadCastIP);
			ms = new MulticastSocket(broadCastNo);
			try{
				ms.joinGroup(addr);
			}catch(Exception e){
				// After a failed join the socket is closed and ms is set to null, so no listener
				// starts and sendMessage does nothing.
				System.out.println("Exception when peerToPeerComm tried to join group");
				ms.close();
				ms = null;
				return;
			}
			daemon = new Thread(new Runnable(){
				public void run(){ serverListen(); }
			});
			daemon.setName("peerToPeerComm Listen for event");
			daemon.setDaemon(true);
			daemon.start();
		}catch(Exception ex){
			if (!(ex instanceof InterruptedIOException)){
			 ex.printStackTrace();
			}
		}
	}


	public void killThread(){
		try{
			// The flag has to be set before the socket closes, because serverListen checks it to
			// tell this shutdown apart from a real error.
			interrupt=true;
			daemon.interrupt();
			ms.leaveGroup(addr);
			ms.close();//need to close multicastSocket
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
	}


	public void sendMessage(String msg) {
		// For example, dir "c:/d", UID "4e7" and msg "x" give "c:/d]4e7]x".
		String data = dir+"]"+UID+"]"+msg;
		byte[] bytes = data.getBytes();
		DatagramPacket dp = new DatagramPacket(bytes,bytes.length,addr,broadCastNo);
		try{
			if (ms!=null) ms.send(dp);
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}


	private void serverListen(){
		// Any datagram longer than 1000 bytes is cut off at this buffer size.
		byte[] buf = new byte[1000];
		try{
			DatagramPacket rp;
			Tap.log.log(Level.FINE, "{0}: Start listening to events", dir);
			rp = new DatagramPacket(buf, buf.length);
			while(true) {
				ms.receive(rp);
				rp.getData();
				String message = new String(rp.getData(), rp.getOffset(),rp.getLength());
				StringTokenizer st = new StringTokenizer(message, "]");
				// A message with fewer than two "]"-separated parts carries no directory and ID,
				// so it is skipped.
				if (st.countTokens() < 2) continue;
				String rdir = st.nextToken();
				String sourceID=st.nextToken();
				rdir.replace('\\','/');
				Tap.log.log(Level.FINE, "{0}: Processing event {1} {2}", new Object[]{dir, rdir, sourceID});
				if ((dir.equalsIgnoreCase(rdir)) && (!sourceID.equals(UID))){
					// nextToken("") returns the rest of the text with its leading "]", which
					// substring(1) removes, so "c:/d]4e7]x" delivers "x".
					SimpleUtilitiesBase.invokeLater(new Runnable() {
						public void run() {
							((fileSession)session.get()).recivedEvent(st.nextToken("").substring(1));
						}
					});
				}
			} // While
		}catch(Exception ex){
			// Either way the loop ends and the thread stops listening.
			if ( (ex instanceof SocketException) && (interrupt) ){
			 Tap.log.log(Level.FINE, "{0}: Stop listening to events", dir);
			}else{
			 ex.printStackTrace();
			}
		}
	}
}
