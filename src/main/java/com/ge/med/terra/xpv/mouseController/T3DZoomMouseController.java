package com.ge.med.terra.xpv.mouseController;

import com.ge.med.terra.jami.j3d.ZoomMouseController;

/**
 * <p>Zooms a 3D view: a drag down widens the view height, a drag up narrows it.</p>
 */
public class T3DZoomMouseController extends ZoomMouseController {
}
