/*
 * Checks Board's scoring, cascades, swap undo and move detection on boards dealt from fixed gem
 * lists. Host.deal puts a fixed gem sequence into the static Board.rnd before each new Board, so
 * every board here is the same on every run. A GameFullCanvas is started once and stopped, because
 * removeGems needs one to score against. Random is restored after the class so that later test
 * classes get random boards again.
 */
package velvivan.gemgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The board's rules: scoring, cascades, undoing a swap, and finding moves.
 */
public class BoardTest
{
	/**
	 * Shared by every test and stopped in startGame, so its clock cannot run out while these tests
	 * run.
	 */
	private static GameFullCanvas game;

	@BeforeClass
	public static void startGame() throws Exception
	{
		Host host = Host.launch();
		Host.select(host.menu(), "New Game");
		game = host.waitFor(GameFullCanvas.class);
		game.stop();
	}

	@AfterClass
	public static void reset()
	{
		Board.rnd = new Random();
	}

	private static Board board(String refills, String... rows)
	{
		// Must be set before the constructor, which draws its gems from Board.rnd.
		Board.rnd = Host.deal(refills, rows);
		return new Board();
	}

	// Swaps (2,0) with (2,1), which brings a 1 into row 0.
	private static void assertScore(int score, Board board)
	{
		// The swap must report success, or removeGems would have no row to score.
		assertTrue(board.swap(2, 0, 2, 1));
		assertEquals(score, board.removeGems(game));
	}

	@Test
	public void runsOfThreeFourAndFiveScoreThreeTenAndNineteen()
	{
		String below = Host.ONE_MOVE[1];
		assertScore(3, board("123", Host.ONE_MOVE));
		assertScore(10, board("1234", "1131567123", below));
		assertScore(19, board("12345", "1131167123", below));
	}

	@Test
	public void cascadeScoresNextPassDouble()
	{
		// refilled with three 5s, row 0 scores 3 again, doubled
		assertScore(3 + 2 * 3, board("555123", Host.ONE_MOVE));
	}

	@Test
	public void swapThatMakesNoRowIsUndone() throws Exception
	{
		Board board = board("", Host.ONE_MOVE);
		// tiles hands back the board's live array, so each column is cloned too; otherwise the
		// swap would change the copy it is checked against.
		int[][] before = Host.tiles(board).clone();
		for (int x = 0; x < 10; x++)
			before[x] = before[x].clone();
		assertFalse(board.swap(0, 0, 0, 1));
		assertArrayEquals(before, Host.tiles(board));
	}

	@Test
	public void movesLeftFindsEveryMoveAndOnlyThose() throws Exception
	{
		// With no rows given, the whole board follows the move-free pattern.
		assertFalse(board("").movesLeft());
		assertTrue(board("", Host.ONE_MOVE).movesLeft());
		// the move-free pattern with one to three gems changed
		Random random = new Random(7);
		for (int n = 0; n < 3000; n++)
		{
			int[][] t = Host.tiles(board(""));
			// k starts at 0, 1 or 2 and counts down to 0, so one to three cells change.
			for (int k = random.nextInt(3); k >= 0; k--)
				t[random.nextInt(10)][random.nextInt(10)] = random.nextInt(7) + 1;
			// Only row-free boards are compared.
			if (Host.hasRow(t))
				continue;
			String[] rows = new String[10];
			for (int y = 0; y < 10; y++)
			{
				// Each string is one row y with its columns x in order, which is the layout deal
				// reads.
				rows[y] = "";
				for (int x = 0; x < 10; x++)
					rows[y] += t[x][y];
			}
			assertEquals(String.join(" ", rows), hasMove(t), board("", rows).movesLeft());
		}
	}

	// Tries every swap of neighbours.
	private static boolean hasMove(int[][] t)
	{
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				for (int d = 0; d < 2; d++)
				{
					// d = 0 pairs (x,y) with (x,y+1) and d = 1 pairs it with (x+1,y), so each pair
					// of neighbours is tried once.
					int a = x + d, b = y + 1 - d;
					if (a > 9 || b > 9)
						continue;
					int gem = t[x][y];
					t[x][y] = t[a][b];
					t[a][b] = gem;
					boolean row = Host.hasRow(t);
					// The swap is undone before returning, so t is left as it was passed in.
					t[a][b] = t[x][y];
					t[x][y] = gem;
					if (row)
						return true;
				}
		return false;
	}
}
