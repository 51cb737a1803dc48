package com.tortetor;

import android.util.Log;
import android.view.View;

// AdMob ad slot over the layout's view rid. It takes the focus from Agf1Adm's rotation when no
// slot reports a loaded ad, and shows only while focused and not in play. The Cauly and Daum
// slots extend it.
class Agf1AdAdmob1 extends Agf1Adm.Adb
{
	public static final String Name = "AdMob";
	
	View mAdv = null;
	
	public Agf1AdAdmob1(Agf1Adm outer, Agf1Adm r) {
		outer.super(r);
	}
	
	public void admobInit(int rid)
	{
		innInit(rid, true);
	}
	
	void innInit(int rid, boolean bEnable)
	{
		Log.i(getAdName(), "init");
		mAdv = mAdm.mAtv.findViewById(rid);
		if(mAdv == null)
			return;
		setVisible(false);
		// With ads off, the language rejected or the slot disabled, it stays hidden and the
		// slot never joins adSlots.
		if(mAdm.mbAdoff || !innLangAble() || !bEnable) {
			mAdv = null;
			Log.i(getAdName(), "init cancel");
			return;
		}
		mAdm.adSlots.add(this);
	}
	
	public void setVisible(boolean b)
	{
		if(mAdv != null) {
			mAdv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
			mAdv.setClickable(b);
		}
	}
	
	@Override
	public String getAdName() {
		return Name;
	}
	
	@Override
	public void gamewaitChg(boolean b) {
		setVisible(b && mbAdFocus);
	}
	
	@Override
	public void adfocusSet(boolean b) {
		super.adfocusSet(b);
		setVisible(b);
	}
}
