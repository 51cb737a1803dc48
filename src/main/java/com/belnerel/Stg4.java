/*
 * Stage 4 for StgBase1's shared state machine: four weapons, four generators, and 60 s of spawning
 * before the win check.
 */
package com.belnerel;

// Stage 4: shield zombies and crowds; barricades wait in the store. Its win opens Stg5.

public class Stg4 extends StgBase1
{
	public Ggv mGv=null;

	public Stg4(Ggv aGv)
	{ mGv=aGv; }

		static final public String stGetStrid()
		{	return "StgZb4Sd1"; }

		@Override
		public String getStgIdStr()
		{	return stGetStrid(); }

		@Override
		void innWpSet(Ggv aGv,ObjPy aPy,Fs1Gmt aMd)
		{
			innWpAdd(aPy,new WsGun(aGv),aMd.wpammoGet(Cmn.ItWpGun),true);
			innWpAdd(aPy,new WsLs(aGv),30,true);
			innWpAdd(aPy,new WsGn(aGv),10,true);
			// The store holds four weapons and the belt three, so the store dialog opens; its Ok
			// accepts a belt of 1 to 5.
			innWpAdd(aPy,new WsBarricade2(aGv),10,false);
		}

		@Override
		void innGenSet(Ggv aGv)
		{
			innGenAdd(new OgenRand1(aGv),0.5f,0.2f);
			innGenAdd(new OgenLine1(aGv),0.15f,0.05f);
			innGenAdd(new OgenRandZbsd1(aGv),3.0f,0.3f);
			innGenAdd(new OgenCrowd1(aGv),1.0f,0.1f);
		}

		/**
		 * Progress climbs to 0.9 over the 60 s, for example 0.9*30/60 = 0.45 at 30 s.
		 */
		@Override
		public void framemove(float aEt)
		{	innStgMove(mGv,aEt,60,Stg5.stGetStrid()); }

		@Override
		public void framedrawafter(float aEt)
		{	innStgDrawafter(mGv); }
}
