/*
 * Acts as the client-side proxy for a volume held by the remote service. The constructor loads the
 * volume remotely and keeps the returned id. Geometry queries go to an XjVolumeInfo that is
 * fetched on first use, and tag values are fetched per slice and cached in dcmMap.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.idc.RemoteVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolumeInfo;

import java.util.HashMap;
import java.util.Map;

public class WSVolume implements RemoteVolume {
	/**
	 * Stays -1 until loadVolume returns.
	 */
	private int volumeId = -1;
	private WSCaller caller = null;
	private XjVolumeInfo vinfo = null;
	private String remotePath = null;
	private Map<String, Object> dcmMap = new HashMap<String, Object>();

	public WSVolume(WSCaller caller, String remoteDescriptor) {
		this.caller = caller;
		this.remotePath = remoteDescriptor;
		// The load happens eagerly in the constructor. Every later getValues or getVolumeInfo call
		// sends this id.
		this.volumeId = caller.loadVolume(remoteDescriptor);
	}

	public int getBitsPerVoxel() {
		return this.getVolInfo().getBitsPerVoxel();
	}

	public int getPixelType() {
		return this.getVolInfo().getPixelType();
	}

	/**
	 * The cache key includes sliceNo, so a tag is fetched once per slice. Slice 3, group 0x28 and
	 * element 0x10 give the key "3,40,16". Null results are cached too and not
	 * fetched again.
	 */
	public Object getVSliceValue(int sliceNo, int group, int elementId) {
		String key = "" + sliceNo + "," + group + "," + elementId;
		if (dcmMap.containsKey(key))
			return dcmMap.get(key);
		else {
			XjTagValue tv = new XjTagValue(group, elementId);
			// The caller fills tv.value in place, and the code reads it right after the call.
			this.caller.getValues(this.volumeId, sliceNo,
					new XjTagValue[] {tv});
			dcmMap.put(key, tv.value);
			return tv.value;
		}
	}

	public String getRelatedComposite() {
		return this.getVolInfo().getRelatedComposite();
	}

	public Object getValue(int group, int elementId) {
		// Slice -1 stands for volume-wide values, cached under keys such as "-1,40,16", apart from
		// per-slice entries.
		return getVSliceValue(-1, group, elementId);
	}

	/**
	 * Overwrites only the entries whose fetched value is non-null, so existing values survive a
	 * null reply. Returns values.length whatever was found.
	 */
	public int getValues(XjTagValue[] values) {
		for(int i=0; i<values.length; i++) {
			Object value = this.getValue(values[i].group, values[i].element);
			if(value != null)
				values[i].value = value;
		}
		return values.length;
	}
	
	/**
	 * If the caller returns null, vinfo stays null and the next call fetches again.
	 */
	private XjVolumeInfo getVolInfo() {
		if (vinfo == null) {
			vinfo = this.caller.getVolumeInfo(this.volumeId);
		}
		return vinfo;
	}

	public int[] getVolumeDimensions(int[] dim) {
		return this.getVolInfo().getVolumeDimensions(dim);
	}

	public double[] getRASOfOrigin(double[] ras_ulc) {
		return this.getVolInfo().getRASOfOrigin(ras_ulc);
	}

	public double[] getXDirectionRAS(double[] ras_dx) {
		return this.getVolInfo().getXDirectionRAS(ras_dx);
	}

	public double[] getYDirectionRAS(double[] ras_dy) {
		return this.getVolInfo().getYDirectionRAS(ras_dy);
	}

	public double[] getZDirectionRAS(double[] ras_dz) {
		return this.getVolInfo().getZDirectionRAS(ras_dz);
	}

	public String getRemoteDescriptor() {
		return this.remotePath;
	}

	public int getRemoteId() {
		return this.volumeId;
	}

}
