package com.ge.med.terra.tap.dm;

import java.io.Serializable;

/** Names a selected DM object; selections send arrays of these between processes. */
public class DMId implements Serializable
{
}
