// Stand-in for the AdMob SDK's AdManager (the SDK can't be had): only isTestDevice, which Agf1Adm
// logs. An emulator or Robolectric counts as a test device.
package com.admob.android.ads;

import android.content.Context;
import android.os.Build;

public class AdManager {
	public static boolean isTestDevice(Context context) {
		String fp = Build.FINGERPRINT;
		return fp == null || fp.startsWith("generic") || fp.startsWith("robolectric");
	}
}
