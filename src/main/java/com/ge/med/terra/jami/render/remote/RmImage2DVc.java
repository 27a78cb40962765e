package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImagePixelAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.RenderedImage;
import java.util.List;

/**
 * An image component whose image is drawn by a render server: its RmClient2DEngine sends the
 * image and the render attributes to the server's 2D engine, and each paint shows the pixels the
 * server renders for the component's size. The graphics over the image are drawn here.
 */
public class RmImage2DVc extends XpImage2DVc {

    private RmClient2DEngine engine = null;
    private BufferedImage display = null;
    private boolean clipGraphics = true;

    /**
     * @param rs the session of the render server
     * @param remote2DRenderer the renderer the server draws with, as RmServer2DEngine takes it
     */
    public RmImage2DVc(RmRenderSession rs, String remote2DRenderer) {
	engine = new RmClient2DEngine(rs, remote2DRenderer);
	setDoubleBuffered(true);
	setBackground(Color.black);
    }

    /**
     * Draws the image the server renders for the component's size, then what the superclass
     * draws (the colour of a disabled image).
     */
    public void paintComponent(Graphics g) {
	int w = getWidth();
	int h = getHeight();
	if(w > 0 && h > 0 && engine.getFrame() != null) {
	    if(display == null || display.getWidth() != w || display.getHeight() != h) {
		display = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		engine.setOutput(((DataBufferInt)display.getRaster().getDataBuffer()).getData(), w, h);
	    }
	    engine.clearBuffers();
	    engine.render(0);
	    g.drawImage(display, 0, 0, null);
	}
	super.paintComponent(g);
    }

    public void setImage(XpImage img) {
	engine.setImage(img);
	super.setImage(img);
    }

    /**
     * The server draws only images it can reach as XpImages.
     */
    public void setImage(RenderedImage image) {
	throw new UnsupportedOperationException();
    }

    /**
     * @return the pixels of the frame, null without one
     */
    public RenderedImage getImage() {
	XpImage frame = engine.getFrame();
	return (frame != null) ? frame.getPixelData() : null;
    }

    public XpImage getFrame() {
	return engine.getFrame();
    }

    /**
     * Sends the frame again, so that the server reads its pixels again.
     */
    public void refreshImage() {
	engine.setImage(engine.getFrame());
    }

    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
	engine.setImageRenderAttributes(attr);
    }

    public XpImageRenderAttributes getImageRenderAttributes() {
	return engine.getImageRenderAttributes();
    }

    /**
     * Sends the render attributes again, with the changes made to them in place.
     */
    public void refreshImageRenderAttributes() {
	engine.setImageRenderAttributes(engine.getImageRenderAttributes());
    }

    public XpImagePixelAttributes getImagePixelAttributes(int layer) {
	return engine.getImagePixelAttributes(layer);
    }

    public XpImageOrientation getDisplayOrientation() {
	return engine.getDisplayOrientation();
    }

    public AffineTransform getAffineTransform() {
	return engine.getAffineTransform();
    }

    /**
     * Image (0) to display (1) and back come from the engine, the others from the superclass.
     */
    public CTransform getTransform(byte inputSystem, byte outputSystem) {
	CTransform ct = engine.getTransform(inputSystem, outputSystem);
	return (ct != null) ? ct : super.getTransform(inputSystem, outputSystem);
    }

    public long getRenderTimeStamp() {
	return engine.getRenderTimeStamp();
    }

    public void setImageLayers(List imgLayers) {
	engine.setImageLayers(imgLayers);
    }

    /**
     * @return null: the remote engine draws a single layer
     */
    public List getImageLayers() {
	return null;
    }

    public int getImageLayer() {
	return engine.getImageLayer();
    }

    public void selectImageLayer(int layer) {
	engine.selectImageLayer(layer);
    }

    public int getNumImageLayers() {
	return engine.getNumImageLayers();
    }

    public void setPixelCombiner(XjFusionPixelCombiner fpc) {
	engine.setPixelCombiner(fpc);
    }

    public XjFusionPixelCombiner getPixelCombiner() {
	return engine.getPixelCombiner();
    }

    public boolean isFusionCapable() {
	return engine.isFusionCapable();
    }

    public void setImageClip(Shape clip) {
	engine.setImageClip(clip);
    }

    public Shape getImageClip() {
	return engine.getImageClip();
    }

    public void setClipShape(Shape clipShape) {
	engine.setClipShape(clipShape);
    }

    public Shape getClipShape() {
	return engine.getClipShape();
    }

    public void setClipGraphics(boolean clipGraphics) {
	this.clipGraphics = clipGraphics;
	engine.setClipGraphics(clipGraphics);
    }

    public boolean isClipGraphics() {
	return clipGraphics;
    }

    public Object getInterpolationHint() {
	return engine.getInterpolationHint();
    }

    public void setInterpolationHint(Object interpolationHint) {
	engine.setInterpolationHint(interpolationHint);
    }

    public void setFitToViewport(boolean fToViewport) {
	engine.setFitToViewport(fToViewport);
    }

    public boolean getFitToViewport() {
	return engine.getFitToViewport();
    }

    public void dispose() {
	engine.dispose();
    }
}
