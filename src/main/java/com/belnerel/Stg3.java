/*
 * Stage 3 for StgBase1's shared state machine: three weapons, three generators added as play
 * starts, and 50 s of spawning before the win check.
 */
package com.belnerel;

// Stage 3: drum-can corpses block the field; the grenade waits in the store. Its win opens Stg4.

public class Stg3 extends StgBase1
{
	public Ggv mGv=null;

	public Stg3(Ggv aGv)
	{ mGv=aGv; }

		static final public String stGetStrid()
		{	return "StgZb3Dc1"; }

		@Override
		public String getStgIdStr()
		{	return stGetStrid(); }

		@Override
		void innWpSet(Ggv aGv,ObjPy aPy,Fs1Gmt aMd)
		{
			innWpAdd(aPy,new WsGun(aGv),aMd.wpammoGet(Cmn.ItWpGun),true);
			innWpAdd(aPy,new WsLs(aGv),30,true);
			// Off the belt: the store holds three weapons to the belt's two, so the store dialog
			// opens and play waits until it closes.
			innWpAdd(aPy,new WsGn(aGv),10,false);
		}

		@Override
		void innGenSet(Ggv aGv)
		{
			innGenAdd(new OgenRand1(aGv),0.5f,0.2f);
			innGenAdd(new OgenLine1(aGv),0.2f,0.05f);
			innGenAdd(new OgenZbdcRand1(aGv),1.0f,0.15f);
		}

		@Override
		public void framemove(float aEt)
		{	innStgMove(mGv,aEt,50,Stg4.stGetStrid()); }

		@Override
		public void framedrawafter(float aEt)
		{	innStgDrawafter(mGv); }
}
