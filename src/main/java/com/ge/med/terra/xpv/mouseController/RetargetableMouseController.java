package com.ge.med.terra.xpv.mouseController;

/**
 * <p>The mouse controller made of others, each bound to an exact modifier mask
 * (addMouseController(controller, InputEvent.BUTTON1_DOWN_MASK ...)); the one bound to the
 * mask of a press gets the whole gesture. It is JAMI's, under the name XPV's controllers use.</p>
 */
public class RetargetableMouseController extends com.ge.med.terra.jami.j3d.RetargetableMouseController {
}
