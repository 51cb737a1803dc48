/*
 * A weapon-slot button that shows one weapon from the player's belt or store list, with mValue as
 * the index into that list. framedraw maps the weapon type to a menu icon, adds a selected or
 * disabled overlay, then writes the ammo count on top.
 */
package com.belnerel;

import gui.BtnBase1;
import gui.Elm1;

import java.util.Vector;

/**
 * Ws items button
 *
 */
public class BtnWsi extends BtnBase1 {
	public Ggv mGv = null;
	public String mName;
	public int mValue;
	/**
	 * True selects the belt list in getWm, false the store list.
	 */
	public boolean mbWpBelt;
	
	public BtnWsi(Ggv gv) {
		mGv = gv;
		mName = "";
		mValue = 0;
		mbWpBelt = true;
	}
	public static BtnWsi stCnv(Elm1 o) {
		return (BtnWsi)(o);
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

	   
	public Vector<WsBase> getWm() {
		return mbWpBelt?
				mGv.mGame.mPy.mWpBelt
				:mGv.mGame.mPy.mWpStore;
		}

	@Override
	public void framemove(float fEt) {
	}
	
	@Override
	public void framedraw(float fEt) {
		if(mbVisible==false)  return;
		
		BelneRel game = mGv.mGame;
		Om om = game.mOm;
        ObjPy objPy = om.getPy();
		int wsi = getValue();
		Vector<WsBase> wm = getWm();
		// An index outside the list draws nothing, so an empty list hides the button.
		if(wsi<0 || wsi>=wm.size())  return;

		if(mbEnable) {
		}
		WsBase w = wm.get(wsi);
		int tt;
		switch(w.getType()) {
		case Cmn.ItWpGun:
			tt = Cmn.TtMenuWpGun;
			break;
		case Cmn.ItWpLs: tt=Cmn.TtMenuWpLs; break;
		case Cmn.ItWpGn: tt=Cmn.TtMenuWpGn; break;
		case Cmn.ItWpApcn: tt=Cmn.TtMenuWpApcn; break;
		case Cmn.ItWpNuclear: tt=Cmn.TtMenuWpNuclear; break;
		case Cmn.ItWpBarricade1: tt=Cmn.TtMenuWpBarricade1; break;
		case Cmn.ItWpBarricade2: tt=Cmn.TtMenuWpBarricade2; break;
		// Unmapped types, including ItWpCn, fall back to the nuclear icon.
		default:
			tt = Cmn.TtMenuWpNuclear;
			break;
		}
		float sx = mX;
		float sy = mY;
		float ex = mX+mW;
		float ey = mY+mH;
		Fs1Dcm.drawInrect1(sx, sy, ex, ey, tt, mGv);

		// On the belt the current weapon is marked selected and unusable ones disabled; in the
		// store a weapon already on the belt is shown disabled.
		if(mbWpBelt) {
			if(objPy.wsIdx()==wsi) 
				Fs1Dcm.drawInrect1(sx, sy, ex, ey, Cmn.TtBtnSelected, mGv);
			if(objPy.wsIsSelectable(wsi)==false) 
				Fs1Dcm.drawInrect1(sx, sy, ex, ey, Cmn.TtBtnDisable, mGv);
		}
		else {
			if(objPy.mWpBelt.contains(w))
				Fs1Dcm.drawInrect1(sx, sy, ex, ey, Cmn.TtBtnDisable, mGv);
		}
		// The count is right-aligned to three places, e.g. 7 becomes "  7"; unlimited weapons show
		// UNLIMIT instead.
		String ans = String.format("%3d",w.mNum);
		if(w.isNumUnlimit()) ans = "UNLIMIT";
		Fs1Dcm.drawammo1(sx, sy+3, ans, mGv);
	}



}
