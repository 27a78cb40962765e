package com.ge.med.cse.cvf.log;

import java.util.logging.Level;

/**
 * The logging level of the messages meant for the user. Records logged at USER_MSG are shown by
 * the active {@link UserMsgUI}; the level is above SEVERE, so no logger filters them out.
 */
public class UserMessageLevel extends Level {

	public static final Level USER_MSG = new UserMessageLevel("USER_MSG", Level.SEVERE.intValue() + 100);

	protected UserMessageLevel(String name, int value) {
		super(name, value);
	}
}
