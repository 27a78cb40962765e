package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvUserAnnotationModel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This Action class is used to add a user annotation on the screen.
 * 
 */

public class XpUserAnnoAction extends BaseAction {

    private final String defaultUserText = "Edit";
    /**
     * This is set by every path before the annotation is created: the resource-bundle default, the
     * parsed quoted text, or "Edit" for bare coordinates.
     */
    private String uatext = null;
    private CPoint target = null;
    private CPoint textanchor = null;

    @Override
    protected String getName() {
        return "XP_USER_ANNO";
    }

    /**
     * Action is performed
     */
    public void actionPerformed(final ActionEvent e) {
        final String[] params = getParams();
        final UserAnnoCapable userAnno = getUserAnnotationCapable();
        CPoint[] points = new CPoint[2];

        try {
            if (params != null) {
                // In case of command, the params are either the quoted text alone,
                // or x1 y1 x2 y2 optionally followed by the quoted text. Depending on
                // whether or not the first param starts with ", we'll determine which
                // format was it. Then we can process each accordingly.
                if (params[0].startsWith("\"")) {
                    // The default coordinates come back as text anchor first and target second.
                    points = CvUtils.getROIUtils().getUserAnnotationCoordinates(userAnno);
                    textanchor = points[0];
                    target = points[1];
                    uatext = parseUAText(params);
                    // In case of the parser failure, we will log error and leave 
                    // the method..
                    if (uatext == null) {
                        getLogger().log(Level.WARNING, "Parameters passed are not valid");
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                        setParams(null);
                        return;
                    }

                } else // parse the params and derive the target and anchor point.
                // If parse fails, bail out.
                {
                    points = parseParams(params);
                    if (points == null) {
                        getLogger().log(Level.WARNING, "Parameters passed are not valid");
                        getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                        setParams(null);
                        return;
                    }

                    textanchor = points[0];
                    target = points[1];
                }
                // Params are cleared so the next invocation without a command uses the default
                // position and text.
                setParams(null);
            } else {
                // Set to default position and default text
                points = CvUtils.getROIUtils().getUserAnnotationCoordinates(userAnno);
                textanchor = points[0];
                target = points[1];

                // The default text comes from the resource bundle, not from defaultUserText.
                uatext = CvUtils.getResourceBundle().getString("USER_ANNOT_DEFAULT_TEXT");
            }

            // create the user annotation with the given text and anchor and target  points.
            final XpUserAnnotationModel ua = new CvUserAnnotationModel(uatext, textanchor, target);
            userAnno.add(ua);
            // Focus is requested on a later event-thread pass, after the add. If the annotation
            // has no component yet, nothing is focused.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JComponent userAnnoVc = ua.getUserAnnotationVc();
                    if (userAnnoVc != null) {
                        // The window is focused first so the annotation component inside it can
                        // take focus.
                        SwingUtilities.getWindowAncestor(userAnnoVc).requestFocus();
                        ua.getUserAnnotationVc().requestFocus();
                    }
                }
            });
        } catch (Exception exp) {
            getLogger().log(Level.WARNING, "Exception during the user annotation add", exp);
        }
    }

    /**
     * The Parameters Parser method
     * 
     * @param params
     *            - String array parameters passed with this action execution
     * @return cpoint - textanchor and target (converted to current image
     *         coordinates)
     */

    private CPoint[] parseParams(final String[] params) {
        String text = null;
        try {
            final CPoint[] point = new CPoint[2];
            final UserAnnoCapable ucap = getUserAnnotationCapable();
            double x1 = 0.0, y1 = 0.0, x2 = 0.0, y2 = 0.0;

            // Exactly four params are coordinates only and get the text "Edit". Fewer than four
            // are rejected. Five or more treat the rest as quoted text.
            if (params.length == 4) {
                x1 = Double.parseDouble(params[0]);
                y1 = Double.parseDouble(params[1]);
                x2 = Double.parseDouble(params[2]);
                y2 = Double.parseDouble(params[3]);
                uatext = "Edit";

            } else if (params.length < 5) {
                getLogger().log(Level.WARNING, "Invalid parameters.");
                getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
                return null;
            } else {
                x1 = Double.parseDouble(params[0]);
                y1 = Double.parseDouble(params[1]);
                x2 = Double.parseDouble(params[2]);
                y2 = Double.parseDouble(params[3]);
                // For example, 10 20 30 40 "my note" gives dest = ["\"my", "note\""].
                final String[] dest = new String[params.length - 4];
                System.arraycopy(params, 4, dest, 0, params.length - 4);

                text = parseUAText(dest);
                if (text == null)
                    return null;
                else
                    uatext = text;
            }

            // Coordinates are range-checked against the image of the selected viewport. An
            // unrecognised view type gives no points.
            final XpVisualComponent vc = getImageVc(ucap);
            // In case of negative numbers or greater then image size, reject command
            // and don't create user annotation
            if (vc instanceof XpImage2DVc) {
                final int iw = ((XpImage2DVc) vc).getImage().getWidth();
                final int ih = ((XpImage2DVc) vc).getImage().getHeight();
                // Each coordinate must lie in 0 to size - 1, inclusive, and fractions are allowed.
                // For a 512-wide image, x must be in 0 to 511.
                if (x1 < 0 || (x1 > iw - 1) || y1 < 0 || (y1 > ih - 1) || x2 < 0 || (x2 > iw - 1) || y2 < 0
                    || (y2 > ih - 1)) {
                    getLogger().log(Level.WARNING,
                                    "Incorrect points for posting the User Annotation :[" + x1 + "," + y1 + "] [" + x2
                                            + "," + y2 + "]");
                    return null;
                } else {

                    // The second point (x2, y2) becomes the text anchor and goes through two
                    // transforms. The first point becomes the target and keeps its image
                    // coordinates.
                    final CPoint ipt = new CPoint(x2, y2, 0, (byte) 0);
                    final CPoint dpt = new CPoint();
                    vc.transform(ipt, dpt, (byte) 1);
                    point[0] = new CPoint();
                    vc.transform(dpt, point[0], (byte) 3);
                    point[1] = new CPoint(x1, y1, 0, (byte) 0);

                }
            } else if (vc instanceof T3DComponent) {
                final int ih = ((T3DComponent) vc).getFrame().getPixelData().getHeight();
                final int iw = ((T3DComponent) vc).getFrame().getPixelData().getWidth();
                if (x1 < 0 || (x1 > iw - 1) || y1 < 0 || (y1 > ih - 1) || x2 < 0 || (x2 > iw - 1) || y2 < 0
                    || (y2 > ih - 1)) {
                    getLogger().log(Level.WARNING,
                                    "Incorrect points for posting the User Annotation :[" + x1 + "," + y1 + "] [" + x2
                                            + "," + y2 + "]");
                    return null;
                } else {
                    point[0] = new CPoint();
                    point[1] = new CPoint();
                    // In the 3D branch, both points go through the same transform.
                    CPoint dpt = new CPoint(x2, y2, 0, (byte) 1);
                    ((T3DComponent) vc).transform(dpt, point[0], (byte) 5);
                    dpt = new CPoint(x1, y1, 0, (byte) 1);
                    ((T3DComponent) vc).transform(dpt, point[1], (byte) 5);
                }
            } else {
                // Any other view type returns null, which the caller reports as invalid
                // parameters.
                return null;
            }

            return point;

        } catch (final Exception e) {
            // A non-numeric coordinate makes parseDouble throw NumberFormatException. That ends
            // here as null, just like any other invalid params.
            getLogger().log(Level.WARNING, "Exception while parsing parameters", e);
            return null;
        }
    }

    /**
     * The XpVisualComponent getter method
     * 
     * @param capable
     *            - the capable holding the viewports
     * @return XpVisualComponent - the current XpVisualComponent
     */

    private static XpVisualComponent getImageVc(final Capable capable) {

        Capable cap = capable;

        // Only a SelectionCapable can resolve the selected viewport. Anything else gives null.
        if (cap instanceof SelectionCapable) {
            // found multiple viewports and if there is one viewport
            // selected then we'll return the visual component
            // in context of that viewport.
            cap = (Capable) ((SelectionCapable) cap).getViewportComponent(((SelectionCapable) cap)
                .getComponentSelection());

            if (cap instanceof XpCompositePort) {
                final XpCompositePort cp = (XpCompositePort) cap;
                // A composite port with no selected sub-port gives null, so coordinate commands
                // are rejected.
                if (cp.getSelectedPort() != null)
                    return cp.getSelectedPort().getMedicalImageVc().getImageVc();
                else
                    return null;
            } else if (cap instanceof T3DViewport) {
                return ((T3DViewport) cap).getT3DComponent();
            }
        }
        return null;
    }

    /**
     * The parser to get the user annotation text method
     * 
     * @param args[]
     *            - String array from the command
     * @return String - user annotation text
     */

    private String parseUAText(final String[] args) {

        String text = null;

        // Text must begin with a quote. Otherwise null is returned, and callers treat that as
        // invalid params.
        if (args[0].startsWith("\"")) {
            text = "";
            // Every quote is removed from the first token, not only the leading one. For example,
            // "\"hello\"" alone becomes hello.
            text = text + args[0].replaceAll("\"", "");
            if (args.length >= 2) {

                // Middle tokens are joined with single spaces. For example, ["\"my", "big",
                // "note\""] gives "my big note".
                for (int i = 1; i <= args.length - 2; i++) {
                    text = text + " ";
                    text = text + args[i];
                }
                text = text + " ";
                // In the last token only a trailing quote is dropped. Quotes elsewhere in it are
                // kept.
                final int len = args[args.length - 1].length();
                final String laststr = args[args.length - 1].substring(0, len - 1);
                final String end = args[args.length - 1].substring(len - 1, len).replaceAll("\"", "");
                text = text + laststr;
                text = text + end;
            }
        } else
            return null;

        return text;
    }
}
