package com.belnerel;

// Zombies at random places, only while no drum-can corpse stands on the field.

public class OgenRand1 extends OgenBase
{
	public OgenRand1(Ggv aGv)
	{ super(aGv); }

	@Override
	boolean innIsGenerable()
	{ return mGv.getOm().scRot(Cmn.ObjZbdrumcan).size()<=0; }

	@Override
	void innGenerate()
	{ innSpawn(innGenX(),Cmn.Zombie1+mGv.getRrd().nextInt(2)); }
}
