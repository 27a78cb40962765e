package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The line above the screen naming the data shown: patient name and ID, study date and
 * description of the first object given.
 */
public class ScreenHeader extends JComponent
{
    /**
     * {group, element} of the values shown, in order.
     */
    static final int[][] TAGS = {
        {0x0010, 0x0010}, {0x0010, 0x0020}, {0x0008, 0x0020}, {0x0008, 0x1030}
    };

    JLabel text_ = new JLabel(" ");
    Properties properties_ = null;

    public ScreenHeader()
    {
        setLayout(new BorderLayout());
        text_.setOpaque(true);
        text_.setBackground(Color.black);
        text_.setForeground(Color.white);
        text_.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        add(text_, BorderLayout.CENTER);
    }

    public void setProperties(Properties properties)
    {
        properties_ = properties;
    }

    /**
     * Shows the values of the first object; no data clears the line.
     */
    public void setData(DMObject[] data)
    {
        StringBuffer sb = new StringBuffer();
        if (data != null && data.length > 0 && data[0] != null) {
            for (int i = 0; i < TAGS.length; i++) {
                Object v = data[0].getValue(TAGS[i][0], TAGS[i][1]);
                if (v != null && v.toString().trim().length() > 0) {
                    if (sb.length() > 0) {
                        sb.append("   ");
                    }
                    sb.append(v.toString().trim());
                }
            }
        }
        text_.setText(sb.length() > 0 ? sb.toString() : " ");
    }
}
