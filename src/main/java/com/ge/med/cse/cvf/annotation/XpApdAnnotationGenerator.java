/*
 * Builds and caches annotation models for DICOM objects, choosing either a style-driven
 * XpApdAnnotation or a plain XpSimpleAnnotation. Both getAnnotation overloads call get. On a cache
 * miss, get reads the modality, image type, burned-in annotation and SOP class from the object and
 * reduces them to a type key. It then looks the key up in props to find a style class name. New
 * models are stored in map with a last-use time, so the oldest can be dropped once the cache
 * passes its limit. setLanguage pushes a language change into every cached style-driven model, and
 * reset disposes all of them.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.jami.annotation.XpSimpleAnnotation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class XpApdAnnotationGenerator
  implements XpAnnotationGenerator{
  /**
   * Upper bound on cached models, read once at class load from the jami.apd.maxannotation property
   * with 150 as the fallback; a non-numeric value makes Integer.parseInt throw during class
   * initialization.
   */
  private static final int MAX_ANNOTATION = Integer.parseInt(XpPropertiesManager.getProperty("jami.apd.maxannotation", "150"));

  private int language = ApStyle.en_US;
  /**
   * Maps the key passed to get (a DICOM object or an image) to a TimeStampValue wrapping its
   * model.
   */
  private Map map = new HashMap(200);
  /**
   * Maps a type key from getImageTypeKey to the class name handed to
   * XpApdAnnotation.createApStyle.
   */
  private Properties props = new Properties();

  // Reused elements: modality, image type, burned-in annotation, SOP class UID
  private XpDicomElement modElement = new XpDicomElement(0x0008, 0x0060);
     /**
      * getValue fills these in place on every call, so they hold the values of the most recently
      * read object.
      */
     private XpDicomElement imgType = new XpDicomElement(0x0008, 0x0008);
     private XpDicomElement burntInAnnot = new XpDicomElement(0x0028, 0x0301);
  private XpDicomElement sopClassUID = new XpDicomElement(0x0008, 0x0016);

  private Map tagMap = new HashMap();

  public XpApdAnnotationGenerator() {
    // Default style classes per type key; setProperties can replace or add entries, and a key with
    // no entry, such as XA, falls back to a simple annotation.
    props.setProperty("MR", "com.ge.med.StdAnno.MRApStyle");
    props.setProperty("CT_REGULAR", "com.ge.med.StdAnno.CTApStyle");
    props.setProperty("CT_SCOUT", "com.ge.med.StdAnno.SCApStyle");
    props.setProperty("PT", "com.ge.med.StdAnno.PETApStyle");
  }

  public void setProperties(Properties p) {
    if ( p != null) {
      props.putAll(p);
    }
  }

  public String getProperty(String key) {
    return props.getProperty(key);
  }

  public final void setLanguage(String lang) {
        // Only the prefix is tested, so "fr" and "fr_CA" both select ApStyle.fr; an unlisted
        // prefix leaves the language unchanged, and null throws NullPointerException.
        if ( lang.startsWith("en")) {
      setLanguage(ApStyle.en_US);
        }
        else if ( lang.startsWith("es")) {
            setLanguage(ApStyle.es_MX);
        }
    else if ( lang.startsWith("fr")) {
      setLanguage(ApStyle.fr);
    }
    else if (lang.startsWith("de")) {
      setLanguage(ApStyle.de);
    }
      else if (lang.startsWith("it")) {
      setLanguage(ApStyle.it);
      }
      else if (lang.startsWith("pt")) {
      setLanguage(ApStyle.pt_BR);
      }
      else if (lang.startsWith("ja")) {
        setLanguage(ApStyle.ja);
      }
      else if (lang.startsWith("kr")) {
        setLanguage(ApStyle.kr);
      }
    else if (lang.startsWith("ru")) {
      setLanguage(ApStyle.ru_RU);
    }
    else if (lang.startsWith("zh")) {
      setLanguage(ApStyle.zh);
    }
    else if (lang.startsWith("nb")) {
        setLanguage(ApStyle.nb_NO);
    }
  }

  public void setLanguage(int language){
    if ( language == this.language) {
      return;
    }

    this.language = language;
    Collection c = map.entrySet();
    for(Iterator i = c.iterator(); i.hasNext();) {
      Map.Entry me = (Map.Entry)i.next();
      Object o = me.getValue();
      // Cache values are TimeStampValue wrappers, so the model is unwrapped first; simple
      // annotations are left untouched.
      if ( o instanceof TimeStampValue) {
        TimeStampValue tsv = (TimeStampValue)o;
        o = tsv.getAnnotationModel();
      }
      if ( o instanceof XpApdAnnotation) {
        XpApdAnnotation aa = (XpApdAnnotation)o;
        aa.setLanguage(language);

          // Each style-driven model also gets a "lang" property naming the locale; codes not in
          // the switch keep en_US.
          String lang = "en_US";
          switch (language) {
              case ApStyle.en_US:
                  lang = "en_US";
                  break;
              case ApStyle.es_MX:
                  lang = "es_MX";
                  break;
              case ApStyle.fr:
                  lang = "fr_FR";
                  break;
              case ApStyle.it:
                  lang = "it_IT";
                  break;
              case ApStyle.de:
                  lang = "de_DE";
                  break;
              case ApStyle.pt_BR:
                  lang = "pt_BR";
                  break;
              case ApStyle.nb_NO:
                  lang = "nb_NO";
                  break;
              case ApStyle.zh:
                  lang = "zh";
                  break;
              case ApStyle.kr:
                  lang = "kr";
                  break;
              case ApStyle.ja:
                  lang = "ja";
                  break;
              case ApStyle.ru_RU:
                  lang = "ru_RU";
                  break;
              default:
                  break;
          }
          aa.setProperty("lang", lang);
      }
    }
  }

  public int getLanguage() {
    return language;
  }

  protected XpAnnotationModel get(Object key, XpDicomObject dobj) {
    // A hit refreshes the entry's time, making it the last candidate for eviction, and is returned
    // even when dobj is null.
    TimeStampValue tsv = (TimeStampValue)map.get( key);

    if ( tsv != null) {
      tsv.updateTimeStamp();
      return tsv.getAnnotationModel();
    }

    // On a miss with no DICOM object there is nothing to build, so null is returned and nothing is
    // cached.
    if ( dobj == null) {
      return null;
    }

    ApStyle aps = null;
    String typeKey = getImageTypeKey( dobj);

    if (typeKey != null) {
            // SSAVE objects get a minimal simple annotation that is returned without being stored,
            // so it is rebuilt on every call.
            if (typeKey.equals( "SSAVE")) {
                return new XpSimpleAnnotation( dobj, XpSimpleAnnotation.LEVEL_MINIMAL);
            }
            String annotClass = props.getProperty(typeKey);
            if (annotClass != null) {
        aps = XpApdAnnotation.createApStyle(annotClass);
            }
    }

    XpAnnotationModel newAnnotationModel = null;
    if ( aps != null) {
      aps.reset();
      XpApdAnnotation apdAnnot = createApdAnnotation(dobj, aps);
      apdAnnot.setLanguage( language);

      newAnnotationModel = apdAnnot;
    }
    else {
      // A missing modality, or a type key with no style class, yields a default simple annotation.
      newAnnotationModel = new XpSimpleAnnotation( dobj);
    }

    TimeStampValue new_tsv = new TimeStampValue(newAnnotationModel);
    map.put(key, new_tsv);

    // Remove older annotation
    int len = map.size();
    // At most one entry is removed per insertion: the one whose time is oldest and earlier than
    // the new entry's. With the limit at 150, the 151st distinct key drops the least recently used
    // entry, bringing the size back to 150.
    if ( len > MAX_ANNOTATION) {
      Object todelete = null;
      long min_time = new_tsv.getTimeStamp();
      for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
        Map.Entry me = (Map.Entry)i.next();
        TimeStampValue tv = (TimeStampValue)me.getValue();
        if ( tv.getTimeStamp() < min_time) {
          min_time =  tv.getTimeStamp();
          todelete = me.getKey();
        }
      }
      if (todelete != null) {
        map.remove( todelete);
      }
    }

    return newAnnotationModel;
  }

  public XpAnnotationModel getAnnotation(XpDicomObject dobj ) {
    return get( dobj, dobj);
  }

  public XpAnnotationModel getAnnotation(XpImage mi, XpDicomObject dobj ) {
    return get( mi, dobj);
  }

  protected XpApdAnnotation createApdAnnotation(XpDicomObject dobj, ApStyle aps) {
     return new XpApdAnnotation( dobj, aps);
  }

  public String getImageTypeKey(XpDicomObject dobj) {
    // Without a modality the method returns null, and get then falls back to a simple annotation.
    dobj.getValue( modElement);
    if (modElement.value != null) {
        String modality = modElement.value.toString().toUpperCase();

        dobj.getValue( imgType);
        // Concatenating with an empty string turns a missing value into the text "null", which
        // matches none of the markers tested below.
        String imType =  "" + imgType.value;

        dobj.getValue( sopClassUID);
        String sopUID = "" + sopClassUID.value;

        if ("OT".equalsIgnoreCase(modality) && "1.2.840.10008.5.1.4.1.1.12.1".equals(sopUID.trim()) ) {
            return "XA";// The modality is OT, but the image style should look like XA
        }

        // An image type containing EN SAVE is cleared when the burned-in annotation element reads
        // NO in any case. It is then not treated as SSAVE and falls through to the modality key.
        if (imType.indexOf("EN SAVE") >= 0) {
            dobj.getValue( burntInAnnot);

            String burntAnnot = "" + burntInAnnot.value;
            if ( "no".equalsIgnoreCase( burntAnnot)) {
                imType = "";
            }
        }

     return getImageTypeKey( modality, imType);

    }

    return null;
  }

  private String getImageTypeKey(String modality, String imgType) {
     // Image types containing EN SAVE, VXTL STATE or 3D select SSAVE regardless of modality.
     if ( imgType.indexOf("EN SAVE") >= 0 ||
     imgType.indexOf("VXTL STATE") >= 0 ||
     imgType.indexOf("3D") >= 0) {
    return "SSAVE";
     }

     // CT with an image type containing LOCALIZER gives CT_SCOUT, and any other CT gives
     // CT_REGULAR; other modalities are returned unchanged.
     if (modality.equals("CT")) {
            if ( imgType.indexOf("LOCALIZER") >= 0) { // Scout
       modality += "_SCOUT";
            }
            else {
       modality += "_REGULAR";
      }
     }
     return modality;

  }


  public String[] getNeededTags(String modality, String imgType) {
    // The modality argument is replaced by its type key, so tag arrays are cached per key, such as
    // CT_SCOUT.
    modality = getImageTypeKey( modality, imgType);

    String[] modTags = (String[])tagMap.get( modality);
    if ( modTags != null) {
        return modTags;
    }

    int nTags = 0;
    String[] annotTags = null;

    ApStyle as = null;
    String className = props.getProperty( modality);
    if ( className != null) {
      as = XpApdAnnotation.createApStyle( className);
    }

    String[] defaultTags =  XpAnnotationManager.getDefaultTags();
    if ( as != null) {
      as.reset();
      annotTags = as.getDicomTags();
      nTags = annotTags.length;

      int nDef = defaultTags.length;
      // Style tags come first and default tags follow: 12 style tags and 4 defaults give a
      // 16-element array with the defaults at indexes 12 to 15.
      modTags = new String[nTags + nDef];

      for( int i = 0; i < nTags; i++) {
            modTags[i] = annotTags[i];
      }

      for( int i = 0; i < nDef; i++) {
            modTags[nTags + i] = defaultTags[i];
      }
    }
    else {
        // Without a style class, the array returned by getDefaultTags is stored and returned as
        // is.
        modTags = defaultTags;
    }

    tagMap.put( modality, modTags);
    return modTags;
  }

  public void reset() {
    // Every cached model is disposed before the cache is emptied; tagMap and the language setting
    // are kept.
    Iterator it = map.entrySet().iterator();
    while( it.hasNext()) {
      Map.Entry me = (Map.Entry)it.next();
      TimeStampValue tsv = (TimeStampValue)me.getValue();
      if ( tsv != null && tsv.am != null) {
        tsv.am.dispose();
      }
    }
    map.clear();
  }

  /**
   * Pairs a cached model with the wall-clock time of its creation or last cache hit, which get
   * compares to choose the entry to evict.
   */
  private static class TimeStampValue {
    private long timeStamp = 0;
    private XpAnnotationModel am = null;

    public TimeStampValue(XpAnnotationModel am ) {
      this.am = am;
      updateTimeStamp();
    }

    public void updateTimeStamp() {
      timeStamp = System.currentTimeMillis();
    }

    public long getTimeStamp() {
      return timeStamp;
    }

    public XpAnnotationModel getAnnotationModel() {
      return am;
    }
  }

}
