/*
 * A generic button carrying a name, an int value and a texture index in mTt. It draws by
 * stretching that texture over its rectangle, and stCnv casts a base element back to this type.
 */
package com.belnerel;

import gui.BtnBase1;
import gui.Elm1;

public class Btn1 extends BtnBase1 {
	public Ggv mGv = null;
	public String mName;
	public int mValue;
	public int mTt;
	
	public Btn1(Ggv gv) {
		mGv = gv;
		mName = "";
		mValue = 0;
		mTt = 0;
	}
	public static Btn1 stCnv(Elm1 o) {
		return (Btn1)(o);
	}
	public void setTt(int tt) {
		mTt = tt;
	}
	public void setName(String n) {
		mName = n;
	}
	public String setName() {
		return mName;
	}
	public void setValue(int v) {
		mValue = v;
	}
	public int getValue() {
		return mValue;
	}
	public String getName() {
		return mName;
	}

	@Override
	public void framemove(float fEt) {
	}
	
	@Override
	public void framedraw(float fEt) {
		// Draws nothing while hidden; the rectangle runs from (mX, mY) to (mX+mW, mY+mH).
		if(mbVisible==false)  return;
		
		mGv.getDcm();
		float sx = mX;
		float sy = mY;
		float ex = mX+mW;
		float ey = mY+mH;
		Fs1Dcm.drawInrect1(sx, sy, ex, ey, mTt, mGv);
		if(mbEnable) {
		}
	}



}
