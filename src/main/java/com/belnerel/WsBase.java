package com.belnerel;

import cmn1.NsMath;

import gf1.Agf1Obj;

import java.util.Vector;

/**
 * Weapon base: ammo count (a negative mNum is unlimited), the shot entry and target picking.
 * Every spend or charge of mNum moves the player's mAmmoChk by the same amount.
 */
public abstract class WsBase
{
	public Ggv mGv;
	public int mNum;

	public WsBase(Ggv gv)
	{
		mGv = gv;
		mNum = 0;
	}

	public abstract int getType();
	/**
	 * Fires at the field point tx,ty from sx,sy; returns false when nothing was fired.
	 */
	abstract boolean innShot(float sx,float sy,float tx,float ty);

	public boolean isNumUnlimit() { return mNum<0; }
	public boolean innAmmoIsUseable() { return mNum!=0; }
	public void innAmmoEmpty(float x,float y) { mGv.mGame.revtPyAmmoEmpty(x,y); }

	void innAmmoSpend()
	{
		if(isNumUnlimit()) return;
		mNum--;
		mGv.mGame.mPy.mAmmoChk--;
	}
	public void ammocharge(int plus)
	{
		if(isNumUnlimit()) return;
		mNum += plus;
		mGv.mGame.mPy.mAmmoChk += plus;
	}

	public boolean shotipttake(float sx,float sy,float tx,float ty)
	{
		if(!innAmmoIsUseable()){ innAmmoEmpty(tx,ty); return false; }
		if(!innShot(sx,sy,tx,ty)) return false;
		innAmmoSpend();
		mGv.mGame.revtWpShot(tx,ty,getType());
		return true;
	}

	public void selectenter() {}
	public void selectleave() {}
	public void framemove(float fEt) {}
	public void framedraw(float fEt) {}

	/**
	 * The candidate nearest to x,y among those whose circle meets the touch circle, or null.
	 */
	public Agf1Obj getShotTarget(Vector<Agf1Obj> cands,float x,float y)
	{
		Agf1Obj r = null; float rd = 0;
		for(Agf1Obj o : cands){
			if(!o.isCollideCircle(x,y,mGv.mTcRw)) continue;
			float dx = o.getX()-x, dy = o.getY()-y, d = dx*dx+dy*dy;
			if(r==null||d<rd){ r = o; rd = d; }
		}
		return r;
	}

	/**
	 * A target picked by a tap (the thief) takes a player hit, so it gives up the ammo it carries.
	 */
	public void innTarSelItem(Agf1Obj to)
	{
		ObjPy py = mGv.mGame.mPy;
		innDmgGive(Fs1Obj.stCnv(to),py.getX(),py.getY(),50);
	}

	/**
	 * Gives o a player-made hit of this weapon's type, coming from sx,sy; returns the Dmg.
	 */
	Fs1Obj.Dmg innDmgGive(Fs1Obj o,float sx,float sy,float dmg)
	{
		float gturn = NsMath.CnvXyToTurn2(o.getX()-sx,o.getY()-sy);
		Fs1Obj.Dmg d = mGv.mGame.mPy.dmgGiveBuildPy1(o,o.roiGet(),getType(),gturn,dmg);
		if(o.dmgRecvable(d)) o.dmgRecv(d);
		return d;
	}
}
