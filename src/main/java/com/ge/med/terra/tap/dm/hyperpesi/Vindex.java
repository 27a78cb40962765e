/*
 * Parses a text index in which each line holds five space-separated fields: a file path, a header
 * offset, a header size, a pixel offset and a pixel data value. The fields go into parallel arrays
 * indexed by image number; the arrays grow by doubling and are trimmed to the row count at the
 * end. A number format or I/O error stops reading but keeps the rows already completed.
 */
package com.ge.med.terra.tap.dm.hyperpesi;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Vindex
{
    /**
     * All five arrays keep the same length; count is the number of complete rows.
     */
    public String[] filepath = new String[0];
    int[] headeroffset = new int[0];
    int[] headersize = new int[0];
    public int[] pxloffset = new int[0];
    int[] pxldata = new int[0];
    public int count = 0;

    /**
     * Replaces all five arrays with length-n copies, keeping the first min(old length, n) entries.
     */
    void realloc(int n)
    {
        int orig_n = filepath.length; 

        String[] tmp_filepath = new String[n];
        int[] tmp_headeroffset = new int[n];
        int[] tmp_headersize = new int[n];
        int[] tmp_pxloffset = new int[n];
        int[] tmp_pxldata = new int[n];

        int cp_n = n>orig_n?orig_n:n;
        System.arraycopy(filepath, 0, tmp_filepath, 0, cp_n);
        System.arraycopy(headeroffset, 0, tmp_headeroffset, 0, cp_n);
        System.arraycopy(headersize, 0, tmp_headersize, 0, cp_n);
        System.arraycopy(pxloffset, 0, tmp_pxloffset, 0, cp_n);
        System.arraycopy(pxldata, 0, tmp_pxldata, 0, cp_n);
        
        filepath = tmp_filepath;
        headeroffset = tmp_headeroffset;
        headersize = tmp_headersize;
        pxloffset = tmp_pxloffset;
        pxldata = tmp_pxldata;
    } 

    public Vindex(String vindex) throws FileNotFoundException
    {
        FileReader file_reader = new FileReader(vindex);
        BufferedReader buf_reader = new BufferedReader(file_reader);
        String line = null;
        try
        {
            while((line = buf_reader.readLine()) != null)
            {
                 String[] tokens = line.split(" ");
                 // Capacity goes 0, 1, 2, 4, 8, so five lines leave capacity 8 until the final
                 // trim.
                 if(count+1 > pxldata.length) realloc(Math.max(1, 2*pxldata.length));

                 // A line with fewer than five tokens throws ArrayIndexOutOfBoundsException, which
                 // is not caught here.
                 filepath[count]   = tokens[0];
                 // If a number fails here, fields already stored for this row are dropped by the
                 // final realloc, because count was not incremented.
                 headeroffset[count] = Integer.valueOf(tokens[1]);
                 headersize[count] = Integer.valueOf(tokens[2]);
                 pxloffset[count] = Integer.valueOf(tokens[3]);
                 pxldata[count] = Integer.valueOf(tokens[4]);
     
                 count++; 
            }
        }
        catch(NumberFormatException nfe)
        {
            System.err.println("NumberFormatException: VindexParser"); 
        }
        catch(IOException ioe)
        {
            System.err.println("IOException: VindexParser"); 
        }
        finally
        {
            try
            {
                buf_reader.close();
            }
            catch(IOException ioe)
            {
                System.err.println("IOException: VindexParser");
            }
        }
        
        // Trims every array to exactly count entries.
        realloc(count);
    }
}
