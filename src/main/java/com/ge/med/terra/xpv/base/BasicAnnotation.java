/*
 * Supplies the XPportAnnotation set for a given annotation level. Each set is built on first
 * request and cached in static fields that every instance shares. With no properties, the built-in
 * default set is returned whatever level is asked for. With properties, levels 0, 1 and 2 are
 * filled from keys of the form "ANNOT.<FULL|PARTIAL|NONE>.<corner>", whose values are split on
 * '^'. Because the caches are static, whichever properties are present at the first request for a
 * level decide that level's set for all instances.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.xpv.onport.XPportAnnotation;

import java.util.Properties;
import java.util.StringTokenizer;

/**
*
* Provides a default implementation of AnnotationSystem interface.
* Annotations are set by properties. If no properties are speified a
* default internal annotation set is created. It can handle 3 diff
* annotation levels (FULL PART NONE).
*
*/

public class BasicAnnotation 
    implements AnnotationSystem
{
    /**
     * Stays null until setProperties is called; while it is null, getAnnot ignores the level.
     */
    Properties props=null;

    /**
     * Resets annotation properties.
     */
    public void setProperties(Properties prop)
        { props = prop; }


    //static so they can be shared across instances
    private static XPportAnnotation defAnnot = null;
    /**
     * Once built, these sets are never rebuilt, so a later setProperties call does not change a
     * set that is already cached.
     */
    private static XPportAnnotation noneAnnot = null;
    private static XPportAnnotation partialAnnot = null;
    private static XPportAnnotation fullAnnot = null;

    /**
     * Returns annotation according to level specified.
     * 0 = FULL, 1 = PARTIAL, 2 = NONE, anything else the default set.
     */
    public XPportAnnotation getAnnot(int level)
    {
        if ( props == null )
        {
            if (defAnnot == null)
            {
                defAnnot = new XPportAnnotation();
                defAnnot.setNWTags(new String[]{"16,16"});
                defAnnot.setSW(new String[]{"Im:","Se:"});
                defAnnot.setSWTags(new String[]{"32,19","32,17"});
            }

            return defAnnot;
        }

        // Level 0 maps to FULL, 1 to PARTIAL and 2 to NONE; any other value, such as -1 or 3,
        // falls to the shared default set.
        switch(level)
        {
            case 0:
                if (fullAnnot == null)
                {
                    fullAnnot = new XPportAnnotation();
                    fillAnnotation(fullAnnot,"FULL");
                }

                return fullAnnot;
            case 1:
                if (partialAnnot == null)
                {
                    partialAnnot = new XPportAnnotation();
                    fillAnnotation(partialAnnot,"PARTIAL");
                }

                return partialAnnot;
            case 2:
                if (noneAnnot == null)
                {
                    noneAnnot = new XPportAnnotation();
                    fillAnnotation(noneAnnot,"NONE");
                }
                return noneAnnot;
            // This uses the same defAnnot instance as the no-properties branch, so both paths
            // return one object.
            default:
                if (defAnnot == null)
                {
                    defAnnot = new XPportAnnotation();
                    defAnnot.setNWTags(new String[]{"16,16"});
                    defAnnot.setSW(new String[]{"Im:","Se:"});
                    defAnnot.setSWTags(new String[]{"32,19","32,17"});
                }

                return defAnnot;
        }
    }

    /**
     * Each corner reads two keys, one for text and one for tags; for example "ANNOT.FULL.SW" and
     * "ANNOT.FULL.SWTags". A key that is absent skips its setter, so that field keeps whatever
     * value the new XPportAnnotation already holds.
     */
    private void fillAnnotation(XPportAnnotation annot, String name)
    {
        // Properties.get reads only entries stored directly in the table, not chained defaults,
        // and a non-String value would throw ClassCastException at this cast.
        String tempString = (String) props.get("ANNOT." + name + ".NWTags");

        if (tempString != null)
            annot.setNWTags(parseStrings(tempString));

        tempString = (String) props.get("ANNOT." + name + ".NW");

        if (tempString != null)
            annot.setNW(parseStrings(tempString));

        tempString = (String) props.get("ANNOT." + name + ".SWTags");

        if (tempString != null)
            annot.setSWTags(parseStrings(tempString));

        tempString = (String) props.get("ANNOT." + name + ".SW");

        if (tempString != null)
            annot.setSW(parseStrings(tempString));

        tempString = (String) props.get("ANNOT." + name + ".SETags");

        if (tempString != null)
            annot.setSETags(parseStrings(tempString));

        tempString = (String) props.get("ANNOT." + name + ".SE");

        if (tempString != null)
            annot.setSE(parseStrings(tempString));

        tempString = (String) props.get("ANNOT." + name + ".NETags");

        if (tempString != null)
            annot.setNETags(parseStrings(tempString));

        tempString = (String) props.get("ANNOT." + name + ".NE");

        if (tempString != null)
            annot.setNE(parseStrings(tempString));
    }

    /**
     * StringTokenizer drops empty tokens: "a^^b" gives {"a","b"}, and "" gives an empty array.
     */
    private String [] parseStrings(String str)
    {
        // "ab^cd^ef"--> {"ab","cd","ef"}
        StringTokenizer st = new StringTokenizer(str,"^");
        // countTokens is read before any token is consumed, so the array is sized exactly to the
        // tokens taken by the loop.
        String [] strs = new String[st.countTokens()];

        int count = 0;
        while (st.hasMoreTokens())
            strs[count++] = st.nextToken();

        return strs;
    }
}
