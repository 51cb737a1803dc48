/*
 * Draws a barricade two cells wide that takes no damage and starts with mHp 100. It shakes while
 * mHcCur keeps changing from frame to frame. In the destroy state it is removed.
 */
package com.belnerel;

import gf1.Agf1Obj;

public class ObjBarricade2 extends Fs1Obj
{
	static final int C_Installed=5;
	static final int C_Destory=6;
	
	public float	mDspEt;//display show time
	public float	mHp;
	public int		mHcCur;//current frame barried count
	public int		mHcOld;
	
	public static Fs1Obj stCnv(Agf1Obj obj)
	{
		return castToBarricade2(obj);
	}
	public static ObjBarricade2 castToBarricade2(Agf1Obj o)
	{
		return (ObjBarricade2)o;
	}
	public ObjBarricade2(Ggv gv)
	{
		super(gv);
		resetdata();
		mDspEt=0;
	}
	public void resetdata()
	{	
		super.resetdata();
		setType(Cmn.ObjBarricade2);
		setRwh(mGv.mRoRw*2,mGv.mRoRh);//create size
		mHp=100;
		mHcCur=0;
		mHcOld=0;
	}
	public boolean dmgRecvable()
	{
		return false;
	}
	public void framemove(float fEt)
	{
		// If mHcCur did not change since the previous frame it is cleared to 0, which stops the
		// shake. Otherwise the new value is recorded as mHcOld.
		if(mHcCur==mHcOld)
		{
			mHcCur=0;
		}
		else 
		{
			mHcOld=mHcCur;
		}
		
		switch(cdtGet())
		{
		case C_Installed:
			break;
		case C_Destory:
			setSubreserv();
			break;
		}
	}
	public void framedraw(float fEt)
	{
		mDspEt+=fEt;
		
		float vib=0;
		if(mHcCur!=0)
		{
			// The shake is a tenth of a cell width, with the sign flipping every 0.15s of display
			// time.
			vib=mGv.mRoRw/10.0f;
			if((mDspEt%0.3f)>0.15f) vib=-vib;
		}
		Fs1Dcm.drawInrectFromObjsexy(getX()-getRadW(),getY()-getRadH()+vib,getX()+getRadW(),getY()+getRadH()+vib,Cmn.TtObjBarricade2,1,mGv);
	}
}
