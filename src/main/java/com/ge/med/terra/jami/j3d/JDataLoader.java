/*
 * Builds J3DVolumeModel objects from a volume, reading multi-channel sources into memory.
 * loadVoxelData reads each requested channel slice by slice into its own padded short array,
 * passing each slice's rescale slope (DICOM tag 0028,1053) along with the first slice's slope as
 * the base. ChannelShortVolume presents one such array, plus that channel's tags, as an
 * XjMemVolume that J3DVolumeModel can wrap. loadVolumeModels returns one model per channel.
 * loadMultiChannelVolumeModel returns one model with the first listed channel as primary and the
 * others attached as auxiliary volumes.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjMultiChannelVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.JVolume;

/** This class will load the volume data for a J3DVolumeModel.
 *
 */
public class JDataLoader
{
    private XjVolume vol = null;
    
    /** Constructs a convenience loader for the specified volume object.
     */
    public JDataLoader(XjVolume vol)
    {
        this.vol = vol;
    }
    

    /** Loads multiple volume models from the multi channel volume. 
     */
    public J3DVolumeModel[] loadVolumeModels()
    {
      // A source that is not multi-channel is treated as the single channel 0.
      int[] channels = { 0 };
      
      if (vol instanceof XjMultiChannelVolume)
      {
        XjMultiChannelVolume mvol = (XjMultiChannelVolume)vol;
        channels = new int[mvol.getNumChannels()];
        for (int i=0; i<channels.length; i++)
          channels[i] = i;
      }
      
      return loadVolumeModels(channels);
    }
    

    /** Loads multiple volume models from the multi channel volume given the list of channels.
     */
    public J3DVolumeModel[] loadVolumeModels(int[] channels)
    {
      J3DVolumeModel[] vm = new J3DVolumeModel[channels.length];

      // A request for channel 0 alone wraps the source directly. Any other list requires the
      // source to be an XjMultiChannelVolume.
      if (channels.length == 1 && channels[0] == 0)
      {
        vm[0] = new J3DVolumeModel(vol);
      }
      else
      {
        XjMultiChannelVolume mvol = (XjMultiChannelVolume)vol;
        
        int nchannels = channels.length;
    
        /// load all slices voxel data.
        short[][] data = new short[nchannels][];
        int PAD = loadVoxelData(channels, data);
        
        // create volume model for each channel.
        for (int k=0; k<nchannels; k++)
        {
          // Every channel gets its own data array, but all channels share the same padding offset.
          XjMemVolume memvolume = new ChannelShortVolume(mvol, channels[k], PAD, data[k]);
          vm[k] = new J3DVolumeModel(memvolume);
        }
      }
      
      return vm;
    }
    
    
    private int loadVoxelData(int[] channels, short[][] data)
    {
      XjMultiChannelVolume mvol = (XjMultiChannelVolume)vol;

      int[] dims = mvol.getVolumeDimensions(null);
      int sliceLen = dims[0] * dims[1];
      
      // padding of two slices before and after the voxel data.
      int PAD = 2 * sliceLen;
      
      int nchannels = channels.length;
  
      /// load all slices voxel data.
      for (int i=0; i<nchannels; i++)
        data[i] = new short[2*PAD + dims[0] * dims[1] * dims[2]];
      
      boolean[] normalize = new boolean[nchannels];
      double[] rSlope = new double[nchannels];
      double[] sliceRSlope = new double[nchannels];

      for (int k=0; k<nchannels; k++)
      {
        normalize[k] = false;
        
        // first slice [0] rescale is the base rescale of the volume.
        sliceRSlope[k] = Double.parseDouble("" + mvol.getVSliceValue(channels[k], 0, 0x0028, 0x1053));
      }
      
      for (int i=0; i<dims[2]; i++)
      {
        for (int k=0; k<nchannels; k++)
        {
          rSlope[k] = Double.parseDouble("" + mvol.getVSliceValue(channels[k], i, 0x0028, 0x1053));
        }
        
        // Writes slice i of every channel at offset PAD + i*sliceLen. No channel is normalized,
        // because every normalize flag stays false.
        JVolume.fillVolumeSlice(mvol, data, channels, sliceLen, PAD + i * sliceLen, i, rSlope, sliceRSlope, normalize);
      }
      
      return PAD;
    }
    
    
    /** Loads a multi channel volume model using all the multi-channel volume channels.
     */
    public J3DVolumeModel loadMultiChannelVolumeModel()
    {
      int[] channels = { 0 };
      
      if (vol instanceof XjMultiChannelVolume)
      {
        XjMultiChannelVolume mvol = (XjMultiChannelVolume)vol;
        channels = new int[mvol.getNumChannels()];
        for (int i=0; i<channels.length; i++)
          channels[i] = i;
      }
      return loadMultiChannelVolumeModel(channels);
    }
    
    

    
    /** Loads a multi channel volume model with the specified list of channels.
     */
    public J3DVolumeModel loadMultiChannelVolumeModel(int[] channels)
    {
      // A source that is not multi-channel yields a plain single-volume model, and the channel
      // list is ignored.
      if (!(vol instanceof XjMultiChannelVolume))
        return new J3DVolumeModel(vol);
    
      XjMultiChannelVolume mvol = (XjMultiChannelVolume)vol;

      int nchannels = channels.length;
  
      /// load all slices voxel data.
      short[][] data = new short[nchannels][];
      int PAD = loadVoxelData(channels, data);

      int pixelType = mvol.getPixelType();
      int bpp = mvol.getBitsPerVoxel();
      
      XjMemVolume memvol = new ChannelShortVolume(mvol, channels[0], PAD, data[0]);
      // The primary's byte-or-short choice is made by the J3DVolumeModel constructor. The
      // auxiliaries below apply the same rule, which keeps their types consistent for
      // getVolumeData.
      J3DVolumeModel jvm = new J3DVolumeModel(memvol);

      JVolume.LinearVolume[] jvols = new JVolume.LinearVolume[nchannels - 1];
      
      System.err.println(">>> Channel[0] : " + jvm.j_vol.rescaleSlope + "  " + jvm.j_vol.rescaleIntercept);
      for (int k=1; k<nchannels; k++)
      {
        XjMemVolume mv = new ChannelShortVolume(mvol, channels[k], PAD, data[k]);
        
        JVolume.LinearVolume j_vol = null;
        
        // load pixels as linear byte or linear short.
        if (pixelType != 2 && bpp == 8)
          j_vol = new JVolume.LinearByte(mv);
        else
          j_vol = new JVolume.LinearShort(mv);

        jvols[k-1] = j_vol;
        System.err.println(">>> Channel["+ k +"] : " + j_vol.rescaleSlope + "  " + j_vol.rescaleIntercept);
      }
      
      // if aux. volumes available.
      if (jvols.length > 0)
      {
        jvm.attachAuxiliaryVolumes(jvols);
      }

      // we are done!
      return jvm;
    }
    
    
    /** Presents a channel slice data from the multi channel volume as an XjMemVolume.
     */
    private static class ChannelShortVolume implements XjMemVolume
    {
        private int channelNo = -1;
        private XjMultiChannelVolume mvol = null;
        private short[] volData = null;
        private int PAD = 0;
        private int sliceLen = 0;
        
        public ChannelShortVolume(XjMultiChannelVolume mvol, int channelNo, int PAD, short[] volData)
        {
            this.mvol = mvol;
            this.channelNo = channelNo;
            this.PAD = PAD;
            this.volData = volData;
            
            int[] dims = this.mvol.getVolumeDimensions(null);
            sliceLen = dims[0] * dims[1];
        }
        
        public Object getSliceData(int sliceNo)
        {
            // Returns the whole array for any slice number, so callers must use getSliceOffset to
            // find where that slice starts.
            return volData;
        }
        
        public int getSliceOffset(int sliceNo)
        {
            // Skips the leading padding. For example, with sliceLen 65536 and PAD 131072, slice 3
            // starts at 327680.
            return PAD + sliceNo * sliceLen;
        }
        
        public boolean isContiguous()
        {
            return true;
        }
        
        public int getBitsPerVoxel()
        {
            return mvol.getBitsPerVoxel();
        }
        
        public int getPixelType()
        {
            return mvol.getPixelType();
        }
        
        public Object getVSliceValue(int sliceNo, int group, int element)
        {
            return mvol.getVSliceValue(channelNo, sliceNo, group, element);
        }
        
        public String getRelatedComposite()
        {
            // Reports the path of the channel's first slice.
            return mvol.getVSlicePath(channelNo, 0);
        }
        
        public Object getValue(int group, int element)
        {
            // Volume-level tags are read from slice 0 of this channel.
            return getVSliceValue(0, group, element);
        }
        
        public int getValues(XjTagValue tv[])
        {
            // Unlike J3DVolumeModel.getValues, this returns the number of tags found, and it
            // overwrites each value, with null on a miss.
            int nvals = 0;
            for (int i=0; i<tv.length; i++)
            {
                tv[i].value = getValue(tv[i].group, tv[i].element);
                if (tv[i].value != null)
                    nvals ++;
            }
            return nvals;
        }
        
        public int[] getVolumeDimensions(int[] dims)
        {
            return mvol.getVolumeDimensions(dims);
        }
        
        public double[] getRASOfOrigin(double ras_ulc[])
        {
            return mvol.getRASOfOrigin(ras_ulc);
        }
        
        public double[] getXDirectionRAS(double ras_dx[])
        {
            return mvol.getXDirectionRAS(ras_dx);
        }
        
        public double[] getYDirectionRAS(double ras_dy[])
        {
            return mvol.getYDirectionRAS(ras_dy);
        }
        
        public double[] getZDirectionRAS(double ras_dz[])
        {
            return mvol.getZDirectionRAS(ras_dz);
        }
    }
}
