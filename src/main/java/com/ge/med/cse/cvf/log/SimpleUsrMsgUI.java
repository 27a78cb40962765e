/*
 * Shows the latest published log message in a read-only, word-wrapping text area and clears it
 * once a timer fires. Each publish stops the timer, works out a timeout in milliseconds, restarts
 * the timer when the timeout is positive, and sets the text on the event dispatch thread. The
 * timer calls actionPerformed, which empties the text.
 */
package com.ge.med.cse.cvf.log;

import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.logging.LogRecord;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class SimpleUsrMsgUI extends UserMsgUI implements ActionListener,ComponentListener{

        protected Timer timer;

        private JTextArea comp = new JTextArea(2,1);
        
		/**
		 * Read once when the class loads. The property must hold an integer number of
		 * milliseconds, and 10000 is used when it is absent.
		 */
		private static final int defaultTimeout = Integer.parseInt(CvPropertiesManager.getProperty("cvf.SimpleUsrMsgUI.defaulttimeout","10000"));
        
        public SimpleUsrMsgUI() {
        	super();
            comp.setEditable( false );
            comp.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            comp.setFocusable(false);
            comp.setLineWrap(true);
            comp.setWrapStyleWord(true);
            comp.setName("userMessageTextBox");
            
           comp.setBackground(UIManager.getColor("P8"));
        
            comp.setOpaque(true);
            timer = new Timer( defaultTimeout, this);
        }

        @Override
        public Container getComponent() {
            return comp;
        }

        @Override
        public void publish(final LogRecord record) {
            Object[] params = record.getParameters();
            
            // reset the timer regardless -- to clear even if something is 
			// re-set ...
            timer.stop();
            
            int timeout = defaultTimeout;
            // A first parameter such as "MSGUITIMEOUT=3000" sets a 3000 ms timeout for this
            // message only. An unparseable number keeps the default.
            if( params != null && params.length > 0 && params[0] instanceof String ){
            	if( ((String)params[0]).startsWith("MSGUITIMEOUT=") ){
		            try {
            			timeout = Integer.parseInt(((String)params[0]).split("=")[1]);
            		} catch( Exception ex ) { // Nothing
		            } 
		        }
            }

           // A timeout of zero or less leaves the timer stopped, so the message stays until the
           // next publish.
           if ( timeout > 0) {
		        timer.setInitialDelay(timeout); // the first firing clears the text
		        timer.setDelay(timeout); //ms
				timer.restart();
            }

            // The text area is only touched on the event dispatch thread; calls from other threads
            // are handed to invokeLater, and the final record is captured for that later run.
            if( ! SwingUtilities.isEventDispatchThread() ){
                SwingUtilities.invokeLater( new Runnable() {
                public void run() {

                     comp.setText("");
                    
                    comp.setText(record.getMessage());
       
                    }
                } );
            } else {
               
                comp.setText("");
                
                comp.setText(record.getMessage());
                    
            }
        }

        /**
         * Runs on each timer firing and empties the message area.
         */
        public void actionPerformed(ActionEvent e) {
            comp.setText("");
        }


        public void componentShown(ComponentEvent e) {
            setActive();
        }

        /**
         * dispose of any resources allocated to this instance
         */
        @Override
        public void dispose()
        {
                // Clearing the field makes a second dispose skip the timer block. Removing this
                // listener stops the timer from calling back into a disposed instance.
                if(timer != null)                         
                {
                        timer.stop();
                        timer.removeActionListener( this );
                        timer = null;
                }

                super.dispose();                
        }
        
        public void componentHidden(ComponentEvent e) {
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentResized(ComponentEvent e) {
        }
    }
