package com.ge.med.terra.xpv.mouseController;

import com.ge.med.terra.jami.j3d.DefaultT3DMouseController;

/**
 * <p>Moves the camera of a 3D view in its view plane, so the scene follows the mouse.</p>
 */
public class T3DPanMouseController extends DefaultT3DMouseController.PanController {
}
