package com.belnerel;

/**
 * Rules of the game mode mRsi.mGmt: only the training mode is timed, the rifle is unlimited,
 * and the Gather mode doubles the points for rescued humans.
 */
public class Fs1Gmt {
	Ggv mGv;
	int mGmt;

	public Fs1Gmt(Ggv gv){
		mGv=gv;
		mGmt=0;
	}
	void init(){
		mGmt=mGv.mGame.mRsi.mGmt;
	}
	public boolean isTimer1Type(){
		return mGmt==Cmn.GmtTrn;
	}
	/**
	 * Round time in seconds for a timed mode.
	 */
	public float getTimer1Rm(){
		return isTimer1Type()?180:0;
	}
	/**
	 * Starting ammo of a weapon type; -1 means unlimited (WsBase.isNumUnlimit).
	 */
	public int wpammoGet(int wt){
		int n;
		switch(wt){
		case Cmn.ItWpGun: n=-1; break;
		case Cmn.ItWpNuclear: n=(mGmt==Cmn.GmtKnd)?2:1; break;
		case Cmn.ItWpBarricade1: n=3; break;
		default: n=10; break;
		}
		return n;
	}
	public float getGmtScorerate(){
		return (mGmt==Cmn.GmtGs)?2.0f:1.0f;
	}
}
