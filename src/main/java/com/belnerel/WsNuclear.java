package com.belnerel;

/**
 * Nuclear (40): a field-wide blast (Fs1Ao) whose damage line rises over its time, with the flash.
 */
public class WsNuclear extends WsBase
{
	public WsNuclear(Ggv gv) { super(gv); }

	public int getType() { return Cmn.ItWpNuclear; }

	boolean innShot(float sx,float sy,float tx,float ty)
	{
		float rt = 3.0f;
		Fs1Ao.addNuclear(mGv,1000,rt);
		mGv.mGame.mEm.addNuclear1(rt);
		return true;
	}
}
