package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.base.XPcaPanel;

/**
 * A control area panel of auto controls. The controls it holds act on the selected port of its
 * screen, which they find through their AutoControlPanelSeek.
 */
public class XPcaAutoControlPanel extends XPcaPanel
{
}
