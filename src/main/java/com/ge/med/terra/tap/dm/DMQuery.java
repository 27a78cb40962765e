package com.ge.med.terra.tap.dm;

import java.io.Serializable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A filter on tag values, written as conditions joined by AND, e.g.
 * "(0x0020, 0x000D) = 1.2.3 AND (0x0010, 0x0010) = Smith*". Each condition is a tag, an operator
 * (=, !=, &lt;, &gt;, &lt;=, &gt;=) and a value; with = and != the value may hold the wildcards *
 * (any run of characters) and ? (one character), and strings compare ignoring case. The first
 * condition is also kept in group, element and sval. A bare tag, as in a list of tags to sort or
 * cache by, is a condition that every value meets.
 */
public class DMQuery implements Serializable
{
    public int group = -1;
    public int element = -1;
    public String sval;

    private String query;
    private Vector conditions = new Vector();

    private static final Pattern COND = Pattern.compile(
        "\\s*\\(?\\s*(\\w+)\\s*,\\s*(\\w+)\\s*\\)?\\s*(?:(!=|<=|>=|=|<|>)\\s*(.*?))?\\s*");

    private static class Condition implements Serializable
    {
        int group, element;
        String op, value;
        Pattern pattern;
    }

    /** A condition that cannot be read throws IllegalArgumentException. */
    public DMQuery(String query)
    {
        this.query = query;
        String[] parts = query.split("(?i)\\s+AND\\s+");
        for (int i = 0; i < parts.length; i++)
        {
            Matcher m = COND.matcher(parts[i]);
            if (!m.matches())
                throw new IllegalArgumentException("bad query condition: " + parts[i]);
            Condition c = new Condition();
            c.group = Integer.decode(m.group(1)).intValue();
            c.element = Integer.decode(m.group(2)).intValue();
            c.op = (m.group(3) == null) ? "=" : m.group(3);
            c.value = (m.group(4) == null) ? "*" : m.group(4);
            c.pattern = Pattern.compile(wildcardToRegex(c.value),
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            conditions.add(c);
        }
        Condition first = (Condition) conditions.get(0);
        group = first.group;
        element = first.element;
        sval = first.value;
    }

    private static String wildcardToRegex(String s)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '*')
                sb.append(".*");
            else if (c == '?')
                sb.append('.');
            else
                sb.append(Pattern.quote(String.valueOf(c)));
        }
        return sb.toString();
    }

    /** The tags the conditions test, one {group, element} pair each. */
    public int[][] getTags()
    {
        int[][] tags = new int[conditions.size()][];
        for (int i = 0; i < tags.length; i++)
        {
            Condition c = (Condition) conditions.get(i);
            tags[i] = new int[] { c.group, c.element };
        }
        return tags;
    }

    /** True when every condition holds for the object's values; an absent value reads as "". */
    public boolean valid(DMTagValueInterface o)
    {
        for (int i = 0; i < conditions.size(); i++)
        {
            Condition c = (Condition) conditions.get(i);
            Object v = o.getValue(new DMTag(c.group, c.element));
            String value = (v == null) ? "" : v.toString().trim();
            if (!holds(c, value))
                return false;
        }
        return true;
    }

    private static boolean holds(Condition c, String value)
    {
        if (c.op.equals("="))
            return c.pattern.matcher(value).matches();
        if (c.op.equals("!="))
            return !c.pattern.matcher(value).matches();
        int cmp;
        try
        { cmp = Double.compare(Double.parseDouble(value), Double.parseDouble(c.value)); }
        catch (NumberFormatException ex)
        { cmp = value.compareToIgnoreCase(c.value); }
        if (c.op.equals("<"))
            return cmp < 0;
        if (c.op.equals(">"))
            return cmp > 0;
        if (c.op.equals("<="))
            return cmp <= 0;
        return cmp >= 0;
    }

    /** The query as written, so it can be sent and parsed again. */
    public String toString()
    { return query; }
}
