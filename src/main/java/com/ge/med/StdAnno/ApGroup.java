package com.ge.med.StdAnno;

import java.util.Vector;

/**
 * A named group of annotation segments that is shown or hidden as one. A
 * group lists the names of its child groups and carries its name in each
 * language a style gives it.
 */
public class ApGroup {
    private ApStyle style;
    private String groupName;
    private int groupNumber;
    private Vector children = new Vector();
    private int currentChild;
    private String[] i18n = new String[ApStyle.NBLANGS];

    /**
     * @param style  the style the group belongs to.
     * @param groupName  the group's name, as in the style's groupName table.
     * @param groupNumber  the group's slot in the style's groupName table.
     */
    public ApGroup(ApStyle style, String groupName, int groupNumber) {
        this.style = style;
        this.groupName = groupName;
        this.groupNumber = groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void addChild(String childName) {
        children.addElement(childName);
    }

    /**
     * @return the names of the child groups, in the order added.
     */
    public Vector getChildren() {
        return children;
    }

    public void setCurrentChild(int currentChild) {
        this.currentChild = currentChild;
    }

    /**
     * Sets the name of the group in a language.
     *
     * @param lang  a language code of ApStyle (en_US ... ru_RU).
     * @param text  the name in that language.
     */
    public void setI18n(int lang, String text) {
        i18n[lang] = text;
    }

    /**
     * Groups sort by name.
     */
    public int compareTo(ApGroup g) {
        return groupName.compareTo(g.getGroupName());
    }
}
