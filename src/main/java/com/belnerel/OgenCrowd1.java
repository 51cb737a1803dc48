package com.belnerel;

import java.util.Random;

// A crowd of five weak zombies around a random place, in rows one behind another.

public class OgenCrowd1 extends OgenBase
{
	public OgenCrowd1(Ggv aGv)
	{ super(aGv); }

	@Override
	void innGenerate()
	{
		Fd fd=mGv.getFd();
		Random rd=mGv.getRrd();
		float rw=mGv.mRoRw;
		float sx=fd.getGenSx(rw);
		float ex=sx+fd.getGenW(rw);
		float cx=innGenX();
		float y=fd.getGenY(mGv.mRoRh);
		for(int i=0;i<5;i++)
		{
			float x=Math.max(sx,Math.min(ex,cx+(rd.nextFloat()-0.5f)*rw*8));
			mGv.getOm().zombieAdd(x,y+i*mGv.mRoRh,Cmn.Zombie1);
		}
	}
}
