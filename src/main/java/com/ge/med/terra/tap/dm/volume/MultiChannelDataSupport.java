package com.ge.med.terra.tap.dm.volume;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
 * The channels of a volume's data and the slices of each. A DICOM image has one channel, its
 * pixel data (7FE0,0010).
 */
public class MultiChannelDataSupport
{
    /** Where one slice of a channel lies, and the composite it comes from. */
    public static class Slice
    {
        public String filename;
        public long offset;
        public double[] topLeft = new double[3];
        public DMComposite dmc;
        public int sliceNo;
    }

    /** The slices of one channel, in volume order. */
    public static class Channel
    {
        public String name;
        public int group, element;
        public Slice[] slices = new Slice[0];
    }

    private Channel[] channels;

    /** obj is the series or composite the volume is made of. */
    public MultiChannelDataSupport(DMTagValueInterface obj)
    {
        Channel c = new Channel();
        c.name = "Pixel Data";
        c.group = 0x7fe0;
        c.element = 0x10;
        channels = new Channel[] { c };
    }

    public int getNumChannels()
    { return channels.length; }

    public String getMultiChannelType()
    { return (channels.length == 1) ? "Single Channel" : "Multi Channel"; }

    public String getChannelName(int channel)
    { return channels[channel].name; }

    public Channel getChannel(int channel)
    { return channels[channel]; }

    /** The element of tget holding the channel's data (its offset locates the slices). */
    public DMElement loadChannelDataTag(int channel, DMElement[] tget, DMComposite comp)
    {
        for (int i = 0; i < tget.length; i++)
            if (tget[i].is(channels[channel].group, channels[channel].element))
                return tget[i];
        DMElement e = new DMElement(channels[channel].group, channels[channel].element);
        e.setFillValue(false);
        comp.getValues(new DMElement[] { e });
        return e;
    }

    public long getVSliceOffset(int channel, int slice)
    { return channels[channel].slices[slice].offset; }

    public String getVSlicePath(int channel, int slice)
    { return channels[channel].slices[slice].filename; }

    public Object getVSliceValue(int channel, int slice, int group, int element)
    { return channels[channel].slices[slice].dmc.getValue(group, element); }

    public void getVSliceValues(int channel, int slice, DMElement[] dme)
    { channels[channel].slices[slice].dmc.getValues(dme); }
}
