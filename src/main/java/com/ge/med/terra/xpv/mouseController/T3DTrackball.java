package com.ge.med.terra.xpv.mouseController;

import com.ge.med.terra.jami.j3d.DefaultT3DMouseController;

/**
 * <p>Rotates the camera of a 3D view about its look point like a trackball.</p>
 */
public class T3DTrackball extends DefaultT3DMouseController.RotateController {
}
