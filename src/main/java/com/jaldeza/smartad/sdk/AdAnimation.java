package com.jaldeza.smartad.sdk;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

// Banner animations: 0 fades in (show), 1 fades out (hide). Each call gives a fresh set, since
// the caller puts its own listener on it.
public class AdAnimation {
	private static AdAnimation mSelf;

	static AdAnimation getInstance(Context context) {
		if (mSelf == null)
			mSelf = new AdAnimation();
		return mSelf;
	}

	AnimationSet getAnimation(int type) {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha;
		if (type == 0) {
			alpha = new AlphaAnimation(0f, 1f);
			set.setInterpolator(new DecelerateInterpolator());
		} else {
			alpha = new AlphaAnimation(1f, 0f);
			set.setInterpolator(new AccelerateInterpolator());
		}
		alpha.setDuration(500);
		set.addAnimation(alpha);
		return set;
	}
}
