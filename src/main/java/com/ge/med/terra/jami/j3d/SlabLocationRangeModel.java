package com.ge.med.terra.jami.j3d;

import javax.swing.BoundedRangeModel;

/**
 * The range model of a slab's location: its values are steps along the normal of the slab's
 * plane from a reference point, for a scroll bar paging the slab through a volume.
 */
public interface SlabLocationRangeModel extends BoundedRangeModel
{
}
