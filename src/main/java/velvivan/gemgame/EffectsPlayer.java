package velvivan.gemgame;

import com.samsung.util.AudioClip;
import com.samsung.util.Vibration;

/**
* Utility class which handles plays sounds
* on demand and vibrates if requested. Also
* checks if it is legal to play a sound by
* getting the state of options from the GemGameMIDlet
* class which instanced it.
*/
public class EffectsPlayer
{
// Instance of GemGameMIDlet which created.
private GemGameMIDlet parent = null;
// Instance to play splash-screen sound.
private AudioClip splashScreenSound = null;
// Instance to play game start sound.
private AudioClip startGameSound = null;
// Instance to play hi-score sound.
private AudioClip highScoreSound = null;
// Instance to play points gained sound.
private AudioClip scorePoints = null;
// Instance to play over 100 points sound.
private AudioClip hundredPoints = null;
// Instance to play game over sound.
private AudioClip gameOverSound = null;
// Instance to play invalid move sound.
private AudioClip noMoveSound = null;

public EffectsPlayer(GemGameMIDlet parent)
{
	this.parent=parent;
	// Each clip loads on its own; a failed load is ignored and leaves its field null.
	try {splashScreenSound=new AudioClip(1,"/splash.mmf");} catch (Exception e) {}
	try {startGameSound=new AudioClip(1,"/start.mmf");} catch (Exception e) {}
	try {highScoreSound=new AudioClip(1,"/highscore.mmf");} catch (Exception e) {}
	try {scorePoints=new AudioClip(1,"/points.mmf");} catch (Exception e) {}
	try {hundredPoints=new AudioClip(1,"/100points.mmf");} catch (Exception e) {}
	try {gameOverSound=new AudioClip(1,"/gameover.mmf");} catch (Exception e) {}
	try {noMoveSound=new AudioClip(1,"/nomove.mmf");} catch (Exception e) {}
}

public void playSplash ()
{
	// The flag is read on every call, so changing the option takes effect immediately. stopAll
	// runs first, so only one clip plays at a time.
	if (parent.sounds && splashScreenSound!=null)
		try {stopAll();splashScreenSound.play(1,5);} catch (IllegalStateException e) {}
}

public void playStart ()
{
	if (parent.sounds && startGameSound!=null)
		try {stopAll();startGameSound.play(1,5);} catch (IllegalStateException e) {}
}

public void playHighScore ()
{
	if (parent.sounds && highScoreSound!=null)
		try {stopAll();highScoreSound.play(1,5);} catch (IllegalStateException e) {}
}

public void playPoints ()
{
	if (parent.sounds && scorePoints!=null)
		try {stopAll();scorePoints.play(1,5);} catch (IllegalStateException e) {}
}

public void playTwentyPoints ()
{
	// This plays the same clip as playPoints.
	if (parent.sounds && scorePoints!=null)
		try {stopAll();scorePoints.play(1,5);} catch (IllegalStateException e) {}
}

public void playHundredPoints ()
{
	if (parent.sounds && hundredPoints!=null)
		try {stopAll();hundredPoints.play(1,5);} catch (IllegalStateException e) {}
}

public void playGameOver ()
{
	if (parent.sounds && gameOverSound!=null)
		try {stopAll();gameOverSound.play(1,5);} catch (IllegalStateException e) {}
}

public void playNoMove ()
{
	if (parent.sounds && noMoveSound!=null)
		try {stopAll();noMoveSound.play(1,5);} catch (IllegalStateException e) {}
}

public void vibrate(int amplitude, int millis)
{
	// Parameters arrive as (amplitude, millis) but are passed to Vibration.start as (millis,
	// amplitude).
	if (parent.vibra)
		try {	Vibration.start(millis, amplitude);} catch (IllegalStateException e) {}
}

public void stopAll()
{
	// Every clip that loaded is stopped whether or not it is playing.
	if (splashScreenSound!=null) splashScreenSound.stop();
	if (startGameSound!=null) startGameSound.stop();
	if (highScoreSound!=null) highScoreSound.stop();
	if (scorePoints!=null) scorePoints.stop();
	if (hundredPoints!=null) hundredPoints.stop();
	if (gameOverSound!=null) gameOverSound.stop();
	if (noMoveSound!=null) noMoveSound.stop();
}

}
