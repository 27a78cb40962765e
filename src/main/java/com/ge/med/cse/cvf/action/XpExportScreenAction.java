/*
 * Saves a picture of the component returned by getCapable, cast to XPscreen, to a file the user
 * picks. The parent window is found from the event source and is used for the save prompt from
 * CvUtils.getPathToSave and for the error dialog. The component is painted into an off-screen
 * image of its own size. ImageIO then writes that image as JPEG or PNG, chosen by the path suffix.
 * Any exception during the save produces a localized error dialog and a stack trace.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class XpExportScreenAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    private static final TransactionLogName tln = new TransactionLogName("TID=CV_exportScreenAction");

    @Override
    protected String getName() {
        return "XP_EXPORT_SCREEN";
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        JFrame parent = null;
        // The frame is looked up only when the source is a button; for any other source the parent
        // stays null and the dialogs have no owner.
        if (e.getSource() instanceof AbstractButton) {
            final AbstractButton apn = (AbstractButton) e.getSource();
            final Component parentComp = apn.getParent();
            // A menu item inside a popup is resolved through the popup's invoker, which is the
            // component the popup was shown for, so the frame found is the one the user was
            // working in.
            if (parentComp instanceof JPopupMenu) {
                final JPopupMenu popup = (JPopupMenu) parentComp;
                parent = (JFrame) SwingUtilities.getWindowAncestor(popup.getInvoker());
            } else {
                parent = (JFrame) SwingUtilities.getWindowAncestor((JComponent) e.getSource());
            }
        }

        try {

            String finalpath = CvUtils.getPathToSave(parent);
            // A null path ends the action without painting or writing anything.
            if (finalpath != null) {
                final XPscreen saveFrame = (XPscreen) getCapable();
                // The image is sized to the component's current width and height and uses a 3-byte
                // BGR layout with no alpha channel.
                final BufferedImage viewerImage = new BufferedImage(saveFrame.getWidth(), saveFrame.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
                saveFrame.paint(viewerImage.getGraphics());

                // The suffix test is case-sensitive: "scan.JPG" misses both tests, is saved as
                // JPEG and is renamed to "scan.JPG.jpeg".
                if (finalpath.endsWith(".jpg") || finalpath.endsWith(".jpeg")) {
                    ImageIO.write(viewerImage, "jpeg", new File(finalpath));
                } else if (finalpath.endsWith(".png")) {
                    ImageIO.write(viewerImage, "png", new File(finalpath));
                } else {
                    finalpath = finalpath + ".jpeg";
                    ImageIO.write(viewerImage, "jpeg", new File(finalpath));
                }
            }

        } catch (final Exception ex) {
            JOptionPane.showMessageDialog(parent, CvUtils.getResourceBundle().getString("ERROR_FAILED_TO_EXPORT"),
                    CvUtils.getResourceBundle().getString("MEDIA_VIEWER_TITLE"), JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }
    }
}
