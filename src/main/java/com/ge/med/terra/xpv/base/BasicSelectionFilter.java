/*
 * Pass-through SelectionFilter: properties are ignored, and the series and image arrays are
 * returned as the same objects, with null staying null.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.util.Properties;

public class BasicSelectionFilter
    implements SelectionFilter
{
    //Do nothing by default
    public void setProperties(Properties prop){}


    public DMObject [] filterSeries(DMObject [] series)
    {
        return series;
    }



    public DMObject [] filterImages(DMObject [] images)
    {
        return (images);
    }
    
}
