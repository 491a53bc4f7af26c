/*
 * Keeps the top-five table in the RMS record store GEMGAME_HIGHSCORE, opening or creating it in
 * the constructor and seeding default entries when it has no records. Each record holds the name
 * via writeUTF followed by the points via writeInt, and readRecord decodes in that same order.
 * Record IDs 1 to 5 serve as ranks. compareRecord finds a rank for a score, and updateRecord
 * inserts there by shifting lower ranks down. Store and stream exceptions are caught and ignored.
 */
package velvivan.gemgame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SetScore
{
	private RecordStore highScore;
	
	public SetScore()
	{
		try
		{
			highScore = RecordStore.openRecordStore("GEMGAME_HIGHSCORE", true);
			if (highScore.getNumRecords() == 0)
			{
				for (int i = 0; i < 5; i++)
				{
					initialize(new Score(600, ""));
					initialize(new Score(400, ""));
					initialize(new Score(300, ""));
					initialize(new Score(200, ""));
					initialize(new Score(100, ""));
				}
			}
		}
		catch (RecordStoreException rse)
		{
		}	
	}
	
	/**
	 * Compares the given score to the stored ones.
	 * @param playerPoints player's points to be stored as to which compared
	 * @return 0 not in top5, otherwise position in list (1...)
	 */
	public int compareRecord(int playerPoints)
	{
		// Ranks are scanned from the top, and ties go above the stored entry. With 600, 400, 300,
		// 200, 100 stored, 350 returns 3, 400 returns 2 and 50 returns 0.
		for (int i = 1; i <= 5; i++)
		{
			if (playerPoints >= readRecord(i).points)
			{
				return i;
			}
		}
		return 0;
	}


	public void updateRecord(int number, Score score)
	{
		// Copies run bottom-up so each rank is read before it is overwritten. For number 3, rank 5
		// gets rank 4, rank 4 gets rank 3, and the old rank 5 is dropped.
		for (int i = 5; i > number; i--)
		{
			Score moved = readRecord(i-1);
			
			try
			{
				 // Store the score
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);

		    	dos.writeUTF(moved.playerName);
		    	dos.writeInt(moved.points);
		    	dos.close();
		    	byte[] buffer = baos.toByteArray();
		    	highScore.setRecord(i, buffer, 0, buffer.length);
			}
			catch (IOException e) {} 
			catch (RecordStoreException rse) {}
		}

		try
		{
			 // Store the score
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

	    	dos.writeUTF(score.playerName);
	    	dos.writeInt(score.points);
	    	dos.close();
	    	byte[] buffer = baos.toByteArray();
	    	highScore.setRecord(number, buffer, 0, buffer.length);
		}
		catch (IOException e) {} 
		catch (RecordStoreException rse) {}
	}
	
	public void initialize(Score score)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try
		{
	    	// gather the needed properties
	    	dos.writeUTF(score.playerName);
	    	dos.writeInt(score.points);
	    	dos.close();
	    	byte[] buffer = baos.toByteArray();
	    	highScore.addRecord(buffer, 0, buffer.length);
		}
		catch (IOException e) {} 
		catch (RecordStoreException rse) {}
	}
	
	public Score readRecord(int recordID)
	{
		// If reading fails, any field left unread keeps its default: 0 points and a null name.
		Score score = new Score();
		
		try
		{
			byte[] record = highScore.getRecord(recordID);
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));
			score.playerName = dis.readUTF();
			score.points = dis.readInt();
			dis.close();
		}
		catch (IOException e) {} 
		catch (RecordStoreException rse) {}

		return score;
	}
	
}
