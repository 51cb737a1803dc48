package com.belnerel;

import gf1.Agf1Obj;

public class ObjZbRock1 extends ObjZbbase1
{
	/**
	 * Uses the states of ObjZbbase1 and adds C_Shot.
	 */
	static final int C_Shot=10,C_End_=10;

	static public ObjZbbase1 castToZbbase1(Agf1Obj obj){return castToZbRock1(obj);}
	static public ObjZbRock1 castToZbRock1(Agf1Obj obj){return (ObjZbRock1)obj;}
	public ObjZbRock1(Ggv gv){ super(gv); }
	
	public void resetdata() { super.resetdata();
		int r = rotGet();
		switch(r){
		// The boss rock and rocket types get five times the HP.
		case Cmn.ObjBsRock1: case Cmn.ObjBsRocket1:
			mSpd = 10; mHp = 500;
			break;
		default:
			mSpd = 10; mHp = 100;
			break;
		}
	}
	
	public boolean dmgRecvable() { boolean r; switch(cdtGet()){
		case C_Move:case C_Infect:case C_Shot: r=true; break; default: r = false; break; }
		return r;
	}

	public void innMove(float fEt)
	{
		BelneRel g = mGv.mGame; Om om = g.mOm; Fd fd = g.mFd;
		// Moves toward lower Y until it passes fd.getY()+0.8*rdh or has moved for more than 1,
		// then shoots. Example: fd y 100, rdh 50 gives a line at 140.
		if(! ( (fd.getY()+fd.getRdh()*0.8f>getY())||(mCdtEt>1) ) ){
			// Holds position while colliding with any ObjBarricade1.
			if(!innCollideBarricade(om.scRot(Cmn.ObjBarricade1))){
				setPos(getX(),getY()-mSpd*fEt);
			}
		}else cdtChg(C_Shot);
	}

	public void framemove(float fEt)
	{
		super.framemove(fEt);
		Om om = mGv.getOm();
		switch(cdtGet()){
		case C_Move: innMove(fEt); break;
		// Stays in C_Infect only while the target is humantype and in ObjHumanBase.C_Infect.
		case C_Infect:{ if(!innIsTarHumantype()){ cdtChg(C_Move); } else {
			ObjHumanBase h = ObjHumanBase.castToHumanBase(om.getObj(mTarOi));
			if(h.cdtGet()==ObjHumanBase.C_Infect){ }
			else cdtChg(C_Move);
		} break; }
		case C_Death: if(mCdtEt>0.5f) cdtChg(C_DeathEnd); break;
		case C_DeathEnd: setSubreserv(); break;
		case C_Arrive: if(mCdtEt>5) setSubreserv(); break;
		// After 3 in C_Shot, launches a rock at the player's current position and resumes moving.
		case C_Shot:{ if(mCdtEt>3){
			ObjPy objPy = om.getPy();
			ObjRock1 rk = ObjRock1.castToRock1(om.objAdd(Cmn.ObjRock1));
			rk.init1(getX(),getY(), objPy.getX(),objPy.getY());
			cdtChg(C_Move);
		} break; }
		}
	}
	
	public void framedraw(float fEt){
		// C_Infect, C_Death and C_DeathEnd draw nothing.
		switch(cdtGet()){
		case C_Move:
		case C_Arrive:
		case C_Shot:
			Fs1Dcm.drawobjtt(getX(),getY(),Cmn.TtObjZbRock1,mGv);
			break;
		default: break;
		}
	}
}
