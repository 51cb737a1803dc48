/*
 * Turns the JSON ad message from the server into an ad id, an exposure time in milliseconds, a
 * server message and one or two ad page entries. The constructor records the build time first and
 * then parses. Each entry's URL is made from the fixed image folder, the ad id and a per-entry
 * page name, and its height comes from the comma-separated "d" value. A JSON error clears the id,
 * so isValid returns false. Callers read entries by index through getInfo and set or read the
 * banner report flag directly.
 */
package com.jaldeza.smartad.sdk;

import android.os.SystemClock;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AdProducts {
    /**
     * Only set and read through setBannerAdReport and getBannerAdReport; parsing never touches it.
     */
    protected boolean mBannerAdReport;
    protected final String AD_IMAGE_FOLDER = "http://img.adhost.example/product/images";
    
    protected ArrayList<AdInfo> mAdList;
    protected String mAdId;
    /**
     * Milliseconds: parseFreshAdMessage multiplies the server's "b" value by 1000.
     */
    protected int mExposureTime;
    /**
     * SystemClock.elapsedRealtime taken when the object is built, before parsing, and returned by
     * getAdBuildTime.
     */
    protected long mAdTime;
    protected String mServerMsg;

    AdProducts(String freshAdMessage) {
        mAdList      = new ArrayList<AdInfo>();
        mAdTime      = SystemClock.elapsedRealtime();
        
        parseFreshAdMessage(freshAdMessage);
    }
    
    public long getAdBuildTime() {
        return mAdTime;
    }
    
    /**
     * False after a JSONException in parseFreshAdMessage, because the catch block sets the id back
     * to null.
     */
    protected boolean isValid() {
        return (mAdId != null);
    }
    
    public String getAdId() {
        return mAdId;
    }

    protected void setAdId(String adId) {
        mAdId = adId;
    }

    protected int getExposure() {
        return mExposureTime;
    }

    protected void setExposure(int exposureTime) {
        mExposureTime = exposureTime;
    }

    protected int getCount() {
        return mAdList.size();
    }

    /**
     * Any lookup failure is logged and yields null, for example index 2 when only one entry was
     * parsed.
     */
    protected AdInfo getInfo(int index) {
        AdInfo info = null;
        try {
            info = mAdList.get(index);
        } catch (Exception e) {
            Logger.etrace("ad info " + index + " is null");
        }
        return info;
    }

    protected String getServerMsg() {
        return mServerMsg;
    }

    protected void setBannerAdReport(boolean result) {
        mBannerAdReport = result;
    }

    protected boolean getBannerAdReport() {
        return mBannerAdReport;
    }
    
    protected void parseFreshAdMessage(String freshAdMessage) {
        try {
            JSONTokener tokener = new JSONTokener(freshAdMessage);
            JSONObject jAdmsg   = new JSONObject(tokener);

            setAdId(jAdmsg.getString("a"));
            // A "b" of 5 gives an exposure of 5000.
            setExposure(jAdmsg.getInt("b") * 1000);
            mServerMsg = jAdmsg.getString("f");

            // A "d" of "250,100" gives two entries, port0.html with height 250 and port1.html with
            // height 100. "250" gives only the first entry, and values after the second are
            // ignored.
            String sAdSize[] = jAdmsg.getString("d").split(",");
            StringBuilder sb;
            AdInfo adInfo;

            sb = new StringBuilder();
            sb.append(AD_IMAGE_FOLDER);
            sb.append('/');
            sb.append(getAdId());
            sb.append("/port0.html");
            adInfo = new AdInfo(sb.toString(), Integer.valueOf(sAdSize[0]));
            mAdList.add(adInfo);
            
            if (2 <= sAdSize.length) {
                sb = new StringBuilder();
                sb.append(AD_IMAGE_FOLDER);
                sb.append('/');
                sb.append(getAdId());
                sb.append("/port1.html");
                adInfo = new AdInfo(sb.toString(), Integer.valueOf(sAdSize[1]));
                mAdList.add(adInfo);
            }
        } catch (JSONException e) {
            Logger.etrace(e.getMessage());
            // The id may already have been set from "a" when a later key is missing, so it is
            // cleared here to make isValid report failure.
            setAdId(null);
        }
    }

    /**
     * contains ads info like url and height
     */
    public class AdInfo {
        String mUrl;
        int mHeight;

        AdInfo(String url, int height) {
            mUrl    = url;
            mHeight = height;
        }
    }
}
