/*
 * Logs through an ordinary Logger and reads each SimpleUsrMsgUI's text area on the event thread to
 * see which UI got the message. Only USER_MSG records appear. The UI built last shows them until
 * setActive is called on another. A MSGUITIMEOUT parameter clears the text after it runs out.
 */
package com.ge.med.cse.cvf.log;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;

import org.junit.Test;

/** User messages logged anywhere show in the active message UI and clear after their timeout. */
public class SimpleUsrMsgUITest
{
    private static String shown(final UserMsgUI ui) throws Exception
    {
        final String[] text = new String[1];
        // invokeAndWait reads the Swing text on the event thread and blocks until done, so updates
        // queued earlier are already applied.
        EventQueue.invokeAndWait(new Runnable()
        {
            public void run()
            {
                text[0] = ((JTextArea) ui.getComponent()).getText();
            }
        });
        return text[0];
    }

    @Test
    public void userMessagesShowInTheActiveUiUntilTheirTimeout() throws Exception
    {
        Logger logger = Logger.getLogger("com.ge.med.cse.cvf.test");
        SimpleUsrMsgUI first = new SimpleUsrMsgUI();
        SimpleUsrMsgUI second = new SimpleUsrMsgUI();
        try
        {
            logger.log(Level.WARNING, "not for the user");
            assertEquals("", shown(second));
            logger.log(UserMessageLevel.USER_MSG, "Series loaded", "MSGUITIMEOUT=200");
            assertEquals("Series loaded", shown(second));
            assertEquals("", shown(first));
            // 600 is three times the 200 given as MSGUITIMEOUT.
            Thread.sleep(600);
            assertEquals("", shown(second));

            first.setActive();
            logger.log(UserMessageLevel.USER_MSG, "Back to the first");
            assertEquals("Back to the first", shown(first));
            assertEquals("", shown(second));
        }
        finally
        {
            first.dispose();
            second.dispose();
        }
    }
}
