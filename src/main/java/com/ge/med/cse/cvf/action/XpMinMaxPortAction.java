/*
 * Toggles the selected port between maximized and minimized through the XpRowColCapable that the
 * current capable provides, and keeps the action's icon, tooltip, selected flag and enabled state
 * in step with that port. setCapable moves three property listeners (minmax, port change, Cine)
 * from the previous capable to the new one and then computes the enabled state at once. The
 * listeners then refresh the display or the enabled state whenever those properties fire. The
 * toggle is refused while cine plays, and the action is disabled when more than one capable port
 * or component is present.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpRowColCapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Action that toggles the selected port between minimized and maximized.
 */

public class XpMinMaxPortAction extends BaseAction {

	/**
	 * Icon pair picked by minmaxListener: min_icon is shown while the port is maximized and
	 * max_icon otherwise; both are loaded in configure.
	 */
	private Icon min_icon = null;
	private Icon max_icon = null;
	/**
	 * Tooltip pair chosen together with the icons, loaded from the action's i18n strings in
	 * configure.
	 */
	private String min_tooltip = null;
	private String max_tooltip = null;

	/**
	 * Loads both icon and tooltip pairs and resets the display to the maximize look; since
	 * minmaxListener calls this first, any choice it makes must be applied after this call or it
	 * is overwritten.
	 */
	protected void configure() {
		// its name and command (minmax) from the resource bundle
		super.configure();
                min_icon = CvUtils.getIcon("XP_MIN_PORT_ICON");
		max_icon = CvUtils.getIcon("XP_MAX_PORT_ICON");;

		min_tooltip = getI18NString("XP_MIN_PORT_TOOLTIP");
		max_tooltip = getI18NString("XP_MAX_PORT_TOOLTIP");

		setToolTip(max_tooltip);
		setIcon(max_icon);
	}

	protected String getName() {
		return "XP_MIN_PORT";
	}

	/**
	 * Listeners come off the previous capable before super.setCapable swaps it, so an action moved
	 * to another screen stops reacting to the old one; after the swap getCapable() is used with no
	 * null check.
	 */
	public void setCapable(Capable cap) {
		if (getCapable() != null) {
			getCapable().removePropertyChangeListener("minmax_property",
					minmaxListener);
			getCapable().removePropertyChangeListener("port_change_property",
					portChangeListener);
                        getCapable().removePropertyChangeListener("Cine", cineListener);
		}

		super.setCapable(cap);

		getCapable().addPropertyChangeListener("minmax_property",
				minmaxListener);
		getCapable().addPropertyChangeListener("port_change_property",
				portChangeListener);
                getCapable().addPropertyChangeListener("Cine", cineListener);

		// Sets the enabled state right away instead of waiting for the first property event.
		updateState();
	}

	public void actionPerformed(ActionEvent e) {
		if (getCapable() != null) {
                        // Playing cine blocks the toggle here as well as through cineListener,
                        // since a click can arrive before that listener has run.
                        CineCapable cc = (CineCapable)getCapable().getCapable(CineCapable.class.getName());
                        if (cc != null)
                        {
                            if (cc.getCine())
                            {
                               return; // return if cine
                            }

                        }
			XpRowColCapable rccap = (XpRowColCapable) getCapable()
					.getCapable(XpRowColCapable.class.getName());

			if (rccap != null) {
				// The direction comes from the port's current state, not from the action's
				// selected flag, so the two cannot drift apart.
				if (rccap.isMaximized()) {
					rccap.minimize();
				} else {
					rccap.maximize();
				}
			}
		}
	}

	PropertyChangeListener minmaxListener = new PropertyChangeListener() {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// The new state is read back from the XpRowColCapable rather than from the event's
			// value.
			XpRowColCapable lpcap = (XpRowColCapable) getCapable()
					.getCapable(XpRowColCapable.class.getName());

			if (lpcap != null) {

				/* reload icons and tooltip texts */
				configure();

                                // configure has just set the maximize icon, so only the maximized
                                // branch needs to override it with the minimize icon and tooltip.
                                if (lpcap.isMaximized()) {
					/* changing icon to minimize icon */
					setSelected(true);
					setIcon(min_icon);
					setToolTip(min_tooltip);
				} else {
					setSelected(false);
					setIcon(max_icon);
					setToolTip(max_tooltip);
				}
			}
		}
	};


        PropertyChangeListener cineListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent pce) {

               // Cine state is read from the XpRowColCapable itself, and only when it also
               // implements CineCapable; without that the state is recomputed as if cine were off.
               Capable cap = getCapable();
               XpRowColCapable rcc = (XpRowColCapable)cap.getCapable(XpRowColCapable.class.getName());
               if (rcc != null)
               {
                   if (rcc instanceof CineCapable)
                   {
                       if (((CineCapable)rcc).getCine())
                       {
                           setEnabled(false);
                       }
                       else
                            updateState();
                   }
                   else
                       updateState();
               }
               else
                 setEnabled(false);

            }
        } ;


        PropertyChangeListener portChangeListener = new PropertyChangeListener() {

		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			updateState();
		}
	};

	/**
	 * With no XpRowColCapable the action is disabled; on an XPscreen it is enabled only when at
	 * most one port is Capable (a 2x2 layout of four capable ports gives a count of 4 and disables
	 * it); otherwise it is disabled when a SelectionCapable reports more than one component.
	 */
	private void updateState()
	{
		Capable cap  = getCapable();
		XpRowColCapable rcc = (XpRowColCapable)cap.getCapable(XpRowColCapable.class.getName());
		if (rcc != null)
		{
                        if (cap instanceof XPscreen)
                        {
                                        int capablePortCount = 0;
                                        JComponent[] ports = ((XPscreen)cap).getAllPorts();
                                        for (int i = 0;i<ports.length;i++){
                                                if (ports[i] instanceof Capable)
                                                        capablePortCount++;
                                        }
                                        if (capablePortCount >1){
                                                        setEnabled(false);

                                        }else
                                                setEnabled(true);
                                        // Returning here means the SelectionCapable check below
                                        // never runs for an XPscreen.
                                        return;
                        }

			if (rcc != null && rcc instanceof SelectionCapable ){
				if ( ((SelectionCapable)rcc).getNumComponents() > 1)
				{

					setEnabled(false);
				}
                        else
				{
					setEnabled(true);
				}
			}
			else
			{
				setEnabled(true);
			}
		}else
		{
			setEnabled(false);
		}

	}

}
