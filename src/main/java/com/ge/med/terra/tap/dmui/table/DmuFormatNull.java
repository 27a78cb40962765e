package com.ge.med.terra.tap.dmui.table;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

/**
* A formatter that returns a null comparator and a null value
*/
public class DmuFormatNull extends DmuFormatterAdapter
{
	/**
	* \brief Will return a null Comparator
	*/
	@Override public java.util.Comparator<DMObject> getComparator() {return null;}
	/**
	* \brief Will return a null value
	*
	* @param tagValIF The interface to get tag values from
	*/
	@Override public Object getValue(DMTagValueInterface tagValIF) {return null;}
}
