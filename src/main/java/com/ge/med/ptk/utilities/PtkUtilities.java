package com.ge.med.ptk.utilities;

import com.ge.med.ptk.laf.Utilities;

import java.awt.Component;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Static helpers that find images on a search path and turn images and icons into BufferedImage
 * instances.
 */
public class PtkUtilities {

    /**
     * Main utility command-line handler.
     */
    public static void main(String[] argv) {
        VersionStamp.handleVersionQuery(argv,
                                        "@(#)ptk2 2.8 200906242009 "+
                                        "(Sun Microsystems Inc.|1.5.0_09|49.0|Linux|2.6.15-2.5smp|i386|builder)");
    }

    /**
     * Tokenize a String.
     */
    private static String[] tokenize(String s, String separators) {
        // Repeated separators count as one, so no token is ever empty; a string made only of
        // separators gives a zero-length array.
        StringTokenizer tk = new StringTokenizer(s, separators);
        String[] tokens = new String[tk.countTokens()];
        for (int i=0; i<tokens.length; i++) {
            tokens[i] = tk.nextToken();
        }
        return tokens;            
    }

    // Sets the image path from a property.  This allows users to customize the image path and 
    // provides a single place to control the image path
    private static Vector imagePath_;
    static {
        // With the property unset the default yields no entries. If reading it throws, the path
        // still starts as an empty list, so lookups never meet a null list.
        try {
            setImagePath(System.getProperty("ptk.imagePath", "" ));
        } catch (Exception e) {
            // can't get property, javaws ?
            imagePath_ = new Vector();
        }
    }

    /**
     * Sets the image path; a trailing / is added to each entry if missing.
     * @param path  The path list (colon-delimited)
     */
    public static void setImagePath(String path) {
        // The list is replaced rather than cleared, so a null path leaves an empty search path.
        // Empty segments such as "a::b" are skipped by the tokenizer.
        imagePath_ = new Vector();
        if (path == null) {
            return;
        }
        StringTokenizer tk = new StringTokenizer(path, ":");
        while (tk.hasMoreTokens()) {
            appendImagePath(tk.nextToken());
        }
    }

    /**
     * Appends an image path to the search path
     */
    public static void appendImagePath(String s) {
        // getImage joins entries directly to the requested path, so each must end in '/'; "img"
        // becomes "img/", and "img/" + "a.png" gives "img/a.png". Duplicates are kept.
        if (!s.endsWith("/")) {
            s = s + "/";
        }
        imagePath_.addElement(s);            
    }

    /**
     * Prepends an image path to the search path
     */
    public static void prependImagePath(String s) {
        if (!s.endsWith("/")) {
            s = s + "/";
        }
        // Index 0 makes this entry searched before every other entry.
        imagePath_.insertElementAt(s, 0);
    }


    /**
     * Get a Scaled image instance of an image.
     * @param image image to get scaled instance of
     */
    public static BufferedImage getScaledImage(Image image) {
        BufferedImage bi = getImage(image);

        // When monitor maps 1 to exactly 1, no scaling is done and the same instance is returned.
        if (bi == null || Utilities.monitor(1D) == 1F) {
            return bi;
        }
            
        // Each axis is scaled by monitor(size)/size; if monitor(200) were 300 for a 200-pixel-wide
        // image, the x scale would be 1.5. A null destination makes filter allocate a new image.
        return new AffineTransformOp(AffineTransform.getScaleInstance(
                                         (double)Utilities.monitor(bi.getWidth())/bi.getWidth(),
                                         (double)Utilities.monitor(bi.getHeight())/bi.getHeight()),
                                     AffineTransformOp.TYPE_BILINEAR).filter(bi, null);
    }

    /**
     * Get a BufferedImage instance of an image.
     * @param image image to get BufferedImage instance of
     */
    public static BufferedImage getImage(Image image) {
        if (image == null) {
            return null;
        } else if (image instanceof BufferedImage) {
            return (BufferedImage)image;
        } else {
            // Sizes are -1 while still unknown; then null is returned instead of an empty image.
            int iw = image.getWidth(null);
            int ih = image.getHeight(null);
            if (iw > 0 && ih > 0) {
                BufferedImage bi = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
                bi.getGraphics().drawImage(image,0,0,null);
                return bi; 
            } 
            return null;
        }
    }

    /**
     * Get a Scaled image instance of an image.
     * @param path the path of the image
     */
    public static BufferedImage getScaledImage(String path) {
        return getScaledImage(getImage(path));
    }

    /**
     * Get an image by path, trying the path as given and then each entry of the image path.
     * @param path the path of the image
     */
    public static BufferedImage getImage(String path) {
        // The path as given is tried before any search entry. Entries are tried in list order and
        // the first hit wins.
        BufferedImage image = findImage(path);
        if (image != null) {
            return image;
        }
        for (int i=0; i<imagePath_.size(); i++) {
            image = findImage((String)imagePath_.elementAt(i) + path);
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    /**
     * Load an image from a system resource or, failing that, from a file.
     * @param path the path of the image
     */
    public static BufferedImage findImage(String path) {
        if (path == null)
            return null;
        // A system class loader resource is preferred; otherwise ImageIcon treats the path as a
        // file name. A failed load gives non-positive sizes, so null is returned.
        URL imgurl = ClassLoader.getSystemResource(path);
        Image image = imgurl == null ? new ImageIcon(path).getImage() : new ImageIcon(imgurl).getImage();
        if (image instanceof BufferedImage) {
            return (BufferedImage)image;
        } else {
            int iw = image.getWidth(null);
            int ih = image.getHeight(null);
            if (iw > 0 && ih > 0) {
                BufferedImage bi = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
                bi.getGraphics().drawImage(image,0,0,null);
                return bi; 
            } 
            return null;
        }
    }

    /**
     * Get a BuffereImage instance of an Icon.
     * @param icon  The icon to get BufferedImage instance of
     */
    public static BufferedImage getImage(Icon icon) {
        if (icon == null) {
            return null;
        }
        int iw = icon.getIconWidth();
        int ih = icon.getIconHeight();
        if (iw > 0 && ih > 0) {
            BufferedImage bi = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
            // paintIcon requires a Component, so a throwaway one is supplied. Icons with a zero or
            // negative size give null.
            icon.paintIcon(new Component() {}, bi.getGraphics(), 0, 0);
            return bi; 
        } 
        return null;
    }

}
