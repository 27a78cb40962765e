package com.ge.med.cse.cvf.textpage;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.jami.RoiActor;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class represents, and is used to manage, instances of the TextPage
 * panel in a dialog, one each for exam, series and ROI information.
 * 
 */
public final class TextPageManager implements PropertyChangeListener {

    /**
     * Static type safe enumeration for support of different listed types
     */
    public static enum TextPageType {
        EXAM, SERIES, ROI
    }

    // instance because of the singleton
    private static TextPageManager instance;

    public String pageType = null;

    // mechanism to send notifications for various actions
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    // public property to be listened for state changes
    public static final String TEXT_PAGE_PROPERTY = "TEXT_PAGE_PROPERTY";

    private Properties properties = CvPropertiesManager.getProperties();

    private String query = null;

    // Those are the reference to the 3 pages
    private TextPage examPage = null;
    private TextPage seriesPage = null;
    private TextPage roiPage = null;

    private Capable cap_ = null;
    private List<RoiActor> list = null;

    private boolean examPageEnabled = true;
    private boolean seriesPageEnabled = true;
    private boolean roiPageEnabled = true;

    /**
     * Returns the manager instance.
     * 
     * @return the instance of the singleton TextPageManager
     */
    public static TextPageManager getInstance() {
        // After dispose releases the instance, the next call builds a new manager with every page
        // enabled and no Capable set, so setCapable must be called again before launching.
        return instance == null ? (instance = new TextPageManager()) : instance;
    }

    /**
     * The Capable must also be a Component, because showPage casts it to find the parent frame and
     * to position the dialog.
     */
    public void setCapable(Capable cap) {
        this.cap_ = cap;
    }

    // convenience method for adding listeners to our internal notification
    // system
    public void addPropertyChangeListener(PropertyChangeListener list) {
        // Listeners are registered only under TEXT_PAGE_PROPERTY and receive no other property
        // names.
        pcs.addPropertyChangeListener(TEXT_PAGE_PROPERTY, list);
    }

    // convenience method for removing listeners
    public void removePropertyChangeListener(PropertyChangeListener list) {
        pcs.removePropertyChangeListener(TEXT_PAGE_PROPERTY, list);
    }

    /*
     * Enable/Disable text Page check-box.
     * 
     * @param type Enum TextPageType (Exam, series, ROI)
     * 
	 */
    public void setTextPageEnabled(TextPageType type, boolean enabled) {
        switch (type) {
        case SERIES:
            seriesPageEnabled = enabled;
            break;
        case EXAM:
            examPageEnabled = enabled;
            break;
        case ROI:
            roiPageEnabled = enabled;
            break;

        }// switch
    }

    /*
     * Check if the corresponding Text Page is enabled.
     * 
     * @param type Enum TextPageType (Exam, series, ROI)
     * 
     * @return boolean True if Text page is enabled else False
     * 
	 */
    public boolean isTextPageEnabled(TextPageType type) {
        switch (type) {
        case SERIES:
            return seriesPageEnabled;
        case EXAM:
            return examPageEnabled;
        case ROI:
            return roiPageEnabled;

        }// switch

        // Needed for compilation, since a switch over an enum without a default does not prove
        // that every path returns.
        return false;
    }
 
    /*
     * Method queries the associated text page show/hide status
     * 
     * @param type Enum TextPageType (Exam, series, ROI)
     * 
     * @return boolean True if Text page is being shown else False
	 */
    public boolean isTextPageShowing(TextPageType type) {
        switch (type) {
        case SERIES:
            // A page counts as showing only while it has a parent. Closing removes it from the
            // dialog content pane, which clears that parent.
            return (seriesPage != null && seriesPage.getParent() != null);
        case EXAM:
            return (examPage != null && examPage.getParent() != null);
        case ROI:
            return (roiPage != null && roiPage.getParent() != null);

        default:
            IllegalArgumentException e = new IllegalArgumentException("Unsupported page type");
            throw e;

        }// switch
    }

    /**
     * Method to display the Text Page window.
     * <p>
     * Creates a new Text Page of the given type and shows it in a modeless
     * dialog whose title is taken from the resource bundle.
     * 
     * @param type Enum TextPageType (Exam, series, ROI)
     * 
     */

    public void launchTextPage(TextPageType type) throws Exception {

        switch (type) {

        case SERIES:
            // Each launch builds a new page and replaces the stored reference. A dialog from an
            // earlier launch of the same type is closed first.
            closePage(seriesPage);
            seriesPage = new TextPage(cap_, TextPageType.SERIES);
            showPage(seriesPage, CvUtils.getResourceBundle().getString("XP_TEXTPAGE_SERIES_NAME"));
            break;

        case EXAM:
            closePage(examPage);
            examPage = new TextPage(cap_, TextPageType.EXAM);
            showPage(examPage, CvUtils.getResourceBundle().getString("XP_TEXTPAGE_EXAM_NAME"));
            break;

        case ROI:
            closePage(roiPage);
            roiPage = new TextPage(cap_, TextPageType.ROI);
            showPage(roiPage,  CvUtils.getResourceBundle().getString("XP_TEXTPAGE_ROI_NAME"));
            break;
        default:
        	 // Exceptional Condition for Invalid type of Text Page
        	 throw new IllegalArgumentException("Unsupported Type of text page" + type);
        }// switch

    }

    private void closePage(TextPage page) {
        if (page != null && page.getParent() != null) {
            page.removePropertyChangeListener("close_text_page", this);
            JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(page);
            dialog.getContentPane().removeAll();
            dialog.dispose();
        }
    }

    private void showPage(TextPage page, String title) {

        // The page fires close_text_page to ask to be closed, and propertyChange handles that
        // request.
        page.addPropertyChangeListener("close_text_page", this);
        // use a dialog as it closes automatically when parent is closed
        final JDialog dialog = new JDialog((JFrame)CvUtils.getManagedParent((Component)cap_), false);        
        dialog.setTitle(title);
        dialog.getContentPane().add(page);
        dialog.pack();
        dialog.setResizable(false);
        dialog.setLocationRelativeTo((Component)cap_);
        dialog.setVisible(true);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Removing the page before dispose clears its parent, so isTextPageShowing then
                // reports it as closed.
                dialog.getContentPane().removeAll();
                dialog.dispose();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The old value false and the new value true always differ, so every call
                        // notifies listeners. The event carries no page state, so listeners must
                        // query isTextPageShowing.
                        pcs.firePropertyChange(TEXT_PAGE_PROPERTY, false, true);
                    }
                });
            }
        });

        // Deferred so that listeners run after the dialog is shown and this event has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pcs.firePropertyChange(TEXT_PAGE_PROPERTY, false, true);
            }
        });
    }

    /**
     * Confirm close request from the {@link TextPage} window.
     * <p>
     * removes the close listener from the page, disposes its dialog and
     * notifies listeners of the state change.
     */

    public void propertyChange(PropertyChangeEvent evt) {
        // i can listen to the close of the dialog here.
        if (evt.getSource() instanceof TextPage) {
            // cleanup the listener since we are going to close it
            ((TextPage)evt.getSource()).removePropertyChangeListener("close_text_page", this);
            // remove children and close the dialog!
            JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(((TextPage)evt.getSource()));
            // This assumes the page sits inside a JDialog built by showPage.
            dialog.getContentPane().removeAll();
            dialog.dispose();

        }
        // Listeners are notified for any event, including ones that do not come from a TextPage.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pcs.firePropertyChange(TEXT_PAGE_PROPERTY, false, true);
            }
        });

    }// property change

    /**
     * Removes all listeners, closes the shown pages and releases the
     * singleton instance.
     */

    public void dispose() {
        // The returned array is a copy, so removing entries while looping is allowed. Named
        // listeners come back as PropertyChangeListenerProxy entries, which this remove call
        // accepts.
        PropertyChangeListener[] lsnrs = pcs.getPropertyChangeListeners();
        int size = lsnrs.length;
        for (int i = 0; i < size; i++) {
            pcs.removePropertyChangeListener(lsnrs[i]);
        }

        // exam page
        if (this.isTextPageShowing(TextPageType.EXAM)) {
            JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(examPage);
            dialog.getContentPane().removeAll();
            dialog.dispose();
        }
        examPage = null;

        // series page
        if (this.isTextPageShowing(TextPageType.SERIES)) {
            JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(seriesPage);
            dialog.getContentPane().removeAll();
            dialog.dispose();
        }
        seriesPage = null;

        // ROI page
        if (this.isTextPageShowing(TextPageType.ROI)) {
            JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(roiPage);
            dialog.getContentPane().removeAll();
            dialog.dispose();
        }
        roiPage = null;

        instance = null; // release the singleton

    }

}// class
