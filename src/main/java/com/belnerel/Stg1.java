package com.belnerel;

// Stage 1: zombies at random places, gun only. Open from the start; its win opens Stg2.

public class Stg1 extends StgBase1
{
	public Ggv mGv=null;

	public Stg1(Ggv aGv)
	{ mGv=aGv; }

		static final public String stGetStrid()
		{	return "StgZb1Rand1"; }

		@Override
		public String getStgIdStr()
		{	return stGetStrid(); }

		@Override
		void innWpSet(Ggv aGv,ObjPy aPy,Fs1Gmt aMd)
		{
			innWpAdd(aPy,new WsGun(aGv),aMd.wpammoGet(Cmn.ItWpGun),true);
		}

		@Override
		void innGenSet(Ggv aGv)
		{
			innGenAdd(new OgenRand1(aGv),0.5f,0.2f);
		}

		@Override
		public void framemove(float aEt)
		{	innStgMove(mGv,aEt,40,Stg2.stGetStrid()); }

		@Override
		public void framedrawafter(float aEt)
		{	innStgDrawafter(mGv); }
}
