/*
 * Dispatches packets received from the server, by type and then by a leading sub-code, to the
 * menu: nickname results, chat and notice lines, ranking pages and the start-of-play signal. Each
 * branch reads fields in the order the packet holds them, so adding or dropping a read shifts
 * every later value.
 */
package com.tortetor;

import af1.SscAct1;

import cmn1.ApiUt1;

public class ScruMm {

	// NW pk recv handler
	public static void recvPcs(Fs1AppMain am, int type, SscAct1.Pk rp) {
		Fs1Menu mm = am.mM;
		SscAct1 ct = am.mCt;
		
		switch (type) {

		// User info status
		case 44: {
			int uit = rp.rInt32();
			switch (uit) {
			
			// From Server: nickname change result
			case 3: {
				String nickOld = new String(ct.mNick);
				String nickNew = ct.userinfoNickRead(rp);
				// A nickname unchanged after the reply means the change did not take; an empty one
				// reopens nickname entry.
				if(nickOld.equals(nickNew)) {
					ApiUt1.showmsg1(am, "NICK NAME Duplicate or Can't use");
					mm.prt("change nickname: fail");
				}
				if(nickNew.length()<=0) mm.nickIptActive("");
				}
				break;
			default:
				break;  /* from server uit */
			}
			}
			break;
			
			// Msg Recv
			case 190: {
				int ctt = rp.rInt32();
				switch(ctt) {
				case 3: {
					long msgFromUid = rp.rInt64();
					String msgFromNick = rp.rUtf8();
					String msgData = rp.rUtf8();
					// Chat lines are read in full but printed only while chat receive is allowed.
					if(mm.isChatrecvallow()) mm.prt(msgFromNick+": "+msgData);
				}
				break;
				case 4: {
					String msgData = rp.rUtf8();
					mm.prt(msgData);
				}
				break;
				default:
					break;
				}
				}
				break;
				
			case 191: {
				int ctt = rp.rInt32();
				String msg = rp.rUtf8();
				switch(ctt) {
				case 0: 
					mm.prt(msg);
					break;
					default:
						break;
					}
				}
				break;
			// Page data from server
			case SscAct1.PK_PAGE: {
				SscAct1.Req1 req = new SscAct1.Req1();
				// The page packet carries the original request first; its table name picks the
				// fame or score header.
				req.readFrom(rp);
				SscAct1.Page1 pg = new SscAct1.Page1();
				pg.readFrom(rp);
				mm.mSsbOdMax = pg.mOdMax;
				if(req.mTbn.equals(SscAct1.mgFameTbn)) {
					if(SscAct1.mgLanguage.toUpperCase().equals("KR")) {
						mm.prt("Fame: 주간 새로운 Top10 기록자에게 부여됨(10~1점)");
						mm.prt("Rank   Nick   Fame");
					}
					else {
						mm.prt("Rank   Nick   Fame");
					}
				}
				else {
					mm.prt("SCORE");
				}
				for(int i=0; i<pg.mLs.size(); ++i) {
					SscAct1.Page1.Line1 l = pg.mLs.get(i);
					// Rank is the page's start order plus row index, e.g. start 10 and row 2 give
					// 12; the row equal to mOdSel is tagged <NEW>.
					long od = pg.mOdStart+i;
					String sel="";
					if(pg.mOdSel==od) sel = "<NEW>";
					mm.prt(String.format("%5d %10s %10d %s", od, l.mUid, l.mScore, sel));
				}
			}
			break;
			
			// Start play
			case 506: {
				int ssbt = rp.rInt32();
				switch(ssbt) {
				case 1: {
					mm.mbGplayRecved = true;
					long gid = rp.rInt64();
					int gsd = rp.rInt32();
					mm.rsiUpdate(gid, gsd);
					mm.mGset = 0;
					long slid = rp.rInt64();
					long slidx = rp.rInt64();
				}
				break;
				default:
					break;
				}
			}
			break;
			
		} /* end of switch (type) */
		
	} /* recvPcs_ */

	
}
