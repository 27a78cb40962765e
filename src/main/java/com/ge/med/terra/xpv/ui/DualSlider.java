package com.ge.med.terra.xpv.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A vertical slider with two thumbs, the window minimum (lower) and maximum (upper), over a range.
 * The track between the thumbs shows the colour map, below the lower thumb its first colour and
 * above the upper its last. Dragging a thumb moves it, dragging between them moves both; each move
 * fires a ChangeEvent.
 */
public class DualSlider extends JComponent
{
    /**
     * Pixels around a thumb that grab it.
     */
    static final int GRAB = 4;

    int wmin_ = 0;
    int wmax_ = 100;
    int wminRange_ = 0;
    int wmaxRange_ = 100;
    int[] colorMap_ = new int[] { 0, 0xffffff };
    EventListenerList listeners_ = new EventListenerList();

    /**
     * 0 none, 1 lower thumb, 2 upper thumb, 3 both.
     */
    int dragging_ = 0;
    int lastY_;

    public DualSlider()
    {
        setPreferredSize(new Dimension(40, 100));
        MouseAdapter ma = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    startDrag(e.getY());
                }

                public void mouseDragged(MouseEvent e) {
                    drag(e.getY());
                }

                public void mouseReleased(MouseEvent e) {
                    dragging_ = 0;
                }
            };
        addMouseListener(ma);
        addMouseMotionListener(ma);
    }

    /**
     * A plain slider takes no settings.
     */
    public void setProperties(Properties properties)
    {
    }

    public void setMinMaxAndRange(int wmin, int wmax, int wminRange, int wmaxRange)
    {
        wminRange_ = wminRange;
        wmaxRange_ = wmaxRange;
        wmin_ = wmin;
        wmax_ = wmax;
        repaint();
    }

    /**
     * Moves both thumbs without firing.
     */
    public void setMinMax(int wmin, int wmax)
    {
        wmin_ = wmin;
        wmax_ = wmax;
        repaint();
    }

    /**
     * Fits the range to the thumbs, with a tenth of the window to spare on each side.
     */
    public void resetRange()
    {
        int w = wmax_ - wmin_;
        wminRange_ = wmin_ - w / 10;
        wmaxRange_ = wmax_ + 1 + w / 10;
        repaint();
    }

    public int getWmin() { return wmin_; }

    public int getWmax() { return wmax_; }

    public void setWmin(int wmin)
    {
        wmin_ = wmin;
        repaint();
    }

    public void setWmax(int wmax)
    {
        wmax_ = wmax;
        repaint();
    }

    public int getWminRange() { return wminRange_; }

    public int getWmaxRange() { return wmaxRange_; }

    public void setWminRange(int wminRange)
    {
        wminRange_ = wminRange;
        repaint();
    }

    public void setWmaxRange(int wmaxRange)
    {
        wmaxRange_ = wmaxRange;
        repaint();
    }

    /**
     * @param map colours 0xrrggbb from the window minimum to the maximum
     */
    public void setColorMap(int[] map)
    {
        colorMap_ = map;
        repaint();
    }

    public void addChangeListener(ChangeListener l)
    {
        listeners_.add(ChangeListener.class, l);
    }

    protected void fireStateChanged()
    {
        ChangeEvent e = new ChangeEvent(this);
        ChangeListener[] l = listeners_.getListeners(ChangeListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].stateChanged(e);
        }
    }

    /**
     * The y of a value: the range maximum at the top inset, the minimum at the bottom.
     */
    int toY(int v)
    {
        int top = getInsets().top + GRAB;
        int h = getHeight() - getInsets().bottom - GRAB - top;
        int span = Math.max(1, wmaxRange_ - wminRange_);
        return top + (int)((long)(wmaxRange_ - v) * h / span);
    }

    int toValue(int y)
    {
        int top = getInsets().top + GRAB;
        int h = Math.max(1, getHeight() - getInsets().bottom - GRAB - top);
        return wmaxRange_ - (int)((long)(y - top) * (wmaxRange_ - wminRange_) / h);
    }

    void startDrag(int y)
    {
        lastY_ = y;
        if (Math.abs(y - toY(wmax_)) <= GRAB) {
            dragging_ = 2;
        } else if (Math.abs(y - toY(wmin_)) <= GRAB) {
            dragging_ = 1;
        } else if (y < toY(wmin_) && y > toY(wmax_)) {
            dragging_ = 3;
        } else {
            dragging_ = 0;
        }
    }

    /**
     * Thumbs stay in the range and the lower one below the upper one.
     */
    void drag(int y)
    {
        if (dragging_ == 0) {
            return;
        }
        int v = Math.max(wminRange_, Math.min(wmaxRange_, toValue(y)));
        if (dragging_ == 1) {
            wmin_ = Math.min(v, wmax_ - 1);
        } else if (dragging_ == 2) {
            wmax_ = Math.max(v, wmin_ + 1);
        } else {
            int dv = toValue(y) - toValue(lastY_);
            dv = Math.max(wminRange_ - wmin_, Math.min(wmaxRange_ - wmax_, dv));
            wmin_ += dv;
            wmax_ += dv;
        }
        lastY_ = y;
        repaint();
        fireStateChanged();
    }

    /**
     * The colour of value v: the map interpolated between the thumbs.
     */
    Color colorAt(int v)
    {
        if (colorMap_ == null || colorMap_.length == 0) {
            return Color.gray;
        }
        int n = colorMap_.length - 1;
        double f = (wmax_ == wmin_) ? 0 : (double)(v - wmin_) / (wmax_ - wmin_);
        f = Math.max(0, Math.min(1, f)) * n;
        int i = Math.min((int)f, Math.max(0, n - 1));
        if (n == 0) {
            return new Color(colorMap_[0]);
        }
        double t = f - i;
        int a = colorMap_[i];
        int b = colorMap_[i + 1];
        int r = (int)(((a >> 16) & 0xff) * (1 - t) + ((b >> 16) & 0xff) * t);
        int g = (int)(((a >> 8) & 0xff) * (1 - t) + ((b >> 8) & 0xff) * t);
        int bl = (int)((a & 0xff) * (1 - t) + (b & 0xff) * t);
        return new Color(r, g, bl);
    }

    protected void paintComponent(Graphics g)
    {
        int x = getInsets().left + GRAB;
        int w = getWidth() - getInsets().right - GRAB - x;
        int top = toY(wmaxRange_);
        int bottom = toY(wminRange_);
        for (int y = top; y <= bottom; y++) {
            g.setColor(colorAt(toValue(y)));
            g.drawLine(x, y, x + w - 1, y);
        }
        g.setColor(isEnabled() ? Color.yellow : Color.gray);
        int ymax = toY(wmax_);
        int ymin = toY(wmin_);
        g.fillRect(x - GRAB, ymax - 2, w + 2 * GRAB, 4);
        g.fillRect(x - GRAB, ymin - 2, w + 2 * GRAB, 4);
        g.setColor(Color.black);
        g.drawRect(x, top, w - 1, bottom - top);
    }
}
