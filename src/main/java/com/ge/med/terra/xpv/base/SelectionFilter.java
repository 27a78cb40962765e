package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Properties;

/**
 * Chooses which of the selected series and images are shown.
 */
public interface SelectionFilter
{
    public void setProperties(Properties prop);

    public DMObject [] filterSeries(DMObject [] series);

    public DMObject [] filterImages(DMObject [] images);
}
