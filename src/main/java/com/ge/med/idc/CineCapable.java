package com.ge.med.idc;

/**
 * Cine: showing the frames one after the other at a rate, within start and end offsets.
 */
public interface CineCapable extends Capable
{
    public boolean getCine();

    public void setCine(boolean on);

    public int getCineMode();

    public void setCineMode(int mode);

    /**
     * @return frames a second.
     */
    public int getCineRate();

    public void setCineRate(int rate);

    public int getCineSkip();

    public void setCineSkip(int skip);

    public int getOffset();

    public void setOffset(int offset);

    public int getStartOffset();

    public void setStartOffset(int offset);

    public int getEndOffset();

    public void setEndOffset(int offset);

    public int getMaxFrame();

    public int getNumberShown();
}
