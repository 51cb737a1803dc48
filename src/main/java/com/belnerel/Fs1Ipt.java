package com.belnerel;

import java.util.LinkedList;

/**
 * Touch queue: the view writes on the UI thread, the game drains it on the game thread.
 * mAccel holds the tilt, 1..2.
 */
public class Fs1Ipt {
	public	float	mAccel;
	final	LinkedList<Ti>	mTb=new LinkedList<Ti>();

	public Fs1Ipt(){
		mAccel=1;
	}
	void resetdata(){
		synchronized(mTb){
			mTb.clear();
		}
		mAccel=1;
	}
	/**
	 * The oldest sample, or null when the queue is empty.
	 */
	Ti tbRead(){
		synchronized(mTb){
			return mTb.poll();
		}
	}
	public void tbWrite(Ti ti){
		synchronized(mTb){
			mTb.add(ti);
		}
	}

	/**
	 * One touch sample in screen coordinates, y measured upward from the bottom.
	 */
	public static class Ti {
		public	boolean	mbTouch,mbStart,mbEnd;
		public	float	mX,mY;

		public Ti(){
		}
		public float getRtx(){ return mX; }
		public float getRty(){ return mY; }
	}
}
