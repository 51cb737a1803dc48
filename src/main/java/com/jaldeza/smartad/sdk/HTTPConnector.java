/*
 * Sends one HTTP request to a fixed URL within a bounded number of attempts, one by default. It
 * can write a message body and read the whole reply as UTF-8 text. A malformed URL leaves mUrl
 * null and stores the exception, and Connect then returns false at once. Each attempt in Connect
 * opens a new connection, sends cookies kept from earlier replies and keeps new Set-Cookie values
 * in m_cookies and in the platform CookieManager. On a 2xx reply it keeps the final URL and the
 * body. A failure stores its exception for getException, and mAbort is checked before connecting
 * and between lines read.
 */
package com.jaldeza.smartad.sdk;

import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HTTPConnector {

    protected String mResponseMessage;
    protected String mPostMessage;
    protected URL mUrl;
    protected int mAttemptMax;
    protected int mAttemptCnt;
    protected HttpURLConnection mHttpConnection;
    protected boolean mResponseExpect; // response message expected if true
    protected boolean mAbort; // stop processing if true
    protected Exception mException;
    /**
     * Used only as the buffer size of the body writer.
     */
    protected static final int URL_MSG_SIZE_MAX = 4096;
    protected static final String TAG = "HTTPConnector";

    /**
     * Milliseconds, applied separately to the connect and the read timeout.
     */
    protected final int HTTP_TIMEOUT = 5000;
    /**
     * Name=value pairs joined by "; ", replaced as a whole by any reply carrying Set-Cookie, and
     * sent only on requests that write a body. Empty means none.
     */
    String m_cookies = "";
	private CookieManager cookieManager;
	
    protected int mTimeOut = HTTP_TIMEOUT;
    
    /**
     * A null message means no body is written, only a plain connect. mAttemptMax 1 allows one
     * attempt.
     */
    public HTTPConnector(String url, String message, boolean response_expect) {
        mPostMessage = message;
        mAttemptCnt = 0;
        mAttemptMax = 1;
        mHttpConnection = null;
        mAbort = false;
        mResponseExpect = response_expect;
        
        cookieManager = CookieManager.getInstance();
        
        try {
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            mUrl = null;
            mException = e;
        }
    }

    public final URL getURL() {
        return mUrl;
    }

    String getRspMessage() {
        return mResponseMessage;
    }

    String getPostMessage() {
        return mPostMessage;
    }

    public boolean getResponseExpect() {
        return mResponseExpect;
    }

    public Exception getException() {
        return mException;
    }

    public boolean Connect() {
        boolean bSuccess = false;

        if (mUrl == null) {
            return false;
        } else {

            // setFollowRedirects is static, so it applies to every HttpURLConnection in the
            // process.
            HttpURLConnection.setFollowRedirects(true);

            // mAttemptCnt is not reset per call, so with mAttemptMax 1 a second Connect on the
            // same object returns false without sending a request.
            while ((mAttemptCnt < mAttemptMax) && (bSuccess == false)) {
                BufferedWriter lbw = null;
                try {
                    // Release previous connection
                    DisConnect();

                    if (mAbort) {
                        throw new Exception("Aborted");
                    } else {
                        mHttpConnection = (HttpURLConnection) mUrl.openConnection();
                        if (mHttpConnection == null) {
                            continue;
                        } else {
                        	mHttpConnection.setConnectTimeout(mTimeOut);
                        	mHttpConnection.setReadTimeout(mTimeOut);
                        	
                            String postMsg = getPostMessage();
                            if (postMsg == null) {
                                mHttpConnection.connect();
                            } else {
                            	mHttpConnection.setRequestMethod("GET");
                                mHttpConnection.setDoOutput(true);
                                if (!"".equals(m_cookies)) {
									mHttpConnection.setRequestProperty("cookie", m_cookies);
								}

                                OutputStream oStream = mHttpConnection.getOutputStream();
                                lbw = new BufferedWriter(new OutputStreamWriter(oStream), URL_MSG_SIZE_MAX);
                                lbw.write(postMsg);

                                // Closing flushes the buffered writer so the body is sent before
                                // the reply is read. The field is nulled so finally does not close
                                // it again.
                                lbw.close();
                                lbw = null;
                            }

                            // obtain response code
                            int responseCode = mHttpConnection.getResponseCode();
                            Map<String, List<String>> headers = mHttpConnection.getHeaderFields();

                            // The header map's keys are compared exactly, so both spellings are
                            // checked, and the list is taken from whichever is present.
                            if (headers.containsKey("Set-Cookie") || headers.containsKey("set-cookie")) {
                            	List<String> cookies = headers.get("Set-Cookie");
                            	if (cookies == null) {
                            		cookies = headers.get("set-cookie");
                            	}
                            	m_cookies = "";
                            	for (String cookie : cookies) {
                            		// Only the part before the first ';' is kept, so "a=1; Path=/"
                            		// and "b=2; HttpOnly" give "a=1; b=2".
                            		m_cookies += ("".equals(m_cookies) ? "" : "; ") + cookie.split(";")[0];
                            		// The full header, attributes included, is also given to the
                            		// platform CookieManager for the ad host, where web views can
                            		// read it.
                            		cookieManager.setCookie("ad.adhost.example", cookie);
                            	}
                            }
                            
                            // Only 200 to 299 count as success. Any other code ends the attempt as
                            // failed without storing an exception.
                            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                                // With redirects followed, this can differ from the requested URL,
                                // and later attempts use it.
                                mUrl = mHttpConnection.getURL();
                                
                                if (getResponseExpect()) {
                                    InputStream stream = mHttpConnection.getInputStream();
                                    BufferedReader ir = new BufferedReader(new InputStreamReader(stream, "utf-8"));
                                    mResponseMessage = "";
                                    String line = null;

                                    while ((line = ir.readLine()) != null) {
                                        if (mAbort) {
                                            throw new Exception("Aborted");
                                        }
                                        // Lines are joined without line breaks, so a body of
                                        // "a\nb" is stored as "ab".
                                        mResponseMessage += line;
                                    }

                                }

                                bSuccess = true;
                            }

                            DisConnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        Logger.itrace(e.getMessage());
                    }
                    mException = e;
                    bSuccess = false;
                } finally {
                    if (lbw != null) {
                        try {
                            lbw.close();
                        } catch (Exception e) {
                        }
                    }
                    // Runs on every path, so no connection outlives an attempt.
                    DisConnect();
                }

                mAttemptCnt++;
            }
        }

        return bSuccess;
    }

    /**
     * Safe to call repeatedly, since it does nothing once the field is null.
     */
    public void DisConnect() {
        if (mHttpConnection != null) {
            mHttpConnection.disconnect();
            mHttpConnection = null;
        }
    }
}
