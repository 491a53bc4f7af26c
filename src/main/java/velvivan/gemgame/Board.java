package velvivan.gemgame;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
* The class which handles the gems grid.
*/
public class Board
{

	// Gems grid width.
	private final int  BOARD_WIDTH = 10;
	// Gems grid height.
	private final int BOARD_HEIGHT = 10;
	// The array of gem types indexed by grid position.
	private int[][] tiles;
	// Random number generator.
	protected static Random rnd=new Random();
	
	/**
	* Class constructor.
	* Avoids initial triple-gem-rows.
	*/
	public Board()
	{
		tiles = new int[BOARD_WIDTH][BOARD_HEIGHT];
		int gem;
		for (int i=0;i<BOARD_WIDTH;i++)
			for (int j=0;j<BOARD_HEIGHT;j++)
			{
				// nextInt() % 7 lies in -6..6, so abs gives 0..6 and +1 gives 1..7. Gem types are
				// never 0, which marks a blank cell.
				gem = Math.abs(rnd.nextInt()%7)+1;
				// This only looks back two cells in each direction because later cells are not
				// filled yet. It redraws until the gem would not complete three in a row, so a new
				// board starts with no matches.
				while ((i>1) && (tiles[i-2][j] == gem) && (tiles[i-1][j] == gem)
					|| ((j>1) && (tiles[i][j-2] == gem) && (tiles[i][j-1] == gem)))
					gem = Math.abs(rnd.nextInt() % 7)+1;
				tiles[i][j] = gem;
			}
	}
	
	/**
	* Function which draws gem board to a
	* given Graphics object.
	* @param g The Graphics object to draw to.
	*/
	public void draw(Graphics g)
	{
		// Tile values index gems directly, so every cell must hold 0..7 when this runs. The first
		// index is the column (x) and the second the row (y), with 10 pixels per cell.
		for (int i = 0; i < BOARD_WIDTH; i++)
			for (int j = 0; j < BOARD_HEIGHT; j++)
				g.drawImage(GameFullCanvas.gems[tiles[i][j]],10*i+6,10*j+2, Graphics.TOP|Graphics.LEFT);
	}
	
	/**
	* Function which swaps 2 indices on the board.
	* @param srcx The first x index.
	* @param srcy The first y index.
	* @param targx The second x index.
	* @param targy The second y index.
	*/
	public boolean swap(int srcx, int srcy, int targx, int targy)
	{
		// Simply swap
		int temp = tiles[srcx][srcy];
		// The swap is applied first and the whole board is then scanned. This only tests the
		// swapped cells because the board holds no triples between moves: the constructor and
		// removeGems both leave none.
		tiles[srcx][srcy]=tiles[targx][targy];
		tiles[targx][targy]=temp;
		// The chain multiplier restarts at 1 for each attempted move.
		multi = 1;
		// now check for winning combination in the rows
		for (int i = 2; i < BOARD_WIDTH; i++)
			for (int j = 0; j < BOARD_HEIGHT; j++)
				if ((tiles[i - 2][j] == tiles[i - 1][j])
					&& (tiles[i - 1][j] == tiles[i][j]))
					{
					return true;
					}
		// ... columns
		for (int i = 0; i < BOARD_WIDTH; i++)
			for (int j = 2; j < BOARD_HEIGHT; j++)
				if ((tiles[i][j - 2] == tiles[i][j - 1])
					&& (tiles[i][j - 1] == tiles[i][j]))
					{
					return true;
				}
		// No combination found? Swap back...
		temp=tiles[targx][targy];
		tiles[targx][targy]=tiles[srcx][srcy];
		tiles[srcx][srcy]=temp;
		return false;
	}
	
	// Multiplier denoting that a series
	// of gems has been removed.
	int multi;
	
	/**
	* Function which looks for groups of 3 or more gems in a row
	* (vertically or horizontally).
	* @return The total combination score from all removed gems.
	* @see velvivan.gemgame.Board#removeMarked
	*/
	public int removeGems(GameFullCanvas appref)
	{
		// Each cascade pass is worth multi*score, with multi doubling per pass. For example, 3 on
		// the first pass plus 10 on a cascade gives 3*1 + 10*2 = 23.
		int totalscore=0; // total score of all removed gems
		int score = 0; // score from this removal iteration
		int done = 0; // done/not done flag
		// iterate until no more gems are to be removed
		while (done==0)
		{
			// mark all gems in row where they are three
			// or more gems in a row	
			markHorizontal();
			// mark remaining where three or more are in
			// vertical alignment.
			markVertical();
			// remove any marked gems
			score = removeMarked(appref);
			// fill blanks with gems from above them
			fillBlanks(appref);
			// have gems been removed?
			if (score==0)
				// no, we're done
				done=1;
			else
				// yes, keep adding points for
				// more and more as more gems are removed.
				totalscore += multi*score;
			multi *= 2;
		}
		// return score from this removal
		return totalscore;
	}
	
	/**
	* Function which marks horizontal groups of 3 gems
	* as deletable by adding a value of 10 to each.
	*/
	public void markHorizontal()
	{
		// iterate through rows (x,y)
		for (int i = 2; i < BOARD_WIDTH; i++)
			for (int j = 0; j < BOARD_HEIGHT; j++)
				// any gems which have
				if ((tiles[i - 2][j] % 10 == tiles[i - 1][j] % 10)
					&& (tiles[i - 1][j] % 10 == tiles[i][j] % 10))
					// the same type
					{
					// mark by adding 10
					tiles[i - 2][j] += 10;
					// Marks are added, not set, so a cell covered by several triples counts each
					// one. Comparing % 10 lets already marked cells still match their type.
					tiles[i - 1][j] += 10;
					tiles[i][j] += 10;
				}
	}
	
	/**
	* Function which marks vertical groups of 3 gems
	* as deletable by adding a value of 10 to each.
	*/
	public void markVertical()
	{
		// iterate through columns (y,x)
		for (int i = 0; i < BOARD_WIDTH; i++)
			for (int j = 2; j < BOARD_HEIGHT; j++)
				// any gems which have
				if ((tiles[i][j - 2] % 10 == tiles[i][j - 1] % 10)
					&& (tiles[i][j - 1] % 10 == tiles[i][j] % 10))
					// the same type
					{
					// mark by adding 10
					tiles[i][j - 2] += 10;
					tiles[i][j - 1] += 10;
					tiles[i][j] += 10;
				}
	}
	
	/**
	* Function which removes gems marked by
	* markHorizontal and markVertical, and returns a score
	* based on the number removed.
	* @return Score based on the number of gems removed.
	*/
	public int removeMarked(GameFullCanvas appref)
	{
		// initialize score to zero
		int score = 0;
		for (int i = 0; i < BOARD_WIDTH; i++)
			for (int j = 0; j < BOARD_HEIGHT; j++)
				if (tiles[i][j] > 10)
					{
					// The score per cell is the square of its mark count. A run of 3 has counts
					// 1,1,1 and scores 3; a run of 4 has 1,2,2,1 and scores 10; a run of 5 has
					// 1,2,3,2,1 and scores 19.
					score += (tiles[i][j] / 10) * (tiles[i][j] / 10);
					tiles[i][j] = 0;
					appref.repaint();
				}
		return score;
	}
	
	/**
	* Function which scans the board looking for blank spaces,
	* and then fills them with the gems above the blank space
	* until no more gems can fall.
	*/
	public void fillBlanks(GameFullCanvas appref)
	{
		int done = 0;
		// Repeat when blanks are found.
		while (done == 0)
		{
			for (int i = 0; i < BOARD_WIDTH; i++)
			{
				// j stops at 8 so that j+1 stays within the 10 rows. Each shift moves cells 0..j
				// down one step and leaves row 0 blank.
				for (int j = 8; j > -1; j--)
				{
					// a blank space is found
					if (tiles[i][j + 1] == 0)
					{
						// move the colum down
						for (int k = j; k > -1; k--)
						{
							tiles[i][k+1]=tiles[i][k];
							tiles[i][k]=0;
							appref.repaint();
						}
					}
				}
			}
			// Any shift leaves row 0 empty, which forces another pass after the refill. The loop
			// ends only on a pass that moved nothing.
			done=1;
			// repopulate top gems
			for (int i=0;i<BOARD_WIDTH;i++)
			{
				if (tiles[i][0]==0)
				{
					// drop new gem at random
					done=0;
					// Only row 0 is refilled, one gem per column per pass. New gems can form
					// matches; the next removeGems pass picks those up.
					tiles[i][0]=Math.abs(rnd.nextInt() % 7)+1;
				}
			}
			// repaint screen
			appref.repaint();
		}
	}

	/**
	* Function which scans the board looking for any remaining
	* swappable gems.
	*/
	public boolean movesLeft ()
	{
		// iterate through columns first (y,x)
		for (int i=0;i<BOARD_WIDTH-3;i++)
			for (int j=0;j<BOARD_HEIGHT;j++)
			{
				int gem = tiles[i][j];
				// This looks for X X _ X or X _ X X along a line, where sliding one gem completes
				// three. The first index runs to 6 so that i+3 stays in range.
				if (((tiles[i+1][j]==gem) || (tiles[i+2][j]==gem)) && (tiles[i+3][j]==gem))
					return true;
				// Swapping the indices reuses the same test for the other axis. This relies on the
				// board being square.
				gem=tiles[j][i];
				if (((tiles[j][i+1]==gem) || (tiles[j][i+2]==gem)) && (tiles[j][i+3]==gem))
					return true;
			}
		// now find diagonal combinations
		for (int i=0;i<BOARD_WIDTH-2;i++)
			for (int j=0;j<BOARD_HEIGHT;j++)
			{
				int gem = tiles[i][j];
				// These look for two in line with the third one row off at the end or middle. The
				// j>0 and j<BOARD_HEIGHT-1 guards keep j-1 and j+1 in range, so the last row and
				// column are searched too.
				if ((j<BOARD_HEIGHT-1) && (tiles[i+1][j]==gem) && (tiles[i+2][j+1]==gem))
					return true;
				if ((j>0) && (tiles[i+1][j]==gem) && (tiles[i+2][j-1]==gem))
					return true;
				if ((j<BOARD_HEIGHT-1) && (tiles[i+1][j+1]==gem) && ((tiles[i+2][j]==gem) || (tiles[i+2][j+1]==gem)))
					return true;
				if ((j>0) && (tiles[i+1][j-1]==gem) && ((tiles[i+2][j]==gem) || (tiles[i+2][j-1]==gem)))
					return true;
				gem = tiles[j][i];
				if ((j<BOARD_HEIGHT-1) && (tiles[j][i+1]==gem) && (tiles[j+1][i+2]==gem))
					return true;
				if ((j>0) && (tiles[j][i+1]==gem) && (tiles[j-1][i+2]==gem))
					return true;
				if ((j<BOARD_HEIGHT-1) && (tiles[j+1][i+1]==gem) && ((tiles[j][i+2]==gem) || (tiles[j+1][i+2]==gem)))
					return true;
				if ((j>0) && (tiles[j-1][i+1]==gem) && ((tiles[j][i+2]==gem) || (tiles[j-1][i+2]==gem)))
					return true;
			}
		return false;
	}
}
