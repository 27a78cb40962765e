/*
 * Drives cine playback on its own thread by repeatedly moving the CineCapable's offset and asking
 * it to repaint. start() spawns a thread running run(), which loops until stopProjection() clears
 * projection, while pause() and resume() toggle a flag that the loop polls. Each pass reads the
 * start and end offsets again, wraps (mode 0) or bounces (other modes) the frame between them,
 * then sleeps for what remains of the frame delay.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.CineCapable;

/**
 * This class performs cine imaging. It can be cine,  forward cine, reverse cine and heartswing mode with multi frame images.
 */

public class XpCineMotor implements Runnable
{
    private static int motorCnt=0;
    protected int frame = 0;
    private long delayFrame = 0;    // in ms 
    protected volatile boolean projection = true;
    private volatile boolean pause = false;
    protected long frameCount = 0; // how many frame did we proceeded
    private int fps = 30;
    private CineCapable cineCapable = null;

    private Thread projectorThread=null;
    
    /**
	 * @param ccap - CineCapable interface which will provide needed data.
	 */
	public XpCineMotor(CineCapable ccap,int rate) 
	{
		cineCapable = ccap;
		setCineRate(rate);
	}

	public boolean isPause()
    {
        return this.pause;
    }
    
    public CineCapable getCineCapable()
    {
        return cineCapable;
    }

    public void pause()
    {
        this.pause = true;
    }

    public void resume()
    {
        this.pause = false;
    }

    public void start() 
    {
    	projectorThread = new Thread(this);
    	// The static counter is shared by all motors, so each started thread gets a new number.
    	projectorThread.setName("JAMI CINE ["+motorCnt+"]");
    	motorCnt++;
    	projectorThread.start();
    }

    public void run() 
    {
    	long t1,t2,duration;//time counters
    	int cineSkip = cineCapable.getCineSkip(); 
    	
        projection = true;        
        frame = cineCapable.getOffset();        
        
        //**********************************\
        //**  Main LOOP                   **\
        //********************************\**\
        while( projection )
        {
            // Paused ?
            if ( pause )
            {
                // Polls every 100 ms; stopProjection also ends this wait, so a paused thread can
                // exit.
                while( (pause == true) && (projection == true) )
                {
                    try { Thread.sleep(100); } catch(InterruptedException e){}
                }
            }
            // Get the time
            t1 = System.currentTimeMillis();
            
            int startFrame= cineCapable.getStartOffset();
            int endFrame=cineCapable.getEndOffset();
            
            //calulates frames
            if (cineCapable.getCineMode() == 0) 
            {
            	// Mode 0 wraps: with start 0, end 9 and skip 1, frame 10 becomes 0; a frame below
            	// start jumps to end, and skip is kept positive.
            	if (frame > endFrame) 
            	{
            		frame = startFrame;
            	}

            	if (frame < startFrame)
            	{
            		frame = endFrame;
        		}           	
            	
            	cineSkip = Math.abs(cineSkip);
            }
            else 
            {
            	// Other modes bounce: with start 0 and end 9, frame 10 becomes 8 and skip becomes
            	// -1, written back to the CineCapable; later frame -1 becomes 1 and skip returns
            	// to +1.
            	if (frame > endFrame)
            	{
            		frame = endFrame - 1;
            		//reverse motion
            		cineSkip = -Math.abs(cineSkip);
            		cineCapable.setCineSkip(cineSkip); 
            		//end reverse
            	}
            	else if (frame < startFrame) 
                {
            		frame = startFrame + 1; // to avoid two frames of the same index
            		
            		cineSkip = Math.abs(cineSkip);
            		cineCapable.setCineSkip(cineSkip);
            	}
            }

            cineCapable.setOffset(frame);
            cineCapable.repaint();
            frame+=cineSkip;

            // All done. now wait for the gap
            frameCount++;
            
            t2 = System.currentTimeMillis();
            duration=(t2-t1); // how many time it takes to repaint
            // Repaint time is subtracted from the delay: a 40 ms delay with a 15 ms repaint sleeps
            // 25 ms, and a repaint longer than the delay skips the sleep.
            long delayTime=delayFrame-duration;
            
            if ( delayTime > 0 )
            {
                try{ Thread.sleep(delayTime); }catch(InterruptedException e){}
            }
        }
    }

    public void setCineFps(int fps) 
    {
        // The delay is truncated to whole milliseconds, so 30 fps gives 33 ms.
        this.delayFrame = (int)(1000.0/(double)fps);
        this.fps = fps;
    }

    public void setCineRate(int rate) 
    {
        // rate is milliseconds per frame, so 40 gives 25 fps.
        this.delayFrame = rate;
        fps = (int)(1000.0/(double)(this.delayFrame));
    }

    public double getCineRate() 
    {
        return this.delayFrame;
    }

    public double getCineFps() 
    {
        return (double)fps;
    }

    public long getFramesPaged()
    {
        return frameCount;
    }

    public int getFrame()
    {
        return frame;
    }

    public boolean isProjecting() 
    {
        return projection;
    }

    public void stopProjection() 
    {
        // The loop returns at its next test of the flag, after finishing the current frame.
        projection = false;
        projectorThread=null;
    }
}
