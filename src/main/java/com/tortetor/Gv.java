package com.tortetor;

import gf1.Agf1Gv1;

/**********************************************************
 * game variables for event, application resource
 * 각 패키지간의 연결을 원활하게 하기위한 변수 모음
 ********************************************************/
public class Gv extends Agf1Gv1 {
	public Fs1AppMain mAm;
	public boolean mbKgrbAll = true;

	public Gv(Fs1AppMain am) {
		mAm = am;
	}
	public Fs1Sct getCt() {
		return mAm.mCt;
	}
	/**
	 * Input counts only with an app present, main state 22, a live game, and no pause.
	 */
	public boolean isGameIptAcceptable() {
		if(mAm==null) return false;
		// main state 22: in game
		return (mAm.mM.mMainState==22 && mAm.mGt2!=null && mAm.mGt2.mGame!=null && (!mAm.mGt2.isGamePause()));
	}
	
} /*Gv*/
