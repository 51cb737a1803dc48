/*
 * Moves an object in a straight line from a start point to an end point over a set time, and
 * removes it once the time runs out. Player damage is accepted only while it is moving. That
 * damage gives the player ammo and score, shows them for 0.5s and then removes the object.
 */
package com.belnerel;

public class Fs1Thief1 extends Fs1Obj
{
	static final int C_Move=5;
	static final int C_Infect=6;
	static final int C_Death=7;
	static final int C_DeathEnd=8;
	static final int C_End=9;
	/**
	 * Success shares its value with C_End.
	 */
	static final int C_Success=C_End;
	
	float		mSx,mSy;
	float		mEx,mEy;
	float		mRt,mRtMax;
	int		mHasRot;
	int		mHasNum;
	int		mGiveScore;
	
	public Fs1Thief1(Ggv gv)
	{
		super(gv);
	}
	public void setSexy(float sx,float sy,float ex,float ey)
	{
		mSx=sx;
		mSy=sy;
		mEx=ex;
		mEy=ey;
	}
	public void	setRtData(float rt)
	{
		// The time is stored as both the total and the remaining time, and framemove divides by
		// the total, so it must not be zero.
		mRtMax=rt;
		mRt=rt;
	}
	public void resetdata()
	{
		super.resetdata();
		setSexy(0,0,0,0);
		setRtData(1.0f);
		mHasRot=0;
		mHasNum=0;
		mGiveScore=0;
	}
	public boolean isPyTarSelable()
	{
		return dmgRecvable();
	}
	public boolean dmgRecvable()
	{
		switch(cdtGet())
		{
		case C_Move:
			return true;
		}
		return false;
	}
	public void	dmgRecv(Dmg d)
	{	
		// Only damage traced back to a player has an effect.
		ObjPy mc=innDmgUserGetPy(d);
		if(mc!=null)
		{
			BelneRel g=mGv.mGame;
			g.revtThiefBurst(getX(),getY(),1,d.mGturn,getType());
			cdtChg(C_Death);
			mGiveScore=Fs1Ut.zombieKillScore(mGv,false);
			mc.wsAmmoCharge(mHasRot,mHasNum);
			cdtChg(C_Death);
			mc.scorePlus(mGiveScore);
		}
	}
	public void framemove(float fEt)
	{
		super.framemove(fEt);
		switch(cdtGet())
		{
		case C_Move:
			mRt+=(-fEt);
			if(mRt<=0)
			{
				mRt=0;
				cdtChg(C_End);
			}
			float dx=mEx-mSx,dy=mEy-mSy;
			// r is the fraction of the trip done. With mRtMax 2 and mRt 0.5, r is 0.75, so the
			// position is 75% of the way from start to end.
			float r=(mRtMax-mRt)/mRtMax;
			setXy(mSx+dx*r,mSy+dy*r);
			break;
		case C_Death:
			if(mCdtEt>0.5f)
			{
				setSubreserv();
			}
			break;
		case C_End:
			setSubreserv();
			break;
		}
	}
	public void framedraw(float fEt) 
	{
		int tt=Cmn.TtObjThief1Rt;
		// The sprite faces left when the end x is less than the start x.
		if(mSx>mEx) 
		{
			tt=Cmn.TtObjThief1Lt;
		}
		switch(cdtGet())
		{
		case C_Move:
			Fs1Dcm.drawobjtt(getX(),getY(),tt,mGv);
			break;
		case C_Death:
			Fs1Ut.drawScoreAndItem(getX(),getY(),mGiveScore,mHasRot,mGv);
			break;
		}
	}
}
