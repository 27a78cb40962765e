package com.ge.med.terra.jami.j3d.cg;

/**
 * A easy to use data structure to store Render3DAttributes.
 * This class is generally intended to be an immutable structure.
 */
public class Render3DAttribute
{
    public static final int COLOR = 0;
    public static final int AMBIENT_LIGHTING = 1;
    public static final int TEXTURE_2D = 2;

    /**
     * This should be one of the constants above. The type of value is not checked against it, so
     * callers must pair them.
     */
    private int renderAttributeId = -1;
    private Object value = null;

    public Render3DAttribute(int renderAttributeId, Object value)
    {
        this.renderAttributeId = renderAttributeId;
        this.value = value;        
    }

    public int getId() { return renderAttributeId; }
    public Object getValue() { return value; }
}
