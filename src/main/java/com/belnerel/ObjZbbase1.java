package com.belnerel;

import gf1.Agf1Obj;

import java.util.Vector;

/**
 * Zombie: walks down the field toward the player band, stops at the barricades (counting its hits
 * on them), infects the humans it touches, hurts the player when it reaches the band, and dies
 * when its HP runs out. Subclasses (ObjZbRock1) run their own state switch after framemove.
 */
public class ObjZbbase1 extends Fs1Obj
{
	/**
	 * 5 walks, 6 holds the human mTarOi while it turns, 7 hit to death (0.5 s), 8 removed,
	 * 9 reached the player band (shown for 5 s).
	 */
	static final int C_Move=5,C_Infect=6,C_Death=7,C_DeathEnd=8,C_Arrive=9,C_End_=10;
	static final int DmgPy=20;

	public float mSpd;
	int mTarOi;

	public ObjZbbase1(Ggv gv){ super(gv); mSpd=0; mTarOi=-1; }

	public void init(int rot){ super.init(rot); cdtChg(C_Move); }

	public void resetdata(){ super.resetdata();
		mTarOi=-1;
		switch(rotGet()){
		case Cmn.Zombie2: mSpd=30; mHp=100; break;
		case Cmn.Boomer1: case Cmn.ObjZbdrumcan: case Cmn.ObjZbShield1: mSpd=15; mHp=200; break;
		default: mSpd=20; mHp=100; break;
		}
		mSpd*=Cmn.DspSh;
	}

	public boolean isZombietype(){ return true; }

	public boolean dmgRecvable(){ boolean r; switch(cdtGet()){
		case C_Move: case C_Infect: r=true; break; default: r=false; break; }
		return r;
	}

	/**
	 * A hit takes mHp; at 0 the zombie bursts and the player who caused it scores.
	 */
	public void dmgRecv(Dmg d){
		BelneRel g=mGv.mGame;
		mHp-=(int)d.mGdmg;
		if(mHp>0){
			g.revtZombieBlood(getX(),getY(),0.5f,d.mGturn,getType());
			return;
		}
		g.revtZombieBurst(getX(),getY(),1,d.mGturn,getType());
		cdtChg(C_Death);
		ObjPy py=innDmgUserGetPy(d);
		if(py!=null){
			py.scorePlus(Fs1Ut.zombieKillScore(mGv,false));
		}
	}

	/**
	 * True when the target mTarOi still exists and is a human.
	 */
	boolean innIsTarHumantype(){
		Agf1Obj o=mGv.getOm().getObj(mTarOi);
		return o!=null&&Fs1Obj.stCnv(o).isHumantype();
	}

	/**
	 * True when this zombie stands on top of a shown barricade. Each such frame counts as a hit:
	 * the doors (28) count in FdBc.mHc, a small barricade (29) counts in mHcCur and loses 10 HP a
	 * second.
	 */
	boolean innCollideBarricade(Vector<Agf1Obj> bcs){
		boolean r=false;
		FdBc fb=mGv.getFd().mBc;
		for(Agf1Obj b:bcs){
			if(Math.abs(b.getX()-getX())>b.getRw()+getRw()) continue;
			if(getY()<b.getY()||getY()-getRh()>b.getY()+b.getRh()) continue;
			if(b.rotGet()==Cmn.ObjBarricade1){
				int st=fb.stateget();
				if(st==FdBc.BcNone||st==FdBc.BcDestroy) continue;
				fb.mHc++;
			}else{
				ObjBarricade2 b2=ObjBarricade2.castToBarricade2(b);
				if(b2.cdtGet()==ObjBarricade2.C_Destory) continue;
				b2.mHcCur++;
				b2.mHp-=10*mGv.mEt;
				if(b2.mHp<=0) b2.cdtChg(ObjBarricade2.C_Destory);
			}
			r=true;
		}
		return r;
	}

	public void innMove(float fEt){
		BelneRel g=mGv.mGame; Om om=g.mOm; Fd fd=g.mFd;
		Vector<Agf1Obj> bcs=om.scRot(Cmn.ObjBarricade1);
		bcs.addAll(om.scRot(Cmn.ObjBarricade2));
		if(!innCollideBarricade(bcs)){
			setPos(getX(),getY()-mSpd*fEt*g.getSpdrate());
		}
		if(getY()<fd.getY()+mGv.getPyCtlRdh()){
			ObjPy py=om.getPy();
			cdtChg(C_Arrive);
			g.revtZombieArrive();
			if(py.dmgRecvable()){
				py.hpDmg(DmgPy);
				g.revtPyDmg(getX(),getY(),getType(),DmgPy);
				if(py.hpGet()<=0) py.dmgRecv(py.dmgGiveBuild1(this,roiGet(),0,DmgPy));
			}
		}
	}

	public void framemove(float fEt){
		super.framemove(fEt);
		Om om=mGv.getOm();
		// Any walking zombie takes the first infectable human it touches.
		if(cdtGet()==C_Move){
			for(Agf1Obj o:om.scDmgrecvable_all()){
				Fs1Obj f=Fs1Obj.stCnv(o);
				if(!f.isHumantype()||!isCollideObj(f)) continue;
				ObjHumanBase h=ObjHumanBase.castToHumanBase(f);
				if(!h.isInfectable()) continue;
				h.cdtChg(ObjHumanBase.C_Infect);
				mTarOi=h.roiGet();
				cdtChg(C_Infect);
				break;
			}
		}
		if(getClass()!=ObjZbbase1.class) return;
		switch(cdtGet()){
		case C_Move: innMove(fEt); break;
		// Holds while the human is turning (its C_Infect), then walks on.
		case C_Infect:
			if(!innIsTarHumantype()||ObjHumanBase.castToHumanBase(om.getObj(mTarOi)).cdtGet()!=ObjHumanBase.C_Infect) cdtChg(C_Move);
			break;
		case C_Death: if(mCdtEt>0.5f) cdtChg(C_DeathEnd); break;
		case C_DeathEnd: setSubreserv(); break;
		case C_Arrive: if(mCdtEt>5) setSubreserv(); break;
		}
	}

	public void framedraw(float fEt){
		switch(cdtGet()){
		case C_Move: case C_Arrive:
			// The shield zombie (12) has its own image; the rest use Fs1Obj's table.
			if(getType()==Cmn.ObjZbShield1) Fs1Dcm.drawobjtt(getX(),getY(),Cmn.TtObjZbShield1Move,mGv);
			else super.framedraw(fEt);
			break;
		}
	}
}
