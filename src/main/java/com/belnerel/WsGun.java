package com.belnerel;

import gf1.Agf1Obj;

/**
 * Rifle (35): one shot hits the object under the touch; a miss still spends the round.
 */
public class WsGun extends WsBase
{
	public WsGun(Ggv gv) { super(gv); }

	public int getType() { return Cmn.ItWpGun; }

	boolean innShot(float sx,float sy,float tx,float ty)
	{
		Agf1Obj to = getShotTarget(mGv.getOm().scDmgrecvable_all(),tx,ty);
		Fs1Eft em = mGv.mGame.mEm;
		em.addShot(sx,sy,tx,ty);
		em.addTarget(tx,ty);
		if(to!=null) innDmgGive(Fs1Obj.stCnv(to),sx,sy,50);
		return true;
	}
}
