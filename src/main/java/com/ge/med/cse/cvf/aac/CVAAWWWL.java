package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.action.XpWindowPresetAction;
import com.ge.med.cse.cvf.model.WWWLModel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * CVAAWWWL implements AA self-contained
 * presets control for the preset popup
 **/
public class CVAAWWWL implements ActiveAnnotationControl, ActionListener
{
	private static final Logger logger = Logger.getLogger(CVAAWWWL.class.getName());

	/**
	 * The popup is static, so every instance shares it. Each right click clears it and refills it
	 * with items that call back the instance that was clicked.
	 */
	private static JPopupMenu popup = new JPopupMenu("Presets");
	private String modality = null;
	private WWWLModel wwlookup = null;
	private XpWindowPresetAction action = null;
	private Capable capable = null;

	/**
	 * CVAAWWWL default constructor
	 */
	public CVAAWWWL()
	{
		popup.setName("presetPopUp");
		action = new XpWindowPresetAction();
	}

	/**
	 * updatePresets. Rebuilds the popup entries from the current preset model.
	 *
	 */
	private void updatePresets()
	{
		// Old items and their listeners are dropped first, so repeated clicks do not pile up
		// duplicate entries.
		popup.removeAll();
		String[] presets = wwlookup.getPresets();
		for (int i = 0; i < presets.length; i++)
		{
			JMenuItem menu = new JMenuItem();
			popup.add(menu);
			String key = wwlookup.getShortCutKey(presets[i]);
			// For example, title "Brain" with key "F2" gives "Brain (F2)". The action command is
			// the preset id, which actionPerformed passes to setPreset.
			menu.setText(wwlookup.getTitle(presets[i]) + " (" + key + ")"); //$NON-NLS-1$
			menu.setActionCommand(presets[i]);
			menu.addActionListener(this);
			popup.setFocusable(false);
		}
	}

	/**
	 * actionPerformed.
	 * @param e {@link ActionEvent}
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// The preset must be set before the action runs, because the action applies whatever
		// preset it currently holds.
		action.setPreset(cmd);
		action.actionPerformed(e);
	}

	/**
	 * mouseClicked. Action method - activate iff right button is pressed
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 * @param e
	 */
	public void mouseClicked(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON3 )
		{
			// The first viewport found is stored in capable, so later clicks skip this lookup and
			// reuse it.
			if(capable == null) // if capable is set explicitly, use this one.
			{
				XpViewport viewport = (XpViewport)SwingUtilities.getAncestorOfClass(XpViewport.class, e.getComponent());
				// A click with no Capable XpViewport above it opens no popup.
				if(viewport != null && viewport instanceof Capable)
					capable = (Capable)viewport;
				else
					return;
			}
			if (capable == null)
			{
				logger.log(Level.WARNING,"Port is null"); //$NON-NLS-1$
				return;
			}
			// The popup is not offered while cine is playing.
			if (CvUtils.isCinePlaying(capable))
			{
				logger.log(Level.WARNING, "Cine is running"); //$NON-NLS-1$
				return;
			}

			modality = CvUtils.getCurrentModality(capable);

			// With no modality, the model from an earlier click stays in use.
			if (modality != null)
				wwlookup = WWWLModel.getModel(modality);
			if (wwlookup == null)
				return;

			// The entries are rebuilt and the action is bound to this capable before showing, so a
			// chosen item acts on the clicked viewport.
			updatePresets();
			action.setCapable(capable);
			// An open popup is moved rather than shown a second time.
			if (!popup.isVisible())
				popup.show(e.getComponent(), e.getX(), e.getY());
			else
				popup.setLocation(e.getXOnScreen(), e.getYOnScreen());
		}
	}

	/**
	 * getShortDescription. 
	 * @return tooltip text (from resource bundle)
	 */
	public String getShortDescription()
	{
		return CvUtils.getResourceBundle().getString("AA_WL_TOOLTIP"); //$NON-NLS-1$
	}

	/**
	 * listenTo. 
	 * @param c
	 */
	public void listenTo(Component c)
	{
		// Not needed here
	}

	/**
	 * setCapable. 
	 * @param capable {@link Capable}
	 */
	public void setCapable(Capable capable)
	{
		this.capable = capable;
	}

	/**
	 * mouseDragged. noop here
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 * @param e {@link MouseEvent}
	 */
	public void mouseDragged(MouseEvent e)
	{
		// We don't respond to drag.
	}

	/**
	 * mouseMoved. noop here
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 * @param e {@link MouseEvent}
	 */
	public void mouseMoved(MouseEvent e)
	{
		// Nope, we don't need to listen to this if we don't respond to drag.
	}

	/**
	 * mouseEntered. noop here
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 * @param e {@link MouseEvent}
	 */
	public void mouseEntered(MouseEvent e)
	{
		// Nope, we don't need to listen to this if we don't respond to drag.
	}

	/**
	 * mouseExited. noop here
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 * @param e {@link MouseEvent}
	 */
	public void mouseExited(MouseEvent e)
	{
		// Nope, we don't need to listen to this if we don't respond to drag.
	}

	/**
	 * mousePressed. noop here
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 * @param e {@link MouseEvent}
	 */
	public void mousePressed(MouseEvent e)
	{
		// Nope, we don't need to inspect mousePresses
	}

	/**
	 * mouseReleased. noop here
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 * @param e {@link MouseEvent}
	 */
	public void mouseReleased(MouseEvent e)
	{
		// Nope, we don't need to inspect mouseReleases
	}
}
