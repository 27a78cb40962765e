package com.ge.med.terra.tap.dm.rm;

/**
 * The load states of an RmComposite, kept in its state field. The RmCompositeManager loads
 * MUST_LOAD composites first, then PRELOAD ones in the order asked; when too many are loaded it
 * unloads PRE_UNLOAD ones first, then the least recently accessed.
 */
public class RmState {
  public static final int UNLOADED = 0;
  public static final int PRELOAD = 1;
  public static final int MUST_LOAD = 2;
  public static final int LOADING = 3;
  public static final int LOADED = 4;
  public static final int PRE_UNLOAD = 5;

  /**
   * A thread waits for the composite: it goes ahead of every preload. One already loading stays
   * LOADING, as that load serves the waiter.
   */
  static void setMustLoad(RmComposite comp) {
    synchronized (comp.session.getCmpMgr()) {
      if (comp.getState() != LOADING) {
        comp.setState(MUST_LOAD);
      }
    }
  }
}
