package com.ge.med.terra.jami.j3d;

import com.ge.med.terra.jami.XpMouseController;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * The select mode of a viewer's mouse: the view itself is left as it is, so that presses and
 * drags act on the objects shown in it (ROIs, annotations, the 3D cursor), which take their own
 * mouse events.
 */
public class SelectMouseController extends MouseInputAdapter implements XpMouseController
{
    protected JComponent target = null;

    public void setTarget(JComponent jc)
    {
        target = jc;
    }
}
