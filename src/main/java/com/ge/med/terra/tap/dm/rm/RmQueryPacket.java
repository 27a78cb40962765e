package com.ge.med.terra.tap.dm.rm;

import java.io.Serializable;

/**
 * The data of a request between RmSession and RmServer: the level asked for (retLevel), the
 * object the request is about (its id and level; a composite has level -1), the request's data
 * (tags, elements, a file name, session arguments, ...) and a query string (or an aux object
 * type). Unused parts are null, or -1 for levels.
 */
class RmQueryPacket implements Serializable {
  int retLevel;
  String id;
  int level;
  Object data;
  String query;

  public RmQueryPacket(int retLevel, String id, int level, Object data, String query) {
    this.retLevel = retLevel;
    this.id = id;
    this.level = level;
    this.data = data;
    this.query = query;
  }
}
