package com.belnerel;

// Rock zombies at random places.

public class OgenZbrockRand1 extends OgenBase
{
	public OgenZbrockRand1(Ggv aGv)
	{ super(aGv); }

	@Override
	void innGenerate()
	{ innSpawn(innGenX(),Cmn.ObjZbRock1); }
}
