/*
 * An item object that can be damaged only while on the ground, is drawn only in that condition,
 * and turns into C_Destroy once mCdtEt passes 10 there. It removes itself through setSubreserv on
 * the frame after reaching C_Destroy or C_PyEat. Its condition codes begin above the 3 set by
 * Fs1Obj.init.
 */
package com.belnerel;

import gf1.Agf1Obj;

public class Fs1It1 extends Fs1Obj{
	static	final	int	C_Ground=5;
	static	final	int	C_Destroy=6;
	static	final	int	C_PyEat=7;
	static	final	int	C_DeathEnd=8;
	static	final	int	C_End=	8;

	public int mNum;

	public static Fs1It1 Cnv(Agf1Obj op) { return (Fs1It1)op; }

	public Fs1It1(Ggv gv){
		super(gv);

	}
	//override
	public	void	init(int rot){
		super.init(rot);
		{
			// Set after super.init, so it overrides anything set by resetdata.
			mNum=1;
		}
	}
	public	boolean	isItemtype(){
		return true;
	}
	public	boolean	dmgRecvable(){
		switch(cdtGet()){
		case Fs1It1.C_Ground:
			return true;
		default:
			return false;
		}
	}

	//Frame
	public	void	framemove(float fEt){
		super.framemove(fEt);
		switch(cdtGet()){
		case	Fs1It1.C_Ground:
			if(mCdtEt>10){//地面
				cdtChg(Fs1It1.C_Destroy);
			}
			break;
		case	Fs1It1.C_Destroy:
			//node out
			setSubreserv();
			break;
		case	Fs1It1.C_PyEat:
			//node out
			setSubreserv();
			break;
		default:
			break;
		}
	}
	public	void	framedraw(float fEt){
		int			tt;
		tt=Cmn.TtNone;
		switch(cdtGet()){
		case	Fs1It1.C_Ground:
			tt=Cmn.TtIt1;
			break;
		default:
			break;
		}
		if(tt!=Cmn.TtNone){
			Fs1Dcm.drawobjtt(getX(),getY(),tt,mGv);
		}
	}
}
