/*
 * Shows an ad page in a WebView and turns each link tapped in it into an ad event. init configures
 * the view and creates a hidden second WebView, mAdServerRd. For every accepted tap, mAdServerRd
 * loads the click URL from AdManager while procEvent starts the matching dialer, viewer, mail or
 * landing activity. Ads are loaded through loadUrl(url, adId, notify), which records the ad id and
 * base URL that event parsing needs and clears the error flag. Client callbacks reach the
 * EventListener through Handler messages. After a load error, taps and page-finished notices are
 * dropped until the next such load. init must run first, because the event client uses mAdManager
 * and mAdServerRd.
 */
package com.jaldeza.smartad.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdViewWeb extends WebView {
	
	/**
	 * Set inside the message posted by onReceivedError and cleared only by loadUrl(url, adId,
	 * notify). While it is true, taps are swallowed and onPageFinished is not forwarded.
	 */
	private boolean mPageLoadError;
	private String mAdId;
	private AdManager mAdManager;
	/**
	 * Base passed to AdEvent.parse for every tapped URL; set by loadUrl(url, adId, notify).
	 */
	private String mBaseUrl;
	private boolean mNotifyToServer;
	
	public static final String TAG = "AdViewWeb";
	protected EventListener mListener;
	/**
	 * Created once by init and never shown. Its client is this view's mServerRdClient, so its
	 * navigations are reported to this view's listener.
	 */
	protected AdViewWeb mAdServerRd;
	/**
	 * Compared with BANNER, EXPAND and POPUP; only POPUP changes behaviour, in event 4 of
	 * procEvent.
	 */
	protected int mClientId;
	protected static final int BANNER = 1;
	protected static final int EXPAND = 2;
	protected static final int POPUP = 3;

	public AdViewWeb(Context context) {
		this(context, null, 0);
	}

	public AdViewWeb(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdViewWeb(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
        // onPageFinished calls CookieSyncManager.getInstance(), so the instance is created as each
        // view is built.
        CookieSyncManager.createInstance(context);
	}
	
	@Override
	public void finalize() {
		// finalize runs on the finalizer thread; a WebView is destroyed on the UI thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				destroy();
			}
		});
	}

	/**
	 * The flag picks LOAD_DEFAULT when true and LOAD_NO_CACHE otherwise, for both views. A
	 * repeated call keeps the first redirect view.
	 */
	protected void init(int clientId, boolean isBrowserCoreCached, AdManager adManager) {
		mClientId = clientId;

		setBackgroundColor(Color.TRANSPARENT);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setWebViewClient(mEventClient);

		WebSettings settings = getSettings();
		settings.setCacheMode(isBrowserCoreCached ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setDefaultTextEncodingName("UTF-8");

		mAdManager = adManager;
		
		if (mAdServerRd == null) {
    		mAdServerRd = new AdViewWeb(getContext());
    		settings = mAdServerRd.getSettings();
    		settings.setCacheMode(isBrowserCoreCached ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    		settings.setJavaScriptEnabled(true);
    		settings.setSavePassword(false);
    		settings.setSaveFormData(false);
    		settings.setDefaultTextEncodingName("UTF-8");
    		// The redirect view is zoomed out with a wide viewport, unlike the ad view.
    		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
    		settings.setLoadWithOverviewMode(true);
    		settings.setUseWideViewPort(true);
    
    		mAdServerRd.setWebViewClient(mServerRdClient);
    		mAdServerRd.setVisibility(View.INVISIBLE);
		}
	}

	protected void setEventListener(EventListener listener) {
		mListener = listener;
	}
	
	protected void setAdId(String adId) {
		mAdId = adId;
	}
	
	protected void setNotifyToServer(boolean bNotify) {
		setmNotifyToServer(bNotify);
	}

	/**
	 * shouldOverrideUrlLoading always returns true, so the WebView never navigates by itself.
	 * Handler() binds to the calling thread's looper, so each callback's work runs in a later
	 * message after the callback returns.
	 */
	protected WebViewClient mEventClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			
			if (mAdManager == null)  {
				Logger.etrace("adManager is null");
			} else if (mPageLoadError) {
				Logger.etrace("It's failed loading a page");
			} else {
				new Handler() {
					public void handleMessage(Message msg) {
						AdEvent event = AdEvent.parse(mBaseUrl, url);

						// only events 0 and 1 may be consumed by the listener
						if (mListener != null) {
							if (event.getId() == 0) {
							    if (true == mListener.shouldOverrideUrlLoading(view, url, event)) {
							        return;
							    }
							} else if (event.getId() == 1) {
								if (true == mListener.shouldOverrideUrlLoading(view, url, event)) {
							        return;
								}
							}
						}
						
							// Each '&' in the event URL becomes '^' before AdManager.getClickUrl
							// builds the tracking URL, so "a?x=1&y=2" is passed as "a?x=1^y=2".
							String evtUrl = mAdManager.getClickUrl(mAdId, event.getUrl().replace("&", "^"));

							// The click URL is loaded before procEvent starts the target, and only
							// when the listener did not consume event 0 or 1.
							mAdServerRd.loadUrl(evtUrl);
							procEvent(event);
						}
				}.sendEmptyMessage(0);
			}

			return true;
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			
			new Handler() {
				public void handleMessage(Message msg) {
					if (mListener != null) {
						mListener.onPageStarted(view, url);
					}
				}
			}.sendEmptyMessage(0);
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			CookieSyncManager.getInstance().sync();
			
			if (!mPageLoadError) {
				new Handler() {
					public void handleMessage(Message msg) {
						if (mListener != null) {
							mListener.onPageFinished(view, url);
						}
					}
				}.sendEmptyMessage(0);
			}
		}

		@Override
		public void onLoadResource(final WebView view, final String url) {
			
			new Handler() {
				public void handleMessage(Message msg) {
					if (mListener != null) {
						mListener.onLoadResource(view, url);
					}
				}
			}.sendEmptyMessage(0);
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode, final String description, final String failingUrl) {
			Logger.etrace("onReceivedError : " + description);
			
			new Handler() {
				public void handleMessage(Message msg) {
					// The flag is set in the message, so a tap already queued before it still goes
					// through.
					mPageLoadError = true;
					if (mListener != null) {
						mListener.onReceivedError(view, failingUrl);
					}
				}
			}.sendEmptyMessage(0);
		}
	};

	/**
	 * Every navigation of the redirect view is blocked and reported to the listener as an event
	 * parsed with no base URL. Page callbacks are ignored and errors are only logged.
	 */
	protected WebViewClient mServerRdClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			new Handler() {
				public void handleMessage(Message msg) {
    				AdEvent event = AdEvent.parse(null, url);
    
    				if (mListener != null) {
    					if (true == mListener.shouldOverrideUrlLoading(view, url, event)) {
    						return;
    					}
    				}
				}
			}.sendEmptyMessage(0);

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {}

		@Override
		public void onPageFinished(WebView view, String url) {}

		@Override
		public void onLoadResource(WebView view, String url) {}

		@Override
		public void onReceivedError(WebView view, final int errorCode, final String description, final String failingUrl) {
			new Handler() {
				public void handleMessage(Message msg) {
					Logger.etrace("ad server error : " + failingUrl + "errorCode : " + errorCode);
				}
			}.sendEmptyMessage(0);
		}
	};

	/**
	 * Event ids 0 and 1 need no action here. The others become Intents, or landing pages for ad
	 * mAdId. Scheme and data are joined with no separator, except in case 3, which puts '/'
	 * between them. Case 4 opens a viewer only for POPUP clients and otherwise a landing page.
	 * Unknown ids are logged.
	 */
	protected void procEvent(AdEvent event) {
		switch (event.getId()) {
			case 0:
			case 1:
				break;
			case 2:
				AdManager.startApp(getContext(), new Intent(Intent.ACTION_DIAL, Uri.parse(event.getScheme() + event.getData())));
				break;
			case 3:
				AdManager.startLandActivity(getContext(), event.getScheme() + "/" + event.getData(), mAdId);
				break;
			case 4:
				if (POPUP == mClientId) {
					AdManager.startApp(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(event.getScheme() + event.getData())));
				} else {
					AdManager.startLandActivity(getContext(), event.getScheme() + event.getData(), mAdId);
				}
				break;
			case 5:
				AdManager.startApp(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(event.getScheme() + event.getData()))
					.addCategory(Intent.CATEGORY_BROWSABLE));
				break;
			case 6:
				AdManager.startLandActivity(getContext(), event.getScheme() + event.getData(), mAdId);
				break;
			case 7:
				AdManager.startLandActivity(getContext(), event.getScheme() + event.getData(), mAdId);
				break;
			case 8:
				AdManager.startApp(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(event.getScheme() + event.getData())));
				break;
			case 9:
				AdManager.startApp(getContext(), new Intent(Intent.ACTION_SENDTO, Uri.parse(event.getScheme() + event.getData())));
				break;
			case 10:
				AdManager.startApp(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(event.getScheme() + event.getData())));
				break;
			default:
				Logger.etrace("Unexpected event " + event.getUrl());
				break;
		}
	}

	/**
	 * Resets the per-ad state before loading: ad id, notify flag, cleared view, error flag and
	 * base URL. It also stamps Logger.mTime with uptimeMillis just before the load starts.
	 */
	public void loadUrl(final String url, String adId, boolean notifyToServer) {
		setAdId(adId);
		setNotifyToServer(notifyToServer);
		clearView();
		mPageLoadError = false;
		
		mBaseUrl = url;
		Logger.mTime = SystemClock.uptimeMillis();
		loadUrl(url);
	}

	/**
	 * Returning true from shouldOverrideUrlLoading for event 0 or 1 skips click tracking and
	 * procEvent. For other ids, and for the redirect view, the return value changes nothing.
	 */
	public interface EventListener {
		public boolean shouldOverrideUrlLoading(WebView view, String url, AdEvent event);
		public void onPageStarted(WebView view, String url);
		public void onPageFinished(WebView view, String url);
		public void onLoadResource(WebView view, String url);
		public void onReceivedError(WebView view, String failingUrl);

	}

	public void setmNotifyToServer(boolean mNotifyToServer) {
		this.mNotifyToServer = mNotifyToServer;
	}

	public boolean getmNotifyToServer() {
		return mNotifyToServer;
	}
}
