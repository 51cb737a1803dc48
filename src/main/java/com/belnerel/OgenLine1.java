package com.belnerel;

import gf1.Agf1Obj;

// Zombies one after another in one column, a straight line; none while something stands near the
// spawn point.

public class OgenLine1 extends OgenBase
{
	public float mX=0;

	public OgenLine1(Ggv aGv)
	{
		super(aGv);
		mX=innGenX();
	}

	@Override
	boolean innIsGenerable()
	{
		float y=mGv.getFd().getGenY(mGv.mRoRh);
		for(Agf1Obj o:mGv.getOm().scDmgrecvable_all())
		{
			if(o.isCollideCircle(mX,y,mGv.mRoRw*2)){ return false; }
		}
		return true;
	}

	@Override
	void innGenerate()
	{ innSpawn(mX,Cmn.Zombie1); }
}
