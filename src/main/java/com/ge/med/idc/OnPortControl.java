package com.ge.med.idc;

import java.awt.Component;

/**
 * A control that an on-port viewport (OnPortCapable) lays out on itself. When added, the
 * control is told the image component it works on and the viewport whose capabilities it drives.
 */
public interface OnPortControl
{
    public void listenTo(Component c);

    public void setCapable(Capable capable);
}
