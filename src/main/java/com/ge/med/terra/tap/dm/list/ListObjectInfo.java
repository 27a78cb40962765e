package com.ge.med.terra.tap.dm.list;

import com.ge.med.terra.tap.dm.peer.DMiObject;

import java.io.Serializable;

/**
 * One entry of a list: its id in the list, and the level, id and session arguments of the object
 * it stands for, so the object can be fetched again from its own session.
 */
public class ListObjectInfo implements Serializable
{
    private String id;
    private String originalId;
    private String type;
    private String[] sessionArgs;

    public ListObjectInfo(String id, DMiObject object, String[] sessionArgs)
    { this(id, object.getID(), object.getType(), sessionArgs); }

    public ListObjectInfo(String id, String originalId, String type, String[] sessionArgs)
    {
        this.id = id;
        this.originalId = originalId;
        this.type = type;
        this.sessionArgs = sessionArgs;
    }

    public String getId()
    { return id; }

    public String getOriginalId()
    { return originalId; }

    public String getType()
    { return type; }

    public String[] getSessionArgs()
    { return sessionArgs; }
}
