/*
 * Draws cross-reference lines on a displayed image: for each stored slice, the line where its
 * plane meets the plane of the current image, labelled with that slice's series and image numbers.
 * Slices are added from medical images and kept unique by UID. Adding slices, or setting a
 * different image while slices exist, marks the cached segments stale, and postCrossReference
 * recomputes them either in setImage or in the next paintRoi. paintRoi maps each cached segment
 * through the component transform, clips it to a box that initialize insets by the widest label,
 * then draws the label at one end and the line in the chosen style. Mouse presses are passed on to
 * registered ROI listeners, and visibility changes fire a property event.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpAnnotationPolicy;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.Visible;
import com.ge.med.terra.jami.roi.XpRoiEvent;
import com.ge.med.terra.jami.roi.XpRoiEventListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.event.MouseInputListener;

/**
 * XpSliceCollectionRoi is a wrapper clss around a set of XpSlices for drawing a
 *    cross-reference between a XpImage and XpsliceCollectionRoi.
 */
public class XpSliceCollectionRoi implements RoiActor, Replicable, Visible
{

    /**
     * Builds an independent copy. setImage on the empty copy computes nothing because it has no
     * slices yet, each wrapper is cloned together with its XpSlice, and validate is then set so
     * the copy computes its own segments on its first paint.
     */
    public Object clone()
    {
        XpSliceCollectionRoi slroi = new XpSliceCollectionRoi();
        slroi.setImage(image);
        for (int i = 0; i < slices.size(); i++)
        {
            myXpSlice sl = (myXpSlice) ((myXpSlice) slices.get(i)).clone();
            slroi.slices.add(sl);
            slroi.largestAnnotationLen = largestAnnotationLen;
        }
        slroi.validate = true;
        // setVisible also fires the ROI_MODEL event on the copy, which has no listeners yet.
        slroi.setVisible(this.isVisible());
        return slroi;
    }


    /**
     * Default constructor.
     */
    public XpSliceCollectionRoi()
    {
    }


    /**
     * Add a slice to the collection.  This creates an XpSlice, records
     * the definition slice parameters, and adds it to the slice collection.
     *
     * @param image is the XpMedicalImage to add
     */
    public void addSlice(XpMedicalImage image)
    {
        if (image == null)
        {
            return;
        }
        // The three element fields are shared holders: each is filled from this image and read
        // back at once when the wrapper is built, before another image can refill it.
        image.getValue(imguid);
        image.getValue(img);
        image.getValue(ser);
        myXpSlice sl = new myXpSlice(new XpSlice(image),
                                     ser.getIntValue(),
                                     img.getIntValue(),
                                     imguid.getStringValue());
        // Wrapper equality compares only the UID strings, so an image whose UID is already stored
        // is ignored, even if its series or image number differs.
        if (slices.contains(sl))
        {
            return;
        }

        slices.add(sl);
        // Tracks the longest label so initialize can reserve enough margin; series 3 image 12
        // gives the label 3/12, length 4.
        int len = getSliceStringLen(slices.size() - 1);
        if (len > largestAnnotationLen)
        {
            largestAnnotationLen = len;
        }
        // Marks the cached segments stale; they are recomputed in setImage or the next paintRoi.
        validate = true;
    }


    /**
     * Add slices to the collection.  This creates an XpSlice for each image, records
     * the definition slice parameters, and adds it to the slice collection.
     *
     * @param images is the array of XpMedicalImages to add
     */
    public void addSlices(XpMedicalImage[] images)
    {
        // Null or empty input returns without marking the segments stale.
        if (images == null || images.length == 0)
        {
            return;
        }

        // Create an XpSlice for this image
        // and add them to the slices array the user seleced images
        for (int i = 0; i < images.length; i++)
        {
            // Same fill-and-read use of the shared holders as in addSlice; a UID already stored,
            // or seen earlier in this array, is skipped.
            images[i].getValue(imguid);
            images[i].getValue(img);
            images[i].getValue(ser);
            myXpSlice sl = new myXpSlice(new XpSlice(images[i]),
                                         ser.getIntValue(),
                                         img.getIntValue(),
                                         imguid.getStringValue());
            if (!slices.contains(sl))
            {
                slices.add(sl);
                int len = getSliceStringLen(slices.size() - 1);
                if (len > largestAnnotationLen)
                {
                    largestAnnotationLen = len;
                }
            }
        }
        // Set once after the loop, even when every image was a duplicate.
        validate = true;
    }


    public void removeAllSlices()
    {
        // Only the list and the label width are reset; the cached segments stay, but paintRoi
        // loops over the empty list, so nothing is drawn.
        slices.clear();
        largestAnnotationLen = 0;
    }


    public final int getNumberOfSlices()
    {
        return slices.size();
    }


    /**
     *  Post calculation of intersections on all slices
     */
    private void postCrossReference()
    {
        // The counter is cleared before the early return, so it reads zero whenever nothing is
        // computed.
        numIntersections = 0;
        if (!validate || image == null)
        {
            return;
        }
        if (slices.size() > 0)
        {
            // Slice i owns entries 2i and 2i+1, holding its endpoints as returned by the image
            // slice's intersection methods, before the component transform.
            segments = new Point2D[2 * slices.size()];
            for (int i = 0; i < slices.size(); i++)
            {
                myXpSlice s = (myXpSlice) slices.get(i);
                Point2D[] p = image.getSlice().getIntersection(s.getSlice());
                // Equal endpoints mean no finite segment was found, so the intersection with the
                // infinite extension is tried; if that is still a single point, the slice stays
                // degenerate and paintRoi skips it.
                if (p[0].equals(p[1]))
                {
                    p = image.getSlice().getIntersectionWithInfinite(s.getSlice());
                }
                segments[2 * i] = p[0];
                segments[2 * i + 1] = p[1];
                if (!p[0].equals(p[1]))
                {
                    numIntersections++;
                }
            }
        }
        else
        {
            segments = null;
        }
        // Cleared so that later calls do nothing until slices are added or the image changes.
        validate = false;

        // Also reported when the list is empty, because the counter stays zero.
        if (numIntersections == 0)
        {
            XPCrossRefLinesManager.logUserMessage(6);
        }
    }


    /**
     * The casts truncate each coordinate toward zero before the offset is added; paintRoi passes
     * offset 0.
     */
    final void line(Graphics g, Point2D p0, Point2D p1, int offset)
    {
        g.drawLine(offset + (int) p0.getX(), offset + (int) p0.getY(), offset +
                   (int) p1.getX(),
                   offset + (int) p1.getY());
    }


    /**
     * Works on copies, so the callers' lines are not changed, and returns null when the two
     * segments do not touch.
     */
    private Point2D intersect(Line2D.Double line1, Line2D.Double line2)
    {
        Line2D.Double l1 = new Line2D.Double(line1.getP1(), line1.getP2());
        Line2D.Double l2 = new Line2D.Double(line2.getP1(), line2.getP2());

        if (l1.intersectsLine(l2))
        {
            // A vertical line is nudged by moving x2 one unit to avoid dividing by zero, so the
            // result is approximate: (10,0)-(10,100) against (0,50)-(100,50) becomes slope 100
            // with intercept -1000, giving (10.5, 50) rather than (10, 50).
            if (l1.x2 == l1.x1)
            {
                l1.x2 += 1;
            }
            double m1 = (l1.y2 - l1.y1) / (l1.x2 - l1.x1);
            double c1 = l1.y1 - m1 * l1.x1;

            if (l2.x2 == l2.x1)
            {
                l2.x2 += 1;
            }
            double m2 = (l2.y2 - l2.y1) / (l2.x2 - l2.x1);
            double c2 = l2.y1 - m2 * l2.x1;

            // Solves m1*x + c1 = m2*x + c2 for x, then takes y from the first line.
            double x = (c2 - c1) / (m1 - m2);
            double y = m1 * x + c1;

            return new Point2D.Double(x, y);
        }
        else
        {
            return null;
        }
    }


    /**
     * Clips the two endpoints in place to the inset box from initialize. An endpoint beyond a side
     * that the segment crosses is moved onto that side. If an endpoint lies outside but no side is
     * crossed, both become (0,0), which paintRoi treats as nothing to draw.
     */
    private void getValidPoints(Point2D[] points)
    {

        Line2D.Double line = new Line2D.Double(points[0], points[1]);
        boolean xinside, yinside;

        // Ordering the endpoints by x means the smaller x must be at or right of the left edge and
        // the larger at or left of the right edge; the y test below works the same way.
        xinside = (points[0].getX() <= points[1].getX()) ? (points[0].getX() >= x &&
                points[1].getX() <= x + w) : (points[1].getX() >= x &&
                points[0].getX() <= x + w);

        yinside = (points[0].getY() <= points[1].getY()) ? (points[0].getY() >= y &&
                points[1].getY() <= y + h) : (points[1].getY() >= y &&
                points[0].getY() <= y + h);

        // Return is both points are within the bounding box
        if (xinside && yinside)
        {
            return;
        }

        boolean intersects = false;

        // Every test uses the unclipped segment built above, and intersect runs only after the
        // same intersectsLine check, so it cannot return null here.
        if (vcLeft.intersectsLine(line))
        {
            if (points[0].getX() < x)
            {
                points[0] = intersect(vcLeft, line);
            }
            if (points[1].getX() < x)
            {
                points[1] = intersect(vcLeft, line);
            }
            intersects = true;
        }
        if (vcTop.intersectsLine(line))
        {
            if (points[0].getY() < y)
            {
                points[0] = intersect(vcTop, line);
            }
            if (points[1].getY() < y)
            {
                points[1] = intersect(vcTop, line);
            }
            intersects = true;
        }
        if (vcRight.intersectsLine(line))
        {
            if (points[0].getX() > x + w)
            {
                points[0] = intersect(vcRight, line);
            }
            if (points[1].getX() > x + w)
            {
                points[1] = intersect(vcRight, line);
            }
            intersects = true;
        }
        if (vcBot.intersectsLine(line))
        {
            if (points[0].getY() > y + h)
            {
                points[0] = intersect(vcBot, line);
            }
            if (points[1].getY() > y + h)
            {
                points[1] = intersect(vcBot, line);
            }
            intersects = true;
        }

        // One or more of the points are beyond the bounding box of the visual component
        // but the line does not intersects any of it sides. So, set both points to 0,0
        // so that it will not be drawn
        if (!intersects)
        {
            points[0] = new Point2D.Double(0, 0);
            points[1] = new Point2D.Double(0, 0);
        }
    }


    /**
     * The four sides of the clipping box, rebuilt by each initialize call.
     */
    Line2D.Double vcLeft = new Line2D.Double();
    Line2D.Double vcTop = new Line2D.Double();
    Line2D.Double vcRight = new Line2D.Double();
    Line2D.Double vcBot = new Line2D.Double();


    /**
     * Clipping box in component coordinates: origin x and y, width w, height h.
     */
    double x, y, w, h;

    /**
     * Insets the box on every side by room for the widest label, measured in the annotation font
     * before the previous font is restored. With an m width of 8 pixels and a widest label of 4
     * characters the inset is 4*(8+2)+10 = 50, so a 512 by 512 component at the origin gives a box
     * from 50 to 462 on both axes.
     */
    public void initialize(XpVisualComponent vc, Graphics2D g)
    {

        Font prevfont = g.getFont();
        XpAnnotationPolicy ap = XpAnnotationModel.getAnnotationPolicy();
        // Without a policy the annotation keeps the font of the graphics.
        Font afont = (ap != null) ? ap.getAnnotationFont(vc.getWidth(), vc.getHeight()) : prevfont;
        g.setFont(afont);
        int length = (largestAnnotationLen
                      * (g.getFontMetrics().charWidth('m') + 2)) + 10;

        g.setFont(prevfont);

        x = vc.getX() + length;
        y = vc.getY() + length;
        w = vc.getWidth() - length * 2;
        h = vc.getHeight() - length * 2;

        vcLeft.setLine(x, y, x, y + h);
        vcTop.setLine(x, y, x + w, y);
        vcRight.setLine(x + w, y, x + w, y + h);
        vcBot.setLine(x, y + h, x + w, y + h);
    }


    /**
     * Does nothing while hidden; otherwise it recomputes stale segments, rebuilds the clipping
     * box, then transforms, clips, labels and draws each slice's segment.
     */
    public void paintRoi(XpVisualComponent vc, Graphics2D g)
    {
        if (!visible)
        {
            return;
        }
        // This transform maps the cached segment points into component coordinates, where the
        // clipping box lives.
        CTransform t = vc.getTransform((byte) 0, (byte) 1);
        AffineTransform at = t.getTransform2D();

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);

        if (validate && image != null)
        {
            postCrossReference();
            validate = false;
        }

        // Run on every paint because the box depends on the component size and the annotation
        // font.
        initialize(vc, g);

        // Chooses the endpoint that gets the label; it starts at the first endpoint and flips only
        // after a drawn line, so neighbouring labels land on opposite ends.
        int numberingPos = 0;
        noOfSlicesActuallyDrawn = 0;

        for (int i = 0; i < slices.size(); i++)
        {
            Point2D p1 = segments[2 * i];
            Point2D p2 = segments[2 * i + 1];
            Point2D[] dp = new Point2D.Double[2];
            dp[0] = at.transform(p1, dp[0]);
            dp[1] = at.transform(p2, dp[1]);
            getValidPoints(dp);

            // A slice is skipped when its cached segment is a single point or clipping emptied it;
            // a skipped slice does not flip numberingPos.
            if ((p1.getX() == p2.getX() && p1.getY() == p2.getY()) ||
                (dp[0].getX() == 0 && dp[0].getY() == 0 && dp[1].getX() == 0 &&
                 dp[1].getY() == 0))
            {
                continue;
            }

            g.setColor(lineColor);

            // The absolute differences keep the angle between 0 and 90 degrees, so above 45 means
            // nearer vertical, and dir tells whether the main coordinate grows from the first
            // endpoint to the second.
            double ang = Math.abs(Math.atan2(Math.abs(dp[1].getY() -
                    dp[0].getY())
                    , Math.abs(dp[1].getX() -
                               dp[0].getX())));
            boolean vertical = (Math.toDegrees(ang)) > 45;
            int dir = (vertical) ? ((dp[0].getY() < dp[1].getY()) ? 1 : -1) :
                    ((dp[0].getX() < dp[1].getX()) ? 1 : -1);
            // reverse is set when the labelled endpoint has the smaller main coordinate, so the
            // label always grows away from the line, into the margin initialize reserved.
            boolean reverse = (numberingPos == 0 && dir == 1) ||
                              (numberingPos == 1 && dir == -1);

            Font prevfont = g.getFont();
            XpAnnotationPolicy ap = XpAnnotationModel.getAnnotationPolicy();
            Font afont = (ap != null) ? ap.getAnnotationFont(vc.getWidth(), vc.getHeight()) : prevfont;
            g.setFont(afont);
            drawsliceNumber(g,
                            i,
                            (int) dp[numberingPos].getX(),
                            (int) dp[numberingPos].getY(),
                            vertical,
                            reverse);
            g.setFont(prevfont);

            // With no style the label is drawn but the line is not and the count is unchanged; any
            // style other than SOLID or DOTTED is counted but draws no line.
            if (lineStyle != null)
            {
                // Counting needs every endpoint coordinate to be non-zero, a stricter test than
                // the skip test above.
                if (dp[0].getX() != 0 && dp[0].getY() != 0 && dp[1].getX() != 0 &&
                    dp[1].getY() != 0)
                {
                    noOfSlicesActuallyDrawn++;
                }

                if (lineStyle.compareTo("SOLID") == 0)
                {
                    line(g, dp[0], dp[1], 0);
                }
                else if (lineStyle.compareTo("DOTTED") == 0)
                {
                    drawDottedLine(g, dp[0], dp[1], 0);
                }
            }

            if (numberingPos == 0)
            {
                numberingPos = 1;
            }
            else
            {
                numberingPos = 0;
            }

        }
    }


    /**
     * Length of the series/image label for one slice, or 0 for an index past the end; series 12
     * image 105 gives 12/105, length 6.
     */
    private int getSliceStringLen(int index)
    {
        if (slices == null || slices.size() == 0 || index >= slices.size())
        {
            return 0;
        }
        myXpSlice s = (myXpSlice) slices.get(index);
        String num = s.getSeriesNumber() + "/" + s.getImageNumber();
        return num.length();
    }


    /**
     *  Wrapper to add slice number to a line on the image
     */
    private void drawsliceNumber(Graphics2D g, int index, int xPos, int yPos,
                                 boolean vertical, boolean reverse)
    {
        // Draws the label one character at a time at a fixed pitch of the m width plus 4: across
        // for a nearly horizontal line, down in a column for a nearly vertical one. A forward
        // label starts 10 pixels past the endpoint; a reverse one steps back before each character
        // and draws the last character first.
        myXpSlice sl = (myXpSlice) slices.get(index);
        char[] chars = (sl.getSeriesNumber() + "/" + sl.getImageNumber()).
                toCharArray();

        int offset = g.getFontMetrics().charWidth('m') + 4;
        int xoffset = (vertical) ? 0 : offset;
        int yoffset = (vertical) ? offset : 0;

        // With pitch 12 and label 3/12 at (100, 50) on a horizontal line, forward draws at x 110,
        // 122, 134 and 146; reverse draws 2 at 88, 1 at 76, / at 64 and 3 at 52, so the text still
        // reads left to right and ends before the point.
        if (reverse)
        {

            // Vertical labels start 10 pixels below the endpoint in both directions; a reverse one
            // then steps upward from there.
            int y = (vertical) ? yPos + 10 : yPos;
            int x = (vertical) ? xPos : xPos;

            for (int i = chars.length - 1; i >= 0; i--)
            {
                y -= yoffset;
                x -= xoffset;
                g.drawChars(chars, i, 1, x, y);
            }
        }
        else
        {
            int y = (vertical) ? yPos + 10 : yPos;
            int x = (vertical) ? xPos : xPos + 10;

            for (int i = 0; i < chars.length; i++)
            {
                g.drawChars(chars, i, 1, x, y);
                y += yoffset;
                x += xoffset;
            }
        }
    }


    /**
     * Sets a one pixel stroke that draws 2 units and skips 1, then draws like line, with truncated
     * coordinates.
     */
    private void drawDottedLine(Graphics2D g, Point2D p0, Point2D p1,
                                int offset)
    {
        float[] dashPattern =
                {
                2, 1, 2, 1,};

        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                                    BasicStroke.JOIN_MITER, 10.0f, dashPattern,
                                    0.0f));

        g.drawLine(offset + (int) p0.getX(), offset + (int) p0.getY(), offset +
                   (int) p1.getX(),
                   offset + (int) p1.getY());
    }


    /**
     * Always false, so no point ever hits this overlay.
     */
    public boolean contains(XpVisualComponent vc, int x, int y)
    {
        return false;
    }


    public void setlineStyle(String Style)
    {
        lineStyle = Style;
    }


    public void setlineColor(Color c)
    {
        lineColor = c;
    }


    public MouseInputListener getMouseInputListener()
    {
        return listener;
    }


    public void setImage(XpImage image)
    {
        // The cache is marked stale only when a different image object arrives while slices exist;
        // setting the same image keeps any earlier staleness as it was.
        if (image != this.image && slices.size() > 0)
        {
            validate = true;
        }
        this.image = image;
        // The recomputation only happens if slices were added or the image changed since the
        // last computation. Otherwise it waits for paintRoi.
        postCrossReference();
    }


    public XpImage getImage()
    {
        return image;
    }


    public GSPSGraphic gspsDescription()
    {
        return null;
    }


    /**
     * Listeners are notified in insertion order on a mouse press; one added twice is notified
     * twice, and remove drops its first entry.
     */
    private ArrayList roilistener = new ArrayList();


    public void addRoiEventListener(XpRoiEventListener rel)
    {
        roilistener.add(rel);
    }


    public void removeRoiEventListener(XpRoiEventListener rel)
    {
        roilistener.remove(rel);
    }


    /**
     * Selection is not kept: the setter ignores its argument and isSelected returns false.
     */
    public void setSelected(boolean selected)
    {
    }

    public boolean isSelected()
    {
        return false;
    }

    /**
     * One event object, reused for every notification.
     */
    private XpRoiEvent roiEvent = new XpRoiEvent(this);
    MouseInputListener listener = new MouseInputListener()
    {

        public void mouseClicked(MouseEvent e)
        {
        }


        public void mouseEntered(MouseEvent e)
        {
        }


        public void mouseExited(MouseEvent e)
        {
        }


        // Clears the hint mask on the shared event, then notifies each listener; every other mouse
        // event is ignored.
        public void mousePressed(MouseEvent e)
        {
            roiEvent.setHintMask(0);
            for (int i = 0; i < roilistener.size(); i++)
            {
                XpRoiEventListener rel = (XpRoiEventListener)
                                         roilistener.get(i);
                rel.roiPressed(roiEvent);
            }
        }


        public void mouseReleased(MouseEvent e)
        {
        }


        public void mouseDragged(MouseEvent e)
        {
        }


        public void mouseMoved(MouseEvent e)
        {
        }

    };

    /**
     * Pairs an XpSlice with the series and image numbers used for its label and the UID that
     * serves as its identity.
     */
    private class myXpSlice
    {
        private XpSlice slice = null;
        private int serNum = -1;
        private int imgNum = -1;
        private String imgUID = null;


        public myXpSlice(XpSlice sl, int ser, int img, String imguid)
        {
            slice = sl;
            serNum = ser;
            imgNum = img;
            imgUID = imguid;
        }


        public XpSlice getSlice()
        {
            return slice;
        }


        public int getSeriesNumber()
        {
            return serNum;
        }


        public int getImageNumber()
        {
            return imgNum;
        }


        public String getImageUID()
        {
            return imgUID;
        }


        /**
         * Equality uses only the UID, so two wrappers with the same UID match even if their
         * numbers differ.
         */
        public boolean equals(Object obj)
        {
            if (obj instanceof myXpSlice && imgUID.equals((
                    (myXpSlice) obj).getImageUID()))
            {
                return true;
            }
            else
            {
                return false;
            }
        }


        /**
         * Clones the XpSlice and carries over the numbers and the UID string.
         */
        public Object clone()
        {
            myXpSlice sl = new myXpSlice((XpSlice) slice.clone(),
                                         serNum, imgNum, imgUID);
            return sl;
        }


    }

    /**
     * segments holds two endpoints per slice and validate marks them stale; lineStyle starts as
     * DOTTED and lineColor as cyan.
     */
    private ArrayList slices = new ArrayList();
    private XpImage image = null;
    private Point2D[] segments = null;
    private String lineStyle = "DOTTED";
    private Color lineColor = Color.cyan;
    private boolean validate = false;
    private boolean visible = true;
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    /**
     * Shared holders, refilled by addSlice and addSlices for each image.
     */
    private XpDicomElement ser = new XpDicomElement(0x0020, 0x0011); // Ser Number
    private XpDicomElement img = new XpDicomElement(0x0020, 0x0013); // Img Number
    private XpDicomElement imguid = new XpDicomElement(0x0008, 0x0018);
    /**
     * Character count of the longest label, used by initialize for the margin.
     */
    private int largestAnnotationLen = 0;
    /**
     * Number of slices whose last computed segment has two distinct endpoints.
     */
    private int numIntersections = 0;


    public void removePropertyChangeListener(String propName,
                                             PropertyChangeListener pcl)
    {
        pcs.removePropertyChangeListener(propName, pcl);
    }


    public void addPropertyChangeListener(String propName,
                                          PropertyChangeListener pcl)
    {
        pcs.addPropertyChangeListener(propName, pcl);
    }


    /**
     * The old value is always null, so PropertyChangeSupport delivers the event even when value
     * has not changed.
     */
    protected final void firePropertyChange(String property, Object value)
    {
        PropertyChangeEvent e = new PropertyChangeEvent(this, property, null,
                value);
        pcs.firePropertyChange(e);
    }


    public void setVisible(boolean visible)
    {
        this.visible = visible;
        // Listeners for ROI_MODEL are notified on every call, whether or not visibility changed.
        firePropertyChange("ROI_MODEL", this);
    }


    public boolean isVisible()
    {
        return this.visible;
    }

    /**
     * Count from the most recent paintRoi, which resets it at the start of each paint.
     */
    private int noOfSlicesActuallyDrawn = 0;


    public final int getActualNoOfSlicesDrawn()
    {
        return noOfSlicesActuallyDrawn;
    }

}
