package com.belnerel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tortetor.Fs1AppMain;

import java.util.Random;

/**
 * Shared game context of one BelneRel: display-derived sizes, the canvas of the frame being drawn,
 * the random source, and the per-round objects, read through mGame on every call.
 * Sizes are set for a 480x320 base and scaled with Cmn.DspSw/DspSh.
 */
public class Ggv {
	public	BelneRel	mGame;
	public	Canvas		mCvs;
	public	float		mEt;
	public	Random		mRrd;
	public	boolean		mbA200Bug;

	public	float	mRoRw,mRoRh;	//object half size
	public	float	mPyRw,mPyRh;	//player half size
	public	float	mHmRw,mHmRh;	//human half size
	public	float	mTcRw;			//touch radius

	public Ggv(){
		mGame=null;
		mCvs=null;
		mEt=0;
		mRrd=null;
		mbA200Bug=false;
	}

	/**
	 * Runs after BelneRel.init has set Cmn.Dsp*. The random source is seeded with the game seed.
	 */
	void init(BelneRel game){
		mGame=game;
		mRrd=new Random(game.mRsi.mGseed);
		mRoRw=10*Cmn.DspSw;
		mRoRh=10*Cmn.DspSh;
		mPyRw=16*Cmn.DspSw;
		mPyRh=16*Cmn.DspSh;
		mHmRw=8*Cmn.DspSw;
		mHmRh=8*Cmn.DspSh;
		mTcRw=20*Cmn.DspSw;
	}

	//field: right of the left menu strip, full height
	public	int		getFdDw(){ return Cmn.DspW-Cmn.DspSmx; }
	public	int		getFdDh(){ return Cmn.DspH; }
	public	float	getRdw(){ return Cmn.DspW; }
	public	float	getRdh(){ return Cmn.DspH; }
	public	float	getRsmx(){ return Cmn.DspSmx; }
	public	int		getDspW(){ return Cmn.DspW; }
	public	int		getDspH(){ return Cmn.DspH; }
	// The bottom band where touches steer the player and humans are rescued: 15% of the height.
	public	float	getPyCtlRdh(){ return Cmn.DspH*0.15f; }
	public	float	getWpAcpnExplodeRad(){ return mRoRw*3; }

	public	Drawable	getImg(int tt){ return Fs1AppMain.gAm.mRm.getImg(tt); }
	public	Paint		getPt(int pt){ return Fs1AppMain.gAm.mRm.getPt(pt); }

	public	Fs1Dcm	getDcm(){ return mGame.mDcm; }
	public	Fd		getFd(){ return mGame.mFd; }
	public	Om		getOm(){ return mGame.mOm; }
	public	Fs1Gmt	getMd(){ return mGame.mMd; }
	public	Random	getRrd(){ return mRrd; }
}
