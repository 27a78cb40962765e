package com.ge.med.terra.jami.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * The data a render server has loaded for its clients (volumes, image sets), by id. Render
 * commands name the data by these ids.
 */
public class RmServerDataManager {

    private static RmServerDataManager manager = null;

    private Map data = new HashMap();
    private int nextId = 1;

    private RmServerDataManager() {}

    public static synchronized RmServerDataManager instance() {
	if(manager == null) {
	    manager = new RmServerDataManager();
	}
	return manager;
    }

    /**
     * @return the id of the object from now on
     */
    public synchronized int addDataObject(Object obj) {
	int id = nextId++;
	data.put(new Integer(id), obj);
	return id;
    }

    /**
     * @return the object of the id, null for an unknown id
     */
    public synchronized Object getDataObject(int id) {
	return data.get(new Integer(id));
    }
}
