package com.ge.med.terra.jami.remote;

import com.ge.med.idc.RemoteVolume;
import com.ge.med.terra.jami.XpDicomElement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * The byte form of render commands and their replies, as the dispatchers send them: a command is
 * its id byte followed by its serialized arguments, a reply is the serialized reply object.
 * Data held by the server travels by id: a RemoteVolume as its remote id, a remote medical image
 * as the id of its image set and its index there; the server puts its own objects of those ids
 * (RmServerDataManager) in their place.
 */
public class RmMessage {

    /** Image tags a remote image answers itself: its index and the id of its image set. */
    private static final int IMAGE_INDEX_GROUP = 0x9999;
    private static final int IMAGE_SET_GROUP = 0x9998;

    /**
     * The classes a message carries: the numbers, strings, arrays and classes of the commands
     * and replies, the list and clip shapes of the render attributes, and the project's own
     * values (render attributes, presets, LUTs, ray tracers, fill algorithms, data refs and the
     * server data put in their place). No other class is read.
     */
    private static final ObjectInputFilter CARRIED = ObjectInputFilter.rejectUndecidedClass(
	ObjectInputFilter.Config.createFilter("java.lang.*;java.util.ArrayList;"
	    + "java.awt.Rectangle;java.awt.Polygon;java.awt.geom.*;com.ge.med.**"));

    private RmMessage() {}

    public static byte[] encodeCommand(RmCommand cmd) {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	bytes.write(cmd.getCommandId());
	write(bytes, cmd.getArgs());
	return bytes.toByteArray();
    }

    public static RmCommand decodeCommand(byte[] cmd) {
	Object[] args = (Object[])read(new ByteArrayInputStream(cmd, 1, cmd.length - 1));
	return new RmCommand(cmd[0], args);
    }

    public static byte[] encodeReply(Object reply) {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	write(bytes, reply);
	return bytes.toByteArray();
    }

    public static Object decodeReply(byte[] reply) {
	return read(new ByteArrayInputStream(reply));
    }

    private static void write(OutputStream out, Object obj) {
	try {
	    ObjectOutputStream oos = new ObjectOutputStream(out) {
		    {
			enableReplaceObject(true);
		    }
		    protected Object replaceObject(Object o) {
			if(o instanceof RemoteVolume) {
			    return new DataRef(((RemoteVolume)o).getRemoteId(), -1);
			} else if(o instanceof XpRemoteMedicalImage) {
			    XpRemoteMedicalImage img = (XpRemoteMedicalImage)o;
			    return new DataRef(tag(img, IMAGE_SET_GROUP), tag(img, IMAGE_INDEX_GROUP));
			}
			return o;
		    }
		};
	    oos.writeObject(obj);
	    oos.flush();
	} catch(IOException e) {
	    throw new RuntimeException("Cannot code render message: " + e);
	}
    }

    private static Object read(InputStream in) {
	try {
	    ObjectInputStream ois = new ObjectInputStream(in) {
		    {
			enableResolveObject(true);
		    }
		    protected Object resolveObject(Object o) {
			if(o instanceof DataRef) {
			    DataRef ref = (DataRef)o;
			    Object data = RmServerDataManager.instance().getDataObject(ref.id);
			    return (ref.index < 0) ? data : ((Object[])data)[ref.index];
			}
			return o;
		    }
		};
	    ois.setObjectInputFilter(CARRIED);
	    return ois.readObject();
	} catch(IOException e) {
	    throw new RuntimeException("Cannot read render message: " + e);
	} catch(ClassNotFoundException e) {
	    throw new RuntimeException("Cannot read render message: " + e);
	}
    }

    private static int tag(XpRemoteMedicalImage img, int group) {
	XpDicomElement e = new XpDicomElement(group, 0);
	img.getValue(e);
	return ((Integer)e.value).intValue();
    }

    /**
     * Server data named by id, and by index for an element of an image set.
     */
    private static class DataRef implements Serializable {
	int id;
	int index;

	DataRef(int id, int index) {
	    this.id = id;
	    this.index = index;
	}
    }
}
