package com.belnerel;

/**
 * Barricade1 (41): starts shutting the field doors (FdBc.restart), only while they are idle or
 * destroyed; otherwise nothing is spent.
 */
public class WsBarricade1 extends WsBase
{
	public WsBarricade1(Ggv gv) { super(gv); }

	public int getType() { return Cmn.ItWpBarricade1; }

	boolean innShot(float sx,float sy,float tx,float ty)
	{
		FdBc bc = mGv.getFd().mBc;
		int st = bc.stateget();
		if(st!=FdBc.BcNone&&st!=FdBc.BcDestroy) return false;
		bc.restart();
		return true;
	}
}
