/*
 * Feeds stage 2 into StgBase1's shared state machine: innWpSet loads the weapons at the opening,
 * innGenSet adds the generators as play starts, and framemove gives 45 s of spawning before the
 * win check.
 */
package com.belnerel;

// Stage 2: adds the laser and a line of zombies. Its win opens Stg3.

public class Stg2 extends StgBase1
{
	public Ggv mGv=null;

	public Stg2(Ggv aGv)
	{ mGv=aGv; }

		static final public String stGetStrid()
		{	return "StgZb2Line1"; }

		@Override
		public String getStgIdStr()
		{	return stGetStrid(); }

		@Override
		void innWpSet(Ggv aGv,ObjPy aPy,Fs1Gmt aMd)
		{
			innWpAdd(aPy,new WsGun(aGv),aMd.wpammoGet(Cmn.ItWpGun),true);
			// Store and belt both hold two weapons, so the store dialog stays closed.
			innWpAdd(aPy,new WsLs(aGv),30,true);
		}

		@Override
		void innGenSet(Ggv aGv)
		{
			innGenAdd(new OgenRand1(aGv),0.5f,0.2f);
			innGenAdd(new OgenLine1(aGv),0.2f,0.05f);
		}

		@Override
		public void framemove(float aEt)
		{	innStgMove(mGv,aEt,45,Stg3.stGetStrid()); }

		@Override
		public void framedrawafter(float aEt)
		{	innStgDrawafter(mGv); }
}
