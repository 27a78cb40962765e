package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * PagingActiveAnnotation implements AA self-contained
 * series paging control for CVFramework.
 * a left click switches to the next frame, a right click to the previous
 * can be added to an composite port -
 * if this composite port and his
 * renderer implements the capable
 * FramePositioningCapable
 *
 */
public class PagingActiveAnnotation implements ActiveAnnotationControl
{
	private static final Logger logger = Logger.getLogger(PagingActiveAnnotation.class.getName()); 

	/**
	 * Set by setCapable or by the first press, then reused for every later press.
	 */
	FramePositioningCapable fpc_ = null;
	/**
	 * getShortDescription. 
	 * @return tooltip text (from resource bundle)
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#getShortDescription()
	 */
	public String getShortDescription()
	{
		return CvUtils.getResourceBundle().getString("AA_IMAGE_TOOLTIP"); //$NON-NLS-1$
	}

	/**
	 * listenTo. 
	 * @param c
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#listenTo(java.awt.Component)
	 */
	public void listenTo(Component c)
	{
		if(c instanceof Capable)
			setCapable((Capable)c);
	}

	/**
	 * setCapable. 
	 * @param capable
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#setCapable(com.ge.med.idc.Capable)
	 */
	public void setCapable(Capable capable)
	{
		fpc_ = (FramePositioningCapable)capable.getCapable(FramePositioningCapable.class.getName());
	}

	/**
	 * mousePressed. 
	 * @param e
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		if (fpc_ == null)
		{
			// Walks up from the event source to the first FramePositioningCapable parent. If there
			// is none, the press is ignored.
			Component o = (JComponent)e.getSource();

			while ( (o != null) && (!(o instanceof FramePositioningCapable)))
			{
				o = o.getParent();
			}

			if (o == null)
				return;

			fpc_ = (FramePositioningCapable)o;
		}
		// Frames are not stepped while cine is playing.
		if (fpc_ == null || CvUtils.isCinePlaying(fpc_))
			return;

		else if (e.getButton() == MouseEvent.BUTTON1)
		{
			int max = fpc_.getNumFrames();
			int pos = fpc_.getFrameIndex();

			// Wraps around. With 10 frames, index 9 goes to (9+1+10)%10 = 0.
			pos = (pos+1+max) % max;
			fpc_.setFrameIndex(pos);
			fpc_.repaint();
		}
		else if (e.getButton() == MouseEvent.BUTTON3)
		{
			int max = fpc_.getNumFrames();
			int pos = fpc_.getFrameIndex();

			// Adding max keeps the operand non-negative, because Java's % takes the sign of the
			// dividend. With 10 frames, index 0 goes to (0-1+10)%10 = 9.
			pos = (pos-1+max) % max;
			fpc_.setFrameIndex(pos);
			fpc_.repaint();
		}
	}

	/**
	 * mouseReleased. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseEntered. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseExited. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseDragged. 
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseMoved. 
	 * @param e
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent e)
	{
		//nothing todo
	}

	/**
	 * mouseClicked. 
	 * @param e
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
		//nothing todo
	}
}
