package com.ge.med.cse.cvf.log;

import java.awt.Container;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * A log handler that shows the user messages (records at {@link UserMessageLevel#USER_MSG}) in a
 * component of the application. One UI is active at a time: it is the one attached to the root
 * logger. A new UI becomes the active one.
 */
public abstract class UserMsgUI extends Handler {

	private static UserMsgUI active = null;

	public UserMsgUI() {
		setLevel(UserMessageLevel.USER_MSG);
		setActive();
	}

	/**
	 * Returns the component the messages are shown in.
	 */
	public abstract Container getComponent();

	/**
	 * Makes this UI the one that receives the user messages.
	 */
	public void setActive() {
		synchronized (UserMsgUI.class) {
			if (active == this)
				return;
			if (active != null)
				Logger.getLogger("").removeHandler(active);
			active = this;
			Logger.getLogger("").addHandler(this);
		}
	}

	/**
	 * Stops receiving the user messages.
	 */
	public void dispose() {
		synchronized (UserMsgUI.class) {
			Logger.getLogger("").removeHandler(this);
			if (active == this)
				active = null;
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
		dispose();
	}
}
