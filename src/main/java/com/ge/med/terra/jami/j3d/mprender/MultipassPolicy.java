package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.terra.jami.ParallelTaskManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * A policy naming the multipass algorithm of each render style, read from a properties file in
 * XML form (java.util.Properties.loadFromXML): each entry's key is a render style, or "default"
 * for the other styles, and its value the class name of a MultipassAlgorithm, made with its
 * (ParallelTaskManager) constructor where it has one and its no-argument constructor otherwise.
 * Without a "default" entry the other styles use the 8x4 grid.
 */
public class MultipassPolicy {

    private Properties policy = new Properties();

    /**
     * Reads the policy and closes the stream.
     */
    public MultipassPolicy(InputStream is) {
        try {
            policy.loadFromXML(is);
        } catch (IOException ex) {
            throw new IllegalArgumentException("MultipassPolicy: cannot read policy: " + ex);
        }
    }

    /**
     * @return a map whose algorithms drive ren, or null when an algorithm named cannot be made
     */
    public MultipassMap createMultipassMap(IterativeRenderer ren, ParallelTaskManager ptm) {
        final Hashtable byStyle = new Hashtable();
        final Vector supported = new Vector();
        MultipassAlgorithm defAlg = null;
        try {
            Enumeration keys = policy.propertyNames();
            while (keys.hasMoreElements()) {
                String style = (String) keys.nextElement();
                MultipassAlgorithm ma = create(policy.getProperty(style).trim(), ptm);
                ma.setT3DIRenderer(ren);
                byStyle.put(style, ma);
                supported.addElement(ma);
            }
        } catch (Exception ex) {
            System.err.println("MultipassPolicy: " + ex);
            return null;
        }
        defAlg = (MultipassAlgorithm) byStyle.get("default");
        if (defAlg == null) {
            defAlg = new Grid8x4MultipassAlgorithm(ptm);
            defAlg.setT3DIRenderer(ren);
            supported.addElement(defAlg);
        }
        // the 1x1 grid a server-side engine renders single passes with
        MultipassAlgorithm grid1x1 = new OnepassAlgorithm(ptm);
        grid1x1.setT3DIRenderer(ren);
        supported.addElement(grid1x1);

        final MultipassAlgorithm fallback = defAlg;
        return new MultipassMap() {
            private String renderStyle = "";

            public MultipassAlgorithm getMultipassAlgorithm(int nObjects, int nSamples,
                    double zoomFactor) {
                MultipassAlgorithm ma = (MultipassAlgorithm) byStyle.get(renderStyle);
                return (ma != null) ? ma : fallback;
            }

            public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
                MultipassAlgorithm[] algs = new MultipassAlgorithm[supported.size()];
                supported.copyInto(algs);
                return algs;
            }

            public void setRenderStyle(String renderStyle) {
                this.renderStyle = renderStyle;
            }

            public String getRenderStyle() {
                return renderStyle;
            }
        };
    }

    private static MultipassAlgorithm create(String className, ParallelTaskManager ptm)
            throws Exception {
        Class c = Class.forName(className);
        try {
            return (MultipassAlgorithm) c.getConstructor(new Class[] {ParallelTaskManager.class})
                    .newInstance(new Object[] {ptm});
        } catch (NoSuchMethodException ex) {
            return (MultipassAlgorithm) c.getConstructor(new Class[0]).newInstance(new Object[0]);
        }
    }
}
