package com.ge.med.cse.cvf.j3d.controls;

import com.ge.med.terra.xpv.mouseController.T3DPanMouseController;

/**
 * Pans a 3D view in its view plane so the scene follows the mouse (the pan of the RAS active
 * annotation).
 */
public class J3DPanMouseController extends T3DPanMouseController {
}
