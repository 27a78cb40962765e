/*
 * Offers the film printer named by the FILMER_NAME system property as a javax.print service.
 * Loading the class registers a lookup with PrintServiceLookup, so the print API's flavor queries
 * can reach it. Outside Windows, the lookup builds one shared instance on the first query with a
 * supported flavor and hands that instance back afterwards. Liveness, cancelling and row/column
 * information all go through the UMAIService found by the printer name, and the printer name
 * attribute is built once and cached.
 */
package com.ge.med.cse.cvf.print;

import com.ge.med.terra.jfk.UMAIService;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintServiceAttributeListener;

public class IOSPrintService implements javax.print.PrintService {

    /**
     * Both IOS flavors are matched by MIME type alone, here and in the lookup, so their
     * representation class is never compared.
     */
    public static DocFlavor IOS_PRINTABLE = new DocFlavor("application/x-java-IOS-printable-print-service", "java.awt.print.Printable");

    public static DocFlavor IOS_PAGEABLE = new DocFlavor("application/x-java-IOS-pageable-print-service", "java.awt.print.Pageable");

    public static String SERVICE_NAME = "IOSPrintservice";
	/**
	 * Read when each instance is built; null when the property is unset, and then getAttribute
	 * gives no printer name.
	 */
	private String PRINTER_NAME = System.getProperty("FILMER_NAME");
	
    /**
     * Shared instance, null until a flavor query on the lookup creates it; the lookups without a
     * flavor return it as it stands.
     */
    static IOSPrintService me = null;
    static IOSPrintServiceLookup mepsl = new IOSPrintServiceLookup();

    Logger logger = Logger.getLogger(getClass().getName());

    static {
        // register the IOS print service lookup
        boolean ret = PrintServiceLookup.registerServiceProvider(mepsl);
        System.out.println("registration is="+ret);
    }

    HashPrintServiceAttributeSet attrset = new HashPrintServiceAttributeSet();

    public IOSPrintService() {
        System.out.println("Printer Name="+PRINTER_NAME);
        // A failure to load the filmer class or to find its service is only printed, so
        // construction still succeeds.
        try {
            // load the filmer class and look up the printer's service
        	Class caa = null;
			caa = Class.forName("com.ge.med.terra.jfk.JFilmer");
				UMAIService umais = UMAIService.getService(PRINTER_NAME);

        } catch(Exception ex) {
        	ex.printStackTrace();
        }
        
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    /**
     * Each call makes a new job bound to this service.
     */
    public DocPrintJob createPrintJob() {
        logger.log(Level.INFO, "create printjob");
        return new IOSPrinterJob(this);
    }

    /**
     * Returns OK after a successful cancel, the exception's localized message when cancelling
     * throws, or ERROR when no service exists for the printer name.
     */
    public String cancel() {
    	String ret = "";
    	
    	UMAIService umais = UMAIService.getService(PRINTER_NAME);
    	 if (umais != null) {
			try{
				umais.cancelPrint();
				ret = "OK";
			}catch (Exception e){
				ret = e.getLocalizedMessage();
			}
    	 }
    	else
    		ret = "ERROR";
    	
    	return ret;
    }
    

    public PrintServiceAttribute getAttribute(Class category) {
        // The name attribute is built once with the US locale and kept in attrset, so later calls
        // return the same object.
        if (category.equals(PrinterName.class)) {
            if (attrset.containsKey(PrinterName.class)) {
                return (PrintServiceAttribute)(attrset.get(PrinterName.class));
            }
            if (PRINTER_NAME == null)
                return null;
            PrinterName pn = new PrinterName(PRINTER_NAME, Locale.US);
            attrset.add(pn);
            return pn;
        }
        else if (category.equals(PrinterStatus.class)) {
        	try{
        		boolean isalive = false;
        		// A status is only created for a live printer; a dead printer or an interrupted
        		// check yields null, which getAttributes treats as absent.
        		if (!(isalive = UMAIService.getService().isAlive(PRINTER_NAME)))
        			return null;
        		return new PrinterStatus(isalive);
        	}catch(InterruptedException e){
        		e.printStackTrace();
        		return null;
        	}
        }
        else {
            return null;
        }
    }

    public PrintServiceAttributeSet getAttributes() {
        HashPrintServiceAttributeSet hattrset = new HashPrintServiceAttributeSet();
        // the status is absent when the printer is not alive
        PrintServiceAttribute status = getAttribute(PrinterStatus.class);
        // The status and the printer name are each skipped when null.
        if (status != null)
            hattrset.add(status);
        PrintServiceAttribute name = getAttribute(PrinterName.class);
        if (name != null)
            hattrset.add(name);
        return hattrset;
    }

    public Object getDefaultAttributeValue(Class category) {
        // Row and column format defaults to zero by zero; the printer name default is the raw
        // property string, not a PrinterName attribute.
        if (category.equals(PrintRowColFormat.class)) {
            return new Integer[]{0, 0};
        } else if (category.equals(PrinterName.class)) {
            return PRINTER_NAME;
        }
        return null;
    }

    public String getName() {
        return SERVICE_NAME;
    }

    public ServiceUIFactory getServiceUIFactory() {

        return null;

    }

    public Class[] getSupportedAttributeCategories() {
        return new Class[]{PrintRowColFormat.class, ForcePrint.class, DndPrint.class, PrinterName.class, PrinterStatus.class};
    }

    public String getSupportedAttributeValues(Class category, DocFlavor flavor, AttributeSet attributes) {
        // Only the row and column format has values: the service's printer info string, or null
        // when the service is missing or the query throws.
        if (PrintRowColFormat.class.equals(category)) {
            UMAIService umais = UMAIService.getService(PRINTER_NAME);
            String result = null;
            if (umais != null) {
                try {
                    result = umais.getPrinterInfo(PRINTER_NAME);
                } catch(Exception e) {}
            }
            return result;
        }
        return null;
    }

    public DocFlavor[] getSupportedDocFlavors() {
        return new DocFlavor[] {
			       DocFlavor.SERVICE_FORMATTED.PRINTABLE,
			       DocFlavor.SERVICE_FORMATTED.PAGEABLE,
				   IOS_PRINTABLE, IOS_PAGEABLE};
    }

    public javax.print.attribute.AttributeSet getUnsupportedAttributes(DocFlavor flavor, javax.print.attribute.AttributeSet attributes) {
        return null;
    }

    public boolean isAttributeCategorySupported(Class category) {
        return false;
    }

    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
          return false;
    }

    /**
     * The two service-formatted flavors must be those exact constants, while an IOS flavor matches
     * any flavor with an equal MIME type.
     */
    public boolean isDocFlavorSupported(DocFlavor flavor) {
       if ( flavor == DocFlavor.SERVICE_FORMATTED.PRINTABLE) return true;
       if ( flavor == DocFlavor.SERVICE_FORMATTED.PAGEABLE) return true;
       if ( flavor.getMimeType().equals(IOS_PRINTABLE.getMimeType())) return true;
       if ( flavor.getMimeType().equals(IOS_PAGEABLE.getMimeType())) return true;
       return false;
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    static class IOSPrintServiceLookup extends PrintServiceLookup {

        public PrintService getDefaultPrintService() {
            return me;
        }

        public PrintService[] getPrintServices() {
             return new PrintService[]{me};
        }

        public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
            return null;
        }

        public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
            
        	// On Windows no service is offered, whatever the flavor.
        	if(System.getProperty("os.name").startsWith("Windows")){
				return null;
			}
			 // The empty branches accept the four supported flavors; any other flavor gets null
			 // and creates no instance.
			 if ( flavor == DocFlavor.SERVICE_FORMATTED.PRINTABLE) {
			 }
			 else if ( flavor == DocFlavor.SERVICE_FORMATTED.PAGEABLE) {
			 }
			 else if ( flavor.getMimeType().equals(IOS_PRINTABLE.getMimeType())) {
			 }
			 else if ( flavor.getMimeType().equals(IOS_PAGEABLE.getMimeType())) {
			 }
			 else {
			     return null;
			 }
	         // The first accepted query builds the shared instance, and the attributes argument is
	         // never examined.
	         if (me == null)
				me = new IOSPrintService();
			 return new PrintService[]{me};
            
        }
    }
}
