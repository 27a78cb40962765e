package com.ge.med.terra.jami.plot;

/**
 * The value of a named waveform at a point of its domain.
 */
public class XpWaveformValuePair
{
    private String name;
    private double x;
    private double y;

    public XpWaveformValuePair(String name, double x, double y)
    {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public String getWaveformName()
    {
        return name;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public String toString()
    {
        return name + "(" + x + ") = " + y;
    }
}
