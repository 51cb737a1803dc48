package com.jaldeza.smartad.sdk;

// An event URL from an ad page. The page's own links name the event in the query of the page URL:
// "<page>?<id>" or "<page>?<id>:<target>" (0 out-view click, 1 expand, 2..10 the kinds of
// AdViewWeb.procEvent). Any other URL is a click on that target, its kind taken from the scheme:
// tel: dial (2), http(s): landing page (3), market: market (8), mailto:/sms:/smsto: send (9);
// anything else is unexpected (-1).
public class AdEvent {
	int mId = -1;
	String mUrl;
	String mScheme = "";
	String mData;

	static AdEvent parse(String baseUrl, String url) {
		AdEvent e = new AdEvent();
		e.mUrl = url == null ? "" : url;
		if (baseUrl != null && e.mUrl.startsWith(baseUrl + "?")) {
			String ev = e.mUrl.substring(baseUrl.length() + 1);
			int c = ev.indexOf(':');
			try {
				e.mId = Integer.parseInt(c < 0 ? ev : ev.substring(0, c));
			} catch (NumberFormatException x) {
				e.mId = -1;
			}
			if (c >= 0)
				e.mUrl = ev.substring(c + 1);
		} else {
			String u = e.mUrl.toLowerCase();
			if (u.startsWith("tel:"))
				e.mId = 2;
			else if (u.startsWith("http:") || u.startsWith("https:"))
				e.mId = 3;
			else if (u.startsWith("market:"))
				e.mId = 8;
			else if (u.startsWith("mailto:") || u.startsWith("sms:") || u.startsWith("smsto:"))
				e.mId = 9;
		}
		// The scheme keeps one slash of "//", so that scheme + data is the URL again, and for a
		// landing page (3) scheme + "/" + data is, as procEvent joins them.
		e.mData = e.mUrl;
		int c = e.mUrl.indexOf(':');
		if (c >= 0) {
			int n = e.mUrl.startsWith("//", c + 1) ? c + 2 : c + 1;
			e.mScheme = e.mUrl.substring(0, n);
			e.mData = e.mUrl.substring(e.mId == 3 && n == c + 2 ? n + 1 : n);
		}
		return e;
	}

	int getId() {
		return mId;
	}

	String getUrl() {
		return mUrl;
	}

	String getScheme() {
		return mScheme;
	}

	String getData() {
		return mData;
	}
}
