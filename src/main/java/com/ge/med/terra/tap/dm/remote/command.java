package com.ge.med.terra.tap.dm.remote;

/**
 * The command protocol of the "remote" session over a plain socket, with an ObjectOutputStream
 * and an ObjectInputStream on each side. A request is a command number (int), the count of the
 * objects that follow (int), then the objects. Session commands: 1 connect (the session
 * arguments), 2 getChildren (query), 3 getRelated (type, query), 4 ClearCache (null), 5 send
 * (string). Object commands, each led by the object's key (Integer): 101 getType, 102 getValue
 * (tag), 103 getRelated (type, query), 104 getNumberOfRelated (type, query), 105 delete,
 * 106 getTags, 107 getPixelData (tags), 108 setValues (elements). The answer is the result, if
 * any, then a status object: null when the command worked. Objects are named by int keys the
 * server hands out.
 */
public interface command {
}
