package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * The Class TiltFormatter formats the Tilt angle for CT objects.
 */
public class TiltFormatter implements Formatter {

	/**
	 * This field is kept across calls and format resets it at the start of each call, so any path
	 * that assigns nothing returns null.
	 */
	private String result = null;

	/* (non-Javadoc)
	 * @see com.ge.hc.cse.commons.interfaces.Formatter#format(com.ge.med.terra.tap.dm.DMObject)
	 */
	public Object format(DMObject objToformat) {
		String mod = DicomUtils.getModality(objToformat);
		result = null;
		
		
		if (mod.equals("CT")) {
			String setype = null;
			setype = DicomUtils.getImageType(objToformat,false);
			// An unknown image type gives a null result.
			if(setype==null||setype.equalsIgnoreCase("UNKNOWN")){
				return result;
			}

			if (setype.equals("CTINT") ){
				result = " ";
			} else {

				// One fraction digit in the default locale, e.g. tilt "15" gives "15.0" and
				// "-12.34" gives "-12.3".
				NumberFormat df3 = NumberFormat.getInstance();
				df3.setMaximumFractionDigits(1);
				df3.setMinimumFractionDigits(1);
				String imgtype = (String) objToformat.getValue(0x0008, 0x0008);
				String gantilt = (String) objToformat.getValue(0x0018, 0x1120);
				
				if(imgtype!=null){
					// the fourth image type value marks a digital tilt
					StringTokenizer tok = new StringTokenizer(imgtype,"\\");
					int index = 0;
					boolean digitaltilt = false;
					while(tok.hasMoreElements()) {
						String st = (String)tok.nextElement();
						// Only the fourth backslash-separated value counts, e.g.
						// ORIGINAL\PRIMARY\AXIAL\DIGITALTILT with tilt 15 gives "15.0(D)".
						if(index==3){
							if(st.equals("DIGITALTILT")&&gantilt != null) {
								result = "" + df3.format(new Float(gantilt).floatValue())+ "(D)";
								digitaltilt = true;
								break;
							}
						}
						index++;
					}
					// A non-numeric tilt throws NumberFormatException out of format. A null image
					// type leaves result null even when a tilt is present.
					if(!digitaltilt&&gantilt != null) {
						result = "" + df3.format(new Float(gantilt).floatValue());
					}

				}
			}
		}
		return result;
	}

}
