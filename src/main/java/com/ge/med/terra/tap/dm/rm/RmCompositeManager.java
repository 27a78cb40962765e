package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.logging.Level;

/**
 * Loads the composites of an RmSession from the server, one at a time in a thread of its own:
 * those a thread waits for (RmState.MUST_LOAD) first, then those asked for with preLoad, in the
 * order asked. At most MAX_LOADED composites keep their local copy; beyond that the PRE_UNLOAD
 * ones are unloaded first, then the least recently accessed.
 */
class RmCompositeManager {
  static final int MAX_LOADED = 500;

  RmSession session;

  /** Every composite of the session, held weakly so the session's cache can drop them. */
  WeakHashMap all = new WeakHashMap();

  /** Composites asked for with preLoad, in the order asked. */
  Vector preLoads = new Vector();

  /** Loaded composites, the least recently accessed first. */
  LinkedList loaded = new LinkedList();

  Thread loader;

  RmCompositeManager(RmSession session) {
    this.session = session;
  }

  synchronized void addComposite(RmComposite comp) {
    comp.setState(RmState.UNLOADED);
    all.put(comp, null);
  }

  /**
   * Counts an access and makes the composite the most recently used.
   */
  synchronized void access(RmComposite comp) {
    comp.setAccess(comp.getAccess() + 1);
    if (loaded.remove(comp)) {
      loaded.addLast(comp);
    }
  }

  /**
   * A composite used before is wanted again: kept if still loaded, else loaded ahead of the other
   * preloads.
   */
  synchronized void reloadComposite(RmComposite comp) {
    if (loaded.contains(comp)) {
      if (comp.getState() == RmState.PRE_UNLOAD) {
        comp.setState(RmState.LOADED);
      }
      loaded.remove(comp);
      loaded.addLast(comp);
      return;
    }
    if (comp.getState() == RmState.UNLOADED || comp.getState() == RmState.PRELOAD) {
      comp.setState(RmState.PRELOAD);
      preLoads.remove(comp);
      preLoads.add(0, comp);
      startLoading();
    }
  }

  synchronized void setPreLoad(RmComposite comp) {
    if (comp.getState() == RmState.PRE_UNLOAD) {
      comp.setState(RmState.LOADED);
    } else if (comp.getState() == RmState.UNLOADED) {
      comp.setState(RmState.PRELOAD);
      preLoads.add(comp);
      startLoading();
    }
  }

  /**
   * A preload not started yet is dropped; a loaded composite is unloaded before the others.
   */
  synchronized void setPreUnload(RmComposite comp) {
    if (comp.getState() == RmState.PRELOAD) {
      comp.setState(RmState.UNLOADED);
      preLoads.remove(comp);
    } else if (comp.getState() == RmState.LOADED) {
      comp.setState(RmState.PRE_UNLOAD);
    }
  }

  synchronized void startLoading() {
    if (loader == null) {
      loader = new Thread() {
        public void run() {
          load();
        }
      };
      loader.setName("RmCompositeManager:loader");
      loader.setDaemon(true);
      loader.start();
    }
    notifyAll();
  }

  /**
   * The next composite to load, marked LOADING; null when there is none.
   */
  synchronized RmComposite next() {
    for (Iterator i = all.keySet().iterator(); i.hasNext(); ) {
      RmComposite comp = (RmComposite) i.next();
      if (comp.getState() == RmState.MUST_LOAD) {
        preLoads.remove(comp);
        comp.setState(RmState.LOADING);
        return comp;
      }
    }
    while (!preLoads.isEmpty()) {
      RmComposite comp = (RmComposite) preLoads.remove(0);
      if (comp.getState() == RmState.PRELOAD) {
        comp.setState(RmState.LOADING);
        return comp;
      }
    }
    return null;
  }

  /**
   * Records a finished load and unloads what is over MAX_LOADED.
   */
  synchronized void loaded(RmComposite comp) {
    comp.setState(RmState.LOADED);
    loaded.remove(comp);
    loaded.addLast(comp);
    while (loaded.size() > MAX_LOADED) {
      RmComposite old = (RmComposite) loaded.getFirst();
      for (Iterator i = loaded.iterator(); i.hasNext(); ) {
        RmComposite c = (RmComposite) i.next();
        if (c.getState() == RmState.PRE_UNLOAD) {
          old = c;
          break;
        }
      }
      loaded.remove(old);
      old.setState(RmState.UNLOADED);
      old.unloadComposite();
    }
  }

  void load() {
    while (!session.broken) {
      RmComposite comp;
      synchronized (this) {
        while ((comp = next()) == null) {
          try {
            wait();
          } catch (InterruptedException ex) {
            if (session.broken) {
              return;
            }
          }
        }
      }
      try {
        comp.compositeException = null;
        comp.loadComposite(null);
        loaded(comp);
      } catch (RuntimeException ex) {
        Tap.log.log(Level.WARNING, "Unable to load composite " + comp.getID() + ": ", ex);
        synchronized (this) {
          comp.setState(RmState.UNLOADED);
        }
        // the threads waiting in waitForComposite get the failure
        synchronized (comp.lock) {
          comp.compositeException = ex;
          comp.lock.notifyAll();
        }
      }
    }
  }
}
