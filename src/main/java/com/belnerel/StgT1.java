package com.belnerel;

// Test stage (Msm.CmiTest1): default weapons, no generators and no end but the player's death;
// a touch on the field drops a zombie above the touched column.

public class StgT1 extends StgBase1
{
	public Ggv mGv=null;

	public StgT1(Ggv aGv)
	{ mGv=aGv; }

		@Override
		public String getStgIdStr()
		{	return "StgT1"; }

		@Override
		void innWpSet(Ggv aGv,ObjPy aPy,Fs1Gmt aMd)
		{	aPy.wpDefaultSet(); }

		public void frameipt(float aEt,boolean bPlay,Fs1Ipt.Ti ti)
		{
			if(bPlay&&ti.mbStart&&mSs==SsPlay)
			{
				Fd fd=mGv.getFd();
				mGv.getOm().zombieAdd(fd.getX()+ti.getRtx()-mGv.getRsmx(),fd.getGenY(mGv.mRoRh),Cmn.Zombie1);
			}
		}

		@Override
		public void framemove(float aEt)
		{	innStgMove(mGv,aEt,Float.MAX_VALUE,getStgIdStr()); }

		@Override
		public void framedrawafter(float aEt)
		{	innStgDrawafter(mGv); }
}
