/*
 * Keeps an ordered list of points and tells registered ChangeListeners about each change. Every
 * add or remove calls notifyChangeListeners, even when removePoint finds no matching point, and
 * each listener gets its own new ChangeEvent. getPoints returns a copy, so changing that list does
 * not change the polygon or trigger a notification.
 */
package com.ge.med.terra.jami;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SimplePolygon3D implements Polygon3D {
    //
    // Public instance methods.
    //
    public void addPoint( CPoint point ) {
        myPoints.add( point );
        notifyChangeListeners( );
    }

    public int length( ) {
        return myPoints.size( );
    }

    /**
     * The index must be within 0..length()-1; otherwise the list throws IndexOutOfBoundsException.
     */
    public CPoint getPointAt( int index ) {
        return (CPoint) myPoints.get(index);
    }

    public List getPoints() {
        return new LinkedList( myPoints );
    }

    public void removePointAt( int index ) {
        myPoints.remove(index);
        notifyChangeListeners( );
    }

    public void removePoint( CPoint point ) {
        myPoints.remove(point);
        notifyChangeListeners( );
    }


    public void addChangeListener( ChangeListener changeListener ) {
        myChangeListeners.add( changeListener );
    }


    public void removeChangeListener( ChangeListener changeListener ) {
        myChangeListeners.remove( changeListener );
    }


    /**
     * Listeners are called in the order they were added, each with a newly created ChangeEvent
     * whose source is this polygon.
     */
    public void notifyChangeListeners( ) {
        Iterator i = myChangeListeners.iterator( );
        
        while( i.hasNext( ) ) {
            ( (ChangeListener) i.next( ) ).stateChanged( new ChangeEvent( this ) );
        }
    }


    //
    // Instance fields.
    //
    private final List myPoints = new LinkedList( );



    //
    // Change listeners.
    //
    private final Collection myChangeListeners = new LinkedList( );
}
