/*
 * Hands out one simple annotation per image and caches it in a map, so repeated requests for an
 * image share one instance until reset clears the cache.
 */
package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class XpSimpleAnnotationGenerator implements XpAnnotationGenerator
{
	private Map map=new HashMap(200);
	private Properties props=null;
	
	public void setProperties(Properties props)
	{
		this.props=props;
	}

	/**
	 * On a miss it creates a full-level annotation; on a hit dobj is ignored.
	 */
	public XpAnnotationModel getAnnotation(XpImage mi, XpDicomObject dobj)
	{
		Object o=map.get(mi);
		if (o!=null)
		{
			return (XpAnnotationModel)o;
		}				
		
		XpSimpleAnnotation annot=new XpSimpleAnnotation(dobj);		
		map.put(mi,annot);
		return annot;
	}

    public String[] getNeededTags(String modalityHint, String imgType)
    {
        return XpAnnotationManager.getDefaultTags();
    }

    public void reset()
	{
		map.clear();
	}

}
