package com.ge.med.terra.xpv.cuiActions;

import javax.swing.AbstractAction;

/**
 * Base of the CUI actions. The command names the action and is its action command.
 */
public abstract class GeneralAction extends AbstractAction
{
    public GeneralAction(String command)
    {
        super(command);
        putValue(ACTION_COMMAND_KEY, command);
    }
}
