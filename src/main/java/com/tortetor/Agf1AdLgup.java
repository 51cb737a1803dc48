/*
 * Drives an LGUDMPAdView banner as an ad slot. lgupInit binds the view, sets this object as its
 * listener and enters AdsReq, or detaches everything when ads are off or the language check fails.
 * Focus and game-wait changes only queue a visibility change, which the next framemove applies.
 * While in AdsReq, framemove calls requestAd every mAdReqSec seconds. The listener callbacks mark
 * an ad as received through innRecvad.
 */
package com.tortetor;

import android.util.Log;
import android.view.View;

import java.util.Random;

import kr.co.uplusad.dmpcontrol.LGUDMPAdView;

class Agf1AdLgup extends Agf1Adm.Adb implements LGUDMPAdView.AdListener
{
	public static final String Name = "AdLgup";
	
	public LGUDMPAdView mAdv = null;
    public Agf1Adm mAdm = null;
    
    boolean mbVisible = false;
    /**
     * Seconds left before a queued visibility change is applied, where 0 means none is pending.
     * innSetVisible with bForce false sets it to 0.01, so the next framemove with fEt of at least
     * 0.01 applies mbVisible.
     */
    float mVisibleReqRt = 0f;
    
    Random random = new Random();
    
    boolean mbGamewait = false;
	
	public Agf1AdLgup(Agf1Adm outer, Agf1Adm r) {
		outer.super(r);
		mAdm = r;
	}
	
	public void lgupInit(int rid) {
		Log.i(Name, "lgupInit()");
		
		mVpLv = 9;
		
		mAdv = (LGUDMPAdView)mAdm.mAtv.findViewById(rid);
		if(mAdv != null)
		{
			try {
				mAdv.setListener(this);
				Log.i(Name, "setAdListener()");
			} catch (Exception ee) {
				Log.w(Name, "setAdListener() Exception" + ee);
			}
			stateChg(AdsReq);
			if(mAdv != null && (mAdm.mbAdoff || !innLangAble())) {
				innSetVisible(false, true);
				mAdv.setListener(null);
				mAdv = null;
				Log.i(Name, "init cancel");
			} else {
				mAdm.adSlots.add(this);
			}
		}
	}

	public void innSetVisible(boolean b, boolean bForce)
	{
		mbVisible = b;
		if(bForce)
		{
			Log.i(Name, "setvisible:" + b);
			int vis = b ? View.VISIBLE : View.INVISIBLE;
			if(mAdv != null) {
				if(b == false)
					mAdv.clearAnimation();
				mAdv.setVisibility(vis);
				mAdv.setClickable(b);
			}
		}
		else
		{
			// applied on the next framemove
			mVisibleReqRt = 0.01f;
		}
	}
	
	@Override
	public boolean hasAdc() {
		// Reports an ad only about half the time: nextInt(100) gives 0 to 99 and only 51 to 99
		// pass. The controller can therefore skip this slot in a round even after an ad was
		// received.
		return mAdv != null && mbHasAdc && random.nextInt(100) > 50;
	}

	public void reqAd()
	{
		if(mAdv != null) {
			mAdv.getVisibility();
			mAdv.requestAd();
			Log.i(Name, "reqad");
    	}
	}

	@Override
	public void gamewaitChg(boolean b) {
		mbGamewait = b;
		if(b && mbAdFocus)
			innSetVisible(b, false);
		else
			innSetVisible(false, false);
	}

	@Override
	public String getAdName() {
		return Name;
	}

	@Override
	public boolean hasAdcChkAble() {
		return true;
	}

	@Override
	public void adfocusSet(boolean b) {
		super.adfocusSet(b);
		innSetVisible(b, false);
	}

	@Override
	public void framemove(float fEt) {
		if(mVisibleReqRt > 0f) {
			mVisibleReqRt -= fEt;
			if(mVisibleReqRt <= 0f) {
				mVisibleReqRt = 0f;
				innSetVisible(mbVisible, true);
			}
		}
		
		super.framemove(fEt);
		switch(stateGet()) {
		case AdsReq:
			if(mReqEt.etSec(false) > mAdm.mAdReqSec) {
				mReqEt.next();
				reqAd();
			}
    		break;
		}
	}

	@Override
	public void onFailedToReceiveAd(LGUDMPAdView adView) {
		Log.i(getAdName(), "fail ad");
	}

	@Override
	public void onNewAd() {
        try {
    		Log.i(getAdName(), "onNewAd");
			innRecvad();
		} catch (Exception e) {
		}
	}

	@Override
	public void onReceiveAd(LGUDMPAdView adView) {
        try {
    		Log.i(getAdName(), "onReceiveAd");
			innRecvad();
		} catch (Exception e) {
		}
	}

}
