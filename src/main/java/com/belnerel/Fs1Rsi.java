package com.belnerel;

/**
 * The game view's size, handed to the game thread.
 */
public class Fs1Rsi {
	public	int	gameW;
	public	int	gameH;

	public Fs1Rsi(){
		gameW=0;
		gameH=0;
	}
}
