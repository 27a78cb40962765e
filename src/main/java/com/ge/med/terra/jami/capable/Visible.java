package com.ge.med.terra.jami.capable;

/**
 * A graphic that can be shown or hidden.
 */
public interface Visible
{
    public void setVisible(boolean visible);
}
