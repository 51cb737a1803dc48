package com.belnerel;

import gf1.Agf1Obj;

public class ObjZbRock1 extends ObjZbbase1
{
	/**
	 * States 5 to 9 are used by number below; C_Shot takes 10.
	 */
	static final int C_Shot=10,C_End_=10;

	static public ObjZbbase1 castToZbbase1(Agf1Obj obj){return castToZbRock1(obj);}
	static public ObjZbRock1 castToZbRock1(Agf1Obj obj){return (ObjZbRock1)obj;}
	public ObjZbRock1(Ggv gv){ super(gv); }
	
	public void resetdata() { super.resetdata();
		int r = rotGet();
		switch(r){
		// Rot 16 and 19 get five times the HP.
		case 16: case 19:
			mSpd = 10; mHp = 500;
			break;
		default:
			mSpd = 10; mHp = 100;
			break;
		}
	}
	
	public boolean dmgRecvable() { boolean r; switch(cdtGet()){
		case 5:case 6:case C_Shot: r=true; break; default: r = false; break; }
		return r;
	}

	public void innMove(float fEt)
	{
		BelneRel g = mGv.mGame; Om om = g.mOm; ObjPy objPy = om.getPy(); Fd fd = g.mFd;
		// Moves toward lower Y until it passes fd.getY()+0.8*rdh or has moved for more than 1,
		// then shoots. Example: fd y 100, rdh 50 gives a line at 140.
		if(! ( (fd.getY()+fd.getRdh()*0.8f>getY())||(mCdtEt>1) ) ){
			// Holds position while colliding with any rot 28 object.
			if(!innCollideBarricade(om.scRot(28))){
				setPos(getX(),getY()-mSpd*fEt);
			}
		}else cdtChg(C_Shot);
	}

	public void framemove(float fEt)
	{
		super.framemove(fEt);
		Om om = mGv.getOm();
		switch(cdtGet()){
		case 5: innMove(fEt); break;
		// Stays in 6 only while the target is humantype and in state 7.
		case 6:{ if(!innIsTarHumantype()){ cdtChg(5); } else {
			ObjHumanBase h = ObjHumanBase.castToHumanBase(om.getObj(mTarOi));
			if(h.cdtGet()==7){ }
			else cdtChg(5);
		} break; }
		case 7: if(mCdtEt>0.5f) cdtChg(8); break;
		case 8: setSubreserv(); break;
		case 9: if(mCdtEt>5) setSubreserv(); break;
		// After 3 in C_Shot, launches a rock at the player's current position and resumes moving.
		case C_Shot:{ if(mCdtEt>3){
			ObjPy objPy = om.getPy();
			ObjRock1 rk = ObjRock1.castToRock1(om.objAdd(14));
			rk.init1(getX(),getY(), objPy.getX(),objPy.getY());
			cdtChg(5);
		} break; }
		}
	}
	
	public void framedraw(float fEt){
		// States 6, 7 and 8 draw nothing.
		switch(cdtGet()){
		case 5:
		case 9:
		case C_Shot:
			Fs1Dcm.drawobjtt(getX(),getY(),16,mGv);
			break;
		default: break;
		}
	}
}
