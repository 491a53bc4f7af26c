/*
 * Checks where SetScore places a score in the default table 600, 400, 300, 200, 100 and what
 * storing one changes.
 */
package velvivan.gemgame;

import static org.junit.Assert.assertEquals;


import org.junit.Before;
import org.junit.Test;

/**
 * The top-5 table in the record store: ranking and storing a score.
 */
public class SetScoreTest
{
	private SetScore store;

	@Before
	public void seededStore()
	{
		// a new launch has a new, empty store
		Host.launch();
		store = new SetScore();
	}

	@Test
	public void tieRanksAboveStoredScore()
	{
		// Places are 1-based, and a tie goes above the stored score: 400 gives 2. A score below
		// the fifth, such as 99, gives 0.
		assertEquals(1, store.compareRecord(600));
		assertEquals(2, store.compareRecord(400));
		assertEquals(3, store.compareRecord(399));
		assertEquals(5, store.compareRecord(100));
		assertEquals(0, store.compareRecord(99));
	}

	@Test
	public void fifthPlaceReplacesOnlyTheFifth()
	{
		// Only record 5 is overwritten; nothing shifts down.
		store.updateRecord(5, new Score(150, "Eve"));
		int[] points = {600, 400, 300, 200, 150};
		for (int i = 0; i < 5; i++)
			assertEquals(points[i], store.readRecord(i + 1).points);
		assertEquals("Eve", store.readRecord(5).playerName);
	}
}
