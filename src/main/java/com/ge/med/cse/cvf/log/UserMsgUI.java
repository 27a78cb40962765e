package com.ge.med.cse.cvf.log;

import java.awt.Container;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * A log handler that shows the user messages (records at {@link UserMessageLevel#USER_MSG}) in a
 * component of the application. One UI is active at a time: the root logger hands the user
 * messages to it, and no other record. A new UI becomes the active one.
 */
public abstract class UserMsgUI extends Handler {

	private static Relay relay = null;

	/** Passes the records the active UI takes to it. */
	private class Relay extends Handler {

		@Override
		public void publish(LogRecord record) {
			if (UserMsgUI.this.isLoggable(record))
				UserMsgUI.this.publish(record);
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}

		UserMsgUI getUI() {
			return UserMsgUI.this;
		}
	}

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
			if (relay != null && relay.getUI() == this)
				return;
			Logger root = Logger.getLogger("");
			if (relay != null)
				root.removeHandler(relay);
			relay = new Relay();
			root.addHandler(relay);
		}
	}

	/**
	 * Stops receiving the user messages.
	 */
	public void dispose() {
		synchronized (UserMsgUI.class) {
			if (relay != null && relay.getUI() == this) {
				Logger.getLogger("").removeHandler(relay);
				relay = null;
			}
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
