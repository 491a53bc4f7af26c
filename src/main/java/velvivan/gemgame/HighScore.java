/*
 * Shows the five stored top scores on an animated canvas. The constructor loads names and points
 * from SetScore records 1 to 5, then starts a thread whose run loop repaints roughly every 40 ms
 * until stop clears animationThread. Each paint draws the rows in cycling colors with a sideways
 * sine wobble, and advances the shared color and offset counters. Any key code except -11 returns
 * to the menu.
 */
package velvivan.gemgame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class HighScore extends Canvas implements Runnable
{
	private GemGameMIDlet parent = null;
	private MainMenu menu = null;
	private SetScore setScore = null;
	
	/**
	 * paint reads colors[color+i] with color under 12 and i under 5, so indices up to 15 are used.
	 */
	private final int[] colors = {0xff0000, 0xff8000, 0xffff00, 0x80ff00, 0x00ff00, 0x00ff80, 0x00ffff, 0x0080ff, 0x0000ff, 0x8000ff, 0xff00ff, 0xff0080, 0xff0000, 0xff8000, 0x0ffff0, 0x80ff00};
	private int color = 0;
	private int offset = 0;
	/**
	 * Values are scaled by 1000. paint reads index offset+i, which reaches at most 82+4 = 86.
	 */
	private static final int sin[] =  {0, 35, 70, 105, 139, 174, 208, 242, 276, 309, 342, 375, 407, 438, 469, 500,
		530, 559, 588, 616, 643, 669, 695, 719, 743, 766, 788, 809, 829, 848, 866, 875, 891, 906, 921, 934, 951,
		962, 972, 982, 990, 997, 1000, 997, 990, 982, 972, 962, 951, 934, 921, 906, 891, 875, 866, 848, 829, 809,
		788, 766, 743, 719, 695, 669, 643, 616, 588, 559, 530, 500, 469, 438, 407, 375, 342, 309, 276, 242, 208,
		174, 139, 105, 70, 35, 0, 35, 70, 105};
	
	protected Score score;
	private RecordStore highScores = null;
	private int[] scores;
	private String[] names;
	private int hiScore = 0;
	
	private final int WIDTH = getWidth();
	private final int HEIGHT = getHeight()+16;
	
	/**
	 * Volatile so that run sees the null written by stop. The loop ends once this no longer refers
	 * to the loop's own thread.
	 */
	private volatile Thread animationThread = null;
	
	// Starts thread 
    synchronized void start()
    {
    	animationThread = new Thread(this);
        animationThread.start();
    }
    
    // Stops thread
    synchronized void stop()
    {
        animationThread = null;
    }
    
    // method for canvas repaint
    public void run()
    {
        Thread thisThread = Thread.currentThread();
        
        try
        {
            while (thisThread == animationThread)
            {
            	long startTime = System.currentTimeMillis();
            	repaint(0, 0, WIDTH, HEIGHT);
                serviceRepaints();
                long endTime = System.currentTimeMillis();
                long timeDiff = endTime - startTime;
                
                // Sleeps for the rest of a 40 ms frame, for example 25 ms after a 15 ms repaint.
                // wait needs this monitor held. Slower frames only yield.
                if (timeDiff < 40)
                {
                    synchronized(this)
                    {
                        wait(40 - timeDiff);
                    }
                }
                else
                {
                    Thread.yield();
                }
            }
        }
        catch (InterruptedException e) {} 
    }
	
    public void paint(Graphics g)
    {
		g.setColor(0x000000);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
		g.setColor(0xffffff);
		g.drawString(Resources.getString(Resources.ID_GAME_HIGHSCORES), WIDTH/2, 2, Graphics.TOP|Graphics.HCENTER);
				
		for (int i=0; i<5; i++)
		{
			g.setColor(colors[color+i]);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			// The shift 20*sin/1000 uses integer math and spans 0 to 20 pixels. sin 35 gives
			// 700/1000 = 0, while 1000 at index 42 moves the right edge from 36 to 56.
			g.drawString(Integer.toString(scores[i]), 36+20*sin[offset+i]/1000, 27+20*i, Graphics.TOP|Graphics.RIGHT);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString(names[i], 42+20*sin[offset+i]/1000, 32+20*i, Graphics.LEFT|Graphics.TOP);
		}
		
		// Count color
		color++;
		if (color >= 12) color -= 12;
		
		// Offset for the sin for smoothness
		offset++;
		if (offset >= 83) offset -= 83;
	}
	
	public void keyPressed(int key)
	{
		if (key != -11)
		{
			parent.setDisplayable(menu);
		}
	}
	
	public HighScore(GemGameMIDlet parent, MainMenu menu, SetScore setScore)
	{
		this.parent = parent;
		this.menu = menu;
		this.setScore = setScore;
		scores = new int [5];
		names = new String [5];
		
		for (int i = 1; i <= 5; i++)
		{
			Score score = setScore.readRecord(i);
			names[i-1] = score.playerName;
			scores[i-1] = score.points;
		}
		hiScore = scores[0];
		// Started last so that the first paint finds scores and names already filled.
		start();
	}
	
	public int getHighScore()
	{
		return hiScore;	
	}
}
