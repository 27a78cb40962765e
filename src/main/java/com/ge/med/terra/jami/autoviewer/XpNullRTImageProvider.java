/*
 * Image provider that does nothing: it ignores initialization and listener registration, and
 * always reports zero events.
 */
package com.ge.med.terra.jami.autoviewer;

public class XpNullRTImageProvider implements XpiRTImageProvider {

  public void init( String[] args ) {
  }

  public void addMedicalImageListener( XpMedicalImageListener mil ) {
  }

  public void removeMedicalImageListener( XpMedicalImageListener mil ) {
  }

  public long getEventCount() {
    return( 0 );
  }
}
