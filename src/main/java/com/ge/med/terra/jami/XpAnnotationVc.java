package com.ge.med.terra.jami;

import com.ge.med.idc.PaintStatCapable;
import com.ge.med.terra.jami.annotation.XpAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpAnnotationPolicy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputListener;

/**
 * This class is an Annotation Visual Component.  It is based on the 
 * JAMI Annotation Model (XpAnnotation).
 * <p>
 * Hint: Set/Clear JComponent double buffering:
 *  <font size='-1'>
 *  <pre>
 *   annotvc.getRootPane().setDoubleBuffered(true);
 *   annotvc.setDoubleBuffered(true);
 *   </pre>
 *   </font>
 *     
 */
 
public class XpAnnotationVc extends XpVisualComponent implements PaintStatCapable {
   
   /**
    * Size of the active annotation arrays; only segment keys from 0 to 127 can be active.
    */
   public static final int MAX_ACTIVE_ANNOTATIONS = 128;   
   // annotation model;
   private XpAnnotationModel xpa = null;
   private Color             annotationColor = null;
   
   // tootip control;
   private boolean annotTooltip = true;
   
   // active annotation control and support;
   private ActiveAnnotationDispatcher aad = new ActiveAnnotationDispatcher();
   private boolean aaDispatch = true;
   
   // hold current annotationKey for tooltips and active annotations;
   private int annotationKey = -999;
   
   // manage paint stats;
   private long totalPaintTime = 0;
   private long paintCount = 0;
   
   // control annotation data load;
   private boolean loadDirty = true;
   
   // control event processing (EXPERIMENTAL);
   private boolean eventEnable = true;
   
   // control active annotation data reloads;
   private boolean dirtyActive = false;
   
   public XpAnnotationVc() {
      super();
      // register as the focusable component;
      this.addMouseListener(
         new MouseListener() {
            public void mousePressed(MouseEvent me) {
               JComponent c = (JComponent) me.getSource();
               // Focus is requested on every press so that key events reach this component.
               c.requestFocus();
            }    
            public void mouseClicked(MouseEvent me) {}
            public void mouseEntered(MouseEvent me) {}
            public void mouseExited(MouseEvent me) {}
            public void mouseReleased(MouseEvent me) {}
         });
         
      configActiveAnnotation();
   }
   
   public XpAnnotationVc(XpAnnotationModel annotModel) {
      this();
      setAnnotationModel(annotModel);
   }
   
   /**
    * Sets annotation event handling on this component.
    * This is an experimental method.
    * <p>If enabled is false, this component will NOT
    * handle any events involving Annotation.  These
    * events include:
    * <p>
    *    <b>Tooltips</b>   <br>
    *    <b>Active Annotations</b>  <br>
    *
    */
    public final void setEventEnable(boolean enable) {
      eventEnable = enable;
   }
   
   /**
    * Returns true if event handling is enabled on this component.
    * This is an experimental method.
    * @see #setEventEnable
    */
   public final boolean isEventEnable() {
      return eventEnable;
   }
   
   /**
    * Sets active annotations on/off; default is on (true).
    */
   public final void setActiveAnnotation(boolean aa) {
      aaDispatch = aa;
      configActiveAnnotation();
   }   
   
   /**
    * Returns true if active annotations are enabled; false otherwise.
    */
   public final boolean isActiveAnnotation() {
      return aaDispatch;
   }   
   
   /**
    * Configurres Active Annotation Listeners on this Visual Component.
    */
   protected final void configActiveAnnotation() {
      if (aaDispatch) {
         // Each call with true registers the dispatcher once for both button and motion events;
         // false removes both.
         removeMouseListener(aad);
         removeMouseMotionListener(aad);
         addMouseListener(aad);
         addMouseMotionListener(aad);            
      } else {
         removeMouseListener(aad);
         removeMouseMotionListener(aad);
      }
  
   } 
   
   /**
    * Returns current XpAnnotationModel.
    */
   public final XpAnnotationModel getAnnotationModel() {
      return xpa;
   }  
   
   private int   curr_x = -1;
   private int   curr_y = -1;
   private boolean curr_contains = false;
   
   private static boolean swingTooltips = true;
   static {
      String val = XpPropertiesManager.getProperty("jami.annotation.swingtooltips", "true"); 
      // Only the text false, in any letter case, turns Swing tooltips off; any other value keeps
      // them.
      swingTooltips = true;
      if (val.toLowerCase().equals("false")) swingTooltips = false;
      
      XpLog.logger().config("JAMI Annotation, using Swing tooltips: " + swingTooltips);
   }
   
   /**
    * If inside an annotation, sets tooltip for that annotation segment.
    */
   public final boolean contains(int x, int y) {
            
      // event processing enabled?;      
      if (eventEnable) {
       
         // same position as last call: reuse the result;
         if (curr_x == x && curr_y == y) return curr_contains;
         // The cached position makes repeated hit tests at one point cheap. It also means
         // annotationKey and the tooltip change only when the point changes.
         curr_x = x;
         curr_y = y;
         curr_contains = false;
         
         // experimental tooltip control;
         if (!swingTooltips) {
            XpAnnotationVc.AnnotationToolTipManager.newmousePosition(x, y);
         }
         
         // "find" me;
         XpAnnotationModel annotModel = xpa;
         if (annotModel == null) return false;
         
         // annotation key at x,y?;
         int cKey = annotModel.insideAnnotation(x, y);
         
         // no annotation at this x,y?;
         if (cKey < 0) {
            // Any negative key means no annotation. Segment keys are never negative, so the first
            // hit always refreshes the tooltip.
            annotationKey = -1;
            return false;
         }
         
         // tooltip check;
         if (isAnnotationTooltip()) {
         
            // update the tooltip;
            if (annotationKey != cKey) {
               // A tooltip given with an active annotation listener overrides the model's own
               // tooltip for that segment. It is looked up only when the key changes, not on every
               // move.
               String tipString = (cKey < aas.tooltips.length) ? aas.tooltips[cKey] : null;
               if (tipString == null) tipString = annotModel.getTooltip(cKey);
               setToolTipText(tipString);
            }
            
            annotationKey = cKey;
            if (swingTooltips) {
               curr_contains = true;
               return true;
            } else {
               // skip for active annotations;
               boolean isactive = aas.isActiveAnnotation(annotationKey);
               if (!isactive) {
                  if (annotationKey != -1) {
                     // experimental tooltip control;
                     XpAnnotationVc.AnnotationToolTipManager.start(this, annotationKey, getToolTipText(), x, y);
                  }
               }
               
               // With custom tooltips, contains reports true only over active annotations, so
               // plain segments let mouse events pass to the component underneath while still
               // getting a custom tooltip.
               curr_contains = isactive;
               return isactive;
            }
         }
         // With tooltips off, the key is cleared and active annotations receive no events either.
         annotationKey = -1;
      }
      return false;
   }
      
   /** Load the Annotation Model with DICOM data. **/
   private final void loadAnnotation() {
   
      XpAnnotationModel annotModel = xpa;
      if (annotModel != null) {
         // read in and set fixed DICOM tag values;
         annotModel.loadDicomTags();
         
         // reapply a custom color, if one has been set;
         if (annotationColor != null) {
            annotModel.setForeground(annotationColor);
         }
      }
      
   }
   
   /** Set the Annotation Model. **/
   public final void setAnnotationModel(XpAnnotationModel annotModel) {
      this.xpa = annotModel;
      // The DICOM tags and active settings are loaded at the next paint rather than now.
      loadDirty = true;   
      dirtyActive = true;
   }
   
   /** 
    * Sets the annotation policy.
    */
   public static void setAnnotationPolicy(XpAnnotationPolicy xap) {
      XpAnnotationModel.setAnnotationPolicy(xap);
   }   
   
   /**
    * Sets the annotation foreground color.
    */
   public void setForeground(Color c) {
      super.setForeground(c);
      // The color is remembered so that loadAnnotation can apply it again to the model.
      annotationColor = c;
      XpAnnotationModel annotModel = xpa;
      if (annotModel != null) {
         annotModel.setForeground(c);
      }
   }
   
   /**
    * Sets the annotation margin.
    */
   public void setMargin(int m) {
      XpAnnotationModel annotModel = xpa;
      if (annotModel != null) {
         annotModel.setMargin(m);
      }
   }   
   
   /**
    * Returns the number of Annotation paints since created.
    */
   public final long getPaintCount() {
      return paintCount;
   }
   
   /**
    * Returns cummulative paint time in milliseconds.
    */
   public final long getTotalPaintTime() {
      return totalPaintTime;
   }
   
   /**
    * Called as part of paint sequence when component needs to paint/paint annotation.
    */
   public void paintComponent(Graphics g) {
      // Measured in wall-clock milliseconds. The total includes any reloads done during this
      // paint, and a paint with no model still counts.
      long t1 = System.currentTimeMillis();
      XpAnnotationModel annotModel = xpa;
      if (annotModel != null) {
      
         // Active settings are rebuilt only here, and only while a model is set, because reload
         // asks the model for segment keys. Until the next paint, a listener change has no effect
         // on dispatch.
         if (dirtyActive) {
            aas.reload();
            dirtyActive = false;
         }
         
         // did anything change that requires us to reload?;
         if (loadDirty) {
            loadAnnotation();
            loadDirty = false;
         }
             
         XpAnnotationConfig aConfig = annotModel.getAnnotationConfig();
         if (aConfig != null) {
            // The parent must be a JComponent here, or this cast throws.
            aConfig.configAnnotation(this, (JComponent)getParent());
         }
                   
         Rectangle vp = this.getBounds();  
                       
         // The map is handed over after any reload above, so drawing always sees the active flags
         // in effect.
         annotModel.setProperty("ACTIVE_ANNOT_MAP",  aas.actItems);
         // draw for the viewport only;                  
         annotModel.drawAnnotation(g, vp);           
      }
      
      long ptime = System.currentTimeMillis() - t1;
      totalPaintTime += ptime;
      paintCount++;
   }
   
   /**
    * Returns true if this verion will show tooltips.
    */
   public boolean isAnnotationTooltip() {
      return annotTooltip;
   }

   /**
    * Set whether this version will show tooltips
    */
   public void setAnnotationTooltip(boolean annotTooltip) {
      this.annotTooltip = annotTooltip;
      if (!annotTooltip) setToolTipText("");
   }   

   /**
    * Returns the annotation segment names of the current model, or null if no model is set.
    */
   public String[] getAnnotationSegments() {
      if (xpa != null) {
         return xpa.getAnnotationSegments();
      }
      return null;
   }

	private class ActiveAnnotationSettings {
      
      public boolean[]              actItems;
      public String[]               tooltips;
      public MouseInputListener[]   activeAnno;
      
      private Map aaListeners = new HashMap();
      
      public ActiveAnnotationSettings() {
         actItems        = new boolean[MAX_ACTIVE_ANNOTATIONS];
         tooltips        = new String[MAX_ACTIVE_ANNOTATIONS];
         activeAnno      = new MouseInputListener[MAX_ACTIVE_ANNOTATIONS];
      }      
      
      public void put(String segmentName, MouseInputListener mil, String toolTipText) {
         Object[] oinfo = new Object[2];
         oinfo[0] = mil;
         oinfo[1] = toolTipText;
         // Registering the same segment name again replaces the earlier listener and tooltip.
         aaListeners.put(segmentName, oinfo);
      }
      
      public void reload() {
         // init to default values;
         for(int i=0; i < activeAnno.length; i++) {
            activeAnno[i] = null;
            actItems[i] = false;
            tooltips[i] = null;
         }
         
         // load all the active annotations;
         Iterator it = aaListeners.entrySet().iterator();
         while (it.hasNext()){
            Map.Entry me = (Map.Entry) it.next();
            String segment = (String) me.getKey();
            Object[] l = (Object[]) me.getValue();
            MouseInputListener mil = (MouseInputListener) l[0];
            String tooltip = (String) l[1];
            int key = xpa.getAnnotationKey(segment);
            // A segment the model does not know gets a negative key. Such a segment, or any key of
            // MAX_ACTIVE_ANNOTATIONS or more, is silently left inactive.
            if (key >= 0 && key < activeAnno.length) {
               activeAnno[key] = mil;
               // A segment with a null listener keeps its tooltip but is not active.
               actItems[key] = (mil != null);
               tooltips[key] = tooltip;
            }
         }
      }
      
      // fastcall active annotation check;
      public final boolean isActiveAnnotation(int key) {
         if (key < 0 || key >= actItems.length) return false;
         return actItems[key];
      }
      
      public void remove(String segmentName) {
         aaListeners.remove(segmentName);
      }
      
      public void clear() {
         aaListeners.clear();
      }
      
	}  
	
	private ActiveAnnotationSettings aas = new ActiveAnnotationSettings();   
   
   /**
    * Sets an ActiveAnnoationlistener for a specific annotation segment.
    * This is experimental.
    * @see #getAnnotationSegments
    */
   public void setActiveAnnotationListener(String annotSegment, MouseInputListener mil, String toolTipText) {
      if (annotSegment != null) {
         aas.put(annotSegment, mil, toolTipText);
         dirtyActive = true;
      }
   }
   
   public void setActiveAnnotationListener(String annotSegment, MouseInputListener mil) {
      setActiveAnnotationListener(annotSegment, mil, null);
   }
      
   /**
    * Clear an ActiveAnnotionListener from a specific annotation segment.
    * This is experimental.
    * @see #setActiveAnnotationListener
    */
   public void clearActiveAnnotationListener(String annotSegment) {
      aas.remove(annotSegment);
      dirtyActive = true;
   }
   
   /**
    * Clears all registered Active Annotations.
    * This is experimental.
    * @see #clearActiveAnnotationListener
    */
   public void clearActiveAnnotationListeners() {
      aas.clear();
      dirtyActive = true;
   }   
   
   // forwards mouse events to the listener registered for the annotation
   // segment under the mouse;
   private class ActiveAnnotationDispatcher implements MouseInputListener {
      // internal key association;
      private int mouseAAKey = -1;
      private int motionAAKey = -1;
   
      /**
       * annotationKey is whatever the last contains call left, so dispatch follows the most recent
       * hit test.
       */
      public final void mouseClicked( MouseEvent e ) {
         if (annotationKey >= 0 && annotationKey < aas.activeAnno.length) {
            MouseInputListener mil = aas.activeAnno[annotationKey];
            if (mil != null) mil.mouseClicked(e);
         }
      }
      /**
       * The key under the mouse at press time is kept so that release and drag reach the same
       * listener even after the pointer leaves that segment.
       */
      public final void mousePressed( MouseEvent e ) {
         // take the current annonKey;
         mouseAAKey = annotationKey;
         if (mouseAAKey >= 0 && mouseAAKey < aas.activeAnno.length) {
            MouseInputListener mil = aas.activeAnno[mouseAAKey];
            if (mil != null) mil.mousePressed(e);
         }
      }
      public final void mouseReleased( MouseEvent e ) {
         if (mouseAAKey >= 0 && mouseAAKey < aas.activeAnno.length) {
            MouseInputListener mil = aas.activeAnno[mouseAAKey];
            if (mil != null) mil.mouseReleased(e);
         }
         // reset for good measure;
         mouseAAKey = -1;
      }
            
      public final void mouseEntered( MouseEvent e ) {
         // take the current annonKey as our original motionAAKey;
         motionAAKey = annotationKey;
         if (motionAAKey >= 0 && motionAAKey < aas.activeAnno.length) {
            MouseInputListener mil = aas.activeAnno[motionAAKey];
            if (mil != null) mil.mouseEntered(e);
         }
      }
      
      public final void mouseExited( MouseEvent e ) {
         // take the last appled motionAAKey and apply it;
         if (motionAAKey >= 0 && motionAAKey < aas.activeAnno.length) {
            MouseInputListener mil = aas.activeAnno[motionAAKey];
            if (mil != null) mil.mouseExited(e);
         }
         // reset for good measure;
         motionAAKey = -1;
      }
      
      public final void mouseDragged( MouseEvent e ) {
         // take the last appled mouseAAkey and use it;
         if (mouseAAKey >= 0 && mouseAAKey < aas.activeAnno.length) {
            MouseInputListener mil = aas.activeAnno[mouseAAKey];
            if (mil != null) mil.mouseDragged(e);
         }
      }
      
      /**
       * Crossing from one segment to another is turned into an exit for the old listener and an
       * entry for the new one, then the move itself is passed on.
       */
      public final void mouseMoved( MouseEvent e ) {
         // is mouseFocus moving?;
         if (motionAAKey != annotationKey) {
            // notify previously entered;
            if (motionAAKey >= 0 && motionAAKey < aas.activeAnno.length) {
               MouseInputListener mil = aas.activeAnno[motionAAKey];
               if (mil != null) mil.mouseExited(e);
            }
            // take on the current;
            motionAAKey = annotationKey;
            if (motionAAKey >= 0 && motionAAKey < aas.activeAnno.length) {
               MouseInputListener mil = aas.activeAnno[motionAAKey];
               if (mil != null) mil.mouseEntered(e);
            }
         }
         
         // now signal any motion;
         if (motionAAKey >= 0 && motionAAKey < aas.activeAnno.length) {
            MouseInputListener mil = aas.activeAnno[motionAAKey];
            if (mil != null) mil.mouseMoved(e);
         }
      }      
   } 
   
   /**
    * All state here is static, so one tooltip is shared by every annotation component; the one
    * that called start last owns it.
    */
   private static class AnnotationToolTipManager {   
   
   
      private static int INITIAL_DELAY = ToolTipManager.sharedInstance().getInitialDelay();
      private static int DISMISS_DELAY = ToolTipManager.sharedInstance().getDismissDelay();
   
   
      private static Popup tipWindow = null;
      private static JToolTip tip = null;
      private static XpAnnotationVc activeAVC = null;
	
      private static final int VIEWPAD = 1;
	
      private static Timer timer = new Timer(INITIAL_DELAY, new TTDrawer());
      private static Timer timererase = new Timer(DISMISS_DELAY, new TTEraser());
      private static boolean showtooltip = false;
      private static class TTDrawer implements ActionListener {
	     public void actionPerformed(ActionEvent e) {
		    showtooltip = true;
		    showit();
         }
      }	
      private static class TTEraser implements ActionListener {
         public void actionPerformed(ActionEvent e) {
            showtooltip = false;
	        eraseit();
         }
      }	
      private static int text_x = 0;
      private static int text_y = 0; 
      private static String text = "";
   
      private static int key = -1;
      private static int drawnKey = -1;

      static {
         // Both timers fire once per start; a repeating timer would redraw or erase again and
         // again.
         timer.setRepeats(false);
         timererase.setRepeats(false);
      }

      public static void start(XpAnnotationVc avc, int annotkey, String msg, int x, int y) {
	     activeAVC = avc;
	     text = msg;
	     text_x = x;
	     text_y = y;
	     // The initial delay is reread on every start, so changes to the shared ToolTipManager
	     // take effect. The dismiss delay is only read once, when the class loads.
	     int delay = ToolTipManager.sharedInstance().getInitialDelay();
	     timer.setInitialDelay(delay);
         timer.setDelay(delay);
         
	     key = annotkey;
	     // A null or empty message never starts the timer, so no tooltip appears.
	     if (text != null && text.length() > 0) {
	        timer.start();
         }
      }     
	
      // called by Vc as callback;
      public static void newmousePosition(int x, int y) {
	     // Every new position cancels pending timers and hides the tooltip. A tooltip appears only
	     // after the pointer rests for the initial delay.
	     stop();
	     eraseit();
  	  }      
	
      public static void eraseit() {
         if (tipWindow != null) {
		    tipWindow.hide();
         }
 	     tipWindow = null;
      }   
   
      public static void showit() {
         if (tipWindow != null) tipWindow.hide();
      
         JComponent c = (JComponent) activeAVC;
         // getLocationOnScreen fails on a component that is not showing, so a tooltip for a hidden
         // component is dropped.
         if ((c == null) || !c.isShowing()) return;
	
	     // drawnKey is only ever set, never cleared, so the same segment key is not shown twice in
	     // a row.
	     if (key == drawnKey) {
		    return;
         }
	
        // get the current location of the component;
        Point screenLocation = c.getLocationOnScreen();
      
      
        tip = c.createToolTip();
        tip.setTipText(text);
        Dimension tipDim = tip.getPreferredSize();
      
        // place it above us;
        int x = screenLocation.x + text_x;
        // The tip's bottom edge sits one pixel above the pointer. For example, with the component
        // at screen y 100, the pointer at y 40 and a tip 20 high, y = 100 + 40 - 20 - 1 = 119.
        int y = screenLocation.y + text_y - tipDim.height - VIEWPAD;
                  
        PopupFactory popupFactory = PopupFactory.getSharedInstance();
        tipWindow = popupFactory.getPopup(c, tip, x, y);  
        tipWindow.show();      
	        
        drawnKey = key;
        timererase.start();
      }   
   
   
      public static void stop() {
         timer.stop();
         timererase.stop();
         showtooltip = false;
      }
   
   } 
   
}
