package com.tortetor;

// Daum ad slot over the layout's view rid, like the AdMob slot; bEnable false keeps it hidden
// and out of the rotation.
class Agf1AdDaum extends Agf1AdAdmob1
{
	public static final String Name = "AdDaum";
	
	public Agf1AdDaum(Agf1Adm outer, Agf1Adm r) {
		super(outer, r);
	}
	
	public void daumInit(int rid, boolean bEnable)
	{
		innInit(rid, bEnable);
	}
	
	@Override
	public String getAdName() {
		return Name;
	}
}
