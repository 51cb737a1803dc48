package com.belnerel;

/**
 * Grenade (38): explodes at the touch, damaging everything within its radius.
 */
public class WsGn extends WsBase
{
	public WsGn(Ggv gv) { super(gv); }

	public int getType() { return Cmn.ItWpGn; }

	boolean innShot(float sx,float sy,float tx,float ty)
	{
		Om om = mGv.getOm();
		float rad = mGv.mRoRw*3.0f;
		om.dmgGrenadeExplode(om.scDmgrecvable_all(),tx,ty,100,rad);
		mGv.mGame.mEm.addExplode(tx,ty,rad);
		return true;
	}
}
