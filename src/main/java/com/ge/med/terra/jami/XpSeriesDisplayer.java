package com.ge.med.terra.jami;

import com.ge.med.idc.XjImage;

/**
 * A viewport that shows the images of a series in rows and columns of tiles.
 */
public interface XpSeriesDisplayer
{
    public void setImages(XjImage[] imgList);

    public void setRowCol(int row, int col);

    /**
     * @return the index of the image shown first.
     */
    public int getFrameIndex();
}
