/*
 * Draws a DICOM header overlay on an image viewport and maps mouse points back to tooltip text.
 * loadDicomTags reads a fixed set of header elements once, preformats the study and acquisition
 * dates and times, and picks window/level or min/max wording from the modality. The inner config
 * copies window width, level, image operations and slice size from the viewing component.
 * drawAnnotation then paints four text stacks (left, left-bottom, right and right-bottom) and
 * records each drawn line's bounds under its key, so insideAnnotation and getTooltip can turn a
 * point into a description.
 */
package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComponent;

public class XpSimpleAnnotation extends XpAnnotationModel
{
	/**
	 * Shared by all instances; it always prints two decimals and at least one integer digit, e.g.
	 * 40 becomes 40.00 and 0.5 becomes 0.50.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("##0.00");
	public static final int LEVEL_ALL=0;
	public static final int LEVEL_MINIMAL=1;
	/**
	 * These keys index header, rects and desc. Keys 0 to 20 follow the order in which
	 * loadDicomTags fills header, and keys 21 to 24 only name drawn lines and tooltips.
	 */
	public static final int STUDY_DATE=0;
	public static final int ACQUISITION_DATE=1;
	public static final int STUDY_TIME=2;
	public static final int ACQUISITION_TIME=3;
	public static final int MODALITY=4;
	public static final int MANUFACTURER=5;
	public static final int INSTITUTION=6;
	public static final int STATION_NAME=7;
	public static final int STUDY_DESC=8;
	public static final int MANUFACTURER_MOD=9;
	public static final int PATIENT=10;
	public static final int PATIENT_ID=11;
	public static final int BIRTH_DATE=12;
	public static final int SEX=13;
	public static final int AGE=14;
	public static final int WEIGHT=15;
	public static final int EXAM=16;
	public static final int SERIES=17;
	public static final int IMAGE=18;
	public static final int ROWS=19;
	public static final int COLUMNS=20;
	public static final int WWWL_KEY=21;
    public static final int MULTI_OP_KEY=22;
    public static final int IMAGE_DIM_KEY=23;
    public static final int SINGLE_OP_KEY=24;

	private FontRenderContext frc=null;
	
    private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    /**
     * Reused by every getDate call; set overwrites the date and time fields each time.
     */
    private Calendar calendar = new GregorianCalendar();
    /**
     * Display strings built by formatDateTime; they stay empty until loadDicomTags runs.
     */
    private String acq_date="";
	private String study_date="";
	private String acq_time="";
	private String study_time="";
	/**
	 * True shows W/L wording; loadDicomTags sets it false for modality PT, so the right-bottom
	 * line shows min and max instead.
	 */
	private boolean wwwlStyle=true;
	
	//dicom header
    private XpDicomElement[] header=null;
    /**
     * Written by SimpleAnnotationConfig from the viewing component and read only when painting.
     */
    private double currWW=0.0;
    private double currWL=0.0;
    private int imgWidth=0;
    private int imgHeight=0;
    private List currOperations=null;
    private int level=LEVEL_ALL;
    
    //rectangles boundaries where line is drawn
    private AnnotationTipItem[] tipItems=new AnnotationTipItem[25];
	/**
	 * Bounds of the last drawn text for each key; an entry stays null until that key is first
	 * drawn.
	 */
	private Rectangle2D[] rects=new Rectangle2D[25];
    
    /**
     * Static and shared by all instances; the first constructor call fills it.
     */
    private static String[] desc=null;
    
    /**
     * Delegates to the one-argument constructor, then sets level; LEVEL_MINIMAL paints only the
     * window line.
     */
    public XpSimpleAnnotation(XpDicomObject dobj, int level)
    {
    	this(dobj);
    	this.level=level;
    }
    
	public XpSimpleAnnotation(XpDicomObject dobj)
    {
        super(dobj);
        if (desc==null)
        {
        	desc=new String[25];
        	loadDescriptions();
        }
        // Installs the inner config so the annotation framework can push the current window and
        // frame values into this instance.
        setAnnotationConfig(new SimpleAnnotationConfig());
    }
	
    /**
     * Expects compact digit strings: four year digits, two month digits and two day digits, then
     * two digits each for hour, minute and second. Calendar counts months from zero, hence mo-1.
     * The time "143005" gives 14:30:05. Shorter or non-numeric input throws, which formatDateTime
     * catches.
     */
    private Date getDate(String datestr, String timestr)
    {
		int year=Integer.parseInt(datestr.substring(0,4));
		int mo=Integer.parseInt(datestr.substring(4, 6));
		int da=Integer.parseInt(datestr.substring(6,8));
		
		int hour=Integer.parseInt(timestr.substring(0,2));
		int min=Integer.parseInt(timestr.substring(2,4));
		int sec=Integer.parseInt(timestr.substring(4,6));
		calendar.set(year, mo-1, da, hour, min, sec);
		Date date=calendar.getTime();			
		return date;
    }

    /**
     * A parse failure in either pair puts all four fields back to the raw header text, so a good
     * acquisition value is also shown raw when the study value is bad. A null value concatenates
     * to the text null, which fails parsing the same way.
     */
    private void formatDateTime()
    {
		String str_acq_date=""+header[ACQUISITION_DATE].value;
		String str_acq_time=""+header[ACQUISITION_TIME].value;
		String str_study_date=""+header[STUDY_DATE].value;
		String str_study_time=""+header[STUDY_TIME].value;		
		try
		{
			//acq
			Date date_acq=getDate(str_acq_date, str_acq_time);
			acq_date=""+dateFormat.format(date_acq);
			acq_time=""+timeFormat.format(date_acq);
			
			//study
			Date date_study=getDate(str_study_date, str_study_time);
			study_date=""+dateFormat.format(date_study);			
			study_time=""+timeFormat.format(date_study);
		}
		catch(Exception ex)
		{
			acq_date=str_acq_date;
			acq_time=str_acq_time;
			study_date=str_study_date;
			study_time=str_study_time;
		}
    }
    
	/**
	 * Fills every key from 0 to 24 with its tooltip text.
	 */
	private void loadDescriptions()
	{
		desc[PATIENT]="Patient name";
		desc[XpSimpleAnnotation.SERIES]="Series";
		desc[XpSimpleAnnotation.IMAGE]="Image number";
		desc[MANUFACTURER]="Manufacturer";
		desc[INSTITUTION]="Hospital name";
		desc[MODALITY]="Modality";
		desc[PATIENT_ID]="Patient id";
		desc[BIRTH_DATE]="Patient birth date";
		desc[SEX]="Sex";
		desc[AGE]="Age";
		desc[WEIGHT]="Weight";
		desc[XpSimpleAnnotation.ROWS]="Image rows";
		desc[XpSimpleAnnotation.COLUMNS]="Image columns";
		desc[STUDY_DATE]="Study date";
		desc[ACQUISITION_DATE]="Acquisition date";
		desc[EXAM]="Exam Id";
		desc[ACQUISITION_TIME]="Acquisition time";
		desc[STUDY_TIME]="Study time";
		desc[STUDY_DESC]="Study Description";
		desc[STATION_NAME]="Station name";
		desc[MANUFACTURER_MOD] = "Manufacturer model";
        desc[WWWL_KEY] = "Window width/Window Level";
        desc[MULTI_OP_KEY] = "Multi-image operation";
        desc[IMAGE_DIM_KEY]="Image dimensions (row X col)";
        desc[SINGLE_OP_KEY]="Filters";
	}

	@Override
	public void loadDicomTags()
	{
		// Runs only once per instance; later calls keep the values already read.
		if (header==null)
		{
			// Element order must match the index constants, e.g. index 4 is the element read as
			// MODALITY below.
			header=new XpDicomElement[21];
			header[0]=new XpDicomElement(0x0008,0x0020);
			header[1]=new XpDicomElement(0x0008,0x0022);
			header[2]=new XpDicomElement(0x0008,0x0030);
			header[3]=new XpDicomElement(0x0008,0x0032);
			header[4]=new XpDicomElement(0x0008,0x0060);
			header[5]=new XpDicomElement(0x0008,0x0070);
			header[6]=new XpDicomElement(0x0008,0x0080);
			header[7]=new XpDicomElement(0x0008,0x1010);
			header[8]=new XpDicomElement(0x0008,0x1030);
			header[9]=new XpDicomElement(0x0008,0x1090);
			header[10]=new XpDicomElement(0x0010,0x0010);
			header[11]=new XpDicomElement(0x0010,0x0020);
			header[12]=new XpDicomElement(0x0010,0x0030);
			header[13]=new XpDicomElement(0x0010,0x0040);
			header[14]=new XpDicomElement(0x0010,0x1010);
			header[15]=new XpDicomElement(0x0010,0x1030);
			header[16]=new XpDicomElement(0x0020,0x0010);
			header[17]=new XpDicomElement(0x0020,0x0011);
			header[18]=new XpDicomElement(0x0020,0x0013);
			header[19]=new XpDicomElement(0x0028,0x0010);
			header[20]=new XpDicomElement(0x0028,0x0011);
						
			XpDicomObject dicomObj=getDicomObject();
			// Fills each element's value from the object; the date formatting and the modality
			// test below depend on these values.
			dicomObj.getValues(header);
			
			formatDateTime();
			
			String modality=""+header[MODALITY].value;
			if (modality.equals("PT"))
			{
				wwwlStyle=false;
			}				
		}
	}
	
	/**
	 * Draws left-aligned text at the margin and stores its bounds under key. It returns the text
	 * height, truncated to int, as the step to the next line. A null value returns 0, so the next
	 * line takes the same position.
	 */
	private int drawLine(int key, Graphics2D g2, Rectangle vp, Object  o, int y)
	{
		if (o!=null)
        {        	
    		int x=vp.x+getMargin();
        	String str=o.toString();
        	FontRenderContext frc=g2.getFontRenderContext();
        	Rectangle2D b=g2.getFont().getStringBounds(str, frc);
        	line(g2, str, x, y);
        	//calculating the frame so we can handle the tooltip later on
	    	Rectangle2D r=rects[key];
	    	if (r==null)
	    	{
	    		r=rects[key]=new Rectangle2D.Double();
	    	}
	    	double h=b.getHeight();
	    	// The box spans from y minus the text height down to y, the baseline that was passed
	    	// in.
	    	r.setRect(x, y-h, b.getWidth(),h);
        	return (int)b.getHeight();       	
        }
        
        return 0;
		
	}

	/**
	 * Works like drawLine but right-aligns the text: x is the viewport width less the text width
	 * less 2, e.g. a width of 512 and text 100 wide give x 410.
	 */
	private int drawRJLine(int key, Graphics2D g2, Rectangle vp, Object o, int y)
	{
		if (o!=null)        
        {
			double width=vp.getWidth();
			FontRenderContext frc=g2.getFontRenderContext();
			String str=o.toString();
        	Rectangle2D b=g2.getFont().getStringBounds(str, frc);
			int x=(int)(width-b.getWidth()-2);        	
			line(g2, str, x, y);
		 	//calculating the frame so we can handle the tooltip later on
	    	Rectangle2D r=rects[key];
	    	if (r==null)
	    	{
	    		r=rects[key]=new Rectangle2D.Double();
	    	}
	    	double h=b.getHeight();
	    	r.setRect(x, y-h, b.getWidth(),h);
        	return (int)b.getHeight();
        }
        return 0;		
	}

	private static int num=0;
	
	@Override
	public void drawAnnotation(Graphics g, Rectangle bounds)
    {
		// Viewports under 200 wide or 180 high, and LEVEL_MINIMAL, paint only the window line.
		boolean paintAll=true;
		int w=(int)bounds.getWidth();
		int h=(int)bounds.getHeight();
		if( (w<200) || (h<180))
		{
			paintAll=false;
		}
		else if (level==LEVEL_MINIMAL)
		{
			paintAll=false;
		}
		
		
    	Graphics2D g2=(Graphics2D)g;
        Rectangle vp=bounds;
        int height= (int)vp.getHeight();
        int width= (int)vp.getWidth();
        int bottomY=height-getMargin();
        
        // The caller's font is restored at the end, so the policy font does not leak into later
        // painting.
        Font saveFont=g.getFont();
        XpAnnotationPolicy policy=XpAnnotationModel.getAnnotationPolicy();
        if (policy!=null)
        {        	
        	Font f=policy.getAnnotationFont(w, h);
        	g.setFont(f);
        }
        
        //paint left       		       
        int y=vp.y+getMargin();
    	int dy=15;
        // Each y+=dy moves down by the height of the line just drawn, starting 15 below the top
        // margin. header is null until loadDicomTags has run, so nothing is drawn here before
        // then.
        if ((paintAll) && (header!=null))
        {        	
        	dy=drawLine(PATIENT,g2,vp,header[PATIENT].value,y+=dy);
        	dy=drawLine(XpSimpleAnnotation.EXAM,g2,vp,"Ex: "+header[XpSimpleAnnotation.EXAM].value,y+=dy);
        	dy=drawLine(XpSimpleAnnotation.SERIES,g2,vp,"Se: "+header[XpSimpleAnnotation.SERIES].value,y+=dy);
            dy=drawLine(XpSimpleAnnotation.IMAGE,g2,vp,"Im: "+getImageIdDesc(),y+=dy);
        	dy=drawLine(AGE,g2,vp,header[AGE].value,y+=dy);
        	dy=drawLine(SEX,g2,vp,header[SEX].value,y+=dy);
        	dy=drawLine(BIRTH_DATE,g2,vp,header[BIRTH_DATE].value,y+=dy);
        	dy=drawLine(WEIGHT,g2,vp,header[WEIGHT].value,y+=dy);        	
        	//paint left bottom
        	
        	dy=0;
        	// This stack grows upward: the first line sits at height minus margin, and each later
        	// line moves up by the height of the one below it.
        	dy=drawLine(ACQUISITION_TIME,g2,vp,acq_time,bottomY-=dy);
        	dy=drawLine(STUDY_TIME,g2,vp,study_time,bottomY-=dy);
        	dy=drawLine(ACQUISITION_DATE,g2,vp,acq_date,bottomY-=dy);
         	dy=drawLine(STUDY_DATE,g2,vp,study_date,bottomY-=dy);
        	dy=drawLine(INSTITUTION,g2,vp,header[INSTITUTION].value,bottomY-=dy);
        	
        	//right
        	dy=15;
            // The right column restarts at the top with the same step of 15.
            y=vp.y+getMargin();
        	dy=drawRJLine(MANUFACTURER,g2,vp,header[MANUFACTURER].value,y+=dy);
        	dy=drawRJLine(MODALITY,g2,vp,header[MODALITY].value,y+=dy);
            dy=drawRJLine(MANUFACTURER_MOD,g2,vp,header[MANUFACTURER_MOD].value,y+=dy);
        	dy=drawRJLine(STATION_NAME,g2,vp,header[STATION_NAME].value,y+=dy);
        	dy=drawRJLine(STUDY_DESC,g2,vp,header[STUDY_DESC].value,y+=dy);
        }
        
        //paint right bottom
        int lineSpacing = 0;
        
        // This stack also grows upward from height minus margin, and it starts with the window
        // line.
        y=height-getMargin();
        if (wwwlStyle)
        {
        	lineSpacing=drawRJLine(WWWL_KEY,g2,vp,"W = "+decimalFormat.format(currWW)+"  L = "+decimalFormat.format(currWL),y-=lineSpacing);
        }
        else //PET (PT) style image, min=WL-(WW*0.5), max=WL+(WW*0.5)
        {
        	// Converts the window to a range, e.g. WW 400 and WL 100 give Min = -100.00 Max =
        	// 300.00.
        	double HWW=currWW*0.5;
        	double min=currWL-HWW;
        	double max=currWL+HWW;
           	lineSpacing=drawRJLine(WWWL_KEY,g2,vp,"Min = "+decimalFormat.format(min)+" Max = "+decimalFormat.format(max),y-=lineSpacing);          	
        }
 
        if (paintAll)
        {
        	lineSpacing=drawRJLine(IMAGE_DIM_KEY,g2,vp,""+imgWidth+" x "+imgHeight,y-=lineSpacing);
        	// Operation names are joined with commas in list order, e.g. two operations named A
        	// and B give "A,B"; an empty list draws an empty string.
        	if (currOperations!=null)
        	{
        		int size=currOperations.size();String ops="";
        		boolean first=true;
        		for(int i=0;i<size;i++)
        		{
        			XpImageOp iop=(XpImageOp)currOperations.get(i);
        			if (first) ops=iop.getImageOpName();
        			else ops+=","+iop.getImageOpName();
        			first=false;
        		}
        		lineSpacing=drawRJLine(SINGLE_OP_KEY,g2,vp,ops,y-=lineSpacing);
        	}
        }
        
		g.setFont(saveFont);
    }
    
    /**
     * Reads header directly, so loadDicomTags must have run first.
     */
    public final String getImageIdDesc()
    {
    	return "" + header[XpSimpleAnnotation.IMAGE].value; 	
    }
	
	/**
	 * Scans keys in ascending order and returns the first one whose last drawn bounds contain the
	 * point, or -1 when none do.
	 */
	@Override
	public int insideAnnotation( int x, int y)
	{
		int len=25;
		for(int i=0;i<len;i++)
		{
			Rectangle2D r=rects[i];
			if (r!=null)
			{
				if (r.contains(x, y))
				{
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public String getTooltip(int key)
	{
		// Keys 0 to 24 return their description; any other key, such as -1 from insideAnnotation,
		// gets the generic label.
		if ((key>=0) && (key<25))
		{
			return desc[key];
		}
		return "Simple Annotation";
	}
	
    private static class AnnotationTipItem
    {
    	public Rectangle2D r=new Rectangle2D.Double();
    }
    
    /**
     * As an inner class it writes the enclosing annotation's window, operation and size fields.
     * The component must implement both XpImageRenderAttributesOwner and FrameOwner, or the casts
     * throw ClassCastException.
     */
    private class SimpleAnnotationConfig implements XpAnnotationConfig
    {
    	public final void configAnnotation(XpAnnotationVc avc, JComponent jc)
    	{
    		XpImageRenderAttributesOwner iraowner=(XpImageRenderAttributesOwner)jc;
    		XpImageRenderAttributes ira=iraowner.getImageRenderAttributes();
    		currWW=ira.getWindowWidth();
    		currWL=ira.getWindowLevel();
    		currOperations=ira.getImageOperations();
    		
    		FrameOwner fowner=(FrameOwner)jc;
    		XpImage img=fowner.getFrame();
    		// Without a frame or a slice, the previous image size is kept.
    		if (img!=null)
    		{
    			XpSlice slice=img.getSlice();
    			if (slice!=null)
    			{
    				imgWidth=slice.width;
    				imgHeight=slice.height;
    			}
    		}
    	}
    }
}
