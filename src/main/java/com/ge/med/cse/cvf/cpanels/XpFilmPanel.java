/*
 * Swing control panel that sends images from the screen's selected viewport to the default print
 * service, either through three action buttons bound to the screen or as a series print with
 * format, last-page, range and interval options. The widgets are built in the constructor, or on
 * the first panelStart when lazy loading is on; panelStart also looks up the print service,
 * creates a DocPrintJob and attaches pjl and pjal to it. btPrintSeries_actionPerformed checks the
 * service and the selected port, clones the viewport and submits a pageable document on its own
 * thread. pjal then counts imageLeft down per progress update, and pjl resets the shared state
 * when the job ends or fails. imageLeft, pageable, job and the series and cancel buttons are
 * shared by the print thread, the job callbacks and the event thread.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpF1FilmAction;
import com.ge.med.cse.cvf.action.XpF2FilmAction;
import com.ge.med.cse.cvf.action.XpF3FilmAction;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.model.XpRangeModel;
import com.ge.med.cse.cvf.print.ForcePrint;
import com.ge.med.cse.cvf.print.PrintProgress;
import com.ge.med.cse.cvf.print.PrintRowColFormat;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.SeriesPrint;
import com.ge.med.cse.cvf.print.XpFilmErrorLookup;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPageablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.StringTokenizer;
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
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Film panel
 */
@SuppressWarnings("serial")
public class XpFilmPanel extends XPcaAutoControlPanel {
    /**
     * Every widget field is assigned only in initUI, so all of them stay null until it has run;
     * with lazy loading that happens on the first panelStart.
     */
    private JButton flmImg;
    private JButton flmPage;
    private JButton flmMid;
    private JButton flmsers;
    private JButton flm_cancel;
    private JLabel format;
    private JLabel interval;
    private JLabel tolbl;
    private JCheckBox lastPageCheckBox;
    private JTextArea text;
    private JComboBox combox;
    private JRadioButton all;
    private JRadioButton range;
    private JSpinner imgInterval;
    private JSpinner from;
    private JSpinner to;
    private JTextArea statusArea;
    private JPanel sersPanel;

    /**
     * Fixed first entry of the format combo box; while it is selected the series thread adds no
     * row and column attribute, so the print service applies its own layout.
     */
    private static String use_fc_format = "As_is";

    /**
     * Names passed to setName on the buttons, radio buttons and spinners; the code here uses them
     * only as component names.
     */
    private static String FILM_IMAGE = "FilmImage";
    private static String FILM_PAGE = "FilmPage";
    private static String FILM_MID = "FilmMid";
    private static String FILM_SERIES = "FilmSeries";
    private static String CANCEL_FILM = "CancelFilm";
    private static String FILM_ALL = "AllFilm";
    private static String FILM_RANGE = "FilmRange";
    private static String FILM_FROM = "FilmFrom";
    private static String FILM_TO = "FilmTo";
    private static String FILM_INTERVAL = "FilmInterval";

    /**
     * Frame count of the selected port, refreshed in updatePanel; it becomes the upper bound of
     * the interval spinner.
     */
    private int totalimgs;
    /**
     * Default print service, fetched on demand in panelStart or when the format popup opens; it
     * stays null while no service can be found.
     */
    private PrintService service;
    /**
     * Job created on each panelStart with pjl and pjal attached; the series thread prints on it
     * and the cancel button acts on it.
     */
    private DocPrintJob job;
    /**
     * Element tags whose values are read from the first printed image just before submission;
     * their string values fill the Ex and Se parts of the progress and error text.
     */
    private XpDicomElement exNo = new XpDicomElement(0x20, 0x10);
    private XpDicomElement seNo = new XpDicomElement(0x20, 0x11);


    private Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    /**
     * True once initUI has run; setScreen, vpListn and panelStart check it so they never touch
     * widgets that do not exist yet.
     */
    private boolean uiIntiated = false;

    /**
     * One listener instance, attached to the text field of the from spinner to filter the typed
     * characters.
     */
    private SpinnerKeyListener kl = new SpinnerKeyListener();

    /**
     * Sets icon, name and background, and builds the widgets at once unless the isLazyLoading
     * property is true, in which case panelStart builds them later.
     */
    public XpFilmPanel() {
        setIcon(CvUtils.getIcon("XP_FILM_ICON"));
        setBackground(null);
        setName("XpFilmControlPanel");
        // Transaction tag passed as the first log parameter so the begin and end lines can be
        // matched.
        TransactionLogName tln = new TransactionLogName("TID="
                + "CreateFilmPanel");

        logger.log(Level.FINE, "{0} begin Creating Film Panel", tln);

        if (!CvPropertiesManager.getBoolean("isLazyLoading", false)) {
            initUI();
            uiIntiated = true;
        }

        logger.log(Level.FINE, "{0} end Creating Film Panel", tln);
    }

    /**
     * Runs each time the panel starts: finishes lazy construction if needed, makes sure a print
     * service is known, then creates a new print job and registers the listeners on it.
     */
    @Override
	public void panelStart() {
        super.panelStart();
        // When the UI was deferred, setScreen skipped the action binding and the panel refresh, so
        // both are done here right after the widgets exist.
        if (CvPropertiesManager.getBoolean("isLazyLoading", false) && !uiIntiated) {
            this.initUI();
            CvUtils.updateBackground (this, UIManager.getColor("P9"));
            updatePanel(screen_.getSelectedPort());
            setActionCapable(flmImg);
            setActionCapable(flmPage);
            setActionCapable(flmMid);


            uiIntiated = true;
        }

        // With no service the status area shows the not-running text and the method returns before
        // creating a job, so job keeps whatever value it had before.
        if (service == null) {
            service = CvUtils.getDefaultPrintService();
            if (service == null) {
                logger.log(Level.INFO, "{0} No service found");
                logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("FC_NOT_RUN"));
                this.statusArea.setText(CvUtils.getResourceBundle().getString("FC_NOT_RUN"));
                logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR});
                return;
            }
        }
        // A new job is created on every start, so pjl and pjal are attached to each new job and
        // not only to the first one.
        job = service.createPrintJob();
        if (job == null) {
            logger.log(Level.INFO, "Printjob can not be created");
            return;
        }
        // The format list is refreshed from the service each time a job is created.
        updateFormatList(service);
        job.addPrintJobListener(pjl);
        job.addPrintJobAttributeListener(pjal, null);

    }

    /**
     * Fills the format combo from the service's PrintRowColFormat value. The string is split on
     * '|', the first segment is skipped, and the second is split on ':'. Each token is cut at its
     * first '_'. For example "A|2x2_p:3x4_q" gives the entries "As_is", "2x2", "3x4".
     */
    private void updateFormatList(PrintService pservice) {
        if(pservice == null){
            return;
        }
        String formats = (String)
                pservice.getSupportedAttributeValues( PrintRowColFormat.class, null, null);
        // A null or empty answer leaves the current entries in place, which is at least the as-is
        // entry added in initUI.
        if (formats == null || formats.equalsIgnoreCase("")) {
            return;
        }
        StringTokenizer stt = new StringTokenizer(formats, "|");
        stt.nextToken();
        String format= stt.nextToken();
        StringTokenizer stt1 = new StringTokenizer(format, ":");
        // The list is rebuilt from scratch, with the as-is entry always at the top, so repeated
        // calls do not add duplicate entries.
        combox.removeAllItems();
        combox.addItem(use_fc_format);
        while (stt1.hasMoreTokens()) {
            String token = stt1.nextToken();
            if (format.equalsIgnoreCase(token)) {
                return;
            }
            combox.addItem(token.substring(0, token.indexOf('_')));
        }
    }

    /**
     * Builds the widget tree. The three film buttons sit in a top panel at NORTH. A series panel
     * at CENTER holds the format row, the all and range radio rows, the interval row, the status
     * area and the cancel and series buttons.
     */
    private void initUI() {
        setLayout(new BorderLayout());


        flmImg = new JButton();
        flmImg.setName(FILM_IMAGE);
        // Each of the three buttons takes its text and behaviour from its action; setActionCapable
        // later binds the action to the screen when it is a PlasmaControl.
        flmImg.setAction(new XpF1FilmAction());
        flmImg.setFocusable(false);

        flmPage = new JButton();
        flmPage.setName(FILM_PAGE);
        flmPage.setAction(new XpF2FilmAction());
        flmPage.setFocusable(false);

        flmMid = new JButton();
        flmMid.setName(FILM_MID);
        flmMid.setAction(new XpF3FilmAction());
        flmMid.setFocusable(false);



        flmsers = new JButton();
        flmsers.setName(FILM_SERIES);
        flmsers.setFocusable(false);
        flmsers.setText(CvUtils.getResourceBundle().
                        getString("XP_FILM_SERS"));
        // The series button starts btPrintSeries_actionPerformed, which does the checks and starts
        // the print thread.
        flmsers.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btPrintSeries_actionPerformed(e);
            }
        });

        flm_cancel = new JButton();
        flm_cancel.setName(CANCEL_FILM);
        flm_cancel.setFocusable(false);
        flm_cancel.setText(CvUtils.getResourceBundle().
                           getString("XP_FILM_CANCEL"));
        // Cancel starts disabled; the print thread enables it while a series job runs, and the job
        // callbacks disable it again.
        flm_cancel.setEnabled(false);
        flm_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btflmcancel_actionPerformed(e);
            }
        });

        // Read-only, wrapping two-row area that shows progress, not-running and failure messages
        // from the code paths below.
        statusArea = new JTextArea(2, 0);
        statusArea.setText("");
        statusArea.setForeground(Color.BLACK);
        statusArea.setLineWrap(true);
        statusArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        statusArea.setBackground(UIManager.getColor("P3"));
        statusArea.setEditable(false);
        statusArea.setFocusable(false);
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(statusArea, BorderLayout.CENTER);
        statusPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black),
                CvUtils.getResourceBundle().
                        getString("XP_FILM_STATUS_TITLE")));

        format = new JLabel(CvUtils.getResourceBundle().getString("XP_FILM_FRMAT"));
        combox = new JComboBox();

        // Strips every ancestor listener the combo box carries at this point before the panel's
        // own popup listener is added.
        AncestorListener[] ancListener = combox.getAncestorListeners();
        for (int i = 0; i < ancListener.length; i++ ) {
            combox.removeAncestorListener(ancListener[i]);
        }

        combox.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent e) {

            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

            }

            // Right before the list opens, the service is fetched if still missing and the formats
            // are reloaded, so the entries match what the service reports at that moment.
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                if (service == null) {
                    service = CvUtils.getDefaultPrintService();
                    if (service == null) {
                        logger.log(Level.INFO, "{0} No service found");
                        logger.log(UserMessageLevel.USER_MSG,
                                   CvUtils.getResourceBundle().getString("FC_NOT_RUN"));
                        statusArea.setText(CvUtils.
                                          getResourceBundle().getString(
                                                  "FC_NOT_RUN"));
                        logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR});
                        return;
                    }
                }
                updateFormatList(service);
                }
            });

        combox.setPreferredSize(new Dimension(120, 30));
        combox.setFocusable(false);
        // Seeds the combo with the as-is entry so a selection exists even before any service has
        // been queried; the series thread relies on a non-null selected item.
        combox.addItem(use_fc_format);
        lastPageCheckBox = new JCheckBox();
        lastPageCheckBox.setFocusable(false);
        // Checked by default, which makes the series thread add ForcePrint to the request.
        lastPageCheckBox.setSelected(true);
        text = new JTextArea(CvUtils.getResourceBundle().getString(
                "XP_FILM_LPAGE"));
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setFocusable(false);

        all = new JRadioButton();
        all.setName(FILM_ALL);

        all.setText(CvUtils.getResourceBundle().getString("XP_FILM_ALL"));
        all.setFocusable(false);
        // All is the default choice, so the from and to spinners and their label start disabled.
        all.setSelected(true);

        interval = new JLabel();
      interval.setText(CvUtils.getResourceBundle().getString("XP_FILM_INTERVAL"));
        imgInterval = new JSpinner();
        imgInterval.setName(FILM_INTERVAL);
        imgInterval.setPreferredSize(new Dimension(80, 25));
        imgInterval.setFocusable(false);

        // A 1..1 model is a placeholder; updatePanel replaces it with one bounded by the frame
        // count of the selected port.
        imgInterval.setModel(new SpinnerNumberModel(1, 1, 1, 1));
        from = new JSpinner();
        from.setName(FILM_FROM);
        from.setFocusable(false);

        from.setEnabled(false);
        from.setPreferredSize(new Dimension(80, 25));
      ((JSpinner.NumberEditor) from.getEditor()).getTextField().addKeyListener(kl);
        tolbl = new JLabel();
        tolbl.setEnabled(false);
        tolbl.setText(CvUtils.getResourceBundle().getString("ROI_PROP_TO_LABEL"));


        to = new JSpinner();
        to.setName(FILM_TO);
        to.setFocusable(false);

        to.setEnabled(false);
        to.setPreferredSize(new Dimension(80, 25));
        to.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            }
        });


        range = new JRadioButton();
        range.setName(FILM_RANGE);
        range.setText(CvUtils.getResourceBundle().getString("XP_FILM_RANGE"));
        range.setFocusable(false);

        // Choosing range enables the bounds spinners and their label; the all listener below
        // reverses this. The button group keeps the two choices exclusive.
        range.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                range.setSelected(true);
                from.setEnabled(true);
                tolbl.setEnabled(true);
                to.setEnabled(true);
            }
        });

        all.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                all.setSelected(true);
                from.setEnabled(false);
                tolbl.setEnabled(false);
                to.setEnabled(false);
            }
        });

        ButtonGroup gp = new ButtonGroup();
        gp.add(all);
        gp.add(range);

        JPanel topbpanel = new JPanel();
        topbpanel.setLayout(new GridBagLayout());
        topbpanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black),
                CvUtils.getResourceBundle().getString("XP_FILM_NOW")));
        // The three film buttons share one grid row in columns 0 to 2, with space to the right and
        // below each of them.
        topbpanel.add(flmImg,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.NORTH,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 10, 20), 0,
                                             0));
        topbpanel.add(flmPage,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.NORTH,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 10, 20), 0,
                                             0));
        topbpanel.add(flmMid,
                      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.NORTH,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 10, 20), 0,
                                             0));


        sersPanel = new JPanel();
        sersPanel.setLayout(new GridBagLayout());
        sersPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black),
                CvUtils.getResourceBundle().getString("XP_FILM_SERS")));

        // Format label, combo box, last-page checkbox and its wrapped text form one row at the top
        // of the series panel.
        JPanel formtpanel = new JPanel();
        formtpanel.setLayout(new GridBagLayout());
        formtpanel.add(format,
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 5, 5), 0,
                                              0));
        formtpanel.add(combox,
                       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 5, 5), 0,
                                              0));

        formtpanel.add(lastPageCheckBox,
                       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 10, 5, 5), 0,
                                              0));
        formtpanel.add(text,
                       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 5, 0), 0,
                                              0));

        JPanel allPanel = new JPanel();
        allPanel.setLayout(new GridBagLayout());
        // Column 0 holds the radio buttons and the interval label; from, the to label and to fill
        // columns 1 to 3 on the range row.
        allPanel.add(all,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 0, 0), 0,
                                            0));


        allPanel.add(range,
                     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 5, 5), 0,
                                            0));
        allPanel.add(from,
                     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 5, 5), 0,
                                            0));
        allPanel.add(tolbl,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 5, 5), 0,
                                       0));

        allPanel.add(to,
                     new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 5, 0), 0,
                                            0));
        allPanel.add(interval,
                     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 5, 5), 0,
                                            0));
        allPanel.add(imgInterval,
                     new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                            new Insets(0, 0, 5, 0), 0,
                                            0));
        // Status and button rows span five columns so they stretch across all of the range
        // controls above them.
        allPanel.add(statusPanel,
                     new GridBagConstraints(0, 3, 5, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));

        JPanel btmbpanel = new JPanel();
        btmbpanel.setLayout(new GridBagLayout());
        btmbpanel.add(flm_cancel,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 5), 0,
                                             0));
        btmbpanel.add(flmsers,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 5, 0, 5), 0,
                                             0));
        allPanel.add(btmbpanel,
                     new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 0, 0, 5), 0,
                                            0));
        sersPanel.add(formtpanel,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.NORTH,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0,
                                             0));
        sersPanel.add(allPanel,
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.SOUTH,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0,
                                             0));


        add(topbpanel, BorderLayout.NORTH);
        add(sersPanel, BorderLayout.CENTER);
    }



    /**
     * Refreshes the series controls for a port on the event thread. The interval model keeps the
     * current value but is capped at the frame count: a value of 10 with 4 frames gives a model of
     * 4 in 1..4, and a value of 3 with 20 frames gives 3 in 1..20. from and to get their models
     * from XpRangeModel for the same port.
     */
    private void updatePanel(final JComponent comp) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (comp instanceof SelectionCapable) {
                    FramePositioningCapable fpcap = (FramePositioningCapable) comp;
                    totalimgs = fpcap.getNumFrames();
                    // With no frames nothing is changed, so the previous models and enable states
                    // remain.
                    if (totalimgs < 1) {
                        return;
                    }
                    int value = ( (Number) imgInterval.getValue()).intValue();
                    SpinnerNumberModel spmodel;
                    if (value > totalimgs) {
                        spmodel = new SpinnerNumberModel(totalimgs, 1, totalimgs, 1);
                    }
                    else {
                        spmodel = new SpinnerNumberModel(value, 1, totalimgs, 1);
                    }
                    imgInterval.setModel(spmodel);

                    XpRangeModel model = new XpRangeModel();
                    from.setModel(model.getMinRangeSpinnerModel(fpcap));

                    to.setModel(model.getMaxRangeSpinnerModel(fpcap));


                    // The whole series panel is enabled only when the frame count does not exceed
                    // the configured large-series size.
                    CvUtils.setEnabled(sersPanel, totalimgs <= CvUtils.getLargeSeriesSize());

                    // Applied after the panel-wide enable so that the spinners again follow the
                    // radio choice.
                    if (range.isSelected() == false) {
                        from.setEnabled(false);
                        to.setEnabled(false);
                    }
                    else {
                        from.setEnabled(true);
                        to.setEnabled(true);

                    }

                    // For a series within the size limit cancel is turned off here; it is enabled
                    // only by the print thread.
                    if (totalimgs <= CvUtils.getLargeSeriesSize()) {
                        flm_cancel.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
	public void setScreen(XPscreen screen) {
        if (screen_ != null)
            screen_.removePropertyChangeListener(vpListn);
        super.setScreen(screen);

        screen_.removePropertyChangeListener(vpListn);
        screen_.addPropertyChangeListener(vpListn);

        // Binding and refresh need the widgets, so with lazy loading they wait for panelStart.
        if (uiIntiated) {
            setActionCapable(flmImg);
            setActionCapable(flmPage);
            setActionCapable(flmMid);

            updatePanel(screen_.getSelectedPort());
        }
    }

    /**
     * Listens to screen property changes. A selection or content change refreshes the series
     * controls for the newly selected port. A reference viewport selection only enables or
     * disables the series panel, using the frame count of the chosen sub-port.
     */
    private PropertyChangeListener vpListn = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("ComponentSelection")||evt.getPropertyName().equals("CONTENT_CHANGED")) {
                if (uiIntiated) {
                    updatePanel(screen_.getSelectedPort());
                }
            } else if (evt.getPropertyName().equals("reference_vp_selection")) {
                SelectionCapable slcCap = (SelectionCapable)screen_.getCapable(SelectionCapable.class.getName());
                JComponent port = slcCap.getViewportComponent(slcCap.getComponentSelection());

                int portIndex = XpReferenceImageApp.getSelectedRefPortIndex((XpCompositePort)port);
                // A negative index means no reference sub-port is selected, so the composite
                // port's own selected component is used instead.
                if (portIndex < 0) {
                    portIndex = ((XpCompositePort)port).getComponentSelection();
                }
                XpFrameVisualizer fv = ((XpCompositePort)port).getPort(portIndex);
                if (fv != null) {
                    FrameCapable fcp = (FrameCapable)fv.getCapable(FrameCapable.class.getName());
                    if (fcp != null) {
                        CvUtils.setEnabled(sersPanel, fcp.getNumFrames() <= CvUtils.getLargeSeriesSize());
                    }
                }
            }
        }
    };

    /**
     * Only actions that are PlasmaControl instances are bound to the screen; any other action is
     * left untouched.
     */
    private void setActionCapable(JButton button) {
        if (button.getAction() instanceof PlasmaControl) {
            ((PlasmaControl) button.getAction()).setCapable(screen_);
        }
    }

    /**
     * Images still to be reported for the running series print. -1 means idle; positive values
     * block a new request and are counted down by pjal.
     */
    int imageLeft = -1;
    /**
     * Document being printed; it is disposed and cleared when the job completes, fails or throws,
     * and single pages are released as progress arrives.
     */
    DicomPageablePort pageable = null;
    /**
     * Prints the series of the selected viewport
     * @param e
     */
    public void btPrintSeries_actionPerformed(ActionEvent e) {
        TransactionLogName tln = new TransactionLogName("TID=" +
		"CV_printSeries");

        // Refuses a second request while a series print is in progress.
        if (imageLeft > 0) {
            logger.log(Level.WARNING, "{0} Series Printing already in Progress",tln);
            return;
        }


        // Without a service nothing can be submitted; the user sees the not-running message and
        // the error is logged.
        if(service==null){
            logger.log(UserMessageLevel.USER_MSG,
                       CvUtils.getResourceBundle().getString("FC_NOT_RUN"));
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_NO_PRINT_SERVICE_ERROR});
                       return;
        }
        // The printer status must be present and true; otherwise the status area shows the
        // not-running text and printing stops here.
        PrinterStatus ps = service.
                           getAttribute(PrinterStatus.class);
        boolean status = false;
        if(ps !=null){
            status = service.
                      getAttribute(PrinterStatus.class).getValue();
        }
        if (ps ==  null || !status) { // Film composer not running
            logger.log(Level.INFO,
                       "{0} Sev5 Error in printing : Film Composer may not be running",tln);
            statusArea.setText(CvUtils.
                               getResourceBundle().getString("FC_NOT_RUN"));
            logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FC_NOT_RUN")});

            return;
        }

        // Only a selected port that is both Capable and an XpViewport can be filmed; anything else
        // reports that filming is not supported.
        int index = screen_.getSelectedPortNumber();
        JComponent comp = screen_.getPort(index);
        if(comp==null || !(comp instanceof Capable ) || !(comp instanceof XpViewport)){
            logger.log(Level.WARNING, "{0} Filming not supported",tln);
            logger.log(UserMessageLevel.USER_MSG,
                       CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
            return;
        }

        // Frame-capable ports larger than the configured series size are refused, matching the
        // disabled series panel in updatePanel.
        if (comp instanceof FrameCapable) {
            if(((FrameCapable) comp).getNumFrames() > CvUtils.getLargeSeriesSize()){
                logger.log(Level.WARNING, "{0} Print series not supported for series size > "+CvUtils.getLargeSeriesSize());
                logger.log(UserMessageLevel.USER_MSG,
                           CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
                return;
            }
        }


        final Capable cpb = (Capable)comp;
        // The print thread works on a clone, so later changes to the on-screen viewport are made
        // on a different object from the one being printed.
        final XpViewport port = (XpViewport)((XpViewport) cpb).clone();
        int[] annotkey = null;
        String mod = null;

        // Modality of the current frame selects which annotation keys are enlarged for film.
        if (cpb instanceof FrameOwner) {
            mod = DicomUtils.getModality(
                (XpMedicalImage)((FrameOwner)cpb).getFrame());
        }
        boolean isRefAllOn = false;
        // For a composite port the large-font keys come from its first sub-port. When reference
        // display is on for all ports, the reference state is copied into the clone, and printing
        // is aborted if the copy fails.
        if (cpb instanceof XpCompositePort) {
          annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(
              ( (XpCompositePort) cpb).getPort(0), mod,
              XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
          isRefAllOn = XpReferenceImageApp.isRefPortAllOn((XpCompositePort)cpb);
          if (isRefAllOn) {
              if (XpReferenceImageApp.copyInstance((XpCompositePort)cpb,
                      port, true) == null) {
                  logger.log(Level.SEVERE, "{0} Sev5 Error in printing: Failed to copy Ref image app instance");
                  logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FILM_ERROR")});
                  return;
              }
          }
        } else if (cpb instanceof XpImageViewport) {
          annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys( (XpFrameVisualizer) cpb, mod,
              XPDisplayPrefsUtils.getFilmLargeFontAnnotationLevel());
          isRefAllOn = XpReferenceImageApp.isRefPortAllOn((XpImageViewport)cpb);
          if (isRefAllOn) {
              if (XpReferenceImageApp.copyInstance((XpImageViewport)cpb,
                      port, true) == null) {
                  logger.log(Level.SEVERE, "{0} Sev5 Error in printing: Failed to copy Ref image app instance");
                  logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, CvUtils.getResourceBundle().getString("FILM_ERROR")});
                  return;
              }
          }
        } else {
          logger.log(Level.WARNING, "{0} Filming not supported",tln);
          logger.log(UserMessageLevel.USER_MSG,
                     CvUtils.getResourceBundle().getString("FILM_NOT_SUPP"));
          return;
        }

        // Values the thread needs are captured as finals here, so the display preferences are read
        // once on the calling thread.
        final boolean refon = isRefAllOn;
        final String filmAnnotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
        final int filmCustAnnoMask = XPDisplayPrefsUtils.getFilmCustomAnnotationLevel();

      final int[] aKey = annotkey;
        // Builds the request attributes, works out the image count, then submits a pageable
        // document on the shared job.
        Thread spt = new Thread() {
            public void run() {
                Doc doc = null;
                PrintRequestAttributeSet aset = null;

                //set the needed attributes
                aset = new HashPrintRequestAttributeSet();
                // SeriesPrint is always added; ForcePrint is added only when the last-page box is
                // checked.
                aset.add(new SeriesPrint("SeriesPrint",
                                         new Locale("en")));

                if (lastPageCheckBox.isSelected()) {
                    aset.add(new ForcePrint("ForcePrint",
                                              new Locale("en")));
                }

                String format = (String) combox.getSelectedItem();
                int format_row = 1;
                int format_cols = 1;


                // A chosen "RxC" entry is split at 'x', so "3x4" gives rows 3 and columns 4 and a
                // PrintRowColFormat(3, 4) attribute. If a part is not a number, no format
                // attribute is added and the service keeps its own layout.
                if (!format.equals(use_fc_format)) {

                    try {
                        format_row = Integer.parseInt(format.substring(0,
                                format.indexOf('x')));
                        format_cols = Integer.parseInt(format.substring(format.
                                indexOf('x') + 1));
                        System.err.println("format_row==" + format_row +
                                           "format_cols==" + format_cols);
                        aset.add(new PrintRowColFormat(format_row, format_cols));
                    } catch (NumberFormatException nex) {

                    }
                }

                // Frame count of the cloned port; it stays 0 if the clone cannot report frames.
                int numFrames = 0;
                if(port != null && port instanceof FramePositioningCapable){
                    numFrames = ((FramePositioningCapable) port).getNumFrames();
                }

                int i = 1;
                int inc = 1;
                int maxImage = numFrames;

		// The image count covers every inc-th frame from i to maxImage, all 1-based. With range 3
		// to 20 and interval 4, (20 - 3) / 4 + 1 = 5 images: 3, 7, 11, 15, 19. With all, 12 frames
		// and interval 1, the count is 12.
		inc = ((Number) imgInterval.getValue()).intValue();

		if (range.isSelected()) {
                    i = ((Number) from.getValue()).intValue();
                    maxImage = ((Number) to.getValue()).intValue();
                }

		numFrames = (maxImage - i)/inc + 1;


                // Replaces the placeholder 1 set before the thread started with the real count,
                // which pjal then decrements.
                imageLeft = numFrames;

                // Swaps the buttons while the job runs; the reset paths enable series and disable
                // cancel again.
                if (flmsers.isEnabled()) {
                flmsers.setEnabled(false);
                flm_cancel.setEnabled(true);
                }

                try {
                    // First image size is used only for the begin log line.
                    double width = port.getImageAt(0).getSlice().width;
                    double height = port.getImageAt(0).getSlice().
                                  height;

                    logger.log(Level.INFO, "{0} begin NUMIMAGES=" +
                               imageLeft + " IMAGESIZE=" + width + " x " + height,tln);

                    // Start time and image count feed the images-per-second rate logged when pjal
                    // reaches zero.
                    prsStartTime = System.currentTimeMillis();
                    numCount = imageLeft;

                    // The two tags are read from the first image to be printed, index i - 1, and
                    // later label the progress and error messages.
                    XpDicomObject img = (XpDicomObject)port.getImageAt(i -1);
                    img.getValues(new XpDicomElement[] {exNo,seNo});
                    // Page range is zero-based, from i - 1 to maxImage - 1 in steps of inc,
                    // matching the count computed above.
                    pageable = new DicomPageablePort(port, i -1,
                                                     maxImage - 1, inc);
                    pageable.setReferenceOn(refon);
                    pageable.setLargeFontKeys(aKey);
                    pageable.setFilmAnnotationSetting(filmAnnotLevel, filmCustAnnoMask);
                    doc = new SimpleDoc( pageable,
                                        DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
                    // Submission only; progress, completion and failure arrive later through pjal
                    // and pjl.
                    job.print(doc, aset);

                } catch (PrintException pe) {
                    // A rejected submission ends the series: imageLeft is reset, the document is
                    // disposed and the buttons are restored, so a new request is accepted.
                    logger.log(Level.SEVERE, "{0} Error in printing due to " +
                               pe.getMessage(),tln);
                    logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, pe.getMessage()});
                    imageLeft = -1;
                    if (pageable != null) {
                        pageable.dispose();
                        pageable = null;
                    }
                    if(!flmsers.isEnabled()){
                        flmsers.setEnabled(true);
                        flm_cancel.setEnabled(false);
                    }
                } catch(Exception ex)
                {
                     // Any other failure during setup or submission is logged and resets the same
                     // state as a rejected submission.
                     logger.log(Level.SEVERE, "{0} Error in printing due to " +
                               ex.getMessage(),tln);
                    logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_ERROR, ex.getMessage()});
                    imageLeft = -1;
                    if (pageable != null) {
                        pageable.dispose();
                        pageable = null;
                    }
                    if(!flmsers.isEnabled()){
                        flmsers.setEnabled(true);
                        flm_cancel.setEnabled(false);
                    }

                }
		logger.log(Level.INFO, "{0} end",tln);
            }
        };
        // The print request runs on its own thread so the caller returns at once. Progress,
        // completion and failure come back through pjal and pjl on the job created in panelStart.
        // imageLeft is made positive before the thread starts, so a second request is refused
        // until the print thread sets the real count.
        imageLeft = 1;
        spt.start();
    }


    /**
     * Asks the shared job to cancel; the cancel notice arrives through pjl.
     */
    private void btflmcancel_actionPerformed(ActionEvent e) {
        PrinterJob pjob = (PrinterJob)job;
        pjob.cancel();
    }


    /**
     * Set at submission and cleared when pjal finishes the series; a value of 0 means no rate is
     * pending.
     */
    private long prsStartTime = 0;
    private int numCount = -1;

    /**
     * Job-level events. Completion and failure release the document and restore the buttons only
     * while imageLeft is still positive, so the reset happens once whether pjal or these callbacks
     * finish first.
     */
    PrintJobListener pjl = new PrintJobListener() {

        public void printDataTransferCompleted(PrintJobEvent pje) {
            logger.log(Level.INFO, "{0} Print Data Transfer Completed");
        }

        // Cancellation only updates the status text; the state reset is left to the other
        // callbacks.
        public void printJobCanceled(PrintJobEvent pje) {
            logger.log(Level.INFO, "Printjob canceled");
            statusArea.setText(CvUtils.
                               getResourceBundle().getString("FILM_USER_CANCEL"));
        }

        public void printJobCompleted(PrintJobEvent pje) {
            logger.log(Level.INFO, "job is completed");
            if (imageLeft > 0) {
                imageLeft = -1;
                if (pageable != null) {
                    pageable.dispose();
                    pageable = null;
                }
                if(!flmsers.isEnabled()){
                    flmsers.setEnabled(true);
                    flm_cancel.setEnabled(false);

                }
            }

        }

        // The remaining count is captured before imageLeft is reset, so the message built later on
        // the event thread still reports how many images were left.
        public void printJobFailed(final PrintJobEvent pje) {
                logger.log(Level.INFO, "Printjob failed");
                statusArea.setText(CvUtils.
                                   getResourceBundle().getString("FILM_JOB_FAILED"));
                final int imgLeft = imageLeft;
                if (imageLeft > 0) {
                    imageLeft = -1;
                    if (pageable != null) {
                        pageable.dispose();
                        pageable = null;
                    }
                    if(!flmsers.isEnabled()){
                        flmsers.setEnabled(true);
                    flm_cancel.setEnabled(false);

                    }
                }
                // Search error description from a lookup table
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                // Event types 201 to 207 take their text from XpFilmErrorLookup.
                // PrintJobEvent.JOB_FAILED shows the generic job-failed text. Any other type
                // shows the generic film error, with the type number appended in the log.
                if (pje.getPrintEventType() == 201) {
                    // esi combines the Ex and Se values read at submission with the number of
                    // images that were still left, and is logged next to the error text.
                    String esi = "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                            String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                            statusArea.setText(error);
                              logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});
                } else if (pje.getPrintEventType() == 202) {
                    String esi =  "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                            String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                            statusArea.setText(error);
                             logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});
                } else if (pje.getPrintEventType() == 203) {
                    String esi = "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                            String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                            statusArea.setText(error);
                             logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});
                } else if (pje.getPrintEventType() == 204) {
                    String esi =  "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                            String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                            statusArea.setText(error);
                             logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});
                } else if (pje.getPrintEventType() == 205) {
                    String esi = "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                            String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                            statusArea.setText(error);
                             logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});
                }else if (pje.getPrintEventType() == 206) {
                            String esi =  "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                            String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                            statusArea.setText(error);
                             logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});
                        }
                else if (pje.getPrintEventType() == 207) {
                            String esi =  "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                            String error = XpFilmErrorLookup.getErrorString(pje.getPrintEventType());
                            statusArea.setText(error);
                             logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});
                        }
                         else if (pje.getPrintEventType() == PrintJobEvent.JOB_FAILED) {
                    String esi = "Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                    String error = CvUtils.getResourceBundle().getString("FILM_JOB_FAILED");
                    statusArea.setText(error);
                                  logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error});

                        }
                    else {
                    String esi ="Ex:" + exNo.getStringValue() +
                                 "  Se:" + seNo.getStringValue() +
                                 "  " + imgLeft + " " +
                                 CvUtils.getResourceBundle().getString("FC_IMG_LEFT");
                    String error = CvUtils.getResourceBundle().getString("FILM_ERROR");
                    statusArea.setText(error);
                    // For unlisted event types the type number is appended to the generic error
                    // text in the log entry, while the status area shows only the generic text.
                    logger.log(Level.SEVERE, CvGESyslogMessageCode.CV_PRINT_JOB_ERROR.getLocalizedMessage(), new Object[]{CvGESyslogMessageCode.CV_PRINT_JOB_ERROR, esi, error + pje.getPrintEventType()});
                               }
                 }
                });
        }

        public void printJobNoMoreEvents(PrintJobEvent pje) {
            logger.log(Level.INFO, "{0} Print Job No More Events");
        }

        public void printJobRequiresAttention(PrintJobEvent pje) {
            logger.log(Level.INFO,
                       "{0} Print Job Requires Attention");
        }
    };
    /**
     * Receives PrintProgress updates from the job and handles each one on the event thread:
     * imageLeft is decremented and the printed page is released. Progress values are 1-based, so
     * value 3 frees page index 2.
     */
    PrintJobAttributeListener pjal = new PrintJobAttributeListener() {
        public void attributeUpdate(PrintJobAttributeEvent pjae) {
            final PrintProgress pp = (PrintProgress) pjae.getAttributes().
                               get(PrintProgress.class);
            logger.log(Level.FINEST, "{0} printProgress=" + pp.toString());


            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    imageLeft--;
                    if (pageable != null) {
                        pageable.disposePrintable(pp.getValue()-1);
                    }
                    // A negative count means the series was already reset by a failure or
                    // completion, so a late update does nothing more.
                    if(imageLeft<0){
                        return;
                    }
                    // Reaching zero ends the series: the document is disposed, the rate is logged,
                    // imageLeft goes back to -1, the status is cleared and the buttons are
                    // restored.
                    if (imageLeft == 0) {
                        if (pageable != null) {
                            pageable.dispose();
                            pageable = null;
                        }
                        if (prsStartTime > 0) {
                        long endTime = System.
                                       currentTimeMillis();
                        // The rate is logged only after at least one whole second, which avoids a
                        // division by zero. 30 images in 12500 ms gives 30 / 12 = 2 images per
                        // second.
                        if ((endTime - prsStartTime) / 1000 > 0) {
                                    long prsRate = numCount / ( (endTime -
                                    prsStartTime) / 1000);
                                    logger.log(Level.INFO,
                                               "{0} FILMRATE=" + prsRate);
                        }
                        prsStartTime = 0;
                        numCount = -1;
                        }
                        imageLeft = -1;
                        statusArea.setText("");
                        if(!flmsers.isEnabled()){
                            flmsers.setEnabled(true);
                            flm_cancel.setEnabled(false);
                        }
                    } else {
                        // While images remain, the status shows the Ex and Se values and the
                        // remaining count.
                        statusArea.setForeground(Color.BLACK);

                        statusArea.setText("Ex:" + exNo.getStringValue()+
                                "  Se:" + seNo.getStringValue() +
                                     "      " + imageLeft + " " +
                                     CvUtils.getResourceBundle().getString("FC_IMG_LEFT"));
                    }
                }
            });
        }
    };

    /**
     * Input filter for the from spinner's text field: keyTyped lets through only digits, backspace
     * and delete, and keyReleased caps the typed number.
     */
    private class SpinnerKeyListener implements KeyListener {
    public void keyPressed(KeyEvent e)
    {
    }
    public void keyReleased(KeyEvent e)
    {
        String str = ( (JSpinner.DefaultEditor) from.getEditor()).
                     getTextField().getText();
              ( (JSpinner.DefaultEditor) from.getEditor()).
                     getTextField().getText().length();

      // Empty text, for example after deleting every digit, is left alone; otherwise a value above
      // 6000 is replaced by "6000", the panel is refreshed, and the key event is consumed with a
      // beep.
      if (!str.equals(""))
              {
        int input = Integer.parseInt(str);
        if (input > 6000)
                {
           ( (JSpinner.DefaultEditor) from.getEditor()).
        getTextField().setText("6000");
            updateUI();
            getToolkit().beep();
            e.consume();
        }
      }
    }
    public void keyTyped(KeyEvent e)
    {
        // Any other character is consumed with a beep before it reaches the field.
        char c = e.getKeyChar();

        if (!((c >= '0') && (c <= '9')) &&
            (c != KeyEvent.VK_BACK_SPACE) && (c != KeyEvent.VK_DELETE))
        {
            getToolkit().beep();
            e.consume();
        }
    }
}

    @Override
    public String getTitle() {
        return CvUtils.getResourceBundle().getString("XP_FILM_PA_TOOLTIP");
    }
}
