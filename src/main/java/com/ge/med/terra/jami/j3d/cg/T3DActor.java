package com.ge.med.terra.jami.j3d.cg;

import java.beans.PropertyChangeListener;

/**
 * Something a T3DActorDrawable paints into a 3D view through a Graphics3D.
 */
public interface T3DActor
{
    /** An actor that is not visible is skipped when painting. */
    boolean isVisible();

    void paintGeometry(Graphics3D g);

    void addPropertyChangeListener(PropertyChangeListener l);

    void addPropertyChangeListener(String prop, PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(String prop, PropertyChangeListener l);
}
