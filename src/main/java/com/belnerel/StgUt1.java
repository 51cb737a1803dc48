package com.belnerel;

// Stage utilities kept by Msm for the whole game: the progress bar the stages draw.

public class StgUt1
{
	public Ggv mGv=null;
	public StgPgbar mPgbar=null;

	public StgUt1(Ggv aGv)
	{
		mGv=aGv;
		mPgbar=new StgPgbar(aGv);
	}
}
