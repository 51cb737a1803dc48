package com.jaldeza.smartad.sdk;

import android.util.Log;

// The SDK's log: info and error traces under the SDK's tag, and the start time of the last page load.
public class Logger {
	public static long mTime;

	static void itrace(String msg) {
		Log.i(AdManager.TAG, String.valueOf(msg));
	}

	static void etrace(String msg) {
		Log.e(AdManager.TAG, String.valueOf(msg));
	}

	static void etrace(String msg, Throwable e) {
		Log.e(AdManager.TAG, String.valueOf(msg), e);
	}
}
