package com.ge.med.cse.cvf.print;

import com.ge.med.cse.cvf.util.CvUtils;

import java.io.InputStream;
import java.util.Properties;

public class XpFilmErrorLookup
{

  private static Properties errCode ;
  
  /**
   * Loaded once, from the properties file next to this class. If loading fails the error is only
   * printed, and codes not loaded return UNKNOWN_FILM_ERROR.
   */
  static
  {
    try
    {
        errCode = new Properties();
        try (InputStream in = XpFilmErrorLookup.class.getResourceAsStream("XpFilmError.properties"))
        {
            errCode.load(in);
        }
    }catch (Exception e)
    {
        e.printStackTrace();
    }
  }

  /**
   * Looks up the localized message for a film error code.
   *
   * @param code film error code
   * @return the localized message, or "UNKNOWN_FILM_ERROR" if the code is not mapped
   */
  public static String getErrorString(int code)
  {
    // Two steps: the code maps to a resource key, and the key maps to the localized text.
    String strCode = errCode.getProperty(String.valueOf(code));
     if(strCode != null)
     {
        return CvUtils.getResourceBundle().getString(strCode);
     }else
     {
        return "UNKNOWN_FILM_ERROR";
     }
  }

  /**
   * Adds or replaces the resource key mapped to a film error code.
   *
   * @param code film error code
   * @param codeValue resource key, must not be null
   */
  public static void addOrUpdate(int code, String codeValue)
  {
    if(codeValue == null)
    {
        throw new IllegalArgumentException("Null not permitted");
    }
    // Changes are kept in memory only and are seen by all callers of this static table.
    errCode.setProperty(String.valueOf(code), codeValue);
  }
}
