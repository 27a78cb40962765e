package com.ge.med.idc;

/**
 * Window (min/max of the modality values mapped to the grey range), its limits and inversion.
 */
public interface WindowLevelCapable extends Capable
{
    public double getWinMin();

    public void setWinMin(double min);

    public double getWinMax();

    public void setWinMax(double max);

    public void setWinMinMax(double min, double max);

    public double getWinLowerLimit();

    public void setWinLowerLimit(double limit);

    public double getWinUpperLimit();

    public void setWinUpperLimit(double limit);

    /**
     * @return the {min, max} range of values the window may take.
     */
    public double[] getRange();

    /**
     * Back to the image's default window.
     */
    public void resetWindowing();

    public boolean isVideoInverted();

    public void setVideoInverted(boolean inverted);
}
