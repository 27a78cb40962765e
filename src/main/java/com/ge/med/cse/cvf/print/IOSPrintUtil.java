package com.ge.med.cse.cvf.print;

import com.garberex.dicom.DicomObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.WrapperStream;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds DICOM streams from screen images; both builders rewrite the image's pixel bytes in place.
 */
public class IOSPrintUtil
{
	
	/**
	 * One static parser is cleared and refilled on each call, so concurrent calls would share its
	 * state.
	 */
	static dicomParser dp = new dicomParser();
	private static final Logger logger = Logger.getLogger(IOSPrintUtil.class.getName());
	
	private IOSPrintUtil()
	{
	}
	
	/**
	 * Copies patient, study and equipment tags from the DICOM file at imageName and adds the image
	 * as 8-bit RGB pixel data.
	 */
	public static InputStream getSsaveStream(String imageName,BufferedImage image)
	{
		FileInputStream fileInStream = null;
		
		try
		{
			// Clears whatever the previous call left in the shared parser.
			dp.clearFile();
			fileInStream = new FileInputStream(imageName);
			dp.setFile(fileInStream);
			
			tagValue [] tags =
			{   new tagValue(0x0002,0x0001) // File Meta Information Group Length UL
			,new tagValue(0x0002,0x0010) // Transfer Syntax UID UI
			,new tagValue(0x0002,0x0012) // Implementation Class UID UI
			,new tagValue(0x0002,0x0013) // Implementation Version Name UI
			,new tagValue(0x0002,0x0016) // Source Application Entity Title AE
			,new tagValue(0x0008,0x0005) // Support ISO_IR 192 UTF-8  Specific Character Set CS    
			,new tagValue(0x0008,0x0020) // Study Date DA       
			,new tagValue(0x0008,0x0030) // Study Time TM      
			,new tagValue(0x0008,0x0050) // Accession Number SH      
			,new tagValue(0x0008,0x0060) // Modality CS     
			,new tagValue(0x0008,0x0070) // Manufacturer LO     
			,new tagValue(0x0008,0x0080) //museum  Institution Name LO     
			,new tagValue(0x0008,0x0081) // Institution Address ST     
			,new tagValue(0x0008,0x0090) //museum  Referring Physician's Name PN 
			
			,new tagValue(0x0008,0x1010) //Station Name SH     
			,new tagValue(0x0008,0x1030) // Study Description LO   
			,new tagValue(0x0008,0x1090) // Manufacturer's Model Name LO  
			
			,new tagValue(0x0010,0x0010) // Patient's Name PN   
			,new tagValue(0x0010,0x0020) // Patient ID LO      
			,new tagValue(0x0010,0x0030) // Patient's Birth Date DA    
			,new tagValue(0x0010,0x0040) // Patient's Sex CS  
			,new tagValue(0x0010,0x1010) // Patient's Age AS    
			,new tagValue(0x0010,0x1020) // Patient's Size
			,new tagValue(0x0010,0x1030) // Patient's Weight DS   
			
			,new tagValue(0x0018,0x0010) // Contrast/Bolus Agent LO   
			,new tagValue(0x0018,0x1030) // Protocol Name LO   
			,new tagValue(0x0018,0x1040) // Contrast/Bolus Route LO   
			,new tagValue(0x0018,0x5100) // Patient Position CS 
			
			
			,new tagValue(0x0020,0x000D) // Study Instance UID  UI      
			,new tagValue(0x0020,0x0010) //MUSEM  Study ID SH       
			,new tagValue(0x0020,0x0020) // Patient's Orientation current ds CS 
			,new tagValue(0x0020,0x0060) // Laterality CS 
			
			,new tagValue(0x0028,0x1052) //Rescale Intercept DS  0,1         //NewTag       
			,new tagValue(0x0028,0x1053) //Rescale Slope DS        0,1         //NewTag       
			,new tagValue(0x0028,0x1054) //ModalityLUT Typecurrent  LO       //NewTag  
				
			};
			
			// Tags missing from the file are expected to stay null; the code below replaces most
			// of them with defaults.
			dp.fill(tags);
			
			DicomComposite obj = new DicomComposite();
			obj.setValue(0x0002, 0x0001, getValue(0x0002, 0x0001, tags)); // File Meta Information Group Length UL
			obj.setValue(0x0002, 0x0002, "1.2.840.10008.4.1.4.1.1.7"); // Media storage sop class *just for now
			obj.setValue(0x0002, 0x0003, UidGenerator.newInstanceUID());
			obj.setValue(0x0002, 0x0010, getValue(0x0002, 0x0010, tags)); // Transfer Syntax UID UI
			obj.setValue(0x0002, 0x0012, getValue(0x0002, 0x0012, tags)); // Implementation Class UID UI
			obj.setValue(0x0002, 0x0013, getValue(0x0002, 0x0013, tags)); // imple version name
			obj.setValue(0x0002, 0x0016, getValue(0x0002, 0x0016, tags)); //source application entity title
		
			// Each value read is cast to String, so a tag holding any other type throws
			// ClassCastException.
			String charSet = (String) getValue(0x008,0x0005, tags);
			if (charSet ==null)
				charSet ="ISO_IR 100";
			obj.setValue(0x008,0x0005, charSet); // Support ISO_IR 192 UTF-8  Specific Character Set CS   
			String pName = (String) getValue(0x0010,0x0010, tags);
			// Missing text tags are written as empty strings so each element is still present in
			// the output.
			if (pName ==null)
				pName ="";
			obj.setValue(0x0010,0x0010, pName); // Patient's Name PN   
			String pId= (String) getValue(0x0010,0x0020, tags);
			
			if (pId ==null)
				pId ="";
			
			obj.setValue(0x0010,0x0020, pId); // Patient ID LO     
			String pBdate = (String) getValue(0x0010,0x0030, tags);
			
			if (pBdate ==null)
				pBdate ="";
				
			obj.setValue(0x0010,0x0030, pBdate); // Patient's Birth Date DA   
			String pSex = (String) getValue(0x0010,0x0040, tags);
			
			if (pSex ==null)
				pSex ="";
				
			obj.setValue(0x0010,0x0040, pSex); // Patient's Sex CS 
			obj.setValue(0x0020,0x000D, getValue(0x0020,0x000D, tags) ); // Study Instance UID
			String exDate =  (String) getValue(0x0008,0x0020, tags); //exam date
			if (exDate ==null)
				exDate ="";
			obj.setValue(0x0008,0x0020, exDate); // Study Date DA    
			String exTime =  (String) getValue(0x0008,0x0030, tags); //exam time
			
			if (exTime ==null)
				exTime ="";
				
			obj.setValue(0x0008,0x0030, exTime); // exam Time TM    
			String refPhy =  (String) getValue(0x0008,0x0090, tags); //referring physician
			
			if (refPhy ==null)
				refPhy ="";
		
			obj.setValue(0x0008,0x0090, refPhy ); // Referring Physician PN    
			String exId =  (String) getValue(0x0020,0x0010, tags);
			
			if (exId ==null)
				exId ="";
		
			obj.setValue(0x0020,0x0010, exId ); // exam id SH
			String accessionNo = (String) getValue(0x0008,0x0050, tags); // Accession Number SH   ---->to be read from file
			
			if (accessionNo ==null)
				accessionNo ="";
			obj.setValue(0x0008,0x0050, accessionNo ); // Accession Number SH   
			String exDescpt =  (String) getValue(0x0008,0x1030, tags); //Exam description
			
			if (exDescpt ==null)
				exDescpt ="";
			
			obj.setValue(0x0008,0x1030, exDescpt); //Exam description LO
			String patAge = (String) getValue(0x0010,0x1010, tags); //patient age
			
			if (patAge ==null)
				patAge ="";
				
			obj.setValue(0x0010,0x1010, patAge); // pat age AS
			
			String pat1 =  (String) getValue(0x0010,0x1020, tags); 
			
			if (pat1 ==null)
				pat1 ="";
				
			obj.setValue(0x0010,0x1020, pat1); 
			
			String patWeight = (String) getValue(0x0010,0x1030, tags); //pat weight
			
			if (patWeight ==null)
				patWeight ="";
		
			obj.setValue(0x0010,0x1030, patWeight); // pat weight DS
			
			String modality =  (String) getValue(0x0008,0x0060, tags); // modality
			
			if (modality ==null)
				modality ="";
		
			obj.setValue(0x0008,0x0060, modality); // modality CS
			obj.setValue(0x0020,0x000e, UidGenerator.newInstanceUID()); // Series Instance UID
			obj.setValue(0x0020,0x0011, Integer.toString(99)); // Series Number IS
			String laterality =  (String) getValue(0x0020,0x0060, tags); //laterality
			
			if (laterality ==null)
				laterality ="";
			
			obj.setValue(0x0020,0x0060, laterality); //laterality CS
			obj.setValue(0x0008,0x103e, "Screen Save"); // Series Description LO  --> STATIC  //to be set as SCREEN SAVE
			String patPos =  (String) getValue(0x0018,0x5100, tags); //patient position
				
			if (patPos ==null)
				patPos ="";
				
			obj.setValue(0x0018,0x5100,patPos ); //patient position CS
			String Protocol_Name =  (String) getValue(0x0018,0x1030, tags); //Protocol Name
			
			if (Protocol_Name ==null)
				Protocol_Name ="";
			
			obj.setValue(0x0018,0x1030, Protocol_Name); //Protocol Name LO
			String Contrast_on_Screen_Save =  (String) getValue(0x0018,0x0010, tags); //Contrast on Screen Save
			if (Contrast_on_Screen_Save ==null)
				Contrast_on_Screen_Save ="";
			obj.setValue(0x0018,0x0010,  Contrast_on_Screen_Save); //Contrast on Screen Save LO
			String   unk1 =  (String) getValue(0x0018,0x1040, tags); //Contrast/Bolus Route
				
			if (unk1 ==null)
				unk1 ="";
			obj.setValue(0x0018,0x1040,unk1); //Contrast/Bolus Route LO
			String manuf =  (String) getValue(0x0008,0x0070, tags); //manufacturer
			
			if (manuf ==null)
				manuf ="";
			obj.setValue(0x0008,0x0070, manuf); //manufactured LO
			String institutionName =  (String) getValue(0x0008,0x0080, tags);
			
			if (institutionName ==null)
				institutionName ="";
			obj.setValue(0x0008,0x0080, institutionName); //istitution name 
			String unk2 =  (String) getValue(0x0008,0x0081, tags);
			
			if (unk2 ==null)
				unk2 ="";
			obj.setValue(0x0008,0x0081, unk2); 
			String stationName =  (String) getValue(0x0008,0x1010, tags);
			
			if (stationName ==null)
				stationName ="";
			obj.setValue(0x0008,0x1010,stationName); 		
			String manfmodel =  (String) getValue(0x0008,0x1090, tags);
			
			if (manfmodel ==null)
				manfmodel ="";
			obj.setValue(0x0008,0x1090,manfmodel);
			obj.setValue(0x0008,0x0064, "WSD");
			obj.setValue(0x0020,0x0013, new Integer(1));			//Instance number
			
			String unk3 =  (String) getValue(0x0020,0x0020, tags);
			
			if (unk3 ==null)
				unk3 ="";
			obj.setValue(0x0020,0x0020,unk3);
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");			//Content Date
			String date = dateFormat.format(new Date());
			SimpleDateFormat timeFormat = new SimpleDateFormat("hhmmss");
			obj.setValue(0x0008,0x0023,date); 
			obj.setValue(0x0008,0x0008, "DERIVED\\SECONDARY\\SCREEN SAVE");
			// Three 8-bit samples per pixel, so the raster must be byte-backed with three bytes
			// per pixel.
			obj.setValue(0x0028,0x0002,new Integer(3)); 	// samples per pixel
			obj.setValue(0x0028,0x0004, "RGB"); //photometric interpretation
			obj.setValue(0x0028,0x0006,new Integer(0)); //planar configuration: R, G, B of a pixel together
			obj.setValue(0x0028,0x0100,new Integer(8));		//bits allocated
			obj.setValue(0x0028,0x0101,new Integer(8));		//bits stored
			obj.setValue(0x0028,0x0102,new Integer(7)); 	//Hight Bit  US
			obj.setValue(0x0028,0x0010,new Integer(image.getHeight())); //Rows US
			obj.setValue(0x0028,0x0011,new Integer(image.getWidth())); //Columns US
			obj.setValue(0x0028,0x0103,new Integer(0)); //pixel representation   US	  //unsigned
			String  unk4=  (String) getValue(0x0028,0x1052, tags); //rescale intercept
			
			// Defaults of intercept 0 and slope 1 leave stored values unchanged: 120 * 1 + 0 =
			// 120.
			if (unk4 ==null)
				unk4 ="0";
			obj.setValue(0x0028,0x1052,unk4);
			unk4=  (String) getValue(0x0028,0x1053, tags); //rescaleslope
			
			if (unk4 ==null)
				unk4 ="1";
			obj.setValue(0x0028,0x1053,unk4);
			unk4=  (String) getValue(0x0028,0x1054, tags); //modalitylut
			
			if (unk4 ==null)
				unk4 ="je ne sais pas";
			obj.setValue(0x0028,0x1054,unk4);
			
			obj.setValue(0x0008, 0x0016,"1.2.840.10008.5.1.4.1.1.7"); // SOP class UID
			obj.setValue(0x0002,0x0002, "1.2.840.10008.5.1.4.1.1.7"); // Media storage sop class *just for now
			String sopInstanceUid = UidGenerator.newInstanceUID();
			obj.setValue(0x0008,0x0018,sopInstanceUid);    //SOP INSTANCE UID
			obj.setValue(0x0002, 0x0003, sopInstanceUid); 
			// The cast throws ClassCastException unless the raster is backed by a DataBufferByte.
			DataBufferByte dbi = (DataBufferByte) image.getRaster().getDataBuffer();
			byte[] bb = dbi.getData();
			// swap the first and third byte of each pixel
			byte t;
			// The array length must be a multiple of 3, or bb[i+2] runs past the end; the swap is
			// done on the image's own buffer, so a second call undoes it.
			for (int i=0;i<bb.length;i+=3){
					t = bb[i];
					bb[i]=bb[i+2];
					bb[i+2]=t;
			}
			obj.setValue(0x7FE0,0x0010,bb);				
			// 0x00002 equals 0x0002, so this is the transfer syntax read from the file.
			return obj.getInputStream(true, (String) getValue(0x00002, 0x00010, tags)); 
		}catch(IOException ex)
		{
			logger.log(Level.WARNING, "screen save stream failed", ex);
			// A file that can not be read or a stream that can not be written is rethrown as
			// IllegalArgumentException.
			throw new IllegalArgumentException(ex.getMessage());
		}
		finally
		{
			// The file is closed even after a successful return, which is fine because every tag
			// was read by fill() above.
			if(fileInStream != null)
			{
				try
				{
					fileInStream.close();
				}
				catch (IOException ioe)
				{
					logger.log(Level.WARNING, "Unable to close the opened file stream", ioe.getLocalizedMessage());
				}
			}
		}
	}
	
	/**
	 * Puts the image's pixels into a template DICOM object loaded from a classpath resource.
	 */
	public static InputStream getSS(BufferedImage image){
		try{
			DicomObject obj = new DicomObject();
			InputStream template = IOSPrintUtil.class.getResourceAsStream("/com/ge/med/terra/xpv/wf/print/resources/scImageFinal");
			try{
				obj.read(template);
			}finally{
				if(template != null)
					template.close();
			}
			DataBufferByte dbi = (DataBufferByte) image.getRaster().getDataBuffer();
			byte[] bb = dbi.getData();
			byte t;
			// Same in-place swap of the first and third byte of each pixel as in getSsaveStream,
			// with the same length rule.
			for (int i=0;i<bb.length;i+=3){
					t = bb[i];
					bb[i]=bb[i+2];
					bb[i+2]=t;
			}
			obj.set_ge(0x7FE0,0x0010,bb);
			return new WrapperStream(obj);
		}catch(Exception ex){
			// Any failure, including a missing template, is printed and the method returns null.
			ex.printStackTrace();		
		}
		return null;
	}

	/**
	 * Returns the value of the first tag matching group g and element e, or null when none matches
	 * or its value is unset.
	 */
	public static Object getValue ( int g, int e, tagValue [] values )
	{
		Object ret = null;
		for ( int i = 0; i < values.length; i++ ) {
			tagValue tag = values [ i ];
			if ( ( tag.group == g ) && ( tag.element == e ) ) {
				ret = tag.value;
				break;
			}
		}
		return ret;
	}
}
