package com.ge.med.terra.tap.dm.volume;

import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

/**
 * A record of a volume information file. Each record starts with three ints: the group and
 * element that tell its kind (at the indexes GROUP and ELEMENT) and its length.
 */
public abstract class Vinfo
{
    protected static final int GROUP = 0;
    protected static final int ELEMENT = 1;

    /** The file of the record. */
    protected String name;
    /** The records of the file. */
    protected HashMap all;

    /** Takes the record at offset, len bytes long, of the mapped file. */
    abstract void fillFromFile(int len, int offset, HashMap all, String name, FileChannel channel, MappedByteBuffer map);

    protected abstract int getGroup();

    protected abstract int getElement();
}
