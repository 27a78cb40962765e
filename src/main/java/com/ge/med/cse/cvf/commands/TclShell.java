package com.ge.med.cse.cvf.commands;

import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The command line of the viewer. A line is a short command and its parameters, separated by
 * spaces ("pan 10 20"): the action whose SHORT_COMMAND value is the command is looked for in the
 * screen's and the control area's action maps (the keyboard actions) and then among the buttons of
 * the control area; it gets the screen as its capable, the parameters, and is run. An unknown
 * command is answered with INV_CMD and the commands known, with their COMMAND_SYNTAX.
 */
public class TclShell extends JFrame {

	/** The keys under which the actions hold their short command and its syntax. */
	private static final String SHORT_COMMAND = "SHORT_COMMAND";
	private static final String COMMAND_SYNTAX = "COMMAND_SYNTAX";

	private static final Logger logger = Logger.getLogger(TclShell.class.getName());

	private XPcontrolArea ctrl = null;
	private XPscreen screen = null;

	private JTextArea output = new JTextArea(12, 50);
	private JTextField input = new JTextField();

	public TclShell() {
		super(CvUtils.getResourceBundle().getString("TCL_SHELL_TITLE"));
		setName("TclShell");
		output.setEditable(false);
		output.setName("TclShellOutput");
		input.setName("TclShellInput");
		input.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String line = input.getText();
				input.setText("");
				execute(line);
			}
		});
		getContentPane().add(new JScrollPane(output), BorderLayout.CENTER);
		getContentPane().add(input, BorderLayout.SOUTH);
		pack();
	}

	public void setControlArea(XPcontrolArea ctrl) {
		this.ctrl = ctrl;
	}

	public void setScreen(XPscreen screen) {
		this.screen = screen;
	}

	/**
	 * Runs one command line. Returns false when the line is empty or names no action.
	 */
	public boolean execute(String line) {
		StringTokenizer st = new StringTokenizer(line);
		if (!st.hasMoreTokens())
			return false;
		output.append("> " + line.trim() + "\n");
		String cmd = st.nextToken();
		Action action = null;
		Action[] actions = getActions();
		for (int i = 0; i < actions.length && action == null; i++) {
			if (cmd.equalsIgnoreCase((String) actions[i].getValue(SHORT_COMMAND)))
				action = actions[i];
		}
		if (action == null) {
			String msg = CvUtils.getResourceBundle().getString("INV_CMD") + ": " + cmd;
			logger.log(UserMessageLevel.USER_MSG, msg);
			output.append(msg + "\n");
			for (int i = 0; i < actions.length; i++) {
				Object syntax = actions[i].getValue(COMMAND_SYNTAX);
				output.append("  " + ((syntax != null) ? syntax : actions[i].getValue(SHORT_COMMAND)) + "\n");
			}
			return false;
		}
		String[] params = null;
		if (st.hasMoreTokens()) {
			params = new String[st.countTokens()];
			for (int i = 0; i < params.length; i++)
				params[i] = st.nextToken();
		}
		if (action instanceof PlasmaControl && screen != null)
			((PlasmaControl) action).setCapable(screen);
		if (action instanceof CommandControl)
			((CommandControl) action).setParams(params);
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd));
		return true;
	}

	/**
	 * The actions that have a short command: those of the screen's and the control area's action
	 * maps, then those of the control area's buttons, each once.
	 */
	private Action[] getActions() {
		Vector<Action> found = new Vector<Action>();
		addActions(screen, found);
		addActions(ctrl, found);
		addButtonActions(ctrl, found);
		return found.toArray(new Action[found.size()]);
	}

	private void addActions(JComponent comp, Vector<Action> found) {
		if (comp == null)
			return;
		ActionMap map = comp.getActionMap();
		Object[] keys = map.allKeys();
		for (int i = 0; keys != null && i < keys.length; i++)
			add(map.get(keys[i]), found);
	}

	private void addButtonActions(Container c, Vector<Action> found) {
		if (c == null)
			return;
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof AbstractButton)
				add(((AbstractButton) children[i]).getAction(), found);
			if (children[i] instanceof Container)
				addButtonActions((Container) children[i], found);
		}
	}

	private void add(Action action, Vector<Action> found) {
		if (action != null && action.getValue(SHORT_COMMAND) != null && !found.contains(action))
			found.add(action);
	}
}
