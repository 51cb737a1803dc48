package com.tortetor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.BindException;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import smartadstub.AdServer;

/** The ad rotation and the SmartAd banner through Fs1AppMain, and Agf1Adm's rotation rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="ko-rKR")
public class AdTest
{
	static final String[] ADS={"ad","lgupad","livepointadview","caulyadv","daumadv"};
	static String shownAds(AppHost h)
	{
		String s="";
		for(String a:ADS)if(h.shown(a))s+=a+" ";
		return s.trim();
	}
	/** Lets sec seconds pass for the main looper and for Agf1Adm's timers, which read the wall clock. */
	static void pass(AppHost h,float sec)
	{
		long ms=(long)(sec*1000);
		h.mAm.mAdm.visibilityTimer.millis-=ms;
		for(Agf1Adm.Adb s:h.mAm.mAdm.adSlots)s.mReqEt.millis-=ms;
		h.idle(sec);
	}
	/** Port 80 may still be held by another run's stand-in for a while. */
	static AdServer startAdServer() throws Exception
	{
		for(int i=0;;i++){
			try{return AdServer.start(80);}
			catch(BindException e){if(i==100)throw e;Thread.sleep(200);}
		}
	}
	/** LG U+ reports its ad at random; held to no ad, the rotation runs in a fixed order. */
	static AppHost startNoLgupAd()
	{
		AppHost h=AppHost.start();
		for(Agf1Adm.Adb s:h.mAm.mAdm.adSlots)
			if(s instanceof Agf1AdLgup)((Agf1AdLgup)s).random=new Random(){public int nextInt(int n){return 0;}};
		return h;
	}
	@After
	public void after()
	{
		AppHost.stopAll();
	}

	@Test
	public void adSlotsRotateAndHideInPlay()
	{
		AppHost h=startNoLgupAd();
		h.freeze();
		pass(h,4);
		assertEquals("ad",shownAds(h));
		h.tap("start_btn");
		assertEquals("ad",shownAds(h));
		h.key(KeyEvent.KEYCODE_BACK);
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals(33,h.mAm.mM.mMainState);
		assertEquals("ad",shownAds(h));
		h.key(KeyEvent.KEYCODE_BACK);
		pass(h,14);
		assertEquals("ad",shownAds(h));
		pass(h,2);
		assertEquals("caulyadv",shownAds(h));
		h.tap("start_btn");
		h.tap("gmt_train_btn");
		// In play (22) the ads hide, but the stage-select dialog shows them again (Gevt-StgSel)
		// until it closes.
		assertEquals(22,h.mAm.mM.mMainState);
		assertEquals("caulyadv",shownAds(h));
		h.mAm.mGt2.mGame.mDlgSs.setVisible(false);
		pass(h,16);
		assertEquals("",shownAds(h));
		h.key(KeyEvent.KEYCODE_BACK);
		assertEquals(11,h.mAm.mM.mMainState);
		assertEquals("caulyadv",shownAds(h));
		// Returning from AdMob's activity rebuilds the view and the slots, now with ads off.
		h.mAm.mAdm.mbAdoff=true;
		h.mAm.onActivityResult(0,0,new Intent().putExtra("admob_activity",true));
		pass(h,16);
		assertEquals("",shownAds(h));
	}

	@Test
	@Config(qualifiers="en-rUS")
	public void adSlotsStayHiddenForAnotherLanguage()
	{
		AppHost h=AppHost.start();
		pass(h,16);
		assertEquals("",shownAds(h));
	}

	@Test
	public void smartAdBannerLoadsReportsAndHandlesClicks() throws Exception
	{
		AdServer sv=startAdServer();
		try{
			AppHost h=AppHost.start();
			WebView wv=(WebView)((ViewGroup)h.view("livepointadview")).getChildAt(0);
			String url=shadowOf(wv).getLastLoadedUrl();
			// The request answered with this page (another run on this machine may ask too).
			String req=null;
			for(String r:sv.requests)
				if(r.startsWith("fs1-slot-1 ")&&("http://img.adhost.example/product/images/"+r.split(" ")[2]+"/port0.html").equals(url))req=r;
			assertNotNull(url,req);
			String exp=req.split(" ")[2]+" fs1-slot-1 "+req.split(" ")[1];
			WebViewClient wc=shadowOf(wv).getWebViewClient();
			// a load error in the banner's other view leaves this one's events alone
			WebView wv2=(WebView)((ViewGroup)h.view("livepointadview")).getChildAt(1);
			shadowOf(wv2).getWebViewClient().onReceivedError(wv2,-2,"lookup",url);
			h.idle(0);
			wc.onPageFinished(wv,url);
			h.idle(0);
			for(int i=0;i<50&&!sv.exposures.contains(exp);i++)Thread.sleep(100);
			assertTrue(sv.exposures.contains(exp));
			wc.shouldOverrideUrlLoading(wv,url+"?2:tel:0212345678");
			h.idle(0);
			Intent it=shadowOf(h.mAm).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL,it.getAction());
			assertEquals("tel:0212345678",it.getDataString());
			wc.shouldOverrideUrlLoading(wv,url+"?3:http://adserver.example/land.do?b=A100");
			h.idle(0);
			it=shadowOf(h.mAm).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW,it.getAction());
			assertEquals("http://adserver.example/land.do?b=A100",it.getDataString());
		}finally{
			sv.stop();
		}
	}

	@Test
	public void rotationWeightsAndFallback()
	{
		Agf1Adm adm=new Agf1Adm();
		Agf1Adm.Adb a=adm.new Adb(adm),b=adm.new Adb(adm);
		boolean[] has={false};
		Agf1Adm.Adb c=adm.new Adb(adm){
			public boolean hasAdcChkAble(){return true;}
			public boolean hasAdc(){return has[0];}
		};
		b.mVpLv=2;
		c.mVpLv=1;
		adm.adSlots.add(a);adm.adSlots.add(b);adm.adSlots.add(c);
		adm.setVisible(true);
		String seq="";
		for(int i=0;i<8;i++){
			if(i==7)has[0]=true;
			adm.visibilityTimer.millis-=16000;
			adm.framemove(0.1f);
			seq+=(a.mbAdFocus?"a":"")+(b.mbAdFocus?"b":"")+(c.mbAdFocus?"c":"");
		}
		// b gains 2 a round against a's 10 and wins once it is heavier; c, the only slot that
		// can report an ad, wins whenever it has one, light as it is.
		assertEquals("aaaaabac",seq);
		adm.setVisible(false);
		adm.visibilityTimer.millis-=16000;
		adm.framemove(0.1f);
		assertTrue(c.mbAdFocus);
	}
}
