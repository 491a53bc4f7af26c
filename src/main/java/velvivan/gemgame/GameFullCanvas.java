package velvivan.gemgame;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* The actual game-play canvas.
*/
public class GameFullCanvas extends Canvas implements Runnable, CommandListener
{
// Right and left soft-key commands, both pause the game.
private Command cL = new Command("", Command.SCREEN, 1);
private Command cR = new Command("", Command.SCREEN, 1);
// Parent MIDlet and menu
private GemGameMIDlet parent=null;
private MainMenu menu=null;

// Dialogs
private SetScore setScore=null;
private HighScore highScore=null;
private NameInput nameInput=null;

private boolean gamePaused=false; // pause/not paused
private Timer timer = null;
// Frame interval of the tick thread.
private static final long MILLIS_PER_TICK = 200;
// Screen attributes
private final int WIDTH = getWidth();
/**
 * The canvas size is read once at construction. Drawing below uses fixed coordinates sized for a
 * screen about 128 pixels across.
 */
private final int HEIGHT = getHeight();

// Attributs for the gems in the game.
public static Image[] gems;

// Highlighted gem.
public static Image cursor;

// Grid of gems
private Board board;

// Attribs for cursor and movement
private int xPos=0;
private int yPos=0;
private boolean move=false;
private int xMove=0;
private int yMove=0;
private long endTime=0;
public boolean noMoreMoves=false;
private boolean outOfTime=false;
private boolean gameOver=false;
private long remainingTime=90*1000; // 90 secs

// High score for this session...
protected int hiScore=0;
// ... and for the current deal
private int score=0;

/**
 * volatile so that stop(), called from the UI thread, is seen by run(). The loop exits once
 * tickThread no longer refers to it.
 */
private volatile Thread tickThread = null;

private EffectsPlayer fx=null;

public GameFullCanvas(GemGameMIDlet parent, MainMenu menu)
{
	// Add left and right soft-button commands and register as listener.
addCommand(cL);
addCommand(cR);
setCommandListener(this);
	this.parent=parent;
	fx=new EffectsPlayer(parent);
	this.menu=menu;
	setScore=new SetScore();
	highScore=new HighScore(parent,menu, setScore);
	hiScore=highScore.getHighScore();
	// The eight images match tile values 0..7, where 0 is the blank cell. A missing file leaves
	// its entry null.
	gems = new Image[8];
	// load all gem images
	for (int i = 0; i < 8; i++)
	{
		try
		{			
			gems[i] = Image.createImage("/image" + i + ".png");
		}
		catch ( IOException e )
		{
			System.out.println("Gem image 'image"+i+".png' not found.");
		}
	}
	board=new Board();
	fx.playStart();
	// The clock starts at construction, before the canvas is shown.
	start();
}

// Start gameplay and timer thread.
synchronized void start()
{
	tickThread = new Thread(this);
	tickThread.start();
	// endTime is rebuilt from remainingTime, which starts at 90 s and is saved by pauseGame. This
	// lets a resumed game keep its countdown.
	endTime = System.currentTimeMillis()+remainingTime;
}

synchronized void stop()
{ 
	tickThread = null; 
}

public void run() 
{
	Thread myThread = Thread.currentThread();
	try
	{
		// Quick-and-dirty timer loop for current game session
		while (myThread == tickThread) 
		{
			long t = System.currentTimeMillis();
			repaint(0,0,WIDTH,HEIGHT);
			// serviceRepaints blocks until painting ends, so the wait covers only the rest of the
			// 200 ms tick. A 50 ms paint leaves a 150 ms wait.
			serviceRepaints();
			t = System.currentTimeMillis() - t;
			if (t < MILLIS_PER_TICK) 
			{
				synchronized (this) 
				{
					wait(MILLIS_PER_TICK - t);
				}
			}
			else 
			{
				Thread.yield();
			}
			// Check time remaining
			if (System.currentTimeMillis()>endTime && !gameOver)
			{
				// gameOver guards this block so the game-over effects fire only once.
				gameOver=true;
				outOfTime=true;
				fx.vibrate(100,2000);
				fx.playGameOver();
			}
		}
	}
	catch (InterruptedException ie)
	{
	}
	
}
/**
* Main paint-method.
*/
public void paint(Graphics g)
{
	drawBackground(g);
	board.draw(g);
	drawScore(g);
	drawCursor(g);
	// Tell user if time has run out
	if (outOfTime==true)
	{
		g.setColor(0,0,0);
		g.fillRect(WIDTH/2-48,HEIGHT/2-18,96,20);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.setColor(255,0,0);
		g.drawString(Resources.getString(Resources.ID_GAME_OUTOFTIME),WIDTH/2,HEIGHT/2,Graphics.HCENTER|Graphics.BOTTOM);
		// Painting the game-over message ends the tick thread after its current pass.
		stop();
	}
	// Tell user if there are no more moves possible
	if (noMoreMoves==true)
	{
		g.setColor(0,0,0);
		g.fillRect(WIDTH/2-48,HEIGHT/2-18,96,20);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.setColor(255,0,0);
		g.drawString(Resources.getString(Resources.ID_GAME_NOMOREMOVES),WIDTH/2,HEIGHT/2,Graphics.HCENTER|Graphics.BOTTOM);
		stop();
	}
}

/**
* Handle player input - select key or '5' to select, arrow keys or
* '2', '4', '6', '8' to move.
*/
public void keyPressed(int k)
{
System.out.println(k);
// After game over, any key leaves for the score screens, and the !gameOver test below keeps it
// from also moving the cursor.
if (gameOver==true)
	chooseScreen();
if (!gameOver)
	switch (k)
	{
	// select-key or '5'
	case -5:
	case KEY_NUM5:
		if (move==false)
		{
			// first selection
			xMove=xPos;
			yMove=yPos;
			move=true;
		}
		else if ((xPos==xMove) && (yPos==yMove))
			// cancel swap; selected same gem
			move=false;
		else
		{
			// Only an orthogonal neighbour can be swapped. Any other second pick just clears the
			// selection.
			if ((Math.abs(xPos-xMove)==1) && (Math.abs(yPos-yMove)==0) ||
			(Math.abs(yPos-yMove)==1) && (Math.abs(xPos-xMove)==0))
			{
				// swap if it is a legal swap
			 	if (board.swap(xMove,yMove,xPos,yPos)==true)
				{
					// swap was a winning swap, remove gems
					int score=board.removeGems(this);
					// The score sets the feedback strength: under 20, 20 to 99, and 100 or more.
					if (score<20)
					{
						fx.vibrate(25,50);
						fx.playPoints();
					}
					else if (score<100)
					{
						fx.vibrate(50,250);
						fx.playTwentyPoints();
					}
					else
					{
						fx.vibrate(75,1000);
						fx.playHundredPoints();
					}
					// add time for the successful swap
					endTime += 3000;
					// Each scoring move has also added 3 s to endTime above.
					this.score+=score;
					if (this.score>hiScore)
						hiScore=this.score;
					// This check runs after the cascade has settled, so it sees the final board.
					if (!board.movesLeft() && !gameOver)
					{
						noMoreMoves=true;
						gameOver=true;
						fx.vibrate(100,2000);
						fx.playGameOver();
					}
				}
				else
					fx.playNoMove();
			}
			// deselect gem			
			move=false;
		}
		break;
	case -4:
	case KEY_NUM6:
		// increment x position
		xPos++;
		// The cursor wraps within the 10x10 grid.
		if (xPos>9)
			xPos=0;
		break;
	case -3:
	case KEY_NUM4:
		// decrement x position
		xPos--;
		if (xPos<0)
			xPos=9;
		break;
	case -2:
	case KEY_NUM8:
		// increment y position
		yPos++;
		if (yPos>9)
			yPos=0;
		break;
	case -1:
	case KEY_NUM2:
		// decrement y position
		yPos--;
		if (yPos<0)
			yPos=9;
		break;
	}
}

public void commandAction(Command c, Displayable d)
{
	if ((c==cL) || (c==cR))
		if (gameOver==false)
			pauseGame();
}

public void keyRepeated(int k)
{
	// Held keys only move the cursor; selection needs a fresh press.
	switch (k)
	{
	case -4:
	case KEY_NUM6:
		// increment x position
		xPos++;
		if (xPos>9)
			xPos=0;
		break;
	case -3:
	case KEY_NUM4:
		// decrement x position
		xPos--;
		if (xPos<0)
			xPos=9;
		break;
	case -2:
	case KEY_NUM8:
		// increment y position
		yPos++;
		if (yPos>9)
			yPos=0;
		break;
	case -1:
	case KEY_NUM2:
		// decrement y position
		yPos--;
		if (yPos<0)
			yPos=9;
		break;
	}
}

public void hideNotify()
{
	// Losing the screen pauses a running game and switches to the menu.
	if (gameOver==false)
		pauseGame();
}

public void showNotify()
{
}

// draw the background
public void drawBackground ( Graphics g )
{
int millis = (int)(endTime-System.currentTimeMillis());
	if ((millis>0) && (millis<5000))
	{
		// In the last 5 seconds the background flashes grey. For example, 4300 ms % 250 gives
		// level 50, changing each tick.
		g.setColor(millis % 250, millis % 250, millis % 250);
		g.fillRect(0,0,WIDTH, HEIGHT);
	}
	else
	{
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		for ( int i = 0; i < 16; i++)
		{
			// 16 bands 8 pixels tall cover the top 128 pixels, with blue rising from 0 to 240.
			g.setColor(0, 0, i*16);
			g.fillRect(0, i*8, WIDTH, 8);
		}
	}
}

/**
* Draws remaining time, highscore, and current game score to screen.
*/
public void drawScore(Graphics g)
{
	g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
	g.setColor(255,255,0);
	g.drawString(Resources.getString(Resources.ID_GAME_SCORE), 2, 104, Graphics.TOP|Graphics.LEFT);
	g.drawString(Resources.getString(Resources.ID_GAME_HIGHEST), 64,104,Graphics.TOP|Graphics.LEFT);
	g.setColor(255,255,255);
	g.drawString(Integer.toString(hiScore),126,126,Graphics.RIGHT|Graphics.BOTTOM);
	if (!gameOver)
	{
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		// Integer division truncates, so 4999 ms shows as 4.
		g.drawString(Integer.toString((int)((endTime-System.currentTimeMillis())/1000)),126,10,Graphics.RIGHT|Graphics.TOP);
	}
	g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
	g.drawString(Integer.toString(score),60,128,Graphics.RIGHT|Graphics.BOTTOM);
}

/**
* Draws cursor coordinates to screen.
*/
public void drawCursor(Graphics g)
{
	g.setColor(255,255,255);
	g.drawRect(xPos*10+5,yPos*10+1,10,10);
	g.drawRect(xPos*10+6,yPos*10+2,8,8);
	if (move==true)
	{
		g.setColor(255,255,0);
		g.drawRect(xMove*10+5,yMove*10+1,10,10);
		g.drawRect(xMove*10+6,yMove*10+2,8,8);
	}
}

/**
* Accessor for hierarchically superior game class to
* cause this game session to resume after it has lost the screen
* token.
*/
public void gameContinue()
{
	gamePaused=false;
	start();
}

public boolean isPaused ()
{
	return gamePaused;
}

public void pauseGame()
{
	// The remaining time is saved before stop() so that gameContinue can rebuild endTime.
	gamePaused=true;
	// Save remaining time
	remainingTime=endTime-System.currentTimeMillis();
	// End this game session
	stop();
	menu.init(parent);
	parent.setDisplayable(menu);
}

public void chooseScreen()
{
	// A zero result shows the high-score table; any other value goes to NameInput.
	int isRecord=setScore.compareRecord(score);
	if (isRecord==0)
		parent.setDisplayable(highScore);
	else
	{
		nameInput=new NameInput(parent, setScore, score, isRecord);
		fx.playHighScore();
		parent.setDisplayable(nameInput);
	}
}

}
