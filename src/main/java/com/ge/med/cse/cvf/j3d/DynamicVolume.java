package com.ge.med.cse.cvf.j3d;

import com.ge.med.cse.cvf.dataloader.DatasetLoaderUtils;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.idc.XjDynamicVolume;
import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/**
 * The volume of the slices of a series, shown while its slices are still being added. The
 * geometry is known from the start; a slice not yet added holds zeros. Each slice added is told
 * to the listeners as "IMAGE_ADDED" with its index, unless the broadcast is paused: the slices
 * added meanwhile are told when it resumes. Tag values come from the slices' image objects.
 */
public class DynamicVolume implements XjDynamicVolume, XjMemVolume {

	/** The voxel dimensions. */
	private int[] dims;

	/** The RAS of the first voxel and the RAS steps of one voxel along x, y and z. */
	private double[] ulc, dx, dy, dz;

	/** The image objects of the slices, in slice order. */
	private DMObject[] images;

	/** The voxels (short[] or byte[]) of each slice, null until added. */
	private Object[] data;

	/** Where each slice starts in its array. */
	private int[] offsets;

	/** The voxels of a slice not added yet. */
	private Object empty = null;

	private int bitsPerVoxel;

	private String modality = null;

	private boolean broadcastPaused = false;

	/** The slices added while the broadcast was paused. */
	private Vector<Integer> pending = new Vector<Integer>();

	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	/**
	 * @param dims the voxels along x, y and z (columns, rows, slices)
	 * @param ras_ulc the RAS of the first voxel of the first slice
	 * @param ras_dx the RAS step of one column
	 * @param ras_dy the RAS step of one row
	 * @param ras_dz the RAS step of one slice
	 * @param images the image objects of the slices, in slice order
	 */
	public DynamicVolume(int[] dims, double[] ras_ulc, double[] ras_dx, double[] ras_dy, double[] ras_dz, DMObject[] images) {
		this.dims = dims.clone();
		ulc = ras_ulc.clone();
		dx = ras_dx.clone();
		dy = ras_dy.clone();
		dz = ras_dz.clone();
		this.images = images;
		data = new Object[dims[2]];
		offsets = new int[dims[2]];
		Object bits = images[0].getValue(0x0028, 0x0100);
		bitsPerVoxel = (bits == null) ? 16 : Integer.parseInt(bits.toString().trim());
	}

	/**
	 * Adds the voxels of a slice: the slice whose position the image has. Images of other
	 * positions are ignored.
	 */
	public void addImage(DMImage image) {
		int index = getSliceIndex(image);
		if (index < 0 || index >= dims[2])
			return;
		DataBuffer db = image.getPixelData().getRaster().getDataBuffer();
		if (db instanceof DataBufferUShort)
			data[index] = ((DataBufferUShort) db).getData();
		else if (db instanceof DataBufferShort)
			data[index] = ((DataBufferShort) db).getData();
		else if (db instanceof DataBufferByte)
			data[index] = ((DataBufferByte) db).getData();
		else
			return;
		offsets[index] = db.getOffset();
		if (broadcastPaused)
			pending.add(index);
		else
			pcs.firePropertyChange("IMAGE_ADDED", null, Integer.valueOf(index));
	}

	/**
	 * The slice of the image's position: its distance from the first slice along the slice step,
	 * in steps.
	 */
	private int getSliceIndex(DMImage image) {
		String[] p = image.getValue(0x0020, 0x0032).toString().trim().split("\\\\");
		// DICOM positions are LPS, the volume's RAS
		double[] d = { -Double.parseDouble(p[0].trim()) - ulc[0], -Double.parseDouble(p[1].trim()) - ulc[1],
				Double.parseDouble(p[2].trim()) - ulc[2] };
		double len2 = dz[0] * dz[0] + dz[1] * dz[1] + dz[2] * dz[2];
		if (len2 == 0)
			return 0;
		return (int) Math.round((d[0] * dz[0] + d[1] * dz[1] + d[2] * dz[2]) / len2);
	}

	/**
	 * While paused, the slices added are not told; resuming tells them.
	 */
	public void setImageBroadcastPaused(boolean paused) {
		broadcastPaused = paused;
		while (!broadcastPaused && !pending.isEmpty())
			pcs.firePropertyChange("IMAGE_ADDED", null, pending.remove(0));
	}

	/**
	 * Tells the listeners that all slices are in ("LOADING_COMPLETE").
	 */
	public void setLoadingComplete() {
		pcs.firePropertyChange("LOADING_COMPLETE", false, true);
	}

	/**
	 * The modality the volume reports, over the one of its images.
	 */
	public void setModality(String modality) {
		this.modality = modality;
	}

	/**
	 * Fills the value of the element.
	 */
	public void getValue(XpDicomElement elem) {
		elem.value = getValue(elem.group, elem.element);
	}

	public Object getValue(int group, int element) {
		if (group == 0x0008 && element == 0x0060 && modality != null)
			return modality;
		return images[0].getValue(group, element);
	}

	public int getValues(XjTagValue[] tagValues) {
		DMElement[] elements = DMElement.genDMelements(tagValues);
		images[0].getValues(elements);
		return DMElement.getXjTagValue(elements, tagValues);
	}

	public Object getVSliceValue(int slice, int group, int element) {
		return images[slice].getValue(group, element);
	}

	public String getRelatedComposite() {
		return images[0].getComposites()[0].getFilePath();
	}

	public int[] getVolumeDimensions(int[] d) {
		return copy(dims, (d == null) ? new int[3] : d);
	}

	public double[] getRASOfOrigin(double[] ras) {
		return copy(ulc, ras);
	}

	public double[] getXDirectionRAS(double[] ras) {
		return copy(dx, ras);
	}

	public double[] getYDirectionRAS(double[] ras) {
		return copy(dy, ras);
	}

	public double[] getZDirectionRAS(double[] ras) {
		return copy(dz, ras);
	}

	public int getBitsPerVoxel() {
		return bitsPerVoxel;
	}

	/** Monochrome. */
	public int getPixelType() {
		return 1;
	}

	public Object getSliceData(int sliceNo) {
		if (data[sliceNo] != null)
			return data[sliceNo];
		if (empty == null)
			empty = (bitsPerVoxel == 8) ? (Object) new byte[dims[0] * dims[1]] : new short[dims[0] * dims[1]];
		return empty;
	}

	public int getSliceOffset(int sliceNo) {
		return offsets[sliceNo];
	}

	public boolean isContiguous() {
		return false;
	}

	public void addPropertyChangeListener(String propName, PropertyChangeListener l) {
		pcs.addPropertyChangeListener(propName, l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
		for (PropertyChangeListener p : pcs.getPropertyChangeListeners())
			if (p instanceof PropertyChangeListenerProxy && ((PropertyChangeListenerProxy) p).getListener() == l)
				pcs.removePropertyChangeListener(((PropertyChangeListenerProxy) p).getPropertyName(), l);
	}

	private static int[] copy(int[] from, int[] to) {
		System.arraycopy(from, 0, to, 0, from.length);
		return to;
	}

	private static double[] copy(double[] from, double[] to) {
		if (to == null)
			to = new double[3];
		System.arraycopy(from, 0, to, 0, from.length);
		return to;
	}

	/**
	 * Makes the whole volume of a series' images (DMObjects), or null if they make none.
	 */
	public static class Creator implements VolumeCreator {

		public XjVolumeInfo createVolume(DMTagValueInterface[] imgs) {
			if (imgs == null || imgs.length < 2 || J3DGeomUtils.validateInputVolume(imgs) != 0)
				return null;
			DMObject[] images = new DMObject[imgs.length];
			System.arraycopy(imgs, 0, images, 0, imgs.length);
			J3DGeomUtils.sortSlicesByLocation(images);
			int[] dims = new int[3];
			double[] ulc = new double[3], dx = new double[3], dy = new double[3], dz = new double[3];
			J3DGeomUtils.getVolumeGeometry(images, ulc, dx, dy, dz, dims);
			DynamicVolume vol = new DynamicVolume(dims, ulc, dx, dy, dz, images);
			for (int i = 0; i < images.length; i++)
				vol.addImage(images[i].getImages(DatasetLoaderUtils.getNeededTags(images[i]))[0]);
			vol.setLoadingComplete();
			return vol;
		}
	}
}
