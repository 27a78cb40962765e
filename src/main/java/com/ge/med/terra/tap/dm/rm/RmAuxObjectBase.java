/*
 * Base of the rm aux objects: subclasses supply the data as a stream, and getObject always throws.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.peer.DMAuxObject;

import java.io.InputStream;

public abstract class RmAuxObjectBase implements DMAuxObject {

    /**
     * The object's data, read from the server.
     */
    public abstract InputStream getInputStream();

    public Object getObject() {
        throw new UnsupportedOperationException("RmAuxObject:getObject() is not implemented");
    }
}
