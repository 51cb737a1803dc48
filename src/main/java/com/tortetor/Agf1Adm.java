/*
 * Rotates focus among the registered ad slots. Each framemove ticks every slot. While visible, and
 * once mAdChangeSec has passed on visibilityTimer, it expires the current focus and adds each
 * slot's weight. It then focuses the heaviest slot that reports an ad, or if there is none, the
 * heaviest slot that cannot report one. setVisible forwards game-wait changes to every slot.
 */
package com.tortetor;

import android.app.Activity;
import android.util.Log;

import com.admob.android.ads.AdManager;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class Agf1Adm {
	/**
	 * Wall-clock stopwatch. Resetting with a negative start backdates it: reset(-15+3) makes etSec
	 * read 12 at once, so a 15 s check passes about 3 s later.
	 */
	class ElapsedTimer
	{
		long millis;
		public void reset()
		{
			reset(0.f);
		}
		public void reset(float startEt)
		{
			millis = System.currentTimeMillis() + (long)(1000 * startEt);
		}
		public long etMilliSec(boolean bNext) {
			long ot = millis;
			long ct = System.currentTimeMillis();
			if(bNext)
				millis = ct;
			return ct - ot;
		}
		public float etSec(boolean bNext) {
			return etMilliSec(bNext) * 0.001f;
		}
		public float next() {
			return etSec(true);
		}
	}

	public static final int AmsNone = 0;
	public static final int AmsInvisible = 1;
	public static final int AmsVisible = 2;
	public Activity mAtv;
	public float mAdEt = 0f;
	
	public boolean mbLangChk = true;
	public boolean mbAdoff = false;
	public static final String LggKr = "kr".toUpperCase();
	String mLang = LggKr;

	public boolean mbVisible = false;
	Random random = new Random();
	Vector<Adb> adSlots = new Vector<Agf1Adm.Adb>();
	ElapsedTimer visibilityTimer = new ElapsedTimer();
	final float mAdReqSec = 30f;
	float mAdChangeSec = 15f;
	
	public void setLanguage(String language) {
		mLang = language.toUpperCase();
	}
	class Adb {
		public static final int AdsNone = 0;
		public static final int AdsReq = 1;
		public static final int AdsRecved = 2;
		public int mState = AdsNone;
		ElapsedTimer mReqEt = new ElapsedTimer();
		ElapsedTimer mRecvEt = new ElapsedTimer();
		
		float mLastRafocusEt = 0f;
		
		public long mVpLv = 10;
		public long mVpCur = 0;
		
		public boolean mbHasAdc = false;
		public boolean mbAdFocus = false;
		
		public Agf1Adm mAdm = null;
	    
		public Adb(Agf1Adm r) {
			mAdm = r;
			
			// Backdating by mAdReqSec-1, which is 29 s, makes the first timed request in a
			// subclass framemove fire about 1 s after construction.
			mReqEt.reset(-mAdReqSec + 1f);
			mRecvEt.reset(-mAdReqSec + 1f);
		}
		
		/**
		 * Called from ad listener callbacks. It flags an ad as available and restarts the receive
		 * timer; only AdsReq advances to AdsRecved, and any other state only logs.
		 */
		void innRecvad() {
			mbHasAdc = true;
			mRecvEt.next();
			
			switch(mState)
			{
			case AdsReq:
				stateChg(AdsRecved);
				break;
			default:
				Log.w(getAdName(), "recv ad undef s:" + stateGet());
				break;
			}
			
			Log.i(getAdName(), "recv ad:" + mRecvEt.etSec(false));
		}
		
		public String getAdName()
		{ return "Adb"; }
		
		public void stateChg(int s) {
			mState = s;
			if(s == AdsRecved) {
				mLastRafocusEt = 0f;
			}
		}
		
		public int stateGet() { return mState; }
		
		public void gamewaitChg(boolean b)
		{}
		
		public void devicerestore() {
    		Log.i(getAdName(), "devrestore");
			mbHasAdc = false;
			adfocusSet(false);
			switch(stateGet()) {
			case AdsRecved:
				stateChg(AdsReq);
				break;
			}
		}
		
		public boolean hasAdcChkAble() { return false; }
		public boolean hasAdc() {
			return mbHasAdc;
		}

		public void adfocusSet(boolean b) {
	    	mbAdFocus = b;
    		Log.i(getAdName(), "focus " + b);
		}
		
		public void adfocusExpire() {
			adfocusSet(false);
			stateChg(AdsReq);
		}
		
		// weight grows each round; long focus time lowers the increment
		public void viewpointUpdate() {
			// Example: mVpLv 10 with 120 s of focus since the last AdsRecved gives dv 2, so the
			// weight grows by 5. With 60 s or less the full 10 is added, and the step never drops
			// below 1.
			long iv = mVpLv;
			float dv = mLastRafocusEt / 60f;
			if(dv > 1f)
				iv = Math.max((long)(iv / dv), 1L);
			mVpCur += iv;
    		Log.i(getAdName(), "vp: p:" + iv + ",c:" + mVpCur);
		}
		
		public boolean innLangAble()
		{
			// Ads are allowed when the check is off, the language is empty, or it is KR.
			// setLanguage upper-cases its input, so kr also passes.
			return (mbLangChk == false || mLang.length() == 0 || mLang.equals(LggKr));
		}

		public void framemove(float fEt) {
			if(mAdm.isVisible() == false)
				return;

			if(mbAdFocus == true) {
				mLastRafocusEt += fEt;				
			}
			switch(stateGet()) {
			case AdsRecved:
				// Once focused time since the last receive exceeds mAdReqSec (30 s), the slot goes
				// back to requesting a fresh ad.
				if(mLastRafocusEt > mAdReqSec) {
					stateChg(AdsReq);
				}
				break;
			}
		}
	}
	

	public void create(Activity parent) {
		mAtv = parent;
		
		if(AdManager.isTestDevice(mAtv))
			Log.i("AdMobSDK", "Ad test");
		
		visibilityTimer.reset(-mAdChangeSec + 3.0f);
	}
		
	public void release() {
	}
	
	public void setVisible(boolean b) {
		Log.w("joon", "adm.setVisible " + b);
		mbVisible = b;
		for(Adb as : adSlots)
			as.gamewaitChg(b);
	}

	public boolean isVisible() {
		return mbVisible;
	}

	public void restore() {
		for(Adb as : adSlots) {
			as.devicerestore();
			
			if(as.hasAdcChkAble() && as.hasAdc()) {
				Log.w("joon", "Wrn: hasAdc in Restore!!");
			}
		}
		
		visibilityTimer.reset(- mAdChangeSec + 3.0f);
	}
	
	public void framemove(float fEt)
	{
		Iterator<Adb> i = adSlots.iterator();
		
		while(i.hasNext()) {
			Adb s = i.next();
			s.framemove(fEt);
		}
		
		// Rotation runs only while visible and at most once per mAdChangeSec; next() restarts the
		// interval from now.
		if(isVisible() == false || visibilityTimer.etSec(false) <= mAdChangeSec)
			return;
		
		visibilityTimer.next();
		
		i = adSlots.iterator();
		while(i.hasNext()) {
			Adb s = i.next();
			if(s.mbAdFocus)
				s.adfocusExpire();
		}
		i = adSlots.iterator();
		
		while(i.hasNext()) {
			Adb s = i.next();
			s.viewpointUpdate();
		}
		
		// On ties the earlier slot in adSlots wins, because only a strictly larger mVpCur replaces
		// the current choice.
		Adb maxSlot = null;

		i = adSlots.iterator();
		while(i.hasNext()) {
			Adb s = i.next();
			if(s.hasAdcChkAble() && s.hasAdc()) {
				if(maxSlot == null) {
					maxSlot = s;
					continue;
				}
				if(maxSlot.mVpCur < s.mVpCur)
					maxSlot = s;
			}
		}
		
		if(maxSlot == null) {
			i = adSlots.iterator();
			
			while (i.hasNext()) {
				Adb s = i.next();
				if(s.hasAdcChkAble() == false)
				{
					if(maxSlot == null) {
						maxSlot = s;
						continue;
					}
					if(maxSlot.mVpCur < s.mVpCur)
						maxSlot = s;
				}
			}
		}
		

		if(maxSlot != null)
		{
			maxSlot.adfocusSet(true);
			// Resetting the winner's weight lets the other slots, whose weights keep growing,
			// overtake it in later rounds.
			maxSlot.mVpCur = 0;
		}
	}
}
