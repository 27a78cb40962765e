package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.Cursor3DVc;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.logging.Level;

/**
 * Shows or hides the 3D cursor in all 3D viewports together. The action name offers the opposite
 * of the current state.
 */
public class J3DShowHideCursorAction extends BaseAction {

	protected static final String showActionName = "J3D_SHOW_CURSOR"; //$NON-NLS-1$
	protected static final String hideActionName = "J3D_HIDE_CURSOR"; //$NON-NLS-1$
	/**
	 * Stays null until a watched container is found holding a cursor or one is added to or removed
	 * from it.
	 */
	protected static String actionName = null;
	protected boolean show3dCursor;

	@Override
	protected String getName() {
		return actionName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			boolean j3dCursorVisibilityChanged = false;
			XpViewport[] port = findViewportsByClass(T3DViewport.class);
			// Every viewport is set to the same visibility so they stay in step.
			for (int i = 0; i < port.length; i++) {
				if (port[i] instanceof T3DViewport) {

					Component[] comps = ((T3DViewport) port[i]).getT3DComponent().getComponents();
					// no j3d component was found
					if (comps == null || comps.length == 0)
						continue;

					for (int j = 0; j < comps.length; j++) {
						if (comps[j] instanceof Cursor3DVc) {
							((Cursor3DVc) comps[j]).setVisible(!show3dCursor);
							((Cursor3DVc) comps[j]).repaint();
							j3dCursorVisibilityChanged = true;
						}
					}
				}
			}

			// State and name flip only if a cursor was actually found; otherwise the click changes
			// nothing.
			if (j3dCursorVisibilityChanged) {
				reConfigure(!show3dCursor);
				show3dCursor = !show3dCursor;
			}

		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during show/hide 3d cursor, stack trace {0}", new Object[] { exp }); //$NON-NLS-1$
			return;
		}
	}

	@Override
	public void setCapable(Capable cap) {
		super.setCapable(cap);
		// Watch each 3D component so the state follows cursors that are added or removed later;
		// the cursors already there (the menu may be made after them) set it as an added one does.
		XpViewport[] port = findViewportsByClass(T3DViewport.class);
		if (port != null) {
			for (int i = 0; i < port.length; i++) {
				if (port[i] instanceof T3DViewport) {
					Container t3d = ((T3DViewport) port[i]).getT3DComponent();
					t3d.addContainerListener(containerlistener);
					Component[] comps = t3d.getComponents();
					for (int j = 0; j < comps.length; j++)
						containerlistener.componentAdded(new ContainerEvent(t3d, ContainerEvent.COMPONENT_ADDED, comps[j]));
				}
			}
		}
	}

	ContainerListener containerlistener = new ContainerAdapter() {

		@Override
		public void componentAdded(ContainerEvent evt) {
			Component c = evt.getChild();
			if (c instanceof Cursor3DVc) {
				// A newly added cursor resets the state from its own visibility.
				show3dCursor = c.isVisible();
				reConfigure(c.isVisible());
			}
		}

		@Override
		public void componentRemoved(ContainerEvent evt) {
			Component c = evt.getChild();
			if (c instanceof Cursor3DVc) {
				// Removing a visible cursor leaves the action offering show.
				show3dCursor = !c.isVisible();
				reConfigure(!c.isVisible());
			}
		}
	};

	protected void reConfigure(boolean bol) {
		actionName = bol ? hideActionName : showActionName;
		super.configure();
	}

}
