/*
 * Builds a paged Swing panel that shows the metadata of the series, exam or single image behind
 * the frame selected in a viewport, or the regions of interest drawn on it, and can save or film
 * those pages. The constructor queries the local database from the selected frame, picks a layout
 * XML by modality, image type and page type, and sorts the related objects. It then slices them,
 * and on ROI pages the filtered ROIs, into one table model per page. Header label panels are
 * filled from the first sorted object, through formatter classes loaded by reflection or through
 * direct tag reads. The page method swaps table models and rebuilds the panel, and saving and
 * filming both work on fresh clones advanced page by page, so the shown instance keeps its own
 * page position.
 */
package com.ge.med.cse.cvf.textpage;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.cse.cvf.comparators.NumberComparator;
import com.ge.med.cse.cvf.crossref.XpSliceCollectionRoi;
import com.ge.med.cse.cvf.log.CvGESyslogMessageCode;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.print.PrinterStatus;
import com.ge.med.cse.cvf.print.XpPrintJobListener;
import com.ge.med.cse.cvf.roi.CvImageGrid;
import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.textpage.TextPageManager.TextPageType;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.cse.cvf.util.ScreenSaveUtil;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.xml.sax.SAXException;

/**
 * This class displays the TextPage 
 * Functionalities such as save,print 
 */
public class TextPage extends JPanel{

	/**
	 * Property name that the quit button fires, going from false to true, so that a listener can
	 * close the page.
	 */
	public static final String CLOSE_TEXT_PAGE = "close_text_page";
	private Logger logger = Logger.getLogger(getClass().getName());
	
	/*Page height*/
	protected static final int PAGE_HEIGHT = Integer.parseInt(CvPropertiesManager
			.getProperty("TEXTPAGE_HEIGHT"));
		
	/**
	 * Number of rows on the first ROI page. It is static and not final: buildROITableModels lowers
	 * it to the ROI count while slicing and then rereads the property, so every instance shares
	 * it.
	 */
	protected static int INITIAL_ROI_COUNT = Integer.parseInt(CvPropertiesManager
			.getProperty("INITIAL_ROI_COUNT"));

	/**
	 * Number of rows on the first content page. Each constructor sets it to the smaller of the
	 * object count and INITIAL_TEXTPAGE_HEIGHT. It is static, so the most recently constructed
	 * page overwrites it for all instances, and getPageCount reads whatever value it holds at the
	 * time.
	 */
	protected static int INITIAL_PAGE_HEIGHT; 
	
	/*Page size*/
	private Dimension pageDimensions = new Dimension(Integer
			.parseInt(CvPropertiesManager.getProperty("PAGE_WIDTH")), 
			Integer.parseInt(CvPropertiesManager.getProperty("PAGE_HEIGHT")));
	
	/*Ordinal of the text page type*/
	private final int pageTypeIndex;

	/*Maximum number of pages*/
	protected int pageCount;

	/*This variable points to the page to be displayed*/
	public int pageToDisplay = 0;

	/* objects (images or series) whose metadata must be displayed*/
	protected DMObject[] dmos = null;

	/*modality of the object for which the metadata must be displayed*/
	private String strModality;
	
	/*Image type of the object for which the metadata must be displayed */
	private String strImageType = null;

	/*Series, exam or image object for which the metadata must be displayed */
	private DMObject refDMO;

	/**
	 * Query text that getSeriesObject builds from tag values of the selected frame; it is reset to
	 * null on each call.
	 */
	private String query;

	/*Image path of the object for which the metadata should be displayed*/
	private String refImagePath = null;

	/**
	 * Capability object from the port. It is read for its frame owner, cast to SelectionCapable on
	 * ROI pages to reach the viewport, and passed to each ROI table model and to every clone.
	 */
	private Capable cap_;

	/**
	 * Parser over the XML chosen by getTextPageXMLPath; it supplies the header section names and
	 * the UI element lists for the tables and label panels.
	 */
	private TextPageXMLParser parser;

	/* Contains the xml path for the text page XML file depending on the selected modality and image type */
	private String strXmlPath = null;

	/*Column headers of the ROI table*/
	private String[] roiTableHeader;
	/*Names of the header sections read from the XML file*/
	private String[] headerContent;

	/* For the sections that are displayed as a block*/
	private JPanel[] headerPanels;

	/*For non-tabular data.  */
	private JPanel headerPanel;

	/*For tabular content*/
	private JPanel tblPnl;

	/* JPanel holding the buttons*/
	private JPanel buttonPanel;

	/*Contains the tabular information. Used for series and exam text page*/
	private JTable contentTable;
	private TableModel[] model;
	/*Model of table content*/
	@SuppressWarnings("rawtypes")
	private ContentTableModel[] tableModel;
	/*Table Model of the table header and cell content*/
	private ROITableModel[] roiModel;

	/*Roi related data*/

	private JTable roiTable;
	/**
	 * Scroll pane around the content table. On ROI pages it sits above the ROI table on the first
	 * page only, and page adds it back or removes it.
	 */
	private JScrollPane imgPane;
	
	/*boolean variable to record whether the textpage belongs to the special type - ROIs*/
	private boolean isROIPage = false;
	/*List that stores all valid ROIs for the selected series/exam*/
	private RoiActor[] list = null;



	/**
	 * Button icons come from CvUtils; initUI sets their names and sizes, and buildButtonPanel
	 * attaches their listeners.
	 */
	private JButton quit = new JButton(CvUtils.getIcon("XP_QUIT_ICON"));
	private JButton film = new JButton(CvUtils.getIcon("XP_FILM_ICON"));
	private JButton save = new JButton(CvUtils.getIcon("XP_SAVE_ICON"));
	private JButton previous = new JButton(CvUtils.getIcon("XP_PREVIOUS_ICON"));
	private JButton next = new JButton(CvUtils.getIcon("XP_NEXT_ICON"));

	/**
	 * @param cap
	 * Cap from port
	 * @param type
	 * enum for the desired text page type (Series, Exam, or ROI)
	 * @throws InstantiationException
	 * if the selected port is empty
	 */
	public TextPage(Capable cap, TextPageType type) throws SAXException,
	IOException, ClassNotFoundException, InstantiationException,
	IllegalAccessException{

		// cap_ must be set before getSeriesObject runs, because that method reads the frame
		// through it.
		cap_ = cap;
		pageTypeIndex = type.ordinal();

		//Try to initialize the series/exam information first
		try {
			// Must be set before getSeriesObject, which queries images instead of series for ROI
			// pages.
			isROIPage = (type == TextPageType.ROI);
			// Besides returning the matches, this fills refImagePath, strModality and
			// strImageType, which getTextPageXMLPath reads below to choose the layout key.
			DMObject[] seriesObj = getSeriesObject();
			// A null result means there is no frame owner or the frame is not a medical image.
			if (seriesObj == null) {
				logger.log(Level.INFO, "Selected port empty");
				throw new InstantiationException("Selected port empty");
			}
			switch (type) {
			case SERIES:
				strXmlPath = getTextPageXMLPath(TextPageType.SERIES);
				refDMO = seriesObj[0];
				break;
			case EXAM:
				strXmlPath = getTextPageXMLPath(TextPageType.EXAM);
				// An exam page lists the study of the first matching series, reached through that
				// series' related study objects.
				refDMO = seriesObj[0].getRelated("study")[0];
				break;
			case ROI: 
				isROIPage = true;	// Mark flag
				strXmlPath = getTextPageXMLPath(TextPageType.ROI);
				// For ROI pages the query returns images, so refDMO is an image and dmos ends up
				// holding only that image.
				refDMO = seriesObj[0];
				break;
			default:
				throw new IllegalArgumentException(
						"Unsupported textpage type");
			}

			// A null path means that neither the modality-specific property key nor the default
			// key exists.
			if (strXmlPath == null) {
				throw new IllegalArgumentException(
						"Unsupported textpage type");
			}
			parser = new TextPageXMLParser(strXmlPath);
			initUI();
		}
		catch (Exception e){
			// Any failure during setup, including the checks above, is reported to the user and
			// rethrown as InstantiationException with the original exception kept as its cause.
			logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("TP_DISPLAY_FAIL"));
			throw (InstantiationException) new InstantiationException(e.getMessage()).initCause(e);
		}

		if (refDMO == null) {
			logger.log(Level.INFO, "Selected port empty");
			throw new InstantiationException("Selected port empty");
		} else if (refDMO.getType().equalsIgnoreCase("series")) {
			// Series pages list their images in ascending order of tag (0x0020, 0x0013), and study
			// pages list their series by tag (0x0020, 0x0011); both orders come from
			// NumberComparator.
			dmos = sort(refDMO.getRelated("image"), new DMTag(0x0020, 0x0013));
		} else if (refDMO.getType().equalsIgnoreCase("study")) {
			dmos = sort(refDMO.getRelated("series"),
					new DMTag(0x0020, 0x0011));
		} else if (refDMO.getType().equalsIgnoreCase("image")) {	// For single image
			dmos = new DMObject [] { refDMO };
		} else {
			throw new IllegalArgumentException("Unsupported DMObject types");
		}

		// Example: with 4 objects and an INITIAL_TEXTPAGE_HEIGHT of 10 the first page holds all 4;
		// with 30 objects it holds 10.
		INITIAL_PAGE_HEIGHT = Math.min(dmos.length, Integer
				.parseInt(CvPropertiesManager
						.getProperty("INITIAL_TEXTPAGE_HEIGHT")));
		previous.setEnabled(false);

		// The ROI models must be built before buildTableModels, which saves the ROI page count
		// left in pageCount and restores it afterwards.
		if (isROIPage) {
			buildROITableModels();
		} else {
		// Next is enabled only when the first page is full, meaning the object count reached the
		// configured first-page height, and at least one more page follows.
		next
		.setEnabled(INITIAL_PAGE_HEIGHT == Integer
				.parseInt(CvPropertiesManager
						.getProperty("INITIAL_TEXTPAGE_HEIGHT"))
						&& getPageCount() > 1);
		}

		// There is one header panel per section name, and buildTextPage fills them. buildTable
		// needs tableModel[0], so the table models are built before the page.
		headerContent = parser.getHeaderContent();
		headerPanels = new JPanel[headerContent.length];
		buildTableModels();
		buildTextPage();

		// This fixed preferred size applies to the on-screen panel; the clones used for saving and
		// printing are resized to pageDimensions instead.
		setPreferredSize(new Dimension(550, 512));
	}

	private final int getPageTypeIndex(){
		// Returns the ordinal of TextPageType. clone and savePage map 0, 1 and 2 to exam, series
		// and ROI, so reordering the enum changes those mappings.
		return this.pageTypeIndex;
	}

	//Queries the series (or, for ROI pages, the image) of the selected frame
	private DMObject[] getSeriesObject() {
		// Returns null when the capable has no frame owner or when the frame is not an
		// XpMedicalDmImage; the constructor treats that as an empty port.
		FrameOwner focap = (FrameOwner) cap_.getCapable(FrameOwner.class
				.getName());
		query = null;
		String imgNumber;
		if (focap != null) {
			XpImage img = focap.getFrame();
			if (img instanceof XpMedicalDmImage) {
				refImagePath = ((XpMedicalDmImage) img).getDMImage()
				.getFilePath();
				strModality = (String) ((XpMedicalDmImage) img).getDMImage()
				.getValue(0x08, 0x60);
				strImageType = DicomUtils.getImageType((XpMedicalDmImage) img, false);

				String seriesid = (String) ((XpMedicalDmImage) img)
				.getDMImage().getValue(new DMTag(0x0020, 0x0011));
				String seriesuid = (String) ((XpMedicalDmImage) img)
				.getDMImage().getValue(new DMTag(0x0020, 0x000E));
				// Series are matched by tag (0x0020, 0x000E) and narrowed by tag (0x0020, 0x0011)
				// when that value is not blank. Example query: (0x0020, 0x000E) = u AND (0x0020,
				// 0x0011) = 3.
				query = "(0x0020, 0x000E) = " + seriesuid;
				if (seriesid != null && seriesid.trim().length() != 0) {
					query += " AND (0x0020, 0x0011) = " + seriesid;
				}
				// ROI pages narrow the match further to the frame's own image, by its trimmed tag
				// (0x0020, 0x0013) value, and ask for related images rather than series.
				if  (isROIPage) {
					imgNumber = (String) ((XpMedicalDmImage) img)
					.getDMImage().getValue(new DMTag(0x0020, 0x0013));
					if (imgNumber != null && imgNumber.trim().length() != 0) {
						query += " AND (0x0020, 0x0013) = " + imgNumber.trim();
					}
					return CvUtils.getDMSystem().getLocalDB().getRelated( "image", new DMQuery(query));
				} else {
					return CvUtils.getDMSystem().getLocalDB().getRelated( "series", new DMQuery(query));
				}
			}
		}
		return null;
	}

	protected void initUI() {
		// The names set here let each button and the panel be found by name. Zero margins and a 70
		// by 30 size keep the five buttons uniform.
		this.quit.setName("Quit");
		this.film.setName("Film");
		this.save.setName("Save");
		this.previous.setName("Previous");
		this.next.setName("Next");
		this.setName("TextPage");

		this.quit.setMargin(new Insets(0, 0, 0, 0));
		this.film.setMargin(new Insets(0, 0, 0, 0));
		this.save.setMargin(new Insets(0, 0, 0, 0));
		this.previous.setMargin(new Insets(0, 0, 0, 0));
		this.next.setMargin(new Insets(0, 0, 0, 0));
		this.quit.setPreferredSize(new Dimension(70, 30));
		this.film.setPreferredSize(new Dimension(70, 30));
		this.save.setPreferredSize(new Dimension(70, 30));
		this.previous.setPreferredSize(new Dimension(70, 30));
		this.next.setPreferredSize(new Dimension(70, 30));

	}
	/**
	 * @return
	 * returns number of possible pages
	 */
	public int getPageCount() {
		// The first page holds the initial count, each later page holds PAGE_HEIGHT rows, and a
		// remainder adds one more page. Example with PAGE_HEIGHT 8: 25 objects and a first page of
		// 10 give a count of 15, and 15 % 8 = 7, so 15 / 8 + 2 = 3 pages (10, 8, 7). 26 objects
		// give 16 with remainder 0, so 16 / 8 + 1 = 3 pages (10, 8, 8). 10 objects give one page.
		int numberofROI ;
		int count;
		if (isROIPage) {
			// The ROI branch counts list, which is null until buildROITableModels fills it, and is
			// then taken as zero ROIs.
			numberofROI = list != null ? list.length : 0;
			count = numberofROI - INITIAL_ROI_COUNT;
			return (count % PAGE_HEIGHT) > 0 ? count / PAGE_HEIGHT + 2
					: count / PAGE_HEIGHT + 1;
		} else {
			count = dmos.length - INITIAL_PAGE_HEIGHT;
			return (count % PAGE_HEIGHT) > 0 ? count / PAGE_HEIGHT + 2
					: count / PAGE_HEIGHT + 1;
		}
	}

	/**
	 * Splits dmos into one ContentTableModel per page: the first INITIAL_PAGE_HEIGHT objects, then
	 * PAGE_HEIGHT objects per page, with a shorter last page for the remainder. The column
	 * elements come from the XML Table group filtered by modality. When none match, the method
	 * returns the current models unchanged.
	 */
	@SuppressWarnings("rawtypes")
	protected TableModel[] buildTableModels() {

		int index = 0, k = 0, j = 0;
		DMObject [] firstObject;
		DMObject [] nextObject;
		int remaining;

		UiElement[] columnNames = getFilteredForModality(parser.getUiElementDetails("ui", "Table"));
		if (columnNames == null)
			return tableModel;

		for (int i = 0; i > columnNames.length; i++) {
			columnNames[i].strName = CvUtils.getResourceBundle().getString(columnNames[i].strName);
		}

		// Column names read from the XML are resource keys; they are replaced in place with their
		// localized text.
		for (int i = 0; i < columnNames.length; i++) {
			columnNames[i].strName = CvUtils.getResourceBundle().getString(
					columnNames[i].strName);
		}

		// remaining sets the size of the last page; zero means the last page is full.
		remaining = (dmos.length - INITIAL_PAGE_HEIGHT) % PAGE_HEIGHT;
		// ROI pages get only one content model, holding the selected image's row. The ROI page
		// count computed by buildROITableModels is therefore saved here and restored at the end.
		int roiPageCount = pageCount;
		pageCount = isROIPage ? 1 : getPageCount();
		tableModel = new ContentTableModel[pageCount];

		firstObject = new DMObject[INITIAL_PAGE_HEIGHT];
		for (k = 0; k < INITIAL_PAGE_HEIGHT; k++) {
			firstObject[k] = dmos[k];
		}
		tableModel[0] = new ContentTableModel(columnNames, firstObject);

		index += INITIAL_PAGE_HEIGHT;

		// Example with a first page of 10, PAGE_HEIGHT 8 and 25 objects: the pages cover indices 0
		// to 9, 10 to 17, and 18 to 24 with remaining 7.
		for (int i = 1; i < pageCount; i++) {
			if (i < pageCount - 1) {
				nextObject = new DMObject[PAGE_HEIGHT];
				for (j = 0; j < PAGE_HEIGHT; j++) {
					nextObject[j] = dmos[j + index];
				}
				tableModel[i] = new ContentTableModel(columnNames, nextObject);

				index += PAGE_HEIGHT;

			} else if (i == pageCount - 1 && remaining == 0) {
				nextObject = new DMObject[PAGE_HEIGHT];
				for (j = 0; j < PAGE_HEIGHT; j++) {
					nextObject[j] = dmos[j + index];
				}
				tableModel[i] = new ContentTableModel(columnNames, nextObject);
				index += PAGE_HEIGHT;

			} else if (i == pageCount - 1 && remaining > 0) {
				nextObject = new DMObject[remaining];
				for (j = 0; j < remaining; j++) {
					nextObject[j] = dmos[j + index];
				}
				tableModel[i] = new ContentTableModel(columnNames, nextObject);
				index += remaining;
			}
		}

		if (isROIPage)
			pageCount = roiPageCount;
		return tableModel;
	}

	protected void buildROITableModels() {

		// The column headers come from the XML ROITable group and are passed to the models exactly
		// as stored, without localizing them here.
		UiElement[] columnNames = getFilteredForModality(parser.getUiElementDetails("ui", "ROITable"));
		int index = 0, k, j;

		RoiActor[] firstROI = null, nextROI = null;

		// Retrieve ROIs from the currently selected viewport
		XpViewport port = ((XpViewport) ((SelectionCapable) cap_)
				.getViewportComponent(((SelectionCapable) cap_)
						.getComponentSelection()));
		if (port instanceof XpCompositePort) {
			XpFrameVisualizer viz = ((XpCompositePort) port).getSelectedPort();
			list = getFilteredROI(viz.getRois());		
		}

		if (columnNames != null) {
			roiTableHeader = new String[columnNames.length];
			for (int i = 0; i < roiTableHeader.length; i++) {
				roiTableHeader[i] = columnNames[i].strName;
			}
		}

		// The static first-page count is clamped to the ROI count for slicing and then restored
		// from the property at the end of this method. Example: a property value of 5 with 3 ROIs
		// slices a first page of 3.
		INITIAL_ROI_COUNT = Math.min(INITIAL_ROI_COUNT, list.length);
		int remaining = (list.length - INITIAL_ROI_COUNT) % PAGE_HEIGHT;
		// getPageCount reads the clamped value here, so the pages follow the actual ROI count.
		// Next is enabled only when a second page exists.
		pageCount = getPageCount();
		next.setEnabled(pageCount > 1);

		roiModel = new ROITableModel[pageCount];
		for (int i = 0; i < pageCount; i++) {
			firstROI = new RoiActor[INITIAL_ROI_COUNT];
		}
		if (firstROI != null) {
			for (k = 0; k < INITIAL_ROI_COUNT; k++) {
				firstROI[k] = list[k];
			}
			// Without ROITable columns no models are built, and the roiModel entries stay null.
			if (roiTableHeader != null) {
				roiModel[0] = new ROITableModel(roiTableHeader, firstROI, cap_);
			}
		}

		index += INITIAL_ROI_COUNT;

		if (roiTableHeader != null) {
			// Later pages are sliced the same way as in buildTableModels: full PAGE_HEIGHT pages,
			// with the last page holding remaining ROIs when that value is non-zero.
			for (int i = 1; i < pageCount; i++) {
				if (i < pageCount - 1) {
					nextROI = new RoiActor[PAGE_HEIGHT];
					for (j = 0; j < PAGE_HEIGHT; j++) {
						nextROI[j] = list[j + index];
					}
					roiModel[i] = new ROITableModel(roiTableHeader, nextROI, cap_);

					index += PAGE_HEIGHT;

				} else if (i == pageCount - 1 && remaining == 0) {
					nextROI = new RoiActor[PAGE_HEIGHT];

					for (j = 0; j < PAGE_HEIGHT; j++) {
						nextROI[j] = list[j + index];
					}
					roiModel[i] = new ROITableModel(roiTableHeader, nextROI, cap_);
					index += PAGE_HEIGHT;

				} else if (i == pageCount - 1 && remaining > 0) {
					nextROI = new RoiActor[remaining];
					for (j = 0; j < remaining; j++) {
						nextROI[j] = list[j + index];
					}
					roiModel[i] = new ROITableModel(roiTableHeader, nextROI, cap_);
					index += remaining;
				}
			}
		}
		// Restored so the next instance starts again from the configured count.
		INITIAL_ROI_COUNT = Integer.parseInt(CvPropertiesManager
				.getProperty("INITIAL_ROI_COUNT"));
	}

	/*
	 * Returns the list of ROIs after filtering out the special purpose ROIs
	 */
	private RoiActor[] getFilteredROI(List<RoiActor> toFilter) {
		// Drops matte, grid and slice-collection ROIs and keeps the others in their original
		// order; an empty input gives an empty array, not null.
		Vector<RoiActor> toReturn = new Vector<RoiActor>();
		RoiActor []rois;
		for (int i = 0; i < toFilter.size(); i++) {
			if (!(toFilter.get(i) instanceof CvImageMatte)
					&& !(toFilter.get(i) instanceof CvImageGrid)
					&& !(toFilter.get(i) instanceof XpSliceCollectionRoi)) {
				toReturn.add(toFilter.get(i));
			}
		}
		rois = toReturn.toArray(new RoiActor[toReturn.size()]);
		toReturn.clear();
		return rois;
	}

	/*
	 * Sorts the provided objects in ascending order of the given tag
	 */
	protected DMObject[] sort(DMObject[] toSort, DMTag tag) {
		// Sorts the given array in place and returns that same array; NumberComparator compares
		// objects by the tag's group and element.
		Arrays.sort(toSort, new NumberComparator(tag.getGroup(),
				tag.getElement()));
		return toSort;
	}

	/*
	 * @param isNext Boolean value of whether the previous or the next page to
	 * be displayed
	 */
	public void page(boolean isNext) {
		// Moves the index one page forward or back, never below 0, then rebuilds the panel.
		// removeAll clears it, the header returns only on page 0, and the button panel is added
		// back every time, which is why savePage and doPrint remove it again afterwards.
		if (isNext && pageToDisplay<pageCount)
			pageToDisplay++; 
		else if (!isNext && pageToDisplay>0)
			pageToDisplay--; 
		try {
			this.removeAll();
			if (!isROIPage) {
				if (pageToDisplay==0) {
					// The first page disables previous, the last page disables next, and the pages
					// in between enable both.
					contentTable.setModel(tableModel[0]);
					contentTable.repaint();
					this.add(headerPanel, BorderLayout.NORTH);
					this.add(tblPnl);
					this.add(buttonPanel, BorderLayout.SOUTH);
					previous.setEnabled(false);
					next.setEnabled(true);
				} else if ( pageToDisplay==pageCount-1) {
					contentTable.setModel(tableModel[pageToDisplay]);
					contentTable.repaint();
					this.add(tblPnl);
					this.add(buttonPanel, BorderLayout.SOUTH);
					previous.setEnabled(true);
					next.setEnabled(false);
				} else {
					contentTable.setModel(tableModel[pageToDisplay]);
					contentTable.repaint();
					this.add(tblPnl);
					this.add(buttonPanel, BorderLayout.SOUTH);
					previous.setEnabled(true);
					next.setEnabled(true);
				}
				this.revalidate();
			} else {
				this.removeAll();
				if (pageToDisplay==0) {
					// On ROI page 0 the content table pane is put back above the ROI table; later
					// pages remove it so that only ROI rows show.
					roiTable.setModel(roiModel[0]);
					roiTable.repaint();
					tblPnl.add(imgPane, BorderLayout.NORTH);
					this.add(headerPanel, BorderLayout.NORTH);
					this.add(tblPnl);
					this.add(buttonPanel, BorderLayout.SOUTH);
					previous.setEnabled(false);
					next.setEnabled(true);
				} else if (pageToDisplay==pageCount-1) {
					roiTable.setModel(roiModel[pageToDisplay]);
					roiTable.repaint();
					tblPnl.remove(imgPane);
					this.add(tblPnl);
					this.add(buttonPanel, BorderLayout.SOUTH);
					previous.setEnabled(true);
					next.setEnabled(false);
				} else {
					roiTable.setModel(roiModel[pageToDisplay]);
					roiTable.repaint();
					tblPnl.remove(imgPane);
					this.add(tblPnl);
					this.add(buttonPanel, BorderLayout.SOUTH);
					previous.setEnabled(true);
					next.setEnabled(true);
				}
				// Column widths are fitted again because the new model's cells hold different
				// contents.
				this.setColumnWidth(roiTable);
				this.revalidate();
			}
		} catch (Exception e) {
			// Exceptions are only printed, and the panel is still repainted below.
			e.printStackTrace();
		}
		this.repaint();
	}

	/*
	 * Builds the Textpage to be displayed
	 */
	protected void buildTextPage() throws ClassNotFoundException,
	InstantiationException, IllegalAccessException {
		// buildTable reads tableModel[0] and, on ROI pages, roiModel[0], so those models must
		// exist before this runs. The button panel and its listeners are created here, once per
		// instance.
		this.setLayout(new BorderLayout());
		buildTable();
		buildButtonPanel();
		this.headerPanel = new JPanel(new GridBagLayout());
		headerPanel.setPreferredSize(new Dimension(550,280));
		// Every header section except the last goes into its own grid column on row 0, anchored
		// top-left. The last section is anchored top-right with a smaller right inset.
		for (int i = 0; i < headerContent.length - 1; ++i) {
			headerPanels[i] = buildPanel(headerContent[i]);
			headerPanel.add(headerPanels[i], new GridBagConstraints(i, 0, 1, 1,
					1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 5, 10, 40), 0, 0));
		}
		headerPanels[headerContent.length - 1] = buildPanel(headerContent[headerContent.length - 1]);
		headerPanel.add(headerPanels[headerContent.length - 1],
				new GridBagConstraints(headerContent.length - 1, 0, 1, 1, 1, 1,
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
						new Insets(0, 5, 10, 5), 0, 0));
		this.add(headerPanel, BorderLayout.NORTH);
		this.add(tblPnl);
		this.add(buttonPanel, BorderLayout.SOUTH);
	}
	/*
	 * @param strPanelName Builds a block of label panels
	 */
	private JPanel buildPanel(String strPanelName)
	throws ClassNotFoundException, InstantiationException,
	IllegalAccessException {

		// The elements of a section come from the XML filtered by modality. Each one may be a
		// group of sub-elements, a formatter class name, or a plain tag.
		UiElement[] panelElements = getFilteredForModality(parser
				.getUiElementDetails("ui", strPanelName));
		JPanel panel = new JPanel();
		int labelCount = 0;
		panel.setLayout(new GridBagLayout());
		Font font = panel.getFont();

		if (panelElements != null) {
			try {
				for (int i = 0; i < panelElements.length; i++) {
					// For a group, parseUIElementGroup writes one combined label on row i and it
					// is counted here; the element's own formatter or tag is still evaluated
					// below.
					if (panelElements[i].getUiElements() != null && panelElements[i].getUiElements().size()>0){
						if (parseUIElementGroup(panelElements[i],panel,i)){
							labelCount++;
						}
					}
					String formatter = panelElements[i].getFormatter();
					Object objAns = null;
					// The string null marks an element with no formatter. Otherwise the named
					// class is loaded by reflection, needs a public no-argument constructor, and
					// must implement Formatter. Only dmos[0], the first sorted object, is
					// formatted.
					if (!formatter.equals("null")) {
						Class<?> c = Class.forName(formatter);
						Formatter f = (Formatter) c.newInstance();
						objAns = f.format(dmos[0]);
					} else {
						DMTag toQuery = panelElements[i].getTag();
						objAns = toQuery != null ? dmos[0]
						                                .getValue(toQuery) : null;
					}
					String ans = "";
					if (objAns != null) {
						ans = objAns.toString();
					}
					// A label is added when the value is not empty, or when the element's
					// mandatory flag is anything other than false, so mandatory fields show even
					// with an empty value.
					if (!ans.equals("") || !panelElements[i].strIsMandatory.equals("false")) {
						++labelCount;
						JLabel strName = new JLabel(CvUtils.getResourceBundle().getString(
								panelElements[i].strName.toString())
								+ ": " + ans);
						strName.setFont(new Font(font.getFontName(), Font.PLAIN, Integer.parseInt(CvPropertiesManager
								.getProperty("TEXTPAGE_FONT_SIZE"))));
						panel.add(strName, new GridBagConstraints(0, i, 1, 1, 1, 1,
								GridBagConstraints.SOUTHWEST,
								GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5,
										0), 0, 0));

						strName.setName(panelElements[i].strName
								.toString());
					}
				}
			} catch (Exception e) {
				// Any failure stops adding labels for the rest of this section, but the labels
				// already added stay in place.
				e.printStackTrace();	
			}
		}
		// The height allows 17 pixels for each counted label, and the width is the page width from
		// the properties.
		panel
		.setPreferredSize(new Dimension(pageDimensions.width,
				17 * labelCount));
		return panel;
	}

	private boolean parseUIElementGroup(UiElement uiElement,JPanel panel,int i){
		// Builds one label from the children of a group element, each rendered by getDisplayString
		// as Name: value and appended in order. Children without a formatter are logged and
		// skipped, because group children are never read by tag.
		StringBuffer uiGroupElement = new StringBuffer("");
		try{
			ArrayList<UiElement> gorupEle = uiElement.getUiElements();
			for(UiElement uiEle : gorupEle){
				String formatter = uiEle.getFormatter();
				Object objAns = null;
				if (!formatter.equals("null")) {
					Class<?> c = Class.forName(formatter);
					Formatter f = (Formatter) c.newInstance();
					objAns = f.format(dmos[0]);
					//Add to the lable String
					uiGroupElement.append(getDisplayString(uiEle,objAns));
				}else{
					logger.log(Level.INFO,"Unable to load the Formatter for the UI Element :"+uiEle.getName());
				}
			}
			// Returns false when no child produced any text, so the caller does not count a label.
			if(uiGroupElement.toString().equals("")){		// Don't bother of adding the contents
				return false;
			}
			JLabel strName = new JLabel(
					uiGroupElement.toString());
			strName.setFont(new Font(panel.getFont().getFontName(), Font.PLAIN, Integer.parseInt(CvPropertiesManager
					.getProperty("TEXTPAGE_FONT_SIZE"))));
			panel.add(strName, new GridBagConstraints(0, i, 1, 1, 1, 1,
					GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 5, 0), 0, 0));
			strName.setName(uiElement.strName
					.toString());
			return true;
		}catch(Exception e){
			// Any failure, including a formatter result that is not a String, drops the whole
			// group label and returns false.
			logger.log(Level.INFO, e.getLocalizedMessage()+"");
			e.printStackTrace();
			return false;
		}
	}

	private String getDisplayString(UiElement uiElement,Object objAns){
		// Yields the localized name, a colon, the value and a trailing space, for example Name: 12
		// followed by a space. It yields an empty string when the value is null, or when the value
		// is empty and the mandatory flag is false. objAns is cast to String.
		StringBuffer lblstring = new StringBuffer("");
		if (objAns != null) {
			String str = (String) objAns;
			if (!isEmpty(str) || !uiElement.strIsMandatory.equals("false")) {
				lblstring.append(CvUtils.getResourceBundle().getString(uiElement.strName));
				lblstring.append(": ");
				lblstring.append(str);
				lblstring.append(" ");
			}
		}
		return lblstring.toString();
	}
	private boolean isEmpty(String str){
		if(str == null || str.equals("")){
			return true;
		}
		return false;
	}
	
	protected UiElement[] getFilteredForModality(
			UiElement[] toFilter) {
		// Keeps each element whose modality list contains the current modality, ignoring case, and
		// that also reports it as supported. An element is added once for each matching entry.
		// Returns null rather than an empty array when nothing matches, and callers check for
		// null. A null strModality matches nothing.
		Vector<UiElement> toReturn = new Vector<UiElement>();
		for (int i = 0; i < toFilter.length; i++) {
			String[] modality = toFilter[i].getModality();
			if (modality != null) {
				for (int j = 0; j < modality.length; j++) {
					if (modality[j].equalsIgnoreCase(strModality) && toFilter[i].isSupportedModality(modality[j])) {
						toReturn.add(toFilter[i]);
					}
				}
			}
		}
		return toReturn.size() > 0 ? toReturn
				.toArray(new UiElement[toReturn.size()]) : null;
	}

	/*
	 * Builds the table for the component
	 */
	protected void buildTable() {

		// Builds the content table from page 0's model inside a scroll pane with both scroll bars
		// turned off, using the configured font size for the header and the cells.
		tblPnl = new JPanel(new BorderLayout());
		tblPnl.setPreferredSize(new Dimension(550,200));
		Font font = tblPnl.getFont();

		contentTable = new JTable(tableModel[0]);
		contentTable.getTableHeader().setFont(
				new Font(font.getFontName(), font.getStyle(), Integer
						.parseInt(CvPropertiesManager
								.getProperty("TEXTPAGE_FONT_SIZE"))));
		contentTable.setFont(new Font(font.getFontName(), Font.PLAIN, Integer
				.parseInt(CvPropertiesManager
						.getProperty("TEXTPAGE_FONT_SIZE"))));
		contentTable.setRowHeight(11);
		contentTable.setName("ContentTable");
		try {
			setColumnWidth(contentTable);
		} catch (Exception e) {
			e.printStackTrace();
		}

		imgPane = new JScrollPane(contentTable,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// On ROI pages the content table becomes a 45-pixel strip above the ROI table, holding the
		// selected image's row.
		if (isROIPage) {
			imgPane.setPreferredSize(new Dimension(pageDimensions.width, 45));
			tblPnl.add(imgPane, BorderLayout.NORTH);
			buildROITable();

		} else {
			tblPnl.add(imgPane);
		}

	}

	/*
	 * Builds the ROI table
	 */
	private void buildROITable() {

		Font font = tblPnl.getFont();
		// Shows page 0's ROI model below the content strip, in its own scroll pane with both
		// scroll bars turned off and with the same font and row height as the content table.
		roiTable = new JTable(roiModel[0]);
		roiTable.getTableHeader().setFont(
				new Font(font.getFontName(), font.getStyle(), Integer
						.parseInt(CvPropertiesManager
								.getProperty("TEXTPAGE_FONT_SIZE"))));
		roiTable.setFont(new Font(font.getFontName(), Font.PLAIN, Integer
				.parseInt(CvPropertiesManager
						.getProperty("TEXTPAGE_FONT_SIZE"))));
		roiTable.setRowHeight(11);
		roiTable.setName("RoiTable");
		setColumnWidth(roiTable);
		JScrollPane roiPane = new JScrollPane(roiTable,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tblPnl.add(roiPane);
	}

	/*
	 * Builds the Button Panel
	 */
	protected void buildButtonPanel() {
		
		// The buttons sit in one row: quit, film and save on the left, then an empty label with
		// 35-pixel insets as a spacer, then previous and next.
		this.buttonPanel = new JPanel(new GridBagLayout());
		this.buttonPanel.add(quit, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.buttonPanel.add(film, new GridBagConstraints(1, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.buttonPanel.add(save, new GridBagConstraints(2, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.buttonPanel.add(new JLabel(""), new GridBagConstraints(3, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 35, 0, 35), 0, 0));
		this.buttonPanel.add(previous, new GridBagConstraints(4, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.buttonPanel.add(next, new GridBagConstraints(5, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		/**
		 * next button's action listener <br>
		 * This listener invokes the page method in the class to
		 * display the next page
		 */
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				page(true);
			}
		});

		// Film sends every page to the default print service through doPrint.
		film.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doPrint();
			}
		});

		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					savePage();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		previous.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				page(false);
			}
		});

		quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Quit only fires CLOSE_TEXT_PAGE from false to true; closing the panel is left to
				// its listeners.
				TextPage.this.firePropertyChange(CLOSE_TEXT_PAGE, false, true);
			}
		});
	}

	public Object clone() {
		// Builds a new TextPage of the same type from cap_, so it reflects the port's current
		// selection instead of copying this instance's state, and its page index starts at 0.
		// Ordinals 0, 1 and 2 map to exam, series and ROI. Returns null when construction fails.
		TextPage page = null;
		try {
			switch (getPageTypeIndex()){
				case 0:
					page = new TextPage(cap_,TextPageType.EXAM);
					break;
				case 1:
					page = new TextPage(cap_,TextPageType.SERIES);
					break;
				case 2:
					page = new TextPage(cap_,TextPageType.ROI);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (page == null)
			return null;

		// Clones are used for output, so their buttons are removed and their header is enlarged to
		// 312 pixels.
		page.remove(page.buttonPanel);
		page.headerPanel.setPreferredSize(new Dimension(550,312));
		page.revalidate();
		page.repaint();
		return page;
	}

	public void savePage() {
		// Captures each page of a fresh clone as an image and installs it in the local database.
		// Each capture is labelled with the page type and position and, for series pages, the
		// series number from tag (0x0020, 0x0011). Example: page 2 of 3 of series 4 reads Series 4
		// Text Page 2/3.
		boolean screenSaveFailed = false;
		TextPage page = (TextPage) clone();
		page.setSize(pageDimensions);
		DMSystem dmsys = CvUtils.getDMSystem();

		int pcount = page.getPageCount();
		
		// Stays -1 unless the reference object is a series, for example on exam pages, whose
		// reference object is a study.
		String serNo = "-1";
		if (refDMO.getType().equalsIgnoreCase("series")) {
			serNo = (String) refDMO.getValue(new DMTag(0x0020, 0x0011));
		}
		InputStream is;
		for (int i = 0; i < pcount; i++) {
			try {
				
				String imgComments = "";

				switch (page.getPageTypeIndex()){
					case 0:
						imgComments = "Exam Text Page " + (i + 1) + "/" + pcount;
						break;
					case 1:
						imgComments = "Series " + serNo + " Text Page " + (i + 1) + "/" + pcount;
						break;
					case 2:
						imgComments = "ROI Text Page " + (i + 1) + "/" + pcount;
						break;
					default:
						break;
				
				}	
				
				is = ScreenSaveUtil.getScreenCapture(refDMO, page, page.getWidth(),
						page.getHeight(), imgComments);

				// A null capture ends the whole save after reporting the failure, and later pages
				// are not attempted.
				if (is == null) {
					logger.log(Level.WARNING, "Exception during install : Input stream is NULL while screen capture!!!");	
					logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TP_SS_FAIL"));
					return;
				}
				dmsys.getLocalDB().install(is);
			} catch (Exception e) {
				screenSaveFailed = true;
				e.printStackTrace();
			}
			// page adds the button panel back, so it is removed again before the next capture.
			if (i < page.getPageCount() - 1)
				page.page(true);
			page.remove(page.buttonPanel);
			page.revalidate();
			page.repaint();
		}
		logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString(screenSaveFailed ? "TP_SS_FAIL" : "TP_SS_DONE"));

	}

	protected void doPrint() {

		// The transaction name marks the begin and end entries in the log.
		TransactionLogName tln = new TransactionLogName("TID=CV_TextPageFilmAction");
		logger.log(Level.INFO, "{0} begin", tln);
		
		// Printing needs refImagePath, which is set only when the selected frame was a medical
		// image; without it the method returns and nothing happens.
		if (refImagePath == null)
			return;

		Doc doc = null;
		PrintService service_ = CvUtils.getDefaultPrintService();
		if(service_ == null){
			String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
			logger.log(Level.INFO, "{0} Sev5 No print services found !!", tln);											
			logger.log(UserMessageLevel.USER_MSG, error);
			logger.log(Level.SEVERE,
					CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
					new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, error });
			return;

		}
		// The service must report a PrinterStatus attribute whose value is true; a missing
		// attribute is handled the same way as a false status.
		PrinterStatus ps = service_.getAttribute(PrinterStatus.class);
		boolean status = false;
		if(ps!=null)
		{
			status = service_.getAttribute(PrinterStatus.class).getValue();
			
		}
		if(ps==null || status==false)
		{
			String error = CvUtils.getResourceBundle().getString("FC_NOT_RUN");
			logger.log(Level.INFO, "{0} Sev5 Error in printing : Film Composer may not be running", tln);											
			logger.log(UserMessageLevel.USER_MSG, error);
			logger.log(Level.SEVERE,
					CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
					new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, error });
			return;
		}
		DocPrintJob job = service_.createPrintJob();
		if (job == null) {
			String error = CvUtils.getResourceBundle().getString("FC_NULL_JOB");
			logger.log(Level.INFO, "{0} Sev5 Error in printing : NULL Dicom Print Job", tln);											
			logger.log(UserMessageLevel.USER_MSG, error);
			logger.log(Level.SEVERE,
					CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
					new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, error });
			return;
		}

		TextPage pageToPrint;
		
		DicomPrintablePort printable;

		// This clone only supplies the page count for the loop below.
		TextPage page = (TextPage) clone();
		page.setSize(pageDimensions);
		Book book = new Book();
		int noOfPages = page.getPageCount();
		for (int j = 0; j < noOfPages; j++) {
			// Each book page is its own clone advanced j times, because each printable wraps one
			// component that shows one page. Example: page index 2 is a clone paged forward twice.
			pageToPrint = ((TextPage) clone());
			pageToPrint.setSize(pageDimensions);

			for (int jj = 0; jj < j; jj++)
				pageToPrint.page(true);
			pageToPrint.remove(pageToPrint.buttonPanel);
			printable = new DicomPrintablePort(pageToPrint);
			// Each printable also carries the file path of the selected frame's image.
			printable.setOriginalImagePath(refImagePath);
			book.append(printable, new PageFormat());
			pageToPrint.revalidate();
			pageToPrint.repaint();

		}
		try {
			// The Book is sent as a service-formatted pageable document.
			doc = new SimpleDoc(book, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
			if (doc == null) {
				String error = CvUtils.getResourceBundle().getString("FC_NULL_JOB");
				logger.log(Level.SEVERE, "{0} Sev5 Error in printing : NULL Dicom Print doc", tln);											
				logger.log(UserMessageLevel.USER_MSG, error);
				logger.log(Level.SEVERE,
						CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
						new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, error });
				return;
			}
			job.print(doc, null);
			logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TP_FILM_DONE"));
		} catch (Exception pe) {
			String error = CvUtils.getResourceBundle().getString("TP_FILM_FAIL");
			logger.log(Level.SEVERE, "{0} Error in printing due to "+pe.getMessage(), tln);
			logger.log(UserMessageLevel.USER_MSG, error);
			logger.log(Level.SEVERE,
					CvGESyslogMessageCode.CV_PRINT_ERROR.getLocalizedMessage(),
					new Object[] { CvGESyslogMessageCode.CV_PRINT_ERROR, error });
			Object data = null;
			try{
				data = doc.getPrintData();
			}catch(IOException ioe){
				logger.log(Level.WARNING, "Unable to get print data."+ioe.getLocalizedMessage());
			}
			XpPrintJobListener.disposePrintData(data);
			return;
		}
		logger.log(Level.INFO, "{0} end", tln);
	}

	/*
	 * Method to adjust the column width according to the size of the cell
	 * content
	 */
	private JTable setColumnWidth(JTable table) {

		// Each column's preferred width becomes the widest renderer width among its cells and its
		// header. Example: cells 40 and 55 pixels wide with a 70-pixel header give 70. A cell
		// whose value cannot be read is measured as an empty string.
		TableColumn column = null;
		TableColumnModel columnModel = table.getColumnModel();

		for (int col = 0; col < table.getColumnCount(); col++) {

			int maxwidth = 0;

			for (int row = 0; row < table.getRowCount(); row++) {
				TableCellRenderer rend = table.getCellRenderer(row, col);
				Object value = null;
				try {
					value = table.getValueAt(row, col);
				} catch (Exception e) {
					e.printStackTrace();
					value = "";
				}

				Component comp = rend.getTableCellRendererComponent(table,
						value, false, false, row, col);

				maxwidth = Math.max(comp.getPreferredSize().width, maxwidth);
			}

			column = columnModel.getColumn(col);
			column.setPreferredWidth(maxwidth);
			// A column without its own header renderer is measured with the table header's default
			// renderer.
			TableCellRenderer headerRend = column.getHeaderRenderer();
			if (headerRend == null)
				headerRend = table.getTableHeader().getDefaultRenderer();

			Object header = column.getHeaderValue();
			Component headComp = headerRend.getTableCellRendererComponent(
					table, header, false, false, 0, col);
			maxwidth = Math.max(maxwidth, headComp.getPreferredSize().width);
			column.setPreferredWidth(maxwidth);

		}
		return table;

	}
	private String getTextPageXMLPath(TextPageType tptype) {

		// Looks up the property built from modality, then .imageType, then .Series, .Exam or .ROI,
		// then .TextPage.Xmlpath, falling back to the same key with Default as the prefix.
		// Example: modality CT with image type AXIAL on a series page tries
		// CT.AXIAL.Series.TextPage.Xmlpath, then Default.Series.TextPage.Xmlpath. The image type
		// is used only when the modality is known, and no key made from the modality alone is
		// tried.
		String defprefix = "Default";
		String prefix = defprefix;
		String type = null;
		String suffix = ".TextPage.Xmlpath";
		String path = null;
		
		if (strModality != null) {
			prefix = strModality;
			if (strImageType != null){
				prefix += "." + strImageType;
			}
		}

		switch (tptype) {
		case SERIES:
			type = ".Series";
			break;
		case EXAM:
			type = ".Exam";
			break;
		case ROI:
			type = ".ROI";
			break;
		default:	// Cant happen
			break;
		}
		
		path = CvPropertiesManager.getProperty(prefix + type + suffix);
		return path != null ? path : CvPropertiesManager.getProperty(defprefix + type + suffix);
	}
}
