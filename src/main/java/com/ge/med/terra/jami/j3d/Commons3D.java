package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.terra.jami.XpLog;

/**
 * Helpers shared by the 3D render engines: the codes of the render styles, the pixel value of
 * "no content" and the creation of an engine by class name.
 */
public class Commons3D
{
    /**
     * Style names by code (see T3DRenderEngineDefs); code 20 has no style.
     */
    private static final String[] STYLES = {
        "REFORMAT", "REFORMAT.NN", "MIP", "MINIP", "AVERAGE",
        "FULLBODY_MIP", "FULLBODY_MINIP", "FULLBODY_AVG", "VOLUME", "REFORMAT.TC",
        "FUSED_REFORMAT", "MAJOR_AXIS_MIP", "MAJOR_AXIS_MINIP", "MAJOR_AXIS_AVERAGE",
        "CURVED_REFORMAT", "LUMEN_REFORMAT", "MULTIVOLUME_REFORMAT", "MULTIVOLUME_MIP",
        "MULTIVOLUME_MINIP", "MULTIVOLUME_AVG", null, "GSI_REFORMAT", "GSI_MIP",
        "GSI_MINIP", "GSI_AVG", "NO_RENDER"
    };

    /**
     * @return the code of the style, or -1 for an unknown style
     */
    public static int getRenderStyleCode(String style)
    {
        for (int i = 0; i < STYLES.length; i++)
        {
            if (STYLES[i] != null && STYLES[i].equals(style))
                return i;
        }
        return -1;
    }

    /**
     * The stored pixel value drawn where the view holds no voxels. Volumes store voxels as read
     * from the images, where 0 is the lowest value (air in CT, whose intercept is -1024; no
     * signal in MR, PET and NM), so this is 0 for every modality.
     */
    public static int noContentPixel(String modality)
    {
        return 0;
    }

    /**
     * Creates a render engine of the named class by its no-argument constructor.
     *
     * @return the engine, or null when the class cannot be made into one
     */
    public static T3DRenderEngine createRenderEngine(String className)
    {
        try
        {
            return (T3DRenderEngine) Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (Exception ex)
        {
            XpLog.warning("Commons3D: cannot create render engine " + className + ": " + ex);
        }
        return null;
    }
}
