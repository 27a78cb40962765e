package com.ge.med.terra.jami.plot;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

/** This class provides a skeleton class for tracking mouse activities in a plotter panel.
* The basic usage of this class is to tied this class to an XpPlotter using the XpPlotter.addExternalDrawer() method.
* This class may be overridden so that actions may be taken directly when the mouse is manipulated by the operator.<p>
* Processing of mouse events with this class is broken into three different buttons 1, 2, and 3 corresponding to
* left, middle and right buttons respectively. When a mouse button is pressed,dragged or released then the corresponding methods <b>pressMouse1</b>,
* <b>dragMouse1</b> or <b>releaseMouse1</b> are called respectively. Looking at mouse buttons 2, or 3 results in similar method invocations.<p>
* To receive drawing callback invoke XpPlotter.addExternalDrawer() for this object.
*
*/

public abstract class XpMouseTrackerSupport implements MouseListener, MouseMotionListener, XpExternalDrawerIF {
	/**
	 * Each flag is raised on press and cleared on release, only in the branch chosen by button
	 * precedence. A drag leaves the flags unchanged.
	 */
	private boolean mouse1Pressed = false;
	private boolean mouse2Pressed = false;
	private boolean mouse3Pressed = false;

	/**
	* This is backed up to the plot area coordinates (upper left = (0, 0)) and not
	* to the actual device coordinates. If the mouse is outside of the plot area these values can be negative.
	*/
	private int currX = -1, currY = -1;
	/**
	* The XpPlotter that contains this XpMouseTrackerSupport.
	*/
	protected XpPlotter thePlotter = null;
/**
* Constructs an externally aware class to handle a mouse. This class contains an
*	internal link to the actual XpPlotter.
*
* @param plotter XpPlotter for which this class is associated.
*
*/

	public XpMouseTrackerSupport(XpPlotter plotter) {
		thePlotter = plotter;
	}
	/**
* Is mouse button 1 being pressed.
*
* @return true: if mouse 1 is pressed.
*/
	protected final boolean isMouse1Down() { return mouse1Pressed;}

	/**
	* Is mouse button 2 being pressed.
	*
	* @return true: if mouse 2 is pressed.
 	*/
	protected final boolean isMouse2Down() { return mouse2Pressed;}

	/**
	* Is mouse button 3 being pressed.
	*
	* @return true: if mouse 3 is pressed.
	*/
	protected final boolean isMouse3Down() { return mouse3Pressed;}

/**
* Redirected. This method is defined as final.
*
* @param e the mouse event passed in
*
*/

	public final void mouseClicked(MouseEvent e) {
	}
/**
* Redirected. This method is defined as final.
*
* @param e the mouse event passed in
*
*/


	public final void mouseEntered(MouseEvent e) {
	}
	/**
	* Redirected. This method is defined as final.
	*
	* @param e the mouse event passed in
	*
	*/

	public final void mouseExited(MouseEvent e) {
	}
	/**
	* Causes calls to pressMouse 1,2, or 3.
	* If more than 1 mouse button is pressed then button 1 takes precedence over all.
	* and button 2 will take precedence over button 3.
	*
	* @param e the mouse event passed in
	*
	*/


	public final void mousePressed(MouseEvent e) {
		// Only the button that changed state is handled, so each event
		// makes at most one callback.
		int button = e.getButton();
		Point2D p = thePlotter.getPlotAreaOrigin();
		// Converts to plot area coordinates. For example, an event at (120, 80) with the plot
		// origin at (40.7, 20) gives (80, 60), because the origin is truncated to int before
		// subtracting.
		currX = e.getX()-(int)p.getX();
		currY = e.getY()-(int)p.getY();

 		if (button == MouseEvent.BUTTON1) {
  			mouse1Pressed = true;
  			pressMouse1(currX, currY);
  			
  		} else if (button == MouseEvent.BUTTON2) {
  			mouse2Pressed = true;
  			pressMouse2(currX, currY);
  			
  		} else if (button == MouseEvent.BUTTON3) {
  			mouse3Pressed = true;
  			pressMouse3(currX, currY);
  		
  		}
	}
	/**
	* Causes calls to releaseMouse 1,2, or 3.
	* If more than 1 mouse button is pressed then button 1 takes precedence over all.
	* and button 2 will take precedence over button 3.
	*
	* @param e the mouse event passed in
	*
	*/


	public final void mouseReleased(MouseEvent e) {
		// The flag cleared and the callback made follow the button that changed state in
		// this event.
		int button = e.getButton();
		Point2D p = thePlotter.getPlotAreaOrigin();
		currX = e.getX()-(int)p.getX();
		currY = e.getY()-(int)p.getY();

 		if (button == MouseEvent.BUTTON1) {
  			mouse1Pressed = false;
  			releaseMouse1(currX, currY);
  			
		} else if (button == MouseEvent.BUTTON2) {
  			mouse2Pressed = false;
  			releaseMouse2(currX, currY);
  			
		} else if (button == MouseEvent.BUTTON3) {
  			mouse3Pressed = false;
  			releaseMouse3(currX, currY);
 
		}

	}
	/**
	* Causes calls to dragMouse 1,2, or 3.
	* If more than 1 mouse button is pressed then button 1 takes precedence over all.
	* and button 2 will take precedence over button 3.
	*
	* @param e the mouse event passed in
	*
	*/


	public final void mouseDragged(MouseEvent e) {
		// Dragging only dispatches a callback; isMouseNDown() reflects presses and releases alone.
		int mod = e.getModifiersEx();
		Point2D p = thePlotter.getPlotAreaOrigin();
		currX = e.getX()-(int)p.getX();
		currY = e.getY()-(int)p.getY();

 		if ((mod & InputEvent.BUTTON1_DOWN_MASK) != 0) {
  			dragMouse1(currX, currY);
  			
		} else if ((mod & InputEvent.BUTTON2_DOWN_MASK) != 0) {
  			dragMouse2(currX, currY);
  			
		} else if ((mod & InputEvent.BUTTON3_DOWN_MASK) != 0) {
  			dragMouse3(currX, currY);
 
		}

	}
/**
* Redirected. This method is defined as final.
*
* @param e the mouse event passed in
*
*/
	public final void mouseMoved(MouseEvent e) {
	}
/**
 * Override this to model button 1 specific actions.
 *
 * @param x coordinate in plot area coordinates.
 * @param y coordinate in plot area coordinates.
 *
 */
	public void pressMouse1(int x, int y) {}

	/**
	* Override this to model button 2 specific actions.
	*
 	* @param x coordinate in plot area coordinates.
 	* @param y coordinate in plot area coordinates.
	*
	*/
	public void pressMouse2(int x, int y) {}
	/**
	* Override this to model button 3 specific actions.
	*
	* @param x coordinate in plot area coordinates.
	* @param y coordinate in plot area coordinates.
	*
	*/
	public void pressMouse3(int x, int y) {}
	/**
	* Override this to model button 1 specific actions.
	*
 	* @param x coordinate in plot area coordinates.
 	* @param y coordinate in plot area coordinates.
	*
	*/

	public void releaseMouse1(int x, int y) {}
	/**
	* Override this to model button 2 specific actions.
	*
 	* @param x coordinate in plot area coordinates.
 	* @param y coordinate in plot area coordinates.
	*
	*/

	public void releaseMouse2(int x, int y) {}
	/**
	* Override this to model button 3 specific actions.
	*
	* @param x coordinate in plot area coordinates.
	* @param y coordinate in plot area coordinates.
	*
	*/

	public void releaseMouse3(int x, int y) {}

	/**
	* Override this to model button 1 specific actions.
	*
 	* @param x coordinate in plot area coordinates.
 	* @param y coordinate in plot area coordinates.
	*
	*/

	public void dragMouse1(int x, int y) {}
	/**
	* Override this to model button 2 specific actions.
	*
	* @param x coordinate in plot area coordinates.
	* @param y coordinate in plot area coordinates.
	*
	*/

	public void dragMouse2(int x, int y) {}
	/**
	* Override this to model button 3 specific actions.
	*
 	* @param x coordinate in plot area coordinates.
 	* @param y coordinate in plot area coordinates.
	*
	*/

	public void dragMouse3(int x, int y) {}

		/**
		* Override this to directly render (with a Graphics2D) information on the screen.
		*
		* @param g2 the Graphics2D that the XpPlotter class calling this class.
		*/
	public abstract void draw(Graphics2D g2);
}
