/*
 * Shows a rotating web banner using two stacked web-view children at indexes 0 and 1, plus an
 * optional expand popup. A Handler posts requestAdThread, which fetches AdProducts from the
 * AdManager singleton and sends message 0 to a second Handler. That Handler runs updateFreshAd,
 * which schedules the next request and loads the new ad into whichever child is hidden. When that
 * page finishes, the listener fades it in over the child kept in mAdOutView and reports the
 * exposure on a worker thread. Visibility changes and listener events stop or restart this cycle,
 * and an open popup pauses it.
 */
package com.jaldeza.smartad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class AdBannerView extends FrameLayout {

	public final String TAG = "SmartAd";

	/**
	 * Delay before the next request when the last one brought no ad: 1000 * 5 = 5000 ms.
	 */
	private final int AD_REQ_INTERVAL = 1000 * 5; // milliseconds
	/**
	 * Zero delay, used wherever a request should go out at once.
	 */
	private final int AD_REQ_MIN = 0; // milliseconds

	/**
	 * Filled from the is_top layout attribute by readAttrs; onPageFinished uses it to pick the
	 * popup's gravity and animation style.
	 */
	protected boolean mIsTop;
	/**
	 * Vertical offsets passed to showAtLocation for the top and bottom popup placements; both
	 * default to 0.
	 */
	protected int mTopOffset;
	protected int mBottomOffset;

	/**
	 * Result of the last request, or null when AdManager returned no ad; with null, updateFreshAd
	 * retries after AD_REQ_INTERVAL and hides the shown child.
	 */
	private AdProducts mAdProducts;
	/**
	 * The child that was showing when the next load started; onPageFinished fades it out and
	 * onReceivedError hides it. It is null on the first load.
	 */
	protected AdViewWeb mAdOutView;

	protected AdViewWeb.EventListener mAdWebListener = new AdViewWeb.EventListener() {
		@Override
		public void onPageStarted(WebView v, String url) {
		}

		// Runs for both banner children and for the expand view; each finished page is faded in
		// while mAdOutView is faded out.
		@Override
		public void onPageFinished(WebView v, String url) {
			// show out-view
			showAndHideViews((AdViewWeb)v, mAdOutView);
			
			// Only the expand view gets a popup, and it is built here, after its page has loaded,
			// rather than in showExpand.
			if (v.equals(mAdExpandView)) {
				// animation for expand view
				onSetAlpha(0);
				
				// The popup height is 410 when the ad width is exactly 480 and 280 for any other
				// width; for example, a width of 720 gives a 720 by 280 popup.
				int expandHeight;

				// default: 280, 480 width: 410
				if(480 == mAdManager.getAdWidth())
					expandHeight = 410;
				else
					expandHeight = 280;
				mPopUpWindow = new PopupWindow(mAdExpandView, mAdManager.getAdWidth(), expandHeight);
				mPopUpWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
				if (mIsTop) {
					mPopUpWindow.setAnimationStyle(mAdManager.mTopDetailAniResId);
					mPopUpWindow.showAtLocation(mAdExpandView, Gravity.TOP | Gravity.CENTER, 0, mTopOffset);
				} else {
					mPopUpWindow.setAnimationStyle(mAdManager.mBottomDetailAniResId);
					mPopUpWindow.showAtLocation(mAdExpandView, Gravity.BOTTOM | Gravity.CENTER, 0, mBottomOffset);
				}
				
				// report for expand event
				try {
					// The expand report runs off the UI thread; any exception here, including one
					// from a null mAdProducts, is dropped so the popup stays up.
					new Thread(new reportExpandAdThread(mAdProducts.getAdId(), mAdManager)).start();
				} catch (Exception e) {}
			}
		}

		@Override
		public void onLoadResource(WebView v, String url) {
		}

		// Dispatches on the AdEvent id. Id 0 closes the popup and requests a new ad at once. Id 1
		// opens the expand view when the ad has an info entry at index 1. Any other id closes the
		// popup and returns false; ids 0 and 1 return true.
		@Override
		public boolean shouldOverrideUrlLoading(WebView v, String url, AdEvent e) {
			boolean result = true;

			if (0 == e.getId()) { // out-view click event

				// hide detail-view
				hideExpand();
				// up-date new ad
				startFreshAd(AD_REQ_MIN);

			} else if (1 == e.getId()) { // expand UI

				// Without an info entry at index 1 there is no expand page to load, so the event
				// is consumed and nothing changes.
				if (mAdProducts.getInfo(1) != null) {
					// Long clicks stay off on this banner until a later show animation's end turns
					// them back on.
					v.setLongClickable(false);
					// stop fresh ad
					stopFreshAd();
					// show expand view
					showExpand();
				}

			} else { // It doesn't any events
				hideExpand();
				result = false;
			}
			
			return result;
		}

		// A load error hides the view that failed, any open popup and the previously shown child,
		// so the banner can show nothing until the next successful load.
		@Override
		public void onReceivedError(WebView v, String failingUrl) {
			
			// failed to get the new ad, hide current ad
			hideBannerView((AdViewWeb)v);
			
			if (mPopUpWindow != null) {
				hideExpand();
			}
			if (mAdOutView != null) {
				// hide out view
				hideBannerView(mAdOutView);
			}
		}
	};

	/* || Update current ad
	 * ++++++++++++++++++++++++++++++++++++++++++++++*/
	protected Handler mRequestAdHandler;
	/**
	 * Receives message 0 from requestAdThread and runs updateFreshAd; stopFreshAd removes that
	 * same message.
	 */
	protected Handler mUpdateAdHandler;
	/**
	 * A single shared runnable, so removeCallbacks in startFreshAd and stopFreshAd can find and
	 * drop its pending post.
	 */
	private requestAdThread mRequestThread;

	/**
	 * Set while requestAdThread is fetching, so an overlapping run logs and returns instead of
	 * requesting again.
	 */
	private boolean mReqeusting;

	/* || Expand objects
	 * ++++++++++++++++++++++++++++++++++++++++++*/
	PopupWindow mPopUpWindow;
	/**
	 * Rebuilt by each showExpand and becomes the popup's content; while mPopUpWindow is non-null,
	 * updateFreshAd does nothing.
	 */
	protected AdViewWeb mAdExpandView;

	/**
	 * Obtained in init and stays null while AdManager setup fails, which makes each startFreshAd
	 * retry init.
	 */
	private AdManager mAdManager;
	private AdAnimation mAdAnimation;

	public AdBannerView(Context context) {
		this(context, null);
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The first request is posted with zero delay as soon as the view is built, after the layout
	 * attributes have been read.
	 */
	public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttrs(context, attrs);
		startFreshAd(AD_REQ_MIN);
	}

	/**
	 * cf. (ref : android docs)
	 * This is an important distinction between setVisibility(int) and View.onWindowVisibilityChanged(int)
	 * 
	 * true - GONE and INVISIBLE that permanently changes the view and tells you about the invisibility.
	 * false - the AppWidgetHost is able to call them to let you know that you are not visible, 
	 * 		   but that if you become visible again, you still want to be refreshed. 
	 */
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Hiding the view also closes the popup and cancels pending work; making it visible again
		// requests a new ad at once.
		switch (visibility) {
			case View.INVISIBLE:
			case View.GONE:
				hideExpand();
				stopFreshAd();
				break;
			case View.VISIBLE:
				startFreshAd(AD_REQ_MIN);
				break;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// Same handling as setVisibility, so leaving the window also pauses refreshing.
		switch (visibility) {
			case View.INVISIBLE:
			case View.GONE:
				hideExpand();
				stopFreshAd();
				break;
			case View.VISIBLE:
				startFreshAd(AD_REQ_MIN);
				break;
		}
	}

	/***********************************************************************************************
	 * Initialize
	 **********************************************************************************************/
	protected void init() {
		
		// Adds two children in a fixed order; updateFreshAd reads them back as indexes 0 and 1.
		mAdManager = AdManager.getInstance(getContext());
		
		if (mAdManager != null) {
			
			mAdAnimation = AdAnimation.getInstance(getContext());
			
			int adWidth = mAdManager.getAdWidth();

			// Create current ad web view (type 1: out-view)
			AdViewWeb adWeb = new AdViewWeb(getContext());
			// Both children start GONE, which updateFreshAd reads as the first-load state.
			adWeb.setVisibility(GONE);
			adWeb.init(AdViewWeb.BANNER, true, mAdManager);
			adWeb.setEventListener(mAdWebListener);
			adWeb.setNotifyToServer(true);
			// Width comes from AdManager's display width, and height fills the parent.
			addView(adWeb, new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.FILL_PARENT));

			// Create new ad web view (type 1: out-view)
			adWeb = new AdViewWeb(getContext());
			adWeb.setVisibility(GONE);
			adWeb.init(AdViewWeb.BANNER, false, mAdManager);
			adWeb.setEventListener(mAdWebListener);
			adWeb.setNotifyToServer(true);
			addView(adWeb, new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.FILL_PARENT));
			
		}
	}

	protected void startFreshAd(int delayMillis) {

		Logger.itrace("startFreshAd");

		// Calling init here lets setup be retried on each start until AdManager becomes available.
		if (mAdManager == null) {
			init();
		}
		
		if (mAdManager == null) {
			Logger.etrace("Please check your manifest file");
		} else {
			if (mRequestThread == null) {
				mRequestThread = new requestAdThread();
			}

			if (mRequestAdHandler == null) {
				mRequestAdHandler = new Handler();
			}

			// Removing before posting keeps at most one request pending; for example,
			// startFreshAd(0) replaces a pending 5000 ms post and runs at once.
			mRequestAdHandler.removeCallbacks(mRequestThread);
			mRequestAdHandler.postDelayed(mRequestThread, delayMillis);
		}
	}

	protected void stopFreshAd() {
		Logger.itrace("stopFreshAd");

		if (mRequestAdHandler != null) {
			mRequestAdHandler.removeCallbacks(mRequestThread);
		}
		if (mUpdateAdHandler != null) {
			mUpdateAdHandler.removeMessages(0);
		}
	}

	/**
	 * Skipped while the expand popup is open; hideExpand plus a new startFreshAd resumes the
	 * cycle.
	 */
	protected void updateFreshAd() {
		
		if (null == mPopUpWindow) {
			Logger.itrace("new FreshAd : "
					+ (mAdProducts == null ? "null" : mAdProducts.getAdId() + " " + mAdProducts.getExposure()));
			
			// Which child is showing is tracked only by the visibility of these two children. A
			// child that is still loading is INVISIBLE, which matches no branch below, so that
			// update does nothing.
			AdViewWeb firstview = ((AdViewWeb) this.getChildAt(0));
			AdViewWeb secondview = ((AdViewWeb) this.getChildAt(1));
			
			// new event
			if (mAdProducts == null) {
				// Reschedules before touching any views, so the cycle continues whether or not an
				// ad arrived; with an ad, the delay is its exposure value in milliseconds.
				startFreshAd(AD_REQ_INTERVAL);
			} else {
				startFreshAd(mAdProducts.getExposure());
			}

			// first time
			if ((View.GONE == firstview.getVisibility())
					&& (View.GONE == secondview.getVisibility())) {
				// Both children GONE means nothing has been shown yet, so the ad loads into child
				// 0 with no view to hide.
				updateAdView(null, firstview, mAdProducts);
				
			} else {					
				// first out-view
				if (firstview.getVisibility() == VISIBLE 
						&& View.GONE == secondview.getVisibility()) {
					// Child 0 is showing, so the ad loads into child 1 and child 0 is faded out
					// later.
					updateAdView(firstview, secondview, mAdProducts);
					
				// first in-view
				} else if ((View.GONE == firstview.getVisibility())
						&& secondview.getVisibility() == VISIBLE) {
					// Child 1 is showing, so the ad loads into child 0.
					updateAdView(secondview, firstview, mAdProducts);
					
				// both visiable for error
				} else if ((firstview.getVisibility() == VISIBLE
						&& secondview.getVisibility() == VISIBLE)) {
					// hide current ad
					firstview.setVisibility(GONE);
					// With both children visible, neither can serve as the hidden slot, so both
					// are hidden and the next run takes the first-load path.
					secondview.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * p1 : current
	 * p2 : new 
	 */
	private void updateAdView(AdViewWeb outView, AdViewWeb inView, AdProducts ad) {
		
		// With a null ad and a shown child, that child is hidden. With an ad, the URL of its info
		// entry 0 loads into inView, which stays INVISIBLE until onPageFinished fades it in. A
		// null ad on the first load does nothing.
		if (outView != null || inView != null || ad != null) {
			
			if (outView != null && ad == null) {
				// hide current ad
				hideBannerView(outView);
			} else if (ad != null) {
				// load new ad
				mAdOutView = outView;
				inView.setVisibility(INVISIBLE);
				inView.loadUrl(ad.getInfo(0).mUrl, ad.getAdId(), true);
			}
		}
	}
	
	/**
	 * view ad view
	 */
	void showBannerView(AdViewWeb view) {
		
	    // show current ad (animation 0: show)
		AnimationSet anim = mAdAnimation.getAnimation(0);
	    // Long clicks are enabled only after the show animation ends.
	    anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setLongClickable(true);
			}
		});
	    
		view.setVisibility(View.VISIBLE);
		view.startAnimation(anim);
	    
		// report server
		try {
			// Reports each show on a new thread; exceptions, including one from a null
			// mAdProducts, are swallowed.
			new Thread(new reportAdThread(mAdProducts.getAdId(), mAdManager)).start();
		} catch (Exception e) {}
	}
	
	/**
	 * hide ad view
	 */
	void hideBannerView(AdViewWeb view) {
		
		// Long clicks turn off at once, but GONE is set only when the animation ends, so until
		// then updateFreshAd still sees the view as visible.
		view.setLongClickable(false);
		
		// hide current ad (animation 1: hide)
		AnimationSet anim = mAdAnimation.getAnimation(1);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(GONE);
			}
		});
		view.startAnimation(anim);
	}
	
	/**
	 * change ad view
	 */
	void showAndHideViews(final AdViewWeb show, final AdViewWeb hide) {
		
		// hide is null on the first load, when there is no previous child.
		if (hide != null) {
			hide.setLongClickable(false);
		}
		
		// show current ad (animation 0: show)
		AnimationSet anim = mAdAnimation.getAnimation(0);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The hide animation starts from the show animation's start callback, so the two
				// run together as a cross-fade.
				if(hide != null) {
					// hide old ad (animation 1: hide)
					AnimationSet anim = mAdAnimation.getAnimation(1);
					anim.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							hide.setVisibility(GONE);
						}
					});
					hide.startAnimation(anim);
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				show.setLongClickable(true);
			}
		});
		
		show.setVisibility(View.VISIBLE);
		show.startAnimation(anim);
		
		// report server
		try {
			// Sends the same exposure report as showBannerView for each cross-fade, including when
			// the expand view finishes loading.
			new Thread(new reportAdThread(mAdProducts.getAdId(), mAdManager)).start();
		} catch (Exception e) {}
	}

	/**
	 * Show the expand UI view
	 */
	void showExpand() {
		
		// clear all objects match with expand
		this.hideExpand();

		// Closes any popup first, then needs at least one product and loads the URL of info entry
		// 1; the popup appears only once onPageFinished sees this view.
		if (mAdProducts != null && 1 <= mAdProducts.getCount()) {

			// type 2: expand view
			mAdExpandView = new AdViewWeb(getContext());
			mAdExpandView.init(AdViewWeb.EXPAND, true, mAdManager);
			mAdExpandView.setEventListener(mAdWebListener);
			mAdExpandView.setNotifyToServer(true);
			mAdExpandView.setLayoutParams(new FrameLayout.LayoutParams(mAdManager.getAdWidth(),
					FrameLayout.LayoutParams.WRAP_CONTENT));
			mAdExpandView.loadUrl(mAdProducts.getInfo(1).mUrl, mAdProducts.getAdId(), true);
		}
	}

	/**
	 * Hide the expand UI view
	 */
	void hideExpand() {

		// destroy detail view
		if (mPopUpWindow != null) {
			mPopUpWindow.dismiss();
			// Null marks that no popup is open, which lets updateFreshAd run again and lets
			// onReceivedError skip the dismiss.
			mPopUpWindow = null;
		}
	}

	/**
	 * Read global attributes
	 * 
	 * @param context
	 * @param attrs
	 */
	private void readAttrs(Context context, AttributeSet attrs) {
		// Attributes are read from a namespace built from the app's own package name; without
		// attrs, the fields keep false and 0.
		final String androidns = "http://schemas.android.com/apk/res/" + context.getPackageName();

		if (attrs != null) {
			mIsTop = attrs.getAttributeBooleanValue(androidns, "is_top", false);
			mTopOffset = attrs.getAttributeIntValue(androidns, "top_offset", 0);
			mBottomOffset = attrs.getAttributeIntValue(androidns, "bottom_offset", 0);
		}
	}

	/***********************************************************************************************
	 * Report a banner event
	 **********************************************************************************************/
	protected class reportAdThread implements Runnable {
		/**
		 * Captures the ad id when created, so a later change to mAdProducts does not affect this
		 * report; a failure is only logged.
		 */
		AdManager mManager;
		String mAdId;

		reportAdThread(String adid, AdManager manager) {
			mAdId = adid;
			mManager = manager;
		}

		@Override
		public void run() {
			if (!mManager.reportAdBanner(mAdId)) {
				Logger.etrace("It's failed to report ad == " + mAdId);
			}
		}
	}

	/***********************************************************************************************
	 * Report a expand event
	 **********************************************************************************************/
	protected class reportExpandAdThread implements Runnable {
		
		/**
		 * Same pattern as reportAdThread, but for expand events through reportAdExpanding.
		 */
		AdManager mManager;
		String mAdId;

		reportExpandAdThread(String adid, AdManager manager) {
			mAdId = adid;
			mManager = manager;
		}

		@Override
		public void run() {
			if (!mManager.reportAdExpanding(mAdId)) {
				Logger.etrace("It's failed to report expand ad == " + mAdId);
			}
		}
	}

	/***********************************************************************************************
	 * New ad view requester thread
	 **********************************************************************************************/
	protected class requestAdThread implements Runnable {
		@Override
		public void run() {
			
			// Guards against overlapping runs; a run that finds the flag set logs and returns.
			if (mReqeusting) {
				Logger.etrace("current is requesting a ad");
			} else {
				mReqeusting = true;
				// A null result is kept too, and updateFreshAd treats it as having no ad.
				mAdProducts = mAdManager.getFreshAd();
				
				if (mUpdateAdHandler == null) {
					// Created lazily on the thread that runs this runnable, so its messages are
					// handled on that thread.
					mUpdateAdHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							updateFreshAd();
						}
					};
				}
				
				mReqeusting = false;
				// The flag is cleared before signalling; message 0 runs updateFreshAd, which posts
				// this runnable again.
				mUpdateAdHandler.sendEmptyMessage(0);
			}
		}
	}
}
