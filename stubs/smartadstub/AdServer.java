// Stand-in for the SmartAd ad server (the real service can't be had), plain JDK. It answers the
// SDK of com.jaldeza.smartad.sdk on both of its hosts (adserver.example, img.adhost.example):
// the ad request (adMobileReq.do: the next ad of a small in-memory table, as JSON a, b, d, f),
// the ad pages it names (/product/images/<ad>/port0.html, port1.html for the expand view), the
// exposure reports (adMobileExposure.do, adMobileExposure2.do), which are recorded, the clicks
// (adMobileClick.do) and the landing page of a click (land.do). The SDK names port 80.
// Start: java smartadstub.AdServer [port], or AdServer.start(port) in-process.
package smartadstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
	// ad id, exposure seconds, heights of the banner and expand pages, title, click target
	static final String[][] ADS = {
		{ "A100", "15", "48,280", "Zombie Fighters Cafe", "http://adserver.example/land.do?b=A100" },
		{ "A200", "20", "48", "Call the Barricade Shop", "tel:0212345678" },
		{ "A300", "15", "48", "Text us for a free helmet", "smsto:0109876543" },
	};

	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> exposures = Collections.synchronizedList(new ArrayList<String>());
	HttpServer mSrv;
	int mNext = 0;

	public static AdServer start(int port) throws IOException {
		AdServer s = new AdServer();
		s.mSrv = HttpServer.create(new InetSocketAddress(port), 0);
		s.mSrv.createContext("/", s::handle);
		s.mSrv.start();
		return s;
	}

	public void stop() {
		mSrv.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("SmartAd stand-in server on port " + port);
	}

	static String[] findAd(String id) {
		for (String[] ad : ADS)
			if (ad[0].equals(id))
				return ad;
		return null;
	}

	// Query and body both: the SDK writes its parameters as the body of a GET, which
	// HttpURLConnection sends as a POST.
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		InputStream in = ex.getRequestBody();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
			int e = part.indexOf('=');
			if (e > 0)
				m.put(URLDecoder.decode(part.substring(0, e), "UTF-8"), URLDecoder.decode(part.substring(e + 1), "UTF-8"));
		}
		return m;
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = params(ex);
		int code = 200;
		String type = "text/html; charset=utf-8";
		String out;
		if (path.equals("/adMobileReq.do")) {
			type = "application/json; charset=utf-8";
			String slot = p.get("a"), dev = p.get("b");
			if (slot == null || dev == null) {
				out = "{\"f\":\"noslot\"}";
			} else {
				// The server's one dispatcher thread hands out the ads in turn.
				String[] ad = ADS[mNext];
				mNext = (mNext + 1) % ADS.length;
				requests.add(slot + " " + dev + " " + ad[0]);
				out = "{\"a\":\"" + ad[0] + "\",\"b\":" + ad[1] + ",\"d\":\"" + ad[2] + "\",\"f\":\"success\"}";
			}
		} else if (path.equals("/adMobileExposure.do") || path.equals("/adMobileExposure2.do")
				|| path.equals("/adMobileClick.do")) {
			String[] ad = findAd(p.get("b"));
			if (ad == null || p.get("a") == null) {
				code = 404;
				out = "unknown ad";
			} else if (path.equals("/adMobileClick.do")) {
				out = "<html><body>ok</body></html>";
			} else {
				exposures.add(ad[0] + " " + p.get("a") + " " + p.get("c") + (path.contains("2") ? " expand" : ""));
				out = "ok";
			}
		} else if (path.startsWith("/product/images/")) {
			String[] f = path.split("/");
			String[] ad = f.length == 5 ? findAd(f[3]) : null;
			boolean expand = f.length == 5 && f[4].equals("port1.html");
			if (ad == null || !(expand ? ad[2].contains(",") : f[4].equals("port0.html"))) {
				code = 404;
				out = "no such page";
			} else {
				out = adPage(ad, expand);
			}
		} else if (path.equals("/land.do") && findAd(p.get("b")) != null) {
			out = "<html><body><h1>" + findAd(p.get("b"))[3] + "</h1></body></html>";
		} else {
			code = 404;
			out = "not found";
		}
		System.out.println("adserver " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + code);
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}

	// The page's links are the SDK's events, "?<id>" or "?<id>:<target>" on the page URL (see
	// AdEvent): the title clicks through to the ad's target, "x" closes (0), "more" expands (1).
	static String adPage(String[] ad, boolean expand) {
		int kind = ad[4].startsWith("tel:") ? 2 : ad[4].startsWith("smsto:") ? 9 : 3;
		StringBuilder sb = new StringBuilder("<html><body style=\"margin:0;background:#204080;color:#fff\">");
		sb.append("<a style=\"color:#fff\" href=\"?").append(kind).append(':').append(ad[4]).append("\">")
			.append(ad[3]).append("</a> <a style=\"color:#ff0\" href=\"?0\">x</a>");
		if (!expand && ad[2].contains(","))
			sb.append(" <a style=\"color:#ff0\" href=\"?1\">more</a>");
		return sb.append("</body></html>").toString();
	}
}
