package com.belnerel;

import cmn1.NsMath;

import gf1.Agf1Obj;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Object manager of one round: creates the object for each type, moves and draws them, removes
 * those reserved for removal, and answers the scans. The player is BelneRel's mPy, not kept here.
 */
public class Om {
	Ggv		mGv;
	Vector<Fs1Obj>	mObjs=new Vector<Fs1Obj>();
	public	Vector<Fs1Ao>	mAos=new Vector<Fs1Ao>();
	int		mRoiNext;

	public Om(Ggv gv){
		mGv=gv;
	}
	void init(){
		mObjs.clear();
		mAos.clear();
		mRoiNext=Cmn.RoiBegin;
	}

	/**
	 * Creates the object of the type, gives it the next index and registers it.
	 */
	public Agf1Obj objAdd(int type){
		Fs1Obj o;
		switch(type){
		case Cmn.ObjSolier1: o=new ObjSoldier1(mGv); break;
		case Cmn.Human1: case Cmn.HumanIt: o=new ObjHuman1(mGv); break;
		case Cmn.Zombie1: case Cmn.Zombie2: case Cmn.Boomer1: case Cmn.ObjZbdrumcan: case Cmn.ObjZbShield1: o=new ObjZbbase1(mGv); break;
		case Cmn.ObjThief1: o=new Fs1Thief1(mGv); break;
		case Cmn.ObjRock1: o=new ObjRock1(mGv); break;
		case Cmn.ObjZbRock1: o=new ObjZbRock1(mGv); break;
		case Cmn.ObjBarricade1: o=new ObjBarricade1(mGv); break;
		case Cmn.ObjBarricade2: o=new ObjBarricade2(mGv); break;
		case Cmn.ObjEscape1: o=new ObjEscape1(mGv); break;
		default: o=new Fs1Obj(mGv); break;
		}
		o.init(type);
		o.roiSet(mRoiNext++);
		o.mbMemMgrFromOm=true;
		mObjs.add(o);
		return o;
	}
	public void objSub(Agf1Obj obj){
		mObjs.remove(obj);
	}
	public Agf1Obj getObj(int oi){
		for(Fs1Obj o:mObjs){
			if(o.roiGet()==oi){
				return o;
			}
		}
		return null;
	}
	/**
	 * The current player; BelneRel replaces it each round.
	 */
	public ObjPy getPy(){
		return mGv.mGame.mPy;
	}
	public void zombieAdd(float x,float y,int type){
		objAdd(type).setPos(x,y);
	}
	/**
	 * Every target whose circle meets the blast circle takes a player-made grenade hit.
	 */
	public void dmgGrenadeExplode(Vector<Agf1Obj> tos,float x,float y,float dmg,float rad){
		ObjPy py=getPy();
		for(Agf1Obj a:tos){
			Fs1Obj o=Fs1Obj.stCnv(a);
			if(!o.isCollideCircle(x,y,rad)) continue;
			Fs1Obj.Dmg d=py.dmgGiveBuildPy1(o,o.roiGet(),Cmn.ItWpGn,NsMath.CnvXyToTurn2(o.getX()-x,o.getY()-y),dmg);
			if(o.dmgRecvable(d)){
				o.dmgRecv(d);
			}
		}
	}

	//scans: each returns a new vector
	public Vector<Agf1Obj> scDmgrecvable_all(){
		Vector<Agf1Obj> v=new Vector<Agf1Obj>();
		for(Fs1Obj o:mObjs){
			if(o.dmgRecvable()) v.add(o);
		}
		return v;
	}
	/**
	 * Zombies that can still be hit.
	 */
	public Vector<Agf1Obj> scPyTarEnemy(){
		Vector<Agf1Obj> v=new Vector<Agf1Obj>();
		for(Fs1Obj o:mObjs){
			if(o.isZombietype()&&o.dmgRecvable()) v.add(o);
		}
		return v;
	}
	public Vector<Agf1Obj> scPyTarSelable(){
		Vector<Agf1Obj> v=new Vector<Agf1Obj>();
		for(Fs1Obj o:mObjs){
			if(o.isPyTarSelable()) v.add(o);
		}
		return v;
	}
	public Vector<Agf1Obj> scRot(int rot){
		Vector<Agf1Obj> v=new Vector<Agf1Obj>();
		for(Fs1Obj o:mObjs){
			if(o.rotGet()==rot) v.add(o);
		}
		return v;
	}
	/**
	 * Sorts in place, nearest to x,y first.
	 */
	public void sortnear(Vector<Agf1Obj> v,final float x,final float y){
		Collections.sort(v,new Comparator<Agf1Obj>(){
			public int compare(Agf1Obj a,Agf1Obj b){
				return Float.compare(innDist2(a,x,y),innDist2(b,x,y));
			}
		});
	}
	static float innDist2(Agf1Obj o,float x,float y){
		float dx=o.getX()-x,dy=o.getY()-y;
		return dx*dx+dy*dy;
	}

	/**
	 * Moves the objects and the area effects (not the player), then drops those reserved for
	 * removal. Objects added during the move start moving on the next frame.
	 */
	void framemove(float fEt){
		for(Fs1Obj o:new Vector<Fs1Obj>(mObjs)){
			o.framemove(fEt);
		}
		for(Fs1Ao a:new Vector<Fs1Ao>(mAos)){
			a.framemove(fEt);
		}
		for(int i=mObjs.size()-1;i>=0;i--){
			if(mObjs.get(i).isSubreserv()) mObjs.remove(i);
		}
		for(int i=mAos.size()-1;i>=0;i--){
			if(mAos.get(i).isSubreserv()) mAos.remove(i);
		}
	}
	/**
	 * Draw order: objects, area effects, the player (with its weapon), effects, the touch indicator.
	 */
	void framedraw(float fEt){
		BelneRel g=mGv.mGame;
		for(Fs1Obj o:mObjs){
			o.framedraw(fEt);
		}
		for(Fs1Ao a:mAos){
			a.framedraw(fEt);
		}
		getPy().framedraw(fEt);
		g.mEm.framedraw(fEt);
		g.mIdc.framedraw(fEt);
	}
}
