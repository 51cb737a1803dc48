package com.belnerel;

import gf1.Agf1Obj;

public class ObjHuman1 extends ObjHumanBase
{
	public static ObjHumanBase castToHumanBase(Agf1Obj obj)
	{
		return castToHuman1(obj);
	}
	public static ObjHuman1 castToHuman1(Agf1Obj o)
	{
		return (ObjHuman1)o;
	}
	public ObjHuman1(Ggv gv)
	{
		super(gv);
	}
	public boolean isInfectable()
	{
		// Infectable only while moving.
		return cdtGet()==C_Move;
	}
	public void dmgRecv(Dmg d)
	{
		// Only damage traced to a player counts. It sends the player to C_Death and this object to
		// C_DeathFromPy, where it is removed after 5s.
		ObjPy po=innDmgUserGetPy(d);
		if(po!=null)
		{
			po.cdtChg(ObjPy.C_Death);
			cdtChg(C_DeathFromPy);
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
		case Cmn.HumanIt:
			// HumanIt doubles the hp gain and also gives its item.
			hpc*=2;
			py.itemTake(mGiveOt,mGiveNum);
			break;
		}
		py.scorePlus(mScoreGived);
		py.hpCharge(hpc);
		cdtChg(C_Score);
	}
	public void framemove(float fEt)
	{
		super.framemove(fEt);
		switch(cdtGet())
		{
		case C_Move:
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
		case C_Standup:
			if(mCdtEt>0.5f)
			{
				cdtChg(C_Move);
			}
			break;
		// C_Infect changes to C_Zombie after 2s. C_Zombie spawns a zombie at this position after
		// 1s, then removes itself.
		case C_Infect:
			if(mCdtEt>2)
			{
				cdtChg(C_Zombie);
			}
			break;
		case C_Zombie:
			if(mCdtEt>1.0f)
			{
				Om om=mGv.mGame.mOm;
				om.zombieAdd(getX(),getY(),Cmn.Zombie2);
				setSubreserv();
			}
			break;
		case C_Score:
			{
				innMove(fEt);
			}
			break;
		case C_DeathFromPy:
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
		if(cdtGet()==C_Score)
		{	
			Fs1Ut.drawScoreAndItem(getX(),getY(),mScoreGived,mGiveOt, mGv);
		}
		else
		{
			int tt=Cmn.TtHuman1Move;
			switch(getType())
			{
			case Cmn.HumanIt:
				switch(cdtGet())
				{
				case C_Move:
					tt=Cmn.TtHuman2Move;
					break;
				case C_Standup:
				case C_Infect:
				case C_Zombie:
					tt=Cmn.TtHuman2Infect;
					break;
				case C_DeathFromPy:
					tt=Cmn.TtHuman2Death;
					break;
				}
				break;
			default:
				switch(cdtGet())
				{
				case C_Move:
					tt=Cmn.TtHuman1Move;
					break;
				case C_Standup:
				case C_Infect:
				case C_Zombie:
					tt=Cmn.TtHuman1Infect;
					break;
				case C_DeathFromPy:
					tt=Cmn.TtHuman1Death;
					break;
				}
			}

			Fs1Dcm.drawobjtt(getX(),getY(),tt,mGv);
		}
		super.framedraw(fEt);
	}
}
