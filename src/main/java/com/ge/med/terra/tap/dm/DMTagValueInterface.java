package com.ge.med.terra.tap.dm;

/** Anything holding tag values: objects, composites, sequence items. */
public interface DMTagValueInterface
{
    /** The level of the holder ("patient", "study", ...), null where it has none. */
    public String getType();

    /** The value of the tag, null when absent. */
    public Object getValue(DMTag tag);
}
