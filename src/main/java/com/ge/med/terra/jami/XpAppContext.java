/*
 * Keeps process-wide display settings and one shared selection manager. The selected color,
 * unselected color and shadow flag are static fields read and written through static accessors.
 * instance() lazily builds a single context whose constructor picks the selection manager class
 * named by the jami.selectionmanager property, falling back to DSelectionManager.
 * DSelectionManager listens for keys and mouse presses on each added component, keeps the list of
 * selected Selectables, selects on mouse press and deletes on the Delete key, and announces
 * changes as ComponentSelection property events.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * This class manages global properties for jami app, such as Selection color, unselection color
 * and shadowing property.
 */
public class XpAppContext 
{
	/**
	 * Shared by every caller; the static setters replace these values directly with no check.
	 */
	private static Color SELECTED_COLOR=Color.yellow;
	private static Color UNSELECTED_COLOR=Color.cyan;
	private static boolean shadowed=false;
	
	private XpAppContext()
	{
		super();
		// The property value is a class name handed to XpPropertiesManager.create; without it the
		// built-in DSelectionManager is used.
		String smClass=XpPropertiesManager.getProperty("jami.selectionmanager",null);
		if ( smClass != null )
		{
			selectionManager=createSelectionManager(smClass);
		}else{
			selectionManager=new DSelectionManager();
		}
	}
	
	private XpSelectionManager createSelectionManager(String implType)
	{
		XpSelectionManager implementation=null;
		implementation=(XpSelectionManager)XpPropertiesManager.create(implType);
		// A null result from create is logged and replaced by the default manager, so
		// getSelectionManager never returns null.
		if ( implementation == null )
		{
			XpLog.logger().warning( "Cannot create implementation "+implType+",  will use default selection manager." );
			implementation=new DSelectionManager();
		}
		return implementation;
	}
	
	public final XpSelectionManager getSelectionManager() 
	{
		return selectionManager;
	}
	
	private static XpAppContext app=null; 
	
	/**
	 * Returns the JAMI application context.
	 */
	public static XpAppContext instance()
	{
		// Built on the first call and reused by every later call.
		if ( app == null )
			app=new XpAppContext();
		
		return app;
	}
	
	public static final Color getSelectedColor()
	{
		return SELECTED_COLOR;
	}
	
	public static final Color getUnSelectedColor()
	{
		return UNSELECTED_COLOR;
	}
	
	public static final void setSelectedColor(Color scolor)
	{
		SELECTED_COLOR=scolor;
	}
	
	public static final void setUnSelectedColor(Color uscolor)
	{
		UNSELECTED_COLOR=uscolor;
	}
	
	public static final void setShadowed(boolean shadow)
	{
		shadowed=shadow;
	}
	
	public static final boolean isShadowed()
	{
		return shadowed;
	}
	
	private static class DSelectionManager extends KeyAdapter implements XpSelectionManager, MouseListener 
	{
		/**
		 * Holds only Selectables that select() confirmed as selected after setSelected(true).
		 */
		private List selected=new ArrayList();
		PropertyChangeSupport pcs=new PropertyChangeSupport(this);
		public final List getSelected()
		{
			return selected;	
		}
		
		public final void addComponent(Component c)
		{
			// For an owner, each selectable goes through addSelectable, which clears before
			// selecting, so after the loop only the last non-null one is selected.
			if ( c instanceof XpSelectableOwner )
			{
				XpSelectableOwner so=(XpSelectableOwner)c;
				Selectable[] s=so.getSelectable();
				if ( s != null )
				{
					for (int i = 0; i < s.length; i++) 
					{
						addSelectable(s[i]);
					}
				}
			}else if ( c instanceof Selectable )
				addSelectable((Selectable)c);
			
			// Listeners are attached whatever the component's type, so its key and mouse presses
			// reach this manager.
			c.addKeyListener(this);
			c.addMouseListener(this);
		}
		
		public final void removeComponent(Component c)
		{
			if ( c instanceof XpSelectableOwner )
			{
				XpSelectableOwner so=(XpSelectableOwner)c;
				Selectable[] s=so.getSelectable();
				if ( s != null )
				{
					for (int i = 0; i < s.length; i++) 
					{
						removeSelectable(s[i]);
					}
				}
			}else if ( c instanceof Selectable )
				removeSelectable((Selectable)c);
			
			c.removeKeyListener(this);
			c.removeMouseListener(this);
		}
		
		public final void addSelectable(Selectable s)
		{
			if ( s != null )
			{
				// clear() fires no event; only select() announces the new selection, with s as the
				// new value.
				clear();
				select(s);
			}
		}
		
		public final void removeSelectable(Selectable s)
		{
			if (s != null )
			{
				// Fires the event with s as the old value even if s was not in the list.
				selected.remove(s);
				s.setSelected(false);
				pcs.firePropertyChange("ComponentSelection",s,null);
			}
		}
		
		/**
		 * @param s
		 */
		private void deleteTheSelectable(Selectable s,Object source) 
		{
			// The source is cast to XpImageRoiVc, so for an RoiActor it must be one; removal goes
			// through its nearest ROICapable ancestor, after focus moves to the enclosing
			// XpImage2DVc.
			if ( s instanceof RoiActor )
			{
				RoiActor ra=(RoiActor)s;
				XpImageRoiVc roivc=(XpImageRoiVc)source;
				if  ( roivc != null )
				{
					ROICapable rc=(ROICapable)roivc.findParentByClass(roivc,ROICapable.class);
					if ( rc != null )
					{
						// used to get the keyboard focus
						XpImage2DVc ivc=(XpImage2DVc)roivc.findParentByClass(roivc,XpImage2DVc.class);
						if ( ivc != null )
							ivc.requestFocus();
						rc.remove(ra);
					}
				}
			}else if ( s instanceof XpUserAnnotationModel )
			{
				// Same steps for annotations through UserAnnoCapable; a Selectable of any other
				// type is left alone.
				XpUserAnnotationModel uam=(XpUserAnnotationModel)s;
				XpUserAnnotationVc uavc=(XpUserAnnotationVc)source;
				if  ( uavc != null )
				{
					UserAnnoCapable uac=(UserAnnoCapable)uavc.findParentByClass(uavc,UserAnnoCapable.class);
					if ( uac != null )
					{
						// used to get the keyboard focus
						XpImage2DVc ivc=(XpImage2DVc)uavc.findParentByClass(uavc,XpImage2DVc.class);
						if ( ivc != null )
							ivc.requestFocus();
						uac.remove(uam);
					}
				}
			}
		}
		
		public void keyPressed(KeyEvent ke)
		{
			int key=ke.getKeyCode();
			Object source=ke.getSource();
			if ( key == KeyEvent.VK_DELETE ) // Delete is selected
			{
				// Prefer to delete selected objects first
				int len=selected.size();
				if ( len > 0 ) // Something is selected
				{
					// len is fixed before the loop, and each pass reads element 0 of the list.
					for (int i = 0; i < len; i++) 
					{
		                Selectable s=(Selectable)selected.get(0);
						deleteTheSelectable(s,source);
					}
				}else // Just delete the selectable
				{
					// With nothing selected, only the first selectable of the source owner is
					// deleted.
					if ( source instanceof XpSelectableOwner )
					{
						XpSelectableOwner so=(XpSelectableOwner)source;
						Selectable[] s=so.getSelectable();
						if ( s != null && s.length > 0 )
							deleteTheSelectable(s[0],so);
					}
				}
			}
		}
		
		public void mouseClicked(MouseEvent me)
		{}
		
		private void select(Selectable s)
		{
			s.setSelected(true);
			// A Selectable that refuses selection is neither listed nor announced.
			if ( s.isSelected() )
			{
				selected.add(s);
				pcs.firePropertyChange("ComponentSelection",null,s);
			}
		}
		
		private void doSelect(MouseEvent me)
		{
			// Shift extends the selection; without it the current selection is cleared first.
			boolean multi=0 != (me.getModifiers() &MouseEvent.SHIFT_MASK);
			Object source=me.getSource();
			if ( source instanceof XpSelectableOwner )
			{
				int ncleared=0;
				if ( ! multi )
					ncleared=clear();
				XpSelectableOwner so=(XpSelectableOwner)source;
				Selectable[] sel=so.getSelectable();
				int nselected=0;
				if ( sel != null )
				{
					for (int i = 0; i < sel.length; i++) 
					{
						// Entries already listed are not selected again but still count in
						// nselected.
						if ( ! selected.contains(sel[i]) )
							select(sel[i]);
						nselected++;
					}
				}
				
				// With two items selected, a plain click on an owner with no selectables clears
				// two and selects none, so one event with null values is fired.
				if ( (nselected==0) && (ncleared > 0) )
					pcs.firePropertyChange("ComponentSelection",null,null);
					
			}else clearSelection();
			
			Component c=(Component)source;
			c.repaint();
		}
		
		
		public void mouseReleased(MouseEvent me)
		{
		}
		
		public void mouseEntered(MouseEvent me)
		{}
		
		public void mouseExited(MouseEvent me)
		{}
		
		/**
		 * Focus is taken first so a later Delete key press comes from this component.
		 */
		public void mousePressed(MouseEvent me)
		{
			
			Object o=me.getSource();
			if ( o instanceof Component )
			{
				((Component)o).requestFocus();
			}
			doSelect(me);
		}
		
		private int clear()
		{
			// Counts only entries still reporting selected, but empties the list in every case.
			int len=selected.size();
			
			int ncleared=0;
			for (int i = 0; i < len; i++) 
			{
				Selectable s=(Selectable)selected.get(i);
				if ( s.isSelected() )
				{

					s.setSelected(false);
					ncleared++;
				}
			}
			
			selected.clear();
			return ncleared;
		}
		
		public final void clearSelection()
		{
			// Fires only if something was actually deselected.
			if ( clear() > 0 ) 
				pcs.firePropertyChange("ComponentSelection",null,null);
		}
		
		public void addPropertyChangeListener(PropertyChangeListener l)
		{
			// Listeners registered here receive the ComponentSelection events fired by this
			// manager.
			pcs.addPropertyChangeListener(l);
		}
		
		public void addPropertyChangeListener(String name, PropertyChangeListener l)
		{
			pcs.addPropertyChangeListener(name,l);
		}
		
		public void removePropertyChangeListener(PropertyChangeListener l)
		{
			pcs.removePropertyChangeListener(l);
		}
		
		public void removePropertyChangeListener(String name, PropertyChangeListener l)
		{
			pcs.removePropertyChangeListener(name,l);
		}
	}

	private XpSelectionManager selectionManager=null;
	
	private static class AWTRecorder implements AWTEventListener
	{

		private int buttonMask(int mod)
		{
			// Keeps only the three button bits; a modifier set holding button 1 and Shift gives
			// BUTTON1_MASK alone.
			int bmask=0;

			boolean b1=0 !=  ( mod & InputEvent.BUTTON1_MASK);
			boolean b2=0 !=  ( mod & InputEvent.BUTTON2_MASK);
			boolean b3=0 !=  ( mod & InputEvent.BUTTON3_MASK);

			if ( b1 )
				bmask |= InputEvent.BUTTON1_MASK;
			if ( b2 )
				bmask |= InputEvent.BUTTON2_MASK;
			if ( b3 )
				bmask |= InputEvent.BUTTON3_MASK;

			return bmask;
		}

		public void eventDispatched(AWTEvent e)
		{

			if ( e instanceof MouseEvent )
			{
				MouseEvent me=(MouseEvent)e;
				Component c=(Component)me.getSource();
				int mod=me.getModifiers();

				if (e instanceof MouseWheelEvent)
				{
					MouseWheelEvent mwe=(MouseWheelEvent)e;
				}else
				{
					if ( me.getID() == MouseEvent.MOUSE_MOVED || me.getID() == MouseEvent.MOUSE_DRAGGED )
					{
						c.getLocationOnScreen();
					}
				}
			}else if ( e instanceof KeyEvent )
			{
				KeyEvent ke=(KeyEvent)e;
				System.err.println( "-- KeyEvent["+ke.getSource()+"]" );
			}else if ( e instanceof FocusEvent )
			{
				FocusEvent fe=(FocusEvent)e;
				// Takes the text of the component's toString before its first '[', so that text
				// must contain '['.
				String name0=fe.getComponent().toString().substring(0,fe.getComponent().toString().indexOf("["));
				// Concatenation prints "null" when there is no opposite component.
				String name1=""+fe.getOppositeComponent();
				System.err.println( "-- FocusEvent: "+name0+"   "+name1 );
			}
		}
	}

}
