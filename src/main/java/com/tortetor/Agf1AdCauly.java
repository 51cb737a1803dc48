package com.tortetor;

// Cauly ad slot over the layout's view rid, like the AdMob slot; bEnable false keeps it hidden
// and out of the rotation.
class Agf1AdCauly extends Agf1AdAdmob1
{
	public static final String Name = "AdCauly";
	
	public Agf1AdCauly(Agf1Adm outer, Agf1Adm r) {
		super(outer, r);
	}
	
	public void caulyInit(int rid, boolean bEnable)
	{
		innInit(rid, bEnable);
	}
	
	@Override
	public String getAdName() {
		return Name;
	}
}
