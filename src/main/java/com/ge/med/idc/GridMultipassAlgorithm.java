package com.ge.med.idc;

/**
 * A multipass algorithm whose pass n casts the pixels (getXStart(n) + i * getXStep(n),
 * getYStart(n) + j * getYStep(n)).
 */
public interface GridMultipassAlgorithm extends MultipassAlgorithm
{
    public int getXStep(int passno);
    public int getYStep(int passno);
    public int getXStart(int passno);
    public int getYStart(int passno);
}
