/*
 * An armed human that never walks: C_Move switches straight to C_Attack, which returns to C_Wait
 * after 0.5. After 1 in C_Wait it shoots the nearest player-targetable enemy inside mAttackRad for
 * 50 damage. Infection runs C_Infect to C_Zombie after 2, and after 1 more a Zombie2 is spawned at
 * its place and it calls setSubreserv.
 */
package com.belnerel;

import cmn1.NsMath;

import gf1.Agf1Obj;

import java.util.Vector;

public class ObjSoldier1 extends ObjHumanBase
{
	public float mAttackRad;
	public int mTarRoi;
	
	static final int C_Wait=11,C_Attack=12,C_End_=13;

	static public ObjHumanBase castToHumanBase(Agf1Obj obj){return castToSoldier1(obj);}
	static public ObjSoldier1 castToSoldier1(Agf1Obj obj){return (ObjSoldier1)obj;}
	
	/**
	 * The attack range ends up as ten times mRoRw.
	 */
	public ObjSoldier1(Ggv gv) { super(gv); mAttackRad = 1; mTarRoi = -1;
		mAttackRad = gv.mRoRw*10.0f;
	}
	
	public boolean isInfectable(){ boolean r; switch(cdtGet()){
	case C_Wait:case C_Attack: r=true; break;
	default: r = false; break; }
		return r;
	}
	
	public boolean dmgRecvable() { boolean r; switch(cdtGet()){
	case C_Wait:case C_Attack: r=true; break;
	default: r = super.dmgRecvable(); break; }
		return r;
	}
	
	/**
	 * Hits are accepted by dmgRecvable but have no effect, so damage never kills the soldier.
	 */
	public void dmgRecv(Fs1Obj.Dmg d) {}

	public boolean isPierceBreak(Fs1Obj.Dmg d) { return true; }

	public void framemove(float fEt)
	{
		super.framemove(fEt); Ggv gv=mGv; Om om = gv.getOm();
		float cx=getX(),cy=getY();
		switch(cdtGet()){
		case C_Move: cdtChg(C_Attack); break;
		case C_Standup: if(mCdtEt>0.5f) cdtChg(C_Move); break;
		case C_Infect: if(mCdtEt>2) cdtChg(C_Zombie); break;
		case C_Zombie: if(mCdtEt>1){ gv.mGame.mOm.zombieAdd(getX(),getY(),Cmn.Zombie2);
			setSubreserv(); } break;
		case C_Wait:{ if (mCdtEt>1) {
			Vector<Agf1Obj> es = om.scPyTarEnemy(); om.sortnear(es,cx,cy);
			// With no enemy, or with the nearest one out of range, it calls cdtChg(C_Wait) instead
			// of firing.
			if(es.isEmpty()){ cdtChg(C_Wait); } else {
				Fs1Obj efs1 = Fs1Obj.stCnv(es.get(0));
				if(!efs1.isCollideCircle(cx,cy,mAttackRad)){ cdtChg(C_Wait); }
				else {
					float sx=cx,sy=cy, ex=efs1.getX(),ey=efs1.getY();
					BelneRel g = gv.mGame; ObjPy objPy = g.getPy();
					int wpt = Cmn.ItWpGun; mTarRoi = efs1.roiGet();
					 float gturn = NsMath.CnvXyToTurn2(ex-sx,ey-sy);
					 Dmg dmg = new Dmg();
					 // The player is named as the damage giver and this soldier as the source
					 // object, with gun type and 50 damage. The target's dmgRecv is called
					 // directly, followed by a shot effect and a shot event at the target point.
					 dmg.set1( objPy, this, objPy.roiGet(), roiGet(),
					 	wpt, gturn, 50 );
					 efs1.dmgRecv(dmg);
					 g.mEm.addShot(sx,sy,ex,ey);
					 g.revtWpShot(ex,ey,wpt);
					cdtChg(C_Attack);
				}
			}
		} break; }
		case C_Attack: if(mCdtEt>0.5f) cdtChg(C_Wait); break;
		}
	}
	
	public void framedraw(float fEt){ int tt;
		switch(cdtGet()){
		case C_Move: case C_Wait:case C_Attack: tt = Cmn.TtObjSoldier1; break;
		case C_Standup: case C_Infect: case C_Zombie: tt=Cmn.TtHuman1Infect; break;
		// Only C_DeathFromPy uses the death image; any other unlisted state falls back to the
		// soldier image.
		case C_DeathFromPy: tt = Cmn.TtHuman1Death; break;
		default: tt = Cmn.TtObjSoldier1; break;
		}
		Fs1Dcm.drawobjtt(getX(),getY(),tt,mGv);
	}
}
