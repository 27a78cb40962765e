/*
 * Manual check that runs queries against a network DMSession from main and prints what it finds to
 * standard output. test2 requests images through a receiver and then sleeps forever so callbacks
 * can still print, so the program must be stopped by hand.
 */
package com.ge.med.terra.tap.dm.network;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;

public class DirectViewCheck
{
    
     public static void test1(DMSession ses) {
         DMObject firstExam = ses.getRelated("study")[0];
         DMImage[] img = firstExam.getImages(null);
         System.out.println("img= "+(img == null ? "null" : ""+img.length));
     }
     
     public static void test2(DMSession ses) {
         DMQuery q = new DMQuery("0x10, 0x10) = Set*");
         // Index 5 needs at least six matching studies, otherwise ArrayIndexOutOfBoundsException
         // is thrown.
         DMObject firstExam = ses.getRelated("study", q)[5];
         DMObject series = firstExam.getRelated("series")[0];
         DMObjectReceiver rcv = new DMObjectReceiver() {
             public boolean gotOne(DMObject obj) {
                 System.out.println("got one ... ");
                 // Returning true asks for every image to be delivered.
                 return true;
             }
             
         };
         series.getRelated("image", null, rcv);
         
        while (true) {
            try {
                Thread.sleep(500);
            } catch (Exception ex) {}
        }
     }
    
    public DirectViewCheck()
    {
    }
    
    public static void main(String args[])
    {
        new DirectViewCheck();
        DMSession ses = new DMSession(new String[] { "network", null, "pacs", "tapclient", "pacs.example", "4006" });
        test2(ses);
    }
}
