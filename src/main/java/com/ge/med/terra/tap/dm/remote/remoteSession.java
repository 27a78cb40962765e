/*
 * Opens a client connection to a data-management server over one socket, using Java object
 * serialization in both directions. init must run first: it parses "host:port", builds the object
 * streams, sends opcode 1 with the connection arguments and expects a null status. Session-level
 * requests follow the same framing as remoteObject: opcode, argument count, arguments, then
 * replies ending in a null status. Returned keys become remoteObject proxies that reuse this
 * session's streams. Methods that are not supported throw UnsupportedOperationException.
 */
package com.ge.med.terra.tap.dm.remote;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Hashtable;

public class remoteSession implements DMiSession,command {
    Socket socket;
    /**
     * Shared with every remoteObject created from this session; all requests are read back in the
     * order they were sent.
     */
    ObjectInputStream in;
    ObjectOutputStream out;
    
    /**
     * 
     * @param session host:port
     * @param args connection arguments sent to the server
     */
    public void init(String session,String[] args) {
	try{
	    System.out.println("..."+session);
	    // The host is the text before the first ':' and the port the text after it, so
	    // "server:9000" gives host "server" and port 9000. A string with no ':' throws
	    // StringIndexOutOfBoundsException, which the catch turns into an Error.
	    socket = new Socket(session.substring(0,session.indexOf(":")) ,Integer.parseInt(session.substring(session.indexOf(":")+1)));
	    // The output stream is created before the input stream because the ObjectInputStream
	    // constructor blocks until it has read the peer's stream header.
	    out = new ObjectOutputStream(socket.getOutputStream());
	    in = new ObjectInputStream(socket.getInputStream());

	    out.writeInt(1);
	    out.writeInt(args.length);
	    for(int i =0;i<args.length;i++)
		out.writeObject(args[i]);
	    Object ret = in.readObject();
	    System.out.println("sent connection");
	    // The socket is closed here because the Error thrown next is not an Exception and skips
	    // the catch below.
	    if(ret !=null) {
		socket.close();
		throw new Error("Unable to connect ret = "+ret);
	    }

	}catch(Exception ex) {
	    ex.printStackTrace();
	    if(socket!=null)
		try{ socket.close(); }catch(IOException e) {}
	    throw new Error(ex.toString());
	}
    }
    
    public DMiComposite getComposite(String id) {
        throw new UnsupportedOperationException("Method getComposite() not yet implemented.");
    }

    public DMiComposite[] getComposites() {
        throw new UnsupportedOperationException("Method getComposites() not yet implemented.");
    }

    public int getNumberOfComposites() {
        throw new UnsupportedOperationException("Method getNumberOfComposites() not yet implemented.");
    }

    /**
     * Opcode 2. If the first reply is an int[], it holds the child keys and a status follows; any
     * other first reply is itself the status. A null first reply therefore returns null with no
     * children.
     */
    public DMiObject[] getChildren(DMQuery q) {
	try{
	    DMiObject[] child=null;
	    out.writeInt(2);
	    out.writeInt(1);
	    out.writeObject(q);
	    
	    Object o = in.readObject();
	    Object ret;
	    if(o instanceof int[]) {
		int[] keys = (int[])o;
	  
		child = new DMiObject[keys.length];
		for(int i =0;i<keys.length;i++) {
		    child[i] = new remoteObject(this,keys[i]);
		}
		ret = in.readObject();
	    } else ret = o;
	    if(ret !=null)
		throw new Error("Unable to connect ret = "+ret);

	    return child;
	}catch(Exception ex) {
	    throw new Error(ex.toString());
	}
    }

    /**
     * Opcode 3. A non-array first reply ends the call, throwing an Error if it is non-null and
     * returning null if it is null. Otherwise the key array is followed by a status that must also
     * be read.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
	try{
	    out.writeInt(3);
	    out.writeInt(2);
	    out.writeObject(ieType);
	    out.writeObject(q);

	    Object ret =  in.readObject();
	    if(!(ret instanceof int[])) {
		if(ret!=null)
		    throw new Error("Unable to getRelated ret = "+ret);
		return null;
	    }
	    int[] keys = (int[]) ret;

	    DMiObject[] child = new DMiObject[keys.length];
	    for(int i =0;i<keys.length;i++) {
		child[i] = new remoteObject(this,keys[i]);
	    }

	    ret =  in.readObject();
	    if(ret!=null)
		throw new Error("Unable to getRelated ret = "+ret);
	    return child;
	}catch(Exception ex) {
	    throw new Error(ex.toString());
	}
	
    }

    public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
        throw new UnsupportedOperationException("Method getRelated() not yet implemented.");
    }

    public void getChildren(DMQuery q, DMiObjectReceiver cb) {
        throw new UnsupportedOperationException("Method getChildren() not yet implemented.");
    }

    public void save(DMiObject o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not yet implemented.");
    }

    public void save(DMiObject[] o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not yet implemented.");
    }

    public void save(DMiComposite o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not yet implemented.");
    }

 
    /**
     * Closing the socket also closes its input and output streams, which ends every proxy built on
     * this session.
     */
    public void close() {
	try{
	    if(socket!=null)
		socket.close();
	}catch(IOException ex) {
	    ex.printStackTrace();
	}
    }

    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
        throw new UnsupportedOperationException("Method addDMEventListener() not yet implemented.");
    }
	 
    public void removeDMEventListener(DMEventListener listener) {
        throw new UnsupportedOperationException("Method addDMEventListener() not yet implemented.");
    }


    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException {
        throw new UnsupportedOperationException("Method installFiles() not yet implemented.");
    }
    public void install(InputStream is) throws IOException {
	 throw new UnsupportedOperationException("Method installFiles() not yet implemented.");

    }

    /**
     * Opcode 5 sends free text. A String[] reply is returned after the status; any other first
     * reply is dropped, and null is returned once the status is null.
     */
    public String[] send(String str) {
	try{
	    out.writeInt(5);
	    out.writeInt(1);
	    out.writeObject(str);
	    
	    Object rstr = in.readObject();
	    
	    if(rstr instanceof String[]) {
		Object ret = in.readObject();
		if(ret!=null)
		    throw new Error("attach failed "+ret);
		return (String[])rstr;
	    }

	    Object ret = in.readObject();
	    if(ret!=null)
		throw new Error("attach failed "+ret);
	    return null;
   	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error("error "+ex);
	}

    }

    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method asynSend(String str) not yet implemented.");
    }

    public DMiObject getDMiObject(String type, String id) {
        throw new UnsupportedOperationException("Method getDMiObject() not yet implemented.");
    }

    /**
     * Opcode 4 still sends one argument slot, filled with null, to keep the count framing.
     */
    public void ClearCache() {
	try{
	    out.writeInt(4);
	    out.writeInt(1);
	    out.writeObject(null);
	    
	    Object ret = in.readObject();
	    if(ret !=null)
		throw new Error("attach failed "+ret);
	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error("error "+ex);
	}
    }
    
    /**
     * Returns an empty array rather than null, so callers can iterate without checking.
     */
    public com.ge.med.terra.tap.dm.peer.DMiJob[] getJobs() {
    	return new DMiJob[0];
    }
    
}
