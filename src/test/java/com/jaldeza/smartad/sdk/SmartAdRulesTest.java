/*
 * Checks three rules of the SmartAd SDK under Robolectric: how AdProducts reads the ad server's
 * JSON answer, how HTTPConnector keeps a cookie from a response, and how AdEvent.parse sorts the
 * URLs a banner page loads into event kinds. The cookie test answers a single request from a local
 * socket on a background thread.
 */
package com.jaldeza.smartad.sdk;

import static org.junit.Assert.*;

import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SmartAd SDK's rules: the ad server's answer (AdProducts, its cookies) and the page's events (AdEvent). */
@RunWith(RobolectricTestRunner.class)
public class SmartAdRulesTest
{
	static final String PAGE="http://img.adhost.example/product/images/A100/port0.html";

	@Test
	public void adProductsParsing()
	{
		// "b":15 is expected back as 15000 from getExposure. "d":"48,280" gives two pages, port0
		// and port1 under the id's path, with heights 48 and 280 in that order.
		AdProducts p=new AdProducts("{\"a\":\"A100\",\"b\":15,\"d\":\"48,280\",\"f\":\"success\"}");
		assertEquals("A100",p.getAdId());
		assertEquals(15000,p.getExposure());
		assertEquals("success",p.getServerMsg());
		assertEquals(2,p.getCount());
		assertEquals(PAGE,p.getInfo(0).mUrl);
		assertEquals(48,p.getInfo(0).mHeight);
		assertEquals("http://img.adhost.example/product/images/A100/port1.html",p.getInfo(1).mUrl);
		assertEquals(280,p.getInfo(1).mHeight);
		// An index past the count gives null, not an exception.
		assertNull(p.getInfo(2));
		assertFalse(new AdProducts("{\"f\":\"noslot\"}").isValid());
		// An answer that breaks off after the id leaves no id behind.
		assertFalse(new AdProducts("{\"a\":\"A100\",\"f\":\"success\"}").isValid());
		// A body that is not JSON still builds an object, which reports invalid and holds no
		// pages.
		p=new AdProducts("<html>busy</html>");
		assertFalse(p.isValid());
		assertEquals(0,p.getCount());
	}

	@Test
	public void answerCookieKeptAsNameValue() throws Exception
	{
		// Port 0 lets the system pick a free port, bound to loopback with a backlog of one.
		try(ServerSocket ss=new ServerSocket(0,1,InetAddress.getLoopbackAddress())){
			new Thread(()->{
				try(Socket s=ss.accept()){
					BufferedReader r=new BufferedReader(new InputStreamReader(s.getInputStream()));
					// The request headers are read up to the blank line before the canned reply is
					// written.
					while(!r.readLine().isEmpty()){}
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nSet-Cookie: a=1; Path=/\r\nContent-Length: 0\r\n\r\n".getBytes());
				}catch(IOException e){}
			}).start();
			HTTPConnector c=new HTTPConnector("http://adserver.example:"+ss.getLocalPort()+"/adMobileReq.do",null,false);
			assertTrue(c.Connect());
			// Only the name=value pair is kept; the Path attribute is dropped.
			assertEquals("a=1",c.m_cookies);
			// The cookie is also expected in the WebView cookie store under the ad page host, not
			// the request host.
			assertEquals("a=1",CookieManager.getInstance().getCookie("ad.adhost.example"));
		}
	}

	@Test
	public void adEventParsing()
	{
		// A "?N" suffix on the page's own URL gives event id N.
		assertEquals(0,AdEvent.parse(PAGE,PAGE+"?0").getId());
		assertEquals(1,AdEvent.parse(PAGE,PAGE+"?1").getId());
		AdEvent e=AdEvent.parse(PAGE,PAGE+"?2:tel:0212345678");
		assertEquals(2,e.getId());
		assertEquals("tel:0212345678",e.getUrl());
		assertEquals("tel:",e.getScheme());
		assertEquals("0212345678",e.getData());
		// A landing page: procEvent joins scheme + "/" + data.
		e=AdEvent.parse(PAGE,PAGE+"?3:http://adserver.example/land.do?b=A100");
		assertEquals(3,e.getId());
		assertEquals("http://adserver.example/land.do?b=A100",e.getScheme()+"/"+e.getData());
		// A suffix that is not a number gives -1.
		assertEquals(-1,AdEvent.parse(PAGE,PAGE+"?more").getId());
		// Other URLs take their kind from the scheme, with or without a page.
		assertEquals(2,AdEvent.parse(PAGE,"tel:0212345678").getId());
		assertEquals(3,AdEvent.parse(null,"https://adserver.example/land.do").getId());
		e=AdEvent.parse(PAGE,"market://details?id=x");
		assertEquals(8,e.getId());
		// For market URLs the scheme and data join with no separator.
		assertEquals("market://details?id=x",e.getScheme()+e.getData());
		assertEquals(9,AdEvent.parse(PAGE,"mailto:a@adhost.example").getId());
		assertEquals(-1,AdEvent.parse(PAGE,"ftp://adhost.example/").getId());
		// Null page and URL still give an event, with id -1, an empty URL and non-null data.
		e=AdEvent.parse(null,null);
		assertNotNull(e);
		assertEquals(-1,e.getId());
		assertEquals("",e.getUrl());
		assertNotNull(e.getData());
	}
}
