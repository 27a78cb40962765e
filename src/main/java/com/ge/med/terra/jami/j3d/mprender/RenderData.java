package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.jnu.geom.JnPoint;
import com.ge.med.jnu.geom.JnRectangle;

/**
 * What the runners of one render pass share: the pass's grid offset, the output layer and the
 * region to render.
 */
public class RenderData {
    public JnPoint p = null;
    public int outLayer = 0;
    public JnRectangle outputArea = null;
}
