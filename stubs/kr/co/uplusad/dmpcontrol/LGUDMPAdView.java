// Stand-in for the LG U+ ad SDK's banner view (the SDK can't be had): no network; the view shows
// as the layout draws it, and each requestAd is answered on the main thread through the listener.
package kr.co.uplusad.dmpcontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class LGUDMPAdView extends View {
	public interface AdListener {
		void onFailedToReceiveAd(LGUDMPAdView v);
		void onNewAd();
		void onReceiveAd(LGUDMPAdView v);
	}

	AdListener mListener;
	Handler mHandler = new Handler(Looper.getMainLooper());

	public LGUDMPAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	public void requestAd() {
		mHandler.post(new Runnable() {
			public void run() {
				AdListener l = mListener;
				if (l != null)
					l.onReceiveAd(LGUDMPAdView.this);
			}
		});
	}
}
