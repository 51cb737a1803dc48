package com.belnerel;

// Drum-can corpses at random places.

public class OgenZbdcRand1 extends OgenBase
{
	public OgenZbdcRand1(Ggv aGv)
	{ super(aGv); }

	@Override
	void innGenerate()
	{ innSpawn(innGenX(),Cmn.ObjZbdrumcan); }
}
