/*
 * Holds the ad code's process-wide setup and its network calls. getInstance builds one instance on
 * the application context and keeps it only if initialize succeeds. initialize sets the
 * display-based ad width, finds the required style and anim resources, and checks the INTERNET
 * permission and a SlotId meta-data value. It then generates a device id and reads the locale.
 * getFreshAd requests an ad only while the screen is on and unlocked and parses the reply into
 * AdProducts; two report methods send exposure and expand events. Each query is built by
 * addParameter from one-letter keys.
 */
package com.jaldeza.smartad.sdk;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;

public class AdManager {

	public static final String TAG = "SmartAd";

	/**
	 * Sent as parameter d of each ad request.
	 */
	protected final String ANDROID_SDK = "v3.0";
	/**
	 * The click base used by getClickUrl, followed by the endpoints for ad requests, banner
	 * exposure reports and expand reports.
	 */
	protected final String AD_CLICK_SERVER = "http://adserver.example/adMobileClick.do";
	protected final String AD_REQUEST_SERVER = "http://adserver.example/adMobileReq.do";
	protected final String AD_REPORT_SERVER = "http://adserver.example/adMobileExposure.do";
	protected final String AD_REPORT_SERVER2 = "http://adserver.example/adMobileExposure2.do";

	protected String mLocale;
	protected String mSlotId;
	protected String mDeviceId;

	protected Context mContext;

	/**
	 * Style resource ids for the popup animations; initialize fails unless both are found.
	 */
	protected int mTopDetailAniResId;
	protected int mBottomDetailAniResId;

	private Display mDisplay;
	/**
	 * Last known lock state; it starts false and is left unchanged when the screen is on but still
	 * locked.
	 */
	private boolean mScreenOff;
	/**
	 * Width in pixels used for the banner children and the popup.
	 */
	private int mAdWidth;
	
	/**
	 * Static so that getInternetPermission can be read without an instance; set during initialize.
	 */
	protected static boolean mPermissionInternet;
	/**
	 * Holds the instance only after initialize has succeeded; it is reset to null on failure so
	 * the next getInstance starts over.
	 */
	private static AdManager mSelf;

	/***********************************************************************************************
	 * Initialize ad-manager
	 **********************************************************************************************/
	AdManager(Context context) {
		// Keeps the application context so that the long-lived singleton does not hold the first
		// caller's context.
		mContext = context.getApplicationContext();
	}

	protected Context getContext() {
		return mContext;
	}

	/**
	 * Returns null whenever setup fails; AdBannerView checks for null and calls again on its next
	 * start.
	 */
	protected static AdManager getInstance(Context context) {
		AdManager manager = null;

		if (mSelf != null) {
			manager = mSelf;
		} else {
			mSelf = new AdManager(context);
			if (!mSelf.initialize()) {
				mSelf = null;
			} else {
				manager = mSelf;
			}
		}

		return manager;
	}

	protected boolean initialize() {
		mDisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		// Takes the width when getOrientation returns 0 or 180, and the height for any other
		// value.
		if(0 == mDisplay.getOrientation() || 180 == mDisplay.getOrientation())
			mAdWidth = mDisplay.getWidth();
		else
			mAdWidth = mDisplay.getHeight();
		
		String resourcePakage = getContext().getApplicationContext().getPackageName();
		Resources res = getContext().getApplicationContext().getResources();

		// load anim.
		mTopDetailAniResId = res.getIdentifier("SmartAdAniTop", "style", resourcePakage);
		mBottomDetailAniResId = res.getIdentifier("SmartAdAniBottom", "style", resourcePakage);
		
		// load anim
		int AnimBottomEnter = res.getIdentifier("smartad_bottom_enter", "anim", resourcePakage);
		int AnimBottomExit = res.getIdentifier("smartad_bottom_exit", "anim", resourcePakage);
		int AnimTopEnter = res.getIdentifier("smartad_top_enter", "anim", resourcePakage);
		int AnimTopExit = res.getIdentifier("smartad_top_exit", "anim", resourcePakage);
		int acc_inter = res.getIdentifier("accelerate_interpolator", "anim", resourcePakage);
		int dec_inter = res.getIdentifier("decelerate_interpolator", "anim", resourcePakage);
		
		// check style anim
		if (0 != mTopDetailAniResId
				&& 0 != mBottomDetailAniResId 
				&& 0 != AnimBottomEnter
				&& 0 != AnimBottomExit
				&& 0 != AnimTopEnter
				&& 0 != AnimTopExit
				&& 0 != acc_inter
				&& 0 != dec_inter) {
			
			// Checks run in order and the first failure returns false: permission, then slot id,
			// then device id; reading the locale has no failure case.
			mPermissionInternet = readInternetPermission();
			if (mPermissionInternet == false) {
				return false;
			}
	
			mSlotId = readSlotId();
			if (mSlotId == null) {
				return false;
			}
	
			mDeviceId = readDeviceId();
			if (mDeviceId == null) {
				return false;
			}

			mLocale = readOSLanguage();
			
		} else {
			
			Log.e(TAG, "It is require the defined files of style & anim");
			return false;
		}
		
		// Reached only after every check has passed, so this evaluates to true here.
		return (mDeviceId != null);
	}

	/**
	 * Returns the display width that requires an ad
	 * 
	 * @return
	 */
	protected int getAdWidth() {
		return mAdWidth;
	}

	protected boolean readInternetPermission() {
		boolean result = false;

		if (getContext().checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED)
			result = true;
		else {
			Log.e(TAG, "It is require \"android.permission.INTERNET\" getting new Ad");
		}

		return result;
	}

	protected String readSlotId() {
		String results = null;
		PackageManager pm = getContext().getPackageManager();
		ApplicationInfo appInfo = null;
		
		try {
			appInfo = pm.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "The metadata is empty please check your manifest");
			return null;
		}
		
		if (appInfo != null && appInfo.metaData != null) {
			// Read from the application meta-data key SlotId; an empty value counts as missing and
			// gives null.
			results = appInfo.metaData.getString("SlotId");
			
			if (results == null || "".equalsIgnoreCase(results)) {
				Log.e(TAG, "The SlotID is not found in manifest file, please check it");
				results = null;
			}
		} else {
			Log.e(TAG, "The metadata is empty please check your manifest");
		}

		return results;
	}

	protected String readDeviceId() {
		StringBuffer strBuff = new StringBuffer();

		// The id is "A", then ten random digits, then Build.MODEL, or "emulator" when the model is
		// empty; it is rebuilt on each initialize, so it stays the same only while the singleton
		// lives.
		strBuff.append("A");
		strBuff.append(getRandomDeviceId(10));

		if (Build.MODEL.length() > 0)
			strBuff.append(Build.MODEL);
		else
			strBuff.append("emulator");

		return strBuff.toString();
	}

	protected String readOSLanguage() {

		return Locale.getDefault().toString();
	}

	/**********************************************************************************************
	 * Get current state
	 **********************************************************************************************/
	protected static boolean getInternetPermission() {
		return mPermissionInternet;
	}

	protected String getSlotId() {
		return mSlotId;
	}

	protected String getDeviceId() {
		return mDeviceId;
	}

	protected String getDeviceLocale() {
		return mLocale;
	}

	/**********************************************************************************************
	 * Device ID
	 **********************************************************************************************/
	protected String getRandomDeviceId(int size) {
		StringBuffer deviceID = new StringBuffer();
		String[] words = "1,2,3,4,5,6,7,8,9,0".split(",");
			
		// Seeded from uptime; each of the size characters is drawn from the ten digits, so size 10
		// gives a ten-digit string that may start with 0.
		long seed = SystemClock.uptimeMillis();
		
		for (int i = 0; i < deviceID.length(); i++) {
			seed += deviceID.charAt(i);
		}

		Random rand = new Random(seed);
		deviceID = new StringBuffer();

		for (int i = 0; i < size; i++) {
			deviceID.append(words[rand.nextInt(words.length)]);
		}

		return deviceID.toString();
	}

	protected void addParameter(StringBuilder str, String strName, String value) {
		
		// Null or empty values are skipped, so their key is left out. Name and value are UTF-8
		// encoded, with '&' before every pair after the first: a=S1 and then b=42 give
		// "a=S1&b=42". An encoding failure is logged and that pair is dropped.
		if (value != null && value.length() > 0) {
			try {
				if (str.length() <= 0) {
					str.append(URLEncoder.encode(strName, "UTF-8")).append("=")
					.append(URLEncoder.encode(value, "UTF-8"));
				} else {
					str.append("&").append(URLEncoder.encode(strName, "UTF-8")).append("=")
					.append(URLEncoder.encode(value, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				Logger.etrace("UTF-8 encoding is not supported on this device. Ad requests are impossible.", e);
			}
		}
	}

	/***********************************************************************************************
	 * Request a new advertisement
	 **********************************************************************************************/
	protected AdProducts getFreshAd() {

		AdProducts handler = null;

		PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
		// A dark screen always blocks the request; with the screen on, only an unlocked keyguard
		// clears the flag, so a lit but locked screen keeps the previous state.
		if (!pm.isScreenOn()) {
			mScreenOff = true;
		} else {
			KeyguardManager targetKM = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
			if (!targetKM.inKeyguardRestrictedInputMode()) {
				mScreenOff = false; // unlocked
			}
		}

		if (!mScreenOff) {
			AdProducts tempHandle = getFreshAdSub();
			if (tempHandle != null) {
				handler = tempHandle;
			}
		}

		return handler;
	}

	protected AdProducts getFreshAdSub() {

		AdProducts handler = null;
		
		StringBuilder urlAppend = new StringBuilder();

		// Request keys are a for the slot id, b for the device id, c for the fixed value "A", d
		// for the SDK version and e for the locale.
		addParameter(urlAppend, "a", getSlotId());
		addParameter(urlAppend, "b", getDeviceId());
		addParameter(urlAppend, "c", "A");
		addParameter(urlAppend, "d", ANDROID_SDK);
		addParameter(urlAppend, "e", getDeviceLocale());
		
		HTTPConnector connector = new HTTPConnector(AD_REQUEST_SERVER, urlAppend.toString(), true);

		if (connector.Connect()) {
			// Only a non-empty reply is parsed, and the result is kept only when it has a non-null
			// ad id and the server message "success"; anything else returns null.
			if (connector.getRspMessage() != null && !"".equals(connector.getRspMessage())) {
				AdProducts tempHandle = new AdProducts(connector.getRspMessage());
				
				if (tempHandle.getAdId() != null
						&& !"default".equals(tempHandle.mServerMsg)
						&& "success".equals(tempHandle.mServerMsg)) { // default msg
					handler = tempHandle;
				}
			}
		}
		return handler;
		
	}

	/***********************************************************************************************
	 * Report a advertisement banner event
	 **********************************************************************************************/
	protected boolean reportAdBanner(String adid) {

		StringBuilder urlAppend = new StringBuilder();
		// Report keys are a for the slot id, b for the ad id and c for the device id; the Connect
		// result is returned, and the report runnables only log a false.
		addParameter(urlAppend, "a", getSlotId());
		addParameter(urlAppend, "b", adid);
		addParameter(urlAppend, "c", getDeviceId());
		HTTPConnector connector = new HTTPConnector(AD_REPORT_SERVER, urlAppend.toString(), false);

		return connector.Connect();
	}
	
	/***********************************************************************************************
	 * Report a advertisement expanding event
	 **********************************************************************************************/
	protected boolean reportAdExpanding(String adid) {

		StringBuilder urlAppend = new StringBuilder();
		// Same query as reportAdBanner, sent to the expand report endpoint.
		addParameter(urlAppend, "a", getSlotId());
		addParameter(urlAppend, "b", adid);
		addParameter(urlAppend, "c", getDeviceId());
		HTTPConnector connector = new HTTPConnector(AD_REPORT_SERVER2, urlAppend.toString(), false);

		return connector.Connect();
	}

	/**********************************************************************************************
	 * Redirect to a user browser to show an advertisement landing page
	 **********************************************************************************************/
	public String getClickUrl(String adid, String adurl) {
		
		StringBuilder strbuilder = new StringBuilder();
		
		// Query keys are a for the slot id, b for the ad id, c for the landing URL, encoded as a
		// value, and d for the device id; the query is appended to the click endpoint after '?'.
		addParameter(strbuilder, "a", getSlotId());
		addParameter(strbuilder, "b", adid);
		addParameter(strbuilder, "c", adurl);
		addParameter(strbuilder, "d", getDeviceId());

		StringBuilder buf = new StringBuilder();
		buf.append(AD_CLICK_SERVER).append("?").append(strbuilder.toString());

		return buf.toString();
	}

	protected static void startLandActivity(Context context, String url, String adid) {
		
		// Opens the URL with an ACTION_VIEW intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startApp(context, intent);
	}
	
	protected static void startApp(Context context, Intent intent) {
		try {
			// The context must be an Activity; only a missing activity or a security error is
			// caught, and each is shown as a long toast.
			Activity activity = (Activity) context;
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Activity not found", Toast.LENGTH_LONG).show();
		} catch (SecurityException e) {
			Toast.makeText(context, "Application no securityException", Toast.LENGTH_LONG).show();
		}
	}
}
