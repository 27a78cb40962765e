package com.ge.med.idc;

/** A message code for the system log: its number, its resource key and its localized text. */
public interface GESyslogMessageCode
{
    public int getMessageCode();

    public String getMessageKey();

    public String getLocalizedMessage();
}
