/*
 * A stage-select button whose look follows a stage state set through setStgState. framedraw picks
 * the wait, clear or lock texture by that state and stretches it over the button's rectangle. It
 * also carries a name and an int value for its caller.
 */
package com.belnerel;

import gui.BtnBase1;
import gui.Elm1;

/**
 * Stage button
 *
 */
public class BtnStg extends BtnBase1 {
	public Ggv mGv = null;
	public String mName;
	public int mValue;

	/**
	 * Stage states kept in mSs; SsNone, the starting value, draws like SsLock through the default
	 * branch.
	 */
	public static final int SsNone = 0;
	public static final int SsLock = 1;
	public static final int SsWait = 2;
	public static final int SsClear = 3;
	public int mSs;
	
	public BtnStg(Ggv gv) {
		mGv = gv;
		mName = "";
		mValue = 0;
		mSs = SsNone;
	}
	public static BtnStg stCnv(Elm1 o) {
		return (BtnStg)(o);
	}
	public void setName(String n) {
		mName = n;
	}
	public String getName() {
		return mName;
	}
	public void setValue(int v) {
		mValue = v;
	}
	public int getValue() {
		return mValue;
	}
	public void setStgState(int ss) {
		mSs = ss;
	}

	@Override
	public void framemove(float fEt) {
	}
	
	@Override
	public void framedraw(float fEt) {
		if(mbVisible==false)  return;
		
		BelneRel game = mGv.mGame;
		Om om = game.mOm;
        ObjPy py = om.getPy();
		float sx = mX;
		float sy = mY;
		float ex = mX+mW;
		float ey = mY+mH;
		// A disabled button draws nothing, even while visible.
		if(mbEnable) {
			switch(mSs) {
			case SsWait: 
				Fs1Dcm.drawInrect1(sx, sy, ex, ey, Cmn.TtStgBtnWait, mGv);
				break;
			case SsClear: 
				Fs1Dcm.drawInrect1(sx, sy, ex, ey, Cmn.TtStgBtnClear, mGv);
				break;
			case SsLock:
			default:
				Fs1Dcm.drawInrect1(sx, sy, ex, ey, Cmn.TtStgBtnLock, mGv);
				break;
			}
		}
	}



}
