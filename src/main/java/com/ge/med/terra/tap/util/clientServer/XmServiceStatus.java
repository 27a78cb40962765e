package com.ge.med.terra.tap.util.clientServer;

/**
 * Status of an XmService, as its getStatus() returns it.
 */
public class XmServiceStatus
{
}
