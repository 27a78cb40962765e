/*
 * Client-side proxy for one object held by a remote server, identified only by an integer key
 * within a remoteSession. Each supported call writes an opcode, a count of the arguments that
 * follow, the key and the arguments to the session's object stream, then reads the replies. The
 * last reply is a status that must be null; anything else becomes an Error. All proxies of a
 * session share its two streams, so each request and all its replies must complete before the next
 * request starts. getRelated returns new proxies on the same session; unsupported methods throw
 * UnsupportedOperationException, and attach and detach do nothing.
 */
package com.ge.med.terra.tap.dm.remote;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;

public class remoteObject implements DMiObject,command {
    /**
     * The session supplies the shared in and out streams; this object never opens or closes them.
     */
    remoteSession session;
    /**
     * The server-side handle sent as the first argument of every request.
     */
    int key;
    
    public  remoteObject(remoteSession s,int key) {
	session=s;
	this.key=key;
    }

    /**
     * Opcode 101 with one argument; the server replies with the type string and then the status.
     * The Error for a non-null status is not an Exception, so it passes the catch unchanged; only
     * stream and class-cast failures are printed and wrapped.
     */
    public String getType() {
	try{
	    session.out.writeInt(101);
	    session.out.writeInt(1);
	    session.out.writeObject(new Integer(key)); 
	    String str = (String) session.in.readObject();
	    Object ret = session.in.readObject();
	    if(ret!=null)
		throw new Error ("return "+ret);	    
	    return str;
	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error(ex.toString());
	}
    }

    public void attach() {
    }
    
    public void detach() {
    }
    
    public void setLock(int lockType) {
        throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }
    
    public int getLock() {
        throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }

    /**
     * Makes one round trip per element, each building a tag from the element's group and element
     * numbers and storing the fetched value back into that element.
     */
    public void getValues(DMElement[] elements) {
	for(int i =0;i<elements.length;i++) 
	    elements[i].value=getValue(new DMTag(elements[i].group,elements[i].element));
    }

    /**
     * Opcode 102: key and tag go out, and the value comes back ahead of the status.
     */
    public Object getValue(DMTag t) {
	try{
	    session.out.writeInt(102);
	    session.out.writeInt(2);
	    session.out.writeObject(new Integer(key));
	    session.out.writeObject(t);
	    Object o = session.in.readObject(); // value
	    Object ret = session.in.readObject();
	    if(ret !=null)
		throw new Error("Unable to connect ret = "+ret);
	    return o;
	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error(ex.toString());
	}
    }
    
    /**
     * Opcode 108 sends the whole array in one request, and only a status comes back.
     */
    public void setValues(DMElement[] elements) {
	try{
	    session.out.writeInt(108);
	    session.out.writeInt(2);
	    session.out.writeObject(new Integer(key));
	    session.out.writeObject(elements);
	    
	    Object ret = session.in.readObject();
	    if(ret !=null)
		throw new Error("attach failed "+ret);
	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error(ex.toString());
	}
    }

    public DMiComposite[] getComposites(DMQuery q) {
        throw new UnsupportedOperationException("Method getComposites() not yet implemented.");
    }

    public int getNumberOfComposites(DMQuery q) {
        throw new UnsupportedOperationException("Method getNumberOfComposites() not yet implemented.");
    }

    /**
     * Opcode 103. Unlike the session-level call, the status arrives before the key array, and each
     * key becomes a proxy on this same session. Failures are wrapped without being printed.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
	try{
	    session.out.writeInt(103);
	    session.out.writeInt(3);
	    session.out.writeObject(new Integer(key));
	    session.out.writeObject(ieType);
	    session.out.writeObject(q);
	    Object ret =  session.in.readObject();
	    if(ret!=null)
		throw new Error("Unable to connect ret = "+ret);

	    int[] keys = (int[])session.in.readObject();
	  
	    DMiObject[] child = new DMiObject[keys.length];
	    for(int i =0;i<keys.length;i++) {
		child[i] = new remoteObject(session,keys[i]);
	    }
	    return child;
	}catch(Exception ex) {
	    throw new Error(ex.toString());
	}

    }

    public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
        throw new UnsupportedOperationException("Method getRelated() not yet implemented.");
    }

    /**
     * Opcode 104: a reply that is not an Integer counts as 0, and the status is still read
     * afterwards so the stream stays in step.
     */
    public int getNumberOfRelated(String ieType, DMQuery q) {
	try{
	    session.out.writeInt(104);
	    session.out.writeInt(3);
	    session.out.writeObject(new Integer(key));
	    session.out.writeObject(ieType);
	    session.out.writeObject(q);
	    
	    Object ret = session.in.readObject();
	    int value=0;
	    if(ret instanceof Integer) {
	    	value = ((Integer)ret).intValue();
	    }
	    ret = session.in.readObject();
	    if(ret!=null) {
		throw new Error("error ="+ret);
	    }
	    return value;	    
	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error("error "+ex);
	}
    }

    /**
     * Opcode 105 carries only the key, and only a status comes back.
     */
    public void delete() {
	try{
	    session.out.writeInt(105);
	    session.out.writeInt(1);
	    session.out.writeObject(new Integer(key));
	    
	    Object ret = session.in.readObject();
	    if(ret!=null)
		throw new Error("Delete failed "+ret);
   	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error("error "+ex);
	}
    }

    public void save(DMiObject o) {
        throw new UnsupportedOperationException("Method save() not yet implemented.");
    }
    
    public void save(DMiComposite o) {
        throw new UnsupportedOperationException("Method save() not yet implemented.");
    }

    /**
     * Opcode 106: the status is checked before the type, so a null or non-array tag reply returns
     * null only when the status is null.
     */
    public com.ge.med.terra.tap.dm.DMTag[] getTags(){
	try{
	    session.out.writeInt(106);
	    session.out.writeInt(1);
	    session.out.writeObject(new Integer(key));
	
	    Object tag = session.in.readObject();
	    Object ret = session.in.readObject();
	    if(ret!=null)
		throw new Error("error ="+ret);
	    if(!(tag instanceof DMTag[]))
		return null;
	    else
		return (DMTag[])tag;
   	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error("error "+ex);
	}
    }
  
    /**
     * Opcode 107 sends the requested tags, and the images come back before the status.
     */
    public java.awt.image.BufferedImage[] getPixelData(com.ge.med.terra.tap.dm.DMTag[] tags){
	try{
	    session.out.writeInt(107);
	    session.out.writeInt(2);
	    session.out.writeObject(new Integer(key));
	    session.out.writeObject(tags);
	    Object tag = session.in.readObject();
	    Object ret = session.in.readObject();
	    if(ret!=null)
		throw new Error("error ="+ret);
	    if(!(tag instanceof BufferedImage[]))
		return null;
	    else
		return (BufferedImage[])tag;
   	}catch(Exception ex) {
	    ex.printStackTrace();
	    throw new Error("error "+ex);
	}
    }

    public String getID() {
        throw new UnsupportedOperationException("Method detach() not yet implemented.");
    }

	public DMiImage[] getImages(DMTag[] tags) {
		return null;
	}

}
