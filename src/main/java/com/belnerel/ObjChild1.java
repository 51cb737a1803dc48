/*
 * Builds an object of type 30 that is one cell wide and one cell tall and draws nothing. stCnv
 * casts a base object to it.
 */
package com.belnerel;

import gf1.Agf1Obj;

public class ObjChild1 extends Fs1Obj
{
	public static Fs1Obj stCnv(Agf1Obj obj)
	{
		return castToChild1(obj);
	}
	public static ObjChild1 castToChild1(Agf1Obj o)
	{
		return (ObjChild1)o;
	}
	public ObjChild1(Ggv gv)
	{
		super(gv);
		setType(30);
		setRwh(mGv.mRoRw,mGv.mRoRh);//create size
	}
	public void framedraw(float fEt)
	{
	}
}
