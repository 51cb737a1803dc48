package com.belnerel;

// Stage spawner. Every mIntervalSec the spawn count grows by mGrowth; each whole count is one
// spawn, skipped while innIsGenerable says no. Spawns come in above the field (Fd.getGen*).

public abstract class OgenBase
{
	public Ggv mGv=null;
	public float mIntervalSec=1;
	public float mGrowth=0;
	public float mCnt=0;
	public float mEt=0;

	public OgenBase(Ggv aGv)
	{ mGv=aGv; }

	public void set1(float aIntervalSec,float aGrowth)
	{
		mIntervalSec=aIntervalSec;
		mGrowth=aGrowth;
	}

	public void execute(float aEt)
	{
		mEt+=aEt;
		for(;mEt>=mIntervalSec;mEt-=mIntervalSec)
		{ mCnt+=mGrowth; }
		for(;mCnt>=1;mCnt-=1)
		{
			if(innIsGenerable()){ innGenerate(); }
		}
	}

	boolean innIsGenerable()
	{ return true; }

	abstract void innGenerate();

	// Random x in the spawn band
	float innGenX()
	{
		Fd fd=mGv.getFd();
		return fd.getGenSx(mGv.mRoRw)+mGv.getRrd().nextFloat()*fd.getGenW(mGv.mRoRw);
	}

	void innSpawn(float aX,int aType)
	{ mGv.getOm().zombieAdd(aX,mGv.getFd().getGenY(mGv.mRoRh),aType); }
}
