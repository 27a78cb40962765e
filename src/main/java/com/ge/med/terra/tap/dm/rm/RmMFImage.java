/*
 * Represents one frame of a multi-frame file as an image, backed by one composite that all frames
 * of the same file share. The constructor looks the composite up in the session by file path; only
 * the first frame builds it, by requesting a transfer into a temporary file and registering the
 * result. Other methods treat frame 0 as the header and wait for it before delegating to the
 * composite. Frame data is waited for only when the frame or its pixels are needed, and the
 * fetched image is then kept in a field.
 */
package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.util.clientServer.DicomTransfer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;

public class RmMFImage extends RmMFImageBase implements DMiImage {

	// composite related info
	DicomTransfer transfer;
	RmMFComposite composite;
	/**
	 * Filled lazily by getImage and then reused; the icon and property calls go through it.
	 */
	DMiImage image;
	// this image object
	RmObject dmoImage;
	int frameNumber;

	private int state;

	public RmMFImage(RmObject dmoImage, int frameNumber) {
		this.dmoImage = dmoImage;
		this.frameNumber = frameNumber;
		transfer = dmoImage.session.getTransfer();
		// Keyed by file path, so frames 0..n-1 of one file share a single download.
		composite = dmoImage.session.getMfComposite(dmoImage.filePath);

		Tap.log.log(Level.FINE, "new RmMFImage( frame #={0} )", Integer.valueOf(frameNumber));

		if (composite == null) {
			File file;
			try {
				// The composite's download lands in a temporary file in the session directory,
				// which is removed when the JVM exits.
				file = File.createTempFile("rmimage.", "", dmoImage.session.DIR);
			} catch (IOException e) {
				throw new DMException(e);
			}

			file.deleteOnExit();
			if (dmoImage.filePath == null) {
				throw new DMException("dmoImage.filePath should not be null");
			}
			int id = dmoImage.session.getTransfer().requestTransfer(dmoImage.filePath,
					file.getAbsolutePath());
			composite = new RmMFComposite(dmoImage.filePath, file.getAbsolutePath(), id, dmoImage.session);
			// Registering here makes every later frame of this file reuse this composite instead
			// of starting a second transfer.
			dmoImage.session.putMfComposite(dmoImage.filePath, composite);
		}
	}

	static class Info implements Serializable {
		public String cid;
		public int frameNumber;

		public Info(String cid, int frameNumber) {
			this.cid = cid;
			this.frameNumber = frameNumber;
		}
	}

	public int getIconHeight() {
		return getImage().getIconHeight();
	}

	public int getIconWidth() {
		return getImage().getIconWidth();
	}

	public Object getProperty(Object key) {
		waitForHeader();
		// Unlike waitForFrame, this key blocks without raising the frame's priority.
		if ("waitForImage".equals(key)) {
			try {
				// wait for image
				composite.waitForFrame(frameNumber);
			} catch (InterruptedException e) {
				throw new DMException(e);
			}
			return null;
		}
		// Raises the frame's download priority and returns at once, without blocking.
		if ("download".equals(key)) {
			composite.topPriority(frameNumber);
			return null;
		}
		return getImage().getProperty(key);

	}

	public void preLoad() {
		waitForHeader();
		composite.preLoad(frameNumber);
	}

	public void preUnload() {
		waitForHeader();
		composite.preUnload(frameNumber);
	}

	public void refresh() {
		waitForHeader();
		composite.refresh(frameNumber);
	}

	/**
	 * Moves frame 0 to the front of the download and blocks until it has arrived; if there is no
	 * composite it does nothing.
	 */
	protected void waitForHeader() {
		if (composite == null) {
			return;
		}
		composite.topPriority(0);

		try {
			composite.waitForFrame(0);
		} catch (InterruptedException e) {
			throw new DMException(e);
		}
	}

	protected void waitForFrame() {
		Tap.log.log(Level.FINER, "waiting for frame {0}", Integer.valueOf(frameNumber));
		if (composite == null) {
			return;
		}
		composite.topPriority(frameNumber);
		try {
			// wait for image
			composite.waitForFrame(frameNumber);
			Tap.log.log(Level.FINER, "gotFrame {0}", Integer.valueOf(frameNumber));
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw new DMException(e);
		}
	}

	public Object getValue(DMTag tag) {
		if (dmoImage != null) {
			// A cached tag is answered without waiting for the header download.
			if (dmoImage.cacheContains(tag)) {
				return dmoImage.getValue(tag);
			}
		}
		waitForHeader();
		return composite.getValue(tag);
	}

	public DMiComposite getComposite() {
		waitForHeader();
		return composite;
	}

	// ~DMiImage
	public void setAccess(int access) {
	}

	public int getAccess() {
		return 0;
	}

	public int memorySize() {
		return 0;
	}

	public void unloadImage() {
	}

	public void loadImage() {
		waitForFrame();
	}

	public int getFrameNumber() {
		return frameNumber;
	}

	@Override
	protected DMiImage getImage() {
		// The first call blocks until the frame has arrived; after that the stored image is
		// returned.
		if (image == null) {
			waitForFrame();
			image = composite.getImage(null, frameNumber);
		}
		return image;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

}
