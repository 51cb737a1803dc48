/*
 * Shows a local asset page in a WebView as an ad slot. adsenseInit loads the page hidden, enters
 * AdsReq and registers the slot. framemove reloads the page once mAdReqSec has passed on the
 * request timer and marks it received directly, without waiting for any load callback. Visibility
 * follows focus changes.
 */
package com.tortetor;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

class Agf1AdWeb1 extends Agf1Adm.Adb {
	Agf1Adm adController = null;
	WebView webView = null;
	
	public Agf1AdWeb1(Agf1Adm outer, Agf1Adm r) {
		outer.super(r);
		adController = r;
	}

	//	ADSENSE
	public void adsenseInit(int ridAdsense)
	{
		View adv = adController.mAtv.findViewById(ridAdsense);
		if(adv != null) {
			webView = (WebView)adv;
			webView.getSettings().setJavaScriptEnabled(true);
			String url = "file:///android_asset/adsense.html";
			webView.loadUrl(url);
			webView.setBackgroundColor(Color.BLACK);
			setVisible(false);
			
			stateChg(AdsReq);
			adController.adSlots.add(this);
		}
	}
	
	public void setVisible(boolean b) {
		int vis = b ? View.VISIBLE : View.INVISIBLE;
		if(webView != null) {
			webView.setVisibility(vis);
		}
	}
	
	public void reqAd() {
		if(webView != null)
		{
			webView.reload();
		}
	}
	
	@Override
	public String getAdName() {
		return "WebAdView";
	}

	@Override
	public void adfocusSet(boolean b) {
		super.adfocusSet(b);
		setVisible(b);
	}

	@Override
	public void stateChg(int s) {
		super.stateChg(s);
	}

	@Override
	public void framemove(float fEt) {
		super.framemove(fEt);
		switch(stateGet()) {
		case AdsReq:
			if(mReqEt.etSec(false) > adController.mAdReqSec) {
				mReqEt.next();
				reqAd();
				// Moving to AdsRecved lets the base framemove return the slot to AdsReq after more
				// than mAdReqSec seconds of focused time.
				stateChg(AdsRecved);
			}
    		break;
		}
	}
}
