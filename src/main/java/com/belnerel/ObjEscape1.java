/*
 * Builds an escape marker two cells wide and one cell tall that takes no damage and blinks while
 * the game is in play.
 */
package com.belnerel;

import gf1.Agf1Obj;

public class ObjEscape1 extends Fs1Obj
{
	static final int C_Installed=5;
	static final int C_Destory=6;
	
	public float	mDspEt=0;//display show time
	public static Fs1Obj stCnv(Agf1Obj obj)
	{
		return castToEscape1(obj);
	}
	public ObjEscape1(Ggv gv)
	{
		super(gv);
		resetdata();
		mDspEt=0;
	}
	public static ObjEscape1 castToEscape1(Agf1Obj o)
	{
		return (ObjEscape1)o;
	}
	public void resetdata()
	{	
		super.resetdata();
		setType(Cmn.ObjEscape1);
		setRwh(mGv.mRoRw*2,mGv.mRoRh);//create size
	}
	public boolean dmgRecvable()
	{
		return false;
	}
	public void framedraw(float fEt)
	{
		// The display timer runs even while the marker is hidden, so blinking continues in phase.
		mDspEt+=fEt;
		// Drawn only during play, blinking with a 0.5s period.
		boolean bFdMove=(mGv.mGame.stateGet()==BelneRel.S_Play);
		if(bFdMove!=true) return;
		// The marker shows in the second half of each 0.5s period, for example at 0.3s but not at
		// 0.1s.
		if(mDspEt%0.5f>0.25f)
			Fs1Dcm.drawInrectFromObjsexy(getX()-getRadW(),getY()-getRadH(),getX()+getRadW(),getY()+getRadH(),Cmn.TtObjEscape1,1,mGv);
	}
}
