/*
 * Declares the selection that several applications share. It is tied to a session, holds the
 * selected ids, tells listeners, steps to the next or previous selection of a type, and keeps for
 * each level the sorts offered and the one chosen.
 */
package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMId;
import com.ge.med.terra.tap.dm.DMSession;

/** The selection shared by the applications of a system, with its sort order per level. */
public interface DMiSelection
{
    public void init(String[] args);
    public void setSession(DMSession session);
    /**
     * Names the session by the arguments that open one, instead of an open DMSession.
     */
    public void setSession(String[] sessionParams);
    public void setSelection(DMId[] id);
    public DMId[] getSelection();
    public void addSelectionListener(DMEventListener l);
    public void requestNextSelection(int type);
    public void requestPreviousSelection(int type);
    public boolean hasNextSelection(int type);
    public boolean hasPreviousSelection(int type);
    public String[] getAvailableSort(int level);
    public void setAvailableSort(int level, String[] availsort);
    public void setSort(int level, String sort);
    public String getSort(int level);
}
