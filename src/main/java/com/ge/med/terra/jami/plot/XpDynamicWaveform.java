package com.ge.med.terra.jami.plot;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A waveform whose points are renewed once a second (on a daemon timer thread); each renewal
 * tells the listeners, so a model and its plotter follow.
 */
public abstract class XpDynamicWaveform extends XpWaveform
{
    private static Timer timer = null;

    protected XpDynamicWaveform(String name)
    {
        super(new ArrayList(), name);
        synchronized (XpDynamicWaveform.class) {
            if (timer == null) timer = new Timer("JAMI waveforms", true);
        }
        timer.schedule(new Renewal(this), 0, 1000);
    }

    /**
     * Renews a waveform while anything else holds it; once the waveform is collected the task
     * ends. It holds the waveform weakly, so the timer does not keep a discarded one alive.
     */
    private static class Renewal extends TimerTask
    {
        private final WeakReference ref;

        Renewal(XpDynamicWaveform waveform)
        {
            ref = new WeakReference(waveform);
        }

        public void run()
        {
            XpDynamicWaveform waveform = (XpDynamicWaveform) ref.get();
            if (waveform == null) cancel();
            else waveform.update();
        }
    }

    /**
     * Renews the points (with setPoints).
     */
    protected abstract void update();

    /**
     * A sine over one period that moves on by a tenth of a period each second.
     */
    public static XpWaveformSource getDemoDynamicWaveform()
    {
        return new XpDynamicWaveform("Moving sine") {
            private int tick = 0;

            protected void update()
            {
                int n = 80;
                List pts = new ArrayList();
                for (int i = 0; i <= n; i++) {
                    double x = 2 * Math.PI * i / n;
                    pts.add(new Point2D.Float((float) x, (float) Math.sin(x + tick * Math.PI / 5)));
                }
                tick++;
                setPoints(pts);
            }
        };
    }

    /**
     * A waveform read from a text at an address, re-read each second. Each line holds "x y", or
     * a single y whose x is the line number (from 0). Lines that do not parse are skipped; when
     * the address cannot be read the last points stay.
     */
    public static XpWaveformSource getURLDynamicWaveform(String name, final String urlAddr)
    {
        return new XpDynamicWaveform(name) {
            protected void update()
            {
                List pts = new ArrayList();
                try {
                    BufferedReader in = new BufferedReader(
                        new InputStreamReader(new URL(urlAddr).openStream()));
                    try {
                        String line;
                        int n = 0;
                        while ((line = in.readLine()) != null) {
                            StringTokenizer st = new StringTokenizer(line, " \t,;");
                            try {
                                if (st.countTokens() >= 2) {
                                    float x = Float.parseFloat(st.nextToken());
                                    pts.add(new Point2D.Float(x, Float.parseFloat(st.nextToken())));
                                } else if (st.countTokens() == 1) {
                                    pts.add(new Point2D.Float(n, Float.parseFloat(st.nextToken())));
                                }
                                n++;
                            } catch (NumberFormatException e) {
                            }
                        }
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    return;
                }
                setPoints(pts);
            }
        };
    }
}
