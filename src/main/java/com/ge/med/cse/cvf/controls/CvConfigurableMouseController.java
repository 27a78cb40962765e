package com.ge.med.cse.cvf.controls;

import com.ge.med.terra.xpv.mouseController.ConfigurableMouseController;

/**
 * The CVF mouse controller base: XPV's configurable controller (left button modes, the
 * right-button menu of modes and action groups), which CvMouseController fills from the
 * configuration.
 */
public class CvConfigurableMouseController extends ConfigurableMouseController {
}
