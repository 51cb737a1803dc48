/*
 * Wraps a banner view from the activity as one ad slot of Agf1Adm. jaldezaInit looks the view up
 * by id and registers the slot whenever the view is found; it first disables and drops the view
 * when ads are off, the language check fails or bEnable is false. After that, visibility follows
 * focus and game-wait changes sent by the controller.
 */
package com.tortetor;

import android.util.Log;
import android.view.View;

import com.jaldeza.smartad.sdk.AdBannerView;

public class Agf1AdJaldeza extends Agf1Adm.Adb
{
	public static final String Name = "JaldezaAdSDK";
	
	Agf1Adm adController = null;
	AdBannerView adView = null;

	public Agf1AdJaldeza(Agf1Adm outer, Agf1Adm r) {
		outer.super(r);
		adController = r;
	}

	@Override
	public String getAdName() {
		return Name;
	}

	public boolean jaldezaInit(int ridview, boolean bEnable )
	{
		boolean result = false;
		Log.i(Name, "init");

		mVpLv = 2;
		View adv = adController.mAtv.findViewById(ridview);
		if(adv != null)
		{

			adView = (AdBannerView)adv;
			
			setVisible(bEnable);
			// Once adView is set to null, setVisible does nothing, so the slot stays registered
			// but never shows anything.
			if (adView != null && (adController.mbAdoff || !innLangAble()
				|| !bEnable )) {
				adView.setVisibility(View.INVISIBLE);
				adView.setClickable(false);
				adView.setEnabled(false);
				adView = null;
			}
			
			adController.adSlots.add(this);				
			result = true;
		}
		return result;
	}	

	public void setVisible( boolean b )
	{
		int vis = b ? View.VISIBLE : View.INVISIBLE;
		if(adView != null) {
			adView.setVisibility(vis);
			adView.setClickable(b);
			Log.i(Name, "visible:" + b);
		}
}

	@Override
	public void gamewaitChg(boolean b) {
		if(b && mbAdFocus)
			setVisible(b);
		else
			setVisible(false);
	}
	
	@Override
	public void adfocusSet(boolean b) {
		super.adfocusSet(b);
		setVisible(b);
	}

}
