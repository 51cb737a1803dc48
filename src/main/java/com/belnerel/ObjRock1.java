/*
 * A projectile that moves straight from a start point to a fixed goal. On arrival it enters
 * C_Success and applies a grenade explosion of 100 damage whose only target is the player. It
 * calls setSubreserv on a later frame and never accepts damage.
 */
package com.belnerel;

import cmn1.NsMath;

import gf1.Agf1Obj;

import java.util.Vector;

public class ObjRock1 extends Fs1Obj
{
	public float mSpd, mGx,mGy;
	public static final int C_Move=4,C_Success=5, C_End_=C_Success+1;

	static public Fs1Obj stCnv(Agf1Obj obj){return castToRock1(obj);}
	static public ObjRock1 castToRock1(Agf1Obj obj){return (ObjRock1)obj;}
	public ObjRock1(Ggv gv) { super(gv);
		mGx = mGy = 0;
	}
	/**
	 * Must be called after construction; it sets the position and goal and enters C_Move.
	 */
	public void init1(float cx,float cy,float gx,float gy) { setXy(cx,cy); mGx=gx; mGy=gy; cdtChg(C_Move); }
	public void resetdata() { super.resetdata();
		int r = rotGet();
		switch(r){
		default:
			mSpd = 10; mHp = 10;
			break;
		}
	}
	public boolean dmgRecvable() { return false; }
	public float getDmg() { return 100.0f; }
	public float getDmgRad() {return mGv.mRoRw*0.2f;}
	public float getSpd() { return mSpd; }
	public void innMove(float fEt)
	{
		float cx=getX(),cy=getY(), rx=mGx-cx, ry=mGy-cy;
		Om om = mGv.getOm();
		// Arrival means both axes are within 0.01 of the goal. Each frame moves getSpd()*fEt*11,
		// so speed 10 at fEt 0.1 steps 11.
		if(Math.abs(rx)<0.01f && Math.abs(ry)<0.01f){
			cdtChg(C_Success);
			Vector<Agf1Obj> tos = new Vector<Agf1Obj>();
			tos.add(om.getPy());
			om.dmgGrenadeExplode(tos, getX(),getY(),getDmg(),getDmgRad());
		}else{
			float[] cxy={cx,cy};
			NsMath.PointToMoveStraightline2(cxy, getSpd()*fEt*11.0f ,mGx,mGy);
			setXy(cxy);
		}
	}
	
	public void framemove(float fEt)
	{
		super.framemove(fEt);
		switch(cdtGet()){
		case C_Move: innMove(fEt); break;
		case C_Success:
			// Removal waits until some time has passed in C_Success.
			if(mCdtEt>0) setSubreserv();
			break;
		}
	}

	public void framedraw(float fEt)
	{
		Fs1Dcm.drawobjtt(getX(), getY(), Cmn.TtObjRock1,mGv);
		switch(cdtGet()){
		default:
			break;
		}
	}
}
