package com.ge.med.terra.xpv.mouseController;

/**
 * <p>The select mode: the view is left alone so the objects shown in it take the mouse.
 * It is JAMI's, under the name XPV's controllers use.</p>
 */
public class SelectMouseController extends com.ge.med.terra.jami.j3d.SelectMouseController {
}
