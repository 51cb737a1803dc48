package com.belnerel;

// Shield zombies (thrown corpses) at random places.

public class OgenRandZbsd1 extends OgenBase
{
	public OgenRandZbsd1(Ggv aGv)
	{ super(aGv); }

	@Override
	void innGenerate()
	{ innSpawn(innGenX(),Cmn.ObjZbShield1); }
}
