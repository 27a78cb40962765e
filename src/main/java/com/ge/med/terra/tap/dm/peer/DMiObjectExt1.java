package com.ge.med.terra.tap.dm.peer;

import java.util.Properties;

/** Optional peer services: auxiliary objects (icons, ...) and commands. */
public interface DMiObjectExt1 extends DMiObject
{
    /** Null where the peer has no such object. */
    public DMAuxObject getAuxObject(String type, Properties info);
    public Object send(String[] params);
}
