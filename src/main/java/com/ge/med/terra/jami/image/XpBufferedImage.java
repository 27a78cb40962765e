package com.ge.med.terra.jami.image;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImageUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Wraps a BufferedImage as an XpMedicalImage. Properties are looked up first on the image, then in
 * a private map copied from the caller.
 */
public class XpBufferedImage implements XpMedicalImage {
    static private int IMG_NUM = 0;

    private int imgNum = IMG_NUM++;

    private BufferedImage _bi;

    private XpSlice _slice;

    private double deflevel;

    private double defwidth;

    private Map ht = null;

    /**
     * Integer.MIN_VALUE marks intercept and slope as not yet set. initImage reads them from
     * properties only while they still hold this value or the default it gave for a missing one,
     * so passing exactly Integer.MIN_VALUE to a constructor also counts as unset.
     */
    private double rescaleIntercept = Integer.MIN_VALUE;

    private double rescaleSlope = Integer.MIN_VALUE;

    private boolean defaultIntercept = false;

    private boolean defaultSlope = false;

    private double azimuth = 0D;

    private boolean loadedDefWL = false;

    private boolean loadedDefWW = false;

    private double[] minmax = new double[2];

    /**
     * The table is copied, so later changes to the caller's map are not seen. A null table makes
     * putAll throw NullPointerException.
     */
    public XpBufferedImage(BufferedImage bi, Map propTable) {
        ht = new HashMap();
        ht.putAll(propTable);
        _bi = bi;
        _slice = new XpSlice(this);
        initImage();
    }

    public XpBufferedImage(BufferedImage bi, double rescaleIntercept, double rescaleSlope) {
        _bi = bi;
        this.rescaleIntercept = rescaleIntercept;
        this.rescaleSlope = rescaleSlope;
        _slice = new XpSlice(this);
        initImage();
    }

    public XpBufferedImage(BufferedImage bi, double rescaleIntercept, double rescaleSlope, double defWW, double defWL) {
        _bi = bi;
        this.rescaleIntercept = rescaleIntercept;
        this.rescaleSlope = rescaleSlope;
        deflevel = defWL;
        defwidth = defWW;
        loadedDefWL = true;
        loadedDefWW = true;
        _slice = new XpSlice(this);
        initImage();
    }

    public XpBufferedImage(BufferedImage bi) {
        _bi = bi;
        _slice = new XpSlice(this);
        initImage();
    }

    /**
     * An image property wins over the map; Image.UndefinedProperty means the image lacks it.
     * Returns null when neither source has the key.
     */
    private Object getValue(String key) {
        Object o = _bi.getProperty(key);
        if (o != Image.UndefinedProperty) return o;
        if (ht != null) o = ht.get(key);
        else o = null;
        return o;
    }

    /**
     * Each value is loaded only if it is still unset or defaulted, so running this again through
     * setPropertyTable fills gaps and never overwrites values already loaded.
     */
    protected void initImage() {
        if (!loadedDefWL) {
            Object obj = getValue("40,4176");
            if (obj instanceof String && ((String) obj).length() > 0) {
                // Multi-valued strings are backslash-separated and only the first value is used;
                // "40\\400" gives 40.
                StringTokenizer st = new StringTokenizer((String) obj, "\\");
                deflevel = Float.parseFloat(st.nextToken());
                loadedDefWL = true;
            } else if (obj instanceof Integer) {
                deflevel = ((Integer) obj).intValue();
                loadedDefWL = true;
            }
        }

        if (!loadedDefWW) {
            Object obj = getValue("40,4177");
            if (obj instanceof String && ((String) obj).length() > 0) {
                StringTokenizer st = new StringTokenizer((String) obj, "\\");
                defwidth = Float.parseFloat(st.nextToken());
                loadedDefWW = true;
            } else if (obj instanceof Integer) {
                defwidth = ((Integer) obj).intValue();
                loadedDefWW = true;
            }
        }

        if (rescaleIntercept == Integer.MIN_VALUE || defaultIntercept) {
            Object obj = getValue("40,4178");
            defaultIntercept = false;
            if (obj instanceof String) {
                String snum = (String) obj;
                // An empty string gives intercept 0; a missing or unrecognised value also gives 0.
                if (snum.length() <= 0) snum = "0";
                StringTokenizer st = new StringTokenizer(snum, "\\");
                rescaleIntercept = Double.parseDouble(st.nextToken());
            } else if (obj instanceof Number) {
                rescaleIntercept = ((Number) obj).doubleValue();
            } else {
                rescaleIntercept = 0;
                defaultIntercept = true;
            }
        }

        if (rescaleSlope == Integer.MIN_VALUE || defaultSlope) {
            Object obj = getValue("40,4179");
            defaultSlope = false;
            if (obj instanceof String) {
                String snum = (String) obj;
                // An empty, missing or unrecognised slope gives 1, leaving pixel values unchanged.
                if (snum.length() <= 0) snum = "1";
                StringTokenizer st = new StringTokenizer(snum, "\\");
                rescaleSlope = Double.parseDouble(st.nextToken());
            } else if (obj instanceof Number) {
                rescaleSlope = ((Number) obj).doubleValue();
            } else {
                rescaleSlope = 1;
                defaultSlope = true;
            }
        }

        azimuth = XpImageUtils.gehcAzimuth(this);

        // Slice dimensions come from the image only when the slice has none.
        if ((_slice.width == 0) || (_slice.height == 0)) {
            _slice.width = _bi.getWidth();
            _slice.height = _bi.getHeight();
        }
    }

    /**
     * Sets the Map that will be consulted if a property could not be obtained from the BufferedImage.
     */
    public final void setPropertyTable(Map ht) {
        // Merges into the existing map, with new keys overwriting old ones, then reloads whatever
        // is still unset.
        if (this.ht == null) {
            this.ht = new HashMap();
        }
        this.ht.putAll(ht);
        initImage();
    }

    public RenderedImage getPixelData() {
        return _bi;
    }

    public XpSlice getSlice() {
        return _slice;
    }

    /**
     * Derived lazily from a sampled min/max: min -1000 and max 3000 give width 4000 and level
     * 1000. Width and level are set together, so whichever getter runs first decides the sampling
     * step (17 here, 16 in the level getter; smaller for images up to 128x128).
     */
    public double getDefaultWindowWidth() {
        if (!loadedDefWW) {
            int subsample = 17;
            if (_slice.width <= 128 && _slice.height <= 128) subsample = 5;

            XpImageUtils.getMinMax(this, subsample, minmax);
            double min = minmax[0];
            double max = minmax[1];
            double ww = max - min;
            double wl = (max + min)/2d;
            defwidth = ww;
            deflevel = wl;
            loadedDefWL = true;
            loadedDefWW = true;
        }
        return defwidth;
    }

    /**
     * Returns the default window level of the image.
     *
     * @return window level
     */
    public double getDefaultWindowLevel() {
        if (!loadedDefWL) {
            int subsample = 16;
            if (_slice.width <= 128 && _slice.height <= 128) subsample = 4;

            XpImageUtils.getMinMax(this, subsample, minmax);
            double min = minmax[0];
            double max = minmax[1];
            double ww = max - min;
            double wl = (max + min)/2d;
            defwidth = ww;
            deflevel = wl;
            loadedDefWL = true;
            loadedDefWW = true;
        }
        return deflevel;
    }

    /**
     * Returns the pixel size of the x dimension (a row change).
     *
     * @return pixel size in x dimension.
     */
    public double getPixelDimensionX() {
        return _slice.pixelSizeX;
    }

    /**
     * Returns the pixel size of the y dimension (a column change).
     *
     * @return pixel size in y dimension.
     */
    public double getPixelDimensionY() {
        return _slice.pixelSizeY;
    }

    /**
     * Only group 0x0028 gets defaults, and other elements keep a null value. Both 0x0100 and
     * 0x0101 report the first colour component's bit size. Always returns 0.
     */
    public int getDefaultValue(XpDicomElement value) {

        switch (value.group) {

            case 0x0028:
                if (value.element == 0x0010) { // rows
                    value.value = "" + _bi.getHeight();
                    break;
                }

                if (value.element == 0x0011) { // columns
                    value.value = "" + _bi.getWidth();
                    break;
                }


                if (value.element == 0x0100) {
                    int cc[] = _bi.getColorModel().getComponentSize();
                    value.value = "" + cc[0];
                    break;
                }

                if (value.element == 0x0101) {
                    int cc[] = _bi.getColorModel().getComponentSize();
                    value.value = "" + cc[0];
                    break;
                }

                if (value.element == 0x0103) {
                    value.value = "1";
                    break;
                }

                if (value.element == 0x0120) {
                    value.value = "65500";
                    break;
                }
        }

        return 0;
    }

    public int getValue(XpDicomElement value) {
        // Group and element are printed in decimal: group 0x0028, element 0x1050 gives "40,4176",
        // the form initImage uses.
        String key = "" + value.group + "," + value.element;

        // Group 0 is read from image properties only, never from the map.
        if (value.group == 0) {
            value.value = _bi.getProperty(key);
            if (value.value == Image.UndefinedProperty) value.value = null;
        } else {
            value.value = getValue(key);
        }

        int retCode = 0;
        if (value.value == null) {
            retCode = getDefaultValue(value);
        }
        return retCode;
    }

    /**
     * Returns 1 if any element reports failure. With this class's getValue, which always returns
     * 0, the result is always 0.
     */
    public int getValues(XpDicomElement[] values) {
        boolean allLoaded = true;
        for (int i = 0; i < values.length; i++) {
            int result = getValue(values[i]);
            if (result == 1) allLoaded = false;
        }
        if (allLoaded) return 0;
        return 1;
    }

    /**
     * The setters do not rerun initImage, and values set here are kept by later reloads.
     */
    public void setRescaleIntercept(double ri) {
        rescaleIntercept = ri;
        defaultIntercept = false;
    }

    public void setRescaleSlope(double rs) {
        rescaleSlope = rs;
        defaultSlope = false;
    }

    public double getRescaleIntercept() {
        return rescaleIntercept;
    }

    public double getRescaleSlope() {
        return rescaleSlope;
    }

    public double getAzimuth() {
        return azimuth;
    }

    /**
     * Method to wrap a set of BufferedImages in XpBufferedImage instances conformant
     * with the XpMedicalImage interface.
     *
     * @param bis a set of buffered images to be wrapped in XpMedicalImages
     */
    public static XpMedicalImage[] wrapBufferedImages(BufferedImage[] bis) {
        XpMedicalImage[] imgs = new XpMedicalImage[bis.length];
        for (int i = 0; i < bis.length; i++) imgs[i] = new XpBufferedImage(bis[i]);
        return imgs;
    }

    /**
     * Method to wrap a set of BufferedImages in XpBufferedImage instances conformant
     * with the XpMedicalImage interface.  This method uses the Map objects passed
     * in parallel to populate the properties of the images
     *
     * @param bis    a set of buffered images to be wrapped in XpMedicalImages
     * @param props  a set of Map objects containing properties to be added in parallel
     *               to each image
     * @return the array of XpMedicalImages
     */
    public static XpMedicalImage[] wrapBufferedImages(BufferedImage[] bis, Map[] props) {
        // Arrays of different lengths give null, not an exception.
        if (bis.length != props.length ) return null;
        XpMedicalImage[] imgs = new XpMedicalImage[bis.length];
        for (int i = 0; i < bis.length; i++) imgs[i] = new XpBufferedImage(bis[i], props[i]);
        return imgs;
    }

}
