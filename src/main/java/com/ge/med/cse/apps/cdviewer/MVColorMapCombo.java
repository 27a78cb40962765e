/*
 * Builds a combo button whose popup entries are Action objects created by reflection from the
 * MouseMenu.1.1. properties. The static init runs before the superclass constructor. It stores the
 * created actions, and each action's first parameter, in static arrays, so all instances share the
 * same actions. A listener on every popup item then resets each action's parameters to that first
 * parameter whenever the item is shown, hidden, moved or resized.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.commands.CommandControl;
import com.ge.med.cse.cvf.ui.XpComboButton;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvResourceBundle;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ColorMapCapable;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;

public class MVColorMapCombo extends XpComboButton
{

	static Properties prop = null;
	static String mouseMenu = "MouseMenu.1.1.";
	Dimension dim = new Dimension(40, 10);
	Icon[] images;
	static int subCount = 1;
	String[] names;
	ColorMapCapable colorMapcap = null;
	static Action[] allAct = null;
	static String[] actionparams = null;

	public MVColorMapCombo()
	{
		super(MVColorMapCombo.init());
		setPreferredSize(new Dimension(55, 22));
		setMinimumSize(new Dimension(55, 22));
		setMaximumSize(new Dimension(55, 22));
		setToolTipText(MVAppConstants.I18N.SELECT_COLOR_MAP);
		ComponentListener compListenre = new ComponentListener()
		{
			public void componentShown(ComponentEvent e)
			{
				reconfigure();
			}

			public void componentResized(ComponentEvent e)
			{
				reconfigure();
			}

			public void componentMoved(ComponentEvent e)
			{
				reconfigure();
			}

			public void componentHidden(ComponentEvent e)
			{
				reconfigure();
			}

			private void reconfigure()
			{
				// Each action in allAct must be a BaseAction; actionparams[i] holds the first
				// comma-separated value of its .param property, or null if it had no param or was
				// not a CommandControl.
				for (int i = 0; i < allAct.length; i++)
				{
					((BaseAction) allAct[i]).setParams(new String[]
					{ actionparams[i] });
				}
			}
		};
		for (int i = 0; i < popupItems.length; i++)
		{
			popupItems[i].addComponentListener(compListenre);
		}
	}

	private static Action[] init()
	{

		try
		{
			Vector<Action> actionMap = new Vector<Action>();
			String mouseMenu = "MouseMenu.1.1.";
			prop = CvPropertiesManager.getProperties();
			String subCountStr = prop.getProperty(mouseMenu + "count");
			if (subCountStr != null)
			{
				int subCount = Integer.parseInt(subCountStr);
				String templabel = prop.getProperty(subCountStr + "label");
				String label = templabel;
				CvResourceBundle bundle = new CvResourceBundle();
				try
				{
					label = bundle.getString(templabel);
				} catch (Exception e)
				{
				}
				actionparams = new String[subCount];
				for (int k = 0; k < subCount; k++)
				{
					// Entry k reads its class name from MouseMenu.1.1.k and its parameters from
					// MouseMenu.1.1.k.param. For a param of X,Y the action gets setParams with X
					// and Y, and actionparams[k] becomes X. Its display text comes from the bundle
					// key X,Y_NAME, which is built from the whole param string.
					String classname = prop.getProperty(mouseMenu + "" + k);
					Action subAct = (Action) Class.forName(classname).newInstance();
					String param = prop.getProperty(mouseMenu + "" + k + ".param");
					if (subAct instanceof CommandControl && param != null)
					{
						CommandControl ctrl = (CommandControl) subAct;
						String params[] = param.split(",");
						ctrl.setParams(params);
						actionparams[k] = params[0];
					}
					if (param != null)
					{
						subAct.putValue("showActionText", CvUtils.getResourceBundle().getString(param + "_NAME"));
					}
					actionMap.add(subAct);
				}
			}
			allAct = actionMap.toArray(new Action[0]);
			return allAct;

		} catch (Exception e)
		{
			// Any failure, such as a non-numeric count, an unknown class or a missing bundle key,
			// abandons all entries and makes init return null.
			e.printStackTrace();
		}

		return null;
	}

}
