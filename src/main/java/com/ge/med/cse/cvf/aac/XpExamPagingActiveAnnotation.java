package com.ge.med.cse.cvf.aac;

import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.ui.ActiveAnnotationControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * XpExamPagingActiveAnnotation implements AA self-contained
 * exam paging control for CVFramework.
 * issues a patient browser database query for loading
 * the next or previous exam (not just series!) of a port
 *
 */
public class XpExamPagingActiveAnnotation implements ActiveAnnotationControl
{
	private static final Logger logger = Logger.getLogger(XpExamPagingActiveAnnotation.class.getName());

	/**
	 * Each press starts a new thread, and this field holds only the latest one.
	 */
	private Thread loaderThread = null;

	/**
	 * These static elements are shared by all instances. The image fills them before the query
	 * string is built.
	 */
	private static final XpDicomElement eid = new XpDicomElement 	(	    // for the study id
        0x0020,  // group = 0x0020
        0x0010  // element = 0x0010
   	);
	private static final XpDicomElement euid = new XpDicomElement 	(	    // for the study UID
        0x0020,  // 0x0020
        0x000D  // 0x000D
   	);

	/** flag to enable exam navigation only when the property ='cvf.examnavigation=true' */
	private static final boolean isExamEnabled = CvPropertiesManager.getBoolean("cvf.examnavigation", true);

	/**
	 * getShortDescription. 
	 * @return tooltip text (from resource bundle)
	 * @see com.ge.med.terra.xpv.ui.ActiveAnnotationControl#getShortDescription()
	 */
	public String getShortDescription()
	{
		return CvUtils.getResourceBundle().getString("AA_EXAM_TOOLTIP"); //$NON-NLS-1$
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
	}

	/**
	 * Activate method. Behavior differs over the mouse button (MB1 or MB3).
	 * Queries the study of the port's image and, in a loader thread, selects
	 * and loads the first valid series of the neighbouring exam in the patient browser.
	 */
	public void mousePressed(MouseEvent e)
	{
		// The property is read once, when the class loads.
		if (!isExamEnabled) {
			logger.info("Exam Navigation not enabled !!");
			return;
		}
		
		// The button is taken from the modifier masks. A press with neither button 1 nor button 3
		// held does nothing.
		int modifiers = e.getModifiers();
		int mbutton1 = modifiers & MouseEvent.BUTTON1_MASK;
		int mbutton3 = modifiers & MouseEvent.BUTTON3_MASK;
		if( (mbutton1 == 0) && (mbutton3 == 0) )
			return;
		
		Component o = (Component)e.getSource();
		// The port is either the source itself or its XpCompositePort ancestor. If neither exists,
		// o is null and the next check returns.
		if (!(o instanceof XpCompositePort))
			o = (XpCompositePort) SwingUtilities.getAncestorOfClass(XpCompositePort.class, o);

		// Exams are not paged on a port whose cine is running.
		if ( (!(o instanceof XpCompositePort)) || ((o instanceof CineCapable) && ((CineCapable)o).getCine()))
			return;

		// no exam change when ports are linked
		Container c = SwingUtilities.getAncestorOfClass(XpLinkPortCapable.class, o);
		// While ports are linked, the user is asked to unlink them and nothing is loaded.
		if (c != null && ((XpLinkPortCapable)c).getPortsLinked())
		{
			logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM"));
			return;
		}
		

		// Button 1 sets prev. When both buttons are held, button 1 wins.
		final boolean prev = (mbutton1 != 0) ? true : false;
		final XpCompositePort port = (XpCompositePort)o;
		// The query and the load run outside the event dispatch thread, so the UI stays responsive
		// while the database is accessed.
		loaderThread = new Thread()
		{
			public void run()
			{
				XpMedicalImage image = (XpMedicalImage)port.getFrame();
					if (image == null)
					{
						logger.info("Selected port is empty");
						return;
					}

					DMSession sess = CvUtils.getDMSystem().getLocalDB();
					if (sess == null)
					{
						logger.info("No DMSystem found");
						return;
					}
					String query;
					synchronized (eid)
					{
					// These calls load the image's study values into eid and euid, which the query
					// below reads.
					image.getValue(eid);
					image.getValue(euid);
					
					// For example, UID "1.2.3" and ID "42" give "(0x0020, 0x000D) = 1.2.3 AND
					// (0x0020, 0x0010) = 42". The ID clause is added only when the ID is not
					// blank.
					query = "(0x0020, 0x000D) = "+euid.getStringValue();
					if(eid.getStringValue() != null && eid.getStringValue().trim().length()>0){
						query += (" AND (0x0020, 0x0010) = "+eid.getStringValue());
					} 
					
					}
					DMObject[] objs = sess.getRelated("study", new DMQuery(query));
					if (objs == null || objs.length == 0)
					{
						logger.info("Current exam query returned null, query : "+query);
						return;
					}

					// Only the first matching study is used as the starting point.
					DMObject current = objs[0];
					DMObject sel   = null;
					DMObject[] sers;
					// Steps exam by exam in browser order until one has a loadable series. The
					// loop stops when the browser returns the same exam or none, or when the walk
					// comes back to the starting study.
					do
					{
						// call next exam in patient browser
						DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, prev);
						if (next != null)
						{
							if(next.equals(current))
								break;
							
							sers = next.getRelated("series");
							if ((sers != null) && (sers.length > 0))
							{
								// exam should contain something of interest, we prefer base series
								CvUtils.sortSeriesByBase(sers);
								for(int i = 0; i < sers.length; i++)
								{
									// GSPS series are skipped even when they are valid.
									if(CvImageLoader.getInstance().isValid(new DMObject[]{sers[i]})
									&& !CPIUtils.isGSPS(sers[i]))
									{
										sel = sers[i];
										break;
									}
								}
							}
							// current advances even past exams with no usable series, so the next
							// step continues from there.
							current = next; // remember for scrolling if the exam has no valid series
						}
						else
							break;
					} while (sel == null && !objs[0].equals(current));
					
					if (sel != null)
					{
						// The chosen series becomes the browser selection before loadData runs.
						CvUtils.getDMSystem().setSelection(new DMObject[] {sel});
						CvImageLoader.getInstance().loadData(false);
					}
			}
		};
		loaderThread.setName("ImageLoader_ExamActiveAnnotation");
		loaderThread.start();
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
