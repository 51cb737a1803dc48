/*
 * Draws a barricade that is ten cells wide and one cell tall and takes no damage. Whether it is
 * shown, and whether it shakes, follows the field's barricade state FdBc. Its own condition states
 * do nothing in framemove.
 */
package com.belnerel;

import gf1.Agf1Obj;

public class ObjBarricade1 extends Fs1Obj
{
	static final int C_Installed=5;
	static final int C_Destory=6;
	
	public float	mDspEt;//display show time
	public static Fs1Obj stCnv(Agf1Obj obj)
	{
		return castToBarricade1(obj);
	}
	public static ObjBarricade1 castToBarricade1(Agf1Obj o)
	{
		return (ObjBarricade1)o;
	}
	public ObjBarricade1(Ggv gv)
	{
		super(gv);
		resetdata();
		mDspEt=0;
	}
	public void resetdata()
	{	
		super.resetdata();
		setType(Cmn.ObjBarricade1);
		// Type and size are set in resetdata, so a reset restores them.
		setRwh(mGv.mRoRw*10,mGv.mRoRh);//create size
	}
	public boolean dmgRecvable()
	{
		return false;
	}
	public void framemove(float fEt)
	{
		switch(cdtGet())
		{
		case C_Installed:
			break;
		case C_Destory:
			break;
		}
	}
	public void framedraw(float fEt)
	{
		mDspEt+=fEt;
		
		FdBc fb=mGv.getFd().mBc;
		int bcst=fb.stateget();
		float vib=0;
		// Hidden while the barricade state is BcNone or BcDestroy; drawn in every other state.
		switch(bcst)
		{
		case FdBc.BcToShut:
		case FdBc.BcToOpen:
		case FdBc.BcShutSuccess:
		case FdBc.BcPyEscape:
			if(fb.mbVib)
			{
				// Shakes by a quarter cell width, and the sign flips every 0.15s. At 0.2s, 0.2 %
				// 0.3 is above 0.15, so the offset is negative.
				vib=mGv.mRoRw/4.0f;
				if((mDspEt%0.3f)>0.15f) vib=-vib;
			}
			Fs1Dcm.drawInrectFromObjsexy(getX()-getRadW(),getY()-getRadH()+vib,getX()+getRadW(),getY()+getRadH()+vib,Cmn.TtObjBarricade1,1,mGv);
			break;
		}
	}
}
