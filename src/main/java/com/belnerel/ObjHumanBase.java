/*
 * Base for human-type objects: init enters C_Move and sizes the object from the game's human
 * half-sizes, and damage is accepted only in C_Move. Score is 20, or 30 when the type is 4.
 */
package com.belnerel;

import gf1.Agf1Obj;

public class ObjHumanBase extends Fs1Obj
{
	float mSpd = 50;
	int mScoreGived = 0;

	static final int C_Move=5, C_Standup=6, C_Infect=7, C_Zombie=8, C_Score=9, C_DeathFromPy=10, C_End_=11 ;
	int mGiveOt,mGiveNum;

	static public Fs1Obj stCnv(Agf1Obj obj){return castToHumanBase(obj);}
	static public ObjHumanBase castToHumanBase(Agf1Obj obj){return (ObjHumanBase)obj;}
	public ObjHumanBase(Ggv gv)	{ super(gv); }
	
	public void init(int rot) { super.init(rot); setCdt(C_Move); 
		setRwh(mGv.mHmRw, mGv.mHmRh);
		mGiveOt = 0; mGiveNum=1;
	}
	
	public int getScore()
	{
		int p = 20;
		switch(getType()){
		case 4:p = 30; break;
		}
		return p;
	}
	
	public boolean isInfectable(){return false;}
	public boolean isHumantype() {return true;}
	/**
	 * Any other state, including states a subclass adds, returns false unless the subclass
	 * overrides this.
	 */
	public boolean dmgRecvable() {
		boolean r = false;
		switch(cdtGet()){
		case C_Move:
			r = true;
		}
		return r;
	}
	
	public void framemove(float fEt){
		super.framemove(fEt);
	}
}
