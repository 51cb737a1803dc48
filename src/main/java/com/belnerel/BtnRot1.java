/*
 * A button holding a rotation index, -1 until setRot is called. It draws the airplane texture over
 * its rectangle whatever mRot holds, and nothing while hidden.
 */
package com.belnerel;

import gui.BtnBase1;

/**
 * BtnRot
 * Rotation button
 *
 */
public class BtnRot1 extends BtnBase1 {
	Ggv mGv = null;
	public int mRot;
	
	public BtnRot1(Ggv gv) {
		mGv = gv;
		mRot = -1;
	}
	public void setRot(int tt) {
		mRot = tt;
	}
	public int getRot() {
		return mRot;
	}

	@Override
	public void framemove(float fEt) {
	}
	
	@Override
	public void framedraw(float fEt) {
		if(mbVisible==false)  return;
		
		mGv.getDcm();
		float sx = mX;
		float sy = mY;
		float ex = mX+mW;
		float ey = mY+mH;
		Fs1Dcm.drawInrect1(sx, sy, ex, ey, Cmn.TtAirplane1, mGv);
		if(mbEnable) {
		}
	}


}
