/*
 * Wraps one BufferedImage so drag-and-drop or clipboard code can fetch it: a receiver checks the
 * flavors, then getTransferData hands back the very image given to the constructor.
 */
package com.ge.med.terra.tap.print;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * An image handed on by drag and drop (or the clipboard), offered in the image flavor only.
 */
public class ImageTransferable implements Transferable
{
    private BufferedImage image;

    public ImageTransferable(BufferedImage image)
    {
        this.image = image;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        // A new array is built on each call, so a caller that changes it cannot alter what later
        // calls report.
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        // Any flavor other than DataFlavor.imageFlavor is refused here instead of returning the
        // image.
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        return image;
    }
}
