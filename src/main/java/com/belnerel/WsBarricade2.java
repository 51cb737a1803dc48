package com.belnerel;

/**
 * Barricade2 (42): places a small barricade (ObjBarricade2) at the touch.
 */
public class WsBarricade2 extends WsBase
{
	public WsBarricade2(Ggv gv) { super(gv); }

	public int getType() { return Cmn.ItWpBarricade2; }

	boolean innShot(float sx,float sy,float tx,float ty)
	{
		ObjBarricade2 b = ObjBarricade2.castToBarricade2(mGv.getOm().objAdd(Cmn.ObjBarricade2));
		b.setXy(tx,ty);
		b.cdtChg(ObjBarricade2.C_Installed);
		return true;
	}
}
