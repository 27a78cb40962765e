/*
 * Exposes a local 3D render engine to remote clients. executeCommand takes an RmCommand, picks a
 * case by its numeric id, casts the arguments to their expected types and calls the matching
 * method; most of those methods pass straight through to the wrapped engine. The buffer width and
 * height are exceptions: they come from outWidth/outHeight, which command 8 sets, not from the
 * engine. Pixel data for command 5 is produced through an RmServerThreadRender that is bound to
 * this instance. It returns an offset, a length and a byte array that the current pbcodec can
 * decode. Volume models made by command 0 go into a static map under integer ids, so later
 * commands can refer to them by id.
 */
package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.Capable;
import com.ge.med.idc.GridMultipassAlgorithm;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.capable.SegmentationCapable;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.T3DRenderEngineDefs;
import com.ge.med.terra.jami.j3d.vr.RayTracer;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmPixelBufferCodec;
import com.ge.med.terra.jami.remote.RmServerEngine;
import com.ge.med.terra.jami.remote.RmServerThreadRender;
import com.ge.med.terra.jami.remote.codec.PassThruPBCodec;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

public class RmServer3DEngine implements RmServerEngine, T3DRenderEngine, Rm3DClientServerIF, T3DRenderEngineDefs {

	/**
	 * Static counter shared by every instance; each constructor takes its current value as the
	 * instance id and then increments it, so the first instance gets 0, the next 1, and so on.
	 */
	private static int RMSERVER_CNT = 0;
	/**
	 * Next id for a stored volume model; it is static, so ids keep increasing across all server
	 * engines in the process.
	 */
	private static int VOLMODEL_ID_CTR = 100;
	

	//save the volume models created
	private static Map vm_map = new HashMap();
	
	/**
	 * Wrapped local engine that receives nearly every call; set once in the constructor.
	 */
	private T3DRenderEngine engine = null;
	/**
	 * Grid algorithm whose x and y steps at index 0 are both 1; used by the inline render path of
	 * command 5 and stays null if the engine reports no such algorithm.
	 */
	private MultipassAlgorithm grid1x1 = null;
	/**
	 * Render style code cached from Commons3D; the constructor initialises it and setRenderStyle
	 * keeps it current.
	 */
	private int rstyle = -1;
	private int rmserver_id = 0;
	/**
	 * Starts as the pass-through codec; command 36 may replace it with another supported codec.
	 */
	private RmPixelBufferCodec pbcodec = new PassThruPBCodec();
	/**
	 * Receives this instance, so the threaded render reads buffers and sizes through this engine's
	 * methods.
	 */
	private RmServerThreadRender trender = new RmServerThreadRender(this);
	/**
	 * Output size reported by getBufferWidth/getBufferHeight; both stay 0 until command 8 sets
	 * them.
	 */
	private int outWidth = 0;
	private int outHeight = 0;
	

	/**
	 * Scans the engine's multipass algorithms for a 1x1 grid, then caches the engine's current
	 * style code.
	 */
	public RmServer3DEngine(T3DRenderEngine local_engine) {
		
		
		engine = local_engine;
		// The id is read before the increment, so the first instance gets id 0.
		rmserver_id = RMSERVER_CNT++;
		MultipassAlgorithm[] malgs = engine.getSupportedMultipassAlgorithms();
		
		if (malgs != null) {
			for (int i=0; i<malgs.length; i++) {
				// When more than one grid algorithm has steps of 1x1, the last one in the array is
				// kept.
				if (malgs[i] instanceof GridMultipassAlgorithm) {
					GridMultipassAlgorithm gma = (GridMultipassAlgorithm) malgs[i];
					int xstep = gma.getXStep(0);
					int ystep = gma.getYStep(0);
					if ((xstep == 1) && (ystep == 1)) {
						grid1x1 = gma;
					}
				}
			}
	
			//save the current render style of the local engine
			rstyle = getRenderStyleCode(engine.getRenderStyle());
			
		} else {
			// Only a null array reaches here; an empty array passes the check and leaves grid1x1
			// null.
			throw new RuntimeException("There are not multipass algorithms supported, cannot be a server-side render engine: " +
					   local_engine.getClass());
		}
	}

	public void shutdown() {

	}

	public int getServer3DEngineId() {
		return rmserver_id;
	}

	public RmPixelBufferCodec getPixelBufferCodec() {
		return pbcodec;
	}

	/**
	 * Key of the render started by the first buffer-only request (layer 0, pass 0)
	 */
	private int currentKey = -1;
	/**
	 * Decodes one remote call. Each case casts args by position, so callers must send the exact
	 * wrapper types shown. The return value is null unless a case sets retval.
	 */
	public Object executeCommand(RmCommand rm_cmd) {
		byte cmdId = rm_cmd.getCommandId();
		Object[] args = rm_cmd.getArgs();
		Object retval = null;
		
		switch (cmdId) {
		//3RenderEngine setVolume
		case 0:
			XjVolumeInfo rmvol = (XjVolumeInfo) args[0];
			setVolume(rmvol);
			
			XjVolumeModel vm = getVolumeModel();
			// The id is handed out before it is stored: the first setVolume returns 100 and the
			// next returns 101.
			Integer vmId = new Integer(VOLMODEL_ID_CTR++);
			vm_map.put(vmId, vm);
			retval = vmId;
			break;
				
		//3RenderEngine setVolumeModel
		case 1:		
			Integer vol_idx = (Integer) args[0];
			vmId = (Integer) args[1];
			
			// An id that was never issued gives null, which is passed on to the engine unchanged.
			XjVolumeModel lvm = (XjVolumeModel) vm_map.get(vmId);
			setVolumeModel(lvm, vol_idx.intValue());
			break;
				
		//3RenderEngine setRenderStyle
		case 2:
			String style = (String) args[0];
			setRenderStyle(style);
			break;

		//3RenderEngine setBackground
		case 3:
			int rgbbackground = ((Integer) args[0]).intValue();
			int lumbackground = ((Integer) args[1]).intValue();
			setBackground(rgbbackground, lumbackground);
			break;
				
		//3RenderEngine getNextBuffer
		case 5: 
			int renderOutputLayer = ((Integer) args[0]).intValue();
			int passno = ((Integer) args[1]).intValue();
			
			byte renderType = ((Byte) args[2]).byteValue();

			int rempasses = 0;
			MultipassAlgorithm ma = null;
			byte[] txbuffer = null;
			
			int[] buffInfo = null;
			
			//Render type 55 only fetches buffers from the threaded render;
			//any other type renders the requested pass here.
			if (renderType == 55) {
				// Only the request for layer 0, pass 0 starts a new threaded render. Later layers
				// and passes reuse its key, so a client asking for layer 1 pass 2 before layer 0
				// pass 0 reads from the previous render or from key -1.
				if ((passno == 0) && (renderOutputLayer == 0)) {
					currentKey = trender.beginRender();
				}
				buffInfo = trender.requestBufferInfo(currentKey, renderOutputLayer, passno);
				txbuffer = trender.getBuffer();
								
			} else {

				
				// Pixel buffers are synced to the current output size before they are cleared and
				// initialised, so a size change from command 8 takes effect before the pass is
				// drawn.
				trender.syncPixelBuffers();
				clearBuffers();
				initRender();
				
				//render the grid (currently fixed 1x1)
				int width = getBufferWidth();
				int height = getBufferHeight();
				// Throws NullPointerException if the constructor found no 1x1 grid algorithm.
				ma = grid1x1;

				//render the pass
				rempasses = ma.render(0,0, width, height, renderOutputLayer, passno);

				//encode the pixel buffer based on the algorithm and params  
				trender.encodePixelBuffer(ma, renderOutputLayer, passno, rempasses);
				
				//get the buffer details
				buffInfo = trender.getBufferInfo(renderOutputLayer, passno);
				txbuffer = trender.getBuffer();
			}

			// buffInfo holds the offset in slot 0 and the length in slot 1; together they mark the
			// valid part of txbuffer.
			int offset = buffInfo[0];
			int length = buffInfo[1];
			//send the buffer
			retval = new Object[] { new Integer(offset), new Integer(length), txbuffer };
			
			break;
			
		//IterativeRenderer renderPixel
		case 7:
			// Assumes the engine also implements IterativeRenderer; otherwise the cast throws
			// ClassCastException. Every call creates fresh thread data, and the first argument is
			// fixed at 0.
			IterativeRenderer ir = (IterativeRenderer) engine;
			retval = new Integer(ir.renderPixel(0, ((Integer) args[0]).intValue(), ((Integer) args[1]).intValue(),
					((Integer) args[2]).intValue(), ir.createThreadData()));
			break;

		//3RenderEngine setPixelBufferDimensions
		case 8:
			int newWidth = ((Integer) args[0]).intValue();
			int newHeight = ((Integer) args[1]).intValue();
			// The product is computed in long so it cannot wrap. For example, 50000x50000 =
			// 2,500,000,000 exceeds Integer.MAX_VALUE and is rejected, while 0x0 is accepted.
			if (newWidth < 0 || newHeight < 0 || (long) newWidth * (long) newHeight > Integer.MAX_VALUE) {
				throw new IllegalArgumentException("Invalid pixel buffer dimensions: " + newWidth + "x" + newHeight);
			}
			this.outWidth = newWidth;
			this.outHeight = newHeight;
			
			break;

		//3RenderEngine clearBuffers
		case 9:
			clearBuffers();
			break;
				
		//3RenderEngine clearPixels
		case 10:
			int x0 = ((Integer)args[0]).intValue();
		    int y0 = ((Integer)args[1]).intValue();
		    int width = ((Integer)args[2]).intValue();
		    int height = ((Integer)args[3]).intValue();
		    int stepx = ((Integer)args[4]).intValue();
		    int stepy = ((Integer)args[5]).intValue();
		    clearPixels(x0, y0, width, height, stepx, stepy);
		    break;
				
		//3RenderEngine getSupportedRenderStyles
		case 11:
			String[] rstyles = getSupportedRenderStyles();
			retval = rstyles;
			break;
		
		//3RenderEngine setProperty
		case 12:
			String propName = (String) args[0];
			Object value = args[1];
			setProperty(propName, value);
			break;
		
		//3RenderEngine setPerspective
		case 13:
			boolean b = ((Boolean) args[0]).booleanValue();
			setPerspective(b);
			break;
	
		//3RenderEngine setLookPoint
		case 14:
			double[] lookpt = (double[]) args[0];
			setLookPoint(lookpt);
			break;
		
		//3RenderEngine setEyePoint
		case 15:
			double[] eyept = (double[]) args[0];
			setEyePoint(eyept);
			break;
		
		//3RenderEngine setUp
		case 16:
			double[] up = (double[]) args[0];
			setUp(up);
			break;
		
		//3RenderEngine setCamera
		case 17:
			eyept = (double[]) args[0];
			lookpt = (double[]) args[1];
			up = (double[]) args[2];
			setCamera(eyept, lookpt, up);
			break;
		
		//3RenderEngine setViewClip
		case 18:
			double[] clipOffsets = (double[]) args[0];
			setViewClip(clipOffsets);
			break;
			
			//3RenderEngine setViewHeight
		case 19:
			double viewHeight = ((Double) args[0]).doubleValue();
			setViewHeight(viewHeight);
			break;

		//3RenderEngine getDepthStep
		case 20:
			int x = ((Integer) args[0]).intValue();
			int y = ((Integer) args[1]).intValue();
			int step = getDepthStep(x,y);
			retval = new Integer(step);
			break;

		//3RenderEngine getRASCoords
		case 21:
			x = ((Integer) args[0]).intValue();
			y = ((Integer) args[1]).intValue();
			double[] rasCoords = new double[3];
			getRASCoords(x, y, rasCoords);
			retval = rasCoords;
			break;

		//3RenderEngine getVolumeCoords
		case 22:
			x = ((Integer) args[0]).intValue();
			y = ((Integer) args[1]).intValue();
			double[] volCoords = new double[3];
			getVolumeCoords(x, y, volCoords);
			retval = volCoords;
			break;

		//3RenderEngine getValue
		case 23:
			x = ((Integer) args[0]).intValue();
			y = ((Integer) args[1]).intValue();
			double pixelValue = getValue(x, y);
			retval = new Double(pixelValue);
			break;

		//3RenderEngine getSupportedMultipassAlgorithms
		case 24:
			MultipassAlgorithm[] mpalg = getSupportedMultipassAlgorithms();
			// Only the algorithm classes are returned, not the engine's algorithm instances.
			Class[] mpclass = new Class[mpalg.length];
			for(int i=0;i<mpalg.length;i++){
				mpclass[i]=mpalg[i].getClass();
			}
			retval = mpclass;
			break;

		//VrCapable setPreset - particular to the T3DRenderEngine Capabilities
		case 25:
			VrPreset preset = (VrPreset) args[0];
			// getCapable returns null when the engine does not implement VrCapable; the command
			// then does nothing and returns null.
			VrCapable vrc = (VrCapable) getCapable(VrCapable.class.getCanonicalName());
			if (vrc != null) {
				vrc.setPreset(preset);
			}
			break;
			
		//VrCapable setColorLut - particular to the T3DRenderEngine Capabilities
		case 26:
			VrColorLut clut = (VrColorLut) args[0];
			vrc = (VrCapable) getCapable(VrCapable.class.getCanonicalName());
			if (vrc != null) {
				vrc.setColorLut(clut);
			}
			break;

		//SegmentationCapable applySegmentation - particular to the T3DRenderEngine Capabilities
		case 27:
			SegmentationCapable sc = (SegmentationCapable) getCapable(SegmentationCapable.class.getCanonicalName());
			boolean res = false;
			if (sc != null) {
				Object arg = args[0];
				// The integer argument is used only with a short[] mask. Any other array type
				// leaves res false, so the call returns Boolean false.
				Integer i = (Integer) args[1];
				if (arg instanceof byte[]) {
					res = sc.applySegmentation((byte[]) arg);
				} else if (arg instanceof short[]) {
					res = sc.applySegmentation((short[]) arg, i.intValue());
				}
				// retval stays null when the engine has no segmentation support, so a null reply
				// differs from a false result.
				retval = new Boolean(res);
			}
			break;

		//SegmentationCapable clearSegmentation - particular to the T3DRenderEngine Capabilities
		case 28:
			sc = (SegmentationCapable) getCapable(SegmentationCapable.class.getCanonicalName());
			if (sc != null) {
				sc.clearSegmentation();
			}
			break;
				
		//SegmentationCapable intersect - particular to the T3DRenderEngine Capabilities
		case 29:
			sc = (SegmentationCapable) getCapable(SegmentationCapable.class.getCanonicalName());
			if (sc != null) {
				retval = new Boolean(sc.intersect((byte[]) args[0]));
			}
			break;

		//SegmentationCapable union - particular to the T3DRenderEngine Capabilities
		case 30:
			sc = (SegmentationCapable) getCapable(SegmentationCapable.class.getCanonicalName());
			if (sc != null) {
				retval = new Boolean(sc.union((byte[]) args[0]));
			}
			break;

		//SegmentationCapable negation - particular to the T3DRenderEngine Capabilities
		case 31:
			sc = (SegmentationCapable) getCapable(SegmentationCapable.class.getCanonicalName());
			if (sc != null) {
				retval = new Boolean(sc.negation());
			}
			break;

		//SegmentationCapable setSegmentationVisible - particular to the T3DRenderEngine Capabilities
		case 32:
			sc = (SegmentationCapable) getCapable(SegmentationCapable.class.getCanonicalName());
			if (sc != null) {
				sc.setSegmentationVisible(((Boolean) args[0]).booleanValue());
			}
			break;

		//SegmentationCapable setSegmentationColorMap - particular to the T3DRenderEngine Capabilities
		case 33:
			sc = (SegmentationCapable) getCapable(SegmentationCapable.class.getCanonicalName());
			if (sc != null) {
				int[] seg_cmap = (int[]) args[0];
				sc.setSegmentationColorMap(seg_cmap);
			}
			break;

		//VrCapable setRayTracer - particular to the T3DRenderEngine Capabilities
		case 34:
			RayTracer rt = (RayTracer) args[0];
			vrc = (VrCapable) getCapable(VrCapable.class.getCanonicalName());
			if (vrc != null) {
				vrc.setRayTracer(rt);
			}
			break;
				
		//getSupportedCodecs
		case 35:
			// SUPPORTED_CODECS is the constant inherited from an implemented interface; it is
			// returned as is.
			retval = SUPPORTED_CODECS;
			break;

		case 36:
			//Set the pixel buffer codec
			String codec = (String) args[0];
			boolean isSupported = false;
			// A codec is accepted only if its class name exactly equals an entry in the list.
			for(int i=0;i<SUPPORTED_CODECS.length;i++){
				if(SUPPORTED_CODECS[i].equals(codec)){
					isSupported=true;
					break;
				}
			}
			if(isSupported){
				try{
					// The codec is loaded by class name and built through a public no-argument
					// constructor. Any failure returns false and leaves the previous codec in
					// place.
					Class c = Class.forName(codec);
				    Constructor con = c.getConstructor((Class[])null);  
					this.pbcodec = (RmPixelBufferCodec) con.newInstance((Object[])null);
					retval= new Boolean(true);
				}catch(Exception e){
					isSupported=false;
					retval=new Boolean(false);
				}
			} else {
				retval=new Boolean(false);
			}
			break;
			
			// Unknown command ids return null.
			default:
			break;
		}
		return retval;
	}
	

	public void setVolume(XjVolumeInfo volume) {
		engine.setVolume(volume);
	}

	public XjVolumeInfo getVolume() {
		return engine.getVolume();
	}

	public void setVolumeModel(XjVolumeModel volumeModel) {
		engine.setVolumeModel(volumeModel);
	}

	public XjVolumeModel getVolumeModel() {
		return engine.getVolumeModel();
	}

	public double getRescaleSlope(int renderOutputLayer) {
		return engine.getRescaleSlope(renderOutputLayer);
	}
	
	public double getRescaleIntercept(int renderOutputLayer) {
		return engine.getRescaleIntercept(renderOutputLayer);
	}

	public void setOutput(int[] rgbBuff, short[] luminanceBuff, int width, int height) {
		engine.setOutput(rgbBuff, luminanceBuff, width, height);
	}

	/**
	 * Reallocates the engine's output arrays only when it has no pixel buffer or its size differs
	 * from outWidth/outHeight. For example, 512x512 allocates 262,144 ints and 262,144 shorts.
	 */
	public void syncRender() {
		
		int w = getBufferWidth();
		int h = getBufferHeight();
		int engineWidth = engine.getBufferWidth();
		int engineHeight = engine.getBufferHeight();
		if(engine.getPixelBuffer() == null || w!=engineWidth || h!=engineHeight){
			int[] rgbBuff = new int[w*h];
			short[] luminanceBuff = new short[w*h];
			setOutput(rgbBuff, luminanceBuff, w, h);
		}	
	}

	public void clearPixels(int x0, int y0, int width, int height, int stepx, int stepy) {
		engine.clearPixels(x0, y0, width, height, stepx, stepy);
	}

	public void setOverlay(short[] overlayBuff) {
		engine.setOverlay(overlayBuff);
	}

	public void initRender() {
		engine.initRender();
	}

	public void render(int renderOutputLayer) {
		engine.render(renderOutputLayer);
	}

	public int getNumOutputs() {
		return engine.getNumOutputs();
	}

	/**
	 * Returns the cached code without asking the engine again.
	 */
	protected int getRenderStyleCode() {
		return rstyle;
	}
	
	/**
	 * Converts a style name to its code through Commons3D, which is used both in the constructor
	 * and in setRenderStyle.
	 */
	protected int getRenderStyleCode(String style) {
		return Commons3D.getRenderStyleCode(style);
	}

	public MultipassAlgorithm getMultipassAlgorithm(int renderOutputLayer) {
		return engine.getMultipassAlgorithm(renderOutputLayer);
	}

	public MultipassAlgorithm[] getSupportedMultipassAlgorithms() {
		return engine.getSupportedMultipassAlgorithms();
	}

	public void setProperty(String propName, Object value) {
		engine.setProperty(propName, value);
	}

	public Object getProperty(String propName) {
		return engine.getProperty(propName);
	}

	public void setBackground(int rgbbackground, int lumbackground) {
		engine.setBackground(rgbbackground, lumbackground);
	}

	public void addTaskMonitor(TaskMonitor tm) {
		engine.addTaskMonitor(tm);
	}

	public void removeTaskMonitor(TaskMonitor tm) {
		engine.removeTaskMonitor(tm);
	}

	public void removePropertyChangeListener(String propName,
			PropertyChangeListener l) {
		engine.removePropertyChangeListener(propName, l);
		
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		engine.addPropertyChangeListener(l);
		
	}

	public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
		engine.addPropertyChangeListener(prop, l);
		
	}

	public void addChangeListener(XjChangeListener cl) {
		engine.addChangeListener(cl);
	}

	public void removeChangeListener(XjChangeListener cl) {
		engine.removeChangeListener(cl);
	}

	public void transform(double[] src_pt, int srcCoords, double[] dest_pt, int destCoords) {
		engine.transform(src_pt, srcCoords, dest_pt, destCoords);		
	}

	public double[] getTransform(int srcCoords, int destCoords, double[] transform) {
		return engine.getTransform(srcCoords, destCoords, transform);
	}

	public int addVolume(XjVolumeInfo vol) {
		return engine.addVolume(vol);
	}

	public int addVolumeModel(XjVolumeModel volumeModel) {
		return engine.addVolumeModel(volumeModel);
	}

	public void setVolume(XjVolumeInfo vol, int idx) {
		engine.setVolume(vol, idx);
	}

	public void setVolumeModel(XjVolumeModel vm, int idx) {
		engine.setVolumeModel(vm, idx);	
	}

	public int removeVolumeModel(int idx) {
		return engine.removeVolumeModel(idx);
	}

	public XjVolumeModel getVolumeModel(int vol_idx) {
		return engine.getVolumeModel(vol_idx);
	}

	public int getNumVolumes() {
		return engine.getNumVolumes();
	}

	/**
	 * Reports the size set by command 8, not the engine's own buffer size, which syncRender
	 * compares against.
	 */
	public int getBufferWidth() {
		return outWidth;
	}

	public int getBufferHeight() {
		return outHeight;
	}
	
	/**
	 * int[] gives 8 and short[] gives 12 for CT volumes or 16 otherwise. byte[] gives 8, and null
	 * or any other type gives 0.
	 */
	public int getBPP() {
		Object buff = getPixelBuffer();
		if (buff instanceof int []) {
			return 8;
		} else if (buff instanceof short[]) {
			XjVolumeInfo vol = getVolume();
			if (vol != null) {
				//modality tag (0008,0060)
				String modality = ("" + vol.getValue(8, 96)).toUpperCase();
				if (modality.equals("CT")) {
					return 12;
				}
			}
			return 16;
		} else if (buff instanceof byte[]) {
			return 8;
		}
		return 0;
	}
	
	/**
	 * Only an int[] buffer counts as three channels; short[], byte[] and null all report one.
	 */
	public int getNumChannels() {
		Object buff = getPixelBuffer();
		if (buff instanceof int []) {
			return 3;
		} else {
			return 1;
		}
	}

	public Object getPixelBuffer() {
		return engine.getPixelBuffer();
	}

	public short[] getZBuffer() {
		return engine.getZBuffer();
	}

	public int getBackgroundColor() {
		return engine.getBackgroundColor();
	}

	public void clearBuffers() {
		engine.clearBuffers();
	}

	/**
	 * Loads the interface by name and returns the engine itself when its class implements it. An
	 * unknown name or an unimplemented interface gives null, so callers must test for null.
	 */
	public Capable getCapable(String capableIFName) {
			try {
				Class cap = engine.getClass();
				Class cl = Class.forName(capableIFName);
			    // With a non-null engine this check and the isInstance check below give the same
			    // answer; both must pass.
			    if (!cl.isAssignableFrom(cap)) {
			    	return null;
			    } else {
			    	if (!cl.isInstance(engine)) {
			    		return null;
			    	}
			    }
			    return (Capable) engine;
			} catch (ClassNotFoundException ex) {
				return null;
			}

	}

	/**
	 * Always false, and setAutoRepaint ignores its argument, so repainting here happens only
	 * through explicit calls.
	 */
	public boolean isAutoRepaint() {
		return false;
	}

	public void getWorldBounds(double[] ulc, double[] xside, double[] yside,
			double[] zside) {
		engine.getWorldBounds(ulc, xside, yside, zside);
	}

	public void setLookPoint(double[] point) {
		engine.setLookPoint(point);
	}

	public double[] getLookPoint(double[] look_pt) {
		return engine.getLookPoint(look_pt);
	}

	public void setEyePoint(double[] point) {
		engine.setEyePoint(point);
	}

	public double[] getEyePoint(double[] eye_pt) {
		return engine.getEyePoint(eye_pt);
	}

	public void setUp(double[] vec) {
		engine.setUp(vec);
	}

	public double[] getUp(double[] up_vect) {
		return engine.getUp(up_vect);
	}

	public void setCamera(double[] eyepoint, double[] lookpoint, double[] up) {
		engine.setCamera(eyepoint, lookpoint, up);
	}

	public void setViewHeight(double height) {
		engine.setViewHeight(height);
	}

	public double getViewHeight() {
		return engine.getViewHeight();
	}

	public void setAspectRatio(double aspect) {
		engine.setAspectRatio(aspect);
	}

	public double getAspectRatio() {
		return engine.getAspectRatio();
	}

	public void setViewClip(double[] clipOffsets) {
		engine.setViewClip(clipOffsets);
	}

	public double[] getViewClip(double[] viewClip) {
		return engine.getViewClip(viewClip);
	}

	public void setPerspective(boolean b) {
		engine.setPerspective(b);
	}

	public boolean isPerspective() {
		return engine.isPerspective();
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		engine.removePropertyChangeListener(l);
	}

	public void repaint() {
		engine.repaint();
	}

	public void setAutoRepaint(boolean autoRepaint) {
			
	}

	public String[] getSupportedRenderStyles() {
		return engine.getSupportedRenderStyles();
	}

	/**
	 * The cached code is updated before the engine changes style, so getRenderStyleCode() reflects
	 * the new style even if the engine call then throws.
	 */
	public void setRenderStyle(String style) {
		rstyle = getRenderStyleCode(style);
		engine.setRenderStyle(style);
	}

	public String getRenderStyle() {
		return engine.getRenderStyle();
	}


	public int getDepthStep(int x, int y) {
		return engine.getDepthStep(x, y);
	}

	public double[] getVolumeCoords(int x, int y, double[] volCoords) {
		return engine.getVolumeCoords(x, y, volCoords);
	}

	public double[] getRASCoords(int x, int y, double[] rasCoords) {
		return engine.getRASCoords(x, y, rasCoords);
	}

	public double getValue(int x, int y) {
		return engine.getValue(x, y);
	}

	public void getDepthBuffer(float[] depthbuffer) {
		engine.getDepthBuffer(depthbuffer);
	}

	public void getDepthBuffer(float[] depthbuffer, int x, int y, int width,
			int height) {
		engine.getDepthBuffer(depthbuffer, x, y, width, height);
		
	}

	/**
	 * Only prints a message to standard error; the event itself is not used.
	 */
	public void stateChanged(EventObject e) {
		System.err.println(">>>>>>>>>>>>>>>> STATE CHANGED IN SERVER RENDER ENGINE!!!");
	}


	public double[] getInitialUp() {
		return engine.getInitialUp();
	}

	public void setInitialUp(double[] initialUp) {
		engine.setInitialUp(initialUp);
	}

	public double[] getInitialView() {
		return engine.getInitialView();
	}

	public void setInitialView(double[] initialView) {
		engine.setInitialView(initialView);
	}


}
