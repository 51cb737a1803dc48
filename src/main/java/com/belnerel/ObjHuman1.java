package com.belnerel;

import gf1.Agf1Obj;

public class ObjHuman1 extends ObjHumanBase
{
	public static ObjHumanBase stCnv_2(Agf1Obj obj)
	{
		return stCnv_3(obj);
	}
	public static ObjHuman1 stCnv_3(Agf1Obj o)
	{
		return (ObjHuman1)o;
	}
	public ObjHuman1(Ggv gv)
	{
		super(gv);
	}
	public boolean isInfectable()
	{
		// Infectable only while in state 5 (moving).
		return cdtGet()==5;
	}
	public void dmgRecv(Dmg d)
	{
		// Only damage traced to a player counts. It sends the player to state 6 and this object to
		// state 10, where it is removed after 5s.
		ObjPy po=innDmgUserGetPy(d);
		if(po!=null)
		{
			po.cdtChg(6);
			cdtChg(10);
			mGv.mGame.revtHumanDeathFromPy();
		}
	}
	public void innMove(float fEt)
	{
		BelneRel g=mGv.mGame;
		Fd fd=g.mFd;
		setPos(getX(),getY()-mSpd*fEt*g.getSpdrate());
			
		// Removed once it lies entirely below the field y.
		if(fd.getY()>getY()+getRh())
		{
			setSubreserv();
		}
	}
	public void innSuccess()
	{
		BelneRel g=mGv.mGame;
		ObjPy py=g.getPy();
		// Score scaled by the mode rate and truncated: 100 at a rate of 1.5 gives 150.
		mScoreGived=(int)(getScore()*g.mMd.getGmtScorerate());
		int hpc=1;
		switch(getType())
		{
		case 4:
			// Type 4 doubles the hp gain and also gives its item.
			hpc*=2;
			py.itemTake(mGiveOt,mGiveNum);
			break;
		}
		py.scorePlus(mScoreGived);
		py.hpCharge(hpc);
		cdtChg(9);
	}
	public void framemove(float fEt)
	{
		super.framemove(fEt);
		switch(cdtGet())
		{
		case 5:
			innMove(fEt);
			{
				BelneRel g=mGv.mGame;
				Fd fd=g.mFd;
				ObjPy py=g.getPy();
				
				// Reaching the player zone counts as success only while the player can take
				// damage.
				if(py.dmgRecvable())
				if(fd.getY()+mGv.getPyCtlRdh()>getY())
				{
					innSuccess();
				}
			}
			break;
		case 6:
			if(mCdtEt>0.5f)
			{
				cdtChg(5);
			}
			break;
		// State 7 changes to 8 after 2s. State 8 spawns a zombie at this position after 1s, then
		// removes itself.
		case 7:
			if(mCdtEt>2)
			{
				cdtChg(8);
			}
			break;
		case 8:
			if(mCdtEt>1.0f)
			{
				Om om=mGv.mGame.mOm;
				om.zombieAdd(getX(),getY(),7);
				setSubreserv();
			}
			break;
		case 9:
			{
				innMove(fEt);
			}
			break;
		case 10:
			if(mCdtEt>5.0f)
			{
				setSubreserv();
			}
			break;
		}
	}
	public void framedraw(float fEt) 
	{	

		// After success, the score and item are shown instead of the sprite.
		if(cdtGet()==9)
		{	
			Fs1Ut.drawScoreAndItem(getX(),getY(),mScoreGived,mGiveOt, mGv);
		}
		else
		{
			int tt=2;
			switch(getType())
			{
			case 4:
				switch(cdtGet())
				{
				case 5:
					tt=5;
					break;
				case 6:
				case 7:
				case 8:
					tt=6;
					break;
				case 10:
					tt=7;
					break;
				}
				break;
			default:
				switch(cdtGet())
				{
				case 5:
					tt=2;
					break;
				case 6:
				case 7:
				case 8:
					tt=3;
					break;
				case 10:
					tt=4;
					break;
				}
			}

			Fs1Dcm.drawobjtt(getX(),getY(),tt,mGv);
		}
		super.framedraw(fEt);
	}
}
