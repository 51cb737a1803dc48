/*
 * Helpers for the server session: descbuild stores game and device details plus table names in
 * SscAct1's static fields, and chatSendLobby sends a lobby chat line after innCmdFilter has had
 * the chance to treat it as a local command for score pages, chat receive or sound.
 */
package com.tortetor;

import af1.Af1Cmn;
import af1.SscAct1;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class ScruUt {

	/**
	 * Builds table names by concatenation, e.g. game "G" and mode 1 give "GTb1", and the fame
	 * table is "GFame1Tb1".
	 */
	public static String tbnbuild1(String gamen, int gmtn) {
			return gamen+"Tb"+gmtn;
		}
	public static String tbnbuildFame(String gamen) {
			return gamen+"Fame1"+"Tb"+"1";
		}

	// Build description
	public static void descbuild(
			Activity atv
			, String gamename
			, String builddate
			, SscAct1 ct
			) {
		// Desc for user browse
		SscAct1.mgBuilddate = builddate;
		Build.VERSION ver = new Build.VERSION();
		TelephonyManager tm = (TelephonyManager)atv.getSystemService(Context.TELEPHONY_SERVICE);
		SscAct1.mgGamename = gamename;
		SscAct1.mgDevid = tm.getDeviceId();
		SscAct1.mgPnum = tm.getLine1Number();
		SscAct1.mgLanguage = Locale.getDefault().getCountry();
		SscAct1.mgOsVn = ver.RELEASE;
		SscAct1.mgDmdn = Build.MODEL;
		// Table names come last because they derive from mgGamename set above.
		SscAct1.mgScoreTbn = tbnbuild1(SscAct1.mgGamename, 1);
		SscAct1.mgFameTbn = tbnbuildFame(SscAct1.mgGamename);

	} /* descbuild */
	
	
	public static boolean innCmdFilter(
			String msgori
			,Agf1Menubase mb
			,SscAct1 ct
			,long ssbOdMax
			) {
		// Input and keywords are upper-cased, so commands match in any case; the trailing space
		// means a bare "s" is not a command.
		String kScore = "s ".toUpperCase();
		String kChat = "chat ".toUpperCase();
		String kSnd = "sound ".toUpperCase();
		String kOn = "on".toUpperCase();
		String kOff = "off".toUpperCase();
		
		String msg = msgori.toUpperCase();
		if(msg.startsWith(kScore)) {
			String v1 = msg.substring(kScore.length());
			if(v1.length()>0) {
				try {
					long od = Integer.parseInt(v1);
					long odlen = 4;
					// Requests five rows starting at od; e.g. with ssbOdMax 100, "s 150" becomes
					// od 95 and asks for 95 to 99. A non-numeric value falls through to false.
					if(od>=ssbOdMax) od=ssbOdMax-1-odlen;
					ct.ssbReqGetScore(od, od+odlen);
					return true;
				}
				catch(NumberFormatException ne) {}
			}
		}
		else if(msg.startsWith(kChat)) {
			String v1 = msg.substring(kChat.length());
			if(v1.length()>0) {
				// "chat off" clears the view and stops receiving; any other non-empty argument
				// turns receiving on.
				if(v1.startsWith(kOff)) {
					mb.chatviewClear();
					mb.setChatrecvallow(false);
					mb.chatStatePrt();
				}
				else {
					mb.setChatrecvallow(true);
					mb.chatStatePrt();
				}
				return true;
			}
		}
		else if(msg.startsWith(kSnd)) {
			String v1 = msg.substring(kSnd.length());
			// Only on or off is consumed; any other argument returns false.
			if(v1.length()>0) {
				if(v1.startsWith(kOff)) {
					mb.setSoundallow(false);
					mb.prt(kSnd+kOff);
					return true;
				}
				else if(v1.startsWith(kOn)) {
					mb.setSoundallow(true);
					mb.prt(kSnd+kOn);
					return true;
				}
			}
		}

		return false;
	} /* innCmdFilter */
	
	// chat help
	// return: false when not logged on, nick invalid or message empty
	public static boolean chatSendLobby(String msg, Agf1Menubase mb
			, SscAct1 ct
			, long ssbOdMax) {
		boolean ans = true;
		if(ct.isLogon()==false || Af1Cmn.stNickChk(ct.mNick)==false) return false;
		if(msg.length()<=0)  return false;
		
		boolean caOld = mb.isChatrecvallow();
		boolean bFtd = innCmdFilter(msg, mb, ct, ssbOdMax);
		// A plain message sent while receiving is off turns receiving back on.
		if(bFtd==false && mb.isChatrecvallow()==false) {
			mb.setChatrecvallow(true);
			mb.chatStatePrt();
		}
		if(caOld==true || mb.isChatrecvallow()==true) {
			// Sent when receiving was on before or is on now; the layout, sub-code 3, uid 0, nick
			// and text, matches what ScruMm reads for type 190.
			SscAct1.Pk p = ct.sendAlloc(190, 255);
			p.wInt32(3);
			p.wInt64(0);
			p.wUtf8(ct.mNick);
			p.wUtf8(msg);
			ct.send(p);
		}

		return ans;
	} /* chatSendLobby */

	
} /* ScruUt */
