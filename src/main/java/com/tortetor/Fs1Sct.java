package com.tortetor;

import af1.SscAct1;

/***********************************************************
 * 접속클래스, 프레임워크 인터페이스 + 게임 특화 nw access
 ***********************************************************/
public class Fs1Sct extends SscAct1 {
	public Gv mGv;
	
	/**
	 * Keeps the shared game variables so login callbacks can reach the menu through mGv.mAm.mM.
	 */
	public Fs1Sct(Gv gv, String svc, long svv) {
		super(svc, svv);
		mGv = gv;
	}
	
	// 서버 상대 리신함수

	// login
	@Override
	public void onLogoned(SscAct1.Pk rp) {
		// Request nickname
		if(mNick.length()<=0) mGv.mAm.mM.nickIptActive("");
		// Request fame ranking
		ssbReqGetFame(0, 7);
	}
	
} /* Fs1Sct */
