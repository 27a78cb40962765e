package com.ge.med.terra.xpv.cuiPanels;

/**
 * The name of a user transaction, given as the parameter of a log record ("{0} ..."), so that the
 * records of one transaction can be found.
 */
public class TransactionLogName
{
    private String name_;

    public TransactionLogName(String name)
    {
        name_ = name;
    }

    public String toString()
    {
        return name_;
    }
}
