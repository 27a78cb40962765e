package com.ge.med.StdAnno;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * This class is the base class for all annotation style subclasses.
 * The style of a set of annotations determines how the annotation
 * fields are placed.
 */
public abstract class ApStyle {
    
    // Language specific types to be used by subclasses
    public static final int en_US = 0;		// the default must be 0!
    public static final int es_MX = 1;
    public static final int fr = 2;
    public static final int it = 3;
    public static final int de = 4;
    public static final int pt_BR = 5;
    public static final int nb_NO = 6;
    public static final int zh = 7;
    public static final int kr = 8;
    public static final int ja = 9;
    public static final int ru_RU = 10;
    /**
     * Count of the codes above; valid codes run from 0 to NBLANGS - 1.
     */
    public static final int NBLANGS = 11;

    protected int nbGroups;
    private int currentGroup;
    /**
     * groupName and groupOn are parallel arrays indexed by group number. They stay null until
     * allocated, and the group-state methods and paintAnnotation need them.
     */
    protected String [] groupName = null;
    protected boolean [] groupOn = null;

    protected Vector groups = new Vector();
    protected Hashtable groupHash = new Hashtable();

    protected ApTextDrawer textDrawer;
    protected ApDicomAccessor valueAccessor;
    protected int priority;
    private int lang;
    protected String[] dicomElements = null;

    protected Hashtable assigners = new Hashtable();    
    
    private Date date = new Date();
    /**
     * cal, dateFormatter and df are reused by every formatting helper and keep state between
     * calls, so one style should format from one thread at a time.
     */
    private Calendar cal = Calendar.getInstance();
    private SimpleDateFormat dateFormatter = new SimpleDateFormat();
    protected DecimalFormat df = new DecimalFormat();

    public static boolean traceOn = true;    
    // Each layout has nine quadrants; each quadrant holds
    // lines of segments.
    private LineVector [] quads = new LineVector[9];

    
    /**
     * Constructs an annotation style.
     */
    public ApStyle() {
    	for (int i = 0; i < quads.length; i++)
    		quads[i] = new LineVector(); 
    	groups = new Vector(); 
        priority = 0;
        // Set directly; no "lang" runtime variable is published at construction.
        lang = en_US;
    }

    public void setCurrentPriority(int priority) {
        this.priority = priority;
    }

    public int getLang() {
        return lang;
    }

    /**
     * Sets the language and publishes its name in the "lang" runtime variable.
     */
    public void setlang(int lang) {
        // The field keeps any value, but an unrecognised code publishes "en_US". This requires a
        // StringAssigner registered under "lang", or setRTVar throws.
        this.lang = lang;
        switch (lang) {
        case en_US:
            setRTVar("lang", "en_US");
            break;
        case es_MX:
            setRTVar("lang", "es_MX");
            break;
        case fr:
            setRTVar("lang", "fr");
            break;
        case it:
            setRTVar("lang", "it");
            break;
        case de:
            setRTVar("lang", "de");
            break;
        case pt_BR:
            setRTVar("lang", "pt_BR");
            break;
        case nb_NO:
            setRTVar("lang", "nb_NO");
            break;
        case zh:
            setRTVar("lang", "zh");
            break;
        case kr:
            setRTVar("lang", "kr");
            break;
        case ja:
            setRTVar("lang", "ja");
            break;
        case ru_RU:
            setRTVar("lang", "ru_RU");
            break;
        default:
            setRTVar("lang", "en_US");
            break;
        }
    }

    public int getCurrentPriority() {
        return priority;
    }

    boolean isVisible(int quadrant, int line, int segment, int group, int segPriority) {
        if (quadrant == 4 && line == -5) {
            System.out.println("Trace this section of annotation");
        }
        // True only when segPriority strictly exceeds the current priority and the group is on.
        // The trace print above does not affect the result.
        return segPriority > priority && groupOn[group];
    }
    
    /**
     * Hook for subclasses to build their annotation; called before painting.
     * 
     * @param style  the annotation style
     */
    public void build(ApStyle style) {
    	// Subclasses override this; paintAnnotation calls it with null.
    	System.out.println("Build Not Implemented\n");
    }

    /**
     * @return number of annotation locations in style
     */
    public abstract int getNumberOfLocations();

    /**
     * @return tooltip name for the specified quadrant and line
     */
    public abstract String getTooltip(int quadrant, int line);


    
    /***********************************************************************
     * 
     *    Methods to manage groups
     * 
     ***********************************************************************/
    
    /**
     * Adds a newly created group to the group table.
     *  
     * @param g  the new group.
     */
   protected void addGroup(ApGroup g){
	String name = g.getGroupName();
	groupHash.put(name, g);
   
    }
   protected void addTopGroup(ApGroup g){
       int loc = groups.size();
	for (int i=0; i<groups.size(); i++){
	     ApGroup group = (ApGroup)groups.get(i);
	     // g goes before the first group it compares greater than or equal to. When none
	     // qualifies, loc stays at the end and g goes after all groups.
	     if (g.compareTo(group) > -1){
		loc = i;
		break;
	     }
	}
	groups.insertElementAt(g,loc);
    }
    
    /** 
     *  Methods to iterate over all groups 
     */
    public ApGroup getFirstGroup(){
	// The cursor is shared by getFirstGroup and getNextGroup, so only one pass over the groups can
	// be in progress per style.
	currentGroup = 0;
	ApGroup g;
	if (groups.size() > 0){
	    g = (ApGroup)groups.elementAt(currentGroup);
	    // currentGroup is 0 here, so the first group's current child is reset to 0.
	    g.setCurrentChild(currentGroup);
	    return g;
	} else {
	    return null;	// danger this should probably raise an exception.
	}
    }
    
    public ApGroup getNextGroup(){
	currentGroup++;
	if (groups.size() > currentGroup){
	    ApGroup g = (ApGroup)groups.elementAt(currentGroup);
	    return g;
	} else {
	    return null;	// danger this should probably raise an exception.
	}
	    
    }
    
    /**
     * Returns the corresponding ApGroup to a given group name.
     *    
     * @param groupName  the string specifying the group.
     * @return  returns the corresponding ApGroup object.
     */
    public ApGroup getGroup(String groupName)
    {
	return (ApGroup)groupHash.get(groupName);
    }
    
    /**
     * Sets all of the groups to on.
     */
    public void setAllGroupsOn()
    {
        for (int i = 0; i < groupOn.length; i++) { 
            groupOn[i] = true;
        }
    }
    
    /**
     * Set the current state of a given group. 
     * 
     * @param group  the string name of the group to be changed.
     * @param state  the new state of the group.
     */
    public void setGroupState(String group, boolean state)
    {
	// Every entry with a matching name is set; an unknown name changes nothing.
	for (int i = 0; i < groupName.length; i++) {
            if (groupName[i].equals(group)) {
                groupOn[i] = state;
            }
        }
    }
    
    /**
     * Returns the current state of the given group name.
     *
     * @param group  the string name of the group.
     * @return  the current state of the group.
     */
    public boolean getGroupState(String group)
    {
	// The first match wins; an unknown name reads as off.
	for (int i = 0; i < groupName.length; i++) {
            if (groupName[i].equals(group)) {
                return groupOn[i];
            }
        }
	return false;
    }
    
    /**
     * Sets all of the groups to off.
     */
    public void setAllGroupsOff()
    {
        for (int i = 0; i < groupOn.length; i++) {
            groupOn[i] = false;
        }
    }

    public final int getNumQuads() {
        return 9;
    }

    public final int getStartLine(int quadrant) {
        return quads[quadrant].getFirstLine();
    }

    public final int getLastLine(int quadrant) {
        return quads[quadrant].getLastLine();
    }

    public final int getNumSegments(int quadrant, int line) {
        // line must lie within getStartLine..getLastLine; elsewhere get returns null and this
        // throws.
        return quads[quadrant].get(line).size();
    }

    /**
     * Builds the annotation and draws every visible segment.
     * Lines from 0 upward are drawn first, then negative lines from -1 downward.
     */
    public void paintAnnotation() {
        textDrawer.open();
        // build(null) runs between open and close, so the segments drawn are those present after
        // the build.
        build(null);
        // Each quadrant is drawn in two passes: lines 0 upward, then lines -1 downward. For lines
        // -3..2 the order is 0, 1, 2, -1, -2, -3.
        for (int q = 0; q < 9; q++) {
            LineVector quad = quads[q];
            int start = 0;
            if (quad.getFirstLine() > start) {
                start = quad.getFirstLine();
            }
            for (int line = start; line <= quad.getLastLine(); line++) {
                Vector segs = quad.get(line);
                for (int s = 0; s < segs.size(); s++) {
                    ApSeg seg = (ApSeg) segs.get(s);
                    // A segment is drawn when its group is on and its priority is at least the
                    // current priority; equal priority counts as visible here.
                    if (groupOn[seg.groupNumber] && seg.priority >= priority) {
                        textDrawer.draw(seg.result, seg.location, seg.appearance, seg.annotationKey);
                    }
                }
            }
            int end = -1;
            if (quad.getLastLine() < end) {
                end = quad.getLastLine();
            }
            for (int line = end; line >= quad.getFirstLine(); line--) {
                Vector segs = quad.get(line);
                for (int s = 0; s < segs.size(); s++) {
                    ApSeg seg = (ApSeg) segs.get(s);
                    if (groupOn[seg.groupNumber] && seg.priority >= priority) {
                        textDrawer.draw(seg.result, seg.location, seg.appearance, seg.annotationKey);
                    }
                }
            }
        }
        textDrawer.close();
    }

    public ApSeg getSegAt(int quadrant, int line, int segment) {
        Vector segs = quads[quadrant].get(line);
        if (segs != null) {
            // Null when the line or the segment does not exist.
            if (segs.size() < segment + 1) {
                return null;
            }
            return (ApSeg) segs.get(segment);
        }
        return null;
    }

    public void setSegStringAt(int quadrant, int line, int segment, String s) {
        ApSeg seg = getSegAt(quadrant, line, segment);
        if (seg != null) {
            // The result buffer is refilled in place rather than replaced.
            seg.result.setLength(0);
            seg.result.append(s);
        } else {
            System.out.println("Internal Error, Improper layout initialization.");
        }
    }

    /**
     * Places a segment at its location, padding the line with empty segments as needed.
     */
    public void setSeg(ApSeg seg) {
        int quadrant = seg.location.quadrant;
        int line = seg.location.line;
        int segment = seg.location.segment;
        LineVector quad = quads[quadrant];
        Vector segs = quad.get(line);
        if (segs == null) {
            segs = new Vector();
            quad.put(line, segs);
        }
        // Missing earlier positions on the line are filled with blank ApSeg objects, and seg is
        // then placed at its index, replacing any segment already there. Segment 3 on a new line
        // gives blanks at 0..2 and seg at 3.
        for (int i = segs.size(); i < segment; i++) {
            segs.add(new ApSeg());
        }
        if (segment < segs.size()) {
            segs.set(segment, seg);
        } else {
            segs.add(segment, seg);
        }
    }

    public void reset() {}

    public void annotate() {}
    
    /**
     * Return number of annotation groups.
     *
     * @return number of annotation groups
     */
    public int getNumberOfGroups() {
        return nbGroups;
    }

    /**
     * Sets an integer variable.
     */
    protected class intAssigner
    {
	/**
	 * Does nothing; setting a variable has effect only through overriding instances stored in
	 * assigners.
	 */
	public void setValue(int i) {}
	public int getIntValue() {return 0;}

    }
    /**
     * Sets a double variable.
     */
    protected class doubleAssigner
    {
	public void setValue(double i) {}
	public double getDoubleValue() {return 0.0;}
    }
    /**
     * Sets a boolean variable.
     */
    public class booleanAssigner
    {
	public void setValue(boolean i) {}
	public boolean getBooleanvalue() {return false;}

    }
    /**
     * Sets a string variable.
     */
    protected class StringAssigner
    {
	public void setValue(String i) {}
	public String getStringValue() {return "";}
    }

    public void setRTVar(String name, int value) {
        // Any exception becomes a RuntimeException, so a name with no assigner and an assigner of
        // another type both end up here.
        try {
            ((intAssigner) assigners.get(name)).setValue(value);
        } catch (Exception e) {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of int");
        }
    }

    public int getIntRTVar(String name) {
        // Not wrapped: an unknown name or a non-int assigner throws NullPointerException or
        // ClassCastException directly.
        return ((intAssigner) assigners.get(name)).getIntValue();
    }

    public void setRTVar(String name, String value) {
        try {
            ((StringAssigner) assigners.get(name)).setValue(value);
        } catch (Exception e) {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of String");
        }
    }

    public void setRTVar(String name, boolean value) {
        try {
            ((booleanAssigner) assigners.get(name)).setValue(value);
        } catch (Exception e) {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of String");
        }
    }

    public void setRTVar(String name, double value) {
        try {
            ((doubleAssigner) assigners.get(name)).setValue(value);
        } catch (Exception e) {
            throw new RuntimeException("attempt to set: " + name + " to the wrong type of String");
        }
    }
    
     // split a string based on a separator
    protected String [] splitString(String astring, String sep){
	String [] v; 
	String  temp;
	List     apylist;
	int sepLength, index, oldIndex;
	Object  []z;

	sepLength = sep.length();
	oldIndex = 0;
	
	apylist = new ArrayList();

	do {
            // Empty pieces are dropped, so "a//b/" split on "/" gives {"a", "b"}. sep must be
            // non-empty, since with length 0 oldIndex never advances.
            index = astring.indexOf(sep,oldIndex);
            temp = null;
            if (index != -1){
		temp = astring.substring(oldIndex, index);
		oldIndex = index + sepLength;
            } else { 
		temp = astring.substring(oldIndex);
            }
	    
            if (temp != null && temp.equals("") == false)
		apylist.add(temp);
	    
	} while (index != -1);
	
	z = apylist.toArray();
        v = new String[z.length];

	for (int i=0; i<z.length; i++){
	    v[i]=(String)z[i];
	}

	return v;

    }
    // return the dicom tags
    public String[] getDicomTags(){
        // Returns the array itself, which is null until assigned.
        return dicomElements;
    }

    protected String getenv(String s) {
	String ret;
	try {
	   // Reads a Java system property, not the process environment. An absent property gives "",
	   // and an exception gives null.
	   ret = System.getProperty(s,"");
	} catch (Exception e) {
	    ret = null;
	}
        return ret;
    }
    protected boolean gt(String x, String y){
        // True only when x sorts strictly after y.
        return (y.compareTo(x) < 0);
    }
    public boolean le(String x, String y){
        // True when x sorts at or before y, equal strings included.
        return (x.compareTo(y) <= 0);
    }

    protected String format(String f, long l){ 
	    boolean found = false;
	    String result = "";	    
	    // Only "%h %d %Y", "%Y %m %d" and "%r" are recognised; l is read as yyyymmdd, and as
	    // hhmmss for "%r".
	    if (f.equals("%h %d %Y") == true) { 
	        cal.set(Calendar.YEAR, year(l));
		cal.set(Calendar.MONTH, month(l) - 1);
		cal.set(Calendar.DATE, day(l));
		date = cal.getTime();
		dateFormatter.applyPattern("MMM dd yyyy");
		result = dateFormatter.format(date);
		if (traceOn)
		    System.out.println("Date int:"+l+":"+result);
		found = true;
	    } 
	    if (f.equals("%Y %m %d") == true) { 
	        cal.set(Calendar.YEAR, year(l));
		cal.set(Calendar.MONTH, month(l) - 1);
		cal.set(Calendar.DATE, day(l));
		date = cal.getTime();
		dateFormatter.applyPattern("yyyy MM dd");
		result = dateFormatter.format(date);
		if (traceOn)
		    System.out.println("Date int:"+l+":"+result);
		found = true;
	    } 
	    if (f.equals("%r") == true) { 
	        cal.set(Calendar.HOUR_OF_DAY, year(l));
		cal.set(Calendar.MINUTE, month(l));
		cal.set(Calendar.SECOND, day(l));
		date = cal.getTime();
		dateFormatter.applyPattern("hh:mm:ss aa");
		result = dateFormatter.format(date);
		if (traceOn)
		    System.out.println("Date int:"+l+":"+result);
		found = true;
	    } 

	    // Any other format string yields "???????".
	    if (found == false)
		return("???????");
	    else	
		return(result);

	}
	protected String decimalFormat(String frmt, double f){
	    df.applyPattern(frmt);
	    return df.format(f);
    	}
	protected String decimalFormat(String frmt, long l){
	    df.applyPattern(frmt);
	    return df.format(l);
    	}
	protected String decimalFormat(String frmt, int digits, double f){
	    df.applyPattern(frmt);
	    String formatedDouble = df.format(f);
	    StringBuffer chars = new StringBuffer(formatedDouble);
	    int sLen = chars.length();
	    // Left-pads with spaces to at least digits characters; longer output is left as is.
	    // Pattern "0.0" with digits 6 and value 3.14 gives "   3.1".
	    if (chars.length() < digits ){
		for (int i=0; i< digits-sLen; i++ )
		     chars.insert(0,' ');
	    }
	    formatedDouble = chars.toString();
	    return formatedDouble;
    	}
	protected String decimalFormat(String frmt, int digits, long l){
	    df.applyPattern(frmt);
	    String formatedDouble = df.format(l);
	    StringBuffer chars = new StringBuffer(formatedDouble);
	    int sLen = chars.length();
	    if (chars.length() < digits ){
		for (int i=0; i< digits-sLen; i++ )
		     chars.insert(0,' ');
	    }
	    formatedDouble = chars.toString();
	    return formatedDouble;
    	}
	protected String format(String form, String arg) {
	    int i;
	    
	    for (i = 0; i < form.length(); ++i) {
		switch (form.charAt(i)) {
		default:
		    continue;
		}
	    }
		    
	    return("NIYFormatS");
	}

	/**
	 * Returns the formatted string.
	 *
	 * @param form the format of the string
	 * @param date the date
	 * @return the formatted string
	 */
	protected String dateFormat(String form, String date) {
	    // date must start with 14 digits in the order yyyyMMddHHmmss; shorter text throws
	    // StringIndexOutOfBoundsException.
	    int year = Integer.parseInt(date.substring(0,4));
	    int month = Integer.parseInt(date.substring(4,6)) - 1;
	    int day = Integer.parseInt(date.substring(6,8));
	    int hour = Integer.parseInt(date.substring(8,10));
	    int minute = Integer.parseInt(date.substring(10,12));
	    int second = Integer.parseInt(date.substring(12,14));
	    cal.set(year,month,day,hour,minute,second);
    	    this.date= cal.getTime();
    	    dateFormatter.applyPattern(form);
    	    dateFormatter.setCalendar(cal);
    	    this.date= cal.getTime();
    	    return (dateFormatter.format(this.date));
    	}
    	/**
    	 * Returns the time as a formatted string.
    	 *
    	 * @param form the format of the string
    	 * @param time the time of the day
    	 * @return the string
    	 */
    	protected String timeFormat(String form, long time) {
    	    // time is HHMMSS: 134502 gives hour 13, minute 45, second 2. cal keeps its date fields
    	    // from earlier calls.
    	    int sec = (int)time % 100;
    	    time  = time / 100;
    	    int min = (int)time % 100;
    	    int hour = (int)(time / 100);
    	    cal.set(Calendar.HOUR_OF_DAY,hour);
    	    cal.set(Calendar.MINUTE,min);
    	    cal.set(Calendar.SECOND,sec);
    	    date= cal.getTime();
    	    dateFormatter.applyPattern(form);
    	    return(dateFormatter.format(date));
    	}
	protected String timeFormat(String form, double d) {
	    double temp;
	    // Same HHMMSS split as the long version; any fraction of d is dropped.
	    int sec = (int)d % 100;
	    temp = d / 100.0;
	    int min = (int)temp % 100;
	    temp = temp / 100.0;
	    cal.set(Calendar.HOUR_OF_DAY,(int)temp);
	    cal.set(Calendar.MINUTE,min);
	    cal.set(Calendar.SECOND,sec);
	    date= cal.getTime();
 	    dateFormatter.applyPattern(form);
	    return(dateFormatter.format(date));
    	}
	protected String timeFormat(String form, String arg) {
	    return("Not To Be Used");
    	}
    	/**
    	 * Returns the date as a formatted string.
    	 *
    	 * @param form the format of the string
    	 * @param date the date
    	 * @return the string
    	 */
    	protected String dateFormat(String form, long date) {
    	    // parse the integer date into integer year, month, day
    	    int day = (int)date % 100;
    	    date = date / 100;
    	    int month = (int)date % 100;
    	    // Calendar months count from 0.
    	    month--;
    	    int year = (int)(date / 100);
    	    
    	    cal.set(year,month,day);
    	    this.date= cal.getTime();
    	    dateFormatter.applyPattern(form);
    	    return(dateFormatter.format(this.date));
    	}

    protected String split(String s, String split, int v){
        String result = "";
        String [] z;
        z  = splitString(s,split);
	// v must be non-negative; an index past the last non-empty piece gives "".
	if ( z != null && z.length > v) {
            result = z[v];
        }
        return result;
    }
    protected String split(String s, int v){
        String [] z;
        z  = splitString(s,"\\");
        if (v < z.length && v >= 0){
            return z[v];
        } else {
	    return "";
        }
    }
    
      // performs a split on the given separator
    protected int splitCount(String s, String spl){
        String [] z;
        z  = splitString(s,spl);
        return z.length;
    }

    protected String clean(String s){
        return  s.trim();
    }

    protected boolean isBlank(String str){
        return (str.trim()).length() == 0;
    }

    protected int strlen(String str){
        return str.length();
    }


    protected String replace(String s, String oldString, 
                                       String newStr) {
      
        StringBuffer b = new StringBuffer(s);
        // Find the first occurrence of the string
        int i = s.indexOf(oldString);
        
        // Proceed if the string was found at all
        while (i != -1) {
            
            // The search resumes after each inserted replacement, so replaced text is not
            // replaced again: replace("aaa", "aa", "a") gives "aa". oldString must not be
            // empty, or the loop does not end.
            b.replace(i, i + oldString.length(), newStr);
            s = b.toString(); 
            // Search for more instances of the string
            i = s.indexOf(oldString, i + newStr.length());
        }
        
        return b.toString();
    }

    protected int not(int n) {
        // Any non-zero value gives 0.
        if (n == 0){
            return  1;
        } else {
            return  0;
        }
        
    }

    protected String str(int n) {
        return String.valueOf(n);
    }

    protected String str(float f) {
        return String.valueOf(f);
    }

    protected String str(double d) {
        return String.valueOf(d);
    }

    protected String midstr(String s, int start, int len) {
        // Clamps to the end of s: midstr("abcdef", 4, 5) gives "ef", and a start at or past the
        // end gives "".
        if (s.length() < start + len) {
            if (s.length() - 1 < start) {
                return "";
            }
            return s.substring(start);
        }
        String result = s.substring(start, start + len);
        if (result == null) {
            return "";
        }
        return result;
    }

    protected int toInt(String s) {
        if (s == null) {
            return 0;
        }
        if (s.compareTo("") == 0) {
            return 0;
        }
        double d;
        try {
            // Parsed as double and then truncated toward zero: "3.9" gives 3 and "-2.5" gives -2.
            // Null, empty and unparseable text give 0.
            d = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            if (traceOn)
                System.out.println(" bad format from ApStyle::toInt number='" + s + "'");
            return 0;
        }
        return (int) d;
    }

    protected double toFloat(String s) {
        if (s == null) {
            return 0.0;
        }
        if (s.compareTo("") == 0) {
            return 0.0;
        }
        try {
            // Parsed at float precision, so "0.1" returns 0.10000000149011612.
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            if (traceOn)
                System.out.println(" bad format from ApStyle::tofloat number='" + s + "'");
            return 0.0;
        }
    }

    protected double floor(double d) {
        // The result is rounded to float precision.
        return (float) Math.floor(d);
    }

    // dates are encoded as yyyymmdd
    protected int year(long l) {
        // The cast applies to l before the division, so l must fit in an int.
        return (int) l / 10000;
    }

    protected int month(long l) {
        return (int) l / 100 % 100;
    }

    protected int day(long l) {
        return (int) l % 100;
    }

    protected int strindex(String s, String sub) {
        return s.indexOf(sub);
    }

    protected boolean notZero(long l) {
        return l != 0L;
    }

    protected int abs(int n) {
        if (n < 0){
            // Integer.MIN_VALUE has no positive counterpart and is returned unchanged.
            return  -n;
        } else {
            return  n;
        }
    }

    protected int toInt(boolean b) {
        if (b) {
            return 1;
        } else {
            return 0;
        }
    }

    protected double fabs(double d) {
        return Math.abs(d);
    }

    public ApDicomAccessor getValueAccessor() {
        return valueAccessor;
    }

    public void setValueAccessor(ApDicomAccessor valueAccessor) {
        this.valueAccessor = valueAccessor;
    }

    public ApTextDrawer getTextDrawer() {
        return textDrawer;
    }

    public void setTextDrawer(ApTextDrawer textDrawer) {
        this.textDrawer = textDrawer;
    }

    /**
     * A vector of lines that can also be indexed by negative line numbers.
     */
    class LineVector {
        /**
         * Line p is stored at index p + lineNumberOffset, so the offset always equals minus the
         * lowest line. After put(-2, v) on an empty vector the offset is 2, lines holds {v,
         * empty}, the first line is -2 and the last is -1.
         */
        private int lineNumberOffset = 0;
        private Vector lines = new Vector();

        /**
         * Returns null for a line outside first..last, since Vector.get throws
         * ArrayIndexOutOfBoundsException there. Padded lines in between are empty vectors, not
         * null.
         */
        Vector get(int p) {
            try {
                return (Vector) lines.get(p + lineNumberOffset);
            } catch (ArrayIndexOutOfBoundsException e) {
                return null;
            }
        }

        public int getFirstLine() {
            return -lineNumberOffset;
        }

        public int getLastLine() {
            return lines.size() - lineNumberOffset - 1;
        }

        /**
         * This inserts rather than overwrites. Putting a line that already exists shifts it and
         * every later line down by one. Gaps up to p are filled with empty vectors first.
         */
        void put(int p, Vector v) {
            if (p < 0) {
                if (-p > lineNumberOffset) {
                    for (int i = p + lineNumberOffset + 1; i < 0; i++) {
                        lines.add(0, new Vector());
                    }
                    // When growing upward, the loop above adds -p - offset - 1 blank lines, then v
                    // becomes index 0 and the offset becomes -p.
                    lineNumberOffset = -p;
                    lines.add(0,v);
                } else {
                    lines.add(p+lineNumberOffset,v);
                }
            } else {
      	    
      	    for (int i=lines.size(); i<p+lineNumberOffset; i++ ){
      		lines.add(i, new Vector());
            }
            lines.add(p+lineNumberOffset,v);
            }
        }
    }
    
}
