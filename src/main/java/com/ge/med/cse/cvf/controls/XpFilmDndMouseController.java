/*
 * Lets the user drag a single-image viewport with the left mouse button and, when the drag ends,
 * prints a copy of that viewport to the default print service as a drag-and-drop film job.
 * setTarget attaches a drag-gesture recognizer to the component. dragGestureRecognized then starts
 * a copy drag and registers this object as the drag-source listener. dragDropEnd checks the print
 * service and its status, clones the viewport with its annotation settings, wraps it in a
 * DicomPrintablePort and prints it. The target field ties the three together, so setTarget must
 * run before any drag can start.
 */
package com.ge.med.cse.cvf.controls;

import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.DndPrint;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMouseController;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.tap.print.ImageTransferable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class XpFilmDndMouseController extends MouseInputAdapter implements XpMouseController,
        DragSourceListener, DragGestureListener
{
    /**
     * A new DragSource is made on each non-null setTarget; dragGestureRecognized uses it to start
     * the drag.
     */
    private DragSource dragSource = null;
    private static final Logger logger = Logger.getLogger( XPCrossRefLinesManager.class.getName() );
    /**
     * The component drags start from and whose clone gets printed; null means the controller is
     * detached and every callback returns early.
     */
    private JComponent target = null;
    private DragGestureRecognizer recognizer = null;

    public XpFilmDndMouseController()
    {
        super();
    }

    @Override
    public void setTarget( JComponent vc )
    {
        // The old recognizer is unhooked from its component first, so the previous target stops
        // sending gestures to this listener once another target is attached.
        if( recognizer != null )
        {
            recognizer.setComponent( null );
            recognizer = null;
        }
        if( vc == null )
        {
            target = vc;
            // dragSource is still null if a non-null target was never set, hence the check.
            if( dragSource != null )
            {
                dragSource.removeDragSourceListener( this );
            }
        }
        else
        {
            target = vc;

            /* Listen for drag gestures on the target... */
            dragSource = new DragSource();
            // Only the copy action is offered, and this object gets the gesture callbacks.
            recognizer = dragSource.createDefaultDragGestureRecognizer( target, DnDConstants.ACTION_COPY, this );
        }
    }

    /**
     * dragDropEnd
     *
     * @param dsde DragSourceDropEvent
     */
    @Override
    public void dragDropEnd( DragSourceDropEvent dsde )
    {
        // The transaction name fills the {0} placeholder in every log line of this method.
        TransactionLogName tln = new TransactionLogName( "TID=CV_filmDndAction" );

        // No print is made without a target, or when the event source is the target component
        // itself.
        if( ( target == null ) || dsde.getSource().equals( target ) )
        {
            logger.log( Level.INFO, "{0} Sev5 Target is NULL !!", tln );
            return;
        }

        logger.log( Level.INFO, "{0} begin", tln );
        // All later steps need this service; a null result ends the method before any job is made.
        PrintService service_ = CvUtils.getDefaultPrintService();

        // Verify if Print Service exist
        if( service_ == null )
        {
            logger.log( Level.INFO, "{0} Sev5 No print services found !!", tln );
            return;
        }

        // Verify if Printer Service is ready
        PrinterStatus ps = service_.getAttribute( PrinterStatus.class );
        // status becomes true only when the PrinterStatus attribute exists and its value is true;
        // every other case logs, shows the FC_NOT_RUN text to the user and stops.
        boolean status = false;
        if( ps != null )
        {
            status = service_.getAttribute( PrinterStatus.class ).getValue();
        }
        if( ( ps == null ) || ( !status ) )
        {
            logger.log( Level.INFO, "{0} Sev5 Error in printing : Film Composer may not be running", tln );
            logger.log(  UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString( "FC_NOT_RUN" ) );
            return;
        }

        // Create the DocPrintJob
        DocPrintJob job = service_.createPrintJob();
        if( job == null )
        {
            logger.log( Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print Job", tln );
            return;
        }

        // Create the job attribute set, don't add any attributes just "DndPrint" option
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();

        // Create the print doc
        Doc doc = null;
        int[] annotkey = null;
        // mod stays null when the target is not a FrameOwner, and that null is still passed to the
        // large-font key lookup.
        String mod = null;

        //Get the modality of the image
        if( target instanceof FrameOwner )
        {
            mod = DicomUtils.getModality( (XpMedicalImage)( (FrameOwner)target ).getFrame() );
        }

        // get annotation keys
        annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys( (XpFrameVisualizer)target, mod, XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel() );

        // Stays null unless the target is an XpSingularPort, which is the only case that prints.
        Printable printable = null;

        // check if the target is of viewport type
        if( target instanceof XpSingularPort )
        {
            // Now create an appropriate clone.
            XpViewport clonePort = null;

            XpViewport parentPort;
            // Singular frame viewport
            // check if a Single Port has a parent
            if( ( target.getParent() != null ) && ( target.getParent() instanceof XpViewport ) && ( target.getParent() instanceof SelectionCapable ) )
            {
                // The parent is used only when it is both an XpViewport and SelectionCapable;
                // otherwise the target is cloned on its own in the branch further down.
                parentPort = (XpViewport)target.getParent();
                // Check if the reference line is enabled for this layout
                if( XpReferenceImageApp.isRefPortOn( parentPort ) )
                {
                    // -1 marks "not found". The loop keeps the last index whose component is the
                    // target, and if none matches the drop is abandoned.
                    int portIndex = -1;
                    SelectionCapable sc = (SelectionCapable)parentPort;
                    for( int i = 0; i < sc.getNumComponents(); i++ )
                    {
                        if( sc.getViewportComponent( i ) == target )
                        {
                            portIndex = i;
                        }
                    }
                    if( portIndex == -1 )
                    {
                        logger.log( Level.INFO, "{0} Sev5 Target is out of context!!!", tln );
                        return;
                    }
                    else
                    {
                        // The clone is built from the parent layout and the target's index, so it
                        // carries the reference-image setup for that slot.
                        clonePort = (XpViewport)XpReferenceImageApp.cloneWithRefPort( parentPort, portIndex );
                        if( clonePort == null )
                        {
                            logger.log( Level.INFO, "{0} Sev5 Error while cloning reference viewport!!!", tln );
                            return;
                        }
                        // if reference line is enabled then set the property on cloneport.
                        if( XpReferenceImageApp.isRefPortOn( parentPort, portIndex ) )
                        {
                            // This property also blocks dragging: dragGestureRecognized refuses
                            // components that carry it, so a printed reference clone cannot itself
                            // start a drag.
                            clonePort.putClientProperty( "reference_viewport", "true" );
                        }
                    }
                }
                else
                {
                    // With reference lines off for the layout, a plain clone of the target is
                    // used.
                    clonePort = (XpViewport)( (XpViewport)target ).clone();
                }

                //Set the same annotation generator for cloned viewport
                clonePort.setAnnotationGenerator( parentPort.getAnnotationGenerator().getClass(), null );
            }
            else
            {
                // In both branches the clone's annotation generator is set from the class of the
                // original's generator: the parent's above, the target's own here.
                clonePort = (XpViewport)( (XpViewport)target ).clone();
                //Set the same annotation generator for cloned viewport
                clonePort.setAnnotationGenerator( ( (XpViewport)target ).getAnnotationGenerator().getClass(),
                                                  null );
            }

            // Get the default annotation level.
            String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();

            // Custom annotation for Film Composer
            int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();

            //create the printable missile for the printable target (XpSingularPort)
            printable = new DicomPrintablePort( clonePort );

            //set the propertities of printable missile
            ( (DicomPrintablePort)printable ).setFilmAnnotationItems( filmAnnotLevel, filmCustAnnoMask );
            // Large-font annotation is applied only when the key lookup returned keys.
            if( annotkey != null )
            {
                ( (DicomPrintablePort)printable ).setLargeFontAnnotation( annotkey );
            }
            //Create the doc from printable missile and doc flavor
            doc = new SimpleDoc( printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null );

            //error condition
            if( doc == null )
            {
                logger.log( Level.SEVERE, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln );
                return;
            }

            // Mark the job as a drag and drop print
            aset.add( new DndPrint( "DndPrint", new Locale( "en" ) ) );

            // A failed print is only logged; the method still logs "end" afterwards.
            try
            {
                // Print the job via the default print service
                job.print( doc, aset );
            }

            catch( PrintException pe )
            {
                logger.log( Level.SEVERE, "{0} Error in printing due to " + pe.getMessage(), tln );
            }
            logger.log( Level.INFO, "{0} end", tln );
        }
        // Targets that are not XpSingularPort reach this point without anything being printed.
        return;
    }
    /**
     * The drag enter, exit, over and action-change callbacks need no handling; only the end of the
     * drop does any work.
     */
    @Override
    public void dragEnter( DragSourceDragEvent dsde )
    {

    }
    @Override
    public void dragExit( DragSourceEvent dse )
    {

    }
    @Override
    public void dragOver( DragSourceDragEvent dsde )
    {

    }
    @Override
    public void dropActionChanged( DragSourceDragEvent dsde )
    {

    }
    @Override
    public void dragGestureRecognized( DragGestureEvent dge )
    {
        // Gestures arriving after the target was cleared are ignored.
        if( target == null )
        {
            return;
        }

        int mod = dge.getTriggerEvent().getModifiers();
        // Only a drag that began with the left button held counts.
        boolean button1Down = ( 0 != ( mod & InputEvent.BUTTON1_MASK ) ); //single click to drag the image.

        // only drag viewports that are not reference viewports
        if( button1Down && ( target instanceof XpSingularPort ) && target.getClientProperty( "reference_viewport" )
            == null )
        {
            // The transferable carries only a blank 1024x1024 BGR image; the printed content is
            // built from the target in dragDropEnd, not from this image.
            dragSource.startDrag( dge, DragSource.DefaultCopyDrop, new ImageTransferable(
                                         new java.awt.image.BufferedImage( 1024, 1024, BufferedImage.TYPE_3BYTE_BGR ) ), this );
        }
    }
}
