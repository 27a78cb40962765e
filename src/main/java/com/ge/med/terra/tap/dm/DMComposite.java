/*
 * Wraps a DMiComposite peer together with the session it came from and forwards queries to it. Any
 * DMiSequence value read from the peer is rewrapped as a DMSequence, both for single getValue
 * calls and in place in getValues arrays, so callers never see peer sequence types. Images
 * returned by getImages are wrapped with the same session. getFilePath tries the peer first, then
 * two session commands, then the file name of a file-backed composite, and finally copies
 * getInputStream into a temporary file.
 */
package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dm.sessionFile.fileComposite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DMComposite extends DMCompositeBase implements DMTagValueInterface
{
    /**
     * Kept so that wrapped images and the file-path fallback issue commands through the same
     * session.
     */
    private DMSession session;
    
    public DMComposite(DMiComposite peer , DMSession s){
        this.peer = peer;
        session = s; 
    }
    public String getType()
    {
        return peer.getType();
    }

    public Object getValue(DMTag t) 
    {
        Object o=peer.getValue(t);
        if(o instanceof DMiSequence){
            return new DMSequence((DMiSequence)o);
        }
        else {
            return o;
        }
        
    }

    /**
     * The peer fills the caller's elements in place, and sequence values are then replaced in that
     * same array.
     */
    public void getValues(DMElement[] elements) 
    {
        peer.getValues(elements);
        for (int i=0; i<elements.length; i++){
            if(elements[i].value instanceof DMiSequence){
                elements[i].value = new DMSequence((DMiSequence)elements[i].value);
            }
        }
    }

    public void setValues(DMElement[] elements) 
    { 
        peer.setValues(elements);
    }
    
    public String getID() { 
        return peer.getID();
    }

    /**
     * Two wrappers are equal when their IDs match, even if they wrap different peer objects, which
     * matters because DMImage.getComposite creates a fresh wrapper on each call.
     */
    public boolean equals(Object obj) {   
        if(obj instanceof DMComposite)
            return this.getID().equals(((DMComposite)obj).getID());
        else
            return false;
    }

    
    public DMSession getSession() {
        return session;
    }
    
    /**
     * Convenience overloads build a DMTag and go through getValue(DMTag), so sequence rewrapping
     * still applies, and privateCID is passed as the tag's first argument.
     */
    public Object getValue(int group, int element, String privateCID) {
        return getValue(new DMTag(privateCID, group, element));
    }

    public Object getValue(int group, int element) {
        return getValue(new DMTag(group, element));
    }

    public Object getValue(String tag) {
        return Util.getValue(this, tag);
    }


    /**
     * A null from the peer becomes an empty array, so callers can loop without a null check.
     */
    public DMImage[] getImages(DMTag[] tags) 
    {
        DMiImage o[] = peer.getImages(tags);
        if (o==null)
        {
            return new DMImage[0];
        }
        DMImage[] img = new DMImage[o.length];
        
        for (int i =0; i< o.length ; i++)
        {
            img[i] = new DMImage(o[i], session);
        }
        return img;
    }

    public DMiComposite getPeer() {
        return peer;
    }

    public void delete() {
        peer.delete();
    }

    /**
     * Returns a path to a file holding this composite, or null if any step throws.
     */
    public String getFilePath() {
        FileOutputStream out = null;
        InputStream in = null;
        try {
            try {
                return peer.getFilePath();
            }
            catch (UnsupportedOperationException e){
                System.out.println(""+peer.getClass().getName()+" does not implement getFilePath!");
                // A session reply is accepted only if its first entry is a non-empty path to an
                // existing file, and the command string is the command name followed directly by
                // the ID.
                String[] resp = session.send("getPESI" + getID());
                if (resp != null
                        && resp.length > 0
                        && resp[0] != null
                        && resp[0].length() > 0 && new File(resp[0]).exists()) {
                    return resp[0];
                }

                resp = session.send("GetFilePath" + getID());
                if (resp != null
                        && resp.length > 0
                        && resp[0] != null
                        && resp[0].length() > 0 && new File(resp[0]).exists()) {
                    return resp[0];
                }
                // A file-backed peer already knows its file name.
                if (peer instanceof fileComposite){
                    return ((fileComposite)peer).getFileName();
                }
                // fall back to copying the composite's stream into a temporary file
                File temp = File.createTempFile("tap", "cmp");
                // The temporary copy is removed when the JVM exits, so the returned path is only
                // valid for this run.
                temp.deleteOnExit();
                out = new FileOutputStream(temp);
                in = getInputStream();
                byte[] chunk = new byte[256];
                int len;
                // Copies 256 bytes at a time until read returns -1.
                for (len = in.read(chunk); len != -1; len = in.read(chunk))
                {
                    out.write(chunk, 0, len);
                }
                return temp.getAbsolutePath();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            // Streams are closed on every path, including after a return, and any close error is
            // ignored.
            if (null != in)
            {
                try{in.close();}catch(IOException ioex)
                       {
                       }
            }
            if (null != out) {
                try {
                    out.close();
                } catch (IOException ioex) {
                }
            }
        }
    }

    public InputStream getInputStream() {
        return peer.getInputStream();
    }
}
