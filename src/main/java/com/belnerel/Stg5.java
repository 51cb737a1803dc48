package com.belnerel;

// Stage 5: the rock squad, announced by the boss message. Its win opens Stg6.

public class Stg5 extends StgBase1
{
	public Ggv mGv=null;

	public Stg5(Ggv aGv)
	{ mGv=aGv; }

		static final public String stGetStrid()
		{	return "StgZb5RockBoss1"; }

		@Override
		public String getStgIdStr()
		{	return stGetStrid(); }

		@Override
		void innWpSet(Ggv aGv,ObjPy aPy,Fs1Gmt aMd)
		{
			innWpAdd(aPy,new WsGun(aGv),aMd.wpammoGet(Cmn.ItWpGun),true);
			innWpAdd(aPy,new WsLs(aGv),30,true);
			innWpAdd(aPy,new WsGn(aGv),10,true);
			innWpAdd(aPy,new WsBarricade2(aGv),10,true);
		}

		@Override
		void innGenSet(Ggv aGv)
		{
			innGenAdd(new OgenRand1(aGv),0.5f,0.2f);
			innGenAdd(new OgenCrowd1(aGv),1.0f,0.1f);
			innGenAdd(new OgenZbrockRand1(aGv),3.0f,0.15f);
		}

		@Override
		public void framemove(float aEt)
		{	innStgMove(mGv,aEt,60,Stg6.stGetStrid()); }

		@Override
		public void framedrawafter(float aEt)
		{
			// The boss message shows for the first 2 s of play
			if(mSs==SsPlay&&mSsEt<2){ Fs1Dcm.drawInrect1(0,0,mGv.getRdw(),mGv.getRdh(),Cmn.TtStgMsgBoss,mGv); }
			innStgDrawafter(mGv);
		}
}
