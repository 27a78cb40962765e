/*
 * Console check that opens a session named hyper from a config file and prints the value at group
 * 0x0010, element 0x0010 of each top-level child.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

public class CheckHyperPesi {
  public static void main(String args[]) {
    System.out.println("checking hyper pesi");
    DMSession ses = new DMSession(new String[] { "hyper", "c:\\dev\\hyperpesi.config" });
    DMObject[] dmo = ses.getChildren();
    for (int i = 0; i < dmo.length; i++) {
      System.out.println(" >" + dmo[i].getValue(0x0010, 0x0010));
    }
  }
}
